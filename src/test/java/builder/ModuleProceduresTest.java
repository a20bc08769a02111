/*
 * Calls builder_2's procedures directly from Java on Kawa values built here: the graph helpers,
 * reading require forms from a module file, mapping between paths, module names, prefixes and file
 * names, and the character index helpers. The last test reaches the same procedures through their
 * ModuleMethod fields, as Scheme code would. Returned Scheme lists are copied into Java lists
 * before the assertions run. Module names are checked with assertSame against string literals, so
 * the result must be the interned String itself.
 */
package builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.math.IntNum;
import gnu.text.Char;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The procedures that builder_2 exports: graph, module analysis, strings, and their ModuleMethod dispatch. */
class ModuleProceduresTest {
  @TempDir
  Path dir;

  /**
   * Follows the cdr chain until LList.Empty; any element that is not a Pair fails the cast.
   */
  static List<Object> list(Object schemeList) {
    List<Object> items = new ArrayList<>();
    for (Object p = schemeList; p != LList.Empty; p = ((Pair) p).cdr)
      items.add(((Pair) p).car);
    return items;
  }

  /**
   * Each edge's from node must come earlier in order than its to node, which is the property a
   * topological order has to keep.
   */
  static void assertEachNodeBeforeItsTargets(Object graph, List<Object> order) {
    for (Object edge : list(builder_2.getEdges(graph)))
      assertTrue(order.indexOf(builder_2.getNodeFrom(edge)) < order.indexOf(builder_2.getNodeTo(edge)), order + " " + edge);
  }

  // graph

  @Test
  void topologicalSortListsEachNodeBeforeTheNodesItHasEdgesTo() {
    Pair graph = builder_2.buildGraph1();
    List<Object> order = list(builder_2.topologicalSort(graph));
    assertEquals(5, order.size());
    assertTrue(order.containsAll(List.of("a", "b", "c", "d", "e")));
    // Only the first place is fixed; the rest may come in any order that keeps every edge's
    // direction.
    assertEquals("a", order.get(0));
    assertEachNodeBeforeItsTargets(graph, order);
  }

  @Test
  void removeNodeDropsTheNodeAndItsEdges() {
    Pair graph = builder_2.testRemoveNode();
    assertEquals(List.of("e", "d", "c", "b"), list(builder_2.getNodes(graph)));
    List<Object> edges = list(builder_2.getEdges(graph));
    assertEquals(4, edges.size());
    for (Object edge : edges)
      assertTrue(builder_2.getNodeFrom(edge) != "a" && builder_2.getNodeTo(edge) != "a");
  }

  @Test
  void topologicalSortStopsAtACycle() {
    Object nodes = builder_2.addNode("z", builder_2.addNode("y", builder_2.addNode("x", LList.Empty)));
    Object edges = builder_2.addEdge(builder_2.makeEdge("x", "y"),
        builder_2.addEdge(builder_2.makeEdge("y", "z"), builder_2.addEdge(builder_2.makeEdge("z", "y"), LList.Empty)));
    // Only x has no incoming edge. Once x is taken, y and z still each have an edge from the
    // other, so the sort must end with just x instead of looping or throwing.
    assertEquals(List.of("x"), list(builder_2.topologicalSort(builder_2.makeGraph(nodes, edges))));
  }

  // module analysis

  @Test
  void requiredModulesAreTheSymbolsOfTheRequireForms() throws IOException {
    Path file = dir.resolve("m.scm");
    // Each decoy require sits in a line comment, a block comment, a string, or after a #; datum
    // comment, and (require "x.scm") names a file rather than a module symbol. The #\( character
    // literal must not be taken as the start of a form.
    Files.writeString(file, "; (require <in.comment>)\n#| (require <in.block>) |#\n(require <a.b>)\n(require \"x.scm\")\n"
        + "(define (f) (list \"(require <in.string>)\" #\\( 'x))\n#;(require <datum.comment>)\n");
    List<Object> required = list(builder_2.requiredModules(file.toString()));
    assertEquals(List.of("<a.b>"), required);
    assertSame("<a.b>", required.get(0));
  }

  @Test
  void moduleNamesPrefixesAndFileNames() {
    // The source prefix is dropped, slashes become dots and .scm is removed, so SRC/a/b/c.scm
    // gives <a.b.c>, whose prefix is a.b without the brackets.
    String name = builder_2.getModuleName(new FString("SRC/a/b/c.scm"), new FString("SRC/"));
    assertSame("<a.b.c>", name);
    assertEquals("a.b", builder_2.modulePrefix(name).toString());
    assertEquals("a/b/c.scm", builder_2.modulename$To$Filename(name).toString());
    assertEquals("", builder_2.modulePrefix(builder_2.getModuleName(new FString("SRC/c.scm"), new FString("SRC/"))).toString());
  }

  @Test
  void modulesGraphFromDirHasANodePerModuleAndAnEdgePerRequire() throws IOException {
    // Only .scm files under the tree, including the nested geo folder, may become modules.
    // notes.txt, Makefile and the dot file .scm must add no nodes or edges.
    Files.createDirectories(dir.resolve("lib/geo"));
    Files.writeString(dir.resolve("lib/app.scm"), "(require <lib.geo.point>)\n(require <lib.util>)\n");
    Files.writeString(dir.resolve("lib/util.scm"), "(define (id x) x)\n");
    Files.writeString(dir.resolve("lib/geo/point.scm"), "(require <lib.util>)\n");
    Files.writeString(dir.resolve("lib/notes.txt"), "(require <lib.notes>)\n");
    Files.writeString(dir.resolve("lib/Makefile"), "all:\n");
    Files.writeString(dir.resolve("lib/.scm"), "(require <lib.hidden>)\n");

    Pair graph = builder_2.modulesGraphFromDir(new FString(dir + "/"));

    List<Object> nodes = list(builder_2.getNodes(graph));
    assertEquals(3, nodes.size());
    assertTrue(nodes.containsAll(List.of("<lib.app>", "<lib.util>", "<lib.geo.point>")));
    List<String> edges = new ArrayList<>();
    for (Object edge : list(builder_2.getEdges(graph))) {
      // An edge's target must be the very node object, not an equal copy, hence the == comparison.
      assertTrue(nodes.stream().anyMatch(node -> node == builder_2.getNodeTo(edge)), "edge to a node object");
      edges.add(builder_2.getNodeFrom(edge) + " " + builder_2.getNodeTo(edge));
    }
    edges.sort(null);
    assertEquals(List.of("<lib.app> <lib.geo.point>", "<lib.app> <lib.util>", "<lib.geo.point> <lib.util>"), edges);
  }

  // strings

  @Test
  void stringIndexOfAndLastOfGiveTheFirstAndLastIndex() {
    FString string = new FString("a.b.c");
    // Indices count from zero, so the dots in a.b.c are at 1 and 3. A missing character gives #f,
    // not -1.
    assertEquals(IntNum.make(1), builder_2.stringIndexOf(string, Char.make('.')));
    assertEquals(IntNum.make(3), builder_2.stringLastOf(string, Char.make('.')));
    assertEquals(Boolean.FALSE, builder_2.stringIndexOf(string, Char.make('/')));
    assertEquals(Boolean.FALSE, builder_2.stringLastOf(string, Char.make('/')));
  }

  // dispatch through the ModuleMethod fields, as Scheme callers reach the procedures

  @Test
  void moduleMethodsCallTheirProcedures() {
    Pair graph = builder_2.buildGraph1();
    // The $Mn field names are Kawa's mangling of hyphens, so these fields are the procedures that
    // Scheme sees as topological-sort, make-edge and so on. Calling them through applyN must match
    // the static methods.
    assertEquals(list(builder_2.topologicalSort(graph)), list(builder_2.topological$Mnsort.apply1(graph)));
    Pair edge = (Pair) builder_2.make$Mnedge.apply2("a", "b");
    assertEquals("a", builder_2.get$Mnnode$Mnfrom.apply1(edge));
    assertEquals("b", builder_2.get$Mnnode$Mnto.apply1(edge));
    assertEquals(IntNum.make(3), builder_2.string$Mnlast$Mnof.apply2(new FString("a.b.c"), Char.make('.')));
  }
}
