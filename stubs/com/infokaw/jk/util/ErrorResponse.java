// Replaces the maker's library class (answer object of error events); written from the project's calls.
package com.infokaw.jk.util;

/** Handed to the error events of edit and resolver listeners; the project only receives it. */
public class ErrorResponse {
  public ErrorResponse() { }
}
