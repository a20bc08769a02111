// Stand-in for Kawa 1.x's gnu.mapping.Location, written for the builder (not Kawa's code).
package gnu.mapping;

/** A place that holds a value once it is bound. */
public class Location {
  private Object value;
  private boolean bound;

  public Object get() {
    if (!bound)
      throw new UnboundLocationException(this);
    return value;
  }

  public void set(Object value) {
    this.value = value;
    this.bound = true;
  }
}
