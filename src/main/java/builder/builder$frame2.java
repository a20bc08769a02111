/*
 * Turns source files into graph pieces through two two-argument procedures that share the srcDir
 * and edges fields. addModuleNode derives a module name from the file and srcDir and adds it as a
 * node. addModuleEdges builds one edge per required module, joins them with the stored edges, then
 * adds the result to nodes. The constructor binds selectors 5 and 6, and match2 and apply2
 * dispatch on them.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class builder$frame2 extends ModuleBody
{
  Object edges;
  Object srcDir;
  final ModuleMethod addModuleNodeProc;
  final ModuleMethod addModuleEdgesProc;

  Pair addModuleNode (Object file, Object nodes)
  {
    return builder_2.addNode(builder_2.getModuleName(file, this.srcDir), nodes);
  }

  Object addModuleEdges (Object file, Object nodes)
  {
    // Makes the same getModuleName call as addModuleNode, so node names and edge sources agree.
    String moduleName = builder_2.getModuleName(file, this.srcDir);
    Object reqmods = builder_2.requiredModules(file);
    // Edges are consed onto the front while walking, so the list is backwards until reversed
    // below.
    Object result = LList.Empty;
    Object iter = reqmods;
    // one edge from this module to each module it requires
    while (iter != LList.Empty) {
      Object o = null;
      Pair pair;
      try {
        // Any link in the chain that is neither a Pair nor the empty list, as at the end of an
        // improper list, is reported as a WrongType carrying that value.
        pair = (Pair) (o = iter);
      }
      catch (ClassCastException e) {
        throw new WrongType(e, null, -4, o);
      }
      Object rest = pair.cdr;
      Object required = pair.car;
      result = Pair.make(builder_2.makeEdge(moduleName, required), result);
      iter = rest;
    }
    // reverseInPlace restores the order of reqmods. For required modules (a b), the loop yields
    // (edge b, edge a) and reversal gives (edge a, edge b); with no requirements the list stays
    // empty. The new edges go to addEdges with this.edges, and that result then goes to addEdges
    // with nodes.
    return builder_2.addEdges(builder_2.addEdges(LList.reverseInPlace(result), this.edges), nodes);
  }

  public builder$frame2()
  {
    ModuleMethod moduleMethod;
    
    moduleMethod = new ModuleMethod(this, 5, null, 8194);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:171");
    this.addModuleNodeProc = moduleMethod;
    
    moduleMethod = new ModuleMethod(this, 6, null, 8194);
    moduleMethod.setProperty("source-location", "./builder/builder.scm:175");
    this.addModuleEdgesProc = moduleMethod;
  }

  public int match2(ModuleMethod moduleMethod, Object o1, Object o2, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 5:
      	callContext.value1 = o1;
      	callContext.value2 = o2;
      	callContext.proc = moduleMethod;
      	// pc 2 records that two arguments are held, in value1 and value2.
      	callContext.pc = 2;
      	return 0;
      case 6:
      	callContext.value1 = o1;
      	callContext.value2 = o2;
      	callContext.proc = moduleMethod;
      	callContext.pc = 2;
      	return 0;
      default:
      	return super.match2(moduleMethod, o1, o2, callContext);
    }
  }

  public Object apply2(ModuleMethod moduleMethod, Object o1, Object o2) {
    switch (moduleMethod.selector) {
      case 5:
      	return this.addModuleNode(o1, o2);
      case 6:
      	return this.addModuleEdges(o1, o2);
      default:
      	return super.apply2(moduleMethod, o1, o2);
    }
  }
}
