// Stand-in for Kawa 1.x's kawa.lib.characters, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.text.Char;

/** Character comparison. */
public class characters {
  public static boolean isChar$Eq(Char a, Char b) {
    return a.code == b.code;
  }

  public static boolean isCharCi$Eq(Char a, Char b) {
    return Character.toLowerCase(a.code) == Character.toLowerCase(b.code);
  }
}
