// Stand-in for Kawa 1.x's kawa.standard.append, written for the builder (not Kawa's code).
package kawa.standard;

import gnu.lists.LList;
import gnu.lists.Pair;

import java.util.ArrayList;

/** append: the lists joined; all but the last are copied. */
public class append {
  public static Object append$V(Object[] lists) {
    if (lists.length == 0)
      return LList.Empty;
    Object result = lists[lists.length - 1];
    for (int i = lists.length - 1; --i >= 0; ) {
      ArrayList<Object> items = new ArrayList<>();
      for (Object p = lists[i]; p != LList.Empty; p = ((Pair) p).cdr)
        items.add(((Pair) p).car);
      for (int j = items.size(); --j >= 0; )
        result = new Pair(items.get(j), result);
    }
    return result;
  }
}
