/*
 * Loads one row of the fat_transacao_dr table, chosen by its fat_transacao_d_fat_transacao_id
 * column, into plain fields that callers read or overwrite through getters and setters. The
 * constructor binds a one-column parameter row to a parameterised query on the session's database.
 * setInstance fills that parameter, refreshes the query and copies the current row's columns into
 * the fields. The fields keep their values until the next setInstance or setter call, so one
 * instance can be reused for several ids in turn.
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

import java.sql.Time;
import java.util.Date;

public class TransacaoDr {

	/**
	 * The :fat_transacao_d_fat_transacao_id placeholder is bound by name to the single column in
	 * parameterRow, so the column name set in the constructor must stay identical to it.
	 */
	private final String queryString = "SELECT * FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = :fat_transacao_d_fat_transacao_id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int transacaodId;
	private int transacaoDiretiva;
	private int diretivaId;
	private String diretivaPropriedade;

	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private java.util.Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public TransacaoDr() {
		// setInstance later passes this name to parameterRow.setInt, so it serves both as the
		// parameter key and as the placeholder name in queryString.
		columnId.setColumnName("fat_transacao_d_fat_transacao_id");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		this.database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_transacao_dr");
		// Tables for which infokaw.isEsquemaPadrao is true are read from the schema "padrao", and
		// every other table from the schema selected in the current session.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_transacao_dr") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// The descriptor is given the database and parameter row held at this point, and later
		// setter calls replace only the fields.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));

	}

	/**
	 * Reruns the query for id and copies the current row into the fields. Any failure prints a stack
	 * trace and is rethrown unchecked. Fields read before the failure hold new values, and the rest keep those of
	 * the previous call.
	 */
	public void setInstance(int id) {

		try {
			// The parameter must be set before refresh, because refresh reruns the query with
			// whatever value the parameter row holds at that moment.
			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			this.queryDataSet.refresh();

			// The stored id is taken from the row that refresh left current, not copied from the
			// argument.
			this.transacaodId = this.queryDataSet.getInt("fat_transacao_d_fat_transacao_id");
			this.transacaoDiretiva = this.queryDataSet.getInt("fat_transacao_d_fat_diretiva_id");
			this.diretivaId = this.queryDataSet.getInt("diretiva_regra_id");
			this.diretivaPropriedade = this.queryDataSet.getString("diretiva_regra_propriedade");

			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");

			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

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
	 * Changing this field does not rebuild the query descriptor, which keeps the database it was
	 * given in the constructor.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance takes the parameter name from whichever column is held here, so a replacement
	 * must carry the name used in queryString.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getTransacaodId() {
		return transacaodId;
	}

	public void setTransacaodId(int transacaodId) {
		this.transacaodId = transacaodId;
	}

	public int getTransacaoDiretiva() {
		return transacaoDiretiva;
	}

	public void setTransacaoDiretiva(int transacaoDiretiva) {
		this.transacaoDiretiva = transacaoDiretiva;
	}

	public int getDiretivaId() {
		return diretivaId;
	}

	public void setDiretivaId(int diretivaId) {
		this.diretivaId = diretivaId;
	}

	public String getDiretivaPropriedade() {
		return diretivaPropriedade;
	}

	public void setDiretivaPropriedade(String diretivaPropriedade) {
		this.diretivaPropriedade = diretivaPropriedade;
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

	public java.util.Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(java.util.Date dataInclusao) {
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
