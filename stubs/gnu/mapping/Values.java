// Stand-in for Kawa 1.x's gnu.mapping.Values, written for the builder (not Kawa's code).
package gnu.mapping;

import gnu.lists.Consumer;

/** Multiple values; empty is the result of a procedure that returns none. */
public class Values {
  public static final Values empty = new Values(new Object[0]);
  private final Object[] values;

  private Values(Object[] values) {
    this.values = values;
  }

  public static void writeValues(Object value, Consumer out) {
    if (value instanceof Values) {
      for (Object v : ((Values) value).values)
        out.writeObject(v);
    }
    else
      out.writeObject(value);
  }
}
