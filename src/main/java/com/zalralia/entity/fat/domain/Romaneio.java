/*
 * Holds one fat_romaneio row, looked up by its id, as plain fields for carrier data, vehicle
 * plates, driver id, freight and unloading values. The constructor prepares a one-column parameter
 * row and a QueryDataSet whose descriptor uses it. setInstance writes the id into that row,
 * refreshes and copies the current row's columns into the fields. Setters change only the
 * in-memory fields, and nothing here writes them back.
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

import java.sql.Types;

public class Romaneio {
	/**
	 * The :id placeholder is bound under the name given to columnId in the constructor, so the two
	 * must stay equal.
	 */
	private final String queryString = "SELECT * FROM fat_romaneio WHERE id = :id";		
  private Database database;
  /**
   * Replaced in the constructor by a newly configured dataset, so this initial instance is
   * discarded.
   */
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId = new Column();
  private ParameterRow parameterRow;
	/**
	 * Set from the row's id column during setInstance, not copied from the method argument.
	 */
	private int id;
	private int transportadoraId;
	private String transpNome;
	private String transpEndereco;
	private String transpCidade;
	private String transpUf;
	private String transpCnpjCpf;
	private String transpIeRg;
	private String transpPlacaVeiculo;
	private String transpPlacaVeiculoReboque1;
	private String transpPlacaVeiculoReboque2;
	private String transpPlacaVeiculoReboque3;
	private String transpDescricaoVeiculo;
	private String transpUfVeiculo;
	private int transpIdMotorista;
	private String frete;
	private String descarga;

	
  /**
   * The constructor only configures the parameter row and dataset and never calls refresh.
   * setInstance is what reads a row.
   */
  public Romaneio()  {
  	columnId.setColumnName("id");
  	columnId.setDataType(Types.INTEGER);

  	parameterRow = new ParameterRow();
  	parameterRow.setColumns(new Column[] {columnId});

  	// Called before the static getDatabase lookup. Its return value is not kept.
  	KawSession.getInstance();
  	this.database = KawSession.getDatabase();
  	
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("fat_romaneio");
		// Uses the fixed schema padrao when infokaw.isEsquemaPadrao reports it for fat_romaneio,
		// otherwise the session's selected schema at construction time.
		this.queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_romaneio") ? "padrao" : KawSession.getSelectedEsquema()));
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
  	// The descriptor holds parameterRow, so setInstance changes the query's id just by setting
  	// that row's value.
  	this.queryDataSet.setQuery(new QueryDescriptor(this.database, this.queryString, this.parameterRow, true, 0));
	}

/**
 * Binds id, refreshes, and copies the current row into the fields. Refresh must follow the
 * parameter set, or the previous id's row is read. Exceptions are printed and rethrown unchecked,
 * so the caller can tell a failed load. Fields assigned before the failing read hold new values,
 * and the rest keep their old ones.
 */
public void setInstance(int id){
    try {
      // Binds under columnId's name, id, which matches the :id placeholder.
      parameterRow.setInt(columnId.getColumnName(), id);
      // Reruns the query for the new id. The reads below take the current row afterwards.
      queryDataSet.refresh();

      this.id = queryDataSet.getInt("id");
      // The field name differs from its column: the value comes from cad_cadastro_idtransp.
      this.transportadoraId = queryDataSet.getInt("cad_cadastro_idtransp");
      this.transpNome = queryDataSet.getString("transp_nome");
      this.transpEndereco = queryDataSet.getString("transp_endereco");
      this.transpCidade = queryDataSet.getString("transp_cidade");
      this.transpUf = queryDataSet.getString("transp_uf");
      this.transpCnpjCpf = queryDataSet.getString("transp_cnpj_cpf");
      this.transpIeRg = queryDataSet.getString("transp_ie_rg");
      this.transpPlacaVeiculo = queryDataSet.getString("transp_placaveiculo");
      this.transpPlacaVeiculoReboque1 = queryDataSet.getString("transp_placaveiculo_reboque1");
      this.transpPlacaVeiculoReboque2 = queryDataSet.getString("transp_placaveiculo_reboque2");
      this.transpPlacaVeiculoReboque3 = queryDataSet.getString("transp_placaveiculo_reboque3");
      this.transpDescricaoVeiculo = queryDataSet.getString("transp_descricaoveiculo");
      this.transpUfVeiculo = queryDataSet.getString("transp_ufveiculo");
      // Read as an int, while the other transp_ columns are read as strings.
      this.transpIdMotorista = queryDataSet.getInt("transp_idmotorista");
      this.frete = queryDataSet.getString("frete");
      this.descarga = queryDataSet.getString("descarga");
     
    } catch (DataSetException ex) {
      ex.printStackTrace();
      throw new IllegalStateException(ex);
    } catch (Exception e){
      e.printStackTrace();
      throw new IllegalStateException(e);
    }
  }

	public Database getDatabase() {
		return database;
	}

	/**
	 * Only replaces the field. The descriptor built in the constructor keeps the database passed
	 * to it then.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads whatever dataset is stored here, so a replacement must
	 * already have its own query attached.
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
	 * setInstance writes the id into whichever row is stored here, while the constructor's
	 * descriptor was given the original row.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	/**
	 * Changes only the field. The next setInstance overwrites it with the id column of the loaded
	 * row.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getTransportadoraId() {
		return transportadoraId;
	}

	public void setTransportadoraId(int transportadoraId) {
		this.transportadoraId = transportadoraId;
	}

	public String getTranspNome() {
		return transpNome;
	}

	public void setTranspNome(String transpNome) {
		this.transpNome = transpNome;
	}

	public String getTranspEndereco() {
		return transpEndereco;
	}

	public void setTranspEndereco(String transpEndereco) {
		this.transpEndereco = transpEndereco;
	}

	public String getTranspCidade() {
		return transpCidade;
	}

	public void setTranspCidade(String transpCidade) {
		this.transpCidade = transpCidade;
	}

	public String getTranspUf() {
		return transpUf;
	}

	public void setTranspUf(String transpUf) {
		this.transpUf = transpUf;
	}

	public String getTranspCnpjCpf() {
		return transpCnpjCpf;
	}

	public void setTranspCnpjCpf(String transpCnpjCpf) {
		this.transpCnpjCpf = transpCnpjCpf;
	}

	public String getTranspIeRg() {
		return transpIeRg;
	}

	public void setTranspIeRg(String transpIeRg) {
		this.transpIeRg = transpIeRg;
	}

	public String getTranspPlacaVeiculo() {
		return transpPlacaVeiculo;
	}

	public void setTranspPlacaVeiculo(String transpPlacaVeiculo) {
		this.transpPlacaVeiculo = transpPlacaVeiculo;
	}

	public String getTranspPlacaVeiculoReboque1() {
		return transpPlacaVeiculoReboque1;
	}

	public void setTranspPlacaVeiculoReboque1(String transpPlacaVeiculoReboque1) {
		this.transpPlacaVeiculoReboque1 = transpPlacaVeiculoReboque1;
	}

	public String getTranspPlacaVeiculoReboque2() {
		return transpPlacaVeiculoReboque2;
	}

	public void setTranspPlacaVeiculoReboque2(String transpPlacaVeiculoReboque2) {
		this.transpPlacaVeiculoReboque2 = transpPlacaVeiculoReboque2;
	}

	public String getTranspPlacaVeiculoReboque3() {
		return transpPlacaVeiculoReboque3;
	}

	public void setTranspPlacaVeiculoReboque3(String transpPlacaVeiculoReboque3) {
		this.transpPlacaVeiculoReboque3 = transpPlacaVeiculoReboque3;
	}

	public String getTranspDescricaoVeiculo() {
		return transpDescricaoVeiculo;
	}

	public void setTranspDescricaoVeiculo(String transpDescricaoVeiculo) {
		this.transpDescricaoVeiculo = transpDescricaoVeiculo;
	}

	public String getTranspUfVeiculo() {
		return transpUfVeiculo;
	}

	public void setTranspUfVeiculo(String transpUfVeiculo) {
		this.transpUfVeiculo = transpUfVeiculo;
	}

	public int getTranspIdMotorista() {
		return transpIdMotorista;
	}

	public void setTranspIdMotorista(int transpIdMotorista) {
		this.transpIdMotorista = transpIdMotorista;
	}

	public String getFrete() {
		return frete;
	}

	public void setFrete(String frete) {
		this.frete = frete;
	}

	public String getDescarga() {
		return descarga;
	}

	public void setDescarga(String descarga) {
		this.descarga = descarga;
	}

	/**
	 * Returns the SQL text with its :id placeholder, not the id last bound.
	 */
	public String getQueryString() {
		return queryString;
	}
  
  
}
