// Replaces the maker's com.infokaw.jkx.sql.dataset.QueryResolver; written from the project's calls (FormView, KawDbTable, the ResolverAdapter* classes).
package com.infokaw.jkx.sql.dataset;

import com.infokaw.jkx.dataset.ResolverListener;

/**
 * How Database.saveChanges writes the rows of the data sets it is set on: the ResolverListener
 * that it calls around each row, and the update mode.
 */
public class QueryResolver {

  /** UPDATE/DELETE find the row by its key columns (row id columns, else the table's primary key). */
  public static final int KEY_COLUMNS = 2;

  private ResolverListener resolverListener;
  private int updateMode = KEY_COLUMNS;

  public QueryResolver() { }

  /** Attaches the listener; there is one at a time, so it replaces the previous one. */
  public void addResolverListener(ResolverListener listener) throws java.util.TooManyListenersException {
    this.resolverListener = listener;
  }

  public void removeResolverListener(ResolverListener listener) {
    if (this.resolverListener == listener) {
      this.resolverListener = null;
    }
  }

  /** The listener currently attached (null if none). */
  public ResolverListener fetchResolverListener() {
    return resolverListener;
  }

  public void setUpdateMode(int updateMode) {
    this.updateMode = updateMode;
  }

  public int getUpdateMode() {
    return updateMode;
  }
}
