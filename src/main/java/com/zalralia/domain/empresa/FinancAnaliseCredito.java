/*
 * Maps a credit-analysis snapshot for one cadastro: the credit-limit balance, the debt, the
 * largest value with a date, and the first and last purchase values.
 */
package com.zalralia.domain.empresa;

import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import java.math.BigDecimal;
import java.util.Date;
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
@Table(name = "financ_analisecred")
public class FinancAnaliseCredito {

  /**
   * Many analyses may point to the same cadastro; the link is excluded from toString.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadastro;

  /**
   * Equality and hash use only this id, so unsaved analyses with a null id compare equal.
   */
  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "date_maior")
  private Date dateMaior;

  /**
   * BigDecimal amounts may be null; compare them with compareTo when scales may differ.
   */
  @Column(name = "limite_credito_saldo")
  private BigDecimal limiteCreditoSaldo;

  @Column(name = "valor_debito")
  private BigDecimal valorDebito;

  @Column(name = "valor_maior")
  private BigDecimal valorMaior;

  @Column(name = "valor_primeira_compra")
  private BigDecimal valorPrimeiraCompra;

  @Column(name = "valor_utima_compra")
  private BigDecimal valorUtimaCompra;

}
