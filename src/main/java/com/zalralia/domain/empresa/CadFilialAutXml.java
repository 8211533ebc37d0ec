/*
 * Maps a row pairing a branch with a cad_cadastro record, with equality on id alone.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "cad_filial_aut_xml")
public class CadFilialAutXml {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial filial;

  /**
   * Unlike filial, this link is included in toString, so printing this entity also prints the
   * CadCadastro.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  private CadCadastro cadastro;

  /**
   * Leaves id null until the insert generates it. Until then, Lombok equality treats two unsaved
   * pairs as equal.
   */
  public CadFilialAutXml(CadFilial filial, CadCadastro cadastro) {
    this.filial = filial;
    this.cadastro = cadastro;
  }
}
