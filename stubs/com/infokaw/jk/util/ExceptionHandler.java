// Replaces the maker's com.infokaw.jk.util.ExceptionHandler; written from the project's implementations.
package com.infokaw.jk.util;

/** Receives the exception of a failed data-set operation (implemented by the project's save actions). */
public interface ExceptionHandler {
  void handleException(java.lang.Exception p0);
}
