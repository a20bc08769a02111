// Stand-in for Kawa 1.x's kawa.lib.strings, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.lists.CharSeq;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.text.Char;

/** Scheme strings, indexed by UTF-16 unit. */
public class strings {
  public static FString substring(CharSeq string, int start, int end) {
    return new FString(string.subSequence(start, end).toString());
  }

  public static int stringLength(CharSeq string) {
    return string.length();
  }

  public static LList string$To$List(CharSeq string) {
    LList list = LList.Empty;
    for (int i = string.length(); --i >= 0; )
      list = new Pair(Char.make(string.charAt(i)), list);
    return list;
  }

  public static FString list$To$String(LList chars) {
    StringBuilder text = new StringBuilder();
    for (Object p = chars; p != LList.Empty; p = ((Pair) p).cdr)
      text.appendCodePoint(((Char) ((Pair) p).car).code);
    return new FString(text.toString());
  }

  public static FString stringAppend$V(Object[] strings) {
    StringBuilder text = new StringBuilder();
    for (Object s : strings)
      text.append((CharSequence) s);
    return new FString(text.toString());
  }

  /** Whether both are strings of the same text; anything else, such as #f, is no match. */
  public static boolean isString$Eq(Object a, Object b) {
    return a instanceof CharSequence && b instanceof CharSequence && a.toString().equals(b.toString());
  }
}
