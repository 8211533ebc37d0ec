/*
 * JPA entity for padrao.financ_portador: a descricao under a database-generated id. Lombok gives
 * accessors and id-only equality, so two unsaved rows compare equal.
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
@Table(name = "financ_portador", schema = "padrao")
public class FinancPortador {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "descricao")
  private String descricao;

  /** The table's combo lists the portador by its name. */
  @Override
  public String toString() {
    // With descricao null this returns null itself, not the text "null".
    return descricao;
  }

}
