// Replaces the maker's (unpublished) KawDbEditorPane tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JEditorPane;

/**
 * Editor (texto ou HTML, conforme o atributo contentType do JEditorPane) ligado a uma coluna de
 * texto do registro corrente; grava ao sair do campo.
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
public class KawDbEditorPane extends JEditorPane implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));

  public KawDbEditorPane() {
    super();
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        vinculo.grava();
      }
    });
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
