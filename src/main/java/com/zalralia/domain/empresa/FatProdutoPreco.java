/*
 * Maps a product's price in one price-list table, keyed by the composite FatProdutoPrecoPK, with a
 * promotional percentage, a promotional value and an expiry time.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_produto_preco")
public class FatProdutoPreco {

  /**
   * Equality and hash come only from the composite key.
   */
  @EqualsAndHashCode.Include
  @EmbeddedId
  private FatProdutoPrecoPK pk;

  @Column(name = "preco")
  private BigDecimal preco;

  @Column(name = "preco_promocao_perc")
  private BigDecimal precoPromocaoPerc;

  @Column(name = "preco_promocao_validade")
  private LocalDateTime precoPromocaoValidade;

  @Column(name = "preco_promocao_valor")
  private BigDecimal precoPromocaoValor;

  @Column(name = "observacao")
  private String observacao;

}
