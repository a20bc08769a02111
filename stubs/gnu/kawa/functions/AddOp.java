// Stand-in for Kawa 1.x's gnu.kawa.functions.AddOp, written for the builder (not Kawa's code).
package gnu.kawa.functions;

import gnu.math.IntNum;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

import java.math.BigInteger;

/** + and - on integers; anything else, such as #f, is a WrongType. */
public class AddOp {
  public static final Procedure $Pl = new Procedure("+") {
    public Object apply2(Object a, Object b) {
      return new IntNum(value(a, "+", 1).add(value(b, "+", 2)));
    }
  };

  public static final Procedure $Mn = new Procedure("-") {
    public Object apply2(Object a, Object b) {
      return new IntNum(value(a, "-", 1).subtract(value(b, "-", 2)));
    }
  };

  static BigInteger value(Object x, String procedure, int argNo) {
    try {
      return ((IntNum) x).value;
    }
    catch (ClassCastException e) {
      throw new WrongType(e, procedure, argNo, x);
    }
  }
}
