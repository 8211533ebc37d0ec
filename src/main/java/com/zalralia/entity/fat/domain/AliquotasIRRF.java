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
 * Entidade AliquotasIRRF
 * 
 * 
 * 
 */
public class AliquotasIRRF {

  private final String queryString = "SELECT * FROM fat_aliqirrf WHERE id = :id";
	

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
	private BigDecimal aliquota;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a data da alteração
 	 */
	private java.util.Date dataalteracao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a hora da alteração
 	 */
	private java.sql.Time horaalteracao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa o usuário da alteração
 	 */
	private String usuarioalteracao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a data da inclusão
 	 */
	private java.util.Date datainclusao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa a hora da inclusão
 	 */
	private java.sql.Time horainclusao;

	/**
 	 * <A NAME="iconDat"> </A> Objeto que representa o usuário da inclusão
 	 */
	private String usuarioinclusao;
    private BigDecimal valorMinimoParaIrrf;

    private BigDecimal aliquota_csosn;
	 

	public AliquotasIRRF() {

		// inicializando a coluna id
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		KawSession.getInstance();
		database = KawSession.getDatabase();
 
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_aliqirrf");
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_aliqirrf")?"padrao":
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
			
			this.aliquota = queryDataSet.getBigDecimal("aliquota" );
			this.valorMinimoParaIrrf = queryDataSet.getBigDecimal("valorminimoparairrf" );
			this.dataalteracao = queryDataSet.getDate("dataalteracao" );
			this.horaalteracao = queryDataSet.getTime("horaalteracao" );
			this.usuarioalteracao = queryDataSet.getString("usuarioalteracao" );
			this.datainclusao = queryDataSet.getDate("datainclusao" );
			this.horainclusao = queryDataSet.getTime("horainclusao" );
			this.usuarioinclusao = queryDataSet.getString("usuarioinclusao" );
		} catch (DataSetException e) {
			e.printStackTrace();
			throw new IllegalStateException("Falha ao carregar fat_aliqirrf id " + id, e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Falha ao carregar fat_aliqirrf id " + id, e);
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

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public java.util.Date getDataalteracao() {
		return dataalteracao;
	}

	public void setDataalteracao(java.util.Date dataalteracao) {
		this.dataalteracao = dataalteracao;
	}

	public java.sql.Time getHoraalteracao() {
		return horaalteracao;
	}

	public void setHoraalteracao(java.sql.Time horaalteracao) {
		this.horaalteracao = horaalteracao;
	}

	public String getUsuarioalteracao() {
		return usuarioalteracao;
	}

	public void setUsuarioalteracao(String usuarioalteracao) {
		this.usuarioalteracao = usuarioalteracao;
	}

	public java.util.Date getDatainclusao() {
		return datainclusao;
	}

	public void setDatainclusao(java.util.Date datainclusao) {
		this.datainclusao = datainclusao;
	}

	public java.sql.Time getHorainclusao() {
		return horainclusao;
	}

	public void setHorainclusao(java.sql.Time horainclusao) {
		this.horainclusao = horainclusao;
	}

	public String getUsuarioinclusao() {
		return usuarioinclusao;
	}

	public void setUsuarioinclusao(String usuarioinclusao) {
		this.usuarioinclusao = usuarioinclusao;
	}

    /**
     * @return the queryString
     */
    public String getQueryString() {
        return queryString;
    }

	public BigDecimal getValorMinimoParaIrrf() {
		return valorMinimoParaIrrf;
	}

	public void setValorMinimoParaIrrf(BigDecimal valorMinimoParaIrrf) {
		this.valorMinimoParaIrrf = valorMinimoParaIrrf;
	}

	public BigDecimal getAliquota_csosn() {
		return aliquota_csosn;
	}

	public void setAliquota_csosn(BigDecimal aliquota_csosn) {
		this.aliquota_csosn = aliquota_csosn;
	}
 
  
}
