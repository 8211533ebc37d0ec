/*
 * Loads one row of financ_cc by its id into plain fields for callers to read. The constructor
 * wires a one-column ParameterRow and the session Database into the data set's query and picks the
 * schema, so an instance must be built before setInstance can run. setInstance then binds the id,
 * re-runs the query and copies each column into its field. The getters return only those copies,
 * and the setters change only this object, with nothing written back to the table.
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

import java.sql.Time;
import java.util.Date;

public class ContaCorrente{

	/**
	 * Selects every column of financ_cc with :id as its only named parameter; the constructor
	 * names columnId "id" so setInstance can bind to it.
	 */
	private final String queryString = "SELECT * FROM financ_cc WHERE id = :id";
	private Database database;
	/**
	 * The constructor replaces this instance with the one that is given the query.
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;

	private int id;
	private int financAgenciaId;
	private String agenciaId;
	private int tipoCc;
	private String descricao;
	private String numeroConta;
	private int dv;
	private Boolean conciliarLancamentos;
	private Boolean baixaTitulosOutrasFiliais;
	private int filialId;
	private Boolean ccApuracao;
	private String codigoCedente;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public ContaCorrente() {
		
		// Binding is done by name, so this name must match the :id placeholder in queryString.
		columnId.setColumnName("id");
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[]{columnId});

		// Called for its side effect before the static getDatabase call; the value it returns is
		// not used.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_cc");
	    // Uses the schema "padrao" when infokaw.isEsquemaPadrao reports true for financ_cc, and
	    // otherwise the schema currently selected in the session.
	    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_cc") ? "padrao" : KawSession.getSelectedEsquema());
	    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// The descriptor needs database already assigned, which is why getDatabase runs above this
		// point.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
	
	}
	
	/**
	 * Re-runs the query for the given id and overwrites every field from the current row. Any
	 * exception is printed and rethrown unchecked: fields set before the failure hold new values
	 * and the rest keep their old ones.
	 */
	public void setInstance(int idLancamento){
		try {
			// The parameter has to be bound before refresh so the re-run query filters on the new
			// id.
			parameterRow.setInt(columnId.getColumnName(), idLancamento);
			queryDataSet.refresh();
			
			this.id = queryDataSet.getInt("id");
			// financAgenciaId is filled from financ_banco_id, and tipoCc below from
			// financ_tipocc_id, so field and column names differ here.
			this.financAgenciaId = queryDataSet.getInt("financ_banco_id");
			this.agenciaId = queryDataSet.getString("agencia_id");
			this.tipoCc = queryDataSet.getInt("financ_tipocc_id");
			this.descricao = queryDataSet.getString("descricao");
			this.numeroConta = queryDataSet.getString("numeroconta");
			this.dv = queryDataSet.getInt("dv");
			this.conciliarLancamentos = queryDataSet.getBoolean("conciliarlancamentos");
			// The column read here is named baixatitulooutrasfilias.
			this.baixaTitulosOutrasFiliais = queryDataSet.getBoolean("baixatitulooutrasfilias");
			this.filialId = queryDataSet.getInt("cad_filial_id");
			this.ccApuracao = queryDataSet.getBoolean("ccapuracao");
			this.codigoCedente = queryDataSet.getString("codigocedente");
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
			// Any other exception, runtime ones included, is wrapped the same way, so callers get
			// an IllegalStateException for any exception raised in binding, refresh or reading.
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Only replaces the field; the query built in the constructor keeps the Database it was given.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads whichever data set this field holds.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance takes the parameter name from the column held here.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance binds the id on the row held here, while the query keeps the row it was built
	 * with in the constructor.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	/**
	 * Changes only the copy in this object; the next setInstance call overwrites it with the value
	 * read from the table.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getFinancAgenciaId() {
		return financAgenciaId;
	}

	public void setFinancAgenciaId(int financAgenciaId) {
		this.financAgenciaId = financAgenciaId;
	}

	public String getAgenciaId() {
		return agenciaId;
	}

	public void setAgenciaId(String agenciaId) {
		this.agenciaId = agenciaId;
	}

	public int getTipoCc() {
		return tipoCc;
	}

	public void setTipoCc(int tipoCc) {
		this.tipoCc = tipoCc;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	public int getDv() {
		return dv;
	}

	public void setDv(int dv) {
		this.dv = dv;
	}

	/**
	 * Boxed Boolean, null until setInstance assigns it.
	 */
	public Boolean getConciliarLancamentos() {
		return conciliarLancamentos;
	}

	public void setConciliarLancamentos(Boolean conciliarLancamentos) {
		this.conciliarLancamentos = conciliarLancamentos;
	}

	public Boolean getBaixaTitulosOutrasFiliais() {
		return baixaTitulosOutrasFiliais;
	}

	public void setBaixaTitulosOutrasFiliais(Boolean baixaTitulosOutrasFiliais) {
		this.baixaTitulosOutrasFiliais = baixaTitulosOutrasFiliais;
	}

	public int getFilialId() {
		return filialId;
	}

	public void setFilialId(int filialId) {
		this.filialId = filialId;
	}

	public Boolean getCcApuracao() {
		return ccApuracao;
	}

	public void setCcApuracao(Boolean ccApuracao) {
		this.ccApuracao = ccApuracao;
	}

	public String getCodigoCedente() {
		return codigoCedente;
	}

	public void setCodigoCedente(String codigoCedente) {
		this.codigoCedente = codigoCedente;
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
	 * Returns the SQL text with its :id placeholder, not the query as bound to a value.
	 */
	public String getQueryString() {
		return queryString;
	}
	
}
