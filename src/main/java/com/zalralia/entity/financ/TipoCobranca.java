/*
 * Loads one row of the financ_tipocobranca table by integer id into fields holding decimal
 * amounts, codes, flags and audit data. The constructor builds a one-column parameter row, binds
 * it to a parameterized query on the session database and fixes the schema. After that,
 * setInstance can be called any number of times. Each call binds the id, reruns the query, rejects
 * an empty result, and copies the current row's columns into the fields one at a time.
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
import java.sql.Time;
import java.util.Date;

public class TipoCobranca {

	/**
	 * The :id placeholder is bound through the parameter row column named id, so renaming either
	 * side breaks the lookup.
	 */
	private final String queryString = "SELECT * FROM financ_tipocobranca WHERE id = :id";

	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	private int id;
	private Boolean desativado;
	private String descricao;
	private String tipoJuro;
	private String tipoTaxa;
	private BigDecimal fmu;
	private BigDecimal fju;
	private BigDecimal carencia;
	private BigDecimal desconto;
	private BigDecimal descAte;
	private String ocorrencia;
	private int bloqCred;
	private int restrCred;
	private String manterJuro;
	private BigDecimal descAnt;
	private String defJuros;
	private BigDecimal multa;
	private BigDecimal juro;
	private BigDecimal acrescimo;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public TipoCobranca() {

		this.columnId.setColumnName("id");
		// integer column type
		this.columnId.setDataType(4);

		// The parameter row must hold the id column before the QueryDescriptor is built, because
		// the descriptor receives this row and setInstance later fills it by name.
		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		this.database = KawSession.getInstance().getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_tipocobranca");
		// The schema is decided once: padrao when infokaw.isEsquemaPadrao reports the table as
		// default-schema, otherwise the session's selected schema at this moment, so a later
		// schema change needs a new instance.
		this.queryDataSet
				.setSchemaName(infokaw.isEsquemaPadrao("financ_tipocobranca") ? "padrao"
						: KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(
				0);
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));

	}

	/**
	 * Example: setInstance(12) writes 12 into the id parameter and refresh runs SELECT * FROM
	 * financ_tipocobranca WHERE id = 12. If a row comes back, its columns are copied into the
	 * fields in the order listed.
	 */
	public void setInstance(int id) {
		try {

			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			this.queryDataSet.refresh();
			// An empty result is rejected before any field is touched, so a missing id leaves the
			// object unchanged. This exception is caught by the generic catch below, and the
			// caller receives another IllegalStateException whose cause carries this message.
			if (this.queryDataSet.getRowCount() == 0) {
				throw new IllegalStateException("No financ_tipocobranca row for id " + id);
			}

			this.id = this.queryDataSet.getInt("id");
			this.desativado = this.queryDataSet.getBoolean("desativado");
			this.descricao = this.queryDataSet.getString("descricao");
			this.tipoJuro = this.queryDataSet.getString("tipojuro");
			this.tipoTaxa = this.queryDataSet.getString("tipotaxa");
			this.fmu = this.queryDataSet.getBigDecimal("fmu");
			this.fju = this.queryDataSet.getBigDecimal("fju");
			this.carencia = this.queryDataSet.getBigDecimal("carencia");
			this.desconto = this.queryDataSet.getBigDecimal("desconto");
			// The strings are the table's column names, such as desc_ate and def_juros, not the
			// field names, so a renamed column must be changed in its string here.
			this.descAte = this.queryDataSet.getBigDecimal("desc_ate");
			this.ocorrencia = this.queryDataSet.getString("ocorrencia");
			this.bloqCred = this.queryDataSet.getInt("bloqcred");
			this.restrCred = this.queryDataSet.getInt("restrcred");
			this.manterJuro = this.queryDataSet.getString("manterjuro");
			this.descAnt = this.queryDataSet.getBigDecimal("desc_ant");
			this.defJuros = this.queryDataSet.getString("def_juros");
			this.multa = this.queryDataSet.getBigDecimal("multa");
			this.juro = this.queryDataSet.getBigDecimal("juro");
			this.acrescimo = this.queryDataSet.getBigDecimal("acrescimo");
			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet
					.getString("usuarioalteracao");
			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			// Exceptions are printed and rethrown unchecked. A failed lookup can still leave the
			// object partly updated. Fields read before the failing call hold new values, and later ones
			// keep their earlier values.
			e.printStackTrace();
			// The message uses the requested id, not this.id, so it names the lookup that failed
			// even when fields still hold an earlier load.
			throw new IllegalStateException("Lookup of financ_tipocobranca id " + id + " failed", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Lookup of financ_tipocobranca id " + id + " failed", e);
		}
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Only this field changes, and the query descriptor created in the constructor keeps the
	 * database it was given.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes whichever data set is held here, so a replacement needs its own query
	 * bound to parameterRow for the id to take effect.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance uses this column's name as the parameter key, so a replacement must carry a name
	 * present in parameterRow.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * The query descriptor still holds the original parameter row, so a row set here is filled by
	 * setInstance but not seen by that query.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	/**
	 * Setters alter only this object in memory; the next setInstance overwrites every entity field
	 * from the database.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public Boolean getDesativado() {
		return desativado;
	}

	public void setDesativado(Boolean desativado) {
		this.desativado = desativado;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTipoJuro() {
		return tipoJuro;
	}

	public void setTipoJuro(String tipoJuro) {
		this.tipoJuro = tipoJuro;
	}

	public String getTipoTaxa() {
		return tipoTaxa;
	}

	public void setTipoTaxa(String tipoTaxa) {
		this.tipoTaxa = tipoTaxa;
	}

	public BigDecimal getFmu() {
		return fmu;
	}

	public void setFmu(BigDecimal fmu) {
		this.fmu = fmu;
	}

	public BigDecimal getFju() {
		return fju;
	}

	public void setFju(BigDecimal fju) {
		this.fju = fju;
	}

	public BigDecimal getCarencia() {
		return carencia;
	}

	public void setCarencia(BigDecimal carencia) {
		this.carencia = carencia;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getDescAte() {
		return descAte;
	}

	public void setDescAte(BigDecimal descAte) {
		this.descAte = descAte;
	}

	public String getOcorrencia() {
		return ocorrencia;
	}

	public void setOcorrencia(String ocorrencia) {
		this.ocorrencia = ocorrencia;
	}

	public int getBloqCred() {
		return bloqCred;
	}

	public void setBloqCred(int bloqCred) {
		this.bloqCred = bloqCred;
	}

	public int getRestrCred() {
		return restrCred;
	}

	public void setRestrCred(int restrCred) {
		this.restrCred = restrCred;
	}

	public String getManterJuro() {
		return manterJuro;
	}

	public void setManterJuro(String manterJuro) {
		this.manterJuro = manterJuro;
	}

	public BigDecimal getDescAnt() {
		return descAnt;
	}

	public void setDescAnt(BigDecimal descAnt) {
		this.descAnt = descAnt;
	}

	public String getDefJuros() {
		return defJuros;
	}

	public void setDefJuros(String defJuros) {
		this.defJuros = defJuros;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public BigDecimal getJuro() {
		return juro;
	}

	public void setJuro(BigDecimal juro) {
		this.juro = juro;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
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
	 * Returns the SQL text with its :id placeholder unbound, not the statement run for a
	 * particular id.
	 */
	public String getQueryString() {
		return queryString;
	}

}
