// Stand-in for Kawa 1.x's kawa.lib.system, written for the builder (not Kawa's code).
package kawa.lib;

/** Imported by builder_2; nothing of it is called. */
public class system {
}
