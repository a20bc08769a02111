// Stand-in for Kawa 1.x's gnu.kawa.slib.srfi1, written for the builder (not Kawa's code).
package gnu.kawa.slib;

import gnu.expr.ModuleBody;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.math.IntNum;
import gnu.mapping.Procedure;

/** The SRFI 1 list procedures that the builder calls, over one list (the builder passes no more lists). */
public class srfi1 extends ModuleBody {
  public static final srfi1 $instance = new srfi1();

  /** Calls (kons element accumulator) on each element, left to right. */
  public static Object fold$V(Procedure kons, Object knil, Object list, LList more) {
    Object accumulator = knil;
    for (Object p = list; p != LList.Empty; p = ((Pair) p).cdr)
      accumulator = kons.apply2(((Pair) p).car, accumulator);
    return accumulator;
  }

  public static LList filter(Procedure predicate, Object list) {
    return keep(predicate, list, true);
  }

  public static LList remove(Object predicate, Object list) {
    return keep((Procedure) predicate, list, false);
  }

  /** The elements, in order, for which the predicate's answer (not #f) is as wanted. */
  private static LList keep(Procedure predicate, Object list, boolean wanted) {
    Pair head = new Pair(null, LList.Empty);
    Pair last = head;
    for (Object p = list; p != LList.Empty; p = ((Pair) p).cdr) {
      Object x = ((Pair) p).car;
      if ((predicate.apply1(x) != Boolean.FALSE) == wanted) {
        last.cdr = new Pair(x, LList.Empty);
        last = (Pair) last.cdr;
      }
    }
    return (LList) head.cdr;
  }

  /** The index of the first element that the predicate does not answer #f, or #f. */
  public static Object listIndex$V(Procedure predicate, Object list, LList more) {
    int index = 0;
    for (Object p = list; p != LList.Empty; p = ((Pair) p).cdr, index++)
      if (predicate.apply1(((Pair) p).car) != Boolean.FALSE)
        return IntNum.make(index);
    return Boolean.FALSE;
  }
}
