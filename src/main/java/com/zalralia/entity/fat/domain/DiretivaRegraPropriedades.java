/*
 * Loads an entry of fat_diretiva_regra_propriedade keyed by directive id rather than by a row id.
 * The constructor sets up a parameterized query on the session database, with the schema picked
 * per table. setInstance binds the directive id, reruns the query and copies ten columns from the
 * current row. When loading fails, the stack trace is printed and clearFields wipes every data
 * field, so callers see zeros and nulls rather than an exception or stale values.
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

public class DiretivaRegraPropriedades {

	/**
	 * Filtering on fat_diretiva_id can match several rows. Only the row the dataset is positioned
	 * on is copied, and the rest stay reachable through getQueryDataSet.
	 */
	private final String queryString = "SELECT * FROM fat_diretiva_regra_propriedade WHERE fat_diretiva_id = :fat_diretiva_id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	/**
	 * This column carries fat_diretiva_id, the query's only parameter. Its name is what
	 * setInstance binds by.
	 */
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int diretivaId;
	/**
	 * Holds the fat_diretiva_regra_id value, an int id rather than a loaded rule.
	 */
	private int diretivaRegra;
	private String propriedade;
	private String regraDescricao;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public DiretivaRegraPropriedades() {
		columnId.setColumnName("fat_diretiva_id");
		columnId.setDataType(4);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_diretiva_regra_propriedade");
		// Resolved once at construction: padrao when infokaw.isEsquemaPadrao returns true for this
		// table, else the session's selected schema at that moment.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_diretiva_regra_propriedade") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int fat_diretiva_id) {
		try {
			// The parameter is set by the column's name before refresh, so refresh runs with this
			// directive id.
			parameterRow.setInt(columnId.getColumnName(), fat_diretiva_id);
			queryDataSet.refresh();

			// A failure in any of these reads jumps to a handler that clears all fields, including
			// those already overwritten here. No mix of old and new values remains.
			this.diretivaId = queryDataSet.getInt("fat_diretiva_id");
			this.diretivaRegra = queryDataSet.getInt("fat_diretiva_regra_id");
			this.propriedade = queryDataSet.getString("propriedade");
			this.regraDescricao = queryDataSet.getString("regra_descricao");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
		} catch (DataSetException e) {
			e.printStackTrace();
			// Callers get no exception and must detect a failed load from the cleared values, for
			// example getDiretivaId() returning 0.
			clearFields();
		} catch (Exception e) {
			e.printStackTrace();
			clearFields();
		}
	}

	/**
	 * Resets both ids to 0 and all eight reference fields to null, the same state a new instance
	 * has before any load.
	 */
	private void clearFields() {
		this.diretivaId = 0;
		this.diretivaRegra = 0;
		this.propriedade = null;
		this.regraDescricao = null;
		this.dataAlteracao = null;
		this.horaAlteracao = null;
		this.usuarioAlteracao = null;
		this.dataInclusao = null;
		this.horaInclusao = null;
		this.usuarioInclusao = null;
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

	public int getDiretivaId() {
		return diretivaId;
	}

	public void setDiretivaId(int diretivaId) {
		this.diretivaId = diretivaId;
	}

	public int getDiretivaRegra() {
		return diretivaRegra;
	}

	public void setDiretivaRegra(int diretivaRegra) {
		this.diretivaRegra = diretivaRegra;
	}

	public String getPropriedade() {
		return propriedade;
	}

	public void setPropriedade(String propriedade) {
		this.propriedade = propriedade;
	}

	public String getRegraDescricao() {
		return regraDescricao;
	}

	public void setRegraDescricao(String regraDescricao) {
		this.regraDescricao = regraDescricao;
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
