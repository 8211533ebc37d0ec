/*
 * Loads the financ_cc_saldo row for one account id (idcc) into four fields: the id, the balance's
 * nature, the amount and its date. The constructor prepares a one-parameter query on the session
 * Database in a per-table schema, and setInstance binds idcc, refreshes and copies the row. The
 * fields are reset before each load, so a failed load leaves defaults rather than the previous
 * account's values.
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

public class ContaCorrenteSaldo {

	/**
	 * The :idcc placeholder is filled through parameterRow, whose only column the constructor
	 * names idcc.
	 */
	private final String queryString = "SELECT * FROM financ_cc_saldo WHERE idcc = :idcc";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	private int idcc;
	/**
	 * Stored apart from saldo and copied as text; nothing here checks or interprets it.
	 */
	private String naturezaSaldo;
	private BigDecimal saldo;
	private Date dataSaldo;

	/**************************************************************
	 * Construtor da classe ContaCorrenteSaldo
	 ************************************************************/
	public ContaCorrenteSaldo() {
		columnId.setColumnName("idcc");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_cc_saldo");
		// Uses the literal schema "padrao" when isEsquemaPadrao reports financ_cc_saldo as such a
		// table, otherwise the session's selected schema.
		this.queryDataSet
				.setSchemaName((infokaw.isEsquemaPadrao("financ_cc_saldo") ? "padrao"
						: KawSession.getSelectedEsquema()));
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// The descriptor receives this.database and parameterRow as they are now; later setter
		// calls change only the fields.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, parameterRow, true, 0));
	}

	/**
	 * Carrega o beans ContaCorrenteSaldo com as informacões da ContaCorrenteSaldo passada por
	 * parametro
	 **************************************************************************/
	public void setInstance(int idcc) {
		try {
			// Exceptions are only printed. The caller gets none, and fields not yet assigned stay
			// cleared (0 or null).
			this.idcc = 0;
			this.naturezaSaldo = null;
			this.saldo = null;
			this.dataSaldo = null;
			parameterRow.setInt(columnId.getColumnName(), idcc);
			queryDataSet.refresh();
			this.idcc = queryDataSet.getInt("idcc");
			this.naturezaSaldo = queryDataSet.getString("naturezasaldo");
			this.saldo = queryDataSet.getBigDecimal("saldo");
			this.dataSaldo = queryDataSet.getDate("datasaldo");
		} catch (DataSetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return database;
	}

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

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getIdcc() {
		return idcc;
	}

	/**
	 * Changes only the field; loading happens only in setInstance.
	 */
	public void setIdcc(int idcc) {
		this.idcc = idcc;
	}

	public String getNaturezaSaldo() {
		return naturezaSaldo;
	}

	public void setNaturezaSaldo(String naturezaSaldo) {
		this.naturezaSaldo = naturezaSaldo;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public Date getDataSaldo() {
		return dataSaldo;
	}

	public void setDataSaldo(Date dataSaldo) {
		this.dataSaldo = dataSaldo;
	}

	/**
	 * Returns the SQL text with its :idcc placeholder unfilled.
	 */
	public String getQueryString() {
		return queryString;
	}
}
