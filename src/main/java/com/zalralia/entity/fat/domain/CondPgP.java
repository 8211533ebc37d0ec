/*
 * Loads one fat_condpg_p row, selected by parent id and parcel number, into plain fields with
 * hand-written accessors. The constructor builds a ParameterRow with two integer columns and binds
 * it to a query on the parcel table. It picks the schema the same way CondPg does. setInstance
 * fills both parameters, refreshes the query and copies the row's columns into the fields. Unlike
 * CondPg, which resets itself, it reports failures by throwing IllegalStateException to the
 * caller.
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
import java.sql.Types;
import java.util.Date;

public class CondPgP {
	
	/**
	 * The named parameters must match the column names built in the constructor, because
	 * setInstance sets values by those names.
	 */
	private final String queryString = "SELECT * FROM fat_condpg_p WHERE fat_condpg_id = :fat_condpg_id AND parcela = :parcela";
	
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private Column columnParcela;
	private ParameterRow parameterRow;

	private int fatCondpgId;
    private int parcela;
    private int diasEmissao;
    private BigDecimal percentual;
    private int financPortadorId;
    private int financTipoCobrancaId;
    
    private Date dataAlteracao;
    private Time horaAlteracao;
    private String usuarioAlteracao;
    private Date dataInclusao;
    private Time horaInclusao;
    private String usuarioInclusao;
   
	/**
	 * Each instance builds its own query dataset on the session database, so a CondPg with n
	 * parcels holds n such datasets.
	 */
	public CondPgP () {
		columnId.setColumnName("fat_condpg_id");
		columnId.setDataType(Types.INTEGER);
		
		columnParcela = new Column();
		columnParcela.setColumnName("parcela");
		columnParcela.setDataType(Types.INTEGER);
		
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId, columnParcela });
		
		KawSession.getInstance();
		database = KawSession.getDatabase();
		
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_condpg_p");
		queryDataSet.setSchemaName ( infokaw.isEsquemaPadrao ( "fat_condpg_p") ? "padrao" : KawSession.getSelectedEsquema ()  );
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	}
	/**
	 * CondPg.reloadParcelas calls this with the parent id and a parcel number read from the parcel
	 * table. Any exception is printed and rethrown wrapped in IllegalStateException. Because
	 * CondPg.setInstance catches Exception, one failing parcel resets the whole parent record.
	 */
	public void setInstance(int fat_condpg_id, int parcela) {
		
		try {
			// Configura os parâmetros para a consulta da parcela
		    parameterRow.setInt(columnId.getColumnName(), fat_condpg_id);
		    parameterRow.setInt(columnParcela.getColumnName(), parcela);
		    
		    
		    // Abre o query dataset da parcela
		    queryDataSet.refresh();
		    
	            // No row-count check comes before these reads, so they rely on the refresh having
	            // left the dataset on a matching row.
	            this.fatCondpgId = queryDataSet.getInt("fat_condpg_id") ;
			    this.parcela = queryDataSet.getInt("parcela");
			    this.diasEmissao = queryDataSet.getInt("diasemissao");
			    this.financPortadorId= queryDataSet.getInt("financ_portador_id");
			    this.financTipoCobrancaId=queryDataSet.getInt("financ_tipocobranca_id");
			    // The percentage is kept as BigDecimal, so the stored value is carried without
			    // floating-point rounding.
			    this.percentual=queryDataSet.getBigDecimal("percentual");
			    this.dataAlteracao=queryDataSet.getDate("dataalteracao");
			    this.horaAlteracao=queryDataSet.getTime("horaalteracao");
			    this.usuarioAlteracao=queryDataSet.getString("usuarioalteracao");
		        this.dataInclusao=queryDataSet.getDate("datainclusao");
		        this.horaInclusao =queryDataSet.getTime("horainclusao");
		        this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
		} catch (DataSetException e) {
		    e.printStackTrace();
		    throw new IllegalStateException(e);
		} catch (Exception e) {
		    e.printStackTrace();
		    throw new IllegalStateException(e);
		}
	 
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

	/**
	 * setInstance refreshes and reads whichever dataset this field holds when it is called.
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

	/**
	 * setInstance sets its parameters on whatever row this field holds, while the query built in
	 * the constructor was given the original row.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getFatCondpgId() {
		return fatCondpgId;
	}

	/**
	 * These setters change only the fields; nothing in this class writes values back to the
	 * dataset or the database.
	 */
	public void setFatCondpgId(int fatCondpgId) {
		this.fatCondpgId = fatCondpgId;
	}

	public int getParcela() {
		return parcela;
	}

	public void setParcela(int parcela) {
		this.parcela = parcela;
	}

	public int getDiasEmissao() {
		return diasEmissao;
	}

	public void setDiasEmissao(int diasEmissao) {
		this.diasEmissao = diasEmissao;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public int getFinancPortadorId() {
		return financPortadorId;
	}

	public void setFinancPortadorId(int financPortadorId) {
		this.financPortadorId = financPortadorId;
	}

	public int getFinancTipoCobrancaId() {
		return financTipoCobrancaId;
	}

	public void setFinancTipoCobrancaId(int financTipoCobrancaId) {
		this.financTipoCobrancaId = financTipoCobrancaId;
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
	
	/**
	 * The query text is final, so it has a getter but no setter.
	 */
	public String getQueryString() {
		return queryString;
	}
	

}
