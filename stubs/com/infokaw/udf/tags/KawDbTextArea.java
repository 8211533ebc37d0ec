// Replaces the maker's (unpublished) KawDbTextArea tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.infokaw.dbswing.JdbTextArea;

/**
 * Area de texto ligada a uma coluna de texto do registro corrente; grava ao sair do campo.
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
public class KawDbTextArea extends JdbTextArea implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));

  public KawDbTextArea() {
    super();
    setLineWrap(true);
    setWrapStyleWord(true);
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
