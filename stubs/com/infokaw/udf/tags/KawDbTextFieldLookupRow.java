// Replaces the maker's (unpublished) KawDbTextFieldLookupRow tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Campo da chave de um look-up (ex. o codigo do produto), ligado a sua coluna no registro corrente;
 * o look-up (KawLookupButton cujo columnOrigem/columnDestino inclui esta coluna) abre com F1 e
 * copia para o registro as colunas-chave da linha escolhida.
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
 * <li>{@code columnNameLookupKey} - colunas-chave no data set do look-up, separadas por virgula;</li>
 * <li>{@code columnNameRelationLookupKey} - colunas do registro que correspondem a elas, na mesma ordem
 * (sem este atributo a tela usa o tratamento antigo, por columnName).</li>
 * </ul>
 */
public class KawDbTextFieldLookupRow extends JTextField implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));
  private String[] columnNameLookupKey;
  private String[] columnNameRelationLookupKey;

  public KawDbTextFieldLookupRow() {
    super();
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        vinculo.grava();
      }
    });
    addActionListener(e -> vinculo.grava());
  }

  /** As colunas-chave do look-up; null se o descritor nao as deu. */
  public String[] getColumnNameLookupKey() {
    return columnNameLookupKey;
  }

  public void setColumnNameLookupKey(String colunas) {
    this.columnNameLookupKey = ConsultaTag.lista(colunas);
  }

  /** As colunas do registro ligadas as chaves; null se o descritor nao as deu. */
  public String[] getColumnNameRelationLookupKey() {
    return columnNameRelationLookupKey;
  }

  public void setColumnNameRelationLookupKey(String colunas) {
    this.columnNameRelationLookupKey = ConsultaTag.lista(colunas);
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
