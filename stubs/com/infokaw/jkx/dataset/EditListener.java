// Replaces the maker's library interface (edit events of a data set); written from the project's calls.
package com.infokaw.jkx.dataset;

/** Edit events of a data set: the -ing events may veto by throwing; the errors report a vetoed operation. */
public interface EditListener {
  void added(DataSet p0);
  void adding(DataSet p0, ReadWriteRow p1) throws java.lang.Exception;
  void canceling(DataSet p0) throws java.lang.Exception;
  void deleted(DataSet p0);
  void deleting(DataSet p0) throws java.lang.Exception;
  void inserted(DataSet p0);
  void inserting(DataSet p0) throws java.lang.Exception;
  void modifying(DataSet p0) throws java.lang.Exception;
  void updated(DataSet p0);
  void updating(DataSet p0, ReadWriteRow p1, ReadRow p2) throws java.lang.Exception;
  void addError(DataSet p0, ReadWriteRow p1, DataSetException p2, com.infokaw.jk.util.ErrorResponse p3);
  void deleteError(DataSet p0, DataSetException p1, com.infokaw.jk.util.ErrorResponse p2);
  void editError(DataSet p0, Column p1, Variant p2, DataSetException p3, com.infokaw.jk.util.ErrorResponse p4);
  void updateError(DataSet p0, ReadWriteRow p1, DataSetException p2, com.infokaw.jk.util.ErrorResponse p3);
}
