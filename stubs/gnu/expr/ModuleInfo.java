// Stand-in for Kawa 1.x's gnu.expr.ModuleInfo, written for the builder (not Kawa's code).
package gnu.expr;

import java.util.HashMap;
import java.util.Map;

/** Records the instance of each module class. */
public class ModuleInfo {
  private static final Map<Class<?>, Object> modules = new HashMap<>();

  public static synchronized void register(Object module) {
    modules.put(module.getClass(), module);
  }
}
