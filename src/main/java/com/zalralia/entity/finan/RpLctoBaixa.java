package com.zalralia.entity.finan;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Date;

/**
 * Holds one row of financ_rp_lctobaixa, found by its lcto key. setInstance copies the row into
 * plain fields, and the setters change only those copies.
 */
public class RpLctoBaixa {

	/**
	 * The :lcto placeholder is bound by name to the parameter column set up in the constructor, so
	 * both names must match.
	 */
	private final String queryString = "SELECT * FROM financ_rp_lctobaixa WHERE lcto = :lcto";
	
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	/**
	 * Before setInstance succeeds, the int fields read 0 and the BigDecimal, Date and String
	 * fields read null.
	 */
	private int lcto;
	private String tipoRp;
	private int movtoControle;
	private int contaCorrenteId;
	private int rpBaixas;
	private int transacaoId;
	private int cadastroId;
	private String natureza;
	private BigDecimal valorBruto;
	private BigDecimal valorTroco;
	private BigDecimal valorJuros;
	private BigDecimal valorDesconto;
	private BigDecimal valorDespesa;
	private BigDecimal valorDevolucao;
	private BigDecimal valorLiquido;
	private Date emissao;
	private Date vcto;
	private int bancoId;
	private String agenciaId;
	private String numeroCc;
	private String emitente;
	private String cpf;
	private String cnpj;
	private String numeroCartaoCredito;
	private String dvCartaoCredito;
	private String vctoCartaoCredito;
	private String obs;
	private String nominal;
	private String docto;

	/**
	 * The single INTEGER parameter column is attached to the parameter row before the
	 * QueryDescriptor receives that row. The query itself runs only when setInstance refreshes.
	 */
	public RpLctoBaixa()  {
		columnId.setColumnName("lcto");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow .setColumns(new Column[] {columnId});
		KawSession.getInstance();
		database = KawSession.getDatabase();
	    queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);		
		queryDataSet.setTableName("financ_rp_lctobaixa");
		// Uses "padrao" when infokaw.isEsquemaPadrao reports the table as belonging to that
		// schema, otherwise the schema selected in the session.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_rp_lctobaixa")?"padrao":KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString , parameterRow, true, 0));
		
	}

	/**
	 * Re-runs the query for the given lcto and copies each column into its field, in the order
	 * listed. A DataSetException or any other exception is printed and rethrown unchecked. Fields
	 * already assigned keep their new values, and the later ones keep their old values.
	 */
	public void setInstance(int lcto) {
		try {
			// Setting the key has to come before refresh; otherwise refresh returns the row for
			// the previous key.
			parameterRow.setInt(columnId.getColumnName(), lcto);
			queryDataSet.refresh();
			// Read back from the returned row, not copied from the argument.
			this.lcto = queryDataSet.getInt("lcto");
			this.tipoRp = queryDataSet.getString("tiporp");
			this.contaCorrenteId = queryDataSet.getInt("financ_cc_id");
			this.rpBaixas = queryDataSet.getInt("financ_rp_baixas_id");
			this.movtoControle = queryDataSet
					.getInt("financ_cc_movto_controle");
			this.transacaoId = queryDataSet.getInt("fat_transacao_id");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.natureza = queryDataSet.getString("natureza");
			// The amounts are read as BigDecimal, so they keep the exact decimal digits of the
			// column rather than passing through floating point.
			this.valorBruto = queryDataSet
					.getBigDecimal("valorbruto");
			this.valorTroco = queryDataSet
					.getBigDecimal("valortroco");
			this.valorJuros = queryDataSet
					.getBigDecimal("valorjuros");
			this.valorDesconto = queryDataSet
					.getBigDecimal("valordesconto");
			this.valorDespesa = queryDataSet
					.getBigDecimal("valordespesa");
			this.valorDevolucao = queryDataSet
					.getBigDecimal("valordevolucao");
			this.valorLiquido = queryDataSet
					.getBigDecimal("valorliquido");
			this.emissao = queryDataSet.getDate("emissao");
			this.vcto = queryDataSet.getDate("vcto");
			this.bancoId = queryDataSet.getInt("banco_id");
			this.agenciaId = queryDataSet.getString("agencia_id");
			this.numeroCc = queryDataSet.getString("numerocc");
			this.emitente = queryDataSet.getString("emitente");
			this.cpf = queryDataSet.getString("cpf");
			this.cnpj = queryDataSet.getString("cnpj");
			// The card number, check digit and expiry are all read as text, so no number or date
			// conversion happens here.
			this.numeroCartaoCredito = queryDataSet
					.getString("numerocartaocredito");
			this.dvCartaoCredito = queryDataSet.getString("dvcartaocredito");
			this.vctoCartaoCredito = queryDataSet
					.getString("vctocartaocredito");
			this.obs = queryDataSet.getString("obs");
			this.nominal = queryDataSet.getString("nominal");
			this.docto = queryDataSet.getString("docto");

		} catch (DataSetException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}

	}

	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		// The query built in the constructor keeps the database it was created with; this changes
		// only what getDatabase returns.
		this.database = database;
	}

	/**
	 * @return the queryDataSet
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * @param queryDataSet the queryDataSet to set
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		// setInstance refreshes and reads whichever data set is stored here, while still binding
		// the key through parameterRow.
		this.queryDataSet = queryDataSet;
	}

	/**
	 * @return the columnId
	 */
	public Column getColumnId() {
		return columnId;
	}

	/**
	 * @param columnId the columnId to set
	 */
	public void setColumnId(Column columnId) {
		// setInstance finds the parameter by this column's name, so a replacement must keep the
		// name "lcto".
		this.columnId = columnId;
	}

	/**
	 * @return the parameterRow
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * @param parameterRow the parameterRow to set
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		// setInstance writes the key into the row stored here. The query created in the
		// constructor keeps the row it was given.
		this.parameterRow = parameterRow;
	}

	/**
	 * @return the lcto
	 */
	public int getLcto() {
		return lcto;
	}

	/**
	 * @param lcto the lcto to set
	 */
	public void setLcto(int lcto) {
		this.lcto = lcto;
	}

	/**
	 * @return the tipoRp
	 */
	public String getTipoRp() {
		return tipoRp;
	}

	/**
	 * @param tipoRp the tipoRp to set
	 */
	public void setTipoRp(String tipoRp) {
		this.tipoRp = tipoRp;
	}

	/**
	 * @return the movtoControle
	 */
	public int getMovtoControle() {
		return movtoControle;
	}

	/**
	 * @param movtoControle the movtoControle to set
	 */
	public void setMovtoControle(int movtoControle) {
		this.movtoControle = movtoControle;
	}

	/**
	 * @return the contaCorrenteId
	 */
	public int getContaCorrenteId() {
		return contaCorrenteId;
	}

	/**
	 * @param contaCorrenteId the contaCorrenteId to set
	 */
	public void setContaCorrenteId(int contaCorrenteId) {
		this.contaCorrenteId = contaCorrenteId;
	}

	/**
	 * @return the rpBaixas
	 */
	public int getRpBaixas() {
		return rpBaixas;
	}

	/**
	 * @param rpBaixas the rpBaixas to set
	 */
	public void setRpBaixas(int rpBaixas) {
		this.rpBaixas = rpBaixas;
	}

	/**
	 * @return the transacaoId
	 */
	public int getTransacaoId() {
		return transacaoId;
	}

	/**
	 * @param transacaoId the transacaoId to set
	 */
	public void setTransacaoId(int transacaoId) {
		this.transacaoId = transacaoId;
	}

	/**
	 * @return the cadastroId
	 */
	public int getCadastroId() {
		return cadastroId;
	}

	/**
	 * @param cadastroId the cadastroId to set
	 */
	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	/**
	 * @return the natureza
	 */
	public String getNatureza() {
		return natureza;
	}

	/**
	 * @param natureza the natureza to set
	 */
	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	/**
	 * @return the valorBruto
	 */
	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	/**
	 * @param valorBruto the valorBruto to set
	 */
	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	/**
	 * @return the valorTroco
	 */
	public BigDecimal getValorTroco() {
		return valorTroco;
	}

	/**
	 * @param valorTroco the valorTroco to set
	 */
	public void setValorTroco(BigDecimal valorTroco) {
		this.valorTroco = valorTroco;
	}

	/**
	 * @return the valorJuros
	 */
	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	/**
	 * @param valorJuros the valorJuros to set
	 */
	public void setValorJuros(BigDecimal valorJuros) {
		this.valorJuros = valorJuros;
	}

	/**
	 * @return the valorDesconto
	 */
	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	/**
	 * @param valorDesconto the valorDesconto to set
	 */
	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	/**
	 * @return the valorDespesa
	 */
	public BigDecimal getValorDespesa() {
		return valorDespesa;
	}

	/**
	 * @param valorDespesa the valorDespesa to set
	 */
	public void setValorDespesa(BigDecimal valorDespesa) {
		this.valorDespesa = valorDespesa;
	}

	/**
	 * @return the valorDevolucao
	 */
	public BigDecimal getValorDevolucao() {
		return valorDevolucao;
	}

	/**
	 * @param valorDevolucao the valorDevolucao to set
	 */
	public void setValorDevolucao(BigDecimal valorDevolucao) {
		this.valorDevolucao = valorDevolucao;
	}

	/**
	 * @return the valorLiquido
	 */
	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	/**
	 * @param valorLiquido the valorLiquido to set
	 */
	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	/**
	 * @return the emissao
	 */
	public Date getEmissao() {
		return emissao;
	}

	/**
	 * @param emissao the emissao to set
	 */
	public void setEmissao(Date emissao) {
		this.emissao = emissao;
	}

	/**
	 * @return the vcto
	 */
	public Date getVcto() {
		return vcto;
	}

	/**
	 * @param vcto the vcto to set
	 */
	public void setVcto(Date vcto) {
		this.vcto = vcto;
	}

	/**
	 * @return the bancoId
	 */
	public int getBancoId() {
		return bancoId;
	}

	/**
	 * @param bancoId the bancoId to set
	 */
	public void setBancoId(int bancoId) {
		this.bancoId = bancoId;
	}

	/**
	 * @return the agenciaId
	 */
	public String getAgenciaId() {
		return agenciaId;
	}

	/**
	 * @param agenciaId the agenciaId to set
	 */
	public void setAgenciaId(String agenciaId) {
		this.agenciaId = agenciaId;
	}

	/**
	 * @return the numeroCc
	 */
	public String getNumeroCc() {
		return numeroCc;
	}

	/**
	 * @param numeroCc the numeroCc to set
	 */
	public void setNumeroCc(String numeroCc) {
		this.numeroCc = numeroCc;
	}


	/**
	 * @return the emitente
	 */
	public String getEmitente() {
		return emitente;
	}

	/**
	 * @param emitente the emitente to set
	 */
	public void setEmitente(String emitente) {
		this.emitente = emitente;
	}

	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * @return the cnpj
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * @param cnpj the cnpj to set
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * @return the numeroCartaoCredito
	 */
	public String getNumeroCartaoCredito() {
		return numeroCartaoCredito;
	}

	/**
	 * @param numeroCartaoCredito the numeroCartaoCredito to set
	 */
	public void setNumeroCartaoCredito(String numeroCartaoCredito) {
		this.numeroCartaoCredito = numeroCartaoCredito;
	}

	/**
	 * @return the dvCartaoCredito
	 */
	public String getDvCartaoCredito() {
		return dvCartaoCredito;
	}

	/**
	 * @param dvCartaoCredito the dvCartaoCredito to set
	 */
	public void setDvCartaoCredito(String dvCartaoCredito) {
		this.dvCartaoCredito = dvCartaoCredito;
	}

	/**
	 * @return the vctoCartaoCredito
	 */
	public String getVctoCartaoCredito() {
		return vctoCartaoCredito;
	}

	/**
	 * @param vctoCartaoCredito the vctoCartaoCredito to set
	 */
	public void setVctoCartaoCredito(String vctoCartaoCredito) {
		this.vctoCartaoCredito = vctoCartaoCredito;
	}

	/**
	 * @return the obs
	 */
	public String getObs() {
		return obs;
	}

	/**
	 * @param obs the obs to set
	 */
	public void setObs(String obs) {
		this.obs = obs;
	}

	/**
	 * @return the nominal
	 */
	public String getNominal() {
		return nominal;
	}

	/**
	 * @param nominal the nominal to set
	 */
	public void setNominal(String nominal) {
		this.nominal = nominal;
	}




	/**
	 * @return the queryString
	 */
	public String getQueryString() {
		// Returns the fixed SQL text, with its :lcto placeholder still unbound.
		return queryString;
	}
	
	
}
