package com.zalralia.entity.fat.domain;

import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoProprietario;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoTranportador;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.jasongoodwin.monads.Try;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * One document row from `queryDataSet`, plus its transaction. `setInstance` fills every field from
 * the row selected by the key parameter.
 */
public class DoctoC {

  /**
   * Source of every value in this class. Its current row is read directly after each refresh.
   */
  private QueryDataSet queryDataSet;

  /**
   * Only its name is used, as the parameter name under which the key is bound.
   */
  private Column columnId;

  /**
   * Holds the key value the query filters on. It is changed before each refresh.
   */
  private ParameterRow parameterRow;

  /**
   * Created eagerly so `setInstance` can reload it without a null check.
   */
  private Transacao transacao = new Transacao();

  /**
   * Key of the loaded row, taken from the row itself after the refresh.
   */
  private long controle;

  private String tabcfopId;

  /**
   * Read from `fat_transacao_id` and passed to `transacao.setInstance` once the copy completes.
   */
  private int transacaoId;

  private String serieId;

  private String serieNatureza;

  private int serieDoctoId;

  private String serieDoctoCodigo;

  private int filialId;

  /**
   * Boxed type, but it is filled from `getLong`.
   */
  private Long numeroDocto;

  private Date emissao;

  private Date dataEntradaSaida;

  private int cadastroId;

  private int cadastroIdDest;

  private int cadastroIdRemet;

  private int cadastroIdConsig;

  private int munIdOrigem;

  private int munIdDestino;

  private String nome;

  private String endereco;

  private String complemento;

  private String bairro;

  private String cidade;

  private String uf;

  private String cnpjCpf;

  private String ie_rg;

  private int vendedorId;

  private int listapreId;

  private int listapreTabelaTabela;

  private int condpgId;

  private BigDecimal totalProdutos;

  private BigDecimal totalLiquidoProdutos;

  private BigDecimal ipiValor;

  private BigDecimal issValor;

  private BigDecimal icmsBasecalculo;

  private BigDecimal icmsValor;

  private BigDecimal icmssubstBaseCalculo;

  private BigDecimal icmssubst_valor;

  private BigDecimal irfBc;

  private BigDecimal irfPerc;

  private BigDecimal irfOutras;

  private BigDecimal irfIsentas;

  private BigDecimal funruralPerc;

  private BigDecimal funruralValor;

  private BigDecimal inssPerc;

  private BigDecimal inssValor;

  private BigDecimal pisValor;

  private BigDecimal cofinsValor;

  private BigDecimal descontoPerc;

  private BigDecimal descontoValor;

  private BigDecimal descontopromoPerc;

  private BigDecimal descontopromoValor;

  private BigDecimal descontodoctoPerc;

  private BigDecimal descontodoctoValor;

  private BigDecimal descontoclientePerc;

  private BigDecimal descontoclienteValor;

  private BigDecimal valortotalDocto;

  private BigDecimal valorArredTotalDocto;

  private BigDecimal infoCustoDescPgto;

  private BigDecimal infoCustoJurosVendor;

  private BigDecimal infoCustoOutrasDesp;

  private BigDecimal infoCustoFretePagar;

  private BigDecimal icrDescontoPgto;

  private BigDecimal icrJurosVendor;

  private BigDecimal icrOutrasDespesas;

  private BigDecimal icrFreteapagar;

  private BigDecimal comissaoFaturamento;

  private BigDecimal comissaoRecebimento;

  private BigDecimal prazoEntrega;

  private BigDecimal validade;

  private BigDecimal freteSubstValorFrete;

  private BigDecimal freteSubstValorIcms;

  private BigDecimal freteValor;

  private int freteTabTrib;

  private int freteTabRed;

  private BigDecimal freteBaseCalculo;

  private BigDecimal fretePerIcms;

  private BigDecimal valorTotalDocto_2;

  private BigDecimal freteIsentos;

  private BigDecimal freteOutros;

  private BigDecimal fretePercipi;

  private BigDecimal freteValoripi;

  private BigDecimal despesaValor;

  private int despesaTabTri;

  private int despesaTabRed;

  private BigDecimal despesaBaseCalculo;

  private BigDecimal despesaPercIcms;

  private BigDecimal despesaValorIcms;

  private BigDecimal despesaIsentos;

  private BigDecimal despesaOutros;

  private BigDecimal despesaPercIpi;

  private BigDecimal despesaValorIpi;

  private BigDecimal seguroValor;

  private int seguroTabTri;

  private int seguroTabRed;

  private BigDecimal seguroBaseCalculo;

  private BigDecimal seguroPercIcms;

  private BigDecimal seguroValorIcms;

  private BigDecimal seguroIsentos;

  private BigDecimal seguroOutros;

  private int jnfeLoteId;

  private String nfeFinalidadeEmissao;

  private String nfeFormaEmissao;

  private String nfeTipoEmissaoDanfe;

  private String nfeSituacao;

  private String nfeChaveAcesso;

  private String nfeModelo;

  private String nfeDigestValue;

  private String nfeAmbiente;

  private String nfeProtocolo;

  private String nfeProtocoloCanc;

  private String nfexMotivo;

  private String nfexMotivoCanc;

  private String nfecStat;

  private String nfecStatCanc;

  private String nfeJustificativa;

  private int veiculoId;

  private Date dataAlteracao;

  private Time horaAlteracao;

  private String usuarioAlteracao;

  private Date dataInclusao;

  private Time horaInclusao;

  private String usuarioInclusao;

  private String nfeEventos;

  private String nfeLog;

  private String nfeXmlDistribuicao;

  private String nfexml;

  private String nfeXmlCanc;

  private String nfeXmlCancDistribuicao;

  private String nfeXmlRetenvinfe;

  private String nfeXmlRetconssitnfe;

  private String defeitoReclamado;

  private String defeitoconstatado;

  /**
   * Loads the document whose key is `controle`. It binds the key as the query parameter, refreshes
   * the data set, copies the current row column by column into the fields, and then reloads the
   * dependent data. Any exception stops the copy at that column and is only printed. Fields
   * already copied then hold the new row's values, later fields keep what an earlier call left,
   * and the three reloads at the end are skipped.
   */
  public void setInstance(long controle) {
    try {
      // The parameter must be set before `refresh()`. The parameter name is taken from `columnId`,
      // so this one column decides which row the query returns.
      this.parameterRow.setLong(this.columnId.getColumnName(), controle);
      // Re-runs the query with the new parameter. Every getter below reads the row the data set is
      // positioned on after the refresh.
      queryDataSet.refresh();
      // Read back from the row rather than copied from the argument, so the field matches what the
      // query actually returned.
      this.controle = queryDataSet.getLong("controle");
      this.tabcfopId = queryDataSet.getString("tabcfop_id");
      this.transacaoId = queryDataSet.getInt("fat_transacao_id");
      this.serieId = queryDataSet.getString("serie_id");
      this.serieDoctoId = queryDataSet.getInt("seriedocto_id");
      this.serieDoctoCodigo = queryDataSet.getString("seriedocto_codigo");
      this.serieNatureza = queryDataSet.getString("serie_natureza");
      this.filialId = queryDataSet.getInt("cad_filial_id");
      this.numeroDocto = queryDataSet.getLong("numero_docto");
      this.emissao = queryDataSet.getDate("emissao");
      this.dataEntradaSaida = queryDataSet.getDate("dataentradasaida");
      this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
      this.cadastroIdDest = queryDataSet.getInt("cad_cadastro_iddest");
      this.cadastroIdRemet = queryDataSet.getInt("cad_cadastro_idremet");
      this.cadastroIdConsig = queryDataSet.getInt("cad_cadastro_idconsig");
      this.munIdOrigem = queryDataSet.getInt("cad_mun_idorigem");
      this.munIdDestino = queryDataSet.getInt("cad_mun_iddestino");
      this.nome = queryDataSet.getString("nome");
      this.endereco = queryDataSet.getString("endereco");
      this.complemento = queryDataSet.getString("complemento");
      this.bairro = queryDataSet.getString("bairro");
      this.cidade = queryDataSet.getString("cidade");
      this.uf = queryDataSet.getString("uf");
      this.cnpjCpf = queryDataSet.getString("cnpj_cpf");
      this.ie_rg = queryDataSet.getString("ie_rg");
      this.vendedorId = queryDataSet.getInt("cadastro_vendedor_id");
      this.listapreId = queryDataSet.getInt("fat_listapre_id");
      this.listapreTabelaTabela = queryDataSet.getInt("fat_listapre_tabela_tabela");
      this.condpgId = queryDataSet.getInt("fat_condpg_id");
      this.totalProdutos = queryDataSet.getBigDecimal("totalprodutos");
      this.totalLiquidoProdutos = queryDataSet.getBigDecimal("totalliquidoprodutos");
      this.ipiValor = queryDataSet.getBigDecimal("ipi_valor");
      this.issValor = queryDataSet.getBigDecimal("iss_valor");
      this.icmsBasecalculo = queryDataSet.getBigDecimal("icms_basecalculo");
      this.icmsValor = queryDataSet.getBigDecimal("icms_valor");
      this.icmssubstBaseCalculo = queryDataSet.getBigDecimal("icmssubst_basecalculo");
      this.icmssubst_valor = queryDataSet.getBigDecimal("icmssubst_valor");
      this.irfBc = queryDataSet.getBigDecimal("irf_bc");
      this.irfPerc = queryDataSet.getBigDecimal("irf_perc");
      this.irfOutras = queryDataSet.getBigDecimal("irf_outras");
      this.irfIsentas = queryDataSet.getBigDecimal("irf_isentas");
      this.funruralPerc = queryDataSet.getBigDecimal("funrural_perc");
      this.funruralValor = queryDataSet.getBigDecimal("funrural_valor");
      this.inssPerc = queryDataSet.getBigDecimal("inss_perc");
      this.inssValor = queryDataSet.getBigDecimal("inss_valor");
      this.pisValor = queryDataSet.getBigDecimal("pis_valor");
      this.cofinsValor = queryDataSet.getBigDecimal("cofins_valor");
      this.descontoPerc = queryDataSet.getBigDecimal("desconto_perc");
      this.descontoValor = queryDataSet.getBigDecimal("desconto_valor");
      this.descontopromoPerc = queryDataSet.getBigDecimal("descontopromo_perc");
      this.descontopromoValor = queryDataSet.getBigDecimal("descontopromo_valor");
      this.descontodoctoPerc = queryDataSet.getBigDecimal("descontodocto_perc");
      this.descontodoctoValor = queryDataSet.getBigDecimal("descontodocto_valor");
      this.descontoclientePerc = queryDataSet.getBigDecimal("descontocliente_perc");
      this.descontoclienteValor = queryDataSet.getBigDecimal("descontocliente_valor");
      this.valortotalDocto = queryDataSet.getBigDecimal("valortotal_docto");
      this.valorArredTotalDocto = queryDataSet.getBigDecimal("valorarredtotaldocto");
      this.infoCustoDescPgto = queryDataSet.getBigDecimal("infocustodescpgto");
      this.infoCustoJurosVendor = queryDataSet.getBigDecimal("infocustojurosvendor");
      this.infoCustoOutrasDesp = queryDataSet.getBigDecimal("infocustooutrasdesp");
      this.infoCustoFretePagar = queryDataSet.getBigDecimal("infocustofretepagar");
      this.icrDescontoPgto = queryDataSet.getBigDecimal("icr_descontopgto");
      this.icrJurosVendor = queryDataSet.getBigDecimal("icr_jurosvendor");
      this.icrOutrasDespesas = queryDataSet.getBigDecimal("icr_outrasdespesas");
      this.icrFreteapagar = queryDataSet.getBigDecimal("icr_freteapagar");
      this.comissaoFaturamento = queryDataSet.getBigDecimal("comissaofaturamento");
      this.comissaoRecebimento = queryDataSet.getBigDecimal("comissaorecebimento");
      this.prazoEntrega = queryDataSet.getBigDecimal("prazoentrega");
      this.validade = queryDataSet.getBigDecimal("validade");
      this.freteSubstValorFrete = queryDataSet.getBigDecimal("frete_substvalorfrete");
      this.freteSubstValorIcms = queryDataSet.getBigDecimal("frete_substvaloricms");
      this.freteValor = queryDataSet.getBigDecimal("frete_valor");
      this.freteTabTrib = queryDataSet.getInt("frete_tabtrib");
      this.freteTabRed = queryDataSet.getInt("frete_tabred");
      this.freteBaseCalculo = queryDataSet.getBigDecimal("frete_basecalculo");
      this.fretePerIcms = queryDataSet.getBigDecimal("frete_pericms");
      this.valorTotalDocto_2 = queryDataSet.getBigDecimal("valortotal_docto_2");
      this.freteIsentos = queryDataSet.getBigDecimal("frete_isentos");
      this.freteOutros = queryDataSet.getBigDecimal("frete_outros");
      this.fretePercipi = queryDataSet.getBigDecimal("frete_percipi");
      this.freteValoripi = queryDataSet.getBigDecimal("frete_valoripi");
      this.despesaValor = queryDataSet.getBigDecimal("despesa_valor");
      this.despesaTabTri = queryDataSet.getInt("despesa_tabtri");
      this.despesaTabRed = queryDataSet.getInt("despesa_tabred");
      this.despesaBaseCalculo = queryDataSet.getBigDecimal("despesa_basecalculo");
      this.despesaPercIcms = queryDataSet.getBigDecimal("despesa_percicms");
      this.despesaValorIcms = queryDataSet.getBigDecimal("despesa_valoricms");
      this.despesaIsentos = queryDataSet.getBigDecimal("despesa_isentos");
      this.despesaOutros = queryDataSet.getBigDecimal("despesa_outros");
      this.despesaPercIpi = queryDataSet.getBigDecimal("despesa_percipi");
      this.despesaValorIpi = queryDataSet.getBigDecimal("despesa_valoripi");
      this.seguroValor = queryDataSet.getBigDecimal("seguro_valor");
      this.seguroTabTri = queryDataSet.getInt("seguro_tabtri");
      this.seguroTabRed = queryDataSet.getInt("seguro_tabred");
      this.seguroBaseCalculo = queryDataSet.getBigDecimal("seguro_basecalculo");
      this.seguroPercIcms = queryDataSet.getBigDecimal("seguro_percicms");
      this.seguroValorIcms = queryDataSet.getBigDecimal("seguro_valoricms");
      this.seguroIsentos = queryDataSet.getBigDecimal("seguro_isentos");
      this.seguroOutros = queryDataSet.getBigDecimal("seguro_outros");
      this.jnfeLoteId = queryDataSet.getInt("jnfe_lote_id");
      this.nfeFinalidadeEmissao = queryDataSet.getString("nfefinalidadeemissao");
      this.nfeFormaEmissao = queryDataSet.getString("nfeformaemissao");
      this.nfeTipoEmissaoDanfe = queryDataSet.getString("nfetipoemissaodanfe");
      this.nfeSituacao = queryDataSet.getString("nfesituacao");
      this.nfeDanfeImpresso = queryDataSet.getBoolean("nfedanfeimpresso");
      this.nfeExportada = queryDataSet.getBoolean("nfeexportada");
      this.nfeChaveAcesso = queryDataSet.getString("nfechaveacesso");
      this.nfeModelo = queryDataSet.getString("nfemodelo");
      this.nfeDigestValue = queryDataSet.getString("nfedigestvalue");
      this.nfeAmbiente = queryDataSet.getString("nfeambiente");
      this.nfeProtocolo = queryDataSet.getString("nfeprotocolo");
      this.nfeProtocoloCanc = queryDataSet.getString("nfeprotocolocanc");
      this.nfexMotivo = queryDataSet.getString("nfexmotivo");
      this.nfexMotivoCanc = queryDataSet.getString("nfexmotivocanc");
      this.nfecStat = queryDataSet.getString("nfecstat");
      this.nfecStatCanc = queryDataSet.getString("nfecstatcanc");
      this.nfeJustificativa = queryDataSet.getString("nfejustificativa");
      this.nfeEventos = queryDataSet.getString("nfeeventos");
      this.nfeLog = queryDataSet.getString("nfelog");
      this.nfexml = queryDataSet.getString("nfexml");
      this.nfeXmlDistribuicao = queryDataSet.getString("nfexmldistribuicao");
      this.nfeXmlCanc = queryDataSet.getString("nfexmlcanc");
      this.nfeXmlCancDistribuicao = queryDataSet.getString("nfexmlcancdistribuicao");
      this.nfeXmlRetenvinfe = queryDataSet.getString("nfexmlretenvinfe");
      this.nfeXmlRetconssitnfe = queryDataSet.getString("nfexmlretconssitnfe");
      this.veiculoId = queryDataSet.getInt("cad_veiculo_id");
      this.defeitoReclamado = queryDataSet.getString("defeitoreclamado");
      this.defeitoconstatado = queryDataSet.getString("defeitoconstatado");
      this.dataAlteracao = queryDataSet.getDate("dataalteracao");
      this.horaAlteracao = queryDataSet.getTime("horaalteracao");
      this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
      this.dataInclusao = queryDataSet.getDate("datainclusao");
      this.horaInclusao = queryDataSet.getTime("horainclusao");
      this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
      this.tipoLcto = queryDataSet.getInt("tipolcto");
      this.statusLcto = queryDataSet.getInt("statuslcto");
      this.ncmTotalVlImposto = queryDataSet.getBigDecimal("ncmtotalvlimposto");
      this.dadosAdicionais = queryDataSet.getString("dadosadicionais");
      this.dadosAdicionaisContribuinte = queryDataSet.getString("dadosadicionaiscontribuinte");
      this.volumes = queryDataSet.getBigDecimal("volumes");
      this.especie = queryDataSet.getString("especie");
      this.marca = queryDataSet.getString("marca");
      this.pesoBruto = queryDataSet.getBigDecimal("pesobruto");
      this.pesoLiquido = queryDataSet.getBigDecimal("pesoliquido");
      this.transportador = queryDataSet.getInt("cad_cadastro_idtransp");
      this.transpNome = queryDataSet.getString("transp_nome");
      this.transpEndereco = queryDataSet.getString("transp_endereco");
      this.transpCidade = queryDataSet.getString("transp_cidade");
      this.transpUf = queryDataSet.getString("transp_Uf");
      this.transpCnpjCpf = queryDataSet.getString("transp_cnpj_cpf");
      this.transpIeRg = queryDataSet.getString("transp_ie_rg");
      this.transpPlacaVeiculo = queryDataSet.getString("transp_placaveiculo");
      this.transpPlacaVeiculoReboque1 = queryDataSet.getString("transp_placaveiculo_reboque1");
      this.transpPlacaVeiculoReboque2 = queryDataSet.getString("transp_placaveiculo_reboque2");
      this.transpPlacaVeiculoReboque3 = queryDataSet.getString("transp_placaveiculo_reboque3");
      this.transpDescricaoVeiculo = queryDataSet.getString("transp_descricaoveiculo");
      this.transpTipoCarroceria = queryDataSet.getString("transp_tipocarroceria");
      this.transpTipoRodado = queryDataSet.getString("transp_tiporodado");
      // invalid or missing enum values fall back to a default
      this.transpTipoProprietario = Try.ofFailable(()->MDFTipoProprietario.valueOf(queryDataSet.getString("transp_tipo_proprietario"))).orElse(MDFTipoProprietario.TAC_INDEPENDENTE);
      // Same fallback as the line above. A null value or a name that is not an enum constant makes
      // `valueOf` throw, and `ETC` is used instead.
      this.transpTipoTransportador = Try.ofFailable(()->MDFTipoTranportador.valueOf(queryDataSet.getString("transp_tipo_transportador"))).orElse(MDFTipoTranportador.ETC);
      this.transpUfVeiculo = queryDataSet.getString("transp_ufveiculo");
      this.transpMotorista = queryDataSet.getInt("transp_idmotorista");
      this.transpMotoristaNome = queryDataSet.getString("transp_motorista_nome");
      this.transpMotoristaCpf = queryDataSet.getString("transp_motorista_cpf");
      this.transpTaraVeiculo = queryDataSet.getBigDecimal("transp_taraveiculo");
      // `left` keeps at most the first character, e.g. "CIF" gives "C". Null stays null and ""
      // stays "".
      this.frete = StringUtils.left(queryDataSet.getString("frete"), 1);
      // Same one-character cut as `frete`: null stays null.
      this.descarga = StringUtils.left(queryDataSet.getString("descarga"), 1);
      this.cteModal = queryDataSet.getString("cte_modal");
      this.cteTipoServico = queryDataSet.getString("cte_tipo_servico");
      this.cteFinalidadeEmissao = queryDataSet.getString("cte_finalidade_emissao");
      // Loads a nested object partway through the copy. If it throws, the columns after this line
      // are not copied for this document.
      this.produtoPred.setInstance(queryDataSet.getInt("fat_produto_idpred"));
      this.cteTotalCarga = queryDataSet.getBigDecimal("cte_total_carga");
      this.mdfeTotalMercadorias = queryDataSet.getBigDecimal("mdfe_totalmercadorias");
      this.mdfePesoBrutoCarga = queryDataSet.getBigDecimal("mdfe_pesobrutocarga");
      this.mdfeUnPesoBrutoCarga = queryDataSet.getString("mdfe_un_pesobrutocarga");
      // Keeps only the first character after trimming, e.g. "  3 xyz" gives "3". A null column
      // makes `trim()` throw and an empty one makes `substring(0, 1)` throw. Both cases fall back
      // to "2" before the code lookup.
      this.mdfeTipoEmitente = MDFTipoEmitente.valueOfCodigo(Try.ofFailable(()->queryDataSet.getString("mdfe_tipo_emitente").trim().substring(0, 1)).orElse("2"));
      this.transpRntrc = queryDataSet.getString("transp_rntrc");

      // Runs only after every column above is copied. An exception anywhere above skips these
      // reloads.
      this.reloadItens();
      this.reloadRefs();
      // Uses the `transacaoId` read from this same row. The field is created at declaration, so
      // this call never dereferences null.
      this.transacao.setInstance(this.transacaoId);

    } catch (DataSetException e) {
      // Catches the data set's own failures. The broader catch below takes everything else,
      // including failures from the enum lookups and the nested loads.
      e.printStackTrace();
    } catch (Exception e) {
      // Reached by exceptions that are not `DataSetException`. Like the catch above, it only
      // prints, so the caller gets no exception.
      e.printStackTrace();
    }

  }

}
