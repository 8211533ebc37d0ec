/*
 * Maps one classified entry of a bank-account movement: an amount, a nature, a date and a
 * management classification, linked to its FinancCcMovto.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.util.Date;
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
@Table(name = "financ_cc_movcl")
public class FinancCcMovcl {

  /**
   * The join column holds the key of the parent movement.
   */
  @ManyToOne
  @JoinColumn(name = "financ_cc_movto_controle")
  @ToString.Exclude
  private FinancCcMovto financCcMovto;

  @ManyToOne
  @JoinColumn(name = "financ_classificacao_g_id")
  @ToString.Exclude
  private FinancClassificacaoGerencial financClassificacaoG;

  /**
   * The id column is exposed as lancamento; equality and hash use only this field.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer lancamento;

  /**
   * BigDecimal amount; compare it with compareTo when scales may differ.
   */
  @Column(name = "valor")
  private BigDecimal valor;

  @Column(name = "natureza")
  private String natureza;

  @Column(name = "datalcto")
  private Date datalcto;

  /**
   * A plain account id rather than an association, so nothing here ties it to a FinancCc object.
   */
  @Column(name = "financ_cc_id")
  private Integer financCcId;

}
