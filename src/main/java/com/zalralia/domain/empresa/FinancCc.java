/*
 * Maps a bank account with its bank, agency, branch, billing settings and several linked
 * accounting accounts. Unlike the other entities here, equality is handwritten: saved rows match
 * by id, and unsaved rows match only themselves. merge overwrites this instance with another's
 * properties. Because id is among those properties, a merge can change the hash code.
 */
package com.zalralia.domain.empresa;

import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.def.TipoContaCorrente;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@Table(name = "financ_cc")
public class FinancCc {

  @ManyToOne
  @JoinColumn(name = "financ_agencia_id")
  @ToString.Exclude
  private FinancAgencia agencia;

  @ManyToOne
  @JoinColumn(name = "banco_id")
  @ToString.Exclude
  private FinancBanco banco;

  /**
   * Defaults to false on instances built with new; a null loaded from the database still reads as
   * false through isBoletosEmTeste.
   */
  @Column(name = "boletos_em_teste")
  private Boolean boletosEmTeste = false;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial cadFilial;

  @Column(name = "carteira_cobranca")
  private String carteiraCobranca;

  @Column(name = "carteira_variacao")
  private String carteiraVariacao;

  @Column(name = "codigocedente")
  private String codigoCedente;

  @Column(name = "convenio")
  private String convenio;

  @Column(name = "descricao")
  private String descricao;

  /**
   * Defaults to 0 on instances built with new; JPA replaces it with the column value when loading.
   */
  @Column(name = "dias_protesto")
  private Integer diasProtesto = 0;

  @Column(name = "dv")
  private String dv;

  @Column(name = "frm_padrao_boleto")
  private String frmPadraoBoleto;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "instrucao_sacado")
  private String instrucaoSacado;

  @Column(name = "numeroconta")
  private String numeroConta;

  /**
   * Integer sequence that may be null; no code here advances it.
   */
  @Column(name = "seq_remessa")
  private Integer seqRemessa;

  @Column(name = "codigo")
  private String codigo;

  @Column(name = "baixatitulooutrasfilias")
  private Boolean baixaTituloOutrasFilias;

  @Column(name = "ccapuracao")
  private Boolean ccApuracao;

  @Column(name = "conciliarlancamentos")
  private Boolean conciliarLancamentos;

  /**
   * Lazy, and joined on ContabConta's classificacao column rather than its id; the other account
   * links below follow the same pattern. Excluding them from toString keeps printing from forcing
   * them to load.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_adiantamentos", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaAdiantamentos;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_cheques_a_compensar", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaChequesACompensar;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_cobranca_simples", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaCobrancaSimples;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_depositos_bloqueado", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaDepositosBloqueado;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_descontos", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaDescontos;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_financiamentos", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaFinanciamentos;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "conta_salario_e_ordenados", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta contaSalarioEOrdenados;

  /**
   * Stored by constant name, so renaming a constant breaks reading existing rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_conta_corrente")
  private TipoContaCorrente tipoContaCorrente;

  /**
   * Example: a stored null returns false, false returns false, and true returns true.
   */
  public boolean isBoletosEmTeste() {
    return boletosEmTeste != null && boletosEmTeste;
  }

  /**
   * Spring BeanUtils copies each matching property, id included, by reference, and the method
   * returns this. If this object is in a HashSet or is a map key, a changed id changes its
   * hashCode and the lookup will miss it.
   */
  public FinancCc merge(FinancCc other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    // Example: two instances with id 7 are equal. Two instances with id 0, or with id null, are
    // equal only if they are the same object, so new rows never collapse into one in a set.
    return o == this || o instanceof FinancCc && id != null && id != 0 && id.equals(((FinancCc) o).id);
  }

  @Override
  public int hashCode() {
    // Kept in step with equals: saved rows hash by id and unsaved rows by identity, so equal
    // objects always share a hash.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
