// Stand-in for Kawa 1.x's gnu.mapping.InPort, written for the builder (not Kawa's code).
package gnu.mapping;

/** A character input port over a file's text, read by kawa.lib.ports.read. */
public class InPort {
  private final String text;
  private int pos;

  public InPort(String text) {
    this.text = text;
  }

  /** The next code point, not consumed, or -1 at the end. */
  public int peek() {
    return pos < text.length() ? text.codePointAt(pos) : -1;
  }

  /** The next code point, or -1 at the end. */
  public int read() {
    int c = peek();
    if (c >= 0)
      pos += Character.charCount(c);
    return c;
  }
}
