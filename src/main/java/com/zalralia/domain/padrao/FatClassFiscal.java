/*
 * JPA entity for padrao.fat_classfiscal with a text id and a descricao. The id has no generator,
 * so callers set it before persisting, and equals and hashCode use it alone.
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
@Table(name = "fat_classfiscal", schema = "padrao")
public class FatClassFiscal {

  @Column(name = "descricao")
  private String descricao;

  @Id
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private String id;

}
