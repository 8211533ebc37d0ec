/*
 * JPA entity for financ_rp_lctobaixa, keyed by the identity column lcto rather than id. That key
 * is the target of FinancRpBaixa.financRpLctoBaixa and shares its column name with a bare Integer
 * on FinancCcMovto. It joins a cadastro, an account, a transaction, a filial and a FinancCcMovto.
 * None of these joins carries @NotFound, so a dangling key is not quietly read as null.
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
@Table(name = "financ_rp_lctobaixa")
public class FinancRpLctoBaixa {

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadastro;

  /**
   * The field name differs from its column, financ_cc_id. Queries written in JPQL must use
   * ccPadrao.
   */
  @ManyToOne
  @JoinColumn(name = "financ_cc_id")
  @ToString.Exclude
  private FinancCc ccPadrao;

  @Column(name = "cnpj")
  private String cnpj;

  @Column(name = "cpf")
  private String cpf;

  @Column(name = "docto")
  private String docto;

  @Column(name = "dvcartaocredito")
  private String dvcartaocredito;

  @Column(name = "emissao")
  private Date emissao;

  @Column(name = "emitente")
  private String emitente;

  @ManyToOne
  @JoinColumn(name = "fat_transacao_id")
  @ToString.Exclude
  private FatTransacao fatTransacao;

  @ManyToOne
  @JoinColumn(name = "filial_id")
  @ToString.Exclude
  private CadFilial filial;

  /**
   * Joins on financ_cc_movto_controle to FinancCcMovto's controle key. FinancRpBaixa and
   * FinancRPChPd keep the same column only as a raw Long.
   */
  @ManyToOne
  @JoinColumn(name = "financ_cc_movto_controle")
  @ToString.Exclude
  private FinancCcMovto financCcMovto;

  /**
   * The primary key and the only field used by equals and hashCode.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "lcto")
  private Integer lcto;

  @Column(name = "natureza")
  private String natureza;

  @Column(name = "nominal")
  private String nominal;

  @Column(name = "numerocartaocredito")
  private String numerocartaocredito;

  @Column(name = "numerocc")
  private String numerocc;

  @Column(name = "obs")
  private String obs;

  @Column(name = "tiporp")
  private String tiporp;

  /**
   * The amount columns are stored as given; no getter here derives one from another.
   */
  @Column(name = "valorpago")
  private BigDecimal valorPago;

  @Column(name = "valorbruto")
  private BigDecimal valorbruto;

  @Column(name = "valordesconto")
  private BigDecimal valordesconto;

  @Column(name = "valordespesa")
  private BigDecimal valordespesa;

  @Column(name = "valordevolucao")
  private BigDecimal valordevolucao;

  @Column(name = "valorjuros")
  private BigDecimal valorjuros;

  @Column(name = "valorliquido")
  private BigDecimal valorliquido;

  @Column(name = "valortroco")
  private BigDecimal valortroco;

  @Column(name = "vcto")
  private Date vcto;

  @Column(name = "vctocartaocredito")
  private String vctocartaocredito;

}
