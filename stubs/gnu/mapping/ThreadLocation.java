// Stand-in for Kawa 1.x's gnu.mapping.ThreadLocation, written for the builder (not Kawa's code).
package gnu.mapping;

import java.util.HashMap;
import java.util.Map;

/** The location of a dynamic variable; getInstance gives the same one each time for the same symbol. */
public class ThreadLocation extends Location {
  private static final Map<Symbol, ThreadLocation> locations = new HashMap<>();
  private final Symbol symbol;

  private ThreadLocation(Symbol symbol) {
    this.symbol = symbol;
  }

  public static synchronized ThreadLocation getInstance(Symbol symbol, Object property) {
    return locations.computeIfAbsent(symbol, ThreadLocation::new);
  }

  public String toString() {
    return symbol.toString();
  }
}
