/*
 * JPA entity for padrao.fat_diretiva_regra, keyed by the composite FatDiretivaRegraPK of its own
 * id and its fat_diretiva id. Besides descricao and tipoEntradaDados, it owns a list of
 * propriedade strings kept in a separate table, and equality comes from the key object alone.
 */
package com.zalralia.domain.padrao;

import javax.persistence.JoinColumn;
import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_diretiva_regra", schema = "padrao")
public class FatDiretivaRegra {

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "tipoentradadados")
  private String tipoEntradaDados;

  /**
   * Each string is a row of fat_diretiva_regra_propriedade joined on both key columns. No order
   * column is mapped, so the order of the list is not stored in the table.
   */
  @ElementCollection
  @CollectionTable(name = "fat_diretiva_regra_propriedade", schema = "padrao",
      joinColumns = {
          @JoinColumn(name = "fat_diretiva_regra_id", referencedColumnName = "id"),
          @JoinColumn(name = "fat_diretiva_id", referencedColumnName = "fat_diretiva_id")})
  @Column(name = "propriedade")
  private List<String> propriedades = new ArrayList<>();

  @EqualsAndHashCode.Include
  @EmbeddedId
  private FatDiretivaRegraPK id;

  /** As the choice of Insert prop shows it, e.g. "1230 - 10-MARKETPLACE". */
  @Override
  public String toString() {
    // Needs the key set first: with a null id this throws NullPointerException.
    return id.getId() + " - " + descricao;
  }

}
