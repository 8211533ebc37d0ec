// Replaces the maker's com.infokaw.jkx.dataset.ResolverListener; written from the project's calls and overrides.
package com.infokaw.jkx.dataset;

/**
 * Called by Database.saveChanges around every row that it writes: the *ing methods before the
 * SQL (they may veto with ResolverResponse.abort()), the *ed methods after it, the *Error methods
 * when the database refuses the row. Every method does nothing unless overridden.
 */
public interface ResolverListener {
  default void insertingRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ResolverResponse p1) { }
  default void updatingRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ReadRow p1, com.infokaw.jkx.dataset.ResolverResponse p2) { }
  default void deletingRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ResolverResponse p1) { }
  default void insertedRow(com.infokaw.jkx.dataset.ReadWriteRow p0) { }
  default void updatedRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ReadRow p1) { }
  default void deletedRow(com.infokaw.jkx.dataset.ReadWriteRow p0) { }
  default void insertError(com.infokaw.jkx.dataset.DataSet p0, com.infokaw.jkx.dataset.ReadWriteRow p1, com.infokaw.jkx.dataset.DataSetException p2, com.infokaw.jk.util.ErrorResponse p3) { }
  default void updateError(com.infokaw.jkx.dataset.DataSet p0, com.infokaw.jkx.dataset.ReadWriteRow p1, com.infokaw.jkx.dataset.ReadRow p2, com.infokaw.jkx.dataset.ReadWriteRow p3, com.infokaw.jkx.dataset.DataSetException p4, com.infokaw.jk.util.ErrorResponse p5) { }
  default void deleteError(com.infokaw.jkx.dataset.DataSet p0, com.infokaw.jkx.dataset.ReadWriteRow p1, com.infokaw.jkx.dataset.DataSetException p2, com.infokaw.jk.util.ErrorResponse p3) { }
}
