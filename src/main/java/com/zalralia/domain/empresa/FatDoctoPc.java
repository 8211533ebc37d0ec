/*
 * Maps a row of fat_docto_pc keyed by the control number of its FatDoctoC, so each document has at
 * most one such row. The row adds a CadCadastro, a CadFilial, a type code, a date and a status
 * converted by StatusFatDoctoPcConverter, plus a transient checked flag for JavaFX binding.
 */
package com.zalralia.domain.empresa;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.BooleanProperty;
import javax.persistence.Transient;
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
@Table(name = "fat_docto_pc")
public class FatDoctoPc {

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  /**
   * Not persisted; it is false on every new or loaded instance.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty checked = new SimpleBooleanProperty(false);

  /**
   * Shares its column with the id: with insertable and updatable off, only fatDoctoCControle is
   * written, so setting this link alone does not change the stored key.
   */
  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle", insertable = false, updatable = false)
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  /**
   * No generator, so the control number must be set before the row is saved.
   */
  @Id
  @EqualsAndHashCode.Include
  @Column(name = "fat_docto_c_controle")
  private Long fatDoctoCControle;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial cadFilial;

  /** O codigo de TipoFatDoctoPc. */
  @Column(name = "tipo")
  private String tipo;

  @Column(name = "data_p")
  private java.util.Date dataP;

  @Column(name = "status_p")
  @javax.persistence.Convert(converter = StatusFatDoctoPcConverter.class)
  private com.zalralia.def.StatusFatDoctoPc statusP;

}
