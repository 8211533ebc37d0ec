/*
 * Mutable holder for a product's price in one price-list table: the list and table ids, the table
 * entity, the price and the balance.
 */
package com.zalralia.domain.adapter;

import com.zalralia.domain.empresa.FatListaPrecoTabela;
import java.math.BigDecimal;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FatProdutoPrecoAdapter {

  private Integer listaId;

  private Integer tabelaId;

  private FatListaPrecoTabela tabela;

  private BigDecimal preco;

  private BigDecimal saldo;
}
