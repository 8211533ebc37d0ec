package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one document header from fat_docto_c together with its item rows from fat_docto_i and its
 * reference rows from fat_docto_ref. All three are tied together by controle.
 */
public class DoctoC {

	/**
	 * The three datasets are kept apart, one per table, so reloading items or references does not
	 * move the header dataset's cursor.
	 */
	private Database database;
	private QueryDataSet queryDataSet;
	private QueryDataSet queryDataSetItems;
	private QueryDataSet queryDataSetRefs;

	private Column columnId;
	private ParameterRow parameterRow;

	/**
	 * Created together with the object, so getTransacao never returns null for a fresh instance.
	 */
	private Transacao transacao = new Transacao();

	/**
	 * This value is the key that links the header to its item and reference rows. It is also
	 * passed into every child built by the reload methods.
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
	 * This is the only id-like field held as a boxed Long, so it can be null. The int and long
	 * fields default to 0 when never set.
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

	/**
	 * Both lists are null until the matching reload method runs. After that they hold one entry
	 * per row read, in dataset row order.
	 */
	private List<DoctoI> items;
	private List<DoctoRef> doctoRefs;

	/**
	 * Rebuilds items from fat_docto_i for the current controle. Requires queryDataSetItems to be
	 * set; the field is used without a null check. The list is replaced, not cleared, so a list
	 * obtained earlier from getItems keeps its old contents.
	 */
	public void reloadItens() {
		// The refresh comes before open so the loop below counts rows from a fresh read rather
		// than rows cached by an earlier load.
		this.queryDataSetItems.refresh();
		this.queryDataSetItems.open();
		this.items = new ArrayList<>();
		for (int i = 0; i < this.queryDataSetItems.getRowCount(); i++) {
			// getInt reads the row under the cursor, so the cursor has to be moved before the
			// read. Valid indexes run from 0 to getRowCount() - 1.
			this.queryDataSetItems.goToRow(i);
			DoctoI doctoI = new DoctoI();
			// Each item is keyed by the pair (controle, fat_produto_id). Nothing removes repeats,
			// so two rows with the same product give two entries with the same key pair.
			doctoI.setInstance(this.controle, this.queryDataSetItems.getInt("fat_produto_id"));
			items.add(doctoI);
		}
	}

	/**
	 * Does the same as reloadItens, but for fat_docto_ref. Each reference is keyed by the row's
	 * own id column instead of a product id. Requires queryDataSetRefs to be set.
	 */
	public void reloadRefs() {
		// The refresh comes before open for the same reason as in reloadItens: the row count must
		// come from a fresh read.
		this.queryDataSetRefs.refresh();
		this.queryDataSetRefs.open();
		// If no rows match, doctoRefs ends up as an empty list, not null.
		this.doctoRefs = new ArrayList<>();
		for (int i = 0; i < this.queryDataSetRefs.getRowCount(); i++) {
			this.queryDataSetRefs.goToRow(i);
			DoctoRef doctoRef = new DoctoRef();
			// With controle = 42 and a row id of 7, this calls setInstance(42, 7).
			doctoRef.setInstance(this.controle, this.queryDataSetRefs.getInt("id"));
			doctoRefs.add(doctoRef);
		}
	}

	/**
	 * The header is selected by its own controle column. The item and ref queries filter on
	 * fat_docto_c_controle instead. All three use the same parameter name, :controle.
	 */
	public String getQueryString() {
		return "SELECT * FROM fat_docto_c WHERE controle = :controle";
	}

	/**
	 * SELECT * must still return a fat_produto_id column, because reloadItens reads it by that
	 * name.
	 */
	public String getQueryStringItems() {
		return "SELECT * FROM fat_docto_i WHERE fat_docto_c_controle = :controle";
	}

	/**
	 * SELECT * must still return an id column, because reloadRefs reads it by that name.
	 */
	public String getQueryStringRef() {
		return "SELECT * FROM fat_docto_ref WHERE fat_docto_c_controle = :controle";
	}

	public Database getDatabase() {
		return database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	public QueryDataSet getQueryDataSetItems() {
		return queryDataSetItems;
	}

	public QueryDataSet getQueryDataSetRefs() {
		return queryDataSetRefs;
	}

	public Column getColumnId() {
		return columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public Transacao getTransacao() {
		return transacao;
	}

	public long getControle() {
		return controle;
	}

	public String getTabcfopId() {
		return tabcfopId;
	}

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

	public int getStatusLcto() {
		return statusLcto;
	}

	public BigDecimal getNcmTotalVlImposto() {
		return ncmTotalVlImposto;
	}

	public Boolean getNfeDanfeImpresso() {
		return nfeDanfeImpresso;
	}

	public Boolean getNfeExportada() {
		return nfeExportada;
	}

	/**
	 * Returns the internal list itself, not a copy. Changes made by the caller go straight into
	 * this object's list until the next reloadItens replaces it.
	 */
	public List<DoctoI> getItems() {
		return items;
	}

	/**
	 * Returns the internal list itself, not a copy. The next reloadRefs replaces it.
	 */
	public List<DoctoRef> getDoctoRefs() {
		return doctoRefs;
	}

	public String getDadosAdicionais() {
		return dadosAdicionais;
	}

}
