/*
 * Loads one row of fat_encargopadrao by id and copies its columns into plain fields of one object.
 * The constructor builds a one-column integer parameter row named id. It binds that row to the :id
 * placeholder of the fixed SELECT through a QueryDescriptor on the session database, and sets
 * table and schema on the query data set. setInstance then writes the id into that parameter row,
 * refreshes the data set, and reads cad_filial_id and the fifteen decimal columns into fields. The
 * getters return whatever the last load or setter left, and setInstance relies on the parameter
 * row and query the constructor wires.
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
import java.sql.Types;

public class EncargoPadrao {
	/**
	 * The :id placeholder is filled from parameterRow under the name given to columnId, so the two
	 * names must match.
	 */
	private final String queryString = 
			"SELECT * FROM fat_encargopadrao WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	/**
	 * Describes the only query parameter; its name is also the key setInstance uses when writing
	 * the id.
	 */
	private Column columnId = new Column();
	private ParameterRow parameterRow; 

	/**
	 * These fields mirror the columns read in setInstance and hold Java defaults (0 or null) until
	 * a load reaches them.
	 */
	private int id;
	private int cadFilialId;
	private BigDecimal icms;
	private BigDecimal ipi;
	private BigDecimal pis;
	private BigDecimal cofins;
	private BigDecimal irrf;
	private BigDecimal iss;
	private BigDecimal contrsoc;
	private BigDecimal impsimples;
	private BigDecimal subtotimp;
	private BigDecimal acrescfin;
	private BigDecimal despop;
	private BigDecimal outros;
	private BigDecimal comissao;
	private BigDecimal subtotenc;
	private BigDecimal totencarg;



	public EncargoPadrao(){
		// The column is named and typed before it goes into the parameter row built next.
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] {columnId});

		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_encargopadrao");
		// When infokaw.isEsquemaPadrao reports true for this table the schema is padrao, otherwise
		// the session's selected schema; this is decided once, so a later schema change in the
		// session does not reach this object.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("fat_encargopadrao") ? "padrao" : KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The query is attached after table and schema are set, and it uses the parameter row
		// built above.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
		
	}
	
	/**
	 * Loads the row with the given id by writing it into the parameter row, refreshing, then
	 * copying values from the data set's current row; each call overwrites every field it reaches.
	 */
	public void setInstance(int id) {
		try{
			
			// The id must be in the parameter row before refresh, because refresh runs the query
			// with the current parameter values.
			parameterRow.setInt(columnId.getColumnName(), id);

			queryDataSet.refresh();
			// id is read back from the row rather than taken from the argument.
			this.id = queryDataSet.getInt("id");
			this.cadFilialId = queryDataSet.getInt("cad_filial_id");
			this.icms = queryDataSet.getBigDecimal("icms");
			this.ipi = queryDataSet.getBigDecimal("ipi");
			this.pis = queryDataSet.getBigDecimal("pis");
			this.cofins = queryDataSet.getBigDecimal("cofins");
			this.irrf = queryDataSet.getBigDecimal("irrf");
			this.iss = queryDataSet.getBigDecimal("iss");
			this.contrsoc = queryDataSet.getBigDecimal("contrsoc");
			this.impsimples = queryDataSet.getBigDecimal("impsimples");
			this.subtotimp = queryDataSet.getBigDecimal("subtotimp");
			this.acrescfin = queryDataSet.getBigDecimal("acrescfin");
			this.despop = queryDataSet.getBigDecimal("despop");
			this.outros = queryDataSet.getBigDecimal("outros");
			this.comissao = queryDataSet.getBigDecimal("comissao");
			this.subtotenc = queryDataSet.getBigDecimal("subtotenc");
			this.totencarg = queryDataSet.getBigDecimal("totencarg");
 
			
		}catch(DataSetException ex){
			// Errors are printed and rethrown. Fields read before the failure hold the new row; the rest
			// keep their earlier values.
			ex.printStackTrace();
			throw new IllegalStateException(ex);
		}catch(Exception ex){
			// Any other failure is handled the same way: printed, then wrapped in
			// IllegalStateException.
			ex.printStackTrace();
			throw new IllegalStateException(ex);
		}
	}
	
	public Database getDatabase() {
		return database;
	}

	/**
	 * The query descriptor was built with the constructor's database, so replacing the field here
	 * does not change which database setInstance queries.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes whatever data set is stored here, so a replacement must already carry
	 * its own query.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance takes the parameter name from this column, so a replacement changes which
	 * parameter the id is written to.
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

	public int getCadFilialId() {
		return cadFilialId;
	}

	public void setCadFilialId(int cadFilialId) {
		this.cadFilialId = cadFilialId;
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void setIcms(BigDecimal icms) {
		this.icms = icms;
	}

	public BigDecimal getIpi() {
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getPis() {
		return pis;
	}

	public void setPis(BigDecimal pis) {
		this.pis = pis;
	}

	public BigDecimal getCofins() {
		return cofins;
	}

	public void setCofins(BigDecimal cofins) {
		this.cofins = cofins;
	}

	public BigDecimal getIrrf() {
		return irrf;
	}

	public void setIrrf(BigDecimal irrf) {
		this.irrf = irrf;
	}

	public BigDecimal getIss() {
		return iss;
	}

	public void setIss(BigDecimal iss) {
		this.iss = iss;
	}

	public BigDecimal getContrsoc() {
		return contrsoc;
	}

	public void setContrsoc(BigDecimal contrsoc) {
		this.contrsoc = contrsoc;
	}

	public BigDecimal getImpsimples() {
		return impsimples;
	}

	public void setImpsimples(BigDecimal impsimples) {
		this.impsimples = impsimples;
	}

	public BigDecimal getSubtotimp() {
		return subtotimp;
	}

	public void setSubtotimp(BigDecimal subtotimp) {
		this.subtotimp = subtotimp;
	}

	public BigDecimal getAcrescfin() {
		return acrescfin;
	}

	public void setAcrescfin(BigDecimal acrescfin) {
		this.acrescfin = acrescfin;
	}

	public BigDecimal getDespop() {
		return despop;
	}

	public void setDespop(BigDecimal despop) {
		this.despop = despop;
	}

	public BigDecimal getOutros() {
		return outros;
	}

	public void setOutros(BigDecimal outros) {
		this.outros = outros;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getSubtotenc() {
		return subtotenc;
	}

	public void setSubtotenc(BigDecimal subtotenc) {
		this.subtotenc = subtotenc;
	}

	public BigDecimal getTotencarg() {
		return totencarg;
	}

	public void setTotencarg(BigDecimal totencarg) {
		this.totencarg = totencarg;
	}

	public String getQueryString() {
		return queryString;
	}





}
