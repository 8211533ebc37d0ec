/*
 * Reads the financ_cc_saldo row for one idcc into four fields. Setup matches the other entities
 * here: a one-column ParameterRow named idcc is bound into a query on the session Database. Unlike
 * them, setInstance resets its fields first and stops on an empty result, so after any call the
 * fields hold either the fetched row or the reset values.
 */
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
import java.util.Date;

public class ContaCorrenteSaldo{

	/**
	 * Keyed by idcc, the name the constructor gives columnId.
	 */
	private final String queryString = "SELECT * FROM financ_cc_saldo WHERE idcc = :idcc";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int idcc;
	private String naturezaSaldo;
	private BigDecimal saldo;
	private Date dataSaldo;

	public ContaCorrenteSaldo() {
		
		columnId.setColumnName("idcc");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[]{columnId});

		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_cc_saldo");
	    // Schema padrao when infokaw.isEsquemaPadrao reports true for financ_cc_saldo, otherwise
	    // the session's selected one.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_cc_saldo") ? "padrao" : KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	
	}
	
	/**
	 * The argument is bound to :idcc, not to a movement number. Exceptions are printed and
	 * swallowed; the fields are cleared first, so a missing row or a failure leaves idcc 0
	 * and the other fields null.
	 */
	public void setInstance(int idLancamento){
		this.idcc = 0;
		this.naturezaSaldo = null;
		this.saldo = null;
		this.dataSaldo = null;
		try {
			parameterRow.setInt(columnId.getColumnName(), idLancamento);
			queryDataSet.refresh();
			// Checked before any getter is called, so an empty result never reaches the column
			// reads.
			if (queryDataSet.getRowCount() == 0) {
				return;
			}
			
			this.idcc = queryDataSet.getInt("idcc");
			this.naturezaSaldo = queryDataSet.getString("naturezasaldo");
			this.saldo = queryDataSet.getBigDecimal("saldo");
			this.dataSaldo = queryDataSet.getDate("datasaldo");
			
		} catch (DataSetException e) {
			// Neither catch rethrows, so a failed lookup and a missing row look the same to the
			// caller: both return normally with the reset fields, and idcc 0 cannot be told apart
			// from a row whose idcc is 0.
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
	 * A value set here lasts only until the next setInstance, which resets it first.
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

	/**
	 * Null before the first setInstance call as well.
	 */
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

	public String getQueryString() {
		return queryString;
	}
	
}
