/*
 * JPA entity for market_place_produto_spec, pairing a FatProduto with a MarketPlaceSpecification
 * and a text value, keyed by identity id. The spec join uses MarketPlaceSpecification's code
 * column instead of its key. Hibernate needs the target entity to be Serializable for such a join,
 * which MarketPlaceSpecification is.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok's builder goes through the all-args constructor and so also accepts id. JPA itself uses
 * the no-args constructor when it loads rows.
 */
@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "market_place_produto_spec")
public class MarketPlaceProdutoSpec {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto produto;

  /** A coluna spec guarda o code da especificacao. */
  @ManyToOne
  @JoinColumn(name = "spec", referencedColumnName = "code")
  private MarketPlaceSpecification spec;

  /**
   * The value is kept as free text, whatever the type of the specification.
   */
  @Column(name = "spec_value")
  private String specValue;

}
