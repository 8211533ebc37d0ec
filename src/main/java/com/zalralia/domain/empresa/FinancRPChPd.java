/*
 * JPA entity for financ_rp_chpd. Each row holds a document with its bank and agency ids, issuer
 * identity, dates and amount, and is keyed by an identity id that alone drives equality.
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
@Table(name = "financ_rp_chpd")
public class FinancRPChPd {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Agency and bank are stored as raw ids rather than associations, so no related row is loaded.
   */
  @Column(name = "agencia_id")
  private Integer agenciaId;

  @Column(name = "banco_id")
  private Integer bancoId;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @Column(name = "cnpj")
  private String cnpj;

  @Column(name = "cpf")
  private String cpf;

  @Column(name = "databaixa")
  private Date databaixa;

  @Column(name = "documento")
  private String documento;

  @Column(name = "emissao")
  private Date emissao;

  /**
   * A plain Long of the same type as FinancCcMovto.controle rather than a mapped association, so
   * reading this row never joins financ_cc_movto.
   */
  @Column(name = "financ_cc_movto_controle")
  private Long financCcMovtoControle;

  @Column(name = "valor")
  private BigDecimal valor;

  @Column(name = "vcto")
  private Date vcto;

  @Column(name = "nomeemitente")
  private String nomeemitente;

  /**
   * A bare Integer column. The entity maps no relation through it.
   */
  @Column(name = "lcto")
  private Integer lcto;

}
