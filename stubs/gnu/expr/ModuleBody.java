// Stand-in for Kawa 1.x's gnu.expr.ModuleBody, written for the builder (not Kawa's code).
package gnu.expr;

import gnu.lists.FString;
import gnu.lists.FVector;
import gnu.mapping.CallContext;
import gnu.mapping.Namespace;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;

/**
 * A compiled module: its ModuleMethods call back applyN with their selector, and run(CallContext) is its body.
 * A module overrides the matchN and applyN of its selectors and hands the others to these.
 */
public class ModuleBody implements Runnable {
  public int match0(ModuleMethod proc, CallContext ctx) {
    return -1;
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
    return -1;
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    return -1;
  }

  public int match3(ModuleMethod proc, Object arg1, Object arg2, Object arg3, CallContext ctx) {
    return -1;
  }

  public Object apply0(ModuleMethod method) {
    throw noSuchMethod(method, 0);
  }

  public Object apply1(ModuleMethod method, Object arg1) {
    throw noSuchMethod(method, 1);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
    throw noSuchMethod(method, 2);
  }

  public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) {
    throw noSuchMethod(method, 3);
  }

  private RuntimeException noSuchMethod(ModuleMethod method, int argCount) {
    return new IllegalArgumentException(getClass().getName() + " has no " + method + " (selector "
        + method.selector + ") taking " + argCount + " arguments");
  }

  public void run(CallContext ctx) {
  }

  public void run() {
    run(new CallContext());
  }

  /** Runs the body, printing its results to standard output. */
  public void runAsMain() {
    CallContext ctx = new CallContext();
    ctx.consumer = System.out::print;
    run(ctx);
    System.out.flush();
  }

  /** Binds command-line-arguments to a vector of the arguments as strings. */
  public static void processArgs(String[] args) {
    Object[] strings = new Object[args.length];
    for (int i = 0; i < args.length; i++)
      strings[i] = new FString(args[i]);
    Symbol symbol = Symbol.make(Namespace.EmptyNamespace, "command-line-arguments");
    ThreadLocation.getInstance(symbol, null).set(new FVector(strings));
  }
}
