/*
 * Maps one product line of a manifest, with its ordered, fulfilled and cancelled quantities.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_romaneio_item")
public class FatRomaneioItem {

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto fatProduto;

  /**
   * Three separate BigDecimal quantities; compare them with compareTo, since equals also checks
   * scale.
   */
  @Column(name = "qtde")
  private BigDecimal qtde;

  @Column(name = "qtde_atendida")
  private BigDecimal qtdeAtendida;

  @Column(name = "qtde_cancelada")
  private BigDecimal qtdeCancelada;

  /**
   * Equality and hash use only this id, so unsaved items with a null id compare equal.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

}
