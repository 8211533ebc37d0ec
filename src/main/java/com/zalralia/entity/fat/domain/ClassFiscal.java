package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Types;

/**
 * 
 * Entidade ClassFiscal
 * 
 * 
 * 
 */
public class ClassFiscal {

	private final String queryString = "SELECT * FROM fat_classfiscal WHERE id = :id";
	

	/**
	 * <A NAME="iconDat"> </A> Objeto que representa o Database
	 */
	private Database database;

	/**
	 * <A NAME="iconDat"> </A> Objeto que representa a query
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * <A NAME="iconDat"> </A> Objeto que representa o id
	 */
	private Column columnId = new Column();

	/**
	 * <A NAME="iconDat"> </A> Objeto que representa o parâmetro id
	 */
	private ParameterRow parameterRow;

	/**
	 * <A NAME="iconDat"> </A> Objeto que representa o id
	 */
	private String id;
  
	/**
	 * <A NAME="iconDat"> </A> Objeto que representa a descrição
	 */
	private String descricao;
	private String descricaoReduzida;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a data da alteração
 	 */
	private java.util.Date dataAlteracao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a hora da alteração
 	 */
	private java.sql.Time horaAlteracao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa o usuário da alteração
 	 */
	private String usuarioAlteracao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a data da inclusão
 	 */
	private java.util.Date dataInclusao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a hora da inclusão
 	 */
	private java.sql.Time horaInclusao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa o usuário da inclusão
 	 */
	private String usuarioInclusao;
 

	public ClassFiscal() {

		// inicializando a coluna id
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();
 
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_classfiscal");
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_classfiscal")?"padrao":
			KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int id){
		try {
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			if (queryDataSet.getRowCount() == 0) {
				throw new IllegalStateException("Classificação fiscal não encontrada: " + id);
			}
			
			this.id = queryDataSet.getString("id");
			this.descricao = queryDataSet.getString("descricao" );
			
			this.descricaoReduzida = queryDataSet.getString("descricaoreduzida" );
			this.dataAlteracao = queryDataSet.getDate("dataalteracao" );
			this.horaAlteracao = queryDataSet.getTime("horaalteracao" );
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao" );
			this.dataInclusao = queryDataSet.getDate("datainclusao" );
			this.horaInclusao = queryDataSet.getTime("horainclusao" );
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao" );
		} catch (DataSetException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		
		
	}
 
    /**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * @param database
	 *            the database to set
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	/**
	 * @return the queryDataSet
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * @param queryDataSet
	 *            the queryDataSet to set
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	/**
	 * @return the columnId
	 */
	public Column getColumnId() {
		return columnId;
	}

	/**
	 * @param columnId
	 *            the columnId to set
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	/**
	 * @return the parameterRow
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * @param parameterRow
	 *            the parameterRow to set
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoReduzida() {
		return descricaoReduzida;
	}

	public void setDescricaoReduzida(String descricaoReduzida) {
		this.descricaoReduzida = descricaoReduzida;
	}

	public java.util.Date getDataAlteracao() {
			return dataAlteracao;
	}

	public void setDataAlteracao(java.util.Date dataAlteracao) {
			this.dataAlteracao = dataAlteracao;
	}

	public java.sql.Time getHoraAlteracao() {
			return horaAlteracao;
	}

	public void setHoraAlteracao(java.sql.Time horaAlteracao) {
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

	public java.sql.Time getHoraInclusao() {
			return horaInclusao;
	}

	public void setHoraInclusao(java.sql.Time horaInclusao) {
			this.horaInclusao = horaInclusao;
	}

	public String getUsuarioInclusao() {
			return usuarioInclusao;
	}

	public void setUsuarioInclusao(String usuarioInclusao) {
			this.usuarioInclusao = usuarioInclusao;
	}

    /**
     * @return the queryString
     */
    public String getQueryString() {
        return queryString;
    }
 
  
}
