// Replaces the maker's com.infokaw.jkx.dataset.ResolverAdapter; written from the project's subclasses.
package com.infokaw.jkx.dataset;

/** ResolverListener whose methods all do nothing; the project's resolvers extend it. */
public class ResolverAdapter implements com.infokaw.jkx.dataset.ResolverListener {
  public ResolverAdapter() { }
  public void insertingRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ResolverResponse p1) { }
  public void updatingRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ReadRow p1, com.infokaw.jkx.dataset.ResolverResponse p2) { }
  public void deletingRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ResolverResponse p1) { }
  public void insertedRow(com.infokaw.jkx.dataset.ReadWriteRow p0) { }
  public void updatedRow(com.infokaw.jkx.dataset.ReadWriteRow p0, com.infokaw.jkx.dataset.ReadRow p1) { }
  public void deletedRow(com.infokaw.jkx.dataset.ReadWriteRow p0) { }
  public void insertError(com.infokaw.jkx.dataset.DataSet p0, com.infokaw.jkx.dataset.ReadWriteRow p1, com.infokaw.jkx.dataset.DataSetException p2, com.infokaw.jk.util.ErrorResponse p3) { }
  public void updateError(com.infokaw.jkx.dataset.DataSet p0, com.infokaw.jkx.dataset.ReadWriteRow p1, com.infokaw.jkx.dataset.ReadRow p2, com.infokaw.jkx.dataset.ReadWriteRow p3, com.infokaw.jkx.dataset.DataSetException p4, com.infokaw.jk.util.ErrorResponse p5) { }
  public void deleteError(com.infokaw.jkx.dataset.DataSet p0, com.infokaw.jkx.dataset.ReadWriteRow p1, com.infokaw.jkx.dataset.DataSetException p2, com.infokaw.jk.util.ErrorResponse p3) { }
}
