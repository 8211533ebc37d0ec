package com.zalralia.entity.finan;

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

/**
 * Holds one row of financ_rp_cl, found by its id key. The fields are copies filled by setInstance,
 * and the setters write nothing back.
 */
public class RpCl {

	/**
	 * The :id placeholder is bound by name to the "id" parameter column built in the constructor.
	 */
	private final String queryString = "SELECT * FROM financ_rp_cl WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	/**
	 * The int fields read 0 and the object fields read null until a row has been loaded.
	 */
	private int id;
	private int classificacaoG;
	private int rpId;
	private int cadastroId;
	private String tipo;
	private Boolean regimeCaixa;
	private Boolean regimeCompetencia;
	private String natureza;
	private Date dataLcto;
	private BigDecimal valor;

	/**
	 * The parameter row is completed before it is handed to the QueryDescriptor. No query runs
	 * until setInstance refreshes.
	 */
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
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_rp_cl") ? "padrao"
				: KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString,
				parameterRow, true, 0));

	}

	/**
	 * Loads the row with the given id and copies its columns into the fields. Any exception is
	 * printed and rethrown unchecked, and a failure can leave the fields partly updated: those read
	 * before the failure are new, and the rest are stale.
	 */
	public void setInstance(int id) {
		try {
			// The key must be in place before refresh, or the previous id is queried again.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			this.id = queryDataSet.getInt("id");
			this.classificacaoG = queryDataSet
					.getInt("financ_classificacao_g_id");
			this.rpId = queryDataSet.getInt("financ_rp_id");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.tipo = queryDataSet.getString("tipo");
			this.regimeCaixa = queryDataSet.getBoolean("regimecaixa");
			this.regimeCompetencia = queryDataSet
					.getBoolean("regimecompetencia");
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
		// The query built in the constructor keeps its own database, so this affects only
		// getDatabase.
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
		// setInstance looks the parameter up by this column's name, so a replacement must keep the
		// name "id".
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

	/**
	 * @return the classificacaoG
	 */
	public int getClassificacaoG() {
		return classificacaoG;
	}

	/**
	 * @param classificacaoG
	 *            the classificacaoG to set
	 */
	public void setClassificacaoG(int classificacaoG) {
		this.classificacaoG = classificacaoG;
	}

	/**
	 * @return the rpId
	 */
	public int getRpId() {
		return rpId;
	}

	/**
	 * @param rpId
	 *            the rpId to set
	 */
	public void setRpId(int rpId) {
		this.rpId = rpId;
	}

	/**
	 * @return the cadastroId
	 */
	public int getCadastroId() {
		return cadastroId;
	}

	/**
	 * @param cadastroId
	 *            the cadastroId to set
	 */
	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the regimeCaixa
	 */
	public Boolean getRegimeCaixa() {
		return regimeCaixa;
	}

	/**
	 * @param regimeCaixa
	 *            the regimeCaixa to set
	 */
	public void setRegimeCaixa(Boolean regimeCaixa) {
		this.regimeCaixa = regimeCaixa;
	}

	/**
	 * @return the regimeCompetencia
	 */
	public Boolean getRegimeCompetencia() {
		return regimeCompetencia;
	}

	/**
	 * @param regimeCompetencia
	 *            the regimeCompetencia to set
	 */
	public void setRegimeCompetencia(Boolean regimeCompetencia) {
		this.regimeCompetencia = regimeCompetencia;
	}

	/**
	 * @return the natureza
	 */
	public String getNatureza() {
		return natureza;
	}

	/**
	 * @param natureza
	 *            the natureza to set
	 */
	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	/**
	 * @return the dataLcto
	 */
	public Date getDataLcto() {
		return dataLcto;
	}

	/**
	 * @param dataLcto
	 *            the dataLcto to set
	 */
	public void setDataLcto(Date dataLcto) {
		this.dataLcto = dataLcto;
	}

	/**
	 * @return the valor
	 */
	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * @param valor
	 *            the valor to set
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * @return the queryString
	 */
	public String getQueryString() {
		return queryString;
	}
}
