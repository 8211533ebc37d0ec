// Replaces the maker's (unpublished) KawDbTextField tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Campo de texto ligado a uma coluna do registro corrente: mostra o valor (datas dd/MM/yyyy,
 * decimais 1.234,56) e grava o texto digitado ao sair do campo ou com Enter.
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
 * <li>{@code enableClearAll} - seleciona todo o texto ao entrar no campo (digitar substitui);</li>
 * <li>{@code fieldNotEdit} - "true" deixa o campo so de leitura.</li>
 * </ul>
 */
public class KawDbTextField<T> extends JTextField implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));
  private boolean limpaTudo;

  public KawDbTextField() {
    super();
    addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        if (limpaTudo)
          selectAll();
      }

      @Override
      public void focusLost(FocusEvent e) {
        vinculo.grava();
      }
    });
    addActionListener(e -> vinculo.grava());
  }

  public void setEnableClearAll(boolean limpaTudo) {
    this.limpaTudo = limpaTudo;
  }

  /** "true": o usuario nao edita o campo; "false": edita. */
  public void setFieldNotEdit(String naoEdita) {
    setEditable(!Boolean.parseBoolean(naoEdita.trim()));
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
