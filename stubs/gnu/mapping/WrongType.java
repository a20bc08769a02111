// Stand-in for Kawa 1.x's gnu.mapping.WrongType, written for the builder (not Kawa's code).
package gnu.mapping;

/** An argument of the wrong type given to a procedure. */
public class WrongType extends RuntimeException {
  public WrongType(ClassCastException cause, String procedure, int argNo, Object arg) {
    super("argument #" + argNo + " (" + arg + ") to '" + procedure + "' has the wrong type", cause);
  }
}
