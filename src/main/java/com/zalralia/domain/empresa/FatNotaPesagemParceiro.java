/*
 * Maps a fat_notapesagem_p row: one cadastro's share of a FatNotaPesagem with a percentage and a
 * weight to pay, plus a JavaFX selection flag that is not stored.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_notapesagem_p")
public class FatNotaPesagemParceiro {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /**
   * Several rows can reference the same FatNotaPesagem, so one note can have many of these
   * entries.
   */
  @ManyToOne
  @JoinColumn(name = "fat_notapesagem_id")
  @ToString.Exclude
  private FatNotaPesagem fatNotaPesagem;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  /**
   * Plain id column, not a mapped association, so no fat_condpg row is loaded or checked here.
   */
  @Column(name = "fat_condpg_id")
  private Integer fatCondPgId;

  @Column(name = "percentual")
  private BigDecimal percentual;

  @Column(name = "peso_pagar")
  private BigDecimal pesoPagar;

  /**
   * Transient JavaFX property for UI binding; every new or loaded instance starts unselected, and
   * the value is lost on reload.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty selected = new SimpleBooleanProperty(false);
}
