/*
 * Maps fat_parameters, keyed by the default filial id: default list and table ids, masks, two nfe
 * text fields, a period closing date and many lazy ContabConta references joined by classificacao
 * instead of id. The formula columns of FatProduto read fatfilialpadrao, fatlistaprecopadrao and
 * fattabelavendapadrao from one row of this table (LIMIT 1), so those three columns feed every
 * product's price, cost and stock values.
 */
package com.zalralia.domain.empresa;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality uses only fatFilialPadrao; rows with the same key are equal, and so are all unsaved
 * rows with a null key.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_parameters")
public class FatParameter {

  @Column(name = "data_fechamento_periodo")
  private Date dataFechamentoPeriodo;

  /**
   * Plain Integer column, not an association, so no cadastro row is loaded or checked.
   */
  @Column(name = "fatclientepadraovenda")
  private Integer fatClientePadraoVenda;

  @Id
  @EqualsAndHashCode.Include
  @Column(name = "fatfilialpadrao")
  private Integer fatFilialPadrao;

  /**
   * First argument of getpreco in FatProduto's preco formula, together with fattabelavendapadrao.
   */
  @Column(name = "fatlistaprecopadrao")
  private Integer fatListaPrecoPadrao;

  /**
   * Mapped column only; unlike fatlistaprecopadrao, FatProduto's formulas do not read it.
   */
  @Column(name = "fat_lista_preco_padrao2")
  private Integer fatListaPrecoPadrao2;

  /**
   * Both masks are held as text; nothing here checks their format.
   */
  @Column(name = "fat_mask_qtde")
  private String fatMaskQtde;

  @Column(name = "fat_mask_valor")
  private String fatMaskValor;

  /**
   * Second argument of getpreco in FatProduto's preco formula.
   */
  @Column(name = "fattabelavendapadrao")
  private Integer fatTabelaVendaPadrao;

  @Column(name = "fattabelavendapadrao2")
  private Integer fatTabelaVendaPadrao2;

  @Column(name = "fat_tabela_venda_padraol2_1")
  private Integer fatTabelaVendaPadraol2_1;

  /**
   * Joins on ContabConta.classificacao, not its id, so the column stores the account's
   * classificacao value. LAZY only asks the provider to defer loading, and the reference is
   * excluded from toString so printing does not touch it. Every gr_ reference below follows the
   * same pattern.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliAtivo;

  /**
   * nfeLogotipo and nfeambiente are plain strings with no validation here.
   */
  @Column(name = "nfelogotipo")
  private String nfeLogotipo;

  @Column(name = "nfeambiente")
  private String nfeambiente;

  /**
   * Kept as text; the ContabConta joins in this class compare raw classificacao strings and do not
   * apply this mask.
   */
  @Column(name = "contab_mask_classificacao")
  private String contabMaskClassificacao;

  /**
   * The gr_bco_, gr_cli_ and gr_forn_ columns each hold one classificacao string; any of them may
   * be null, which leaves that reference empty.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_adiantamentos_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoAdiantamentosAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_ch_compensar_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoChCompensarPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_cobranca_simples_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoCobrancaSimplesAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_conta_movto_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoContaMovtoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_conta_movto_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoContaMovtoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_dep_bloqueados_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoDepBloqueadosAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_descontos_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoDescontosAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_duplicidades_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoDuplicidadesAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_financiamentos_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoFinanciamentosPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_bco_salarios_ordenados_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grBcoSalariosOrdenadosPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_adiantamentos_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliAdiantamentosPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_consertos_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliConsertosAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_consertos_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliConsertosPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_consignacao_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliConsignacaoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_consignacao_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliConsignacaoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_demonstracao_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliDemonstracaoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_demonstracao_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliDemonstracaoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_duplicidades_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliDuplicidadesPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_cli_entrega_futura_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grCliEntregaFuturaPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_adiantamentos_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornAdiantamentosAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_consertos_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornConsertosAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_consertos_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornConsertosPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_consignacao_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornConsignacaoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_consignacao_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornConsignacaoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_demonstracao_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornDemonstracaoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_demonstracao_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornDemonstracaoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_duplicidades_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornDuplicidadesAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_entrega_futura_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornEntregaFuturaAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "gr_forn_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta grFornPassivo;

  /**
   * Sets only the default list and table ids, boxing the int arguments; the key and every other
   * field stay null, so the key must be set before this object can be persisted.
   */
  public FatParameter(int fatListaPrecoPadrao, int fatTabelaVendaPadrao) {
    this.fatListaPrecoPadrao = fatListaPrecoPadrao;
    this.fatTabelaVendaPadrao = fatTabelaVendaPadrao;
  }
}
