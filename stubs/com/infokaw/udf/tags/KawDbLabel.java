// Replaces the maker's (unpublished) KawDbLabel tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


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
public class KawDbLabel extends JLabel implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getText, v -> setText(VinculoColuna.formata(v)));

  public KawDbLabel() {
    super();
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
