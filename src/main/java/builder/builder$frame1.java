/*
 * Holds a node and exposes one predicate procedure, selector 4, that tests whether an edge's
 * target, as read by builder_2.getNodeTo, is that exact node. match1 stores the call and apply1
 * runs isTarget.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

public class builder$frame1 extends ModuleBody
{
  Object node;
  final ModuleMethod isTargetProc;

  boolean isTarget (Object edge)
  {
    // Reference comparison: an edge whose target is an equal but separate object does not count.
    return this.node == builder_2.getNodeTo(edge);
  }

  public builder$frame1()
  {
    ModuleMethod moduleMethod;
    
    // Selector 4 ties this procedure to the case 4 branches below.
    moduleMethod = new ModuleMethod(this, 4, null, 4097);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:62");
    this.isTargetProc = moduleMethod;
  }

  public int match1(ModuleMethod moduleMethod, Object o, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 4:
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
      case 4:
      	return this.isTarget(o) ? Boolean.TRUE : Boolean.FALSE;
      default:
      	return super.apply1(moduleMethod, o);
    }
  }
}
