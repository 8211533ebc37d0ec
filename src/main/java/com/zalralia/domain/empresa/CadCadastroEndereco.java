/*
 * Maps an address of a cad_cadastro row with the cobranca, entrega and padrao flags. merge copies
 * another instance's properties in. equals and hashCode treat saved rows as equal by id and
 * unsaved ones as equal only to themselves.
 */
package com.zalralia.domain.empresa;

import com.zalralia.domain.padrao.CadMun;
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
@Table(name = "cad_cadastro_endereco")
public class CadCadastroEndereco {

  @ManyToOne
  @JoinColumn(name = "cad_mun_id")
  @ToString.Exclude
  private CadMun cadMun;

  /**
   * Separate from the cad_cadastro_id column below. The two mappings are independent, so setting
   * cadCadastro does not fill cadastroId, and setting cadastroId does not fill cadCadastro.
   */
  @Column(name = "cadastro_id")
  private Integer cadastroId;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @Column(name = "bairro")
  private String bairro;

  @Column(name = "cep")
  private String cep;

  @Column(name = "cobranca")
  private Boolean cobranca;

  @Column(name = "complemento")
  private String complemento;

  @Column(name = "endereco")
  private String endereco;

  @Column(name = "entrega")
  private Boolean entrega;

  @Column(name = "numero")
  private String numero;

  @Column(name = "obs_telefone1")
  private String obsTelefone1;

  @Column(name = "padrao")
  private Boolean padrao;

  @Column(name = "telefone1")
  private String telefone1;

  /**
   * Copies all properties, including id and cadCadastro, so this instance takes on other's
   * identity and hash.
   */
  public CadCadastroEndereco merge(CadCadastroEndereco other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof CadCadastroEndereco && id != null && id != 0 && id.equals(((CadCadastroEndereco) o).id);
  }

  @Override
  public int hashCode() {
    // Follows equals: the value switches from the identity hash to the id hash when an id is
    // assigned. Do not keep unsaved instances in hash sets across a save.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
