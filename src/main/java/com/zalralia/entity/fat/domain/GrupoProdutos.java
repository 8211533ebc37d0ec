/*
 * Loads one row of fat_grupoprodutos by id into plain fields: the text columns, the desativado
 * flag, and date, time and user columns for inclusion and change. The constructor binds a
 * one-column integer parameter row to the :id placeholder of a fixed SELECT and sets table and
 * schema on the query data set. setInstance writes the id, refreshes, rejects an empty result and
 * copies the current row into the fields. Getters return whatever the last load or setter stored,
 * and setInstance depends on the objects the constructor wires.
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
import java.sql.Types;
import java.util.Date;

public class GrupoProdutos {
	private final String queryString = 
			"SELECT * FROM fat_grupoprodutos WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow; 

	private int id;
	private String descricao;
	private String classificacao;
	private String ordemListaPreco;
	private String sequencia;

	/**
	 * Date and time of each event are kept in separate fields, each filled from its own column.
	 */
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;
        private Boolean desativado;


	public GrupoProdutos(){
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] {columnId});

		KawSession.getInstance();
		database = KawSession.getDatabase();
		// The schema is fixed here: padrao when infokaw.isEsquemaPadrao reports true for this
		// table, otherwise the session's selected schema.
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_grupoprodutos");
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_grupoprodutos") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor uses the parameter row built above, which setInstance later fills with
		// the id.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
		
	}
	
	/**
	 * Loads the row with the given id; on success every field is overwritten with that row's
	 * values.
	 */
	public void setInstance(int id) {
		try{
			
			parameterRow.setInt(columnId.getColumnName(), id);

			queryDataSet.refresh();
			// An id with no matching row is rejected before any field is touched, so the object
			// keeps the values of its previous load.
			if (queryDataSet.getRowCount() == 0) {
				// The generic handler below catches this exception, so the caller receives it
				// wrapped in a RuntimeException.
				throw new IllegalStateException("fat_grupoprodutos id " + id + " not found");
			}
			this.id = queryDataSet.getInt("id");
			this.descricao = queryDataSet.getString("descricao");
			this.classificacao = queryDataSet.getString("classificacao");
			this.ordemListaPreco = queryDataSet.getString("ordemlistapreco");
			this.sequencia = queryDataSet.getString("sequencia");
                        // Stored through setDesativado, which only assigns the field.
                        this.setDesativado(queryDataSet.getBoolean("desativado"));
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
                        
                        
		}catch(DataSetException ex){
			// Failures are passed on to the caller. Fields already read hold the new row, and the
			// rest keep their previous values.
			throw new RuntimeException(ex);
		}catch(Exception ex){
			// Anything else, including the not-found exception above, reaches the caller wrapped
			// in RuntimeException, and nothing is printed here.
			throw new RuntimeException(ex);
		}
	}
	
	public Database getDatabase() {
		return database;
	}

	/**
	 * The query descriptor keeps the database given at construction, so changing this field does
	 * not redirect setInstance.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes the data set stored here, so a replacement must already carry its own
	 * query and parameters.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance writes the id under this column's name.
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getClassificacao() {
		return classificacao;
	}

	public void setClassificacao(String classificacao) {
		this.classificacao = classificacao;
	}

	public String getSequencia() {
		return sequencia;
	}

	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}

	public String getOrdemListaPreco() {
		return ordemListaPreco;
	}

	public void setOrdemListaPreco(String ordemListaPreco) {
		this.ordemListaPreco = ordemListaPreco;
	}
        
	/**
	 * Null until a load sets it or setDesativado is called.
	 */
	public Boolean getDesativado() {
		return desativado;
	}

	public void setDesativado(Boolean desativado) {
            this.desativado = desativado;
	}

}
