// Replaces the maker's (unpublished) KawDbLabel tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

import javax.swing.JLabel;

/**
 * Rotulo que mostra o valor de uma coluna do registro corrente (so leitura). Sem data set e um
 * JLabel comum (a tela escreve o texto).
 *
 * <p>Atributos do descritor:
 * <ul>
 * <li>{@code columnName} - coluna do data set;</li>
 * <li>{@code columnTableName} - id da KawDbTable cujo data set o campo mostra (a tela liga o campo a
 * {@code find(columnTableName).getCurrentQDS()});</li>
 * <li>{@code columnDataType} - codigo de tipo (4 int, 5 long, 10 decimal, 11 boolean, 13 data, 16
 * texto; sem ele, o tipo da coluna no data set);</li>
 * <li>{@code columnRequired} - coluna obrigatoria (a tela pinta o fundo); {@code columnDefault} -
 * valor padrao da coluna.</li>
 * </ul>
 */
public class KawDbLabel extends JLabel {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));

  public KawDbLabel() {
    super();
  }

  public String getColumnName() {
    return vinculo.getNomeColuna();
  }

  public void setColumnName(String coluna) {
    vinculo.setNomeColuna(coluna);
  }

  public Column getCurrentColumn() {
    return vinculo.getColuna();
  }

  public void setColumnTableName(String tabela) {
    vinculo.getColuna().setTableName(tabela);
  }

  public void setColumnDataType(int tipo) {
    vinculo.getColuna().setDataType(tipo);
  }

  public void setColumnRequired(boolean obrigatoria) {
    vinculo.getColuna().setRequired(obrigatoria);
  }

  public void setColumnDefault(String padrao) {
    vinculo.getColuna().setDefault(padrao);
  }

  public void setDataSet(QueryDataSet dataSet) {
    vinculo.setDataSet(dataSet);
  }
}
