/*
 * Maps a standalone row of fat_encargopadrao holding a description and six BigDecimal amounts,
 * with no links to other entities and no logic. Nothing here derives one amount from another; each
 * is read and written as it is stored.
 */
package com.zalralia.domain.empresa;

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
@Table(name = "fat_encargopadrao")
public class FatEncargoPadrao {

  @Column(name = "acrescfin")
  private BigDecimal acrescfin;

  @Column(name = "comissao")
  private BigDecimal comissao;

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "despop")
  private BigDecimal despop;

  /**
   * Assigned by the database on insert; it is the only field in equals and hashCode.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "outros")
  private BigDecimal outros;

  @Column(name = "subtotimp")
  private BigDecimal subtotimp;

  @Column(name = "totencarg")
  private BigDecimal totencarg;

}
