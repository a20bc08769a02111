/*
 * Holds a character in chr and offers a single predicate procedure, selector 8, that tests
 * candidates against it with char=?. The constructor registers the procedure, match1 captures the
 * call, and apply1 returns Boolean.TRUE or Boolean.FALSE from isChar.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.WrongType;
import gnu.text.Char;

import kawa.lib.characters;

public class builder$frame4 extends ModuleBody
{
  Object chr;
  final ModuleMethod isCharProc;

  boolean isChar (Object candidate)
  {
    // target first carries chr and is replaced with candidate only once chr casts to Char, so the
    // value in each WrongType is the one whose cast failed.
    Object target = this.chr;
    Char chr1 = null;
    Char chr2 = null;
    try {
    		chr1 = (Char) target;
    		target = candidate;
    }
    catch (ClassCastException e) {
    		// Position 1 names the stored character, and position 2 below names the candidate. A
    		// non-Char object on either side throws rather than yielding false.
    		throw new WrongType(e, "char=?", 1, target);
    }
    try {
		chr2 = (Char) target;
    }
    catch (ClassCastException e2) {
      throw new WrongType(e2, "char=?", 2, target);
    }
    return characters.isChar$Eq(chr1, chr2);
  }

  public builder$frame4()
  {
    ModuleMethod moduleMethod;
    
    moduleMethod = new ModuleMethod(this, 8, null, 4097);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:220");
    this.isCharProc = moduleMethod;
  }

  public int match1(ModuleMethod moduleMethod, Object o, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 8:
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
      case 8:
      	// Boxing to Boolean lets the procedure hand an object back to its caller.
      	return this.isChar(o) ? Boolean.TRUE : Boolean.FALSE;
      default:
      	return super.apply1(moduleMethod, o);
    }
  }
}
