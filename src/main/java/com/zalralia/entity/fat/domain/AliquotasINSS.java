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
import java.sql.Types;

/**
 * 
 * Entidade AliquotasINSS
 * 
 * 
 * 
 */
public class AliquotasINSS {

  private final String queryString = "SELECT * FROM fat_aliqinss WHERE id = :id";
	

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
	private int id;
  
	/**
	 * <A NAME="iconDat"> </A> Objeto que representa a descrição
	 */
	private String descricao;
	
	/**
	 * <A NAME="iconDat"> </A> Objeto que representa a alíquota de pessoa física
	 */
	private BigDecimal aliquotaPfisica;

	private BigDecimal  aliquotaPjuridica;
	private Boolean reterInssPfisica;
	private Boolean reterInssPjuridica;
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
 

	public AliquotasINSS() {

		// inicializando a coluna id
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();
 
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_aliqinss");
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_aliqinss")?"padrao":
			KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}

	public void setInstance(int id){
		try {
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			
			this.id = queryDataSet.getInt("id");
			this.descricao = queryDataSet.getString("descricao" );
			
			this.aliquotaPjuridica = queryDataSet.getBigDecimal("aliquotapjuridica" );
			this.aliquotaPfisica = queryDataSet.getBigDecimal("aliquotapfisica" );
			this.reterInssPfisica = queryDataSet.getBoolean("reterinsspfisica" );
			this.reterInssPjuridica = queryDataSet.getBoolean("reterinsspjuridica" );
			
			this.dataAlteracao = queryDataSet.getDate("dataalteracao" );
			this.horaAlteracao = queryDataSet.getTime("horaalteracao" );
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao" );
			this.dataInclusao = queryDataSet.getDate("datainclusao" );
			this.horaInclusao = queryDataSet.getTime("horainclusao" );
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao" );
		} catch (DataSetException e) {
			clearInstance();
			e.printStackTrace();
		} catch (Exception e) {
			clearInstance();
			e.printStackTrace();
		}
		
		
	}

	private void clearInstance() {
		this.id = 0;
		this.descricao = null;
		this.aliquotaPjuridica = null;
		this.aliquotaPfisica = null;
		this.reterInssPfisica = null;
		this.reterInssPjuridica = null;
		this.dataAlteracao = null;
		this.horaAlteracao = null;
		this.usuarioAlteracao = null;
		this.dataInclusao = null;
		this.horaInclusao = null;
		this.usuarioInclusao = null;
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

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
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

	public BigDecimal getAliquotaPfisica() {
		return aliquotaPfisica;
	}

	public void setAliquotaPfisica(BigDecimal aliquotaPfisica) {
		this.aliquotaPfisica = aliquotaPfisica;
	}

	public BigDecimal getAliquotaPjuridica() {
		return aliquotaPjuridica;
	}

	public void setAliquotaPjuridica(BigDecimal aliquotaPjuridica) {
		this.aliquotaPjuridica = aliquotaPjuridica;
	}

	public Boolean getReterInssPfisica() {
		return reterInssPfisica;
	}

	public void setReterInssPfisica(Boolean reterInssPfisica) {
		this.reterInssPfisica = reterInssPfisica;
	}

	public Boolean getReterInssPjuridica() {
		return reterInssPjuridica;
	}

	public void setReterInssPjuridica(Boolean reterInssPJuridica) {
		this.reterInssPjuridica = reterInssPJuridica;
	}
}
