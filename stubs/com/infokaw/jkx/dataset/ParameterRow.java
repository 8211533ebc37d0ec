// Replaces the maker's library class (query parameter row); written from the project's calls.
package com.infokaw.jkx.dataset;

/** The named parameters of a query: columns set with setColumns, values with the typed setters. */
public class ParameterRow extends ReadWriteRow {
  public ParameterRow() { }

  /** Sets every parameter back to null. */
  public void clearValues() { java.util.Arrays.fill(values, null); }
}
