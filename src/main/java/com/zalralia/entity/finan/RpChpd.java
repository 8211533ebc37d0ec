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
import java.sql.Types;
import java.util.Date;

/**
 * Holds one row of financ_rp_chpd, found by its lcto key. The fields are plain copies filled by
 * setInstance. Changing them through the setters writes nothing back to the data set or the table.
 */
public class RpChpd {

	
	/**
	 * The :lcto placeholder is bound by name to the parameter column built in the constructor, so
	 * the two names have to stay the same.
	 */
	private final String queryString = "SELECT * FROM financ_rp_chpd WHERE lcto = :lcto";
	
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	
	/**
	 * Integer fields read 0 and object fields read null until setInstance has copied a row into
	 * them.
	 */
	private int lcto;
	private int movtoControle;
	private int transacaoId;
	private int cadastroId;
	private int filialId;
	private BigDecimal valor;
	private Date emissao;
	private Date vcto;
	private Date prorrogacao;
	private String documento;
	private int bancoId;
	private String agenciaId; 
	private String numeroConta;
	private String cpf;
	private String cnpj;
	private String nomeEmitente;
	private Boolean baixado;
	private Date databaixa;
	private int rplctoBaixa;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;
	
	
	/**
	 * The parameter row is fully built before the QueryDescriptor is created, because the
	 * descriptor is handed that row. Nothing is queried here; the query first runs when
	 * setInstance calls refresh.
	 */
	public RpChpd() {
		columnId.setColumnName("lcto");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] {columnId});
		KawSession.getInstance();
		database = KawSession.getDatabase();
	    queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);		
		queryDataSet.setTableName("financ_rp_chpd");
		// Uses the "padrao" schema when infokaw.isEsquemaPadrao reports the table as belonging
		// there, and otherwise the schema selected in the current session.
		queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("financ_rp_chpd")?"padrao":KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		queryDataSet.setQuery(new QueryDescriptor(database, queryString , parameterRow, true, 0));
		
	}
	
	/**
	 * Loads the row whose lcto equals the argument and copies every column into the fields.
	 * Exceptions are printed and not rethrown, so the caller gets no signal of failure. Fields
	 * assigned before the failing read hold the new values, and the rest keep what they held
	 * before.
	 */
	public void setInstance(int lcto) {
		try {
			// The key has to be set before refresh; otherwise refresh runs with the previous key.
			parameterRow.setInt(columnId.getColumnName(), lcto);
			queryDataSet.refresh();
			// Taken from the returned row rather than from the argument, so it shows what the
			// query actually returned.
			this.lcto = queryDataSet.getInt("lcto");
			this.movtoControle =queryDataSet.getInt("financ_cc_movto_controle");
			this.transacaoId = queryDataSet.getInt("fat_transacao_id");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.filialId = queryDataSet.getInt("cad_filial_id");
			this.valor = queryDataSet.getBigDecimal("valor");
			this.emissao = queryDataSet.getDate("emissao");
			this.vcto = queryDataSet.getDate("vcto");
			this.prorrogacao = queryDataSet.getDate("prorrogacao");
			this.documento = queryDataSet.getString("documento");
			this.bancoId = queryDataSet.getInt("banco_id");
			this.agenciaId= queryDataSet.getString("agencia_id");
			this.numeroConta = queryDataSet.getString("numeroconta");
			this.cpf = queryDataSet.getString("cpf");
			this.cnpj = queryDataSet.getString("cnpj");
			this.nomeEmitente = queryDataSet.getString("nomeemitente");
			this.baixado = queryDataSet.getBoolean("baixado");
			this.databaixa = queryDataSet.getDate("databaixa");
			this.rplctoBaixa= queryDataSet.getInt("financ_rp_lctobaixa_lcto");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			
		} catch (DataSetException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		// Only changes what getDatabase returns. The query built in the constructor keeps the
		// database it was given.
		this.database = database;
	}

	/**
	 * @return the queryDataSet
	 */
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * @param queryDataSet the queryDataSet to set
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		// setInstance refreshes and reads whichever data set is stored here, but it still binds
		// the key through parameterRow.
		this.queryDataSet = queryDataSet;
	}

	/**
	 * @return the columnId
	 */
	public Column getColumnId() {
		return columnId;
	}

	/**
	 * @param columnId the columnId to set
	 */
	public void setColumnId(Column columnId) {
		// setInstance addresses the parameter by this column's name, so a replacement has to carry
		// the name used in parameterRow.
		this.columnId = columnId;
	}

	/**
	 * @return the parameterRow
	 */
	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * @param parameterRow the parameterRow to set
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		// setInstance writes the key into the row stored here. The query built in the constructor
		// keeps the row it was given.
		this.parameterRow = parameterRow;
	}

	/**
	 * @return the lcto
	 */
	public int getLcto() {
		return lcto;
	}

	/**
	 * @param lcto the lcto to set
	 */
	public void setLcto(int lcto) {
		this.lcto = lcto;
	}

	/**
	 * @return the movtoControle
	 */
	public int getMovtoControle() {
		return movtoControle;
	}

	/**
	 * @param movtoControle the movtoControle to set
	 */
	public void setMovtoControle(int movtoControle) {
		this.movtoControle = movtoControle;
	}

	/**
	 * @return the transacaoId
	 */
	public int getTransacaoId() {
		return transacaoId;
	}

	/**
	 * @param transacaoId the transacaoId to set
	 */
	public void setTransacaoId(int transacaoId) {
		this.transacaoId = transacaoId;
	}

	/**
	 * @return the cadastroId
	 */
	public int getCadastroId() {
		return cadastroId;
	}

	/**
	 * @param cadastroId the cadastroId to set
	 */
	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	/**
	 * @return the filialId
	 */
	public int getFilialId() {
		return filialId;
	}

	/**
	 * @param filialId the filialId to set
	 */
	public void setFilialId(int filialId) {
		this.filialId = filialId;
	}

	/**
	 * @return the valor
	 */
	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * @param valor the valor to set
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * @return the emissao
	 */
	public Date getEmissao() {
		return emissao;
	}

	/**
	 * @param emissao the emissao to set
	 */
	public void setEmissao(Date emissao) {
		this.emissao = emissao;
	}

	/**
	 * @return the vcto
	 */
	public Date getVcto() {
		return vcto;
	}

	/**
	 * @param vcto the vcto to set
	 */
	public void setVcto(Date vcto) {
		this.vcto = vcto;
	}

	/**
	 * @return the prorrogacao
	 */
	public Date getProrrogacao() {
		return prorrogacao;
	}

	/**
	 * @param prorrogacao the prorrogacao to set
	 */
	public void setProrrogacao(Date prorrogacao) {
		this.prorrogacao = prorrogacao;
	}

	/**
	 * @return the documento
	 */
	public String getDocumento() {
		return documento;
	}

	/**
	 * @param documento the documento to set
	 */
	public void setDocumento(String documento) {
		this.documento = documento;
	}

	/**
	 * @return the bancoId
	 */
	public int getBancoId() {
		return bancoId;
	}

	/**
	 * @param bancoId the bancoId to set
	 */
	public void setBancoId(int bancoId) {
		this.bancoId = bancoId;
	}

	/**
	 * @return the agenciaId
	 */
	public String getAgenciaId() {
		return agenciaId;
	}

	/**
	 * @param agenciaId the agenciaId to set
	 */
	public void setAgenciaId(String agenciaId) {
		this.agenciaId = agenciaId;
	}

	/**
	 * @return the numeroConta
	 */
	public String getNumeroConta() {
		return numeroConta;
	}

	/**
	 * @param numeroConta the numeroConta to set
	 */
	public void setNumeroConta(String numeroConta) {
		this.numeroConta = numeroConta;
	}

	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * @return the cnpj
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * @param cnpj the cnpj to set
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * @return the nomeEmitente
	 */
	public String getNomeEmitente() {
		return nomeEmitente;
	}

	/**
	 * @param nomeEmitente the nomeEmitente to set
	 */
	public void setNomeEmitente(String nomeEmitente) {
		this.nomeEmitente = nomeEmitente;
	}

	/**
	 * @return the baixado
	 */
	public Boolean getBaixado() {
		return baixado;
	}

	/**
	 * @param baixado the baixado to set
	 */
	public void setBaixado(Boolean baixado) {
		this.baixado = baixado;
	}

	/**
	 * @return the databaixa
	 */
	public Date getDatabaixa() {
		return databaixa;
	}

	/**
	 * @param databaixa the databaixa to set
	 */
	public void setDatabaixa(Date databaixa) {
		this.databaixa = databaixa;
	}

	/**
	 * @return the rplctoBaixa
	 */
	public int getRplctoBaixa() {
		return rplctoBaixa;
	}

	/**
	 * @param rplctoBaixa the rplctoBaixa to set
	 */
	public void setRplctoBaixa(int rplctoBaixa) {
		this.rplctoBaixa = rplctoBaixa;
	}

	/**
	 * @return the dataAlteracao
	 */
	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	/**
	 * @param dataAlteracao the dataAlteracao to set
	 */
	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	/**
	 * @return the horaAlteracao
	 */
	public Time getHoraAlteracao() {
		return horaAlteracao;
	}

	/**
	 * @param horaAlteracao the horaAlteracao to set
	 */
	public void setHoraAlteracao(Time horaAlteracao) {
		this.horaAlteracao = horaAlteracao;
	}

	/**
	 * @return the usuarioAlteracao
	 */
	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	/**
	 * @param usuarioAlteracao the usuarioAlteracao to set
	 */
	public void setUsuarioAlteracao(String usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}

	/**
	 * @return the dataInclusao
	 */
	public Date getDataInclusao() {
		return dataInclusao;
	}

	/**
	 * @param dataInclusao the dataInclusao to set
	 */
	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	/**
	 * @return the horaInclusao
	 */
	public Time getHoraInclusao() {
		return horaInclusao;
	}

	/**
	 * @param horaInclusao the horaInclusao to set
	 */
	public void setHoraInclusao(Time horaInclusao) {
		this.horaInclusao = horaInclusao;
	}

	/**
	 * @return the usuarioInclusao
	 */
	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}

	/**
	 * @param usuarioInclusao the usuarioInclusao to set
	 */
	public void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}

	/**
	 * @return the queryString
	 */
	public String getQueryString() {
		// Returns the fixed SQL text, with its :lcto placeholder still unbound.
		return queryString;
	}
}
