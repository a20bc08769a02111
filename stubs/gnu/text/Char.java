// Stand-in for Kawa 1.x's gnu.text.Char, written for the builder (not Kawa's code).
package gnu.text;

/** A Scheme character, equal by code point. */
public class Char {
  public final int code;

  private Char(int code) {
    this.code = code;
  }

  public static Char make(int code) {
    return new Char(code);
  }

  public boolean equals(Object other) {
    return other instanceof Char && code == ((Char) other).code;
  }

  public int hashCode() {
    return code;
  }
}
