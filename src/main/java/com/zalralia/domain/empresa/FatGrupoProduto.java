/*
 * Maps one row of fat_grupoprodutos, a product group that can point to another group of the same
 * table as its root. merge copies an edited group onto this instance, and equals and hashCode key
 * on the database id.
 */
package com.zalralia.domain.empresa;

import java.util.Objects;

import org.hibernate.annotations.DynamicInsert;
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
@DynamicInsert
@Table(name = "fat_grupoprodutos")
public class FatGrupoProduto {

  @Column(name = "classificacao")
  private String classificacao;

  @Column(name = "desativado")
  private Boolean desativado;

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Self-reference to another row of the same table through root_id; left out of toString so
   * printing a group does not walk the root chain.
   */
  @ManyToOne
  @JoinColumn(name = "root_id")
  @ToString.Exclude
  private FatGrupoProduto root;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "classificacao_code")
  private String classificacaoCode;

  @Column(name = "cores")
  private String cores;

  @Column(name = "ecommerce")
  private Boolean ecommerce;

  @Column(name = "parent")
  private Boolean parent;

  @Column(name = "tamanhos")
  private String tamanhos;

  /**
   * Copies every readable property of other onto this, including id, uuid and null values, and
   * returns this so calls can chain.
   */
  public FatGrupoProduto merge(FatGrupoProduto other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** A saved row equals the one with its id; one not saved yet only itself. */
  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof FatGrupoProduto && id != null && id != 0 && id.equals(((FatGrupoProduto) o).getId());
  }

  /**
   * A null or 0 id gives 0, so all unsaved groups share one hash value while equals still keeps
   * them apart.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(id);
  }

}
