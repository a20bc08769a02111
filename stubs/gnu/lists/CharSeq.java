// Stand-in for Kawa 1.x's gnu.lists.CharSeq, written for the builder (not Kawa's code).
package gnu.lists;

/** A Scheme string. */
public interface CharSeq extends CharSequence {
}
