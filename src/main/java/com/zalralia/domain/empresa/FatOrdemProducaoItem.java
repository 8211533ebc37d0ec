/*
 * Maps one item line of a production order: a product with quantity and values, linked to a
 * FatOrdemProducao, with an uppercase random uuid created on demand and the same id-based equality
 * rules as the order.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import java.math.BigDecimal;
import java.util.UUID;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "fat_ordem_producao_item")
public class FatOrdemProducaoItem {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id = 0;

  @ManyToOne
  @JoinColumn(name = "produto_id")
  @ToString.Exclude
  private FatProduto produto;

  @Column(name = "qtde")
  private BigDecimal qtde = BigDecimal.ZERO;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "valor")
  private BigDecimal valor = BigDecimal.ZERO;

  @Column(name = "valor_total")
  private BigDecimal valorTotal = BigDecimal.ZERO;

  /**
   * Many items can reference one FatOrdemProducao; the order has no collection of its items.
   */
  @ManyToOne
  @JoinColumn(name = "ordem_producao_id")
  @ToString.Exclude
  private FatOrdemProducao ordemProducao;

  /**
   * Fills uuid only when blank (null, empty or spaces), so repeated calls keep the first value;
   * the column is not updatable, so a uuid set after the insert is never written.
   */
  public void initializeUUID() {
    if (StringUtils.isBlank(uuid)) {
      uuid = UUID.randomUUID().toString().toUpperCase();
    }
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof FatOrdemProducaoItem && id != null && id != 0 && id.equals(((FatOrdemProducaoItem) o).id);
  }

  /**
   * Same rule as equals: identity hash while id is null or 0, the id's hash once saved.
   */
  @Override
  public int hashCode() {
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
