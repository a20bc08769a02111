// Stand-in for Kawa 1.x's kawa.standard.Scheme, written for the builder (not Kawa's code).
package kawa.standard;

import gnu.math.IntNum;
import gnu.mapping.Procedure;

import java.lang.reflect.Array;

/** The Scheme language's procedures that compiled code calls. */
public class Scheme {
  /** The stand-in has no global environment to register. */
  public static void registerEnvironment() {
  }

  public static final Procedure numEqu = new Procedure("=") {
    public Object apply2(Object a, Object b) {
      return ((IntNum) a).equals((IntNum) b) ? Boolean.TRUE : Boolean.FALSE;
    }
  };

  /** Applying an array to an index gives that element. */
  public static final Procedure applyToArgs = new Procedure("apply-to-args") {
    public Object apply2(Object array, Object index) {
      return Array.get(array, ((Number) index).intValue());
    }
  };
}
