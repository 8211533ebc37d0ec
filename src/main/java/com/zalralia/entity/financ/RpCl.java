/*
 * Loads one financ_rp_cl row, selected by id, into fields through a query the constructor prepares
 * once from the session database and schema. setInstance binds the id into the shared parameter
 * row, refreshes and copies the current row column by column. Repeated calls reuse the same
 * dataset, so the object always reflects only the most recently loaded id.
 */
package com.zalralia.entity.financ;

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
import java.util.Date;

public class RpCl {
	
    /**
     * The :id placeholder must keep the same name as columnId, which the constructor sets to "id".
     */
    private final String queryString = "SELECT * FROM financ_rp_cl WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;
	
	/**
	 * This is overwritten with the id column of the loaded row, not copied from the setInstance
	 * argument.
	 */
	private int id;

	private int classificacaoG;

	private int rpId;

	private int cadastroId;

	private String tipo;

	/**
	 * This and regimeCompetencia are boxed and remain null before the first successful load.
	 */
	private Boolean regimeCaixa;

	private Boolean regimeCompetencia;

	private String natureza;

	private Date dataLcto;

	private BigDecimal valor;

	public RpCl() {
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_rp_cl");
		// If the table is flagged as default-schema, it uses the literal "padrao"; otherwise it
		// uses the session's schema as selected during construction.
		queryDataSet.setSchemaName(((infokaw.isEsquemaPadrao("financ_rp_cl")) ? "padrao" : KawSession.getSelectedEsquema()));
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString,
				parameterRow, true, 0));
	}

	/**
	 * Rebinds id, refreshes and copies the current row. Exceptions are printed and rethrown
	 * unchecked. If a read fails midway, earlier fields carry the new row and later ones keep their
	 * old values.
	 */
	public void setInstance(int id) {
		try {
			// The parameter must be set before refresh, since the refresh executes the query with
			// the value bound at that point.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			// Each read uses the current row after the refresh, and a missing column throws and is
			// wrapped by the catch blocks below.
			this.id = queryDataSet.getInt("id");
			this.classificacaoG = queryDataSet.getInt("financ_classificacao_g_id");
			this.rpId = queryDataSet.getInt("financ_rp_id");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.tipo = queryDataSet.getString("tipo");
			this.regimeCaixa = queryDataSet.getBoolean("regimecaixa");
			this.regimeCompetencia = queryDataSet.getBoolean("regimecompetencia");
			this.natureza = queryDataSet.getString("natureza");
			this.dataLcto = queryDataSet.getDate("datalcto");
			this.valor = queryDataSet.getBigDecimal("valor");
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

	/**
	 * The existing query descriptor keeps the database it was built with, so this reassignment
	 * alone does not retarget loads.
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

	/**
	 * setInstance binds by this column's name, so a replacement column must match a column in the
	 * parameter row.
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

	/**
	 * Affects only this object, and a later setInstance replaces the value with the one stored in
	 * the table.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getClassificacaoG() {
		return classificacaoG;
	}

	public void setClassificacaoG(int classificacaoG) {
		this.classificacaoG = classificacaoG;
	}

	public int getRpId() {
		return rpId;
	}

	public void setRpId(int rpId) {
		this.rpId = rpId;
	}

	public int getCadastroId() {
		return cadastroId;
	}

	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Boolean getRegimeCaixa() {
		return regimeCaixa;
	}

	public void setRegimeCaixa(Boolean regimeCaixa) {
		this.regimeCaixa = regimeCaixa;
	}

	public Boolean getRegimeCompetencia() {
		return regimeCompetencia;
	}

	public void setRegimeCompetencia(Boolean regimeCompetencia) {
		this.regimeCompetencia = regimeCompetencia;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public Date getDataLcto() {
		return dataLcto;
	}

	public void setDataLcto(Date dataLcto) {
		this.dataLcto = dataLcto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * This is the SQL before binding; the id value is held separately in the parameter row.
	 */
	public String getQueryString() {
		return queryString;
	}

}
