/*
 * Loads one row of financ_rp_chpd, keyed by lcto, into plain Java fields through a parameterized
 * query that the constructor builds once. The constructor puts a single integer column into a
 * parameter row, takes the database from the session, picks the schema and attaches the query.
 * setInstance then writes the key into that row, refreshes the dataset and copies each column into
 * its field. Every setInstance call on the same object reuses the dataset, parameter row and
 * column, so one instance reloads in place and never holds two rows at once. The accessors only
 * read or replace fields, and nothing in the class writes values back to the table.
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
import java.sql.Time;
import java.sql.Types;
import java.util.Date;

public class RpChpd {
	/**
	 * The :lcto placeholder is filled from the parameter row, so its name must match the name the
	 * constructor gives columnId.
	 */
	private final String queryString = "SELECT * FROM financ_rp_chpd WHERE lcto = :lcto";

	private Database database;

	/**
	 * The constructor swaps this for a fresh dataset before configuring it, so only the
	 * constructor's instance carries the query.
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * This is the only parameter column, and setInstance looks up the value slot by this column's
	 * name.
	 */
	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * Holds the key read back from the loaded row, not the argument passed to setInstance.
	 */
	private int lcto;

	private int movtoControle;

	private int transacaoId;

	private int cadastroId;

	private int filialId;

	private BigDecimal valor;

	private Date emissao;

	private Date vcto;

	private Date prorrogacao;

	private String documento;

	private int bancoId;

	private String agenciaId;

	private String numeroConta;

	private String cpf;

	private String cnpj;

	private String nomeEmitente;

	/**
	 * Unlike the int key fields, this is boxed, so it stays null until a row has been loaded, as
	 * the Date, String and BigDecimal fields also do.
	 */
	private Boolean baixado;

	private Date databaixa;

	private int rplctoBaixa;

	private Date dataAlteracao;

	private Time horaAlteracao;

	private String usuarioAlteracao;

	private Date dataInclusao;

	private Time horaInclusao;

	private String usuarioInclusao;

	public RpChpd() {
		columnId.setColumnName("lcto");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		// The returned instance is discarded, and the call comes before the static getDatabase
		// lookup below.
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_rp_chpd");
		// A table flagged for the default schema reads from the literal schema "padrao", and any
		// other table reads from the session's selected schema. The schema is fixed at
		// construction, so changing the selection later does not affect this object.
		queryDataSet
				.setSchemaName(((infokaw.isEsquemaPadrao("financ_rp_chpd")) ? "padrao" : KawSession
						.getSelectedEsquema()));
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// This is attached last, after the table, schema and parameter row are set. The descriptor
		// receives the same parameter row that setInstance fills later.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString,
				parameterRow, true, 0));
	}

	/**
	 * Example: setInstance(1520) binds lcto = 1520, reruns the query and reads the current row.
	 * Any exception is printed and rethrown unchecked to the caller. Fields assigned before
	 * the failing read hold the new values and the rest keep their earlier ones.
	 */
	public void setInstance(int lcto) {
		try {
			// Binding must come before refresh, because the refresh runs the query with whatever
			// value the parameter row holds at that moment.
			parameterRow.setInt(columnId.getColumnName(), lcto);
			queryDataSet.refresh();
			// Values come from whichever row is current after the refresh. Each getter names its
			// column, so a column missing from the result throws here and reaches the catch blocks
			// below.
			this.lcto = queryDataSet.getInt("lcto");
			this.movtoControle = queryDataSet.getInt("financ_cc_movto_controle");
			this.transacaoId = queryDataSet.getInt("fat_transacao_id");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.filialId = queryDataSet.getInt("cad_filial_id");
			this.valor = queryDataSet.getBigDecimal("valor");
			this.emissao = queryDataSet.getDate("emissao");
			this.vcto = queryDataSet.getDate("vcto");
			this.prorrogacao = queryDataSet.getDate("prorrogacao");
			this.documento = queryDataSet.getString("documento");
			this.bancoId = queryDataSet.getInt("banco_id");
			this.agenciaId = queryDataSet.getString("agencia_id");
			this.numeroConta = queryDataSet.getString("numeroconta");
			this.cpf = queryDataSet.getString("cpf");
			this.cnpj = queryDataSet.getString("cnpj");
			this.nomeEmitente = queryDataSet.getString("nomeemitente");
			this.baixado = queryDataSet.getBoolean("baixado");
			this.databaixa = queryDataSet.getDate("databaixa");
			this.rplctoBaixa = queryDataSet.getInt("financ_rp_lctobaixa_lcto");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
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
	 * The query descriptor was built with the database held at construction, so replacing this
	 * field later does not change the query already attached.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads whichever dataset this field holds when it runs, so any
	 * replacement must already carry its own parameterized query.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance takes its binding name from this column, so a replacement must keep a name that
	 * exists in the parameter row.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance writes the key into whichever parameter row this field holds at call time.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getLcto() {
		return lcto;
	}

	/**
	 * Changes only the in-memory copy, and the next setInstance overwrites it with the key of the
	 * loaded row.
	 */
	public void setLcto(int lcto) {
		this.lcto = lcto;
	}

	public int getMovtoControle() {
		return movtoControle;
	}

	public void setMovtoControle(int movtoControle) {
		this.movtoControle = movtoControle;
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

	public int getFilialId() {
		return filialId;
	}

	public void setFilialId(int filialId) {
		this.filialId = filialId;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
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

	public Date getProrrogacao() {
		return prorrogacao;
	}

	public void setProrrogacao(Date prorrogacao) {
		this.prorrogacao = prorrogacao;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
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

	public String getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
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

	public String getNomeEmitente() {
		return nomeEmitente;
	}

	public void setNomeEmitente(String nomeEmitente) {
		this.nomeEmitente = nomeEmitente;
	}

	public Boolean getBaixado() {
		return baixado;
	}

	public void setBaixado(Boolean baixado) {
		this.baixado = baixado;
	}

	public Date getDatabaixa() {
		return databaixa;
	}

	public void setDatabaixa(Date databaixa) {
		this.databaixa = databaixa;
	}

	public int getRplctoBaixa() {
		return rplctoBaixa;
	}

	public void setRplctoBaixa(int rplctoBaixa) {
		this.rplctoBaixa = rplctoBaixa;
	}

	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public Time getHoraAlteracao() {
		return horaAlteracao;
	}

	public void setHoraAlteracao(Time horaAlteracao) {
		this.horaAlteracao = horaAlteracao;
	}

	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	public void setUsuarioAlteracao(String usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Time getHoraInclusao() {
		return horaInclusao;
	}

	public void setHoraInclusao(Time horaInclusao) {
		this.horaInclusao = horaInclusao;
	}

	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}

	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}

	/**
	 * Returns the fixed SQL with its placeholder unbound; the bound value lives in the parameter
	 * row.
	 */
	public String getQueryString() {
		return queryString;
	}

}
