/*
 * Wraps two one-argument predicates as procedure objects that test values against the node field
 * by reference identity. The constructor gives each ModuleMethod a selector number, and match1 and
 * apply1 route calls by that number to matchesNode or matchesNodeFrom. node must be assigned
 * before either procedure is applied.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;

public class builder$frame extends ModuleBody
{
  Object node;
  final ModuleMethod sameNodeProc;
  final ModuleMethod sameNodeFromProc;

  boolean matchesNode (Object candidate)
  {
    // Uses == rather than equals, so an equal but distinct object gives false; while node is still
    // null, only a null candidate matches.
    return candidate == this.node;
  }

  boolean matchesNodeFrom (Object candidate)
  {
    // Compares the identity of whatever builder_2.getNodeFrom extracts from the candidate.
    return builder_2.getNodeFrom(candidate) == this.node;
  }

  public builder$frame()
  {
    ModuleMethod moduleMethod;
    
    // Selector 1 here must stay in step with case 1 in match1 and apply1.
    moduleMethod = new ModuleMethod(this, 1, null, 4097);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:41");
    this.sameNodeProc = moduleMethod;
    
    moduleMethod = new ModuleMethod(this, 2, null, 4097);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:42");
    this.sameNodeFromProc = moduleMethod;
  }

  /**
   * Stores the single argument and the procedure in the call context with pc 1 and returns 0;
   * other selectors go to the superclass.
   */
  public int match1(ModuleMethod moduleMethod, Object o, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 1:
      	callContext.value1 = o;
      	callContext.proc = moduleMethod;
      	callContext.pc = 1;
      	return 0;
      case 2:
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
      case 1:
      	return this.matchesNode(o) ? Boolean.TRUE : Boolean.FALSE;
      case 2:
		return this.matchesNodeFrom(o) ? Boolean.TRUE : Boolean.FALSE;
      default:
      	return super.apply1(moduleMethod, o);
    }
  }
}
