/*
 * JPA entity for a user row in padrao.usuario: login and contact data, permission and module
 * flags, and links to a cadastro, a default FinancCc and a mobile FatTransacao. @DynamicInsert
 * makes Hibernate insert only the non-null columns, so any flag left null takes the table's
 * default. The flags are Boolean wrappers, and the hand-written isX methods turn a null into
 * false. merge copies another instance in, and equality is by instance.
 */
package com.zalralia.domain.padrao;

import org.hibernate.annotations.DynamicInsert;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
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
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "usuario", schema = "padrao")
public class Usuario implements java.io.Serializable {

  /**
   * No isAlterar exists, so getAlterar returns the raw Boolean, and if (u.getAlterar()) throws
   * NullPointerException on a null column. The same holds for excluir, inserir, consultar,
   * desativado and the other flags with no isX below.
   */
  @Column(name = "alterar")
  private Boolean alterar;

  @Column(name = "alterar_parcela_docto_emitido")
  private Boolean alterarParcelaDoctoEmitido;

  @Column(name = "autoriza_lcto")
  private Boolean autorizaLcto;

  /**
   * The three many-to-one links are kept out of the generated toString, which then prints only
   * this row's own columns.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadastro;

  @ManyToOne
  @JoinColumn(name = "cc_padrao")
  @ToString.Exclude
  private FinancCc ccPadrao;

  @Column(name = "cond_pgs_habilitadas")
  private String condPgsHabilitadas;

  @Column(name = "datanasc")
  private Date datanasc;

  @Column(name = "email")
  private String email;

  @Column(name = "excluir")
  private Boolean excluir;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "impressora")
  private String impressora;

  @Column(name = "inserir")
  private Boolean inserir;

  @Column(name = "nome")
  private String nome;

  @Column(name = "superusuario")
  private Boolean superUsuario;

  @ManyToOne
  @JoinColumn(name = "transacao_mobile_id")
  @ToString.Exclude
  private FatTransacao transacaoMobile;

  @Column(name = "transacoes_habilitadas")
  private String transacoesHabilitadas;

  @Column(name = "usuario")
  private String usuario;

  /**
   * Written on insert only, and under DynamicInsert only when it is not null. Hibernate leaves it
   * out of every UPDATE, so changing it on a loaded user never reaches the row.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "alterar_data_emissao_docto")
  private Boolean alterarDataEmissaoDocto;

  @Column(name = "alterar_docto_emitido")
  private Boolean alterarDoctoEmitido;

  @Column(name = "anivers_pelo_cadastro")
  private Boolean aniversPeloCadastro;

  @Column(name = "bfactoring")
  private Boolean bfactoring;

  @Column(name = "bfaturamento")
  private Boolean bfaturamento;

  @Column(name = "bfinanceiro")
  private Boolean bfinanceiro;

  @Column(name = "bgrafico")
  private Boolean bgrafico;

  @Column(name = "bos")
  private Boolean bos;

  @Column(name = "bprincipal")
  private Boolean bprincipal;

  @Column(name = "butils")
  private Boolean butils;

  @Column(name = "excluir_docto_emitido")
  private Boolean excluirDoctoEmitido;

  @Column(name = "excluir_docto_status539")
  private Boolean excluirDoctoStatus539;

  @Column(name = "excluir_parcela_docto_emitido")
  private Boolean excluirParcelaDoctoEmitido;

  @Column(name = "visualizar_relatorios_pdf")
  private Boolean visualizarRelatoriosPDF;

  @Column(name = "alterar_lcto_gerado_movto")
  private Boolean alterarLctoGeradoMovto;

  @Column(name = "anivers_pelo_contato")
  private Boolean aniversPeloContato;

  @Column(name = "consultar")
  private Boolean consultar;

  @Column(name = "desativado")
  private Boolean desativado;

  /**
   * An Integer that may be null, with no null-safe accessor.
   */
  @Column(name = "dias_aniversariantes")
  private Integer diasAniversariantes;

  @Column(name = "filtra_cadastro_por_vendedor")
  private Boolean filtraCadastroPorVendedor;

  @Column(name = "tipo")
  private String tipo;

  /**
   * Null reads as false: a row with alterar_parcela_docto_emitido null gives false, the same as an
   * explicit false. Every isX below follows this pattern.
   */
  public boolean isAlterarParcelaDoctoEmitido() {
    return alterarParcelaDoctoEmitido != null && alterarParcelaDoctoEmitido;
  }

  public boolean isAutorizaLcto() {
    return autorizaLcto != null && autorizaLcto;
  }

  public boolean isSuperUsuario() {
    return superUsuario != null && superUsuario;
  }

  public boolean isAlterarDataEmissaoDocto() {
    return alterarDataEmissaoDocto != null && alterarDataEmissaoDocto;
  }

  public boolean isAlterarDoctoEmitido() {
    return alterarDoctoEmitido != null && alterarDoctoEmitido;
  }

  public boolean isAniversPeloCadastro() {
    return aniversPeloCadastro != null && aniversPeloCadastro;
  }

  public boolean isBfactoring() {
    return bfactoring != null && bfactoring;
  }

  public boolean isBfaturamento() {
    return bfaturamento != null && bfaturamento;
  }

  public boolean isBfinanceiro() {
    return bfinanceiro != null && bfinanceiro;
  }

  public boolean isBgrafico() {
    return bgrafico != null && bgrafico;
  }

  public boolean isBos() {
    return bos != null && bos;
  }

  public boolean isBprincipal() {
    return bprincipal != null && bprincipal;
  }

  public boolean isButils() {
    return butils != null && butils;
  }

  public boolean isExcluirDoctoEmitido() {
    return excluirDoctoEmitido != null && excluirDoctoEmitido;
  }

  public boolean isExcluirDoctoStatus539() {
    return excluirDoctoStatus539 != null && excluirDoctoStatus539;
  }

  public boolean isExcluirParcelaDoctoEmitido() {
    return excluirParcelaDoctoEmitido != null && excluirParcelaDoctoEmitido;
  }

  public boolean isVisualizarRelatoriosPDF() {
    return visualizarRelatoriosPDF != null && visualizarRelatoriosPDF;
  }

  /**
   * Copies every bean property of other onto this through BeanUtils, id and uuid included, and
   * returns this; the linked entities are shared by reference. Since equality is by instance, this
   * still differs from other afterwards.
   */
  public Usuario merge(Usuario other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /**
   * Each copy equals only itself: Editar reads the user again each time, and the form's
   * BeanPathAdapter keeps its old bean when the new one equals it.
   */
  @Override
  public boolean equals(Object o) {
    return this == o;
  }

  /**
   * An identity hash, consistent with identity equals, so a Usuario in a HashSet is found only
   * through the same instance.
   */
  @Override
  public int hashCode() {
    return System.identityHashCode(this);
  }
}
