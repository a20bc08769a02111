// Stand-in for Kawa 1.x's gnu.mapping.UnboundLocationException, written for the builder (not Kawa's code).
package gnu.mapping;

/** Reading a location that holds no value. */
public class UnboundLocationException extends RuntimeException {
  private String place = "";

  public UnboundLocationException(Object location) {
    super("unbound location " + location);
  }

  public void setLine(String file, int line, int column) {
    place = file + ":" + line + ":" + column + ": ";
  }

  public String getMessage() {
    return place + super.getMessage();
  }
}
