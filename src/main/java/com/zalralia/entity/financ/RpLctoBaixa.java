/*
 * Loads one financ_rp_lctobaixa row, keyed by lcto, into fields through a parameterized query the
 * constructor sets up once. The constructor builds a one-column parameter row, takes the session
 * database, chooses the schema and attaches the query to a dataset that belongs to the object.
 * setInstance binds the key, refreshes and copies the current row's identifiers, monetary amounts,
 * dates, bank details, card details and text fields. Every call reuses that dataset and parameter
 * row, so the fields always describe the latest lcto requested. Getters and setters touch only the
 * fields, and no method here writes back to the table.
 */
package com.zalralia.entity.financ;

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

public class RpLctoBaixa {

	/**
	 * The :lcto placeholder is resolved from the parameter row, so its name must remain equal to
	 * the name given to columnId.
	 */
	private final String queryString = "SELECT * FROM financ_rp_lctobaixa WHERE lcto = :lcto";

	private Database database;

	/**
	 * The constructor replaces this with a new dataset before configuring it, and only that
	 * replacement receives the query.
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * This is the single parameter column, and setInstance finds the binding slot through its
	 * name.
	 */
	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * Set from the lcto column of the loaded row rather than from the method argument.
	 */
	private int lcto;

	private String tipoRp;

	private int movtoControle;

	private int contaCorrenteId;

	private int rpBaixas;

	private int transacaoId;

	private int cadastroId;

	private String natureza;

	/**
	 * Like every BigDecimal, Date and String field here, this stays null until setInstance
	 * succeeds.
	 */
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

	/**
	 * This is held as text, not as a Date, and is copied exactly as the column returns it.
	 */
	private String vctoCartaoCredito;

	private String obs;

	private String nominal;

	private String docto;

	public RpLctoBaixa() {
		columnId.setColumnName("lcto");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		// The returned instance is not kept, and this call precedes the static database lookup on
		// the next line.
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_rp_lctobaixa");
		// Default-schema tables read from the literal "padrao", and others read from the session's
		// selected schema, fixed when the object is built.
		queryDataSet
				.setSchemaName(((infokaw.isEsquemaPadrao("financ_rp_lctobaixa")) ? "padrao" : KawSession
						.getSelectedEsquema()));
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// This is attached after the table and schema are set, using the same parameter row that
		// setInstance fills.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString,
				parameterRow, true, 0));
	}

	/**
	 * Example: setInstance(87) binds lcto = 87, refreshes and copies the current row, including
	 * docto. Any exception is printed and rethrown unchecked to the caller. Fields assigned
	 * before a failing read hold new values while later ones keep earlier values.
	 */
	public void setInstance(int lcto) {
		try {
			// This must come before refresh, because the refresh runs the query with the value the
			// parameter row holds then.
			parameterRow.setInt(columnId.getColumnName(), lcto);
			queryDataSet.refresh();
			this.lcto = queryDataSet.getInt("lcto");
			this.tipoRp = queryDataSet.getString("tiporp");
			// The read order differs from the declaration order, and that order decides which
			// fields are already updated if a later read throws.
			this.contaCorrenteId = queryDataSet.getInt("financ_cc_id");
			this.rpBaixas = queryDataSet.getInt("financ_rp_baixas_id");
			this.movtoControle = queryDataSet
					.getInt("financ_cc_movto_controle");
			this.transacaoId = queryDataSet.getInt("fat_transacao_id");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.natureza = queryDataSet.getString("natureza");
			// The seven amounts are copied as stored, and nothing here computes or checks
			// valorLiquido against the other amounts.
			this.valorBruto = queryDataSet.getBigDecimal("valorbruto");
			this.valorTroco = queryDataSet.getBigDecimal("valortroco");
			this.valorJuros = queryDataSet.getBigDecimal("valorjuros");
			this.valorDesconto = queryDataSet.getBigDecimal("valordesconto");
			this.valorDespesa = queryDataSet.getBigDecimal("valordespesa");
			this.valorDevolucao = queryDataSet.getBigDecimal("valordevolucao");
			this.valorLiquido = queryDataSet.getBigDecimal("valorliquido");
			this.emissao = queryDataSet.getDate("emissao");
			this.vcto = queryDataSet.getDate("vcto");
			this.bancoId = queryDataSet.getInt("banco_id");
			this.agenciaId = queryDataSet.getString("agencia_id");
			this.numeroCc = queryDataSet.getString("numerocc");
			this.emitente = queryDataSet.getString("emitente");
			this.cpf = queryDataSet.getString("cpf");
			this.cnpj = queryDataSet.getString("cnpj");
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

	public Database getDatabase() {
		return database;
	}

	/**
	 * The query descriptor keeps the database it received at construction, so this assignment does
	 * not redirect loads.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes whichever dataset is held here, so a replacement must already have its
	 * own query bound to a parameter row.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance uses this column's name as the binding key, so a replacement must carry a name
	 * present in the parameter row.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance writes the key into whatever row this field holds when it is called.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getLcto() {
		return lcto;
	}

	/**
	 * Changes only this object, and the next setInstance overwrites it with the key of the loaded
	 * row.
	 */
	public void setLcto(int lcto) {
		this.lcto = lcto;
	}

	public String getTipoRp() {
		return tipoRp;
	}

	public void setTipoRp(String tipoRp) {
		this.tipoRp = tipoRp;
	}

	public int getMovtoControle() {
		return movtoControle;
	}

	public void setMovtoControle(int movtoControle) {
		this.movtoControle = movtoControle;
	}

	public int getContaCorrenteId() {
		return contaCorrenteId;
	}

	public void setContaCorrenteId(int contaCorrenteId) {
		this.contaCorrenteId = contaCorrenteId;
	}

	public int getRpBaixas() {
		return rpBaixas;
	}

	public void setRpBaixas(int rpBaixas) {
		this.rpBaixas = rpBaixas;
	}

	public int getTransacaoId() {
		return transacaoId;
	}

	public void setTransacaoId(int transacaoId) {
		this.transacaoId = transacaoId;
	}

	public int getCadastroId() {
		return cadastroId;
	}

	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorTroco() {
		return valorTroco;
	}

	public void setValorTroco(BigDecimal valorTroco) {
		this.valorTroco = valorTroco;
	}

	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	public void setValorJuros(BigDecimal valorJuros) {
		this.valorJuros = valorJuros;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorDespesa() {
		return valorDespesa;
	}

	public void setValorDespesa(BigDecimal valorDespesa) {
		this.valorDespesa = valorDespesa;
	}

	public BigDecimal getValorDevolucao() {
		return valorDevolucao;
	}

	public void setValorDevolucao(BigDecimal valorDevolucao) {
		this.valorDevolucao = valorDevolucao;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public Date getEmissao() {
		return emissao;
	}

	public void setEmissao(Date emissao) {
		this.emissao = emissao;
	}

	public Date getVcto() {
		return vcto;
	}

	public void setVcto(Date vcto) {
		this.vcto = vcto;
	}

	public int getBancoId() {
		return bancoId;
	}

	public void setBancoId(int bancoId) {
		this.bancoId = bancoId;
	}

	public String getAgenciaId() {
		return agenciaId;
	}

	public void setAgenciaId(String agenciaId) {
		this.agenciaId = agenciaId;
	}

	public String getNumeroCc() {
		return numeroCc;
	}

	public void setNumeroCc(String numeroCc) {
		this.numeroCc = numeroCc;
	}

	public String getEmitente() {
		return emitente;
	}

	public void setEmitente(String emitente) {
		this.emitente = emitente;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getNumeroCartaoCredito() {
		return numeroCartaoCredito;
	}

	public void setNumeroCartaoCredito(String numeroCartaoCredito) {
		this.numeroCartaoCredito = numeroCartaoCredito;
	}

	public String getDvCartaoCredito() {
		return dvCartaoCredito;
	}

	public void setDvCartaoCredito(String dvCartaoCredito) {
		this.dvCartaoCredito = dvCartaoCredito;
	}

	public String getVctoCartaoCredito() {
		return vctoCartaoCredito;
	}

	public void setVctoCartaoCredito(String vctoCartaoCredito) {
		this.vctoCartaoCredito = vctoCartaoCredito;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public String getNominal() {
		return nominal;
	}

	public void setNominal(String nominal) {
		this.nominal = nominal;
	}

	/**
	 * Returns the SQL with :lcto still unbound; the bound value lives in the parameter row.
	 */
	public String getQueryString() {
		return queryString;
	}

}
