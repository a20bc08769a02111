// Stand-in for Kawa 1.x's gnu.kawa.functions.GetNamedPart, written for the builder (not Kawa's code).
package gnu.kawa.functions;

import gnu.math.IntNum;
import gnu.mapping.Procedure;

import java.lang.reflect.Array;

/** container:part; the builder asks only for an array's length. */
public class GetNamedPart {
  public static final Procedure getNamedPart = new Procedure("get-named-part") {
    // Only length works in this stub; Kawa's get-named-part also resolves fields and methods by
    // name.
    public Object apply2(Object container, Object part) {
      if (!"length".equals(part))
        throw new IllegalArgumentException("no part " + part + " in " + container);
      return IntNum.make(Array.getLength(container));
    }
  };
}
