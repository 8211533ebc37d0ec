/*
 * Loads one fiscal-document header row, chosen by its controle key, into a long list of fields,
 * then builds the document's item and reference objects and reloads the linked Transacao and
 * produtoPred. The constructor prepares three query data sets that share one ParameterRow, so the
 * single key bound in setInstance drives the header, item and reference queries together. Nothing
 * is read until setInstance runs; until then primitive fields read 0 and object fields, including
 * items and doctoRefs, read null. After loading, callers read the state through getters, and only
 * descontoValor and statusLcto can be changed afterwards, and then only in memory.
 */
package com.zalralia.entity.fat.domain;

import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoProprietario;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoTranportador;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.List;
import com.infokaw.jkx.dataset.DataSetException;
import com.jasongoodwin.monads.Try;
import org.apache.commons.lang3.StringUtils;
import java.util.ArrayList;

/**
 * Fiscal document header, with the data sets and queries for the header, its items and its
 * references.
 *
 * One document row from `queryDataSet`, plus its transaction. `setInstance` fills every field from
 * the row selected by the key parameter.
 *
 * Holds one document header from fat_docto_c together with its item rows from fat_docto_i and its
 * reference rows from fat_docto_ref. All three are tied together by controle.
 *
 * Value type whose equality covers every property read through its getters. No identifying field
 * is singled out, so two instances are equal only when all of their state matches.
 *
 * Its text form lists every property, each read through its getter, as DoctoC(name=value,
 * name=value, ...).
 */
public class DoctoC {

	/**
	 * Header query. The :controle placeholder is filled by name from parameterRow, whose only
	 * column is named controle, so renaming either side breaks the binding. getQueryString returns
	 * its own identical literal rather than this field, so the two texts have to be edited
	 * together to stay alike.
	 */
	private final String queryString = "SELECT * FROM fat_docto_c WHERE controle = :controle";
	/**
	 * Item rows are matched on fat_docto_c_controle, the header key stored on each item row.
	 * reloadItens walks every row this query returns and takes only fat_produto_id from each.
	 */
	private final String queryStringItems = "SELECT * FROM fat_docto_i WHERE fat_docto_c_controle = :controle";
	/**
	 * Reference rows use the same header key column as the items. reloadRefs reads only each row's
	 * id from the result and leaves the rest of the row to DoctoRef.
	 */
	private final String queryStringRef = "SELECT * FROM fat_docto_ref WHERE fat_docto_c_controle = :controle";

	/**
	 * Session database taken once in the constructor. All three QueryDescriptor objects are given
	 * this reference when they are built, and nothing in this class replaces it afterwards.
	 */
	private Database database;

  /**
   * Header data set. setInstance refreshes it with the bound key and then reads every header
   * column from its current row by column name.
   */
  private QueryDataSet queryDataSet;

	/**
	 * Item rows for the loaded header. Only the fat_produto_id of each row is read here; the full
	 * item is loaded by DoctoI itself from that id and the header key.
	 */
	private QueryDataSet queryDataSetItems;
	/**
	 * Reference rows for the loaded header. Only each row's id is read here, and the rest is left
	 * to DoctoRef.
	 */
	private QueryDataSet queryDataSetRefs;

  /**
   * Single key column. Its name, controle, is the name setInstance uses when it puts the key value
   * into parameterRow, and it must match the :controle placeholder in all three queries.
   */
  private Column columnId;

  /**
   * One parameter row shared by all three QueryDescriptor objects, so binding controle once sets
   * the key for the header, item and reference queries at the same time.
   */
  private ParameterRow parameterRow;

	/**
	 * Builds the key parameter first because each QueryDescriptor below needs it, then takes the
	 * session database, then sets up the three data sets. Building an instance therefore needs a
	 * usable KawSession. No refresh is called here; rows are fetched only by setInstance or by the
	 * two reload methods.
	 */
	public DoctoC() {
		this.columnId = new Column();
		columnId.setColumnName("controle");
		// The column's type code is set before the column is placed in the parameter row;
		// setInstance later binds a long value under this column's name with setLong.
		columnId.setDataType(5);

		this.parameterRow = new ParameterRow();
		// The parameter row holds exactly this one column, so controle is the only named parameter
		// the three queries can receive.
		parameterRow.setColumns(new Column[] { columnId });

		// Called ahead of getDatabase; the returned instance is not kept in a field.
		KawSession.getInstance();
		// Kept in the database field and passed to all three query descriptors below.
		database = KawSession.getDatabase();
		// Created once here and reused by each setInstance that gets as far as the
		// fat_produto_idpred column, which reloads this same object in place.
		produtoPred = new Produto();

		this.queryDataSet = new QueryDataSet();
		// All three data sets get the same metadata setting here; only the storage data set
		// setting differs, 2 for the header and 0 for items and references.
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_docto_c");
		// Each table picks its schema on its own: the fixed schema padrao when infokaw reports the
		// table as using it, otherwise the schema selected in the session at construction time.
		// The three tables can therefore come from different schemas.
		boolean esquemaPadrao = infokaw.isEsquemaPadrao("fat_docto_c");
		queryDataSet.setSchemaName(esquemaPadrao ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet()
				.setMetaDataUpdate(2);
		// Joins the session database, the header SQL and the shared parameter row. The trailing
		// true and 0 arguments are the same for all three queries built in this constructor.
		queryDataSet.setQuery(
				new QueryDescriptor(database, queryString, parameterRow, true, 0));

		// Built the same way as the header data set, but on fat_docto_i.
		this.queryDataSetItems = new QueryDataSet();
		queryDataSetItems.setMetaDataUpdate(28);
		queryDataSetItems.setTableName("fat_docto_i");
		// The local flag is reassigned for this table, so the header's answer is not carried over
		// to the items.
		esquemaPadrao = infokaw.isEsquemaPadrao("fat_docto_i");
		queryDataSetItems.setSchemaName(esquemaPadrao ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSetItems.getStorageDataSet()
				.setMetaDataUpdate(0);
		// Uses the same parameterRow instance as the header query, which is why reloadItens needs
		// no key argument of its own.
		queryDataSetItems.setQuery(
				new QueryDescriptor(database, queryStringItems, parameterRow, true, 0));

		// References follow the same pattern on fat_docto_ref.
		this.queryDataSetRefs = new QueryDataSet();
		queryDataSetRefs.setMetaDataUpdate(28);
		queryDataSetRefs.setTableName("fat_docto_ref");
		// Evaluated again for fat_docto_ref, independent of the two tables above.
		esquemaPadrao = infokaw.isEsquemaPadrao("fat_docto_ref");
		queryDataSetRefs.setSchemaName(esquemaPadrao ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSetRefs.getStorageDataSet()
				.setMetaDataUpdate(0);
		// After this the three descriptors all read the key from one parameter row.
		queryDataSetRefs.setQuery(
				new QueryDescriptor(database, queryStringRef, parameterRow, true, 0));
	}

	/**
	 * Read back from the loaded row in setInstance rather than copied from the argument.
	 * reloadItens and reloadRefs pass this value to each DoctoI and DoctoRef, so it has to be
	 * assigned before they run.
	 */
	private long controle;

  /**
   * Copied as text from tabcfop_id.
   */
  private String tabcfopId;

  /**
   * Copied from fat_transacao_id; setInstance hands it to transacao.setInstance after the items
   * and references have been rebuilt.
   */
  private int transacaoId;

  private String serieId;

  /**
   * Copied from serie_natureza, which setInstance reads after seriedocto_codigo.
   */
  private String serieNatureza;

  /**
   * Copied from seriedocto_id as an int, 0 before any load.
   */
  private int serieDoctoId;

  private String serieDoctoCodigo;

  /**
   * Copied from cad_filial_id; the field name drops the cad_ prefix.
   */
  private int filialId;
	/**
	 * Boxed Long holding numero_docto. equals compares it with a null check, unlike the
	 * neighbouring int keys.
	 */
	private Long numeroDocto;

  /**
   * Copied from emissao through getDate.
   */
  private Date emissao;

  /**
   * Copied from dataentradasaida through getDate.
   */
  private Date dataEntradaSaida;

  /**
   * First of four cadastro keys, read from cad_cadastro_id, cad_cadastro_iddest,
   * cad_cadastro_idremet and cad_cadastro_idconsig. Each is an int, so each reads 0 before
   * loading.
   */
  private int cadastroId;

  private int cadastroIdDest;

  private int cadastroIdRemet;

  private int cadastroIdConsig;

  /**
   * munIdOrigem and munIdDestino come from cad_mun_idorigem and cad_mun_iddestino.
   */
  private int munIdOrigem;

  private int munIdDestino;

  /**
   * Name and address block, copied as text from the columns nome through ie_rg in the order
   * declared here.
   */
  private String nome;

  private String endereco;

  private String complemento;

  private String bairro;

  private String cidade;

  private String uf;

  private String cnpjCpf;

  /**
   * Field keeps the underscore of its column ie_rg, and its getter getIe_rg follows the same form.
   */
  private String ie_rg;

  /**
   * Copied from cadastro_vendedor_id; the field name is shorter than the column it comes from.
   */
  private int vendedorId;

  /**
   * listapreId and listapreTabelaTabela come from fat_listapre_id and fat_listapre_tabela_tabela.
   */
  private int listapreId;

  private int listapreTabelaTabela;
	private String statusDocto;

  /**
   * Copied from fat_condpg_id.
   */
  private int condpgId;

  /**
   * Totals and tax values are held as BigDecimal, so the scale returned by the data set is kept;
   * that scale takes part in equals, where 1.0 and 1.00 are different values.
   */
  private BigDecimal totalProdutos;

  private BigDecimal totalLiquidoProdutos;

  private BigDecimal ipiValor;

  private BigDecimal issValor;

  private BigDecimal icmsBasecalculo;

  private BigDecimal icmsValor;

  private BigDecimal icmssubstBaseCalculo;

  /**
   * Field keeps the snake-case column name icmssubst_valor, and its getter getIcmssubst_valor
   * follows it.
   */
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

  /**
   * Copied from valortotal_docto; a second total, valorTotalDocto_2, comes from
   * valortotal_docto_2.
   */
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

  /**
   * prazoEntrega and validade are read as BigDecimal values, not as dates.
   */
  private BigDecimal prazoEntrega;

  private BigDecimal validade;

  private BigDecimal freteSubstValorFrete;

  private BigDecimal freteSubstValorIcms;

  private BigDecimal freteValor;

  /**
   * freteTabTrib and freteTabRed are ints from frete_tabtrib and frete_tabred; despesa and seguro
   * have the same pair as despesaTabTri and despesaTabRed, and seguroTabTri and seguroTabRed.
   */
  private int freteTabTrib;

  private int freteTabRed;

  private BigDecimal freteBaseCalculo;

  private BigDecimal fretePerIcms;

  /**
   * Filled from valortotal_docto_2, which setInstance reads in the middle of the freight block.
   */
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

  /**
   * Copied from jnfe_lote_id as an int.
   */
  private int jnfeLoteId;

  /**
   * Start of the nfe text fields, each copied as a string from a column of the same name written
   * in lower case without separators.
   */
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

  /**
   * Copied from cad_veiculo_id.
   */
  private int veiculoId;

  /**
   * Change and insert stamps are split into a date, a java.sql.Time and a user name, each read
   * from its own column.
   */
  private Date dataAlteracao;

  private Time horaAlteracao;

  private String usuarioAlteracao;

  private Date dataInclusao;

  private Time horaInclusao;

  private String usuarioInclusao;

  private String nfeEventos;

  private String nfeLog;

  private String nfeXmlDistribuicao;

  /**
   * Filled from the nfexml column. This and the other XML and log texts are printed in full by
   * toString, so its length grows with the stored text.
   */
  private String nfexml;

  private String nfeXmlCanc;

  private String nfeXmlCancDistribuicao;

  private String nfeXmlRetenvinfe;

  private String nfeXmlRetconssitnfe;

  private String defeitoReclamado;

  private String defeitoconstatado;
	/**
	 * tipoLcto and statusLcto come from tipolcto and statuslcto; statusLcto also has a setter that
	 * changes it in memory.
	 */
	private int tipoLcto;
	private int statusLcto;
	private BigDecimal ncmTotalVlImposto;

	/**
	 * Boxed Boolean from nfedanfeimpresso, and the next field from nfeexportada; equals compares
	 * both null-safely.
	 */
	private Boolean nfeDanfeImpresso;

	private Boolean nfeExportada;

	/**
	 * Created with the object and kept for its lifetime. setInstance reloads it in place with
	 * transacaoId, so getTransacao returns the same instance across loads.
	 */
	private Transacao transacao = new Transacao();

	/**
	 * Both lists are replaced by new ArrayList objects in reloadItens and reloadRefs. They stay
	 * null until one of those runs, and a list obtained earlier keeps its old content after a
	 * reload.
	 */
	private List<DoctoI> items;
	private List<DoctoRef> doctoRefs;

	private String dadosAdicionais;

	private String dadosAdicionaisContribuinte;

	/**
	 * Copied from volumes as a BigDecimal, beside the text fields especie and marca.
	 */
	private BigDecimal volumes;

	private String especie;

	private String marca;
	private BigDecimal pesoBruto;
	private BigDecimal pesoLiquido;

	/**
	 * Transporter key read from cad_cadastro_idtransp; the field name does not repeat the column
	 * name.
	 */
	private int transportador;

	private String transpNome;
	/**
	 * Read from transp_motorista_nome and transp_motorista_cpf, later in setInstance than the
	 * other transporter texts.
	 */
	private String transpMotoristaNome;
	private String transpMotoristaCpf;

	private String transpEndereco;

	private String transpCidade;

	/**
	 * Read from the column transp_Uf, the only header column name in setInstance written with a
	 * capital letter.
	 */
	private String transpUf;
	private String transpCnpjCpf;

	private String transpIeRg;

	/**
	 * Main vehicle plate plus up to three trailer plates, each read from its own column.
	 */
	private String transpPlacaVeiculo;
	private String transpPlacaVeiculoReboque1;
	private String transpPlacaVeiculoReboque2;
	private String transpPlacaVeiculoReboque3;
	private String transpDescricaoVeiculo;
	private String transpTipoRodado;
	private String transpUfVeiculo;
	/**
	 * Driver key from transp_idmotorista.
	 */
	private int transpMotorista;
	private BigDecimal transpTaraVeiculo;
	/**
	 * frete and descarga keep at most the first character of their columns.
	 */
	private String frete;
	private String descarga;
	private String observacao;
	private String observacaoContribuinte;
	private String cteModal;
	private String cteTipoServico;
	private String cteFinalidadeEmissao;
	/**
	 * Assigned in the constructor rather than here, and reloaded in place by setInstance from
	 * fat_produto_idpred.
	 */
	private Produto produtoPred;
	private BigDecimal cteTotalCarga;
	private String transpRntrc;
	private String transpTipoCarroceria;
	private BigDecimal mdfeTotalMercadorias;
	private BigDecimal mdfePesoBrutoCarga;
	private String mdfeUnPesoBrutoCarga;
	/**
	 * Three enum fields from the mdfe3 types. setInstance gives each a fixed fallback when its
	 * column cannot be turned into a constant, so after a completed load none of the three is
	 * null.
	 */
	private MDFTipoEmitente mdfeTipoEmitente;
	private MDFTipoProprietario transpTipoProprietario;
	private MDFTipoTranportador transpTipoTransportador;

  /**
   * Loads the document whose key is `controle`. It binds the key as the query parameter, refreshes
   * the data set, copies the current row column by column into the fields, and then reloads the
   * dependent data. Any exception stops the copy at that column and is rethrown unchecked to the
   * caller. Fields already copied then hold the new row's values, later fields keep what an
   * earlier call left, and the three reloads at the end are skipped.
   */
  public void setInstance(long controle) {
    // The try also spans the produtoPred reload at fat_produto_idpred, which sits among the column
    // copies rather than with the three reloads at the end, so a failure there ends the load
    // before the last header columns.
    try {
      // Binds by the key column's name. Because parameterRow is shared, this one call sets the key
      // for the item and reference queries as well.
      this.parameterRow.setLong(this.columnId.getColumnName(), controle);
      // Reruns the header query with the newly bound key; each read below takes its value from the
      // data set's current row after this refresh.
      queryDataSet.refresh();
      // Taken from the row, not from the argument, so the field holds the database value;
      // reloadItens and reloadRefs depend on it being assigned first.
      this.controle = queryDataSet.getLong("controle");
      this.tabcfopId = queryDataSet.getString("tabcfop_id");
      // transacaoId is kept for the transacao.setInstance call at the end.
      this.transacaoId = queryDataSet.getInt("fat_transacao_id");
      this.serieId = queryDataSet.getString("serie_id");
      this.serieDoctoId = queryDataSet.getInt("seriedocto_id");
      this.serieDoctoCodigo = queryDataSet.getString("seriedocto_codigo");
      this.serieNatureza = queryDataSet.getString("serie_natureza");
      this.filialId = queryDataSet.getInt("cad_filial_id");
      // numero_docto is read with getLong and stored in the boxed Long field.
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
      // Column and field names differ here: cadastro_vendedor_id feeds vendedorId.
      this.vendedorId = queryDataSet.getInt("cadastro_vendedor_id");
      this.listapreId = queryDataSet.getInt("fat_listapre_id");
      this.listapreTabelaTabela = queryDataSet.getInt("fat_listapre_tabela_tabela");
      this.condpgId = queryDataSet.getInt("fat_condpg_id");
      // From here the product totals, taxes and discounts are copied one per column; each
      // BigDecimal keeps the scale the data set returns.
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
      // The two int tax-table fields for freight are read between its BigDecimal values; read
      // order only decides where a failing column stops the load.
      this.freteTabTrib = queryDataSet.getInt("frete_tabtrib");
      this.freteTabRed = queryDataSet.getInt("frete_tabred");
      this.freteBaseCalculo = queryDataSet.getBigDecimal("frete_basecalculo");
      this.fretePerIcms = queryDataSet.getBigDecimal("frete_pericms");
      // valortotal_docto_2 is read inside the freight block and stored in valorTotalDocto_2.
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
      // Start of the nfe block: the lote key, then its text, boolean and XML columns.
      this.jnfeLoteId = queryDataSet.getInt("jnfe_lote_id");
      this.nfeFinalidadeEmissao = queryDataSet.getString("nfefinalidadeemissao");
      this.nfeFormaEmissao = queryDataSet.getString("nfeformaemissao");
      this.nfeTipoEmissaoDanfe = queryDataSet.getString("nfetipoemissaodanfe");
      this.nfeSituacao = queryDataSet.getString("nfesituacao");
      // Booleans are read with getBoolean into the boxed fields.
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
      // The nfexml column is read before nfexmldistribuicao, the reverse of their field order;
      // lookups are by name, so read order does not change the values.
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
      // Times go into java.sql.Time fields through getTime, separate from their dates.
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
      // Transporter key from cad_cadastro_idtransp.
      this.transportador = queryDataSet.getInt("cad_cadastro_idtransp");
      this.transpNome = queryDataSet.getString("transp_nome");
      this.transpEndereco = queryDataSet.getString("transp_endereco");
      this.transpCidade = queryDataSet.getString("transp_cidade");
      // The column name is written transp_Uf here, with a capital U, unlike the other transporter
      // columns.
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
      // Same fallback as the owner type, here to ETC. valueOf matches constant names exactly,
      // including case, so a lower-case value in the column also takes the default.
      this.transpTipoTransportador = Try.ofFailable(()->MDFTipoTranportador.valueOf(queryDataSet.getString("transp_tipo_transportador"))).orElse(MDFTipoTranportador.ETC);
      this.transpUfVeiculo = queryDataSet.getString("transp_ufveiculo");
      // Driver key from transp_idmotorista, followed by the driver name and CPF columns.
      this.transpMotorista = queryDataSet.getInt("transp_idmotorista");
      this.transpMotoristaNome = queryDataSet.getString("transp_motorista_nome");
      this.transpMotoristaCpf = queryDataSet.getString("transp_motorista_cpf");
      this.transpTaraVeiculo = queryDataSet.getBigDecimal("transp_taraveiculo");
      // StringUtils.left keeps at most one character: "ABC" becomes "A", an empty string stays
      // empty and a null value stays null.
      this.frete = StringUtils.left(queryDataSet.getString("frete"), 1);
      // descarga is shortened the same way, to at most its first character.
      this.descarga = StringUtils.left(queryDataSet.getString("descarga"), 1);
      this.cteModal = queryDataSet.getString("cte_modal");
      this.cteTipoServico = queryDataSet.getString("cte_tipo_servico");
      this.cteFinalidadeEmissao = queryDataSet.getString("cte_finalidade_emissao");
      // Reloads the shared produtoPred object in place with the fat_produto_idpred key. An
      // exception from it stops the load here, before the mdfe fields, transp_rntrc and the three
      // reloads.
      this.produtoPred.setInstance(queryDataSet.getInt("fat_produto_idpred"));
      this.cteTotalCarga = queryDataSet.getBigDecimal("cte_total_carga");
      this.mdfeTotalMercadorias = queryDataSet.getBigDecimal("mdfe_totalmercadorias");
      this.mdfePesoBrutoCarga = queryDataSet.getBigDecimal("mdfe_pesobrutocarga");
      this.mdfeUnPesoBrutoCarga = queryDataSet.getString("mdfe_un_pesobrutocarga");
      // Trims the column and takes its first character, so " 1 " gives "1" and "13" gives "1". A
      // null value, or one that is empty after trimming, makes the lambda throw, and Try supplies
      // "2" instead. valueOfCodigo runs outside the Try, so a failure there goes to the outer
      // handlers.
      this.mdfeTipoEmitente = MDFTipoEmitente.valueOfCodigo(Try.ofFailable(()->queryDataSet.getString("mdfe_tipo_emitente").trim().substring(0, 1)).orElse("2"));
      // transp_rntrc is the last header column copied before the reloads.
      this.transpRntrc = queryDataSet.getString("transp_rntrc");

      // Children are rebuilt only after controle has been copied from the row, since both loops
      // pass it to each child they create.
      this.reloadItens();
      this.reloadRefs();
      // The transaction loads last, keyed by transacaoId from this row, into the same Transacao
      // object each time.
      this.transacao.setInstance(this.transacaoId);

    } catch (DataSetException e) {
      // Wraps the data-set failure with the original as its cause, so callers see a
      // RuntimeException and can read the cause for details.
      throw new RuntimeException(e);
    } catch (Exception e) {
      // Reached by exceptions that are not `DataSetException`. Like the catch above, it passes
      // the failure on to the caller as an unchecked exception.
      throw new RuntimeException(e);
    }

  }

	/**
	 * Reruns the item query with the key the shared parameterRow holds, which after setInstance is
	 * this document's controle. Each row yields one DoctoI built from controle and the row's
	 * fat_produto_id, in row order: three rows give three items, no rows give an empty list.
	 * Exceptions here are not wrapped when it is called directly.
	 */
	public void reloadItens() {
		// refresh comes before open, and the loop then takes getRowCount from the refreshed set.
		this.queryDataSetItems.refresh();
		this.queryDataSetItems.open();
		// A new list each call, so a list returned earlier by getItems is not changed by a reload.
		this.items = new ArrayList<>();
		for (int i = 0; i < this.queryDataSetItems.getRowCount(); i++) {
			// The cursor has to be on row i before getInt reads fat_produto_id from it.
			this.queryDataSetItems.goToRow(i);
			DoctoI doctoI = new DoctoI();
			// Only the product id is taken from the row; DoctoI loads its own data from controle
			// and that id, so two rows with the same product id produce two items loaded from the
			// same pair.
			doctoI.setInstance(this.controle, this.queryDataSetItems.getInt("fat_produto_id"));
			items.add(doctoI);
		}
	}

	/**
	 * Same pattern as reloadItens for references: the shared key selects fat_docto_ref rows, and
	 * each row's id together with controle builds one DoctoRef, in row order. No rows give an
	 * empty list, and the list object is replaced on each call.
	 */
	public void reloadRefs() {
		this.queryDataSetRefs.refresh();
		this.queryDataSetRefs.open();
		// Replaced rather than cleared, so a list returned earlier by getDoctoRefs keeps its old
		// elements.
		this.doctoRefs = new ArrayList<>();
		for (int i = 0; i < this.queryDataSetRefs.getRowCount(); i++) {
			this.queryDataSetRefs.goToRow(i);
			DoctoRef doctoRef = new DoctoRef();
			// Reads id from the current row; DoctoRef does its own lookup with controle and this
			// id.
			doctoRef.setInstance(this.controle, this.queryDataSetRefs.getInt("id"));
			doctoRefs.add(doctoRef);
		}
	}

	/**
	 * Returns a literal equal to queryString; equals and toString go through this getter, not
	 * through the field.
	 */
	public String getQueryString() {
		return "SELECT * FROM fat_docto_c WHERE controle = :controle";
	}

	/**
	 * Returns a literal equal to queryStringItems.
	 */
	public String getQueryStringItems() {
		return "SELECT * FROM fat_docto_i WHERE fat_docto_c_controle = :controle";
	}

	/**
	 * Returns a literal equal to queryStringRef.
	 */
	public String getQueryStringRef() {
		return "SELECT * FROM fat_docto_ref WHERE fat_docto_c_controle = :controle";
	}

	/**
	 * Returns the database obtained from KawSession when the object was built.
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * Returns the live header data set, not a copy; refreshing or moving it elsewhere changes what
	 * it holds but not the fields already copied by setInstance.
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * Live item data set; its current row after reloadItens is wherever the loop left it.
	 */
	public QueryDataSet getQueryDataSetItems() {
		return queryDataSetItems;
	}

	public QueryDataSet getQueryDataSetRefs() {
		return queryDataSetRefs;
	}

	/**
	 * Returns the key column used by all three queries.
	 */
	public Column getColumnId() {
		return columnId;
	}

	/**
	 * Returns the shared parameter row itself, so setting a value on it changes the key for all
	 * three queries before the next refresh.
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * Same Transacao object for the life of this instance; only its content changes when
	 * setInstance reloads it.
	 */
	public Transacao getTransacao() {
		return transacao;
	}

	/**
	 * 0 until setInstance runs; afterwards the key read from the loaded row.
	 */
	public long getControle() {
		return controle;
	}

	public String getTabcfopId() {
		return tabcfopId;
	}

	/**
	 * Key handed to transacao.setInstance during the last load.
	 */
	public int getTransacaoId() {
		return transacaoId;
	}

	public String getSerieId() {
		return serieId;
	}

	public String getSerieNatureza() {
		return serieNatureza;
	}

	public int getSerieDoctoId() {
		return serieDoctoId;
	}

	public String getSerieDoctoCodigo() {
		return serieDoctoCodigo;
	}

	public int getFilialId() {
		return filialId;
	}

	/**
	 * Boxed Long, so this can return null before setInstance assigns it.
	 */
	public Long getNumeroDocto() {
		return numeroDocto;
	}

	public Date getEmissao() {
		return emissao;
	}

	public Date getDataEntradaSaida() {
		return dataEntradaSaida;
	}

	public int getCadastroId() {
		return cadastroId;
	}

	public int getCadastroIdDest() {
		return cadastroIdDest;
	}

	public int getCadastroIdRemet() {
		return cadastroIdRemet;
	}

	public int getCadastroIdConsig() {
		return cadastroIdConsig;
	}

	public int getMunIdOrigem() {
		return munIdOrigem;
	}

	public int getMunIdDestino() {
		return munIdDestino;
	}

	public String getNome() {
		return nome;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getComplemento() {
		return complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public String getUf() {
		return uf;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	/**
	 * Keeps the underscore form of the field name ie_rg.
	 */
	public String getIe_rg() {
		return ie_rg;
	}

	public int getVendedorId() {
		return vendedorId;
	}

	public int getListapreId() {
		return listapreId;
	}

	public int getListapreTabelaTabela() {
		return listapreTabelaTabela;
	}

	public String getStatusDocto() {
		return statusDocto;
	}

	public int getCondpgId() {
		return condpgId;
	}

	public BigDecimal getTotalProdutos() {
		return totalProdutos;
	}

	public BigDecimal getTotalLiquidoProdutos() {
		return totalLiquidoProdutos;
	}

	public BigDecimal getIpiValor() {
		return ipiValor;
	}

	public BigDecimal getIssValor() {
		return issValor;
	}

	public BigDecimal getIcmsBasecalculo() {
		return icmsBasecalculo;
	}

	public BigDecimal getIcmsValor() {
		return icmsValor;
	}

	public BigDecimal getIcmssubstBaseCalculo() {
		return icmssubstBaseCalculo;
	}

	/**
	 * Getter name keeps the snake-case field name icmssubst_valor.
	 */
	public BigDecimal getIcmssubst_valor() {
		return icmssubst_valor;
	}

	public BigDecimal getIrfBc() {
		return irfBc;
	}

	public BigDecimal getIrfPerc() {
		return irfPerc;
	}

	public BigDecimal getIrfOutras() {
		return irfOutras;
	}

	public BigDecimal getIrfIsentas() {
		return irfIsentas;
	}

	public BigDecimal getFunruralPerc() {
		return funruralPerc;
	}

	public BigDecimal getFunruralValor() {
		return funruralValor;
	}

	public BigDecimal getInssPerc() {
		return inssPerc;
	}

	public BigDecimal getInssValor() {
		return inssValor;
	}

	public BigDecimal getPisValor() {
		return pisValor;
	}

	public BigDecimal getCofinsValor() {
		return cofinsValor;
	}

	public BigDecimal getDescontoPerc() {
		return descontoPerc;
	}

	/**
	 * Returns the loaded desconto_valor unless setDescontoValor has replaced it since.
	 */
	public BigDecimal getDescontoValor() {
		return descontoValor;
	}

	public BigDecimal getDescontopromoPerc() {
		return descontopromoPerc;
	}

	public BigDecimal getDescontopromoValor() {
		return descontopromoValor;
	}

	public BigDecimal getDescontodoctoPerc() {
		return descontodoctoPerc;
	}

	public BigDecimal getDescontodoctoValor() {
		return descontodoctoValor;
	}

	public BigDecimal getDescontoclientePerc() {
		return descontoclientePerc;
	}

	public BigDecimal getDescontoclienteValor() {
		return descontoclienteValor;
	}

	public BigDecimal getValortotalDocto() {
		return valortotalDocto;
	}

	public BigDecimal getValorArredTotalDocto() {
		return valorArredTotalDocto;
	}

	public BigDecimal getInfoCustoDescPgto() {
		return infoCustoDescPgto;
	}

	public BigDecimal getInfoCustoJurosVendor() {
		return infoCustoJurosVendor;
	}

	public BigDecimal getInfoCustoOutrasDesp() {
		return infoCustoOutrasDesp;
	}

	public BigDecimal getInfoCustoFretePagar() {
		return infoCustoFretePagar;
	}

	public BigDecimal getIcrDescontoPgto() {
		return icrDescontoPgto;
	}

	public BigDecimal getIcrJurosVendor() {
		return icrJurosVendor;
	}

	public BigDecimal getIcrOutrasDespesas() {
		return icrOutrasDespesas;
	}

	public BigDecimal getIcrFreteapagar() {
		return icrFreteapagar;
	}

	public BigDecimal getComissaoFaturamento() {
		return comissaoFaturamento;
	}

	public BigDecimal getComissaoRecebimento() {
		return comissaoRecebimento;
	}

	public BigDecimal getPrazoEntrega() {
		return prazoEntrega;
	}

	public BigDecimal getValidade() {
		return validade;
	}

	public BigDecimal getFreteSubstValorFrete() {
		return freteSubstValorFrete;
	}

	public BigDecimal getFreteSubstValorIcms() {
		return freteSubstValorIcms;
	}

	public BigDecimal getFreteValor() {
		return freteValor;
	}

	public int getFreteTabTrib() {
		return freteTabTrib;
	}

	public int getFreteTabRed() {
		return freteTabRed;
	}

	public BigDecimal getFreteBaseCalculo() {
		return freteBaseCalculo;
	}

	public BigDecimal getFretePerIcms() {
		return fretePerIcms;
	}

	/**
	 * Second document total, loaded from valortotal_docto_2.
	 */
	public BigDecimal getValorTotalDocto_2() {
		return valorTotalDocto_2;
	}

	public BigDecimal getFreteIsentos() {
		return freteIsentos;
	}

	public BigDecimal getFreteOutros() {
		return freteOutros;
	}

	public BigDecimal getFretePercipi() {
		return fretePercipi;
	}

	public BigDecimal getFreteValoripi() {
		return freteValoripi;
	}

	public BigDecimal getDespesaValor() {
		return despesaValor;
	}

	public int getDespesaTabTri() {
		return despesaTabTri;
	}

	public int getDespesaTabRed() {
		return despesaTabRed;
	}

	public BigDecimal getDespesaBaseCalculo() {
		return despesaBaseCalculo;
	}

	public BigDecimal getDespesaPercIcms() {
		return despesaPercIcms;
	}

	public BigDecimal getDespesaValorIcms() {
		return despesaValorIcms;
	}

	public BigDecimal getDespesaIsentos() {
		return despesaIsentos;
	}

	public BigDecimal getDespesaOutros() {
		return despesaOutros;
	}

	public BigDecimal getDespesaPercIpi() {
		return despesaPercIpi;
	}

	public BigDecimal getDespesaValorIpi() {
		return despesaValorIpi;
	}

	public BigDecimal getSeguroValor() {
		return seguroValor;
	}

	public int getSeguroTabTri() {
		return seguroTabTri;
	}

	public int getSeguroTabRed() {
		return seguroTabRed;
	}

	public BigDecimal getSeguroBaseCalculo() {
		return seguroBaseCalculo;
	}

	public BigDecimal getSeguroPercIcms() {
		return seguroPercIcms;
	}

	public BigDecimal getSeguroValorIcms() {
		return seguroValorIcms;
	}

	public BigDecimal getSeguroIsentos() {
		return seguroIsentos;
	}

	public BigDecimal getSeguroOutros() {
		return seguroOutros;
	}

	/**
	 * 0 before any load; otherwise the jnfe_lote_id value of the last load.
	 */
	public int getJnfeLoteId() {
		return jnfeLoteId;
	}

	public String getNfeFinalidadeEmissao() {
		return nfeFinalidadeEmissao;
	}

	public String getNfeFormaEmissao() {
		return nfeFormaEmissao;
	}

	public String getNfeTipoEmissaoDanfe() {
		return nfeTipoEmissaoDanfe;
	}

	public String getNfeSituacao() {
		return nfeSituacao;
	}

	public String getNfeChaveAcesso() {
		return nfeChaveAcesso;
	}

	public String getNfeModelo() {
		return nfeModelo;
	}

	public String getNfeDigestValue() {
		return nfeDigestValue;
	}

	public String getNfeAmbiente() {
		return nfeAmbiente;
	}

	public String getNfeProtocolo() {
		return nfeProtocolo;
	}

	public String getNfeProtocoloCanc() {
		return nfeProtocoloCanc;
	}

	public String getNfexMotivo() {
		return nfexMotivo;
	}

	public String getNfexMotivoCanc() {
		return nfexMotivoCanc;
	}

	public String getNfecStat() {
		return nfecStat;
	}

	public String getNfecStatCanc() {
		return nfecStatCanc;
	}

	public String getNfeJustificativa() {
		return nfeJustificativa;
	}

	public int getVeiculoId() {
		return veiculoId;
	}

	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	public Time getHoraAlteracao() {
		return horaAlteracao;
	}

	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}

	public Time getHoraInclusao() {
		return horaInclusao;
	}

	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}

	public String getNfeEventos() {
		return nfeEventos;
	}

	public String getNfeLog() {
		return nfeLog;
	}

	public String getNfeXmlDistribuicao() {
		return nfeXmlDistribuicao;
	}

	/**
	 * Returns the text from the nfexml column as copied by setInstance.
	 */
	public String getNfexml() {
		return nfexml;
	}

	public String getNfeXmlCanc() {
		return nfeXmlCanc;
	}

	public String getNfeXmlCancDistribuicao() {
		return nfeXmlCancDistribuicao;
	}

	public String getNfeXmlRetenvinfe() {
		return nfeXmlRetenvinfe;
	}

	public String getNfeXmlRetconssitnfe() {
		return nfeXmlRetconssitnfe;
	}

	public String getDefeitoReclamado() {
		return defeitoReclamado;
	}

	public String getDefeitoconstatado() {
		return defeitoconstatado;
	}

	public int getTipoLcto() {
		return tipoLcto;
	}

	/**
	 * Returns the loaded statuslcto unless setStatusLcto has replaced it since.
	 */
	public int getStatusLcto() {
		return statusLcto;
	}

	public BigDecimal getNcmTotalVlImposto() {
		return ncmTotalVlImposto;
	}

	/**
	 * Boxed, so it can return null before loading.
	 */
	public Boolean getNfeDanfeImpresso() {
		return nfeDanfeImpresso;
	}

	public Boolean getNfeExportada() {
		return nfeExportada;
	}

	/**
	 * Returns the list built by the last reloadItens, not a copy; null before any reload, and
	 * changes made to it take part in equals and toString.
	 */
	public List<DoctoI> getItems() {
		return items;
	}

	/**
	 * Returns the list built by the last reloadRefs, with the same null and sharing rules as
	 * getItems.
	 */
	public List<DoctoRef> getDoctoRefs() {
		return doctoRefs;
	}

	public String getDadosAdicionais() {
		return dadosAdicionais;
	}

  @Override
  public boolean equals(java.lang.Object o) {
    // The same reference is equal at once, which skips the long field-by-field walk.
    if (o == this) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false.
    if (!(o instanceof DoctoC)) {
      return false;
    }
    DoctoC other = (DoctoC) o;
    // Asks the other object whether it accepts this one; a subclass that overrides canEqual can
    // refuse to equal a plain DoctoC, keeping the answer the same in both directions.
    if (!other.canEqual(this)) {
      return false;
    }
    // Primitive fields are compared with != first; the first difference returns false without
    // reading any later field.
    if (this.getControle() != other.getControle()) {
      return false;
    }
    if (this.getTransacaoId() != other.getTransacaoId()) {
      return false;
    }
    if (this.getSerieDoctoId() != other.getSerieDoctoId()) {
      return false;
    }
    if (this.getFilialId() != other.getFilialId()) {
      return false;
    }
    if (this.getCadastroId() != other.getCadastroId()) {
      return false;
    }
    if (this.getCadastroIdDest() != other.getCadastroIdDest()) {
      return false;
    }
    if (this.getCadastroIdRemet() != other.getCadastroIdRemet()) {
      return false;
    }
    if (this.getCadastroIdConsig() != other.getCadastroIdConsig()) {
      return false;
    }
    if (this.getMunIdOrigem() != other.getMunIdOrigem()) {
      return false;
    }
    if (this.getMunIdDestino() != other.getMunIdDestino()) {
      return false;
    }
    if (this.getVendedorId() != other.getVendedorId()) {
      return false;
    }
    if (this.getListapreId() != other.getListapreId()) {
      return false;
    }
    if (this.getListapreTabelaTabela() != other.getListapreTabelaTabela()) {
      return false;
    }
    if (this.getCondpgId() != other.getCondpgId()) {
      return false;
    }
    if (this.getFreteTabTrib() != other.getFreteTabTrib()) {
      return false;
    }
    if (this.getFreteTabRed() != other.getFreteTabRed()) {
      return false;
    }
    if (this.getDespesaTabTri() != other.getDespesaTabTri()) {
      return false;
    }
    if (this.getDespesaTabRed() != other.getDespesaTabRed()) {
      return false;
    }
    if (this.getSeguroTabTri() != other.getSeguroTabTri()) {
      return false;
    }
    if (this.getSeguroTabRed() != other.getSeguroTabRed()) {
      return false;
    }
    if (this.getJnfeLoteId() != other.getJnfeLoteId()) {
      return false;
    }
    if (this.getVeiculoId() != other.getVeiculoId()) {
      return false;
    }
    if (this.getTipoLcto() != other.getTipoLcto()) {
      return false;
    }
    if (this.getStatusLcto() != other.getStatusLcto()) {
      return false;
    }
    if (this.getTransportador() != other.getTransportador()) {
      return false;
    }
    if (this.getTranspMotorista() != other.getTranspMotorista()) {
      return false;
    }
    // Object fields use a null-safe check: both null counts as equal, one null as different,
    // otherwise their own equals decides.
    java.lang.Object this$numeroDocto = this.getNumeroDocto();
    java.lang.Object other$numeroDocto = other.getNumeroDocto();
    if (this$numeroDocto == null ? other$numeroDocto != null : !this$numeroDocto.equals(other$numeroDocto)) {
      return false;
    }
    java.lang.Object this$nfeDanfeImpresso = this.getNfeDanfeImpresso();
    java.lang.Object other$nfeDanfeImpresso = other.getNfeDanfeImpresso();
    if (this$nfeDanfeImpresso == null ? other$nfeDanfeImpresso != null : !this$nfeDanfeImpresso.equals(other$nfeDanfeImpresso)) {
      return false;
    }
    java.lang.Object this$nfeExportada = this.getNfeExportada();
    java.lang.Object other$nfeExportada = other.getNfeExportada();
    if (this$nfeExportada == null ? other$nfeExportada != null : !this$nfeExportada.equals(other$nfeExportada)) {
      return false;
    }
    // The three query getters return fixed literals, so these checks pass between two DoctoC
    // objects unless a subclass overrides those getters.
    java.lang.Object this$queryString = this.getQueryString();
    java.lang.Object other$queryString = other.getQueryString();
    if (this$queryString == null ? other$queryString != null : !this$queryString.equals(other$queryString)) {
      return false;
    }
    java.lang.Object this$queryStringItems = this.getQueryStringItems();
    java.lang.Object other$queryStringItems = other.getQueryStringItems();
    if (this$queryStringItems == null ? other$queryStringItems != null : !this$queryStringItems.equals(other$queryStringItems)) {
      return false;
    }
    java.lang.Object this$queryStringRef = this.getQueryStringRef();
    java.lang.Object other$queryStringRef = other.getQueryStringRef();
    if (this$queryStringRef == null ? other$queryStringRef != null : !this$queryStringRef.equals(other$queryStringRef)) {
      return false;
    }
    // Session and data-set objects are compared with their own equals. Each instance builds its
    // own data sets in the constructor, so the outcome of these checks depends on how those types
    // define equality.
    java.lang.Object this$database = this.getDatabase();
    java.lang.Object other$database = other.getDatabase();
    if (this$database == null ? other$database != null : !this$database.equals(other$database)) {
      return false;
    }
    java.lang.Object this$queryDataSet = this.getQueryDataSet();
    java.lang.Object other$queryDataSet = other.getQueryDataSet();
    if (this$queryDataSet == null ? other$queryDataSet != null : !this$queryDataSet.equals(other$queryDataSet)) {
      return false;
    }
    java.lang.Object this$queryDataSetItems = this.getQueryDataSetItems();
    java.lang.Object other$queryDataSetItems = other.getQueryDataSetItems();
    if (this$queryDataSetItems == null ? other$queryDataSetItems != null : !this$queryDataSetItems.equals(other$queryDataSetItems)) {
      return false;
    }
    java.lang.Object this$queryDataSetRefs = this.getQueryDataSetRefs();
    java.lang.Object other$queryDataSetRefs = other.getQueryDataSetRefs();
    if (this$queryDataSetRefs == null ? other$queryDataSetRefs != null : !this$queryDataSetRefs.equals(other$queryDataSetRefs)) {
      return false;
    }
    java.lang.Object this$columnId = this.getColumnId();
    java.lang.Object other$columnId = other.getColumnId();
    if (this$columnId == null ? other$columnId != null : !this$columnId.equals(other$columnId)) {
      return false;
    }
    java.lang.Object this$parameterRow = this.getParameterRow();
    java.lang.Object other$parameterRow = other.getParameterRow();
    if (this$parameterRow == null ? other$parameterRow != null : !this$parameterRow.equals(other$parameterRow)) {
      return false;
    }
    // Compares the owned Transacao objects, so the linked transaction's state takes part in the
    // result.
    java.lang.Object this$transacao = this.getTransacao();
    java.lang.Object other$transacao = other.getTransacao();
    if (this$transacao == null ? other$transacao != null : !this$transacao.equals(other$transacao)) {
      return false;
    }
    java.lang.Object this$tabcfopId = this.getTabcfopId();
    java.lang.Object other$tabcfopId = other.getTabcfopId();
    if (this$tabcfopId == null ? other$tabcfopId != null : !this$tabcfopId.equals(other$tabcfopId)) {
      return false;
    }
    java.lang.Object this$serieId = this.getSerieId();
    java.lang.Object other$serieId = other.getSerieId();
    if (this$serieId == null ? other$serieId != null : !this$serieId.equals(other$serieId)) {
      return false;
    }
    java.lang.Object this$serieNatureza = this.getSerieNatureza();
    java.lang.Object other$serieNatureza = other.getSerieNatureza();
    if (this$serieNatureza == null ? other$serieNatureza != null : !this$serieNatureza.equals(other$serieNatureza)) {
      return false;
    }
    java.lang.Object this$serieDoctoCodigo = this.getSerieDoctoCodigo();
    java.lang.Object other$serieDoctoCodigo = other.getSerieDoctoCodigo();
    if (this$serieDoctoCodigo == null ? other$serieDoctoCodigo != null : !this$serieDoctoCodigo.equals(other$serieDoctoCodigo)) {
      return false;
    }
    // Dates and times compare through their equals, which for java.util.Date means the same
    // millisecond instant.
    java.lang.Object this$emissao = this.getEmissao();
    java.lang.Object other$emissao = other.getEmissao();
    if (this$emissao == null ? other$emissao != null : !this$emissao.equals(other$emissao)) {
      return false;
    }
    java.lang.Object this$dataEntradaSaida = this.getDataEntradaSaida();
    java.lang.Object other$dataEntradaSaida = other.getDataEntradaSaida();
    if (this$dataEntradaSaida == null ? other$dataEntradaSaida != null : !this$dataEntradaSaida.equals(other$dataEntradaSaida)) {
      return false;
    }
    java.lang.Object this$nome = this.getNome();
    java.lang.Object other$nome = other.getNome();
    if (this$nome == null ? other$nome != null : !this$nome.equals(other$nome)) {
      return false;
    }
    java.lang.Object this$endereco = this.getEndereco();
    java.lang.Object other$endereco = other.getEndereco();
    if (this$endereco == null ? other$endereco != null : !this$endereco.equals(other$endereco)) {
      return false;
    }
    java.lang.Object this$complemento = this.getComplemento();
    java.lang.Object other$complemento = other.getComplemento();
    if (this$complemento == null ? other$complemento != null : !this$complemento.equals(other$complemento)) {
      return false;
    }
    java.lang.Object this$bairro = this.getBairro();
    java.lang.Object other$bairro = other.getBairro();
    if (this$bairro == null ? other$bairro != null : !this$bairro.equals(other$bairro)) {
      return false;
    }
    java.lang.Object this$cidade = this.getCidade();
    java.lang.Object other$cidade = other.getCidade();
    if (this$cidade == null ? other$cidade != null : !this$cidade.equals(other$cidade)) {
      return false;
    }
    java.lang.Object this$uf = this.getUf();
    java.lang.Object other$uf = other.getUf();
    if (this$uf == null ? other$uf != null : !this$uf.equals(other$uf)) {
      return false;
    }
    java.lang.Object this$cnpjCpf = this.getCnpjCpf();
    java.lang.Object other$cnpjCpf = other.getCnpjCpf();
    if (this$cnpjCpf == null ? other$cnpjCpf != null : !this$cnpjCpf.equals(other$cnpjCpf)) {
      return false;
    }
    java.lang.Object this$ie_rg = this.getIe_rg();
    java.lang.Object other$ie_rg = other.getIe_rg();
    if (this$ie_rg == null ? other$ie_rg != null : !this$ie_rg.equals(other$ie_rg)) {
      return false;
    }
    java.lang.Object this$statusDocto = this.getStatusDocto();
    java.lang.Object other$statusDocto = other.getStatusDocto();
    if (this$statusDocto == null ? other$statusDocto != null : !this$statusDocto.equals(other$statusDocto)) {
      return false;
    }
    // BigDecimal equals also compares scale, so one document read as 10.0 and another as 10.00 are
    // unequal here.
    java.lang.Object this$totalProdutos = this.getTotalProdutos();
    java.lang.Object other$totalProdutos = other.getTotalProdutos();
    if (this$totalProdutos == null ? other$totalProdutos != null : !this$totalProdutos.equals(other$totalProdutos)) {
      return false;
    }
    java.lang.Object this$totalLiquidoProdutos = this.getTotalLiquidoProdutos();
    java.lang.Object other$totalLiquidoProdutos = other.getTotalLiquidoProdutos();
    if (this$totalLiquidoProdutos == null ? other$totalLiquidoProdutos != null : !this$totalLiquidoProdutos.equals(other$totalLiquidoProdutos)) {
      return false;
    }
    java.lang.Object this$ipiValor = this.getIpiValor();
    java.lang.Object other$ipiValor = other.getIpiValor();
    if (this$ipiValor == null ? other$ipiValor != null : !this$ipiValor.equals(other$ipiValor)) {
      return false;
    }
    java.lang.Object this$issValor = this.getIssValor();
    java.lang.Object other$issValor = other.getIssValor();
    if (this$issValor == null ? other$issValor != null : !this$issValor.equals(other$issValor)) {
      return false;
    }
    java.lang.Object this$icmsBasecalculo = this.getIcmsBasecalculo();
    java.lang.Object other$icmsBasecalculo = other.getIcmsBasecalculo();
    if (this$icmsBasecalculo == null ? other$icmsBasecalculo != null : !this$icmsBasecalculo.equals(other$icmsBasecalculo)) {
      return false;
    }
    java.lang.Object this$icmsValor = this.getIcmsValor();
    java.lang.Object other$icmsValor = other.getIcmsValor();
    if (this$icmsValor == null ? other$icmsValor != null : !this$icmsValor.equals(other$icmsValor)) {
      return false;
    }
    java.lang.Object this$icmssubstBaseCalculo = this.getIcmssubstBaseCalculo();
    java.lang.Object other$icmssubstBaseCalculo = other.getIcmssubstBaseCalculo();
    if (this$icmssubstBaseCalculo == null ? other$icmssubstBaseCalculo != null : !this$icmssubstBaseCalculo.equals(other$icmssubstBaseCalculo)) {
      return false;
    }
    java.lang.Object this$icmssubst_valor = this.getIcmssubst_valor();
    java.lang.Object other$icmssubst_valor = other.getIcmssubst_valor();
    if (this$icmssubst_valor == null ? other$icmssubst_valor != null : !this$icmssubst_valor.equals(other$icmssubst_valor)) {
      return false;
    }
    java.lang.Object this$irfBc = this.getIrfBc();
    java.lang.Object other$irfBc = other.getIrfBc();
    if (this$irfBc == null ? other$irfBc != null : !this$irfBc.equals(other$irfBc)) {
      return false;
    }
    java.lang.Object this$irfPerc = this.getIrfPerc();
    java.lang.Object other$irfPerc = other.getIrfPerc();
    if (this$irfPerc == null ? other$irfPerc != null : !this$irfPerc.equals(other$irfPerc)) {
      return false;
    }
    java.lang.Object this$irfOutras = this.getIrfOutras();
    java.lang.Object other$irfOutras = other.getIrfOutras();
    if (this$irfOutras == null ? other$irfOutras != null : !this$irfOutras.equals(other$irfOutras)) {
      return false;
    }
    java.lang.Object this$irfIsentas = this.getIrfIsentas();
    java.lang.Object other$irfIsentas = other.getIrfIsentas();
    if (this$irfIsentas == null ? other$irfIsentas != null : !this$irfIsentas.equals(other$irfIsentas)) {
      return false;
    }
    java.lang.Object this$funruralPerc = this.getFunruralPerc();
    java.lang.Object other$funruralPerc = other.getFunruralPerc();
    if (this$funruralPerc == null ? other$funruralPerc != null : !this$funruralPerc.equals(other$funruralPerc)) {
      return false;
    }
    java.lang.Object this$funruralValor = this.getFunruralValor();
    java.lang.Object other$funruralValor = other.getFunruralValor();
    if (this$funruralValor == null ? other$funruralValor != null : !this$funruralValor.equals(other$funruralValor)) {
      return false;
    }
    java.lang.Object this$inssPerc = this.getInssPerc();
    java.lang.Object other$inssPerc = other.getInssPerc();
    if (this$inssPerc == null ? other$inssPerc != null : !this$inssPerc.equals(other$inssPerc)) {
      return false;
    }
    java.lang.Object this$inssValor = this.getInssValor();
    java.lang.Object other$inssValor = other.getInssValor();
    if (this$inssValor == null ? other$inssValor != null : !this$inssValor.equals(other$inssValor)) {
      return false;
    }
    java.lang.Object this$pisValor = this.getPisValor();
    java.lang.Object other$pisValor = other.getPisValor();
    if (this$pisValor == null ? other$pisValor != null : !this$pisValor.equals(other$pisValor)) {
      return false;
    }
    java.lang.Object this$cofinsValor = this.getCofinsValor();
    java.lang.Object other$cofinsValor = other.getCofinsValor();
    if (this$cofinsValor == null ? other$cofinsValor != null : !this$cofinsValor.equals(other$cofinsValor)) {
      return false;
    }
    java.lang.Object this$descontoPerc = this.getDescontoPerc();
    java.lang.Object other$descontoPerc = other.getDescontoPerc();
    if (this$descontoPerc == null ? other$descontoPerc != null : !this$descontoPerc.equals(other$descontoPerc)) {
      return false;
    }
    java.lang.Object this$descontoValor = this.getDescontoValor();
    java.lang.Object other$descontoValor = other.getDescontoValor();
    if (this$descontoValor == null ? other$descontoValor != null : !this$descontoValor.equals(other$descontoValor)) {
      return false;
    }
    java.lang.Object this$descontopromoPerc = this.getDescontopromoPerc();
    java.lang.Object other$descontopromoPerc = other.getDescontopromoPerc();
    if (this$descontopromoPerc == null ? other$descontopromoPerc != null : !this$descontopromoPerc.equals(other$descontopromoPerc)) {
      return false;
    }
    java.lang.Object this$descontopromoValor = this.getDescontopromoValor();
    java.lang.Object other$descontopromoValor = other.getDescontopromoValor();
    if (this$descontopromoValor == null ? other$descontopromoValor != null : !this$descontopromoValor.equals(other$descontopromoValor)) {
      return false;
    }
    java.lang.Object this$descontodoctoPerc = this.getDescontodoctoPerc();
    java.lang.Object other$descontodoctoPerc = other.getDescontodoctoPerc();
    if (this$descontodoctoPerc == null ? other$descontodoctoPerc != null : !this$descontodoctoPerc.equals(other$descontodoctoPerc)) {
      return false;
    }
    java.lang.Object this$descontodoctoValor = this.getDescontodoctoValor();
    java.lang.Object other$descontodoctoValor = other.getDescontodoctoValor();
    if (this$descontodoctoValor == null ? other$descontodoctoValor != null : !this$descontodoctoValor.equals(other$descontodoctoValor)) {
      return false;
    }
    java.lang.Object this$descontoclientePerc = this.getDescontoclientePerc();
    java.lang.Object other$descontoclientePerc = other.getDescontoclientePerc();
    if (this$descontoclientePerc == null ? other$descontoclientePerc != null : !this$descontoclientePerc.equals(other$descontoclientePerc)) {
      return false;
    }
    java.lang.Object this$descontoclienteValor = this.getDescontoclienteValor();
    java.lang.Object other$descontoclienteValor = other.getDescontoclienteValor();
    if (this$descontoclienteValor == null ? other$descontoclienteValor != null : !this$descontoclienteValor.equals(other$descontoclienteValor)) {
      return false;
    }
    java.lang.Object this$valortotalDocto = this.getValortotalDocto();
    java.lang.Object other$valortotalDocto = other.getValortotalDocto();
    if (this$valortotalDocto == null ? other$valortotalDocto != null : !this$valortotalDocto.equals(other$valortotalDocto)) {
      return false;
    }
    java.lang.Object this$valorArredTotalDocto = this.getValorArredTotalDocto();
    java.lang.Object other$valorArredTotalDocto = other.getValorArredTotalDocto();
    if (this$valorArredTotalDocto == null ? other$valorArredTotalDocto != null : !this$valorArredTotalDocto.equals(other$valorArredTotalDocto)) {
      return false;
    }
    java.lang.Object this$infoCustoDescPgto = this.getInfoCustoDescPgto();
    java.lang.Object other$infoCustoDescPgto = other.getInfoCustoDescPgto();
    if (this$infoCustoDescPgto == null ? other$infoCustoDescPgto != null : !this$infoCustoDescPgto.equals(other$infoCustoDescPgto)) {
      return false;
    }
    java.lang.Object this$infoCustoJurosVendor = this.getInfoCustoJurosVendor();
    java.lang.Object other$infoCustoJurosVendor = other.getInfoCustoJurosVendor();
    if (this$infoCustoJurosVendor == null ? other$infoCustoJurosVendor != null : !this$infoCustoJurosVendor.equals(other$infoCustoJurosVendor)) {
      return false;
    }
    java.lang.Object this$infoCustoOutrasDesp = this.getInfoCustoOutrasDesp();
    java.lang.Object other$infoCustoOutrasDesp = other.getInfoCustoOutrasDesp();
    if (this$infoCustoOutrasDesp == null ? other$infoCustoOutrasDesp != null : !this$infoCustoOutrasDesp.equals(other$infoCustoOutrasDesp)) {
      return false;
    }
    java.lang.Object this$infoCustoFretePagar = this.getInfoCustoFretePagar();
    java.lang.Object other$infoCustoFretePagar = other.getInfoCustoFretePagar();
    if (this$infoCustoFretePagar == null ? other$infoCustoFretePagar != null : !this$infoCustoFretePagar.equals(other$infoCustoFretePagar)) {
      return false;
    }
    java.lang.Object this$icrDescontoPgto = this.getIcrDescontoPgto();
    java.lang.Object other$icrDescontoPgto = other.getIcrDescontoPgto();
    if (this$icrDescontoPgto == null ? other$icrDescontoPgto != null : !this$icrDescontoPgto.equals(other$icrDescontoPgto)) {
      return false;
    }
    java.lang.Object this$icrJurosVendor = this.getIcrJurosVendor();
    java.lang.Object other$icrJurosVendor = other.getIcrJurosVendor();
    if (this$icrJurosVendor == null ? other$icrJurosVendor != null : !this$icrJurosVendor.equals(other$icrJurosVendor)) {
      return false;
    }
    java.lang.Object this$icrOutrasDespesas = this.getIcrOutrasDespesas();
    java.lang.Object other$icrOutrasDespesas = other.getIcrOutrasDespesas();
    if (this$icrOutrasDespesas == null ? other$icrOutrasDespesas != null : !this$icrOutrasDespesas.equals(other$icrOutrasDespesas)) {
      return false;
    }
    java.lang.Object this$icrFreteapagar = this.getIcrFreteapagar();
    java.lang.Object other$icrFreteapagar = other.getIcrFreteapagar();
    if (this$icrFreteapagar == null ? other$icrFreteapagar != null : !this$icrFreteapagar.equals(other$icrFreteapagar)) {
      return false;
    }
    java.lang.Object this$comissaoFaturamento = this.getComissaoFaturamento();
    java.lang.Object other$comissaoFaturamento = other.getComissaoFaturamento();
    if (this$comissaoFaturamento == null ? other$comissaoFaturamento != null : !this$comissaoFaturamento.equals(other$comissaoFaturamento)) {
      return false;
    }
    java.lang.Object this$comissaoRecebimento = this.getComissaoRecebimento();
    java.lang.Object other$comissaoRecebimento = other.getComissaoRecebimento();
    if (this$comissaoRecebimento == null ? other$comissaoRecebimento != null : !this$comissaoRecebimento.equals(other$comissaoRecebimento)) {
      return false;
    }
    java.lang.Object this$prazoEntrega = this.getPrazoEntrega();
    java.lang.Object other$prazoEntrega = other.getPrazoEntrega();
    if (this$prazoEntrega == null ? other$prazoEntrega != null : !this$prazoEntrega.equals(other$prazoEntrega)) {
      return false;
    }
    java.lang.Object this$validade = this.getValidade();
    java.lang.Object other$validade = other.getValidade();
    if (this$validade == null ? other$validade != null : !this$validade.equals(other$validade)) {
      return false;
    }
    java.lang.Object this$freteSubstValorFrete = this.getFreteSubstValorFrete();
    java.lang.Object other$freteSubstValorFrete = other.getFreteSubstValorFrete();
    if (this$freteSubstValorFrete == null ? other$freteSubstValorFrete != null : !this$freteSubstValorFrete.equals(other$freteSubstValorFrete)) {
      return false;
    }
    java.lang.Object this$freteSubstValorIcms = this.getFreteSubstValorIcms();
    java.lang.Object other$freteSubstValorIcms = other.getFreteSubstValorIcms();
    if (this$freteSubstValorIcms == null ? other$freteSubstValorIcms != null : !this$freteSubstValorIcms.equals(other$freteSubstValorIcms)) {
      return false;
    }
    java.lang.Object this$freteValor = this.getFreteValor();
    java.lang.Object other$freteValor = other.getFreteValor();
    if (this$freteValor == null ? other$freteValor != null : !this$freteValor.equals(other$freteValor)) {
      return false;
    }
    java.lang.Object this$freteBaseCalculo = this.getFreteBaseCalculo();
    java.lang.Object other$freteBaseCalculo = other.getFreteBaseCalculo();
    if (this$freteBaseCalculo == null ? other$freteBaseCalculo != null : !this$freteBaseCalculo.equals(other$freteBaseCalculo)) {
      return false;
    }
    java.lang.Object this$fretePerIcms = this.getFretePerIcms();
    java.lang.Object other$fretePerIcms = other.getFretePerIcms();
    if (this$fretePerIcms == null ? other$fretePerIcms != null : !this$fretePerIcms.equals(other$fretePerIcms)) {
      return false;
    }
    java.lang.Object this$valorTotalDocto_2 = this.getValorTotalDocto_2();
    java.lang.Object other$valorTotalDocto_2 = other.getValorTotalDocto_2();
    if (this$valorTotalDocto_2 == null ? other$valorTotalDocto_2 != null : !this$valorTotalDocto_2.equals(other$valorTotalDocto_2)) {
      return false;
    }
    java.lang.Object this$freteIsentos = this.getFreteIsentos();
    java.lang.Object other$freteIsentos = other.getFreteIsentos();
    if (this$freteIsentos == null ? other$freteIsentos != null : !this$freteIsentos.equals(other$freteIsentos)) {
      return false;
    }
    java.lang.Object this$freteOutros = this.getFreteOutros();
    java.lang.Object other$freteOutros = other.getFreteOutros();
    if (this$freteOutros == null ? other$freteOutros != null : !this$freteOutros.equals(other$freteOutros)) {
      return false;
    }
    java.lang.Object this$fretePercipi = this.getFretePercipi();
    java.lang.Object other$fretePercipi = other.getFretePercipi();
    if (this$fretePercipi == null ? other$fretePercipi != null : !this$fretePercipi.equals(other$fretePercipi)) {
      return false;
    }
    java.lang.Object this$freteValoripi = this.getFreteValoripi();
    java.lang.Object other$freteValoripi = other.getFreteValoripi();
    if (this$freteValoripi == null ? other$freteValoripi != null : !this$freteValoripi.equals(other$freteValoripi)) {
      return false;
    }
    java.lang.Object this$despesaValor = this.getDespesaValor();
    java.lang.Object other$despesaValor = other.getDespesaValor();
    if (this$despesaValor == null ? other$despesaValor != null : !this$despesaValor.equals(other$despesaValor)) {
      return false;
    }
    java.lang.Object this$despesaBaseCalculo = this.getDespesaBaseCalculo();
    java.lang.Object other$despesaBaseCalculo = other.getDespesaBaseCalculo();
    if (this$despesaBaseCalculo == null ? other$despesaBaseCalculo != null : !this$despesaBaseCalculo.equals(other$despesaBaseCalculo)) {
      return false;
    }
    java.lang.Object this$despesaPercIcms = this.getDespesaPercIcms();
    java.lang.Object other$despesaPercIcms = other.getDespesaPercIcms();
    if (this$despesaPercIcms == null ? other$despesaPercIcms != null : !this$despesaPercIcms.equals(other$despesaPercIcms)) {
      return false;
    }
    java.lang.Object this$despesaValorIcms = this.getDespesaValorIcms();
    java.lang.Object other$despesaValorIcms = other.getDespesaValorIcms();
    if (this$despesaValorIcms == null ? other$despesaValorIcms != null : !this$despesaValorIcms.equals(other$despesaValorIcms)) {
      return false;
    }
    java.lang.Object this$despesaIsentos = this.getDespesaIsentos();
    java.lang.Object other$despesaIsentos = other.getDespesaIsentos();
    if (this$despesaIsentos == null ? other$despesaIsentos != null : !this$despesaIsentos.equals(other$despesaIsentos)) {
      return false;
    }
    java.lang.Object this$despesaOutros = this.getDespesaOutros();
    java.lang.Object other$despesaOutros = other.getDespesaOutros();
    if (this$despesaOutros == null ? other$despesaOutros != null : !this$despesaOutros.equals(other$despesaOutros)) {
      return false;
    }
    java.lang.Object this$despesaPercIpi = this.getDespesaPercIpi();
    java.lang.Object other$despesaPercIpi = other.getDespesaPercIpi();
    if (this$despesaPercIpi == null ? other$despesaPercIpi != null : !this$despesaPercIpi.equals(other$despesaPercIpi)) {
      return false;
    }
    java.lang.Object this$despesaValorIpi = this.getDespesaValorIpi();
    java.lang.Object other$despesaValorIpi = other.getDespesaValorIpi();
    if (this$despesaValorIpi == null ? other$despesaValorIpi != null : !this$despesaValorIpi.equals(other$despesaValorIpi)) {
      return false;
    }
    java.lang.Object this$seguroValor = this.getSeguroValor();
    java.lang.Object other$seguroValor = other.getSeguroValor();
    if (this$seguroValor == null ? other$seguroValor != null : !this$seguroValor.equals(other$seguroValor)) {
      return false;
    }
    java.lang.Object this$seguroBaseCalculo = this.getSeguroBaseCalculo();
    java.lang.Object other$seguroBaseCalculo = other.getSeguroBaseCalculo();
    if (this$seguroBaseCalculo == null ? other$seguroBaseCalculo != null : !this$seguroBaseCalculo.equals(other$seguroBaseCalculo)) {
      return false;
    }
    java.lang.Object this$seguroPercIcms = this.getSeguroPercIcms();
    java.lang.Object other$seguroPercIcms = other.getSeguroPercIcms();
    if (this$seguroPercIcms == null ? other$seguroPercIcms != null : !this$seguroPercIcms.equals(other$seguroPercIcms)) {
      return false;
    }
    java.lang.Object this$seguroValorIcms = this.getSeguroValorIcms();
    java.lang.Object other$seguroValorIcms = other.getSeguroValorIcms();
    if (this$seguroValorIcms == null ? other$seguroValorIcms != null : !this$seguroValorIcms.equals(other$seguroValorIcms)) {
      return false;
    }
    java.lang.Object this$seguroIsentos = this.getSeguroIsentos();
    java.lang.Object other$seguroIsentos = other.getSeguroIsentos();
    if (this$seguroIsentos == null ? other$seguroIsentos != null : !this$seguroIsentos.equals(other$seguroIsentos)) {
      return false;
    }
    java.lang.Object this$seguroOutros = this.getSeguroOutros();
    java.lang.Object other$seguroOutros = other.getSeguroOutros();
    if (this$seguroOutros == null ? other$seguroOutros != null : !this$seguroOutros.equals(other$seguroOutros)) {
      return false;
    }
    java.lang.Object this$nfeFinalidadeEmissao = this.getNfeFinalidadeEmissao();
    java.lang.Object other$nfeFinalidadeEmissao = other.getNfeFinalidadeEmissao();
    if (this$nfeFinalidadeEmissao == null ? other$nfeFinalidadeEmissao != null : !this$nfeFinalidadeEmissao.equals(other$nfeFinalidadeEmissao)) {
      return false;
    }
    java.lang.Object this$nfeFormaEmissao = this.getNfeFormaEmissao();
    java.lang.Object other$nfeFormaEmissao = other.getNfeFormaEmissao();
    if (this$nfeFormaEmissao == null ? other$nfeFormaEmissao != null : !this$nfeFormaEmissao.equals(other$nfeFormaEmissao)) {
      return false;
    }
    java.lang.Object this$nfeTipoEmissaoDanfe = this.getNfeTipoEmissaoDanfe();
    java.lang.Object other$nfeTipoEmissaoDanfe = other.getNfeTipoEmissaoDanfe();
    if (this$nfeTipoEmissaoDanfe == null ? other$nfeTipoEmissaoDanfe != null : !this$nfeTipoEmissaoDanfe.equals(other$nfeTipoEmissaoDanfe)) {
      return false;
    }
    java.lang.Object this$nfeSituacao = this.getNfeSituacao();
    java.lang.Object other$nfeSituacao = other.getNfeSituacao();
    if (this$nfeSituacao == null ? other$nfeSituacao != null : !this$nfeSituacao.equals(other$nfeSituacao)) {
      return false;
    }
    java.lang.Object this$nfeChaveAcesso = this.getNfeChaveAcesso();
    java.lang.Object other$nfeChaveAcesso = other.getNfeChaveAcesso();
    if (this$nfeChaveAcesso == null ? other$nfeChaveAcesso != null : !this$nfeChaveAcesso.equals(other$nfeChaveAcesso)) {
      return false;
    }
    java.lang.Object this$nfeModelo = this.getNfeModelo();
    java.lang.Object other$nfeModelo = other.getNfeModelo();
    if (this$nfeModelo == null ? other$nfeModelo != null : !this$nfeModelo.equals(other$nfeModelo)) {
      return false;
    }
    java.lang.Object this$nfeDigestValue = this.getNfeDigestValue();
    java.lang.Object other$nfeDigestValue = other.getNfeDigestValue();
    if (this$nfeDigestValue == null ? other$nfeDigestValue != null : !this$nfeDigestValue.equals(other$nfeDigestValue)) {
      return false;
    }
    java.lang.Object this$nfeAmbiente = this.getNfeAmbiente();
    java.lang.Object other$nfeAmbiente = other.getNfeAmbiente();
    if (this$nfeAmbiente == null ? other$nfeAmbiente != null : !this$nfeAmbiente.equals(other$nfeAmbiente)) {
      return false;
    }
    java.lang.Object this$nfeProtocolo = this.getNfeProtocolo();
    java.lang.Object other$nfeProtocolo = other.getNfeProtocolo();
    if (this$nfeProtocolo == null ? other$nfeProtocolo != null : !this$nfeProtocolo.equals(other$nfeProtocolo)) {
      return false;
    }
    java.lang.Object this$nfeProtocoloCanc = this.getNfeProtocoloCanc();
    java.lang.Object other$nfeProtocoloCanc = other.getNfeProtocoloCanc();
    if (this$nfeProtocoloCanc == null ? other$nfeProtocoloCanc != null : !this$nfeProtocoloCanc.equals(other$nfeProtocoloCanc)) {
      return false;
    }
    java.lang.Object this$nfexMotivo = this.getNfexMotivo();
    java.lang.Object other$nfexMotivo = other.getNfexMotivo();
    if (this$nfexMotivo == null ? other$nfexMotivo != null : !this$nfexMotivo.equals(other$nfexMotivo)) {
      return false;
    }
    java.lang.Object this$nfexMotivoCanc = this.getNfexMotivoCanc();
    java.lang.Object other$nfexMotivoCanc = other.getNfexMotivoCanc();
    if (this$nfexMotivoCanc == null ? other$nfexMotivoCanc != null : !this$nfexMotivoCanc.equals(other$nfexMotivoCanc)) {
      return false;
    }
    java.lang.Object this$nfecStat = this.getNfecStat();
    java.lang.Object other$nfecStat = other.getNfecStat();
    if (this$nfecStat == null ? other$nfecStat != null : !this$nfecStat.equals(other$nfecStat)) {
      return false;
    }
    java.lang.Object this$nfecStatCanc = this.getNfecStatCanc();
    java.lang.Object other$nfecStatCanc = other.getNfecStatCanc();
    if (this$nfecStatCanc == null ? other$nfecStatCanc != null : !this$nfecStatCanc.equals(other$nfecStatCanc)) {
      return false;
    }
    java.lang.Object this$nfeJustificativa = this.getNfeJustificativa();
    java.lang.Object other$nfeJustificativa = other.getNfeJustificativa();
    if (this$nfeJustificativa == null ? other$nfeJustificativa != null : !this$nfeJustificativa.equals(other$nfeJustificativa)) {
      return false;
    }
    java.lang.Object this$dataAlteracao = this.getDataAlteracao();
    java.lang.Object other$dataAlteracao = other.getDataAlteracao();
    if (this$dataAlteracao == null ? other$dataAlteracao != null : !this$dataAlteracao.equals(other$dataAlteracao)) {
      return false;
    }
    java.lang.Object this$horaAlteracao = this.getHoraAlteracao();
    java.lang.Object other$horaAlteracao = other.getHoraAlteracao();
    if (this$horaAlteracao == null ? other$horaAlteracao != null : !this$horaAlteracao.equals(other$horaAlteracao)) {
      return false;
    }
    java.lang.Object this$usuarioAlteracao = this.getUsuarioAlteracao();
    java.lang.Object other$usuarioAlteracao = other.getUsuarioAlteracao();
    if (this$usuarioAlteracao == null ? other$usuarioAlteracao != null : !this$usuarioAlteracao.equals(other$usuarioAlteracao)) {
      return false;
    }
    java.lang.Object this$dataInclusao = this.getDataInclusao();
    java.lang.Object other$dataInclusao = other.getDataInclusao();
    if (this$dataInclusao == null ? other$dataInclusao != null : !this$dataInclusao.equals(other$dataInclusao)) {
      return false;
    }
    java.lang.Object this$horaInclusao = this.getHoraInclusao();
    java.lang.Object other$horaInclusao = other.getHoraInclusao();
    if (this$horaInclusao == null ? other$horaInclusao != null : !this$horaInclusao.equals(other$horaInclusao)) {
      return false;
    }
    java.lang.Object this$usuarioInclusao = this.getUsuarioInclusao();
    java.lang.Object other$usuarioInclusao = other.getUsuarioInclusao();
    if (this$usuarioInclusao == null ? other$usuarioInclusao != null : !this$usuarioInclusao.equals(other$usuarioInclusao)) {
      return false;
    }
    java.lang.Object this$nfeEventos = this.getNfeEventos();
    java.lang.Object other$nfeEventos = other.getNfeEventos();
    if (this$nfeEventos == null ? other$nfeEventos != null : !this$nfeEventos.equals(other$nfeEventos)) {
      return false;
    }
    java.lang.Object this$nfeLog = this.getNfeLog();
    java.lang.Object other$nfeLog = other.getNfeLog();
    if (this$nfeLog == null ? other$nfeLog != null : !this$nfeLog.equals(other$nfeLog)) {
      return false;
    }
    java.lang.Object this$nfeXmlDistribuicao = this.getNfeXmlDistribuicao();
    java.lang.Object other$nfeXmlDistribuicao = other.getNfeXmlDistribuicao();
    if (this$nfeXmlDistribuicao == null ? other$nfeXmlDistribuicao != null : !this$nfeXmlDistribuicao.equals(other$nfeXmlDistribuicao)) {
      return false;
    }
    java.lang.Object this$nfexml = this.getNfexml();
    java.lang.Object other$nfexml = other.getNfexml();
    if (this$nfexml == null ? other$nfexml != null : !this$nfexml.equals(other$nfexml)) {
      return false;
    }
    java.lang.Object this$nfeXmlCanc = this.getNfeXmlCanc();
    java.lang.Object other$nfeXmlCanc = other.getNfeXmlCanc();
    if (this$nfeXmlCanc == null ? other$nfeXmlCanc != null : !this$nfeXmlCanc.equals(other$nfeXmlCanc)) {
      return false;
    }
    java.lang.Object this$nfeXmlCancDistribuicao = this.getNfeXmlCancDistribuicao();
    java.lang.Object other$nfeXmlCancDistribuicao = other.getNfeXmlCancDistribuicao();
    if (this$nfeXmlCancDistribuicao == null ? other$nfeXmlCancDistribuicao != null : !this$nfeXmlCancDistribuicao.equals(other$nfeXmlCancDistribuicao)) {
      return false;
    }
    java.lang.Object this$nfeXmlRetenvinfe = this.getNfeXmlRetenvinfe();
    java.lang.Object other$nfeXmlRetenvinfe = other.getNfeXmlRetenvinfe();
    if (this$nfeXmlRetenvinfe == null ? other$nfeXmlRetenvinfe != null : !this$nfeXmlRetenvinfe.equals(other$nfeXmlRetenvinfe)) {
      return false;
    }
    java.lang.Object this$nfeXmlRetconssitnfe = this.getNfeXmlRetconssitnfe();
    java.lang.Object other$nfeXmlRetconssitnfe = other.getNfeXmlRetconssitnfe();
    if (this$nfeXmlRetconssitnfe == null ? other$nfeXmlRetconssitnfe != null : !this$nfeXmlRetconssitnfe.equals(other$nfeXmlRetconssitnfe)) {
      return false;
    }
    java.lang.Object this$defeitoReclamado = this.getDefeitoReclamado();
    java.lang.Object other$defeitoReclamado = other.getDefeitoReclamado();
    if (this$defeitoReclamado == null ? other$defeitoReclamado != null : !this$defeitoReclamado.equals(other$defeitoReclamado)) {
      return false;
    }
    java.lang.Object this$defeitoconstatado = this.getDefeitoconstatado();
    java.lang.Object other$defeitoconstatado = other.getDefeitoconstatado();
    if (this$defeitoconstatado == null ? other$defeitoconstatado != null : !this$defeitoconstatado.equals(other$defeitoconstatado)) {
      return false;
    }
    java.lang.Object this$ncmTotalVlImposto = this.getNcmTotalVlImposto();
    java.lang.Object other$ncmTotalVlImposto = other.getNcmTotalVlImposto();
    if (this$ncmTotalVlImposto == null ? other$ncmTotalVlImposto != null : !this$ncmTotalVlImposto.equals(other$ncmTotalVlImposto)) {
      return false;
    }
    // List equals compares size and then each element in order, so the same items in a different
    // row order are unequal, and a null list differs from an empty one.
    java.lang.Object this$items = this.getItems();
    java.lang.Object other$items = other.getItems();
    if (this$items == null ? other$items != null : !this$items.equals(other$items)) {
      return false;
    }
    java.lang.Object this$doctoRefs = this.getDoctoRefs();
    java.lang.Object other$doctoRefs = other.getDoctoRefs();
    if (this$doctoRefs == null ? other$doctoRefs != null : !this$doctoRefs.equals(other$doctoRefs)) {
      return false;
    }
    java.lang.Object this$dadosAdicionais = this.getDadosAdicionais();
    java.lang.Object other$dadosAdicionais = other.getDadosAdicionais();
    if (this$dadosAdicionais == null ? other$dadosAdicionais != null : !this$dadosAdicionais.equals(other$dadosAdicionais)) {
      return false;
    }
    java.lang.Object this$dadosAdicionaisContribuinte = this.getDadosAdicionaisContribuinte();
    java.lang.Object other$dadosAdicionaisContribuinte = other.getDadosAdicionaisContribuinte();
    if (this$dadosAdicionaisContribuinte == null ? other$dadosAdicionaisContribuinte != null : !this$dadosAdicionaisContribuinte.equals(other$dadosAdicionaisContribuinte)) {
      return false;
    }
    java.lang.Object this$volumes = this.getVolumes();
    java.lang.Object other$volumes = other.getVolumes();
    if (this$volumes == null ? other$volumes != null : !this$volumes.equals(other$volumes)) {
      return false;
    }
    java.lang.Object this$especie = this.getEspecie();
    java.lang.Object other$especie = other.getEspecie();
    if (this$especie == null ? other$especie != null : !this$especie.equals(other$especie)) {
      return false;
    }
    java.lang.Object this$marca = this.getMarca();
    java.lang.Object other$marca = other.getMarca();
    if (this$marca == null ? other$marca != null : !this$marca.equals(other$marca)) {
      return false;
    }
    java.lang.Object this$pesoBruto = this.getPesoBruto();
    java.lang.Object other$pesoBruto = other.getPesoBruto();
    if (this$pesoBruto == null ? other$pesoBruto != null : !this$pesoBruto.equals(other$pesoBruto)) {
      return false;
    }
    java.lang.Object this$pesoLiquido = this.getPesoLiquido();
    java.lang.Object other$pesoLiquido = other.getPesoLiquido();
    if (this$pesoLiquido == null ? other$pesoLiquido != null : !this$pesoLiquido.equals(other$pesoLiquido)) {
      return false;
    }
    java.lang.Object this$transpNome = this.getTranspNome();
    java.lang.Object other$transpNome = other.getTranspNome();
    if (this$transpNome == null ? other$transpNome != null : !this$transpNome.equals(other$transpNome)) {
      return false;
    }
    java.lang.Object this$transpMotoristaNome = this.getTranspMotoristaNome();
    java.lang.Object other$transpMotoristaNome = other.getTranspMotoristaNome();
    if (this$transpMotoristaNome == null ? other$transpMotoristaNome != null : !this$transpMotoristaNome.equals(other$transpMotoristaNome)) {
      return false;
    }
    java.lang.Object this$transpMotoristaCpf = this.getTranspMotoristaCpf();
    java.lang.Object other$transpMotoristaCpf = other.getTranspMotoristaCpf();
    if (this$transpMotoristaCpf == null ? other$transpMotoristaCpf != null : !this$transpMotoristaCpf.equals(other$transpMotoristaCpf)) {
      return false;
    }
    java.lang.Object this$transpEndereco = this.getTranspEndereco();
    java.lang.Object other$transpEndereco = other.getTranspEndereco();
    if (this$transpEndereco == null ? other$transpEndereco != null : !this$transpEndereco.equals(other$transpEndereco)) {
      return false;
    }
    java.lang.Object this$transpCidade = this.getTranspCidade();
    java.lang.Object other$transpCidade = other.getTranspCidade();
    if (this$transpCidade == null ? other$transpCidade != null : !this$transpCidade.equals(other$transpCidade)) {
      return false;
    }
    java.lang.Object this$transpUf = this.getTranspUf();
    java.lang.Object other$transpUf = other.getTranspUf();
    if (this$transpUf == null ? other$transpUf != null : !this$transpUf.equals(other$transpUf)) {
      return false;
    }
    java.lang.Object this$transpCnpjCpf = this.getTranspCnpjCpf();
    java.lang.Object other$transpCnpjCpf = other.getTranspCnpjCpf();
    if (this$transpCnpjCpf == null ? other$transpCnpjCpf != null : !this$transpCnpjCpf.equals(other$transpCnpjCpf)) {
      return false;
    }
    java.lang.Object this$transpIeRg = this.getTranspIeRg();
    java.lang.Object other$transpIeRg = other.getTranspIeRg();
    if (this$transpIeRg == null ? other$transpIeRg != null : !this$transpIeRg.equals(other$transpIeRg)) {
      return false;
    }
    java.lang.Object this$transpPlacaVeiculo = this.getTranspPlacaVeiculo();
    java.lang.Object other$transpPlacaVeiculo = other.getTranspPlacaVeiculo();
    if (this$transpPlacaVeiculo == null ? other$transpPlacaVeiculo != null : !this$transpPlacaVeiculo.equals(other$transpPlacaVeiculo)) {
      return false;
    }
    java.lang.Object this$transpPlacaVeiculoReboque1 = this.getTranspPlacaVeiculoReboque1();
    java.lang.Object other$transpPlacaVeiculoReboque1 = other.getTranspPlacaVeiculoReboque1();
    if (this$transpPlacaVeiculoReboque1 == null ? other$transpPlacaVeiculoReboque1 != null : !this$transpPlacaVeiculoReboque1.equals(other$transpPlacaVeiculoReboque1)) {
      return false;
    }
    java.lang.Object this$transpPlacaVeiculoReboque2 = this.getTranspPlacaVeiculoReboque2();
    java.lang.Object other$transpPlacaVeiculoReboque2 = other.getTranspPlacaVeiculoReboque2();
    if (this$transpPlacaVeiculoReboque2 == null ? other$transpPlacaVeiculoReboque2 != null : !this$transpPlacaVeiculoReboque2.equals(other$transpPlacaVeiculoReboque2)) {
      return false;
    }
    java.lang.Object this$transpPlacaVeiculoReboque3 = this.getTranspPlacaVeiculoReboque3();
    java.lang.Object other$transpPlacaVeiculoReboque3 = other.getTranspPlacaVeiculoReboque3();
    if (this$transpPlacaVeiculoReboque3 == null ? other$transpPlacaVeiculoReboque3 != null : !this$transpPlacaVeiculoReboque3.equals(other$transpPlacaVeiculoReboque3)) {
      return false;
    }
    java.lang.Object this$transpDescricaoVeiculo = this.getTranspDescricaoVeiculo();
    java.lang.Object other$transpDescricaoVeiculo = other.getTranspDescricaoVeiculo();
    if (this$transpDescricaoVeiculo == null ? other$transpDescricaoVeiculo != null : !this$transpDescricaoVeiculo.equals(other$transpDescricaoVeiculo)) {
      return false;
    }
    java.lang.Object this$transpTipoRodado = this.getTranspTipoRodado();
    java.lang.Object other$transpTipoRodado = other.getTranspTipoRodado();
    if (this$transpTipoRodado == null ? other$transpTipoRodado != null : !this$transpTipoRodado.equals(other$transpTipoRodado)) {
      return false;
    }
    java.lang.Object this$transpUfVeiculo = this.getTranspUfVeiculo();
    java.lang.Object other$transpUfVeiculo = other.getTranspUfVeiculo();
    if (this$transpUfVeiculo == null ? other$transpUfVeiculo != null : !this$transpUfVeiculo.equals(other$transpUfVeiculo)) {
      return false;
    }
    java.lang.Object this$transpTaraVeiculo = this.getTranspTaraVeiculo();
    java.lang.Object other$transpTaraVeiculo = other.getTranspTaraVeiculo();
    if (this$transpTaraVeiculo == null ? other$transpTaraVeiculo != null : !this$transpTaraVeiculo.equals(other$transpTaraVeiculo)) {
      return false;
    }
    java.lang.Object this$frete = this.getFrete();
    java.lang.Object other$frete = other.getFrete();
    if (this$frete == null ? other$frete != null : !this$frete.equals(other$frete)) {
      return false;
    }
    java.lang.Object this$descarga = this.getDescarga();
    java.lang.Object other$descarga = other.getDescarga();
    if (this$descarga == null ? other$descarga != null : !this$descarga.equals(other$descarga)) {
      return false;
    }
    java.lang.Object this$observacao = this.getObservacao();
    java.lang.Object other$observacao = other.getObservacao();
    if (this$observacao == null ? other$observacao != null : !this$observacao.equals(other$observacao)) {
      return false;
    }
    java.lang.Object this$observacaoContribuinte = this.getObservacaoContribuinte();
    java.lang.Object other$observacaoContribuinte = other.getObservacaoContribuinte();
    if (this$observacaoContribuinte == null ? other$observacaoContribuinte != null : !this$observacaoContribuinte.equals(other$observacaoContribuinte)) {
      return false;
    }
    java.lang.Object this$cteModal = this.getCteModal();
    java.lang.Object other$cteModal = other.getCteModal();
    if (this$cteModal == null ? other$cteModal != null : !this$cteModal.equals(other$cteModal)) {
      return false;
    }
    java.lang.Object this$cteTipoServico = this.getCteTipoServico();
    java.lang.Object other$cteTipoServico = other.getCteTipoServico();
    if (this$cteTipoServico == null ? other$cteTipoServico != null : !this$cteTipoServico.equals(other$cteTipoServico)) {
      return false;
    }
    java.lang.Object this$cteFinalidadeEmissao = this.getCteFinalidadeEmissao();
    java.lang.Object other$cteFinalidadeEmissao = other.getCteFinalidadeEmissao();
    if (this$cteFinalidadeEmissao == null ? other$cteFinalidadeEmissao != null : !this$cteFinalidadeEmissao.equals(other$cteFinalidadeEmissao)) {
      return false;
    }
    // produtoPred takes part through its own equals.
    java.lang.Object this$produtoPred = this.getProdutoPred();
    java.lang.Object other$produtoPred = other.getProdutoPred();
    if (this$produtoPred == null ? other$produtoPred != null : !this$produtoPred.equals(other$produtoPred)) {
      return false;
    }
    java.lang.Object this$cteTotalCarga = this.getCteTotalCarga();
    java.lang.Object other$cteTotalCarga = other.getCteTotalCarga();
    if (this$cteTotalCarga == null ? other$cteTotalCarga != null : !this$cteTotalCarga.equals(other$cteTotalCarga)) {
      return false;
    }
    java.lang.Object this$transpRntrc = this.getTranspRntrc();
    java.lang.Object other$transpRntrc = other.getTranspRntrc();
    if (this$transpRntrc == null ? other$transpRntrc != null : !this$transpRntrc.equals(other$transpRntrc)) {
      return false;
    }
    java.lang.Object this$transpTipoCarroceria = this.getTranspTipoCarroceria();
    java.lang.Object other$transpTipoCarroceria = other.getTranspTipoCarroceria();
    if (this$transpTipoCarroceria == null ? other$transpTipoCarroceria != null : !this$transpTipoCarroceria.equals(other$transpTipoCarroceria)) {
      return false;
    }
    java.lang.Object this$mdfeTotalMercadorias = this.getMdfeTotalMercadorias();
    java.lang.Object other$mdfeTotalMercadorias = other.getMdfeTotalMercadorias();
    if (this$mdfeTotalMercadorias == null ? other$mdfeTotalMercadorias != null : !this$mdfeTotalMercadorias.equals(other$mdfeTotalMercadorias)) {
      return false;
    }
    java.lang.Object this$mdfePesoBrutoCarga = this.getMdfePesoBrutoCarga();
    java.lang.Object other$mdfePesoBrutoCarga = other.getMdfePesoBrutoCarga();
    if (this$mdfePesoBrutoCarga == null ? other$mdfePesoBrutoCarga != null : !this$mdfePesoBrutoCarga.equals(other$mdfePesoBrutoCarga)) {
      return false;
    }
    java.lang.Object this$mdfeUnPesoBrutoCarga = this.getMdfeUnPesoBrutoCarga();
    java.lang.Object other$mdfeUnPesoBrutoCarga = other.getMdfeUnPesoBrutoCarga();
    if (this$mdfeUnPesoBrutoCarga == null ? other$mdfeUnPesoBrutoCarga != null : !this$mdfeUnPesoBrutoCarga.equals(other$mdfeUnPesoBrutoCarga)) {
      return false;
    }
    // Enum fields compare by constant; a fallback default set by setInstance counts like any other
    // value.
    java.lang.Object this$mdfeTipoEmitente = this.getMdfeTipoEmitente();
    java.lang.Object other$mdfeTipoEmitente = other.getMdfeTipoEmitente();
    if (this$mdfeTipoEmitente == null ? other$mdfeTipoEmitente != null : !this$mdfeTipoEmitente.equals(other$mdfeTipoEmitente)) {
      return false;
    }
    java.lang.Object this$transpTipoProprietario = this.getTranspTipoProprietario();
    java.lang.Object other$transpTipoProprietario = other.getTranspTipoProprietario();
    if (this$transpTipoProprietario == null ? other$transpTipoProprietario != null : !this$transpTipoProprietario.equals(other$transpTipoProprietario)) {
      return false;
    }
    java.lang.Object this$transpTipoTransportador = this.getTranspTipoTransportador();
    java.lang.Object other$transpTipoTransportador = other.getTranspTipoTransportador();
    if (this$transpTipoTransportador == null ? other$transpTipoTransportador != null : !this$transpTipoTransportador.equals(other$transpTipoTransportador)) {
      return false;
    }
    // Reached only after every field compared above matched.
    return true;
  }

  /**
   * Accepts DoctoC and its subclasses; equals calls it on the other object so that a subclass can
   * narrow the match.
   */
  protected boolean canEqual(java.lang.Object other) {
    return other instanceof DoctoC;
  }

	@Override
	public String toString() {
		// Joins each value through its getter, so null fields print as null, items and references
		// print through their own toString, and the database and data-set objects print however
		// their types render themselves. The XML and log texts are included in full, so the result
		// can be very long.
		return "DoctoC(queryString=" + this.getQueryString() + ", queryStringItems=" + this.getQueryStringItems()
				+ ", queryStringRef=" + this.getQueryStringRef() + ", database=" + this.getDatabase()
				+ ", queryDataSet=" + this.getQueryDataSet() + ", queryDataSetItems=" + this.getQueryDataSetItems()
				+ ", queryDataSetRefs=" + this.getQueryDataSetRefs() + ", columnId=" + this.getColumnId()
				+ ", parameterRow=" + this.getParameterRow() + ", transacao=" + this.getTransacao() + ", controle="
				+ this.getControle() + ", tabcfopId=" + this.getTabcfopId() + ", transacaoId=" + this.getTransacaoId()
				+ ", serieId=" + this.getSerieId() + ", serieNatureza=" + this.getSerieNatureza() + ", serieDoctoId="
				+ this.getSerieDoctoId() + ", serieDoctoCodigo=" + this.getSerieDoctoCodigo() + ", filialId="
				+ this.getFilialId() + ", numeroDocto=" + this.getNumeroDocto() + ", emissao=" + this.getEmissao()
				+ ", dataEntradaSaida=" + this.getDataEntradaSaida() + ", cadastroId=" + this.getCadastroId()
				+ ", cadastroIdDest=" + this.getCadastroIdDest() + ", cadastroIdRemet=" + this.getCadastroIdRemet()
				+ ", cadastroIdConsig=" + this.getCadastroIdConsig() + ", munIdOrigem=" + this.getMunIdOrigem()
				+ ", munIdDestino=" + this.getMunIdDestino() + ", nome=" + this.getNome() + ", endereco="
				+ this.getEndereco() + ", complemento=" + this.getComplemento() + ", bairro=" + this.getBairro()
				+ ", cidade=" + this.getCidade() + ", uf=" + this.getUf() + ", cnpjCpf=" + this.getCnpjCpf()
				+ ", ie_rg=" + this.getIe_rg() + ", vendedorId=" + this.getVendedorId() + ", listapreId="
				+ this.getListapreId() + ", listapreTabelaTabela=" + this.getListapreTabelaTabela() + ", statusDocto="
				+ this.getStatusDocto() + ", condpgId=" + this.getCondpgId() + ", totalProdutos="
				+ this.getTotalProdutos() + ", totalLiquidoProdutos=" + this.getTotalLiquidoProdutos() + ", ipiValor="
				+ this.getIpiValor() + ", issValor=" + this.getIssValor() + ", icmsBasecalculo="
				+ this.getIcmsBasecalculo() + ", icmsValor=" + this.getIcmsValor() + ", icmssubstBaseCalculo="
				+ this.getIcmssubstBaseCalculo() + ", icmssubst_valor=" + this.getIcmssubst_valor() + ", irfBc="
				+ this.getIrfBc() + ", irfPerc=" + this.getIrfPerc() + ", irfOutras=" + this.getIrfOutras()
				+ ", irfIsentas=" + this.getIrfIsentas() + ", funruralPerc=" + this.getFunruralPerc()
				+ ", funruralValor=" + this.getFunruralValor() + ", inssPerc=" + this.getInssPerc() + ", inssValor="
				+ this.getInssValor() + ", pisValor=" + this.getPisValor() + ", cofinsValor=" + this.getCofinsValor()
				+ ", descontoPerc=" + this.getDescontoPerc() + ", descontoValor=" + this.getDescontoValor()
				+ ", descontopromoPerc=" + this.getDescontopromoPerc() + ", descontopromoValor="
				+ this.getDescontopromoValor() + ", descontodoctoPerc=" + this.getDescontodoctoPerc()
				+ ", descontodoctoValor=" + this.getDescontodoctoValor() + ", descontoclientePerc="
				+ this.getDescontoclientePerc() + ", descontoclienteValor=" + this.getDescontoclienteValor()
				+ ", valortotalDocto=" + this.getValortotalDocto() + ", valorArredTotalDocto="
				+ this.getValorArredTotalDocto() + ", infoCustoDescPgto=" + this.getInfoCustoDescPgto()
				+ ", infoCustoJurosVendor=" + this.getInfoCustoJurosVendor() + ", infoCustoOutrasDesp="
				+ this.getInfoCustoOutrasDesp() + ", infoCustoFretePagar=" + this.getInfoCustoFretePagar()
				+ ", icrDescontoPgto=" + this.getIcrDescontoPgto() + ", icrJurosVendor=" + this.getIcrJurosVendor()
				+ ", icrOutrasDespesas=" + this.getIcrOutrasDespesas() + ", icrFreteapagar=" + this.getIcrFreteapagar()
				+ ", comissaoFaturamento=" + this.getComissaoFaturamento() + ", comissaoRecebimento="
				+ this.getComissaoRecebimento() + ", prazoEntrega=" + this.getPrazoEntrega() + ", validade="
				+ this.getValidade() + ", freteSubstValorFrete=" + this.getFreteSubstValorFrete()
				+ ", freteSubstValorIcms=" + this.getFreteSubstValorIcms() + ", freteValor=" + this.getFreteValor()
				+ ", freteTabTrib=" + this.getFreteTabTrib() + ", freteTabRed=" + this.getFreteTabRed()
				+ ", freteBaseCalculo=" + this.getFreteBaseCalculo() + ", fretePerIcms=" + this.getFretePerIcms()
				+ ", valorTotalDocto_2=" + this.getValorTotalDocto_2() + ", freteIsentos=" + this.getFreteIsentos()
				+ ", freteOutros=" + this.getFreteOutros() + ", fretePercipi=" + this.getFretePercipi()
				+ ", freteValoripi=" + this.getFreteValoripi() + ", despesaValor=" + this.getDespesaValor()
				+ ", despesaTabTri=" + this.getDespesaTabTri() + ", despesaTabRed=" + this.getDespesaTabRed()
				+ ", despesaBaseCalculo=" + this.getDespesaBaseCalculo() + ", despesaPercIcms="
				+ this.getDespesaPercIcms() + ", despesaValorIcms=" + this.getDespesaValorIcms() + ", despesaIsentos="
				+ this.getDespesaIsentos() + ", despesaOutros=" + this.getDespesaOutros() + ", despesaPercIpi="
				+ this.getDespesaPercIpi() + ", despesaValorIpi=" + this.getDespesaValorIpi() + ", seguroValor="
				+ this.getSeguroValor() + ", seguroTabTri=" + this.getSeguroTabTri() + ", seguroTabRed="
				+ this.getSeguroTabRed() + ", seguroBaseCalculo=" + this.getSeguroBaseCalculo() + ", seguroPercIcms="
				+ this.getSeguroPercIcms() + ", seguroValorIcms=" + this.getSeguroValorIcms() + ", seguroIsentos="
				+ this.getSeguroIsentos() + ", seguroOutros=" + this.getSeguroOutros() + ", jnfeLoteId="
				+ this.getJnfeLoteId() + ", nfeFinalidadeEmissao=" + this.getNfeFinalidadeEmissao() + ", nfeFormaEmissao="
				+ this.getNfeFormaEmissao() + ", nfeTipoEmissaoDanfe=" + this.getNfeTipoEmissaoDanfe() + ", nfeSituacao="
				+ this.getNfeSituacao() + ", nfeChaveAcesso=" + this.getNfeChaveAcesso() + ", nfeModelo="
				+ this.getNfeModelo() + ", nfeDigestValue=" + this.getNfeDigestValue() + ", nfeAmbiente="
				+ this.getNfeAmbiente() + ", nfeProtocolo=" + this.getNfeProtocolo() + ", nfeProtocoloCanc="
				+ this.getNfeProtocoloCanc() + ", nfexMotivo=" + this.getNfexMotivo() + ", nfexMotivoCanc="
				+ this.getNfexMotivoCanc() + ", nfecStat=" + this.getNfecStat() + ", nfecStatCanc="
				+ this.getNfecStatCanc() + ", nfeJustificativa=" + this.getNfeJustificativa() + ", veiculoId="
				+ this.getVeiculoId() + ", dataAlteracao=" + this.getDataAlteracao() + ", horaAlteracao="
				+ this.getHoraAlteracao() + ", usuarioAlteracao=" + this.getUsuarioAlteracao() + ", dataInclusao="
				+ this.getDataInclusao() + ", horaInclusao=" + this.getHoraInclusao() + ", usuarioInclusao="
				+ this.getUsuarioInclusao() + ", nfeEventos=" + this.getNfeEventos() + ", nfeLog=" + this.getNfeLog()
				+ ", nfeXmlDistribuicao=" + this.getNfeXmlDistribuicao() + ", nfexml=" + this.getNfexml()
				+ ", nfeXmlCanc=" + this.getNfeXmlCanc() + ", nfeXmlCancDistribuicao="
				+ this.getNfeXmlCancDistribuicao() + ", nfeXmlRetenvinfe=" + this.getNfeXmlRetenvinfe()
				+ ", nfeXmlRetconssitnfe=" + this.getNfeXmlRetconssitnfe() + ", defeitoReclamado="
				+ this.getDefeitoReclamado() + ", defeitoconstatado=" + this.getDefeitoconstatado() + ", tipoLcto="
				+ this.getTipoLcto() + ", statusLcto=" + this.getStatusLcto() + ", ncmTotalVlImposto="
				+ this.getNcmTotalVlImposto() + ", nfeDanfeImpresso=" + this.getNfeDanfeImpresso() + ", nfeExportada="
				+ this.getNfeExportada() + ", items=" + this.getItems() + ", doctoRefs=" + this.getDoctoRefs()
				+ ", dadosAdicionais=" + this.getDadosAdicionais() + ", dadosAdicionaisContribuinte="
				+ this.getDadosAdicionaisContribuinte() + ", volumes=" + this.getVolumes() + ", especie="
				+ this.getEspecie() + ", marca=" + this.getMarca() + ", pesoBruto=" + this.getPesoBruto()
				+ ", pesoLiquido=" + this.getPesoLiquido() + ", transportador=" + this.getTransportador()
				+ ", transpNome=" + this.getTranspNome() + ", transpMotoristaNome=" + this.getTranspMotoristaNome()
				+ ", transpMotoristaCpf=" + this.getTranspMotoristaCpf() + ", transpEndereco=" + this.getTranspEndereco()
				+ ", transpCidade=" + this.getTranspCidade() + ", transpUf=" + this.getTranspUf() + ", transpCnpjCpf="
				+ this.getTranspCnpjCpf() + ", transpIeRg=" + this.getTranspIeRg() + ", transpPlacaVeiculo="
				+ this.getTranspPlacaVeiculo() + ", transpPlacaVeiculoReboque1="
				+ this.getTranspPlacaVeiculoReboque1() + ", transpPlacaVeiculoReboque2="
				+ this.getTranspPlacaVeiculoReboque2() + ", transpPlacaVeiculoReboque3="
				+ this.getTranspPlacaVeiculoReboque3() + ", transpDescricaoVeiculo=" + this.getTranspDescricaoVeiculo()
				+ ", transpTipoRodado=" + this.getTranspTipoRodado() + ", transpUfVeiculo=" + this.getTranspUfVeiculo()
				+ ", transpMotorista=" + this.getTranspMotorista() + ", transpTaraVeiculo="
				+ this.getTranspTaraVeiculo() + ", frete=" + this.getFrete() + ", descarga=" + this.getDescarga()
				+ ", observacao=" + this.getObservacao() + ", observacaoContribuinte="
				+ this.getObservacaoContribuinte() + ", cteModal=" + this.getCteModal() + ", cteTipoServico="
				+ this.getCteTipoServico() + ", cteFinalidadeEmissao=" + this.getCteFinalidadeEmissao()
				+ ", produtoPred=" + this.getProdutoPred() + ", cteTotalCarga=" + this.getCteTotalCarga()
				+ ", transpRntrc=" + this.getTranspRntrc() + ", transpTipoCarroceria=" + this.getTranspTipoCarroceria()
				+ ", mdfeTotalMercadorias=" + this.getMdfeTotalMercadorias() + ", mdfePesoBrutoCarga="
				+ this.getMdfePesoBrutoCarga() + ", mdfeUnPesoBrutoCarga=" + this.getMdfeUnPesoBrutoCarga()
				+ ", mdfeTipoEmitente=" + this.getMdfeTipoEmitente() + ", transpTipoProprietario="
				+ this.getTranspTipoProprietario() + ", transpTipoTransportador=" + this.getTranspTipoTransportador()
				+ ")";
	}

	/**
	 * Copied from dadosadicionaiscontribuinte.
	 */
	public String getDadosAdicionaisContribuinte() {
		return dadosAdicionaisContribuinte;
	}

	public BigDecimal getVolumes() {
		return volumes;
	}

	public String getEspecie() {
		return especie;
	}

	public String getMarca() {
		return marca;
	}

	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	public BigDecimal getPesoLiquido() {
		return pesoLiquido;
	}

	/**
	 * Transporter key from cad_cadastro_idtransp.
	 */
	public int getTransportador() {
		return transportador;
	}

	public String getTranspNome() {
		return transpNome;
	}

	public String getTranspMotoristaNome() {
		return transpMotoristaNome;
	}

	public String getTranspMotoristaCpf() {
		return transpMotoristaCpf;
	}

	public String getTranspEndereco() {
		return transpEndereco;
	}

	public String getTranspCidade() {
		return transpCidade;
	}

	/**
	 * Value read from the transp_Uf column.
	 */
	public String getTranspUf() {
		return transpUf;
	}

	public String getTranspCnpjCpf() {
		return transpCnpjCpf;
	}

	public String getTranspIeRg() {
		return transpIeRg;
	}

	public String getTranspPlacaVeiculo() {
		return transpPlacaVeiculo;
	}

	public String getTranspPlacaVeiculoReboque1() {
		return transpPlacaVeiculoReboque1;
	}

	public String getTranspPlacaVeiculoReboque2() {
		return transpPlacaVeiculoReboque2;
	}

	public String getTranspPlacaVeiculoReboque3() {
		return transpPlacaVeiculoReboque3;
	}

	public String getTranspDescricaoVeiculo() {
		return transpDescricaoVeiculo;
	}

	public String getTranspTipoRodado() {
		return transpTipoRodado;
	}

	public String getTranspUfVeiculo() {
		return transpUfVeiculo;
	}

	/**
	 * Driver key from transp_idmotorista.
	 */
	public int getTranspMotorista() {
		return transpMotorista;
	}

	public BigDecimal getTranspTaraVeiculo() {
		return transpTaraVeiculo;
	}

	/**
	 * At most one character, or null when the column was null.
	 */
	public String getFrete() {
		return frete;
	}

	/**
	 * At most one character, cut the same way as getFrete.
	 */
	public String getDescarga() {
		return descarga;
	}

	public String getObservacao() {
		return observacao;
	}

	public String getObservacaoContribuinte() {
		return observacaoContribuinte;
	}

	public String getCteModal() {
		return cteModal;
	}

	public String getCteTipoServico() {
		return cteTipoServico;
	}

	public String getCteFinalidadeEmissao() {
		return cteFinalidadeEmissao;
	}

	/**
	 * Same object for the life of this instance, reloaded in place by setInstance.
	 */
	public Produto getProdutoPred() {
		return produtoPred;
	}

	public BigDecimal getCteTotalCarga() {
		return cteTotalCarga;
	}

	public String getTranspRntrc() {
		return transpRntrc;
	}

	public String getTranspTipoCarroceria() {
		return transpTipoCarroceria;
	}

	public BigDecimal getMdfeTotalMercadorias() {
		return mdfeTotalMercadorias;
	}

	public BigDecimal getMdfePesoBrutoCarga() {
		return mdfePesoBrutoCarga;
	}

	public String getMdfeUnPesoBrutoCarga() {
		return mdfeUnPesoBrutoCarga;
	}

	/**
	 * Never null after a completed setInstance, because of the fallback to code "2" before
	 * valueOfCodigo.
	 */
	public MDFTipoEmitente getMdfeTipoEmitente() {
		return mdfeTipoEmitente;
	}

	/**
	 * TAC_INDEPENDENTE when the column did not match a constant name.
	 */
	public MDFTipoProprietario getTranspTipoProprietario() {
		return transpTipoProprietario;
	}

	/**
	 * ETC when the column did not match a constant name.
	 */
	public MDFTipoTranportador getTranspTipoTransportador() {
		return transpTipoTransportador;
	}

	/**
	 * Changes only the field; nothing here writes it to queryDataSet, and the next setInstance
	 * that reaches desconto_valor replaces it with the stored value.
	 */
	public void setDescontoValor(BigDecimal descontoValor) {
		this.descontoValor = descontoValor;
	}

	/**
	 * Same in-memory update for statusLcto; equals and toString see the new value until a later
	 * setInstance overwrites it from statuslcto.
	 */
	public void setStatusLcto(int statusLcto) {
		this.statusLcto = statusLcto;
	}

}
