/*
 * Maps one accounting account of contab_conta, linked through root_id to another account in the
 * same table. merge copies another account's bean properties onto this one. Equality and hashing
 * use the id once the row is saved, and identity before that.
 */
package com.zalralia.domain.empresa;

import java.io.Serializable;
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
@Table(name = "contab_conta")
public class ContabConta implements Serializable {

  @Column(name = "classificacao")
  private String classificacao;

  @Column(name = "codigo")
  private Integer codigo;

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "descricao_indentado")
  private String descricaoIndentado;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "classificacao_code")
  private String classificacaoCode;

  @Column(name = "desativado")
  private Boolean desativado;

  @Column(name = "parent")
  private Boolean parent;

  /**
   * Self-reference: root points to another ContabConta row. It is excluded from toString so that
   * printing never walks the chain of accounts.
   */
  @ManyToOne
  @JoinColumn(name = "root_id")
  @ToString.Exclude
  private ContabConta root;

  public ContabConta merge(ContabConta other) {
    // Copies every readable and writable property, including id and the root reference, so this
    // object takes on the other's identity.
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Code and description, as the account columns show them. */
  public String getCodigoDescricao() {
    // Example: codigo 12 and descricao Caixa give "12 - Caixa"; a null part prints as "null".
    return codigo + " - " + descricao;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof ContabConta && id != null && id != 0 && id.equals(((ContabConta) o).id);
  }

  @Override
  public int hashCode() {
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
