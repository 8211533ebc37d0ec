/*
 * Maps a cad_contato row with a name, one cpf/cnpj text, four phone slots and a desativado flag.
 * merge copies another instance in. Saved instances are equal by id; unsaved ones are equal only
 * to themselves.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@Table(name = "cad_contato")
public class CadContato {

  /**
   * One column for either document type; nothing here checks which kind it holds.
   */
  @Column(name = "cpf_cnpj")
  private String cpfCnpj;

  @Column(name = "email")
  private String email;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "nome")
  private String nome;

  @Column(name = "outros_dados")
  private String outrosDados;

  @Column(name = "telefone1")
  private String telefone1;

  @Column(name = "telefone2")
  private String telefone2;

  @Column(name = "telefone3")
  private String telefone3;

  @Column(name = "telefone4")
  private String telefone4;

  @Column(name = "desativado")
  private Boolean desativado;

  /**
   * Copies every property, id included, and returns this. Null values in other overwrite the
   * values here.
   */
  public CadContato merge(CadContato other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof CadContato && id != null && id != 0 && id.equals(((CadContato) o).id);
  }

  @Override
  public int hashCode() {
    // Switches from the identity hash to the id hash once an id is set, in step with equals.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
