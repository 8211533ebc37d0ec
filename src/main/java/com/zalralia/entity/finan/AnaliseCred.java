/*
 * Loads the financ_analisecred row for one cad_cadastro_id into fields holding that row's purchase
 * and receivable amounts and dates. The constructor wires a single parameter named cad_cadastro_id
 * into a QueryDescriptor over the session's Database, with the schema chosen per table.
 * setInstance binds the key, refreshes, and copies each column into a field. Until a setInstance
 * call succeeds, the BigDecimal and Date fields are null and cadastroId is 0.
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

public class AnaliseCred {

	/**
	 * Filters by cad_cadastro_id rather than a column named id. The placeholder name must equal
	 * the name the constructor gives columnId.
	 */
	private final String queryString = "SELECT * FROM financ_analisecred WHERE cad_cadastro_id = :cad_cadastro_id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * Named columnId like its counterparts in the other entities, but it carries cad_cadastro_id.
	 */
	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * Read back from the fetched row rather than taken from the setInstance argument.
	 */
	private int cadastroId;
    private BigDecimal valorUltimaCompra;;
    private Date dataUltimaCompra;
    private BigDecimal valorPrimeiraCompra;
    private Date dataPrimeiraCompra;
    private BigDecimal valorMaior;
    private Date dataMaior;
    private BigDecimal valorMaiorReceber;
    private Date dataMaiorReceber;

	public AnaliseCred() {

		columnId.setColumnName("cad_cadastro_id");
		// Declares the parameter column's type; setInstance binds it with setInt.
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_analisecred");
		// A table reported as belonging to the default schema is read from "padrao". Otherwise the
		// schema selected in the session at construction is used.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_analisecred") ? "padrao" : KawSession.getSelectedEsquema());

		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// Links the query text to parameterRow, so the key set there fills :cad_cadastro_id on
		// every refresh.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int cad_cadastro_id) {
		try {
			// The key is bound under the name taken from columnId. A replacement columnId with
			// another name would bind a name the query does not use.
			parameterRow.setInt(columnId.getColumnName(), cad_cadastro_id);
			queryDataSet.refresh();

			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
            // Column names use date_ where the fields say data: for example, date_ultima_compra
            // feeds dataUltimaCompra. Renaming either side breaks this mapping.
            this.valorUltimaCompra = queryDataSet.getBigDecimal("valor_ultima_compra");
            this.dataUltimaCompra = queryDataSet.getDate("date_ultima_compra");
            this.valorPrimeiraCompra = queryDataSet.getBigDecimal("valor_primeira_compra");
            this.dataPrimeiraCompra = queryDataSet.getDate("date_primeira_compra");
            // valor_maior and date_maior are copied as a pair, as are valor_maior_receber and
            // date_maior_receber below.
            this.valorMaior = queryDataSet.getBigDecimal("valor_maior");
            this.dataMaior = queryDataSet.getDate("date_maior");
            this.valorMaiorReceber = queryDataSet.getBigDecimal("valor_maior_receber");
            this.dataMaiorReceber = queryDataSet.getDate("date_maior_receber");
			
		} catch (DataSetException e) {
			// Exceptions are only printed, so a failed lookup leaves earlier fields updated and
			// later ones unchanged, with no error reaching the caller.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * The query built in the constructor keeps its original Database; only this field changes.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance then refreshes and reads this replacement. It still writes the key into
	 * parameterRow, which reaches the replacement only if that data set's query was built on the
	 * same row.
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

	public int getCadastroId() {
		return cadastroId;
	}

	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	public BigDecimal getValorUltimaCompra() {
		return valorUltimaCompra;
	}

	public void setValorUltimaCompra(BigDecimal valorUltimaCompra) {
		this.valorUltimaCompra = valorUltimaCompra;
	}

	public Date getDataUltimaCompra() {
		return dataUltimaCompra;
	}

	public void setDataUltimaCompra(Date dataUltimaCompra) {
		this.dataUltimaCompra = dataUltimaCompra;
	}

	public BigDecimal getValorPrimeiraCompra() {
		return valorPrimeiraCompra;
	}

	public void setValorPrimeiraCompra(BigDecimal valorPrimeiraCompra) {
		this.valorPrimeiraCompra = valorPrimeiraCompra;
	}

	public Date getDataPrimeiraCompra() {
		return dataPrimeiraCompra;
	}

	public void setDataPrimeiraCompra(Date dataPrimeiraCompra) {
		this.dataPrimeiraCompra = dataPrimeiraCompra;
	}

	public BigDecimal getValorMaior() {
		return valorMaior;
	}

	public void setValorMaior(BigDecimal valorMaior) {
		this.valorMaior = valorMaior;
	}

	public Date getDataMaior() {
		return dataMaior;
	}

	public void setDataMaior(Date dataMaior) {
		this.dataMaior = dataMaior;
	}

	public BigDecimal getValorMaiorReceber() {
		return valorMaiorReceber;
	}

	public void setValorMaiorReceber(BigDecimal valorMaiorReceber) {
		this.valorMaiorReceber = valorMaiorReceber;
	}

	public Date getDataMaiorReceber() {
		return dataMaiorReceber;
	}

	public void setDataMaiorReceber(Date dataMaiorReceber) {
		this.dataMaiorReceber = dataMaiorReceber;
	}

	public String getQueryString() {
		return queryString;
	}

}
