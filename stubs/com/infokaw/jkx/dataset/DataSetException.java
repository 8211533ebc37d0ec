// Replaces the maker's library class (unchecked data-set error); written from the project's calls.
package com.infokaw.jkx.dataset;

/** An error raised by a data set: a vetoed edit, a missing column, a refused insert/update/delete. */
public class DataSetException extends RuntimeException {
  private int errorCode = -1;

  public DataSetException() { }

  public DataSetException(String message) { super(message); }

  public DataSetException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public DataSetException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public int getErrorCode() { return errorCode; }
}
