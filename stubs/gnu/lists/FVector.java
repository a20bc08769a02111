// Stand-in for Kawa 1.x's gnu.lists.FVector, written for the builder (not Kawa's code).
package gnu.lists;

/** A Scheme vector of objects. */
public class FVector {
  public final Object[] elements;

  public FVector(Object[] elements) {
    this.elements = elements;
  }
}
