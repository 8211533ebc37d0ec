package com.zalralia.fat.nfe;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Tabela CODIGOS_ANP.CSV : Código e Descricao dos Produtos da Nota Fiscal
 * 
 * 
 *         Classe POJO 
 *         Mapeamento CSV Jackson CSV
 */

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CodigosAnpCSV {

  /**
   * All columns, including the validity dates, are held as plain strings; nothing is parsed or
   * validated here.
   */
  public String familia;
  public String grupo;
  public String subGrupo;
  public String subSubgrupo;
  public String produto;
  public String codigo;
  public String unidadeDeGrandeza;
  public String unidadeDeMedidaSIMP;
  public String ramo;
  public String dataInicioValidade;
  public String dataFinalValidade;

}
