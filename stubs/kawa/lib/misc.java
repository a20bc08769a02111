// Stand-in for Kawa 1.x's kawa.lib.misc, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.lists.FString;

/** Symbols, which are interned java.lang.Strings. */
public class misc {
  public static FString symbol$To$String(String symbol) {
    return new FString(symbol);
  }

  public static String string$To$Symbol(CharSequence string) {
    return string.toString().intern();
  }

  public static boolean isSymbol(Object x) {
    return x instanceof String;
  }
}
