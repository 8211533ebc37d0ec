/*
 * JPA entity for financ_rp, keyed by an identity id used alone for equality. It links to a
 * cadastro and two further cadastro rows through separate join columns. Besides the mapped fields,
 * it offers LocalDate views of emissao and vcto, converted in the JVM's default zone. Because the
 * @Id sits on a field, Hibernate uses field access, so these helper methods are not part of the
 * mapping.
 */
package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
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
@Table(name = "financ_rp")
public class FinancRp {

  /**
   * Two separate joins to the same CadCadastro type, told apart only by their columns.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_avalista_id")
  @ToString.Exclude
  private CadCadastro cadCadastroAvalista;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_avalista2_id")
  @ToString.Exclude
  private CadCadastro cadCadastroAvalista2;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadastro;

  @Column(name = "dias")
  private Integer dias;

  @Column(name = "docto")
  private String docto;

  @Column(name = "emissao")
  private Date emissao;

  @Column(name = "fatura")
  private Long fatura;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "parcela")
  private Integer parcela;

  @Column(name = "portador_id")
  private Integer portadorId;

  @Column(name = "status_reg")
  private String statusReg;

  @Column(name = "tipocobranca_id")
  private Integer tipocobrancaId;

  /**
   * valor_saldo and valor_total are kept as independent columns. Nothing in this class derives one
   * from the other.
   */
  @Column(name = "valor_saldo")
  private BigDecimal valorSaldo;

  @Column(name = "valor_total")
  private BigDecimal valorTotal;

  @Column(name = "vcto")
  private Date vcto;

  @Column(name = "prorrogacao")
  private Date prorrogacao;

  public LocalDate getEmissaoLocalDate() {
    // The value is copied into a plain java.util.Date first, because java.sql.Date.toInstant
    // throws if the field holds that subclass. The day then depends on the default zone: an
    // instant of 01:00 UTC on the 2nd reads as the 1st in a zone three hours behind UTC.
    return emissao == null ? null : new Date(emissao.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

  public LocalDate getVctoLocalDate() {
    // Same conversion as getEmissaoLocalDate, for vcto. A null vcto gives null.
    return vcto == null ? null : new Date(vcto.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

  public void setVctoLocalDate(LocalDate data) {
    // Stores midnight at the start of the given day in the default zone. getVctoLocalDate
    // therefore returns the same date as long as the zone does not change between the two calls.
    // Passing null clears vcto.
    vcto = data == null ? null : Date.from(data.atStartOfDay(ZoneId.systemDefault()).toInstant());
  }

}
