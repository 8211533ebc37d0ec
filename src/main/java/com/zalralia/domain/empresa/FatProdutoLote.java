/*
 * Maps a product lot with its dates and quantities. It exposes the loteEmAberto flag as a JavaFX
 * property, and edits to that property are written back to the persisted field.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.util.Date;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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
@Table(name = "fat_produto_lote")
public class FatProdutoLote {

  @Column(name = "codigo_agregacao")
  private String codigoAgregacao;

  @Column(name = "data_certificacao")
  private Date dataCertificacao;

  @Column(name = "data_fabricacao")
  private Date dataFabricacao;

  @Column(name = "data_validade")
  private Date dataValidade;

  @Column(name = "fat_docto_c_controle")
  private Long fatDoctoCControle;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "lote")
  private String lote;

  /**
   * Not persisted; getLoteEmAbertoProperty creates it on first use and binds it to loteEmAberto.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty loteEmAbertoProperty;

  /**
   * BigDecimal quantities; compare them with compareTo, since equals also weighs scale (1.0 is not
   * equal to 1.00).
   */
  @Column(name = "qtde")
  private BigDecimal qtde;

  @Column(name = "qtde_atual")
  private BigDecimal qtdeAtual;

  @Column(name = "qtde_cancelada")
  private BigDecimal qtdeCancelada;

  @Column(name = "qtde_saida")
  private BigDecimal qtdeSaida;

  /**
   * May be null after loading; the JavaFX property reads null as false.
   */
  @Column(name = "loteemaberto")
  private Boolean loteEmAberto;

  /**
   * The first call seeds the property from loteEmAberto, where null gives false. It also adds a
   * listener, so toggling the property to true sets the field to true for the next save. A later
   * setLoteEmAberto call does not update a property that was already built.
   */
  public BooleanProperty getLoteEmAbertoProperty() {
    if (loteEmAbertoProperty == null) {
      loteEmAbertoProperty = new SimpleBooleanProperty(Boolean.TRUE.equals(loteEmAberto));
      loteEmAbertoProperty.addListener((observable, oldValue, newValue) -> loteEmAberto = newValue);
    }
    return loteEmAbertoProperty;
  }

}
