/*
 * JPA entity for padrao.financ_banco with descricao, tagBanco and digitoVerificador under a
 * generated id, and FinancAgencia points here. merge copies another instance in, and equals and
 * hashCode are hand-written around the saved id.
 */
package com.zalralia.domain.padrao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@Table(name = "financ_banco", schema = "padrao")
public class FinancBanco {

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "tagbanco")
  private String tagBanco;

  @Column(name = "digito_verificador")
  private String digitoVerificador;

  /**
   * A shallow copy of all bean properties, id included. It returns this so the call can be
   * chained.
   */
  public FinancBanco merge(FinancBanco other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof FinancBanco && id != null && id != 0 && id.equals(((FinancBanco) o).id);
  }

  @Override
  public int hashCode() {
    // Id 0 counts as unsaved like null, matching equals, so the two methods agree: equal saved
    // rows share id.hashCode().
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
