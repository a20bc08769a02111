// Stand-in for Kawa 1.x's gnu.mapping.CallContext, written for the builder (not Kawa's code).
package gnu.mapping;

import gnu.lists.Consumer;

/** The state of a call: its arguments, the procedure matched, and where results go. */
public class CallContext {
  public Object value1;
  public Object value2;
  public Object value3;
  public Procedure proc;
  public int pc;
  public Consumer consumer;
}
