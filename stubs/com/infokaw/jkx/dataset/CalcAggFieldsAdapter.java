// Replaces the maker's library class (empty aggregate listener to extend); written from the project's calls.
package com.infokaw.jkx.dataset;

/** An aggregate listener that does nothing; the project's aggregate listeners extend it. */
public class CalcAggFieldsAdapter implements CalcAggFieldsListener {
  public CalcAggFieldsAdapter() { }
  public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) { }
  public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) { }
}
