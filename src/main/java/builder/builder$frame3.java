/*
 * Holds a character and exposes one predicate procedure, selector 7, that applies char=? between
 * it and a candidate. match1 stores the call, and apply1 runs isChar and boxes the result. chr
 * must hold a Char before the procedure is used.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.WrongType;
import gnu.text.Char;

import kawa.lib.characters;

public class builder$frame3 extends ModuleBody
{
  Object chr;
  final ModuleMethod isCharProc;

  boolean isChar (Object candidate)
  {
    // res holds chr for the first cast and switches to candidate only after that cast succeeds, so
    // each WrongType reports the value that failed.
    Object res = this.chr;
    Char a = null;
    Char b = null;
    
    try {
		a = (Char) res;
		res = candidate;
    }
    catch (ClassCastException e) {
		// Argument position 1 blames the stored chr, and position 2 below blames the candidate. A
		// non-Char object on either side raises WrongType instead of returning false.
		throw new WrongType(e, "char=?", 1, res);
    }
    
    try {
		b = (Char) res;
    }
    catch (ClassCastException e2) {
		throw new WrongType(e2, "char=?", 2, res);
    }
    return characters.isChar$Eq(a, b);
  }

  public builder$frame3()
  {
    ModuleMethod moduleMethod;
    
    moduleMethod = new ModuleMethod(this, 7, null, 4097);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:213");
    this.isCharProc = moduleMethod;
  }

  public int match1(ModuleMethod moduleMethod, Object o, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 7:
      	callContext.value1 = o;
      	callContext.proc = moduleMethod;
      	callContext.pc = 1;
      	return 0;
      default:
      	return super.match1(moduleMethod, o, callContext);
    }
  }

  public Object apply1(ModuleMethod moduleMethod, Object o) {
    switch (moduleMethod.selector) {
      case 7:
      	return this.isChar(o) ? Boolean.TRUE : Boolean.FALSE;
      default:
      	return super.apply1(moduleMethod, o);
    }
  }
}
