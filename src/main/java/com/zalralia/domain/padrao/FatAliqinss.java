/*
 * JPA entity for fat_aliqinss in the padrao schema: a description with two rate columns under an
 * identity key.
 */
package com.zalralia.domain.padrao;

import java.math.BigDecimal;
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

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_aliqinss", schema = "padrao")
public class FatAliqinss {

  /**
   * BigDecimal keeps each rate exact as stored.
   */
  @Column(name = "aliquotapfisica")
  private BigDecimal aliquotapfisica;

  @Column(name = "aliquotapjuridica")
  private BigDecimal aliquotapjuridica;

  @Column(name = "descricao")
  private String descricao;

  /**
   * A Long, unlike the Integer keys of the other entities in this schema, and the only field used
   * by equals and hashCode.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Long id;

}
