/*
 * Maps a row of fat_docto_pa that ties a product on a FatDoctoC to a FatDoctoPc and records three
 * quantities for it: qtde, qtde_cancelada and qtde_naoatendida. The three links are independent
 * many-to-one joins kept out of toString, and the database-assigned id is the row's only identity
 * for equals.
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
@Table(name = "fat_docto_pa")
public class FatDoctoPa {

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto fatProduto;

  /**
   * Joins on fat_docto_pc_controle to FatDoctoPc's primary key, which is that row's document
   * control number.
   */
  @ManyToOne
  @JoinColumn(name = "fat_docto_pc_controle")
  @ToString.Exclude
  private FatDoctoPc fatDoctoPc;

  @Column(name = "qtde")
  private BigDecimal qtde;

  @Column(name = "qtde_cancelada")
  private BigDecimal qtdeCancelada;

  @Column(name = "qtde_naoatendida")
  private BigDecimal qtdeNaoatendida;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

}
