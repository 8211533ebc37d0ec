/*
 * Loads one row of financ_tipocobranca by id into fields and exposes them through getters and
 * setters. The constructor builds a QueryDataSet whose query has a single :id parameter bound
 * through a ParameterRow. setInstance binds the id, refreshes, rejects an empty result, then
 * copies each column: a flag, text codes, BigDecimal amounts, two int columns and the audit date,
 * time and user fields. Every error reaches the caller as a RuntimeException wrapping the cause.
 * The constructor must run first, because setInstance writes into the parameter row that the query
 * descriptor holds.
 */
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
import java.sql.Time;
import java.util.Date;

public class TipoCobranca {

	/**
	 * The :id placeholder is filled from the parameter row's single column, named "id" in the
	 * constructor; renaming either side breaks the binding.
	 */
	private final String queryString = "SELECT * FROM financ_tipocobranca WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	private int id;
	/**
	 * Boxed, so it stays null until a row has been loaded.
	 */
	private Boolean desativado;
	private String descricao;
	private String tipoJuro;
	private String tipoTaxa;
	/**
	 * The BigDecimal fields from fmu through acrescimo start null and are set only by a successful
	 * load or by their setters.
	 */
	private BigDecimal fmu;
	private BigDecimal fju;
	private BigDecimal carencia;
	private BigDecimal desconto;
	private BigDecimal descAte;
	private String ocorrencia;
	/**
	 * bloqCred and restrCred are read with getInt and start at 0 before any load.
	 */
	private int bloqCred;
	private int restrCred;
	private String manterJuro;
	private BigDecimal descAnt;
	private String defJuros;
	private BigDecimal multa;
	private BigDecimal juro;
	private BigDecimal acrescimo;
	
	public TipoCobranca() {
		this.columnId.setColumnName("id");
		this.columnId.setDataType(0x4);
		
		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });

		// The result of getInstance is discarded, and the database comes from the static
		// getDatabase call.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet
				.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_tipocobranca");
		// The schema is picked once, at construction: "padrao" when isEsquemaPadrao accepts the
		// table, else the session's selected schema. A later change in the session does not reach
		// this instance.
		this.queryDataSet
				.setSchemaName(infokaw.isEsquemaPadrao("financ_tipocobranca") ? "padrao"
						: KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// setInstance depends on this descriptor keeping the same parameterRow object it later
		// fills with the id.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true,
				0));
	}

	/**
	 * Binds id, re-runs the query and copies the current row into the fields. A missing row or any
	 * exception is rethrown unchecked, so the caller gets a signal. A failure partway leaves earlier
	 * fields with the new row and later ones with the previous load.
	 */
	public void setInstance(int id) {
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			this.queryDataSet.refresh();
			// This check runs before any field is written, so an unknown id leaves every field as
			// it was. For example, setInstance(7) with no row 7 throws here while getId still
			// returns the previous id.
			if (this.queryDataSet.getRowCount() == 0) {
				throw new IllegalArgumentException("financ_tipocobranca id not found: " + id);
			}
			// Column names such as desc_ate, desc_ant and def_juros keep their underscores, while
			// the matching fields drop them.
			this.id = this.queryDataSet.getInt("id");
			this.desativado = this.queryDataSet.getBoolean("desativado");
			this.descricao = this.queryDataSet.getString("descricao");
			this.tipoJuro = this.queryDataSet.getString("tipojuro");
			this.tipoTaxa = this.queryDataSet.getString("tipotaxa");
			this.fmu = this.queryDataSet.getBigDecimal("fmu");
			this.fju = this.queryDataSet.getBigDecimal("fju");
			this.carencia = this.queryDataSet.getBigDecimal("carencia");
			this.desconto = this.queryDataSet.getBigDecimal("desconto");
			this.descAte = this.queryDataSet.getBigDecimal("desc_ate");
			this.ocorrencia = this.queryDataSet.getString("ocorrencia");
			this.bloqCred = this.queryDataSet.getInt("bloqcred");
			this.restrCred = this.queryDataSet.getInt("restrcred");
			this.manterJuro = this.queryDataSet.getString("manterjuro");
			this.descAnt = this.queryDataSet.getBigDecimal("desc_ant");
			this.defJuros= this.queryDataSet.getString("def_juros");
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

		} catch (DataSetException ex) {
			// Wrapping keeps the DataSetException as the cause, so callers can still inspect it.
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			// The IllegalArgumentException thrown for a missing row is also caught here, so
			// callers receive it as the cause of a RuntimeException, not directly.
			throw new RuntimeException(ex);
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

	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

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
	 * The audit fields are declared after the accessors but behave like the others: null until
	 * setInstance or a setter assigns them.
	 */
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;


	
	/**
	 * Returns the SQL template with :id still unbound.
	 */
	public String getQueryString() {
		return queryString;
	}

}
