/*
 * JPA entity for padrao.fat_aliquotas: a descricao, a classtributariaId kept as plain text rather
 * than a mapped relation, and an identity id. Lombok supplies accessors and toString, and bases
 * equals and hashCode on id alone, so unsaved rows compare equal.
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
@Table(name = "fat_aliquotas", schema = "padrao")
public class FatAliquotas {

  @Column(name = "classtributaria_id")
  private String classtributariaId;

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

}
