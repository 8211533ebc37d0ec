/*
 * JPA entity for financ_rp_baixas, keyed by an identity id used alone for equality. Each row ties
 * a FinancRp to a FinancRpLctoBaixa and a filial, and holds the payment date and a set of amount
 * columns. Some related keys are mapped as associations, others only as raw numbers.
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
@Table(name = "financ_rp_baixas")
public class FinancRpBaixa {

  @Column(name = "datapgto")
  private Date dataPgto;

  @Column(name = "docto")
  private String docto;

  /**
   * A raw Long, not a relation, so no join to financ_cc_movto is made. FinancRpLctoBaixa maps the
   * same column name as an association instead.
   */
  @Column(name = "financ_cc_movto_controle")
  private Long financCcMovtoControle;

  @ManyToOne
  @JoinColumn(name = "financ_rp_id")
  @ToString.Exclude
  private FinancRp financRp;

  /**
   * Joins through financ_rp_lctobaixa_lcto to FinancRpLctoBaixa's lcto key, not to an id column.
   */
  @ManyToOne
  @JoinColumn(name = "financ_rp_lctobaixa_lcto")
  @ToString.Exclude
  private FinancRpLctoBaixa financRpLctoBaixa;

  @Column(name = "historico")
  private String historico;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "valor_recebido")
  private BigDecimal valorRecebido;

  /**
   * fat_docto_c_controle and fat_transacao_id are bare numbers. FinancRpLctoBaixa, by contrast,
   * maps fat_transacao_id to a FatTransacao entity.
   */
  @Column(name = "fat_docto_c_controle")
  private Long fatDoctoCControle;

  @Column(name = "fat_transacao_id")
  private Integer fatTransacaoId;

  @ManyToOne
  @JoinColumn(name = "filial_id")
  @ToString.Exclude
  private CadFilial filial;

  /**
   * The amount columns are separate BigDecimal fields, and nothing in this class computes any of
   * them from the others.
   */
  @Column(name = "valor_descontos")
  private BigDecimal valorDescontos;

  @Column(name = "valor_despesasac")
  private BigDecimal valorDespesasac;

  @Column(name = "valor_devolucaom")
  private BigDecimal valorDevolucaom;

  @Column(name = "valor_juros")
  private BigDecimal valorJuros;

  @Column(name = "valor_liquido")
  private BigDecimal valorLiquido;

}
