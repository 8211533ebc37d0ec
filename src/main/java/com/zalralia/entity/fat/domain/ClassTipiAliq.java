/*
 * Loads one row of fat_classtipi_aliq by its integer id into plain fields, including two
 * BigDecimal values read from aliqnac and aliqimp. The constructor wires a one-column parameter
 * row, the session database and a schema into a QueryDataSet. setInstance binds the id with
 * setInt, refreshes and copies the current row, and on any failure resets the fields through
 * clearFields.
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

public class ClassTipiAliq {

	/**
	 * Unlike the String-keyed classes, the :id value here is bound with setInt, and the parameter
	 * column gets type code 4 instead of 16.
	 */
	private final String queryString = "SELECT * FROM fat_classtipi_aliq WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * Zero doubles as the cleared value, so after a failed lookup getId returns 0 rather than the
	 * requested id.
	 */
	private int id;
	private String codigoNcm;
	private String descricao;
	private String tabela;
	private String versao;
	private String ex;
	/**
	 * Kept as getBigDecimal returns them; null after a failed lookup.
	 */
	private BigDecimal aliqNac;
	private BigDecimal aliqImp;

	public ClassTipiAliq() {
		// parameterRow
		columnId.setColumnName("id");
		columnId.setDataType(4);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		// banco de dados que será utilizado
		KawSession.getInstance();
		// Captured once; setDatabase later changes the field but not the QueryDescriptor built
		// below.
		database = KawSession.getDatabase();
		// queryDataSet
		queryDataSet = new QueryDataSet();
		queryDataSet
				.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_classtipi_aliq");

		String esquema;
		// Schema is chosen at construction: padrao when isEsquemaPadrao flags the table, otherwise
		// the session's currently selected schema.
		if (infokaw.isEsquemaPadrao("fat_classtipi_aliq"))
			esquema = "padrao";
		else
			esquema = KawSession.getSelectedEsquema();

		queryDataSet.setSchemaName(esquema);

		queryDataSet
				.getStorageDataSet()
				.setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(
				database, queryString, parameterRow, true,
				0));
	}

	/**
	 * Failures are printed and the fields are cleared, so a failed lookup leaves id 0 and null
	 * values instead of earlier ones.
	 */
	public void setInstance(int id) {
		try {
			// Bound before refresh so the query runs for this id; the name comes from columnId,
			// which must match the :id placeholder.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			this.id = queryDataSet.getInt("id");
			this.codigoNcm = queryDataSet.getString("codigoncm");
			this.descricao = queryDataSet.getString("descricao");
			this.tabela = queryDataSet.getString("tabela");
			this.versao = queryDataSet.getString("versao");
			this.ex = queryDataSet.getString("ex");
			this.aliqNac = queryDataSet.getBigDecimal("aliqnac");
			this.aliqImp = queryDataSet.getBigDecimal("aliqimp");

		} catch (DataSetException e) {
			e.printStackTrace();
			clearFields();
		} catch (Exception e) {
			e.printStackTrace();
			clearFields();
		}
	}

	/**
	 * Resets each of the eight data fields but leaves database, queryDataSet and parameterRow
	 * untouched, so the object stays usable for the next setInstance. A new data field must be
	 * added here too, or it keeps a stale value after a failure.
	 */
	private void clearFields() {
		this.id = 0;
		this.codigoNcm = null;
		this.descricao = null;
		this.tabela = null;
		this.versao = null;
		this.ex = null;
		this.aliqNac = null;
		this.aliqImp = null;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		// Changes the field only; nothing is reloaded.
		this.id = id;
	}

	public String getCodigoNcm() {
		return codigoNcm;
	}

	public void setCodigoNcm(String codigoNcm) {
		this.codigoNcm = codigoNcm;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public BigDecimal getAliqNac() {
		return aliqNac;
	}

	public void setAliqNac(BigDecimal aliqNac) {
		this.aliqNac = aliqNac;
	}

	public BigDecimal getAliqImp() {
		return aliqImp;
	}

	public void setAliqImp(BigDecimal aliqImp) {
		this.aliqImp = aliqImp;
	}

	public String getQueryString() {
		return queryString;
	}
}
