/*
 * Loads one row of cad_cadastro_grupo, chosen by id, into plain fields. The constructor builds a
 * single id parameter column and its ParameterRow, then ties both to a QueryDataSet on the
 * session's Database and a chosen schema. setInstance writes the requested id into that
 * ParameterRow, reruns the query and copies each column of the current row into a field. The
 * getters and setters only read or overwrite these fields, and nothing set through them is written
 * back to the table.
 */
package com.zalralia.entity.cad;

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

public class Grupo {

	/**
	 * The :id placeholder shares its name with the parameter column set up in the constructor,
	 * which is how the value from setInstance reaches the query.
	 */
	private final String queryString = "SELECT * FROM cad_cadastro_grupo WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * Describes the only query parameter; setInstance looks up the value slot by this column's
	 * name.
	 */
	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * These hold copies of the last row read by setInstance and keep their earlier values until a
	 * later load reaches their assignment.
	 */
	private int id;
	private String classificacao;
	private String descricao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public Grupo() {

		columnId.setColumnName("id");
		columnId.setDataType(4);

		// The ParameterRow must exist before the QueryDescriptor below is built, since the
		// descriptor receives this object and each refresh reads the id from it.
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		// The result of getInstance() is discarded; the Database comes from the static
		// getDatabase().
		KawSession.getInstance();
		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("cad_cadastro_grupo");

		// A table that isEsquemaPadrao accepts is read from schema padrao; any other table uses
		// the schema the session had selected when this object was built.
		this.queryDataSet.setSchemaName(infokaw
				.isEsquemaPadrao("cad_cadastro_grupo") ? "padrao" : KawSession
				.getSelectedEsquema());

		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// Ties the query text, the parameter row and the constructor's Database together;
		// setInstance reruns it through refresh.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true,
				0));

	}

	/**
	 * DataSetException and any other Exception are printed and swallowed. If refresh fails, every
	 * field stays as it was; if a read fails partway, the earlier fields are updated and the later
	 * ones keep their old values.
	 */
	public void setInstance(int id) {

		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			queryDataSet.refresh();

			this.id = queryDataSet.getInt("id");
			this.classificacao = queryDataSet.getString("classificacao");
			this.descricao = queryDataSet.getString("descricao");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Reassigns only the field; the QueryDescriptor built in the constructor keeps the Database it
	 * was given.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads whichever data set is held here, so a replacement needs its
	 * own query set up.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance binds by this column's name, so a replacement must carry the name the
	 * ParameterRow and the :id placeholder use.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * The QueryDescriptor keeps the ParameterRow it was given, while setInstance would write the
	 * id into this new one instead.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the classificacao
	 */
	public String getClassificacao() {
		return classificacao;
	}

	/**
	 * @param classificacao
	 *            the classificacao to set
	 */
	public void setClassificacao(String classificacao) {
		this.classificacao = classificacao;
	}

	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao
	 *            the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @return the dataAlteracao
	 */
	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	/**
	 * @param dataAlteracao
	 *            the dataAlteracao to set
	 */
	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	/**
	 * @return the horaAlteracao
	 */
	public Time getHoraAlteracao() {
		return horaAlteracao;
	}

	/**
	 * @param horaAlteracao
	 *            the horaAlteracao to set
	 */
	public void setHoraAlteracao(Time horaAlteracao) {
		this.horaAlteracao = horaAlteracao;
	}

	/**
	 * @return the usuarioAlteracao
	 */
	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	/**
	 * @param usuarioAlteracao
	 *            the usuarioAlteracao to set
	 */
	public void setUsuarioAlteracao(String usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}

	/**
	 * @return the dataInclusao
	 */
	public Date getDataInclusao() {
		return dataInclusao;
	}

	/**
	 * @param dataInclusao
	 *            the dataInclusao to set
	 */
	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	/**
	 * @return the horaInclusao
	 */
	public Time getHoraInclusao() {
		return horaInclusao;
	}

	/**
	 * @param horaInclusao
	 *            the horaInclusao to set
	 */
	public void setHoraInclusao(Time horaInclusao) {
		this.horaInclusao = horaInclusao;
	}

	/**
	 * @return the usuarioInclusao
	 */
	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}

	/**
	 * @param usuarioInclusao
	 *            the usuarioInclusao to set
	 */
	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}

	public String getQueryString() {
		return queryString;
	}
}
