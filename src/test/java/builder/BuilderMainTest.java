/*
 * Runs builder_2.main end to end on temporary source and output trees and checks the results on
 * disk. It expects a .class file for each .scm module at every package depth, and a
 * RuntimeException plus an errors file when one module fails while the others still compile. With
 * fewer than two arguments it expects only a usage line and nothing written.
 */
package builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** builder_2's main, as the start command runs it, with the real Kawa on $CLASSPATH. */
class BuilderMainTest {
  @TempDir
  Path src;
  @TempDir
  Path out;

  static void write(Path file, String text) throws IOException {
    // Creates package folders such as app/ or lib/, and does nothing for folders that already
    // exist.
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }

  @Test
  void compilesEachModuleAfterTheOnesItRequires() throws IOException {
    write(src.resolve("app/main.scm"), "(require <lib.shapes>)\n; the program\n(define (run) (origin))\n");
    write(src.resolve("lib/shapes.scm"),
        "(require <lib.point>)\n#| shapes |#\n(define (origin) (make-point 0 0))\n(define name \"(require <no.such>)\")\n");
    write(src.resolve("lib/point.scm"), "(require <version>)\n(define (make-point x y) (cons x y))\n");
    write(src.resolve("version.scm"), "(define (version) 1)\n");
    // The requires of <no.such> sit inside a string literal and a .txt file, so main returning
    // normally here means neither is read as a dependency.
    write(src.resolve("lib/notes.txt"), "(require <no.such>)\n");

    // The output directory comes first, then the source directory, each with a trailing slash
    // appended.
    builder_2.main(new String[] { out + "/", src + "/" });

    assertTrue(Files.exists(out.resolve("app/main.class")), "app/main.class");
    assertTrue(Files.exists(out.resolve("lib/shapes.class")), "lib/shapes.class");
    assertTrue(Files.exists(out.resolve("lib/point.class")), "lib/point.class");
    assertTrue(Files.exists(out.resolve("version.class")), "version.class");
  }

  @Test
  void reportsAFailedModuleAndKeepsTheMessagesOfEach() throws IOException {
    write(src.resolve("lib/bad.scm"), "(define (broken) (if))\n");
    write(src.resolve("app/ok.scm"), "(define (ok) 1)\n");

    assertThrows(RuntimeException.class, () -> builder_2.main(new String[] { out + "/", src + "/" }));

    // Although main threw for bad.scm, app/ok.class must still be written.
    assertTrue(Files.exists(out.resolve("app/ok.class")), "app/ok.class");
    String errors = Files.readString(out.resolve("errors"));
    assertTrue(errors.contains("too few expressions for 'if'") && errors.contains("to app.ok)"), errors);
  }

  @Test
  void printsTheUsageWithFewerThanTwoArguments() throws IOException {
    write(src.resolve("lib/point.scm"), "(define (make-point x y) (cons x y))\n");
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      builder_2.main(new String[] { out + "/" });
    }
    finally {
      System.setOut(stdout);
    }
    // The usage line is matched exactly, with no trailing newline.
    assertEquals("set out-dir and src-dir", printed.toString());
    try (var files = Files.list(out)) {
      assertEquals(0, files.count());
    }
  }
}
