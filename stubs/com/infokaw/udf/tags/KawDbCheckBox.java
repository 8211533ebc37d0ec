// Replaces the maker's (unpublished) KawDbCheckBox tag; written from the project's calls and its SwiXml use.
package com.infokaw.udf.tags;


import javax.swing.JCheckBox;

/**
 * Caixa de marcacao ligada a uma coluna boolean do registro corrente; grava a cada clique.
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
public class KawDbCheckBox extends JCheckBox implements CampoColuna {

  private final VinculoColuna vinculo = new VinculoColuna(this, this::isSelected,
      v -> setSelected(v instanceof Boolean ? (Boolean) v : v != null && v.toString().matches("(?i)true|t|s|1")));

  public KawDbCheckBox() {
    super();
    addActionListener(e -> vinculo.grava());
  }

  @Override
  public VinculoColuna getVinculo() {
    return vinculo;
  }
}
