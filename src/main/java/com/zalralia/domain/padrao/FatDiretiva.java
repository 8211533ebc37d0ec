/*
 * Maps padrao.fat_diretiva: a descricao under a database-generated id, with equals and hashCode
 * from id alone and a hand-written toString in place of the Lombok one.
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
@Table(name = "fat_diretiva", schema = "padrao")
public class FatDiretiva {

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /** As the choice of Inserir diretiva shows it, e.g. "157 - Entra desdobramento parcela". */
  @Override
  public String toString() {
    // String concatenation prints a missing part as null: id 157 with no descricao gives "157 -
    // null".
    return id + " - " + descricao;
  }
}
