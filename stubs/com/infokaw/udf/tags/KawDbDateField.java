// Replaces the maker's (unpublished) KawDbDateField tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Campo de data (dd/MM/yyyy) ligado a uma coluna do registro corrente; grava ao sair do campo ou
 * com Enter.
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
public class KawDbDateField extends JTextField implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));

  public KawDbDateField() {
    super();
    vinculo.getColuna().setDataType(VinculoColuna.DATE);
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        vinculo.grava();
      }
    });
    addActionListener(e -> vinculo.grava());
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
