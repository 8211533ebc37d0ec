// Replaces the maker's library interface (column change listener); written from the project's calls.
package com.infokaw.jkx.dataset;

/** Told before (validate: an exception vetoes the value) and after (changed) a value of the column is set. */
public interface ColumnChangeListener {
  void changed(DataSet dataSet, Column column, Variant value);
  void validate(DataSet dataSet, Column column, Variant value) throws Exception;
}
