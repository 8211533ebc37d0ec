/*
 * Loads the financ_cc_movcl row with a given lancamento into fields that callers read through
 * getters. The constructor builds a one-column ParameterRow named lancamento, ties it with the
 * session Database into the data set's query and chooses the schema. setInstance then binds the
 * number, re-runs the query and copies each column across. Setters touch only the in-memory copy.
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

public class ContaCorrenteMovCl{

	/**
	 * Filters on the lancamento column; the named parameter :lancamento is bound through columnId.
	 */
	private final String queryString = "SELECT * FROM financ_cc_movcl WHERE lancamento = :lancamento";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int lancamento;
	private int ccId;
	private int classificacaoG;
	private int movtoControle;
	private Date dataLcto;
	private String natureza;
	private BigDecimal valor;
	private String tipoLcto;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public ContaCorrenteMovCl() {
		
		// Although the field is called columnId, the column carries the name lancamento, which
		// must equal the placeholder in queryString for binding by name to work.
		columnId.setColumnName("lancamento");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[]{columnId});

		// The returned instance is discarded; only the static getDatabase result is kept.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_cc_movcl");
	    // Same schema rule as the other entities here: padrao when infokaw.isEsquemaPadrao reports
	    // true for this table, the session's selected schema otherwise.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_cc_movcl") ? "padrao" : KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	
	}
	
	/**
	 * Binds the argument to :lancamento, re-runs the query and overwrites all fields. Exceptions
	 * are printed and rethrown unchecked, and a failed call can leave a mix of new and old values.
	 */
	public void setInstance(int idLancamento){
		try {
			// Must run before refresh, or the query would run with whatever value was bound
			// before.
			parameterRow.setInt(columnId.getColumnName(), idLancamento);
			queryDataSet.refresh();
			
			this.lancamento = queryDataSet.getInt("lancamento");
			// ccId, classificacaoG and movtoControle come from financ_cc_id,
			// financ_classificacao_g_id and financ_cc_movto_controle.
			this.ccId = queryDataSet.getInt("financ_cc_id");
			this.classificacaoG = queryDataSet.getInt("financ_classificacao_g_id");
			this.movtoControle = queryDataSet.getInt("financ_cc_movto_controle");
			this.dataLcto = queryDataSet.getDate("datalcto");
			this.natureza = queryDataSet.getString("natureza");
			// valor keeps the BigDecimal as returned by the data set, with no rounding or scale
			// change here.
			this.valor = queryDataSet.getBigDecimal("valor");
			this.tipoLcto = queryDataSet.getString("tipolcto");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (Exception e) {
			// Wraps every other exception the same way, so a caller sees IllegalStateException
			// whatever went wrong in binding, refresh or reading.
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
	 * setInstance refreshes and reads whichever data set this holds, while binding still goes
	 * through parameterRow.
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
	 * The constructor's query keeps the row it was built with; setInstance binds on whatever row
	 * is stored here.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getLancamento() {
		return lancamento;
	}

	/**
	 * Only the in-memory value changes; nothing here updates financ_cc_movcl.
	 */
	public void setLancamento(int lancamento) {
		this.lancamento = lancamento;
	}

	public int getCcId() {
		return ccId;
	}

	public void setCcId(int ccId) {
		this.ccId = ccId;
	}

	public int getClassificacaoG() {
		return classificacaoG;
	}

	public void setClassificacaoG(int classificacaoG) {
		this.classificacaoG = classificacaoG;
	}

	public int getMovtoControle() {
		return movtoControle;
	}

	public void setMovtoControle(int movtoControle) {
		this.movtoControle = movtoControle;
	}

	public Date getDataLcto() {
		return dataLcto;
	}

	public void setDataLcto(Date dataLcto) {
		this.dataLcto = dataLcto;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * Null until setInstance assigns it.
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getTipoLcto() {
		return tipoLcto;
	}

	public void setTipoLcto(String tipoLcto) {
		this.tipoLcto = tipoLcto;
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
	 * Returns the SQL with the :lancamento placeholder unbound.
	 */
	public String getQueryString() {
		return queryString;
	}
	
}
