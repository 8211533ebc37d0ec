/*
 * JPA entity for padrao.fat_serie: codigo, descricao, natureza, serieModelo and a Long numbering
 * range under a database-generated id, with equals and hashCode over id only.
 */
package com.zalralia.domain.padrao;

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
@Table(name = "fat_serie", schema = "padrao")
public class FatSerie {

  @Column(name = "codigo")
  private String codigo;

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "natureza")
  private String natureza;

  /**
   * Both bounds are nullable Longs. Nothing here checks that numeracaoInicial is at most
   * numeracaoFinal, and unboxing a null bound throws NullPointerException.
   */
  @Column(name = "numeracaofinal")
  private Long numeracaoFinal;

  @Column(name = "numeracaoinicial")
  private Long numeracaoInicial;

  @Column(name = "seriemodelo")
  private String serieModelo;

}
