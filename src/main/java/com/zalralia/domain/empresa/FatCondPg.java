/*
 * Maps a payment condition of fat_condpg, together with the installment rows of FatCondPgP that
 * point to it. merge copies another condition's properties onto this one, and each instance is
 * equal only to itself.
 */
package com.zalralia.domain.empresa;

import javax.persistence.OneToMany;
import org.hibernate.annotations.DynamicInsert;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "fat_condpg")
public class FatCondPg {

  @Column(name = "codigo")
  private Integer codigo;

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Inverse side: the foreign key is written from FatCondPgP.fatCondPg, so adding to this list
   * alone stores nothing.
   */
  @OneToMany(mappedBy = "fatCondPg")
  @ToString.Exclude
  private List<FatCondPgP> parcelaList = new ArrayList<>();

  @Column(name = "parcelas")
  private Integer parcelas;

  @Column(name = "perc_desconto_max")
  private BigDecimal percDescontoMax;

  @Column(name = "perc_desconto_min")
  private BigDecimal percDescontoMin;

  @Column(name = "perc_desconto_padrao")
  private BigDecimal percDescontoPadrao;

  @Column(name = "prazoparcelas")
  private String prazoParcelas;

  @Column(name = "vctoapartir")
  private String vctoAPartir;

  @Column(name = "altera_parcela")
  private Boolean alteraParcela;

  /**
   * Only the INSERT writes the uuid; later updates never change it.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "arred_parcela")
  private Boolean arredParcela;

  @Column(name = "desativado")
  private Boolean desativado;

  @Column(name = "ecommerce")
  private Boolean ecommerce;

  public boolean isAlteraParcela() {
    // A null column reads as false.
    return alteraParcela != null && alteraParcela;
  }

  public FatCondPg merge(FatCondPg other) {
    // Copies id and the parcelaList reference too, so afterwards both objects share the same list.
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /**
   * Each copy equals only itself: the screens read a saved row again (Limpar, a new page), and their
   * BeanPathAdapter keeps its old bean when the new one equals it.
   */
  @Override
  public boolean equals(Object o) {
    return this == o;
  }

  @Override
  public int hashCode() {
    // Matches identity equality, so two loads of the same row hash apart.
    return System.identityHashCode(this);
  }

}
