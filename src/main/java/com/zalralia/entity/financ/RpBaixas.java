/*
 * Loads one row of the financ_rp_baixas table, chosen by its id, into typed fields that callers
 * read through getters. The constructor builds an integer id parameter row, picks the schema for
 * the table and gives the QueryDataSet a query with an :id placeholder bound to that row.
 * setInstance writes the id into the parameter row, refreshes the dataset and copies each column
 * of the current row into a field. Callers must construct the object and call setInstance before
 * the getters return row data.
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
import java.util.Date;

public class RpBaixas {

	/**
	 * The :id placeholder is matched by name to the single "id" column of parameterRow.
	 */
	private final String queryString = "SELECT * FROM financ_rp_baixas WHERE "
			+ "id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();
	private ParameterRow parameterRow;
	
	/**
	 * Until setInstance succeeds, the int fields hold 0 and the object fields hold null.
	 */
	private int id;
	private int rpId;
	private int rpLancamentoBaixa;
	private Date dataPgto;
	private BigDecimal valorRecebido;
	private BigDecimal valorJuros;
	private BigDecimal valorDespesaSac;
	private BigDecimal valorDevolucaom;
	private BigDecimal valorDescontos;
	private BigDecimal valorLiquido;
	private String docto;
	private String historico;
	private int doctoControle;
	private int transacaoId;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public RpBaixas() {
		// indica o nome da coluna
		columnId.setColumnName("id");
		// indica o tipo da coluna (inteiro)
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		// Only the static getDatabase result is kept; the value returned by getInstance is
		// discarded.
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_rp_baixas");
		// The schema is "padrao" when infokaw.isEsquemaPadrao says so for financ_rp_baixas;
		// otherwise it is the schema the session has selected when the object is constructed.
		queryDataSet
				.setSchemaName(infokaw.isEsquemaPadrao("financ_rp_baixas") ? "padrao"
						: KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor keeps a reference to parameterRow, so setInt calls in setInstance change
		// the id used by each refresh.
		queryDataSet.setQuery(
				new QueryDescriptor(database, queryString, parameterRow, true,
						0));
	}

	/**
	 * For example, setInstance(7) sets the "id" parameter to 7, refreshes the dataset and copies
	 * the current row's columns into the fields. Each call overwrites all the fields from the
	 * newly fetched row.
	 */
	public void setInstance(int id) {

		try {

			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();

			this.id = queryDataSet.getInt("id");
			this.rpId = queryDataSet.getInt("financ_rp_id");
			// Several column names differ from their field names: financ_rp_lctobaixa_lcto fills
			// rpLancamentoBaixa, fat_docto_c_controle fills doctoControle and fat_transacao_id
			// fills transacaoId.
			this.rpLancamentoBaixa = queryDataSet
					.getInt("financ_rp_lctobaixa_lcto");
			this.dataPgto = queryDataSet.getDate("datapgto");
			this.valorRecebido = queryDataSet.getBigDecimal("valor_recebido");
			this.valorJuros = queryDataSet.getBigDecimal("valor_juros");
			this.valorDespesaSac = queryDataSet
					.getBigDecimal("valor_despesasac");
			this.valorDevolucaom = queryDataSet
					.getBigDecimal("valor_devolucaom");
			this.valorDescontos = queryDataSet.getBigDecimal("valor_descontos");
			this.valorLiquido = queryDataSet.getBigDecimal("valor_liquido");
			this.docto = queryDataSet.getString("docto");
			this.historico = queryDataSet.getString("historico");
			this.doctoControle = queryDataSet
					.getInt("fat_docto_c_controle");
			this.transacaoId = queryDataSet.getInt("fat_transacao_id");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			// Errors are printed and thrown on to the caller. Fields assigned before the failure
			// hold new values, and the rest keep their earlier ones.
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
	 * Only the getter sees this value; the query built in the constructor keeps the database it
	 * was given.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * A replacement dataset must already carry a query with an id parameter and the column names
	 * that setInstance reads.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	/**
	 * Setters such as this one change only the value in memory; the class never writes the fields
	 * back to the table.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getRpId() {
		return rpId;
	}

	public void setRpId(int rpId) {
		this.rpId = rpId;
	}

	public int getRpLancamentoBaixa() {
		return rpLancamentoBaixa;
	}

	public void setRpLancamentoBaixa(int rpLancamentoBaixa) {
		this.rpLancamentoBaixa = rpLancamentoBaixa;
	}

	public Date getDataPgto() {
		return dataPgto;
	}

	public void setDataPgto(Date dataPgto) {
		this.dataPgto = dataPgto;
	}

	public BigDecimal getValorRecebido() {
		return valorRecebido;
	}

	public void setValorRecebido(BigDecimal valorRecebido) {
		this.valorRecebido = valorRecebido;
	}

	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	public void setValorJuros(BigDecimal valorJuros) {
		this.valorJuros = valorJuros;
	}

	public BigDecimal getValorDespesaSac() {
		return valorDespesaSac;
	}

	public void setValorDespesaSac(BigDecimal valorDespesaSac) {
		this.valorDespesaSac = valorDespesaSac;
	}

	public BigDecimal getValorDevolucaom() {
		return valorDevolucaom;
	}

	public void setValorDevolucaom(BigDecimal valorDevolucaom) {
		this.valorDevolucaom = valorDevolucaom;
	}

	public BigDecimal getValorDescontos() {
		return valorDescontos;
	}

	public void setValorDescontos(BigDecimal valorDescontos) {
		this.valorDescontos = valorDescontos;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public String getDocto() {
		return docto;
	}

	public void setDocto(String docto) {
		this.docto = docto;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public int getDoctoControle() {
		return doctoControle;
	}

	public void setDoctoControle(int doctoControle) {
		this.doctoControle = doctoControle;
	}

	public int getTransacaoId() {
		return transacaoId;
	}

	public void setTransacaoId(int transacaoId) {
		this.transacaoId = transacaoId;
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

	public String getQueryString() {
		return queryString;
	}

}
