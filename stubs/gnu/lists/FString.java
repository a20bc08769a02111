// Stand-in for Kawa 1.x's gnu.lists.FString, written for the builder (not Kawa's code).
package gnu.lists;

/** A Scheme string value; toString is its text. */
public class FString implements CharSeq {
  private final String text;

  /**
   * The text is fixed in this stub; Kawa's FString is a mutable string.
   */
  public FString(String text) {
    this.text = text;
  }

  public int length() {
    return text.length();
  }

  public char charAt(int index) {
    return text.charAt(index);
  }

  public CharSequence subSequence(int start, int end) {
    return text.subSequence(start, end);
  }

  public String toString() {
    return text;
  }
}
