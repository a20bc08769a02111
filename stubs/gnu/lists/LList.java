// Stand-in for Kawa 1.x's gnu.lists.LList, written for the builder (not Kawa's code).
package gnu.lists;

/** A Scheme list: Empty, or a Pair. */
public class LList {
  public static final LList Empty = new LList();

  LList() {
  }

  /** Reverses a list by turning its pairs' cdrs around. */
  public static LList reverseInPlace(Object list) {
    LList result = Empty;
    while (list != Empty) {
      Pair pair = (Pair) list;
      list = pair.cdr;
      pair.cdr = result;
      result = pair;
    }
    return result;
  }
}
