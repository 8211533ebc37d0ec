// Replaces the maker's library class (empty edit listener to extend); written from the project's calls.
package com.infokaw.jkx.dataset;

/** An edit listener that does nothing; the project's edit listeners extend it. */
public class EditAdapter implements EditListener {
  public EditAdapter() { }
  public void added(DataSet p0) { }
  public void adding(DataSet p0, ReadWriteRow p1) throws java.lang.Exception { }
  public void canceling(DataSet p0) throws java.lang.Exception { }
  public void deleted(DataSet p0) { }
  public void deleting(DataSet p0) throws java.lang.Exception { }
  public void inserted(DataSet p0) { }
  public void inserting(DataSet p0) throws java.lang.Exception { }
  public void modifying(DataSet p0) throws java.lang.Exception { }
  public void updated(DataSet p0) { }
  public void updating(DataSet p0, ReadWriteRow p1, ReadRow p2) throws java.lang.Exception { }
  public void addError(DataSet p0, ReadWriteRow p1, DataSetException p2, com.infokaw.jk.util.ErrorResponse p3) { }
  public void deleteError(DataSet p0, DataSetException p1, com.infokaw.jk.util.ErrorResponse p2) { }
  public void editError(DataSet p0, Column p1, Variant p2, DataSetException p3, com.infokaw.jk.util.ErrorResponse p4) { }
  public void updateError(DataSet p0, ReadWriteRow p1, DataSetException p2, com.infokaw.jk.util.ErrorResponse p3) { }
}
