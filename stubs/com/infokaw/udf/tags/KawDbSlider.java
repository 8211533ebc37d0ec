// Replaces the maker's (unpublished) KawDbSlider tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import javax.swing.JSlider;

/**
 * Controle deslizante ligado a uma coluna numerica do registro corrente; grava quando o usuario
 * solta o controle.
 *
 * <p>Atributos do descritor (alem de minimum, maximum etc. do JSlider):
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
public class KawDbSlider extends JSlider implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::getValue,
      v -> setValue(v instanceof Number ? ((Number) v).intValue() : getMinimum()));

  public KawDbSlider() {
    super();
    addChangeListener(e -> {
      if (!getValueIsAdjusting())
        vinculo.grava();
    });
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
