// Stand-in for Kawa 1.x's gnu.mapping.Procedure, written for the builder (not Kawa's code).
package gnu.mapping;

/** The base of every procedure value; a procedure overrides the applyN that it takes. */
public abstract class Procedure {
  protected final Object name;

  protected Procedure(Object name) {
    this.name = name;
  }

  public Object apply0() {
    throw wrongArguments();
  }

  public Object apply1(Object a) {
    throw wrongArguments();
  }

  public Object apply2(Object a, Object b) {
    throw wrongArguments();
  }

  public Object apply3(Object a, Object b, Object c) {
    throw wrongArguments();
  }

  private RuntimeException wrongArguments() {
    return new IllegalArgumentException("wrong number of arguments to " + this);
  }

  public String toString() {
    return "#<procedure " + name + ">";
  }
}
