/*
 * Composite key of a product price: the product, the table number and the price list.
 */
package com.zalralia.domain.empresa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality covers all three fields, so whether two keys match depends on FatProduto's and
 * FatListaPreco's own equals. JPA requires an embedded id to be Serializable.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Embeddable
public class FatProdutoPrecoPK implements Serializable {

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto fatProduto;

  @Column(name = "fat_listapre_tabela_tabela_id")
  private Integer tabela;

  /**
   * Unlike fatProduto, this association is kept in toString.
   */
  @ManyToOne
  @JoinColumn(name = "fat_listapre_tabela_fat_listapre_id")
  private FatListaPreco listaPreco;
}
