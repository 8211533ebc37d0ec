/*
 * Loads one row of table financ_cc, picked by its id, into plain fields that callers then read or
 * overwrite through getters and setters. The constructor wires a one-column INTEGER parameter row
 * into a parameterized query on the session's Database, choosing the schema per table. setInstance
 * then binds an id, refreshes that query and copies each column into its field, so construction
 * must come before any load. The data set, parameter row and column fields are shared between the
 * constructor and setInstance, so replacing any of them changes what setInstance binds or reads.
 * No method here writes back to the database.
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

import java.sql.Time;
import java.sql.Types;
import java.util.Date;

public class ContaCorrente {
	
	/**
	 * The :id placeholder is filled through parameterRow, whose only column the constructor names
	 * "id".
	 */
	private final String queryString = "SELECT * FROM financ_cc WHERE id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();
	private Column columnId = new Column();
	private ParameterRow parameterRow;
	private int id; 
	private int bancoId;
	private int agenciaId;
	private int tipoCc;
	private String descricao;
	private String numeroConta;
	/**
	 * Filled only through its setter; setInstance does not read it from the row.
	 */
	private String instrucaoSacado;
	private String dv;
	private int diasProtesto;
	private Boolean conciliarLancamentos;
	private Boolean baixaTitulosOutrasFiliais;
	private int filialId;
	private Boolean ccApuracao;
	private String codigoCedente;
	private String convenio;
	private String carteiraCobranca;
	private String variacaoCarteira;
	private String frmPadraoBoleto;
	/**
	 * Primitive, unlike the other flags, so it is never null; it starts at true and changes only
	 * through setInstance or its setter.
	 */
	private boolean boletosEmTeste;
	/**
	 * These audit fields are each copied from the row by setInstance, with each date and time held
	 * in separate fields.
	 */
	private Date dataAlteracao;	
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	/** Construtor da classe ContaCorrente */
	public ContaCorrente() {
		// setInstance looks this column up by its name when binding, so the name given here is the
		// one every load uses.
		columnId.setColumnName("id");
		columnId.setDataType(Types.INTEGER);
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId }); 
		
		// The returned instance is not kept; the call comes before getDatabase, which supplies the
		// Database the query below is built on.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);			
		this.queryDataSet.setTableName("financ_cc");
		// Uses the literal schema "padrao" when isEsquemaPadrao reports financ_cc as such a table,
		// otherwise whichever schema the session has selected.
		this.queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("financ_cc") ? "padrao" : KawSession.getSelectedEsquema()));
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
        // The descriptor is handed this.database and parameterRow as they are now, so a later
        // setDatabase or setParameterRow only changes the fields, not the objects passed here.
        this.queryDataSet.setQuery(new QueryDescriptor(this.database, queryString, parameterRow, true, 0));
		// Holds until setInstance reads boletos_em_teste from a row.
		this.boletosEmTeste = true;
	}

	/** Carrega o beans ContaCorrente com as informacões da ContaCorrente passada por parametro */
	public void setInstance(int id) {
		try {
			// For example, setInstance(7) sets the id column of parameterRow to 7, so the refresh
			// runs the query with :id = 7.
			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh(); 

			// Each field is read from the row the data set is on after refresh; column names
			// differ from field names, e.g. baixaTitulosOutrasFiliais comes from
			// baixatitulooutrasfilias and tipoCc from financ_tipocc_id.
			this.id = queryDataSet.getInt("id");
			this.bancoId = queryDataSet.getInt("financ_banco_id");
			this.agenciaId = queryDataSet.getInt("agencia_id");
			this.tipoCc = queryDataSet.getInt("financ_tipocc_id");
			this.descricao = queryDataSet.getString("descricao");
			this.numeroConta = queryDataSet.getString("numeroconta");
			this.dv = queryDataSet.getString("dv");
			this.diasProtesto = queryDataSet.getInt("dias_protesto");
			this.conciliarLancamentos = queryDataSet.getBoolean("conciliarlancamentos");
			this.baixaTitulosOutrasFiliais = queryDataSet.getBoolean("baixatitulooutrasfilias");
			this.filialId = queryDataSet.getInt("cad_filial_id");
			this.ccApuracao = queryDataSet.getBoolean("ccapuracao");
			this.codigoCedente = queryDataSet.getString("codigocedente");
			this.carteiraCobranca = queryDataSet.getString("carteira_cobranca");
			this.variacaoCarteira = queryDataSet.getString("carteira_variacao");
			this.frmPadraoBoleto = queryDataSet.getString("frm_padrao_boleto");
			this.convenio = queryDataSet.getString("convenio");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");	
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
			this.boletosEmTeste = queryDataSet.getBoolean("boletos_em_teste");
		} catch (DataSetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public Database getDatabase() {
	 return database;
	 }
	
	 /**
	  * Only the field changes; the query built in the constructor keeps the Database it was given.
	  */
	 public void setDatabase(Database database) {
	this.database = database;}
	
	 public QueryDataSet getQueryDataSet() {
	 return queryDataSet;
	 }
	
	 /**
	  * setInstance refreshes and reads from whatever data set is held here, not necessarily the
	  * one the constructor configured.
	  */
	 public void setQueryDataSet(QueryDataSet queryDataSet) {
	this.queryDataSet = queryDataSet;}
	
	 public Column getColumnId() {
	 return columnId;
	 }
	
	 /**
	  * setInstance binds the id using this column's name, so the replacement's name decides which
	  * parameter column receives it.
	  */
	 public void setColumnId(Column columnId) {
	this.columnId = columnId;}
	
	 public ParameterRow getParameterRow() {
	 return parameterRow;
	 }
	
	 /**
	  * setInstance writes the id into the row held here, while the constructor's query keeps the
	  * row passed to it then.
	  */
	 public void setParameterRow(ParameterRow parameterRow) {
	this.parameterRow = parameterRow;}
	
	 public int getId() {
	 return id;
	 }
	
	 /**
	  * Changes only the field; to load another row, call setInstance.
	  */
	 public void setId(int id) {
	this.id = id;}
	
	 public int getAgenciaId() {
	 return agenciaId;
	 }
	
	 public void setAgenciaId(int agenciaId) {
	this.agenciaId = agenciaId;}
	
	 public int getTipoCc() {
	 return tipoCc;
	 }
	
	 public void setTipoCc(int tipoCc) {
	this.tipoCc = tipoCc;}
	
	 public String getDescricao() {
	 return descricao;
	 }
	
	 public void setDescricao(String descricao) {
	this.descricao = descricao;}
	
	 public String getNumeroConta() {
	 return numeroConta;
	 }
	
	 public void setNumeroConta(String numeroConta) {
	this.numeroConta = numeroConta;}
	
	 public String getDv() {
	 return dv;
	 }
	
	 public void setDv(String dv) {
	this.dv = dv;}
	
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
	this.filialId = filialId;}
	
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
	
	public int getDiasProtesto() {
		return diasProtesto;
	}

	public void setDiasProtesto(int diasProtesto) {
		this.diasProtesto = diasProtesto;
	}

	public String getInstrucaoSacado() {
		return instrucaoSacado;
	}

	public void setInstrucaoSacado(String instrucaoSacado) {
		this.instrucaoSacado = instrucaoSacado;
	}

	public int getBancoId() {
		return bancoId;
	}

	public void setBancoId(int bancoId) {
		this.bancoId = bancoId;
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}

	public String getCarteiraCobranca() {
		return carteiraCobranca;
	}

	public void setCarteiraCobranca(String carteiraCobranca) {
		this.carteiraCobranca = carteiraCobranca;
	}

	public String getVariacaoCarteira() {
		return variacaoCarteira;
	}

	public void setVariacaoCarteira(String variacaoCarteira) {
		this.variacaoCarteira = variacaoCarteira;
	}

	public String getFrmPadraoBoleto() {
		return frmPadraoBoleto;
	}

	public void setFrmPadraoBoleto(String frmPadraoBoleto) {
		this.frmPadraoBoleto = frmPadraoBoleto;
	}

	public boolean isBoletosEmTeste() {
		return boletosEmTeste;
	}

	public void setBoletosEmTeste(boolean boletosEmTeste) {
		this.boletosEmTeste = boletosEmTeste;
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
	 * Returns the SQL text with its :id placeholder still unfilled.
	 */
	public String getQueryString() {
		return queryString;
	}	
}
