// Replaces the maker's com.infokaw.jkx.dataset.ResolverResponse; written from the project's calls (ResolverAdapter* listeners).
package com.infokaw.jkx.dataset;

/**
 * Handed to the ResolverListener before a row is written by Database.saveChanges. A listener
 * that calls abort() stops the save: nothing of it is committed and the rows stay pending.
 */
public class ResolverResponse {

  private boolean abortado;

  public ResolverResponse() { }

  public void abort() {
    this.abortado = true;
  }

  public boolean isAbortado() {
    return abortado;
  }
}
