/*
 * Holds a graph and exposes one predicate procedure, selector 3, that reports whether
 * builder_2.nodesOutTo gives the empty list for a candidate in that graph. graph must be set
 * before the procedure is applied.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

import kawa.lib.lists;

public class builder$frame0 extends ModuleBody
{
  Object graph;
  final ModuleMethod hasNoIncomingEdgesProc;

  boolean hasNoIncomingEdges (Object candidate)
  {
    // True only when nodesOutTo returns the empty list; any non-empty result gives false.
    return lists.isNull(builder_2.nodesOutTo(candidate, this.graph));
  }

  public builder$frame0()
  {
    ModuleMethod moduleMethod;
    
    moduleMethod = new ModuleMethod(this, 3, null, 4097);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:54");
    this.hasNoIncomingEdgesProc = moduleMethod;
  }

  public int match1(ModuleMethod moduleMethod, Object o, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 3:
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
      case 3:
      	// Turns the Java boolean into Boolean.TRUE or Boolean.FALSE so callers receive an object.
      	return this.hasNoIncomingEdges(o) ? Boolean.TRUE : Boolean.FALSE;
      default:
      	return super.apply1(moduleMethod, o);
    }
  }
}
