// Replaces the maker's library class (sort order of a view); written from the project's calls.
package com.infokaw.jkx.dataset;

/** The columns a DataSetView is sorted by, in ascending order. */
public class SortDescriptor {
  private final String[] keys;

  public SortDescriptor() { this(new String[0]); }

  public SortDescriptor(String[] keys) { this.keys = keys.clone(); }

  public String[] getKeys() { return keys.clone(); }
}
