/*
 * Loads rows of fat_listapre_tabela into plain fields by the value of fat_listapre_id. The
 * constructor builds one parameterized query, binding queryString, the shared parameterRow and the
 * session database. setInstance then puts the id into parameterRow, reruns the query and copies
 * the columns of the current row into the fields. The getters and setters after it only work on
 * fields held in memory.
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
import java.sql.Time;
import java.util.Date;

public class ListaPrecoTabela {

	/**
	 * The :fat_listapre_id placeholder matches the name given to columnId in the constructor, and
	 * setInstance fills it by that name. Nothing here limits the result to one row; setInstance
	 * copies only the row the dataset is positioned on.
	 */
	private final String queryString = "SELECT * FROM fat_listapre_tabela "
			                         + "WHERE fat_listapre_id = :fat_listapre_id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	/**
	 * Until setInstance succeeds, the int fields stay 0 and the object fields stay null.
	 */
	private int listapreId;
	private int tabelaId;
	private String descricao;
	private BigDecimal percentualAcrescimo;
	private Boolean desativado;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public ListaPrecoTabela() {

		// This name is the key setInstance uses to set the parameter, so it must match the
		// placeholder in queryString.
		this.columnId.setColumnName("fat_listapre_id");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		// The result of getInstance is discarded; only the database returned by getDatabase is
		// kept and handed to the query descriptor below.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("fat_listapre_tabela");
		// The table's name decides the schema: "padrao" when isEsquemaPadrao accepts it, otherwise
		// the schema selected in the session.
		this.queryDataSet.setSchemaName(
			infokaw.isEsquemaPadrao("fat_listapre_tabela") ? "padrao" : KawSession.getSelectedEsquema()
		);

		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor gets the database and parameterRow values from this point, so later calls
		// to setDatabase or setParameterRow don't rebuild it.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database, queryString, this.parameterRow, true, 0));
	}

	public void setInstance(int fat_listapre_id){
		try {

			// The parameter must be set before refresh, because refresh runs the query with the
			// values parameterRow holds at that moment; in the other order it would run with the
			// previous id.
			this.parameterRow.setInt(this.columnId.getColumnName(), fat_listapre_id);

			this.queryDataSet.refresh();

			// An empty result throws here inside the try, so the catch for Exception below wraps
			// it again.
			if (this.queryDataSet.getRowCount() == 0) {
				throw new IllegalStateException("No fat_listapre_tabela row for fat_listapre_id " + fat_listapre_id);
			}

			this.listapreId          = queryDataSet.getInt("fat_listapre_id");
			this.tabelaId         	 = queryDataSet.getInt("tabela_id");
			this.descricao          = queryDataSet.getString("descricao");
			this.percentualAcrescimo = queryDataSet.getBigDecimal("percentualacrescimo");
			this.desativado		    = queryDataSet.getBoolean("desativado");
			this.dataAlteracao      = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao      = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao   = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao       = queryDataSet.getDate("datainclusao");
			this.horaInclusao       = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao    = queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			// Errors are printed and passed on to the caller. Fields assigned before the failure
			// hold new values, and the rest keep old ones.
			e.printStackTrace();
			throw new IllegalStateException("Could not load fat_listapre_id " + fat_listapre_id, e);

		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not load fat_listapre_id " + fat_listapre_id, e);
		}
	}

	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}
	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		// This replaces the field only; the query built in the constructor keeps the database it
		// was given.
		this.database = database;
	}
	/**
	 * @return the queryDataSet
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}
	/**
	 * @param queryDataSet the queryDataSet to set
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		// setInstance refreshes and reads through this field, so a dataset put here needs its own
		// query.
		this.queryDataSet = queryDataSet;
	}
	/**
	 * @return the columnId
	 */
	public Column getColumnId() {
		return columnId;
	}
	/**
	 * @param columnId the columnId to set
	 */
	public void setColumnId(Column columnId) {
		// setInstance takes the parameter name from this column, so a replacement must carry the
		// same name as the query's placeholder.
		this.columnId = columnId;
	}
	/**
	 * @return the parameterRow
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}
	/**
	 * @param parameterRow the parameterRow to set
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		// setInstance writes the id into whatever row this field holds, while the query keeps the
		// row it got in the constructor.
		this.parameterRow = parameterRow;
	}
	/**
	 * @return the listapreId
	 */
	public int getlistapreId() {
		return listapreId;
	}
	/**
	 * @param fat_listapre_id the listapreId to set
	 */
	public void setlistapreId(int fat_listapre_id) {
		this.listapreId = fat_listapre_id;
	}

	/**
	 * From here on the accessors only read and write fields; no method here writes the values back
	 * to the table.
	 */
	public int getTabelaId() {
		return tabelaId;
	}

	public void setTabelaId(int tabelaId) {
		this.tabelaId = tabelaId;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getPercentualAcrescimo() {
		return percentualAcrescimo;
	}

	public void setPercentualAcrescimo(BigDecimal percentualAcrescimo) {
		this.percentualAcrescimo = percentualAcrescimo;
	}

	public Boolean getDesativado() {
		return desativado;
	}

	public void setDesativado(Boolean desativado) {
		this.desativado = desativado;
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
