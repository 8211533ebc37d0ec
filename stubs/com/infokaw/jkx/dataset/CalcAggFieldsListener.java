// Replaces the maker's library interface (aggregate listener); written from the project's calls.
package com.infokaw.jkx.dataset;

/**
 * Told after a row was posted (calcAggAdd) or deleted (calcAggDelete); row reads that row and the
 * aggregate columns, resultRow writes aggregate columns (shared by all rows of the data set).
 */
public interface CalcAggFieldsListener {
  void calcAggAdd(ReadRow row, ReadWriteRow resultRow);
  void calcAggDelete(ReadRow row, ReadWriteRow resultRow);
}
