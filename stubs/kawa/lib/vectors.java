// Stand-in for Kawa 1.x's kawa.lib.vectors, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.lists.FVector;

/** Vectors. */
public class vectors {
  public static int vectorLength(FVector vector) {
    return vector.elements.length;
  }

  public static Object vectorRef(FVector vector, int index) {
    return vector.elements[index];
  }
}
