// Stand-in for Kawa 1.x's kawa.lib.lists, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

/** Pairs and lists. */
public class lists {
  public static final Procedure car = new Procedure("car") {
    public Object apply1(Object x) {
      return pair(x, "car").car;
    }
  };

  public static final Procedure cdr = new Procedure("cdr") {
    public Object apply1(Object x) {
      return pair(x, "cdr").cdr;
    }
  };

  public static final Procedure cadr = new Procedure("cadr") {
    public Object apply1(Object x) {
      return pair(pair(x, "cadr").cdr, "cadr").car;
    }
  };

  static Pair pair(Object x, String procedure) {
    try {
      return (Pair) x;
    }
    catch (ClassCastException e) {
      throw new WrongType(e, procedure, 1, x);
    }
  }

  public static Pair cons(Object car, Object cdr) {
    return new Pair(car, cdr);
  }

  public static boolean isNull(Object x) {
    return x == LList.Empty;
  }

  public static LList reverse$Ex(LList list) {
    return LList.reverseInPlace(list);
  }
}
