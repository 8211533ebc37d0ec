// Replaces the maker's (unpublished) column attributes of its data-aware tags; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

/** Os atributos de coluna que os descritores dao aos campos ligados a um data set (ver VinculoColuna). */
public interface CampoColuna {

  VinculoColuna getVinculo();

  default String getColumnName() {
    return getVinculo().getNomeColuna();
  }

  default void setColumnName(String coluna) {
    getVinculo().setNomeColuna(coluna);
  }

  default Column getCurrentColumn() {
    return getVinculo().getColuna();
  }

  default void setColumnTableName(String tabela) {
    getVinculo().getColuna().setTableName(tabela);
  }

  default void setColumnDataType(int tipo) {
    getVinculo().getColuna().setDataType(tipo);
  }

  default void setColumnRequired(boolean obrigatoria) {
    getVinculo().getColuna().setRequired(obrigatoria);
  }

  default void setColumnDefault(String padrao) {
    getVinculo().getColuna().setDefault(padrao);
  }

  default void setDataSet(QueryDataSet dataSet) {
    getVinculo().setDataSet(dataSet);
  }
}
