// Replaces the maker's (unpublished) KawDbTextFieldLookup tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Campo que mostra uma coluna de exibicao de um look-up (ex. a descricao do produto ao lado do
 * codigo), ligado a sua coluna no registro corrente; a tela preenche essa coluna nos campos
 * calculados a partir de columnOriginNameLookupRow.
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
 * <li>{@code columnNameLookupRow} - coluna (do registro) com a chave do look-up a que o campo
 * pertence;</li>
 * <li>{@code columnOriginNameLookupRow} - coluna do data set do look-up cujo valor o campo mostra.</li>
 * </ul>
 */
public class KawDbTextFieldLookup extends JTextField implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));
  private String columnNameLookupRow;
  private String columnOriginNameLookupRow;

  public KawDbTextFieldLookup() {
    super();
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        vinculo.grava();
      }
    });
    addActionListener(e -> vinculo.grava());
  }

  public String getColumnNameLookupRow() {
    return columnNameLookupRow;
  }

  public void setColumnNameLookupRow(String coluna) {
    this.columnNameLookupRow = coluna;
  }

  public String getColumnOriginNameLookupRow() {
    return columnOriginNameLookupRow;
  }

  public void setColumnOriginNameLookupRow(String coluna) {
    this.columnOriginNameLookupRow = coluna;
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
