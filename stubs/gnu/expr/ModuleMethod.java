// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod, written for the builder (not Kawa's code).
package gnu.expr;

import gnu.mapping.Procedure;

import java.util.HashMap;
import java.util.Map;

/** A procedure of a module: calling it calls the module's applyN with this method and its selector. */
public class ModuleMethod extends Procedure {
  private final ModuleBody module;
  public int selector;
  private final Map<Object, Object> properties = new HashMap<>();

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    super(name);
    this.module = module;
    this.selector = selector;
  }

  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  public Object apply0() {
    return module.apply0(this);
  }

  public Object apply1(Object a) {
    return module.apply1(this, a);
  }

  public Object apply2(Object a, Object b) {
    return module.apply2(this, a, b);
  }

  public Object apply3(Object a, Object b, Object c) {
    return module.apply3(this, a, b, c);
  }
}
