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

/**
 * Fiscal document header, with the data sets and queries for the header, its items and its
 * references.
 */
public class DoctoC {

	/**
	 * All three queries bind the same :controle parameter. The items and refs queries match on
	 * fat_docto_c_controle, so one value loads a header together with its own items and
	 * references.
	 */
	private final String queryString = "SELECT * FROM fat_docto_c WHERE controle = :controle";
	private final String queryStringItems = "SELECT * FROM fat_docto_i WHERE fat_docto_c_controle = :controle";
	private final String queryStringRef = "SELECT * FROM fat_docto_ref WHERE fat_docto_c_controle = :controle";

	private Database database;

	private QueryDataSet queryDataSet;

	private QueryDataSet queryDataSetItems;
	private QueryDataSet queryDataSetRefs;
	private Column columnId;
	private ParameterRow parameterRow;

	public DoctoC() {
		this.columnId = new Column();
		columnId.setColumnName("controle");
		columnId.setDataType(5);

		// This single parameter row is shared by all three query descriptors. Setting controle in
		// it once drives the header, item and reference queries together. Giving one data set its
		// own row would let them point at different documents.
		this.parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		// The returned instance is discarded. The call is kept ahead of the static getDatabase
		// lookup below.
		KawSession.getInstance();
		database = KawSession.getDatabase();
		// Field initializers such as transacao run before this constructor body, wherever they
		// appear in the file. produtoPred has no initializer, so this assignment is the one that
		// holds.
		produtoPred = new Produto();

		this.queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_docto_c");
		// The schema is resolved per table. The header, items and refs are each checked on their
		// own, so they can end up in different schemas. A table flagged by isEsquemaPadrao uses
		// "padrao", and any other table uses the session's selected schema.
		boolean esquemaPadrao = infokaw.isEsquemaPadrao("fat_docto_c");
		queryDataSet.setSchemaName(esquemaPadrao ? "padrao" : KawSession.getSelectedEsquema());
		// The header's storage data set gets a different setting here from the items and refs data
		// sets below.
		queryDataSet.getStorageDataSet()
				.setMetaDataUpdate(2);
		queryDataSet.setQuery(
				new QueryDescriptor(database, queryString, parameterRow, true, 0));

		this.queryDataSetItems = new QueryDataSet();
		queryDataSetItems.setMetaDataUpdate(28);
		queryDataSetItems.setTableName("fat_docto_i");
		esquemaPadrao = infokaw.isEsquemaPadrao("fat_docto_i");
		queryDataSetItems.setSchemaName(esquemaPadrao ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSetItems.getStorageDataSet()
				.setMetaDataUpdate(0);
		queryDataSetItems.setQuery(
				new QueryDescriptor(database, queryStringItems, parameterRow, true, 0));

		this.queryDataSetRefs = new QueryDataSet();
		queryDataSetRefs.setMetaDataUpdate(28);
		queryDataSetRefs.setTableName("fat_docto_ref");
		esquemaPadrao = infokaw.isEsquemaPadrao("fat_docto_ref");
		queryDataSetRefs.setSchemaName(esquemaPadrao ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSetRefs.getStorageDataSet()
				.setMetaDataUpdate(0);
		queryDataSetRefs.setQuery(
				new QueryDescriptor(database, queryStringRef, parameterRow, true, 0));
	}

	/**
	 * Key of the header row. It is the value the shared parameter row carries for :controle.
	 */
	private long controle;
	private String tabcfopId;

	private int transacaoId;

	private String serieId;

	private String serieNatureza;

	private int serieDoctoId;
	private String serieDoctoCodigo;
	private int filialId;
	/**
	 * Boxed, so it can be null. The int ids in this class default to 0 instead.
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
	private String statusDocto;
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
	private int tipoLcto;
	private int statusLcto;
	private BigDecimal ncmTotalVlImposto;

	/**
	 * Boxed Booleans allow a third, null state besides true and false, so unboxing them directly
	 * can throw.
	 */
	private Boolean nfeDanfeImpresso;

	private Boolean nfeExportada;

	private Transacao transacao = new Transacao();

	/**
	 * Neither list has an initializer, so both stay null until assigned. Callers must not assume
	 * an empty list.
	 */
	private List<DoctoI> items;
	private List<DoctoRef> doctoRefs;

	private String dadosAdicionais;

	private String dadosAdicionaisContribuinte;

	private BigDecimal volumes;

	private String especie;

	private String marca;
	private BigDecimal pesoBruto;
	private BigDecimal pesoLiquido;

	private int transportador;

	private String transpNome;
	private String transpMotoristaNome;
	private String transpMotoristaCpf;

	private String transpEndereco;

	private String transpCidade;

	private String transpUf;
	private String transpCnpjCpf;

	private String transpIeRg;

	private String transpPlacaVeiculo;
	private String transpPlacaVeiculoReboque1;
	private String transpPlacaVeiculoReboque2;
	private String transpPlacaVeiculoReboque3;
	private String transpDescricaoVeiculo;
	private String transpTipoRodado;
	private String transpUfVeiculo;
	private int transpMotorista;
	private BigDecimal transpTaraVeiculo;
	private String frete;
	private String descarga;
	private String observacao;
	private String observacaoContribuinte;
	private String cteModal;
	private String cteTipoServico;
	private String cteFinalidadeEmissao;
	private Produto produtoPred;
	private BigDecimal cteTotalCarga;
	private String transpRntrc;
	private String transpTipoCarroceria;
	private BigDecimal mdfeTotalMercadorias;
	private BigDecimal mdfePesoBrutoCarga;
	private String mdfeUnPesoBrutoCarga;
	private MDFTipoEmitente mdfeTipoEmitente;
	private MDFTipoProprietario transpTipoProprietario;
	private MDFTipoTranportador transpTipoTransportador;

}// class
