/*
 * Loads one financ_banco row, keyed by an int id, into fields for its description, check digit,
 * tag, and inclusion and alteration audit columns. Construction prepares the query once against
 * the session Database and a schema chosen per table. Each setInstance call binds the new id into
 * the shared ParameterRow, refreshes the data set and overwrites the fields from the current row.
 * The same instance can be reloaded for another id. Exceptions are only printed, so a failure can
 * leave the fields partly updated.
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

import java.sql.Time;
import java.util.Date;

public class Banco {

	/**
	 * The named parameter :id is resolved through parameterRow, whose only column the constructor
	 * names id.
	 */
	private final String queryString = "SELECT * FROM financ_banco WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * Set from the row's id column after refresh, so it reflects what the query returned rather
	 * than the argument.
	 */
	private int id;
    private String  descricao;
    /**
     * Held as a String, as getString reads it from digito_verificador.
     */
    private String  digitoVerificador;
    private String  tagBanco;
    private Date    dataAlteracao;
    private Time    horaAlteracao    ;
    private String  usuarioAlteracao;
    private Date    dataInclusao   ;
    private Time      horaInclusao   ;
    private String  usuarioInclusao;

	public Banco() {

		columnId.setColumnName("id");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_banco");
		// The schema choice is evaluated once here: "padrao" if the session reports financ_banco
		// as a default-schema table, otherwise the session's selected schema.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_banco") ? "padrao" : KawSession.getSelectedEsquema());

		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// Binds queryString to parameterRow, so each refresh uses whatever id that row holds at
		// the time.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int id) {
		try {
			// Take two calls, setInstance(3) then setInstance(5). The second call overwrites the
			// bound value with 5 before refreshing, so the fields then come from the row with id
			// 5.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();

			// Each getter reads the data set's current row after the refresh above.
			this.id = queryDataSet.getInt("id");
			this.descricao = queryDataSet.getString("descricao");
			this.digitoVerificador = queryDataSet.getString("digito_verificador");
			// Column names here are lowercase, most with no separators, as in tagbanco and
			// dataalteracao; the check digit's is digito_verificador.
			this.tagBanco = queryDataSet.getString("tagbanco");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			// Printed and not rethrown, so callers cannot tell a failed load from a successful
			// one.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Only this field changes. The QueryDescriptor keeps the Database captured in the constructor.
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
	 * Changes only the field. The next setInstance overwrites it, and the query key always comes
	 * from the setInstance argument.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDigitoVerificador() {
		return digitoVerificador;
	}

	public void setDigitoVerificador(String digitoVerificador) {
		this.digitoVerificador = digitoVerificador;
	}

	public String getTagBanco() {
		return tagBanco;
	}

	public void setTagBanco(String tagBanco) {
		this.tagBanco = tagBanco;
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
