/*
 * Compiles a tree of Kawa Scheme sources in dependency order. The `.scm` files are gathered from a
 * source directory and built into a graph of module nodes and edges. That graph is sorted
 * topologically, and each module in the reversed order is compiled by a separate `java kawa.repl`
 * process. A graph is a pair `(nodes . edges)` and an edge is a pair `(from . to)`; graph
 * operations return new lists rather than changing old ones. `run` takes the output directory and
 * source directory from `command-line-arguments` and calls `main`. Calls made through the Scheme
 * procedure objects go through the `matchN`/`applyN` switches, which pick a static method by
 * selector number.
 */
package builder;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.slib.srfi1;
import gnu.lists.CharSeq;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.FVector;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.InPort;
import gnu.mapping.Location;
import gnu.mapping.Namespace;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.UnboundLocationException;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;
import gnu.text.Char;
import gnu.text.Path;

import java.io.File;
import java.io.IOException;

import kawa.lib.characters;
import kawa.lib.files;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.lib.system;
import kawa.lib.vectors;
import kawa.standard.Scheme;
import kawa.standard.append;

/** A compiled Scheme module. */

public class builder_2 extends ModuleBody implements Runnable
{
  static final Location fileTypeLocation;
  /**
   * Thread-bound location for the Scheme variable `command-line-arguments`; `run` reads it three
   * times and expects a vector holding the output directory at index 0 and the source directory at
   * index 1.
   */
  static final Location commandLineArguments;
  /**
   * Each `ModuleMethod` field below is a Scheme-callable procedure. Its selector, set in the
   * static block, picks the case in the `matchN` and `applyN` switches that calls the static
   * method of the same meaning.
   */
  public static final ModuleMethod make$Mnedge;
  public static final ModuleMethod get$Mnnode$Mnfrom;
  public static final ModuleMethod get$Mnnode$Mnto;
  public static final ModuleMethod make$Mngraph;
  public static final ModuleMethod add$Mnnode;
  public static final ModuleMethod add$Mnedge;
  public static final ModuleMethod add$Mnedges;
  public static final ModuleMethod get$Mnnodes;
  public static final ModuleMethod get$Mnedges;
  public static final ModuleMethod remove$Mnnode;
  public static final ModuleMethod remove$Mnnodes;
  public static final ModuleMethod nodes$Mnno$Mnincoming;
  public static final ModuleMethod nodes$Mnout$Mnto;
  public static final ModuleMethod topological$Mnsort;
  public static final ModuleMethod required$Mnmodules;
  public static final ModuleMethod module$Mnprefix;
  public static final ModuleMethod modulename$Mn$Grfilename;
  public static final ModuleMethod require$Qu;
  public static final ModuleMethod required$Mnmodule;
  public static final ModuleMethod dir;
  public static final ModuleMethod array$Mn$Grlist;
  public static final ModuleMethod dir$Mntree;
  public static final ModuleMethod get$Mnmodule$Mnname;
  public static final ModuleMethod make$Mnmodules$Mngraph;
  public static final ModuleMethod modules$Mngraph$Mnfrom$Mndir;
  public static final ModuleMethod compile$Mnmodules;
  public static final ModuleMethod main;
  public static final ModuleMethod string$Mnindex$Mnof;
  public static final ModuleMethod string$Mnlast$Mnof;
  public static final ModuleMethod build$Mngraph1;
  public static final ModuleMethod test$Mnremove$Mnnode;
  public static final ModuleMethod test$Mnmodule$Mngraph;
  public static final ModuleMethod test$Mnsort;
  public static final ModuleMethod test$Mncomp;
  /**
   * Separator between parts of a module name such as `<util.graph>`; `modulename$To$Filename` maps
   * it to `SLASH`, and `getModuleName` maps `SLASH` or `BACKSLASH` back to it.
   */
  static final Char DOT;
  static final Char SLASH;
  static final FString SCM_EXTENSION;
  static final IntNum ZERO;
  static final IntNum ONE;
  static final FString DIR_SUFFIX;
  static final FString DIR_RECURSE_SUFFIX;
  static final FString DIR_ENTRY_SUFFIX;
  static final FString OPEN_ANGLE;
  static final Char BACKSLASH;
  static final FString CLOSE_ANGLE;
  static final FString SCM;
  /**
   * Anonymous one-argument predicate with selector 33, which `apply1` sends to `isScmFile`;
   * `modulesGraphFromDir` filters the directory tree with it.
   */
  static ModuleMethod lambda$Fn7;
  static final FString COMPILE_COMMAND_START;
  static final FString COMPILE_COMMAND_OUT_DIR;
  static final FString COMPILE_COMMAND_PREFIX_FLAG;
  static final FString PREFIX_DOT;
  static final FString COMPILE_COMMAND_COMPILE_FLAG;
  static final FString COMPILE_COMMAND_ERRORS_REDIRECT;
  static final FString ERRORS_FILE_NAME;
  static final FString SCM_TEST;
  /**
   * Anonymous one-argument predicate with selector 41, which `apply1` sends to `isScmFileTest`;
   * only `testModuleGraph` uses it.
   */
  static ModuleMethod lambda$Fn10;
  static final FString TEST_SRC_TREE;
  static final FString TEST_SRC_DIR;
  static final FString TEST_COMP_GRAPH_SRC;
  static final FString TEST_OUT_DIR;
  static final FString TEST_COMP_SRC;
  static final FString USAGE_MESSAGE;
  /**
   * The single module instance that every `ModuleMethod` is bound to, so all dispatch lands in
   * this object's `matchN`/`applyN` methods.
   */
  public static final builder_2 $instance;
  static final Symbol FILE_TYPE_SYMBOL;
  static final Symbol COMMAND_LINE_SYMBOL;

  /**
   * An edge is a cons of source and target; `getNodeFrom` and `getNodeTo` read it back with `car`
   * and `cdr`.
   */
  public static Pair makeEdge(Object nodefrom, Object nodeto)
  {
    return lists.cons(nodefrom, nodeto);
  }

  public static Object getNodeFrom(Object edge)
  {
    return lists.car.apply1(edge);
  }

  public static Object getNodeTo(Object edge)
  {
    return lists.cdr.apply1(edge);
  }

  /**
   * A graph is the cons `(nodes . edges)`, which `getNodes` and `getEdges` take apart with `car`
   * and `cdr`.
   */
  public static Pair makeGraph(Object nodes, Object edges)
  {
    return lists.cons(nodes, edges);
  }

  /**
   * Prepends without checking membership, so adding a node that is already present gives a list
   * holding it twice.
   */
  public static Pair addNode(Object node, Object nodes)
  {
    Pair g = lists.cons(node, nodes);
    return g;
  }

  public static Pair addEdge(Object edge, Object edges)
  {
    Pair g = lists.cons(edge, edges);
    return g;
  }

  /**
   * Folds `add-edge` over `newedges`, consing each onto the accumulator, so the new edges end up
   * reversed in front of the old ones: newedges `(e1 e2)` and edges `(x)` give `(e2 e1 x)`.
   */
  public static Object addEdges(Object newedges, Object edges)
  {
    Object g = srfi1.fold$V(add$Mnedge, edges, newedges, LList.Empty);
    return g;
  }

  public static Object getNodes(Object graph)
  {
    return lists.car.apply1(graph);
  }

  public static Object getEdges(Object graph)
  {
    return lists.cdr.apply1(graph);
  }

  /**
   * Builds a new graph that drops every node the frame's `sameNodeProc` matches and every edge its
   * `sameNodeFromProc` matches; the frame carries `node` into those closures.
   */
  public static Pair removeNode(Object graph, Object node)
  {
    builder$frame te = new builder$frame();
    te.node = node;
    Object nodes = getNodes(graph);
    Object edges = getEdges(graph);
    Pair g;
    g = makeGraph(srfi1.remove(te.sameNodeProc, nodes), srfi1.remove(te.sameNodeFromProc, edges));
    return g;
  }

  /**
   * Removes the listed nodes one at a time, each from the graph left by the last step; an empty
   * list returns the graph unchanged.
   */
  public static Object removeNodes(Object graph, Object nodes)
  {
    return lists.isNull(nodes) ? graph : removeNodes(removeNode(graph, lists.car.apply1(nodes)), lists.cdr.apply1(nodes));
  }

  /**
   * Keeps each node that `hasNoIncomingEdgesProc` accepts; the frame holds the whole graph so the
   * predicate can look at all its edges.
   */
  public static Object nodesNoIncoming(Object graph)
  {
    builder$frame0 nt = new builder$frame0();
    nt.graph = graph;
    Object nodes = getNodes(nt.graph);
    return srfi1.filter(nt.hasNoIncomingEdgesProc, nodes);
  }

  /**
   * Filters the edges with the frame's `isTargetProc` for `node`, then collects the source node of
   * each kept edge.
   */
  public static Object nodesOutTo(Object node, Object graph)
  {
    builder$frame1 xt = new builder$frame1();
    xt.node = node;
    Object edges = getEdges(graph);
    Object edgesAL = srfi1.filter(xt.isTargetProc, edges);
    Object retval = LList.Empty;
    // Builds the result back to front and reverses it in place at the end, so sources keep the
    // order of their edges.
    for (Object ptr = edgesAL; ptr != LList.Empty;)
      {
	Pair pair = (Pair) ptr;
	ptr = pair.cdr;
	retval = Pair.make(getNodeFrom(pair.car), retval);
      }
    Object x = LList.reverseInPlace(retval);
    return x;
  }

  /**
   * Takes the nodes the `nodesNoIncoming` filter keeps, appends the sort of the graph with those
   * nodes removed, and stops when the filter keeps none. If nodes remain at that point, they are
   * left out of the result.
   */
  public static Object topologicalSort(Object graph)
  {
    Object nodes = nodesNoIncoming(graph);
    return !lists.isNull(nodes) ? append.append$V(new Object[] { nodes, topologicalSort(removeNodes(graph, nodes)) })
      : LList.Empty;
  }

  /**
   * Reads every datum of the file with the Scheme reader and collects the module named by each
   * form that `isRequire` accepts. The names come out in reverse order of appearance, because each
   * is consed on the front.
   */
  public static Object requiredModules(Object fname)
  {
    Path path;
    try
      {
	path = Path.valueOf(fname);
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "open-input-file", 1, fname);
      }
    InPort mfile = ports.openInputFile(path);
    Object modules = LList.Empty;
    // Runs until the reader returns the end-of-file object, which is the only exit.
    for (;;)
      {
	Object module = ports.read(mfile);
	if (ports.isEofObject(module))
	  {
	    return modules;
	  }
	if (isRequire(module))
	  {
	    modules = lists.cons(requiredModule(module), modules);
	  }
      }
  }

  /**
   * Strips the first and last characters (the angle brackets) from the module symbol and returns
   * everything before the last dot. For example, `<util.graph.sort>` gives `util.graph.sort`; the
   * last dot is at index 10, so the result is `util.graph`.
   */
  public static FString modulePrefix(Object md)
  {
    String name = md == null ? null : md.toString();
    FString str = misc.symbol$To$String(name);
    FString required = kawa.lib.strings.substring(str, 1, kawa.lib.strings.stringLength((CharSeq)str) - 1);
    Object lastDot = stringLastOf(required, DOT);
    int intValue;
    try
      {
	// `stringLastOf` returns `#f` when there is no dot, which maps to 0 here, so a one-part name
	// such as `<main>` gives an empty prefix.
	intValue = lastDot == Boolean.FALSE ? 0 : ((Number)lastDot).intValue();
      }
    catch (ClassCastException classCastException1)
      {
	throw new WrongType(classCastException1, "substring", 3, lastDot);
      }
    return kawa.lib.strings.substring(required, 0, intValue);
  }

  /**
   * Strips the angle brackets, turns each dot into a slash and appends `.scm`, so `<util.graph>`
   * becomes `util/graph.scm`. This is the path relative to the source directory.
   */
  public static FString modulename$To$Filename(Object md)
  {
    String name = md == null ? null : md.toString();
    FString str = misc.symbol$To$String(name);
    FString srcfile = kawa.lib.strings.substring(str, 1, kawa.lib.strings.stringLength((CharSeq)str) - 1);
    Object a;
    a = LList.Empty;
    LList lst = strings.string$To$List(srcfile);
    for (Object ptr = lst; ptr != LList.Empty;)
      {
	Pair pair = (Pair) ptr;
	ptr = pair.cdr;
	Object ch = pair.car;
	Char char1;
	try
	  {
	    char1 = (Char)ch;
	  }
	catch (ClassCastException classCastException0)
	  {
	    throw new WrongType(classCastException0, "char-ci=?", 1, ch);
	  }
	// Elements that are not chars raise `WrongType` before the comparison; the list is built
	// reversed and put right after the loop.
	a = Pair.make(characters.isCharCi$Eq(char1, DOT) ? SLASH : ch, a);
      }
    LList chars = LList.reverseInPlace(a);
    Object[] args = new Object[2];
    args[0] = strings.list$To$String(chars);
    args[1] = SCM_EXTENSION;
    return kawa.lib.strings.stringAppend$V(args);
  }

  /**
   * The `car` is compared by reference with the literal `"require"`, so it matches only that same
   * interned string object. The form also counts only when its second element is a symbol.
   */
  public static boolean isRequire(Object exp)
  {
    boolean x = lists.car.apply1(exp) == "require";
    if (x)
      {
	x = misc.isSymbol(requiredModule(exp));
      }
    return x;
  }

  public static Object requiredModule(Object ex)
  {
    return lists.cadr.apply1(ex);
  }

  /**
   * Lists the entry names of the directory through `java.io.File.list` and converts the array to a
   * Scheme list of strings.
   */
  public static LList dir(Object directory)
  {
    File dirList = (new File(directory.toString()));
    Object names = dirList.list();
    LList dir$Mnlist = array$To$List(names);
    return dir$Mnlist;
  }

  /**
   * Works on any object with a `length` part that can be applied to an index. The first loop
   * conses `arr[0]` up to `arr[length-1]`, which leaves them reversed. The second loop converts
   * each item and reverses again, and the final in-place reverse leaves the list in reverse array
   * order: `[a, b, c]` gives `(c b a)`.
   */
  public static LList array$To$List(Object arr)
  {
    Object index = ZERO;
    Object lst = LList.Empty;
    while (Scheme.numEqu.apply2(index, GetNamedPart.getNamedPart.apply2(arr, "length")) == Boolean.FALSE)
      {
	lst = lists.cons(Scheme.applyToArgs.apply2(arr, index), lst);
	index = AddOp.$Pl.apply2(index, ONE);
      }
    Object retval = LList.Empty;
    for (Object ptr = lst; ptr != LList.Empty;)
      {
	Pair pair = (Pair) ptr;
	ptr = pair.cdr;
	Object item = pair.car;
	retval = Pair.make(misc.symbol$To$String(item == null ? null : item.toString()), retval);
      }
    return LList.reverseInPlace(retval);
  }

  /**
   * Returns the full paths of all files below `parent`, going into subdirectories but not listing
   * them. Because each name is appended straight onto `parent`, it must end with a separator: for
   * example `../src/`.
   */
  public static Object dirTree(Object parent)
  {
    Object fileNames = dir(parent);
    Object tree = lambda5dirIt(fileNames, parent);
    return tree;
  }

  /**
   * Inverse of `modulename$To$Filename`. It strips `prefix` by length, drops the last four
   * characters, turns slashes and backslashes into dots and wraps the result in angle brackets.
   * For example, `../src/util/graph.scm` with prefix `../src/` becomes `util/graph.scm`, then
   * `util/graph`, then `<util.graph>`.
   */
  public static String getModuleName(Object filen, Object prefix)
  {
    CharSeq filenSeq;
    try
      {
	filenSeq = (CharSeq)filen;
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "substring", 1, filen);
      }
    CharSeq prefixSeq;
    try
      {
	prefixSeq = (CharSeq)prefix;
      }
    catch (ClassCastException classCastException1)
      {
	throw new WrongType(classCastException1, "string-length", 1, prefix);
      }
    CharSeq filenLengthSeq;
    try
      {
	filenLengthSeq = (CharSeq)filen;
      }
    catch (ClassCastException classCastException2)
      {
	throw new WrongType(classCastException2, "string-length", 1, filen);
      }
    // Assumes `filen` starts with `prefix`; only the lengths are used, not the characters.
    FString sfn = kawa.lib.strings.substring(filenSeq, kawa.lib.strings.stringLength(prefixSeq), kawa.lib.strings.stringLength(filenLengthSeq));
    Object[] rtn = new Object[3];
    rtn[0] = OPEN_ANGLE;
    // drop the ".scm" extension
    FString baseName = kawa.lib.strings.substring(sfn, 0, kawa.lib.strings.stringLength(sfn) - 4);
    LList lst = strings.string$To$List(baseName);
    Object a1 = LList.Empty;
    for (Object ptr = lst; ptr != LList.Empty;)
      {
	Pair pair = (Pair) ptr;
	ptr = pair.cdr;
	Object ch = pair.car;
	// path separators become dots in the module name
	boolean x = characters.isChar$Eq((Char)ch, SLASH) || characters.isChar$Eq((Char)ch, BACKSLASH);
	Object a2;
	a2 = x ? DOT : ch;
	a1 = Pair.make(a2, a1);
      }
    rtn[1] = strings.list$To$String(LList.reverseInPlace(a1));
    rtn[2] = CLOSE_ANGLE;
    FString strn = strings.stringAppend$V(rtn);
    String modname = misc.string$To$Symbol(strn);
    return modname;
  }

  /**
   * Starts from an empty graph and folds the file list twice: once through `addModuleNodeProc` for
   * the nodes, and once through `addModuleEdgesProc` for the edges. The frame carries `srcDir` and
   * the edge list into those procedures.
   */
  public static Pair makeModulesGraph(Object filelist, Object srcDir)
  {
    builder$frame2 lp = new builder$frame2();
    lp.srcDir = srcDir;
    Pair g = makeGraph(LList.Empty, LList.Empty);
    Object graphNodes = getNodes(g);
    // Stored in the frame before either fold runs, so the frame procedures see the empty starting
    // edge list.
    lp.edges = getEdges(g);
    Pair g1;
    g1 = makeGraph(srfi1.fold$V(lp.addModuleNodeProc, graphNodes, filelist, LList.Empty), srfi1.fold$V(lp.addModuleEdgesProc, lp.edges, filelist, LList.Empty));
    return g1;
  }

  /**
   * Keeps only the files whose path extension is `scm` and uses the source directory as the prefix
   * for module names, so it must be the same string `dirTree` was given.
   */
  public static Pair modulesGraphFromDir(Object src$Mndir)
  {
    Pair g = makeModulesGraph(srfi1.filter(lambda$Fn7, dirTree(src$Mndir)), src$Mndir);
    return g;
  }

  /**
   * Compiles each module in list order, one child process at a time, waiting for each to exit. A
   * failure does not stop the loop; after the last module it raises a single `RuntimeException` if
   * any exit code was non-zero.
   */
  public static Object compileModules(Object modules$Mnlist, Object out$Mndir, Object src$Mndir)
  {
    boolean failed = false;
    // The output directory is joined directly to `errors`, so without a trailing separator the
    // file lands beside the directory. It is deleted first so that only this run's messages are
    // appended.
    File errors = new File(out$Mndir.toString() + ERRORS_FILE_NAME.toString());
    errors.delete();
    for (Object ptr = modules$Mnlist; ptr != LList.Empty;)
      {
	Pair pair = (Pair) ptr;
	ptr = pair.cdr;
	Object mod = pair.car;
	String outDir = out$Mndir.toString();
	// The output directory is put first on the child classpath, so classes written by earlier
	// modules in this loop are visible to later ones; a missing `CLASSPATH` adds an empty entry.
	String classpath = System.getenv("CLASSPATH");
	// a module in the source root has no package, so Kawa is given its class name with -T
	FString prefix = modulePrefix(mod);
	boolean inRoot = prefix.length() == 0;
	// For `<util.graph>` the command is `-P util. -C <src>util/graph.scm`; for `<main>` it is `-T
	// main`, with the brackets stripped from the symbol's text.
	ProcessBuilder builder = new ProcessBuilder(
	    "java",
	    "-cp", outDir + File.pathSeparator + (classpath == null ? "" : classpath),
	    "kawa.repl",
	    "-d", outDir,
	    inRoot ? "-T" : "-P", inRoot ? mod.toString().substring(1, mod.toString().length() - 1) : prefix.toString() + PREFIX_DOT.toString(),
	    "-C", src$Mndir.toString() + modulename$To$Filename(mod).toString());
	// Each child appends its standard error to the shared file, so messages from all modules pile
	// up in compile order.
	builder.redirectError(ProcessBuilder.Redirect.appendTo(errors));
	try
	  {
	    // Once set, `failed` stays true; the exit code is checked only after `waitFor` returns.
	    failed = builder.start().waitFor() != 0 || failed;
	  }
	catch (IOException ioException0)
	  {
	    throw new RuntimeException(ioException0);
	  }
	catch (InterruptedException interruptedException0)
	  {
	    // Restores the interrupt flag before wrapping the exception, so callers further up can
	    // still see that the thread was interrupted.
	    Thread.currentThread().interrupt();
	    throw new RuntimeException(interruptedException0);
	  }
      }
    if (failed)
      throw new RuntimeException("a module failed to compile, see " + errors);
    return Values.empty;
  }

  /**
   * Sorts the source modules and compiles them in the reverse of the sorted order. It raises
   * `WrongType` if the sort result is not a list.
   */
  public static Object main(Object out$Mndir, Object src$Mndir)
  {
    Object o = topologicalSort(modulesGraphFromDir(src$Mndir));
    LList sorted;
    try
      {
	sorted = (LList)o;
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "reverse!", 1, o);
      }
    // `reverse!` reuses the sorted list's pairs, so `sorted` must not be used after this call.
    Object compiled = compileModules(lists.reverse$Ex(sorted), out$Mndir, src$Mndir);
    return compiled;
  }

  /**
   * Returns the zero-based index of the first character the frame's `isCharProc` accepts for
   * `chr`, or `#f` when none does.
   */
  public static Object stringIndexOf(Object str, Object chr)
  {
    builder$frame3 eq = new builder$frame3();
    eq.chr = chr;
    CharSeq seq;
    try
      {
	seq = (CharSeq)str;
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "string->list", 1, str);
      }
    LList lst = strings.string$To$List(seq);
    Object res = srfi1.listIndex$V(eq.isCharProc, lst, LList.Empty);
    return res;
  }

  /**
   * Searches the reversed character list and converts the index back. For `a.b.c` the last index
   * is 4; the first dot in the reversed `c.b.a` is at 1, so the result is 4 - 1 = 3. An empty
   * string or a missing character gives `#f`.
   */
  public static Object stringLastOf(Object str, Object chr)
  {
    builder$frame4 eq = new builder$frame4();
    eq.chr = chr;
    CharSeq charSeq0;
    try
      {
	charSeq0 = (CharSeq)str;
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "string-length", 1, str);
      }
    Object lastIndex = AddOp.$Mn.apply2(IntNum.make(kawa.lib.strings.stringLength(charSeq0)), ONE);
    CharSeq charSeq1;
    try
      {
	charSeq1 = (CharSeq)str;
      }
    catch (ClassCastException classCastException1)
      {
	throw new WrongType(classCastException1, "string->list", 1, str);
      }
    LList lst = strings.string$To$List(charSeq1);
    Object indexFromEnd = srfi1.listIndex$V(eq.isCharProc, lists.reverse$Ex(lst), LList.Empty);
    // The `#f` check must come first, because subtracting a boolean would fail.
    Object res = indexFromEnd == Boolean.FALSE ? Boolean.FALSE : AddOp.$Mn.apply2(lastIndex, indexFromEnd);
    return res;
  }

  /**
   * Fixed five-node, eight-edge sample graph for manual testing. Nodes are prepended, so the node
   * list reads `(e d c b a)`, and edges end up in reverse order of the calls.
   */
  public static Pair buildGraph1()
  {
    Object nodes = LList.Empty;
    Object edges = LList.Empty;
    nodes = addNode("a", nodes);
    nodes = addNode("b", nodes);
    nodes = addNode("c", nodes);
    nodes = addNode("d", nodes);
    nodes = addNode("e", nodes);
    edges = addEdge(makeEdge("a", "c"), edges);
    edges = addEdge(makeEdge("a", "b"), edges);
    edges = addEdge(makeEdge("a", "d"), edges);
    edges = addEdge(makeEdge("b", "d"), edges);
    edges = addEdge(makeEdge("c", "d"), edges);
    edges = addEdge(makeEdge("a", "e"), edges);
    edges = addEdge(makeEdge("c", "e"), edges);
    edges = addEdge(makeEdge("d", "e"), edges);
    Pair retval = makeGraph(nodes, edges);
    return retval;
  }

  /**
   * Removes node `a` from the sample graph; the filter is meant to drop every edge whose source is
   * `a`, which covers four of the eight.
   */
  public static Pair testRemoveNode()
  {
    Pair g = buildGraph1();
    Pair graphX = removeNode(g, "a");
    return graphX;
  }

  /**
   * Same pipeline as `modulesGraphFromDir`, but with the fixed `../src/` paths and the test `.scm`
   * filter.
   */
  public static Pair testModuleGraph()
  {
    Pair g = makeModulesGraph(srfi1.filter(lambda$Fn10, dirTree(TEST_SRC_TREE)), TEST_SRC_DIR);
    return g;
  }

  /**
   * The argument is ignored; it always sorts the graph from `testModuleGraph`.
   */
  public static Object testSort(Object graph)
  {
    Pair g = testModuleGraph();
    Object sorted = topologicalSort(g);
    return sorted;
  }

  /**
   * Runs `main`'s steps with fixed paths, reading `../src/` and writing into the working
   * directory.
   */
  public static Object testComp()
  {
    Object o = topologicalSort(modulesGraphFromDir(TEST_COMP_GRAPH_SRC));
    LList sorted;
    try
      {
	sorted = (LList)o;
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "reverse!", 1, o);
      }
    Object compiled = compileModules(lists.reverse$Ex(sorted), TEST_OUT_DIR, TEST_COMP_SRC);
    return compiled;
  }

  /**
   * Module body, called through `runAsMain`. With fewer than two command-line arguments it only
   * prints the usage text; otherwise it passes elements 0 and 1 to `main` and writes the result to
   * the context's consumer.
   */
  public final void run(CallContext $ctx)
  {
    Consumer $result = $ctx.consumer;
    // The `srfi1` module is run first, because `fold`, `filter`, `remove` and `list-index` from it
    // are used throughout.
    srfi1.$instance.run();
    Object args;
    try
      {
	args = commandLineArguments.get();
      }
    catch (UnboundLocationException unboundLocationException0)
      {
	// Tags an unbound-variable error with the Scheme source position of the reference before
	// rethrowing it.
	unboundLocationException0.setLine("./builder/builder.scm", 263, 23);
	throw unboundLocationException0;
      }
    FVector vector0;
    try
      {
	vector0 = (FVector)args;
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "vector-length", 1, args);
      }
    if (vectors.vectorLength(vector0) < 2)
      {
	ports.display(USAGE_MESSAGE);
      }
    else
      {
	Object args1;
	try
	  {
	    args1 = commandLineArguments.get();
	  }
	catch (UnboundLocationException unboundLocationException1)
	  {
	    unboundLocationException1.setLine("./builder/builder.scm", 265, 23);
	    throw unboundLocationException1;
	  }
	FVector vector1;
	try
	  {
	    vector1 = (FVector)args1;
	  }
	catch (ClassCastException classCastException1)
	  {
	    throw new WrongType(classCastException1, "vector-ref", 1, args1);
	  }
	// Arguments past index 1 are ignored.
	Object outDir = vectors.vectorRef(vector1, 0);
	Object args2;
	try
	  {
	    args2 = commandLineArguments.get();
	  }
	catch (UnboundLocationException unboundLocationException2)
	  {
	    unboundLocationException2.setLine("./builder/builder.scm", 265, 61);
	    throw unboundLocationException2;
	  }
	FVector vector2;
	try
	  {
	    vector2 = (FVector)args2;
	  }
	catch (ClassCastException classCastException2)
	  {
	    throw new WrongType(classCastException2, "vector-ref", 1, args2);
	  }
	Object srcDir = vectors.vectorRef(vector2, 1);
	Values.writeValues(main(outDir, srcDir), $result);
      }
  }

  /**
   * Walks the name list recursively, appending `/` to test for and list a subdirectory. A
   * directory's files come before the remaining names; a plain file is prefixed with `p` and
   * consed on. Recursion depth grows with both the list length and the nesting depth.
   */
  public static Object lambda5dirIt(Object fileNames, Object p)
  {
    Object retval;
    if (lists.isNull(fileNames))
      {
	retval = LList.Empty;
      }
    else
      {
	// `file-directory?` returns `#f` for plain files and for paths that do not exist, so both are
	// treated as files.
	Object isDir = files.file$Mndirectory$Qu.apply1(strings.stringAppend$V(new Object[] { p, lists.car.apply1(fileNames), DIR_SUFFIX }));
	if (isDir != Boolean.FALSE)
	  {
	    Object subFiles = dir(strings.stringAppend$V(new Object[] { p, lists.car.apply1(fileNames), DIR_RECURSE_SUFFIX }));
	    Object subDir = strings.stringAppend$V(new Object[] { p, lists.car.apply1(fileNames), DIR_ENTRY_SUFFIX });
	    Object subTree = lambda5dirIt(subFiles, subDir);
	    Object rest = lambda5dirIt(lists.cdr.apply1(fileNames), p);
	    retval = append.append$V(new Object[] { subTree, rest });
	  }
	else
	  {
	    Object path = strings.stringAppend$V(new Object[] { p, lists.car.apply1(fileNames) });
	    Object rest = lambda5dirIt(lists.cdr.apply1(fileNames), p);
	    retval = lists.cons(path, rest);
	  }
      }
    return retval;
  }

  /**
   * True only when the path's extension equals `scm`; the comparison does not fold case, so `.SCM`
   * files are skipped.
   */
  static boolean isScmFile(Object x)
  {
    Path path;
    try
      {
	path = Path.valueOf(x);
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "path-extension", 1, x);
      }
    boolean isScm = strings.isString$Eq(files.pathExtension(path), SCM);
    return isScm;
  }

  /**
   * Same test as `isScmFile`, against the separate `SCM_TEST` constant.
   */
  static boolean isScmFileTest(Object x)
  {
    Path path;
    try
      {
	path = Path.valueOf(x);
      }
    catch (ClassCastException classCastException0)
      {
	throw new WrongType(classCastException0, "path-extension", 1, x);
      }
    boolean isScm = strings.isString$Eq(files.pathExtension(path), SCM_TEST);
    return isScm;
  }

  /**
   * Accepts a zero-argument call only for selectors 39, 40, 42 and 44. It records the procedure,
   * sets `pc` to the argument count and returns 0; other selectors go to the superclass, which
   * reports the mismatch.
   */
  public int match0(ModuleMethod proc, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 39:
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      case 40:
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      case 42:
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      case 44:
	ctx.proc = proc;
	ctx.pc = 0;
	return 0;
      }
    return super.match0(proc, ctx);
  }

  /**
   * Stores the single argument in `value1` for each one-argument selector; the case labels must
   * match those in `apply1`.
   */
  public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 10:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 11:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 16:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 17:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 20:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 22:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 23:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 24:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 25:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 26:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 27:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 28:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 29:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 30:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 33:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 34:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 41:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      case 43:
	ctx.value1 = arg1;
	ctx.proc = proc;
	ctx.pc = 1;
	return 0;
      }
    return super.match1(proc, arg1, ctx);
  }

  /**
   * Stores both arguments for each two-argument selector; adding a procedure means adding its
   * selector here and in `apply2`.
   */
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 9:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 12:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 13:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 14:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 15:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 18:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 19:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 21:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 31:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 32:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 36:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 37:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      case 38:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.proc = proc;
	ctx.pc = 2;
	return 0;
      }
    return super.match2(proc, arg1, arg2, ctx);
  }

  /**
   * Only `compile-modules`, with selector 35, takes three arguments.
   */
  public int match3(ModuleMethod proc, Object arg1, Object arg2, Object arg3, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 35:
	ctx.value1 = arg1;
	ctx.value2 = arg2;
	ctx.value3 = arg3;
	ctx.proc = proc;
	ctx.pc = 3;
	return 0;
      }
    return super.match3(proc, arg1, arg2, arg3, ctx);
  }

  /**
   * Runs the static method for the selector; the case set must equal the one in `match0`.
   */
  public Object apply0(ModuleMethod method)
  {
    switch (method.selector)
      {
      case 39:
	return buildGraph1();
      case 40:
	return testRemoveNode();
      case 42:
	return testModuleGraph();
      case 44:
	return testComp();
      }
    return super.apply0(method);
  }

  public Object apply1(ModuleMethod method, Object arg1)
  {
    switch (method.selector)
      {
      case 10:
	return getNodeFrom(arg1);
      case 11:
	return getNodeTo(arg1);
      case 16:
	return getNodes(arg1);
      case 17:
	return getEdges(arg1);
      case 20:
	return nodesNoIncoming(arg1);
      case 22:
	return topologicalSort(arg1);
      case 23:
	return requiredModules(arg1);
      case 24:
	return modulePrefix(arg1);
      case 25:
	return modulename$To$Filename(arg1);
      case 26:
	// Boolean results are boxed to the Scheme true and false objects, because procedures must
	// return an `Object`.
	return isRequire(arg1) ? Boolean.TRUE : Boolean.FALSE;
      case 27:
	return requiredModule(arg1);
      case 28:
	return dir(arg1);
      case 29:
	return array$To$List(arg1);
      case 30:
	return dirTree(arg1);
      case 33:
	return isScmFile(arg1) ? Boolean.TRUE : Boolean.FALSE;
      case 34:
	return modulesGraphFromDir(arg1);
      case 41:
	return isScmFileTest(arg1) ? Boolean.TRUE : Boolean.FALSE;
      case 43:
	return testSort(arg1);
      }
    return super.apply1(method, arg1);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
  {
    switch (method.selector)
      {
      case 9:
	return makeEdge(arg1, arg2);
      case 12:
	return makeGraph(arg1, arg2);
      case 13:
	return addNode(arg1, arg2);
      case 14:
	return addEdge(arg1, arg2);
      case 15:
	return addEdges(arg1, arg2);
      case 18:
	return removeNode(arg1, arg2);
      case 19:
	return removeNodes(arg1, arg2);
      case 21:
	return nodesOutTo(arg1, arg2);
      case 31:
	return getModuleName(arg1, arg2);
      case 32:
	return makeModulesGraph(arg1, arg2);
      case 36:
	return main(arg1, arg2);
      case 37:
	return stringIndexOf(arg1, arg2);
      case 38:
	return stringLastOf(arg1, arg2);
      }
    return super.apply2(method, arg1, arg2);
  }

  public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3)
  {
    switch (method.selector)
      {
      case 35:
	return compileModules(arg1, arg2, arg3);
      }
    return super.apply3(method, arg1, arg2, arg3);
  }

  /**
   * Java entry point: records the command-line arguments and then runs the module body through
   * `run`.
   */
  public static void main(String[] args)
  {
    ModuleBody.processArgs(args);
    $instance.runAsMain();
  }

  /**
   * Order matters here: the Scheme environment is registered, then the constants are built, then
   * `$instance`. Only after that are the `ModuleMethod` objects created, because each one is bound
   * to `$instance`.
   */
  static
  {
    Scheme.registerEnvironment();
    COMMAND_LINE_SYMBOL = Symbol.make(Namespace.EmptyNamespace, "command-line-arguments");
    FILE_TYPE_SYMBOL = Symbol.make(Namespace.EmptyNamespace, "<java.io.File>");
    USAGE_MESSAGE = new FString("set out-dir and src-dir");
    TEST_COMP_SRC = new FString("../src/");
    TEST_OUT_DIR = new FString("./");
    TEST_COMP_GRAPH_SRC = new FString("../src/");
    TEST_SRC_DIR = new FString("../src/");
    TEST_SRC_TREE = new FString("../src/");
    SCM_TEST = new FString("scm");
    ERRORS_FILE_NAME = new FString("errors");
    COMPILE_COMMAND_ERRORS_REDIRECT = new FString(" 2>");
    COMPILE_COMMAND_COMPILE_FLAG = new FString(" -C ");
    PREFIX_DOT = new FString(".");
    COMPILE_COMMAND_PREFIX_FLAG = new FString(" -P ");
    COMPILE_COMMAND_OUT_DIR = new FString(";%CLASSPATH%\" kawa.repl -d ");
    COMPILE_COMMAND_START = new FString("cmd /C java -cp \"");
    SCM = new FString("scm");
    CLOSE_ANGLE = new FString(">");
    BACKSLASH = Char.make(92);
    OPEN_ANGLE = new FString("<");
    DIR_ENTRY_SUFFIX = new FString("/");
    DIR_RECURSE_SUFFIX = new FString("/");
    DIR_SUFFIX = new FString("/");
    ONE = IntNum.make(1);
    ZERO = IntNum.make(0);
    SCM_EXTENSION = new FString(".scm");
    SLASH = Char.make(47);
    DOT = Char.make(46);
    $instance = new builder_2();
    fileTypeLocation = ThreadLocation.getInstance(FILE_TYPE_SYMBOL, null);
    commandLineArguments = ThreadLocation.getInstance(COMMAND_LINE_SYMBOL, null);
    // The number after `$instance` is the selector and must agree with the `matchN`/`applyN` case
    // for the same procedure; the last number gives the argument count the procedure accepts.
    make$Mnedge = new ModuleMethod($instance, 9, "make-edge", 8194);
    get$Mnnode$Mnfrom = new ModuleMethod($instance, 10, "get-node-from", 4097);
    get$Mnnode$Mnto = new ModuleMethod($instance, 11, "get-node-to", 4097);
    make$Mngraph = new ModuleMethod($instance, 12, "make-graph", 8194);
    add$Mnnode = new ModuleMethod($instance, 13, "add-node", 8194);
    add$Mnedge = new ModuleMethod($instance, 14, "add-edge", 8194);
    add$Mnedges = new ModuleMethod($instance, 15, "add-edges", 8194);
    get$Mnnodes = new ModuleMethod($instance, 16, "get-nodes", 4097);
    get$Mnedges = new ModuleMethod($instance, 17, "get-edges", 4097);
    remove$Mnnode = new ModuleMethod($instance, 18, "remove-node", 8194);
    remove$Mnnodes = new ModuleMethod($instance, 19, "remove-nodes", 8194);
    nodes$Mnno$Mnincoming = new ModuleMethod($instance, 20, "nodes-no-incoming", 4097);
    nodes$Mnout$Mnto = new ModuleMethod($instance, 21, "nodes-out-to", 8194);
    topological$Mnsort = new ModuleMethod($instance, 22, "topological-sort", 4097);
    required$Mnmodules = new ModuleMethod($instance, 23, "required-modules", 4097);
    module$Mnprefix = new ModuleMethod($instance, 24, "module-prefix", 4097);
    modulename$Mn$Grfilename = new ModuleMethod($instance, 25, "modulename->filename", 4097);
    require$Qu = new ModuleMethod($instance, 26, "require?", 4097);
    required$Mnmodule = new ModuleMethod($instance, 27, "required-module", 4097);
    dir = new ModuleMethod($instance, 28, "dir", 4097);
    array$Mn$Grlist = new ModuleMethod($instance, 29, "array->list", 4097);
    dir$Mntree = new ModuleMethod($instance, 30, "dir-tree", 4097);
    get$Mnmodule$Mnname = new ModuleMethod($instance, 31, "get-module-name", 8194);
    make$Mnmodules$Mngraph = new ModuleMethod($instance, 32, "make-modules-graph", 8194);
    // No name is given, and the source location is set as a property so errors from this predicate
    // can be traced.
    lambda$Fn7 = new ModuleMethod($instance, 33, null, 4097);
    lambda$Fn7.setProperty("source-location", "./builder/builder.scm:187");
    modules$Mngraph$Mnfrom$Mndir = new ModuleMethod($instance, 34, "modules-graph-from-dir", 4097);
    compile$Mnmodules = new ModuleMethod($instance, 35, "compile-modules", 12291);
    main = new ModuleMethod($instance, 36, "main", 8194);
    string$Mnindex$Mnof = new ModuleMethod($instance, 37, "string-index-of", 8194);
    string$Mnlast$Mnof = new ModuleMethod($instance, 38, "string-last-of", 8194);
    build$Mngraph1 = new ModuleMethod($instance, 39, "build-graph1", 0);
    test$Mnremove$Mnnode = new ModuleMethod($instance, 40, "test-remove-node", 0);
    lambda$Fn10 = new ModuleMethod($instance, 41, null, 4097);
    lambda$Fn10.setProperty("source-location", "./builder/builder.scm:251");
    test$Mnmodule$Mngraph = new ModuleMethod($instance, 42, "test-module-graph", 0);
    test$Mnsort = new ModuleMethod($instance, 43, "test-sort", 4097);
    test$Mncomp = new ModuleMethod($instance, 44, "test-comp", 0);
  }

  /**
   * Registers the instance with Kawa's module table so the runtime can find this loaded module.
   */
  public builder_2()
  {
    ModuleInfo.register(this);
  }
}
