/*
 * JPA entity for market_place_specification: an identity id plus a code, with equality on id only.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Serializable is required here because MarketPlaceProdutoSpec joins on code, a non-key column,
 * and Hibernate requires the referenced entity to be serializable for that.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "market_place_specification")
public class MarketPlaceSpecification implements java.io.Serializable {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * The column that MarketPlaceProdutoSpec.spec references, so each code should match a single row
   * for that join to resolve.
   */
  @Column(name = "code")
  private String code;

}
