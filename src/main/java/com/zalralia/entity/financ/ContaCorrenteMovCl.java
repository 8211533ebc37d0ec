/*
 * Loads one entry of financ_cc_movcl, picked by its lancamento number, into fields exposed through
 * getters and setters. The constructor binds a one-column INTEGER parameter row, named lancamento,
 * into a query on the session Database, with the schema chosen per table. setInstance sets that
 * parameter, refreshes and copies the row's columns, so construction must come first. A failed
 * load is rethrown to the caller rather than swallowed. The data set, parameter row and column
 * fields are shared between the constructor and setInstance.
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
import java.sql.Types;
import java.util.Date;

public class ContaCorrenteMovCl {

	/**
	 * The :lancamento placeholder is filled through parameterRow, whose one column the constructor
	 * names lancamento.
	 */
	private final String queryString = "SELECT * FROM financ_cc_movcl WHERE lancamento = :lancamento";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	/**
	 * Called columnId, but the constructor configures it as the lancamento column.
	 */
	private Column columnId = new Column();
	private ParameterRow parameterRow;	
    private int lancamento;
    private int ccId;
    private int classificacaoG;
    private int movtoControle;
    private Date dataLcto;
    private String natureza;
    /**
     * The amount is kept as the BigDecimal the column returns, avoiding binary floating-point
     * rounding.
     */
    private BigDecimal valor;
    private String tipoLcto;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	/** Construtor da classe ContaCorrenteMovCl */
	public ContaCorrenteMovCl() {
		columnId.setColumnName("lancamento");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		// The returned instance is not kept; the call comes before getDatabase, which supplies the
		// Database for the query.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_cc_movcl");
		// Uses the literal schema "padrao" when isEsquemaPadrao reports financ_cc_movcl as such a
		// table, otherwise the session's selected schema.
		this.queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("financ_cc_movcl") ? 
				"padrao" : KawSession.getSelectedEsquema()));
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// The descriptor receives this.database and parameterRow as they are now; later setter
		// calls change only the fields.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, parameterRow, true, 0));
	}

	/**
	 * Binds lancamento, re-runs the query and copies the current row into the fields. Exceptions
	 * are printed and rethrown unchecked to the caller. On failure, fields assigned before the error
	 * hold new values and the rest keep their old ones.
	 */
	public void setInstance(int lancamento) {
		try {
			// For example, setInstance(42) puts 42 in the lancamento parameter, so the refresh
			// selects the entry whose lancamento is 42.
			parameterRow.setInt(columnId.getColumnName(), lancamento);
			queryDataSet.refresh();

			this.lancamento = queryDataSet.getInt("lancamento");
		    // ccId comes from financ_cc_id, classificacaoG from financ_classificacao_g_id and
		    // movtoControle from financ_cc_movto_controle; the field names do not match the
		    // columns one to one.
		    this.ccId = queryDataSet.getInt("financ_cc_id");
		    this.classificacaoG = queryDataSet.getInt("financ_classificacao_g_id");
		    this.movtoControle = queryDataSet.getInt("financ_cc_movto_controle");
		    this.dataLcto = queryDataSet.getDate("datalcto");
		    this.natureza = queryDataSet.getString("natureza");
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
			// The wrapper keeps the original exception as its cause, so a caller can reach the
			// DataSetException through getCause().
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
	 * Only the field changes; the query built in the constructor keeps the Database it was given.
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

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance writes lancamento into the row held here, while the constructor's query keeps
	 * the row passed to it then.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getLancamento() {
		return lancamento;
	}

	/**
	 * Changes only the field; the query parameter is set only by setInstance.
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
	 * Returns the SQL text with its :lancamento placeholder unfilled.
	 */
	public String getQueryString() {
		return queryString;
	}	
}
