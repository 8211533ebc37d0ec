/*
 * JPA entity for padrao.fat_unmedida, keyed by a text id the caller must set because no generator
 * is declared. Equality uses the id alone.
 */
package com.zalralia.domain.padrao;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "fat_unmedida", schema = "padrao")
public class FatUnmedida {

  @Column(name = "descricao")
  private String descricao;

  @Id
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private String id;

  /**
   * A Boolean, so it may be null, and unboxing it directly then throws NullPointerException.
   */
  @Column(name = "permitefracao")
  private Boolean permitefracao;

}
