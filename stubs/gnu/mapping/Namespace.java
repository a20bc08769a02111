// Stand-in for Kawa 1.x's gnu.mapping.Namespace, written for the builder (not Kawa's code).
package gnu.mapping;

import java.util.HashMap;
import java.util.Map;

/** A table of symbols by name. */
public class Namespace {
  public static final Namespace EmptyNamespace = new Namespace();
  final Map<String, Symbol> symbols = new HashMap<>();
}
