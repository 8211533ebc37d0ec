/*
 * JPA entity for one row of financ_cc_movto, keyed by the identity column controle and joined
 * many-to-one to filial, transaction, account and cadastro rows. Lombok builds the accessors and
 * toString, but equals and hashCode are written by hand on controle, so Lombok does not generate
 * its own. @DynamicInsert leaves null fields out of the INSERT, which lets column defaults fill
 * them.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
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
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "financ_cc_movto")
public class FinancCcMovto {

  /**
   * With NotFoundAction.IGNORE, a cad_filial_id that matches no row loads as null instead of
   * failing. Of the two fields on this column, this is the one that writes it.
   */
  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @NotFound(action = NotFoundAction.IGNORE)
  @ToString.Exclude
  private CadFilial cadFilial;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "controle")
  private Long controle;

  @Column(name = "data_conciliacao")
  private Date dataConciliacao;

  @Column(name = "data_emissao")
  private Date dataEmissao;

  @Column(name = "data_referencia")
  private Date dataReferencia;

  @Column(name = "data_vencimento")
  private Date dataVencimento;

  @Column(name = "documento")
  private String documento;

  @ManyToOne
  @JoinColumn(name = "fat_transacao_id")
  @ToString.Exclude
  private FatTransacao fatTransacao;

  @ManyToOne
  @JoinColumn(name = "financ_cc_id")
  @ToString.Exclude
  private FinancCc financCc;

  @Column(name = "historico")
  private String historico;

  @Column(name = "natureza")
  private String natureza;

  @Column(name = "nominal")
  private String nominal;

  /**
   * updatable = false means the value is written on insert and left out of every later UPDATE.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "valor")
  private BigDecimal valor;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @NotFound(action = NotFoundAction.IGNORE)
  @ToString.Exclude
  private CadCadastro cadastro;

  @Column(name = "contas_receber_pagar")
  private Boolean contasReceberPagar;

  /**
   * Reads the same cad_filial_id as cadFilial. It is read-only because Hibernate rejects a column
   * mapped twice as writable, so change the branch through cadFilial.
   */
  @ManyToOne
  @JoinColumn(name = "cad_filial_id", insertable = false, updatable = false)
  @NotFound(action = NotFoundAction.IGNORE)
  @ToString.Exclude
  private CadFilial filial;

  /**
   * A bare Integer with the same column name as FinancRpLctoBaixa's lcto key, not an association,
   * so loading this row runs no join for it.
   */
  @Column(name = "financ_rp_lctobaixa_lcto")
  private Integer financRpLctoBaixaLcto;

  /**
   * Added beside Lombok's getter so callers get a primitive: a null column reads as false, and
   * only a stored true gives true.
   */
  public boolean isContasReceberPagar() {
    return contasReceberPagar != null && contasReceberPagar;
  }

  /** Saved rows are equal by controle; a new row (controle null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof FinancCcMovto && controle != null && controle != 0 && controle.equals(((FinancCcMovto) o).controle);
  }

  @Override
  public int hashCode() {
    // Kept consistent with equals: an unsaved row (controle null or 0) hashes by identity, and a
    // saved one by its key, e.g. controle 42 gives 42.
    return controle == null || controle == 0 ? System.identityHashCode(this) : controle.hashCode();
  }
}
