// Replaces the maker's library class (chain of exceptions); written from the project's calls.
package com.infokaw.jk.util;

import java.util.ArrayList;
import java.util.List;

/** Collects exceptions; getOriginalMessage gives the message of the exception at the root of a cause chain. */
public class ExceptionChain {
  private final List<Exception> exceptions = new ArrayList<>();

  public ExceptionChain() { }

  public void append(Exception e) { exceptions.add(e); }

  public List<Exception> getExceptions() { return exceptions; }

  /** The message of the innermost cause that has one (the exception's own message otherwise). */
  public static String getOriginalMessage(Exception e) {
    String msg = e.getMessage();
    for (Throwable t = e.getCause(); t != null && t != t.getCause(); t = t.getCause())
      if (t.getMessage() != null) msg = t.getMessage();
    return msg;
  }
}
