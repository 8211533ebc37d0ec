package com.zalralia.domain.empresa;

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
@Table(name = "fat_parameters")
public class FatParameter {

  @Column(name = "data_fechamento_periodo")
  private Date dataFechamentoPeriodo;

  @Column(name = "fatclientepadraovenda")
  private Integer fatClientePadraoVenda;

  @Id
  @EqualsAndHashCode.Include
  @Column(name = "fatfilialpadrao")
  private Integer fatFilialPadrao;

  @Column(name = "fatlistaprecopadrao")
  private Integer fatListaPrecoPadrao;

  @Column(name = "fat_lista_preco_padrao2")
  private Integer fatListaPrecoPadrao2;

  @Column(name = "fat_mask_qtde")
  private String fatMaskQtde;

  @Column(name = "fat_mask_valor")
  private String fatMaskValor;

  @Column(name = "fattabelavendapadrao")
  private Integer fatTabelaVendaPadrao;

  @Column(name = "fattabelavendapadrao2")
  private Integer fatTabelaVendaPadrao2;

  @Column(name = "fat_tabela_venda_padraol2_1")
  private Integer fatTabelaVendaPadraol2_1;

  @Column(name = "gr_cli_ativo")
  private String grCliAtivo;

  @Column(name = "nfelogotipo")
  private String nfeLogotipo;

  @Column(name = "nfeambiente")
  private String nfeambiente;

  @Column(name = "contab_mask_classificacao")
  private String contabMaskClassificacao;

  @Column(name = "gr_bco_adiantamentos_ativo")
  private String grBcoAdiantamentosAtivo;

  @Column(name = "gr_bco_ch_compensar_passivo")
  private String grBcoChCompensarPassivo;

  @Column(name = "gr_bco_cobranca_simples_ativo")
  private String grBcoCobrancaSimplesAtivo;

  @Column(name = "gr_bco_conta_movto_ativo")
  private String grBcoContaMovtoAtivo;

  @Column(name = "gr_bco_conta_movto_passivo")
  private String grBcoContaMovtoPassivo;

  @Column(name = "gr_bco_dep_bloqueados_ativo")
  private String grBcoDepBloqueadosAtivo;

  @Column(name = "gr_bco_descontos_ativo")
  private BigDecimal grBcoDescontosAtivo;

  @Column(name = "gr_bco_duplicidades_ativo")
  private String grBcoDuplicidadesAtivo;

  @Column(name = "gr_bco_financiamentos_passivo")
  private String grBcoFinanciamentosPassivo;

  @Column(name = "gr_bco_salarios_ordenados_passivo")
  private String grBcoSalariosOrdenadosPassivo;

  @Column(name = "gr_cli_adiantamentos_passivo")
  private String grCliAdiantamentosPassivo;

  @Column(name = "gr_cli_consertos_ativo")
  private String grCliConsertosAtivo;

  @Column(name = "gr_cli_consertos_passivo")
  private String grCliConsertosPassivo;

  @Column(name = "gr_cli_consignacao_ativo")
  private String grCliConsignacaoAtivo;

  @Column(name = "gr_cli_consignacao_passivo")
  private String grCliConsignacaoPassivo;

  @Column(name = "gr_cli_demonstracao_ativo")
  private String grCliDemonstracaoAtivo;

  @Column(name = "gr_cli_demonstracao_passivo")
  private String grCliDemonstracaoPassivo;

  @Column(name = "gr_cli_duplicidades_passivo")
  private String grCliDuplicidadesPassivo;

  @Column(name = "gr_cli_entrega_futura_passivo")
  private String grCliEntregaFuturaPassivo;

  @Column(name = "gr_forn_adiantamentos_ativo")
  private String grFornAdiantamentosAtivo;

  @Column(name = "gr_forn_consertos_ativo")
  private String grFornConsertosAtivo;

  @Column(name = "gr_forn_consertos_passivo")
  private String grFornConsertosPassivo;

  @Column(name = "gr_forn_consignacao_ativo")
  private String grFornConsignacaoAtivo;

  @Column(name = "gr_forn_consignacao_passivo")
  private String grFornConsignacaoPassivo;

  @Column(name = "gr_forn_demonstracao_ativo")
  private String grFornDemonstracaoAtivo;

  @Column(name = "gr_forn_demonstracao_passivo")
  private String grFornDemonstracaoPassivo;

  @Column(name = "gr_forn_duplicidades_ativo")
  private String grFornDuplicidadesAtivo;

  @Column(name = "gr_forn_entrega_futura_ativo")
  private String grFornEntregaFuturaAtivo;

  @Column(name = "gr_forn_passivo")
  private String grFornPassivo;

  public FatParameter(int fatListaPrecoPadrao, int fatTabelaVendaPadrao) {
    this.fatListaPrecoPadrao = fatListaPrecoPadrao;
    this.fatTabelaVendaPadrao = fatTabelaVendaPadrao;
  }
}
