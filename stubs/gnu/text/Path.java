// Stand-in for Kawa 1.x's gnu.text.Path, written for the builder (not Kawa's code).
package gnu.text;

import java.io.File;

/** A file name; valueOf takes a string (a non-string is a ClassCastException). */
public class Path {
  public final File file;

  private Path(File file) {
    this.file = file;
  }

  public static Path valueOf(Object name) {
    return new Path(new File(((CharSequence) name).toString()));
  }
}
