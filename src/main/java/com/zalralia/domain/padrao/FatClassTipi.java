/*
 * JPA entity for padrao.fat_classtipi: a codigoNcm with its descricao, four decimal rates, a chave
 * and fonte, and a vigenciaInicio to vigenciaFim span. Lombok builds accessors and toString, and
 * equality rests on the database-generated id only.
 */
package com.zalralia.domain.padrao;

import java.math.BigDecimal;
import java.util.Date;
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
@Table(name = "fat_classtipi", schema = "padrao")
public class FatClassTipi {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "codigoncm")
  private String codigoNcm;

  @Column(name = "descricao")
  private String descricao;

  /**
   * The column name ends in an underscore (versao_), so native SQL must use that spelling, not the
   * field name.
   */
  @Column(name = "versao_")
  private String versao;

  /**
   * BigDecimal.equals also compares scale, so 1.0 and 1.00 differ; compare these four rates with
   * compareTo.
   */
  @Column(name = "aliqest")
  private BigDecimal aliqEst;

  @Column(name = "aliqimp")
  private BigDecimal aliqImp;

  @Column(name = "aliqmun")
  private BigDecimal aliqMun;

  @Column(name = "aliqnac")
  private BigDecimal aliqNac;

  @Column(name = "chave")
  private String chave;

  @Column(name = "datainclusao")
  private Date datainclusao;

  @Column(name = "fonte")
  private String fonte;

  @Column(name = "vigencia_fim")
  private Date vigenciaFim;

  @Column(name = "vigencia_inicio")
  private Date vigenciaInicio;

}
