/*
 * Maps padrao.financ_tipocobranca: a descricao under an identity id. Lombok supplies accessors and
 * limits equals and hashCode to id, so unsaved rows compare equal.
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
@Table(name = "financ_tipocobranca", schema = "padrao")
public class FinancTipoCobranca {

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /** The instalments' table shows the kind of collection by its name. */
  @Override
  public String toString() {
    // When descricao is null, the result is null rather than the text "null".
    return descricao;
  }

}
