// Stand-in for Kawa 1.x's kawa.lib.ports, written for the builder (not Kawa's code).
package kawa.lib;

import gnu.lists.FString;
import gnu.lists.FVector;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.InPort;
import gnu.math.IntNum;
import gnu.text.Char;
import gnu.text.Path;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;

/** Ports: opening a file, the Scheme reader, and display. */
public class ports {
  /** The end-of-file object, which read gives at the end of a port and for #!eof. */
  static final Object EOF = new Object() {
    public String toString() {
      return "#!eof";
    }
  };
  private static final Object CLOSE = new Object();
  private static final Object DOT = new Object();

  public static InPort openInputFile(Path path) {
    try {
      // The whole file is read into memory when the port is opened, while Kawa's port reads the
      // file as it goes.
      return new InPort(Files.readString(path.file.toPath()));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static boolean isEofObject(Object x) {
    return x == EOF;
  }

  public static void display(Object x) {
    // This prints straight to System.out, while Kawa's display writes to the current output port.
    System.out.print(x);
  }

  /** The next datum: symbols are interned Strings, strings FStrings, integers IntNums. */
  public static Object read(InPort in) {
    Object datum = readItem(in);
    if (datum == CLOSE || datum == DOT)
      throw new IllegalStateException("unexpected ')' or '.'");
    return datum;
  }

  private static Object readItem(InPort in) {
    int c = in.read();
    while (Character.isWhitespace(c) || c == ';') {
      while (c == ';' && in.peek() != '\n' && in.peek() != -1)
        in.read();
      c = in.read();
    }
    switch (c) {
      case -1:
        return EOF;
      case '(': case '[':
        return readList(in);
      case ')': case ']':
        return CLOSE;
      case '\'':
        return quoted("quote", in);
      case '`':
        return quoted("quasiquote", in);
      case ',':
        if (in.peek() != '@')
          return quoted("unquote", in);
        in.read();
        return quoted("unquote-splicing", in);
      case '"':
        return readString(in);
      case '#':
        switch (in.peek()) {
          case '|':
            skipBlockComment(in);
            return readItem(in);
          case ';':
            in.read();
            read(in);
            return readItem(in);
          case '\\':
            in.read();
            return readChar(in);
          case '(':
            in.read();
            return toVector(readList(in));
        }
    }
    String token = readToken(in, c);
    switch (token) {
      case ".":
        return DOT;
      case "#t": case "#true":
        return Boolean.TRUE;
      case "#f": case "#false":
        return Boolean.FALSE;
      case "#!eof":
        return EOF;
    }
    // Only decimal integers become numbers in this stub, so a token such as 1.5 or 1/2 reads as a
    // symbol, unlike Kawa, which reads it as a number.
    return token.matches("[+-]?[0-9]+") ? new IntNum(new BigInteger(token)) : token.intern();
  }

  /** The rest of a list after its open bracket, a dotted tail included. */
  private static Object readList(InPort in) {
    Pair head = new Pair(null, LList.Empty);
    Pair last = head;
    for (;;) {
      Object datum = readItem(in);
      if (datum == CLOSE)
        return head.cdr;
      if (datum == EOF)
        throw new IllegalStateException("end of file inside a list");
      if (datum == DOT) {
        last.cdr = read(in);
        if (readItem(in) != CLOSE)
          throw new IllegalStateException("expected ')' after the tail of a dotted list");
        return head.cdr;
      }
      last.cdr = new Pair(datum, LList.Empty);
      last = (Pair) last.cdr;
    }
  }

  private static Pair quoted(String name, InPort in) {
    return new Pair(name, new Pair(read(in), LList.Empty));
  }

  private static FVector toVector(Object list) {
    ArrayList<Object> elements = new ArrayList<>();
    for (; list != LList.Empty; list = ((Pair) list).cdr)
      elements.add(((Pair) list).car);
    return new FVector(elements.toArray());
  }

  /** A token: its first character, then all up to a delimiter. */
  private static String readToken(InPort in, int first) {
    StringBuilder token = new StringBuilder().appendCodePoint(first);
    for (int c = in.peek(); c != -1 && !Character.isWhitespace(c) && "()[]\";".indexOf(c) < 0; c = in.peek())
      token.appendCodePoint(in.read());
    return token.toString();
  }

  private static FString readString(InPort in) {
    StringBuilder text = new StringBuilder();
    for (int c = in.read(); c != '"'; c = in.read()) {
      if (c == -1)
        throw new IllegalStateException("end of file inside a string");
      if (c == '\\') {
        c = in.read();
        switch (c) {
          case 'n': c = '\n'; break;
          case 't': c = '\t'; break;
          case 'r': c = '\r'; break;
          case 'a': c = 7; break;
          case 'x':
            StringBuilder hex = new StringBuilder();
            for (int h = in.read(); h != ';' && h != -1; h = in.read())
              hex.appendCodePoint(h);
            c = Integer.parseInt(hex.toString(), 16);
            break;
          default:
            if (Character.isWhitespace(c)) {
              // a line continuation: the line break and the white space around it are dropped
              while (Character.isWhitespace(in.peek()))
                in.read();
              continue;
            }
        }
      }
      text.appendCodePoint(c);
    }
    return new FString(text.toString());
  }

  private static Char readChar(InPort in) {
    int first = in.read();
    String name = readToken(in, first);
    if (name.codePointCount(0, name.length()) == 1)
      return Char.make(first);
    switch (name) {
      case "space": return Char.make(' ');
      case "newline": case "linefeed": return Char.make('\n');
      case "tab": return Char.make('\t');
      case "return": return Char.make('\r');
      case "nul": case "null": return Char.make(0);
      case "alarm": return Char.make(7);
      case "backspace": return Char.make(8);
      case "escape": case "altmode": return Char.make(27);
      case "delete": case "rubout": return Char.make(127);
    }
    if (name.matches("x[0-9a-fA-F]+"))
      return Char.make(Integer.parseInt(name.substring(1), 16));
    throw new IllegalStateException("unknown character #\\" + name);
  }

  /** Skips a #| ... |# comment, which may hold others; the '#' is read, the '|' is next. */
  private static void skipBlockComment(InPort in) {
    in.read();
    int depth = 1;
    int prev = 0;
    while (depth > 0) {
      int c = in.read();
      if (c == -1)
        throw new IllegalStateException("end of file inside a #| comment");
      if (prev == '|' && c == '#') {
        depth--;
        c = 0;
      }
      else if (prev == '#' && c == '|') {
        depth++;
        c = 0;
      }
      prev = c;
    }
  }
}
