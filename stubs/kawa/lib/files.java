// Stand-in for Kawa 1.x's kawa.lib.files, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.lists.FString;
import gnu.mapping.Procedure;
import gnu.text.Path;

import java.io.File;

/** Files and file names. */
public class files {
  public static final Procedure file$Mndirectory$Qu = new Procedure("file-directory?") {
    public Object apply1(Object name) {
      return new File(name.toString()).isDirectory() ? Boolean.TRUE : Boolean.FALSE;
    }
  };

  /** The extension without the dot, or #f when the name has none (a dot file such as .scm has none). */
  public static Object pathExtension(Path path) {
    String name = path.file.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? new FString(name.substring(dot + 1)) : Boolean.FALSE;
  }
}
