// Stand-in for Kawa 1.x's gnu.lists.Consumer, written for the builder (not Kawa's code).
package gnu.lists;

/** Where a module's results are written. */
public interface Consumer {
  void writeObject(Object value);
}
