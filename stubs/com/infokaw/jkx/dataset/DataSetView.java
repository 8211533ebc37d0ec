// Replaces the maker's library class (independent cursor over another data set's rows); written from the project's calls.
package com.infokaw.jkx.dataset;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A second cursor over the rows of a StorageDataSet: it moves, edits and locates on its own while the
 * data set's own cursor stays where it is; optionally sorted by a SortDescriptor.
 */
public class DataSetView extends DataSet {
  private SortDescriptor sort;
  private List<StorageDataSet.Linha> ordenadas;
  private int versaoOrdenada = -1;

  public DataSetView() { }

  public void setStorageDataSet(QueryDataSet ds) {
    storage = ds;
    current = -1;
    ordenadas = null;
  }

  public StorageDataSet getStorageDataSet() { return storage; }

  public void setSort(SortDescriptor sort) {
    this.sort = sort;
    ordenadas = null;
  }

  @Override
  List<StorageDataSet.Linha> linhas() {
    if (sort == null || storage == null || sort.getKeys().length == 0) return super.linhas();
    if (ordenadas == null || versaoOrdenada != storage.versao) {
      String[] keys = sort.getKeys();
      int[] ords = new int[keys.length];
      for (int i = 0; i < keys.length; i++) ords[i] = ordinal(keys[i]);
      Comparator<StorageDataSet.Linha> cmp = (a, b) -> {
        for (int o : ords) {
          int r = Variant.compare(storage.valor(a, o), storage.valor(b, o));
          if (r != 0) return r;
        }
        return 0;
      };
      ordenadas = new ArrayList<>(storage.linhas);
      ordenadas.sort(cmp);
      versaoOrdenada = storage.versao;
    }
    return ordenadas;
  }
}
