/*
 * Loads the single configuration row of the fat_parameters table into a flat bean of defaults for
 * billing, finance, NF-e, monitor and marketplace settings. The constructor only wires a
 * QueryDataSet to the session database and to a schema chosen per table. setInstance then
 * refreshes that dataset and copies each column into its field, applying fallbacks for some
 * transaction ids. getInstance runs both steps and publishes the result through a static field.
 * Lombok generates the accessors, equality and toString over the fields.
 */
package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok builds a getter and setter for every field, plus equals, hashCode and toString over all
 * non-static fields, including the dataset and database references. The static instance field is
 * left out of these.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Parameters {

	/**
	 * Shared reference written by getInstance and cleared by setInstanceNull. Nothing in this
	 * class reads it back, so each getInstance call builds and loads a new object rather than
	 * reusing this one.
	 */
	private static Parameters instance;
	
	/**
	 * Field initializers run before the constructor body, so getQueryString() already returns this
	 * text when the constructor builds the QueryDescriptor. LIMIT 1 means only the first row
	 * returned is ever read.
	 */
	private final String queryString = "SELECT * FROM fat_parameters LIMIT 1";
	/**
	 * Assigned once in the constructor from the session and passed to the QueryDescriptor.
	 */
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId;
	private ParameterRow parameterRow; 
	private int fatFilialPadrao;
	private int fatListaPrecoPadrao;
	private int fatTabelaVendaPadrao;
	private int fatTabelaVendaPadrao2;
	private int fatTransacaoPadraoVenda;
	private int fatTransacaoPadraoVendaNFCe;
	private int fatTransacaoPadraoVendaLcto;
	private int fatTransacaoPadraoOs;
	private int fatCondpgtoPadraoVenda;
	private int fatClientePadraoVenda;
	private int fatEncargoId;
	private String financMoedaPadrao;
	private BigDecimal financJurosMora;
	private BigDecimal financAcrescimo;
	private BigDecimal financmulta;
	private Boolean nfeGerenciar;
	private Boolean nfeDataBaseIntegrar;
	private String nfeDataBaseLocation;
	private String nfeDataBaseUrl;
	private String nfeServidorProxy;
	private int nfeServidorProxyPorta;
	private String nfeServidorProxyUserName;
	private String nfeServidorProxyPassword;
	private String nfeDiretorioDpecLotesGerado;
	private String nfeDiretorioDpecLotesAutorizados;
	private int nfeIntervaloEntreTentativasTransmissao;
	private int nfeIntervaloEntreConsultasProcessamentoPendente;
	private int nfeEmitente;
	private String nfeNomeOperador;
	private String nfeAmbiente;
	private int nfeSeriePadraoId;
	private int nfeTransacaoVendaPadraoId;
	private int nfeTransacaoCompraPadraoId;
	private String chatHostName;
	private String monitorCaminhoIni;
	private String monitorCaminhoTxt;
	private String monitorCaminhoXml;
	private int facClientePadrao;
	private int facFiadorPadrao;
	private String facTipoJuroPadrao;
	private int facBancoPadrao;
	private String facAgenciaPadrao;
	private int facCcPadrao;
	private BigDecimal facIof;
	private BigDecimal facIofAdicional;
	private BigDecimal facTaxaPadrao;
	private int facProdutoPadrao;
	private int facProdutoPadrao2;
	private int facProdutoPadrao3;
	private int facClassGdesconto;
	private int facClassGjuros;
	private int facClassGiof;
	private int facClassGtaxas;
	private int facClassGdescontoCheque;
	private int financTransacaoChpd;
	private BigDecimal financCarencia;
	private BigDecimal financDesconto;
	private BigDecimal financBloqCred;
	private BigDecimal financRestrCred;
	private String financTipoTaxa;
	private String financTipoJuro;
	private BigDecimal financDescate;
	private BigDecimal financDescAnterior;
	private int financJurosRecebidos;
	private int financDescConcedidos;
	private int financDevRecebidas;
	private int financDespAcessoriasRec;
	private int financJurosPagos;
	private int financDescObtidos;
	private int financDevEnviadas;
	private int financDespAcessorIaspag;
	private int financClassGjuros;
	private int facClassGdescontoDuplicata;
	private String monitorCaminhoComandoIni;
	private String monitorCaminhoComandoXml;
	private String fatTreceitasDespesas;
	private String fatTvendasCompras;
	private int financCcCaixa;
	private String nfeFormaEmissao;
	private String nfeCertificado;
	private String nfeCertificadoSenha;
	private String nfeCSC1;
	private String nfeIdCSC1;
	private String nfeCSC2;
	private String nfeIdCSC2;
	private String nfeLogotipo;
	private String nfeCertificadoTipo;
	private int fatNpProdutoPadraoId;
	private int fatNpTransacaoPadraoId;
	private String fatNpTipoPesagemPadrao;
	private String fatTvendasBalcao;
	private String financFcContasProvisao;
	private String financFcContasCorrente; 
	private String financFcTiposCobranca;
	private boolean nfeIntegraApenasDFe;
	private int financTransacaoRecAVista; 
	private int financTransacaoRecAPrazo; 
	private int financTransacaoPagAVista; 
	private int financTransacaoPagAPrazo;
	private int fatTransacaoPadraoMDFe;
	private int fatTransacaoPadraoCarrinho;
	private int fatTransacaoPadraoTeleVendas;
	private int fatTransacaoPadraoCTe;
	/**
	 * These defaults only last until setInstance runs. The load overwrites all three with the raw
	 * column values and applies no zero or empty fallback to them.
	 */
	private boolean fatRomaneioEspelharPedido = false;
	private String fatMaskQtde = "###,##0.000000;###,###.######";
	private String fatMaskValor = "###,##0.000000;###,###.######";
	private int filialMLB;
	private int transacaoMLB;
	private int trasacaoPedidoMLB;
	private Date dataFechamentoPeriodo;
	
	
	public Parameters(){
		// Called only for its side effect before the static getDatabase call. The returned object
		// is not kept.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		// Replaces the dataset created by the field initializer, so the settings below apply to
		// this new object.
		this.queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_parameters");
		// The schema is "padrao" when infokaw.isEsquemaPadrao reports that fat_parameters lives in
		// the default schema. Otherwise it is the company currently selected in the session, so
		// each company can keep its own parameter row.
		queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_parameters") ? "padrao" : KawSession.getSelectedEmpresa()));
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// Binds the session database and the LIMIT 1 query to the dataset. No SQL runs here; the
		// query first executes when setInstance calls refresh.
		QueryDescriptor parameterDescriptor = new QueryDescriptor(this.getDatabase(), getQueryString(), null, true, 0);		
		// Until setInstance runs, every configuration field holds only its Java default or the
		// initializers above.
		queryDataSet.setQuery(parameterDescriptor);
	}
	
	/**
	 * Builds a new object on every call and assigns it to the static field before loading it. If
	 * setInstance throws, the static field still points to the unloaded object, and the caller
	 * receives a RuntimeException.
	 */
	public static Parameters getInstance(){
		instance = new Parameters();
		instance.setInstance();
		return instance;
	}
	
	/**
	 * Only touches static state, so calling it on any object clears the reference that every
	 * caller shares.
	 */
	public void setInstanceNull() {
		Parameters.instance = null;
	}
	
	/**
	 * Reads the row again each time it is called, so it can also reload an existing object after
	 * the table changes.
	 */
	public void setInstance(){
		try {
			// Must run before the getters below: it executes the query, so each get call reads the
			// freshly fetched row rather than stale or unloaded data.
			queryDataSet.refresh();
			this.fatFilialPadrao = queryDataSet.getInt("fatfilialpadrao"); 
			this.fatListaPrecoPadrao = queryDataSet.getInt("fatlistaprecopadrao"); 
			this.fatTabelaVendaPadrao = queryDataSet.getInt("fattabelavendapadrao"); 
			this.fatTabelaVendaPadrao2 = queryDataSet.getInt("fattabelavendapadrao2"); 
			this.fatTransacaoPadraoVenda = queryDataSet.getInt("fattransacaopadraovenda"); 
			this.fatCondpgtoPadraoVenda = queryDataSet.getInt("fatcondpgtopadraovenda"); 
			this.fatClientePadraoVenda = queryDataSet.getInt("fatclientepadraovenda"); 
			this.financMoedaPadrao = queryDataSet.getString("financmoedapadrao");
			this.financJurosMora = queryDataSet.getBigDecimal("financjurosmora"); 
			this.financAcrescimo = queryDataSet.getBigDecimal("financacrescimo"); 
			this.financmulta = queryDataSet.getBigDecimal("financmulta"); 
			// Unlike the other flags, these two fields are declared as the Boolean wrapper type,
			// so the value read here is boxed.
			this.nfeGerenciar = queryDataSet.getBoolean("nfegerenciar");
			this.nfeDataBaseIntegrar = queryDataSet.getBoolean("nfedatabaseintegrar");
			this.nfeDataBaseLocation = queryDataSet.getString("nfedatabaselocation");
			this.nfeDataBaseUrl = queryDataSet.getString("nfedatabaseurl");
			this.nfeServidorProxy = queryDataSet.getString("nfeservidorproxy");
			this.nfeServidorProxyPorta = queryDataSet.getInt("nfeservidorproxyporta"); 
			this.nfeServidorProxyUserName = queryDataSet.getString("nfeservidorproxyusername");
			this.nfeServidorProxyPassword = queryDataSet.getString("nfeservidorproxypassword");
			this.nfeDiretorioDpecLotesGerado = queryDataSet.getString("nfediretoriodpeclotesgerado");
			this.nfeDiretorioDpecLotesAutorizados = queryDataSet.getString("nfediretoriodpeclotesautorizados");
			this.nfeIntervaloEntreTentativasTransmissao = queryDataSet.getInt("nfeintervaloentretentativastransmissao"); 
			this.nfeIntervaloEntreConsultasProcessamentoPendente = queryDataSet.getInt("nfeintervaloentreconsultasprocessamentopendente");  
			this.nfeEmitente = queryDataSet.getInt("nfeemitente");  
			this.nfeNomeOperador = queryDataSet.getString("nfenomeoperador");
			this.nfeAmbiente = queryDataSet.getString("nfeambiente");
			this.nfeSeriePadraoId = queryDataSet.getInt("nfeseriepadrao_id");
			this.nfeTransacaoVendaPadraoId = queryDataSet.getInt("nfetransacao_venda_padrao_id");
			this.nfeTransacaoCompraPadraoId = queryDataSet.getInt("nfetransacao_compra_padrao_id");
			this.chatHostName = queryDataSet.getString("chathostname");  
			this.monitorCaminhoIni = queryDataSet.getString("monitor_caminho_ini");  
			this.monitorCaminhoTxt = queryDataSet.getString("monitor_caminho_txt");  
			this.monitorCaminhoXml = queryDataSet.getString("monitor_caminho_xml");  
			// From here the values go through the Lombok setters. These are plain assignments, so
			// the effect is the same as the direct field writes above.
			this.setFacClientePadrao(queryDataSet.getInt("facclientepadrao")); 
			this.setFacFiadorPadrao(queryDataSet.getInt("facfiadorpadrao")); 
			this.setFacTipoJuroPadrao(queryDataSet.getString("factipojuropadrao"));  
			this.setFacBancoPadrao(queryDataSet.getInt("facbancopadrao")); 
			this.setFacAgenciaPadrao(queryDataSet.getString("facagenciapadrao"));  
			this.setFacCcPadrao(queryDataSet.getInt("facccpadrao")); 		
			this.setFacIof(queryDataSet.getBigDecimal("faciof"));  
			this.setFacIofAdicional(queryDataSet.getBigDecimal("faciofadicional")); 
			this.setFacTaxaPadrao(queryDataSet.getBigDecimal("factaxapadrao")); 
			this.setFacProdutoPadrao(queryDataSet.getInt("facprodutopadrao")); 
			this.setFacProdutoPadrao2(queryDataSet.getInt("facprodutopadrao2")); 
			this.setFacProdutoPadrao3(queryDataSet.getInt("facprodutopadrao3")); 
			this.setFacClassGdesconto(queryDataSet.getInt("facclassgdesconto")); 
			this.setFacClassGjuros(queryDataSet.getInt("facclassgjuros")) ;
			this.setFacClassGiof(queryDataSet.getInt("facclassgiof")) ;
			this.setFacClassGtaxas(queryDataSet.getInt("facclassgtaxas")) ;
			this.setFacClassGdescontoCheque(queryDataSet.getInt("facclassgdescontocheque")) ;
			this.setFinancTransacaoChpd(queryDataSet.getInt("financtransacaochpd")) ;
			this.setFinancCarencia(queryDataSet.getBigDecimal("financcarencia")); 
			this.setFinancDesconto(queryDataSet.getBigDecimal("financdesconto")); 
			this.setFinancBloqCred(queryDataSet.getBigDecimal("financbloqcred")); 
			this.setFinancRestrCred(queryDataSet.getBigDecimal("financrestrcred")); 
			this.setFinancTipoTaxa(queryDataSet.getString("financtipotaxa")); 
			this.setFinancTipoJuro(queryDataSet.getString("financtipojuro")); 
			this.setFinancDescate(queryDataSet.getBigDecimal("financdescate")); 
			this.setFinancDescAnterior(queryDataSet.getBigDecimal("financdescanterior")); 
			this.setFinancJurosRecebidos(queryDataSet.getInt("financjurosrecebidos")) ;
			this.setFinancDescConcedidos(queryDataSet.getInt("financdescconcedidos")) ;
			this.setFinancDevRecebidas(queryDataSet.getInt("financdevrecebidas")) ;
			this.setFinancDespAcessoriasRec(queryDataSet.getInt("financdespacessoriasrec")) ;
			this.setFinancJurosPagos(queryDataSet.getInt("financjurospagos")) ;
			this.setFinancDescObtidos(queryDataSet.getInt("financdescobtidos")) ;
			this.setFinancDevEnviadas(queryDataSet.getInt("financdevenviadas")) ;
			this.setFinancDespAcessorIaspag(queryDataSet.getInt("financdespacessoriaspag")) ;
			this.setFinancClassGjuros(queryDataSet.getInt("financclassgjuros")) ;
			this.setFacClassGdescontoDuplicata(queryDataSet.getInt("facclassgdescontoduplicata")) ;
			this.monitorCaminhoComandoIni  =	 queryDataSet.getString("monitor_caminho_comando_ini");
			this.monitorCaminhoComandoXml  =	 queryDataSet.getString("monitor_caminho_comando_xml");
			this.fatTreceitasDespesas  =	 queryDataSet.getString("fat_t_receitas_despesas");
			this.fatTvendasCompras   =	 queryDataSet.getString("fat_t_vendas_compras");
			this.financCcCaixa  =	 queryDataSet.getInt("financ_cc_caixa");
			this.nfeFormaEmissao= queryDataSet.getString("nfeformaemissao");
			this.nfeCertificado= queryDataSet.getString("nfecertificado");
			this.nfeCertificadoSenha= queryDataSet.getString("nfecertificadosenha");
			this.nfeLogotipo= queryDataSet.getString("nfelogotipo");
			this.nfeCertificadoTipo= queryDataSet.getString("nfecertificadotipo");
			this.fatNpProdutoPadraoId= queryDataSet.getInt("fat_np_produtopadraoid");
			this.fatNpTransacaoPadraoId= queryDataSet.getInt("fat_np_transacaopadraoid");
			this.fatNpTipoPesagemPadrao= queryDataSet.getString("fat_np_tipopesagempadrao");
			this.fatTvendasBalcao = queryDataSet.getString("fat_t_vendasbalcao");
			this.financFcContasProvisao = queryDataSet.getString("financ_fc_contasprovisao");
			this.financFcContasCorrente = queryDataSet.getString("financ_fc_contascorrente");
			this.financFcTiposCobranca = queryDataSet.getString("financ_fc_tiposcobranca");
			this.nfeCSC1 = queryDataSet.getString("nfe_csc_1");
			this.nfeIdCSC1 = queryDataSet.getString("nfe_id_csc_1");
			this.nfeCSC2 = queryDataSet.getString("nfe_csc_2");
			this.nfeIdCSC2 = queryDataSet.getString("nfe_id_csc_2");
			this.nfeIntegraApenasDFe = queryDataSet.getBoolean("nfeintegraapenasdfe");
			// Stored as read, so zero stays zero here, unlike the transaction ids that follow.
			this.fatEncargoId = queryDataSet.getInt("fat_encargo_id");
			// a zero value in the table means "not configured": fall back to a default transaction
			this.financTransacaoRecAVista = (queryDataSet.getInt("financtransacao_rec_a_vista") == 0 ? 200 : queryDataSet.getInt("financtransacao_rec_a_vista"));
			this.financTransacaoRecAPrazo = (queryDataSet.getInt("financtransacao_rec_a_prazo") == 0 ? 200 : queryDataSet.getInt("financtransacao_rec_a_prazo")) ; 
			// Payment transactions fall back to 201, while receipts fall back to 200. For example,
			// a stored 0 in financtransacao_pag_a_vista gives 201, and a stored 7 stays 7.
			this.financTransacaoPagAVista = (queryDataSet.getInt("financtransacao_pag_a_vista") == 0 ? 201 : queryDataSet.getInt("financtransacao_pag_a_vista")); 
			this.financTransacaoPagAPrazo = (queryDataSet.getInt("financtransacao_pag_a_prazo") == 0 ? 201 : queryDataSet.getInt("financtransacao_pag_a_prazo")); 
			// When the NFC-e column is zero, the general sale transaction is used instead. For
			// example, with nfce = 0 and fattransacaopadraovenda = 5, the field becomes 5. If both
			// columns are zero, the field stays 0.
			this.fatTransacaoPadraoVendaNFCe =  (queryDataSet.getInt("fattransacaopadraovenda_nfce") == 0 ? queryDataSet.getInt("fattransacaopadraovenda") : queryDataSet.getInt("fattransacaopadraovenda_nfce")); 
			// Same rule as the NFC-e field: a zero in the lcto column inherits
			// fattransacaopadraovenda, read again here from the same row.
			this.fatTransacaoPadraoVendaLcto =  (queryDataSet.getInt("fattransacaopadraovenda_lcto") == 0 ? queryDataSet.getInt("fattransacaopadraovenda") : queryDataSet.getInt("fattransacaopadraovenda_lcto")); 
			// Service orders follow the same zero rule, so a row that sets only
			// fattransacaopadraovenda gives the same id to sales, NFC-e, lcto and OS.
			this.fatTransacaoPadraoOs =  (queryDataSet.getInt("fattransacaopadrao_os") == 0 ? queryDataSet.getInt("fattransacaopadraovenda") : queryDataSet.getInt("fattransacaopadrao_os"));
			// The MDFe, CTe, carrinho and televendas ids have no fallback, so an unset column
			// leaves 0 in the field.
			this.fatTransacaoPadraoMDFe = queryDataSet.getInt("fattransacaopadrao_mdfe");
			this.fatTransacaoPadraoCTe = queryDataSet.getInt("fattransacaopadrao_cte");
			this.fatTransacaoPadraoCarrinho = queryDataSet.getInt("fattransacaopadrao_carrinho");
			this.fatTransacaoPadraoTeleVendas = queryDataSet.getInt("fattransacaopadraotelevendas");
			this.fatRomaneioEspelharPedido = queryDataSet.getBoolean("fat_romaneio_espelhar_pedido");
			// This overwrites the initializer masks with whatever the column holds, so the field
			// defaults do not survive a load.
			this.fatMaskQtde = queryDataSet.getString("fat_mask_qtde");
			this.fatMaskValor = queryDataSet.getString("fat_mask_valor");
			this.filialMLB = queryDataSet.getInt("filial_mlb");
			this.transacaoMLB = queryDataSet.getInt("transacao_mlb");
			this.trasacaoPedidoMLB = queryDataSet.getInt("transacao_pedido_mlb");
			// The last read in the load. Any exception thrown before this point leaves the fields
			// read so far already updated on this object.
			this.dataFechamentoPeriodo = queryDataSet.getDate("data_fechamento_periodo");
		} catch (DataSetException e) {
			// Failures are printed and rethrown unchecked, so a partial load is never handed to
			// the caller as a valid set of parameters.
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (Exception e) {
			// Any other exception gets the same handling, so callers of setInstance and
			// getInstance only ever see an unchecked RuntimeException, which wraps the original
			// cause.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
}
