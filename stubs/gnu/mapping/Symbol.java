// Stand-in for Kawa 1.x's gnu.mapping.Symbol, written for the builder (not Kawa's code).
package gnu.mapping;

/** A name in a namespace; make gives the same Symbol for the same namespace and name. */
public class Symbol {
  private final String name;

  private Symbol(String name) {
    this.name = name;
  }

  public static Symbol make(Namespace namespace, String name) {
    synchronized (namespace.symbols) {
      return namespace.symbols.computeIfAbsent(name, Symbol::new);
    }
  }

  public String toString() {
    return name;
  }
}
