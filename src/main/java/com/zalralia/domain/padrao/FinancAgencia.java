/*
 * JPA entity for padrao.financ_agencia: a codigo, dv and nome belonging to one FinancBanco through
 * financ_banco_id. merge overwrites this instance from another, and equals and hashCode are
 * written by hand around the saved id.
 */
package com.zalralia.domain.padrao;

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
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@Table(name = "financ_agencia", schema = "padrao")
public class FinancAgencia {

  @ManyToOne
  @JoinColumn(name = "financ_banco_id")
  @ToString.Exclude
  private FinancBanco banco;

  @Column(name = "codigo")
  private String codigo;

  @Column(name = "dv")
  private String dv;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "nome")
  private String nome;

  /**
   * BeanUtils copies every readable property, id and banco included, so afterwards this equals
   * other whenever other is saved. banco is shared by reference, not copied.
   */
  public FinancAgencia merge(FinancAgencia other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof FinancAgencia && id != null && id != 0 && id.equals(((FinancAgencia) o).id);
  }

  @Override
  public int hashCode() {
    // The hash changes once a new row gets its id: an agencia put in a HashSet with id null, then
    // saved as id 12, is no longer found there.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
