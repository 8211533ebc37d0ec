// Replaces the maker's library interface (calculated-fields listener); written from the project's calls.
package com.infokaw.jkx.dataset;

/** Computes the calculated columns of a row: reads changedRow, writes into calcRow (isPosted: on load/post). */
public interface CalcFieldsListener {
  void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted);
}
