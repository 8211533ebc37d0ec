package com.zalralia.entity.ef;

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

/**
 * Holds one row of ef_cartacorrecao. The row is fetched by id through a parameterized query and
 * copied into plain fields, including the sender data, the referenced invoice and the XML texts
 * stored with it.
 */
public class CartaCorrecao {

	private final String queryString = "SELECT * FROM ef_cartacorrecao WHERE id = :id";

	private Database database;

	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();

	private ParameterRow parameterRow;
	
	
	private int id;
	private Date  dataEmissao;
	private int cadastroId;
	private String razaoSocial;
	private String fantasia;
	private String endereco;
	private String numero;
	private String complemento;
	private String bairro;
	private String cep;
	private int municipioId;
	private String municipio;
	private String uf;
	private int nfNumero;
	private String serieId;
	private Date emissao;
	private int filialId;
	private int seqEvento;
	private int  cStatus;
	private String status;
	private String xmlAssinado;
	private String xmlRetorno;
	private String xmlDistribuicao;
	private String ambiente;
	private String protocolo;
	private String log;	
	private Date nossaEmissao;
	
	private Date dataAlteracao ;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao ;
	private Time horaInclusao ;
	private String usuarioInclusao;

	public CartaCorrecao() {
		
		// Must match the :id placeholder in queryString, since setInstance binds the value by this
		// name.
		columnId.setColumnName("id");
		columnId.setDataType(4);

		// The descriptor below is given this row, so it has to be built first.
		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });
		

		// The returned instance is dropped; only the static database is kept.
		KawSession.getInstance();
		this.database = KawSession.getDatabase();
		
		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("ef_cartacorrecao");

		// Uses "padrao" when infokaw.isEsquemaPadrao reports ef_cartacorrecao, otherwise the
		// session's selected schema.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("ef_cartacorrecao") ? "padrao"
				: KawSession.getSelectedEsquema());
		
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
		// Built last so it captures the parameter row and database as they are now; later setter
		// calls do not reach it.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
		
	
		
	}

	/**
	 * Binds id, refreshes and copies the current row into the fields. Exceptions are printed and
	 * rethrown unchecked, so the caller can tell a failed load from a good one.
	 */
	public void setInstance(int id) {
		
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), id);
			queryDataSet.refresh();
			
			// Reads run in this order. If one throws, the catch ends the copy, so the fields below
			// it keep their previous values.
			this.id          = queryDataSet.getInt("id");	
			this.dataEmissao = queryDataSet.getDate("dataemissao");	
			// Field names differ from column names here: cad_cadastro_id fills cadastroId and the
			// cadastro_ prefix is dropped for the address fields.
			this.cadastroId  = queryDataSet.getInt("cad_cadastro_id");
			this.razaoSocial = queryDataSet.getString("cadastro_razaosocial");
			this.fantasia = queryDataSet.getString("cadastro_fantasia");  
			this.endereco = queryDataSet.getString("cadastro_endereco");
			this.numero = queryDataSet.getString("cadastro_numero");  
			this.complemento = queryDataSet.getString("cadastro_complemento");
			this.bairro = queryDataSet.getString("cadastro_bairro");  
			this.cep = queryDataSet.getString("cadastro_cep");
			// cadastro_mun_id fills municipioId, while cadastro_municipio holds the name as text.
			this.municipioId = queryDataSet.getInt("cadastro_mun_id");  
			this.municipio = queryDataSet.getString("cadastro_municipio");
			this.uf = queryDataSet.getString("cadastro_uf");  
			// The sua prefix is dropped: suanfnumero, suaserie_id and suaemissao fill nfNumero,
			// serieId and emissao.
			this.nfNumero = queryDataSet.getInt("suanfnumero");
			this.serieId = queryDataSet.getString("suaserie_id");  
			this.emissao = queryDataSet.getDate("suaemissao");	
			// cad_filial_id fills filialId.
			this.filialId = queryDataSet.getInt("cad_filial_id");
			this.seqEvento = queryDataSet.getInt("seqevento"); 
			this.cStatus = queryDataSet.getInt("cstatus"); 
			this.status = queryDataSet.getString("status"); 	
			this.xmlAssinado = queryDataSet.getString("xmlassinado");
			this.xmlRetorno = queryDataSet.getString("xmlretorno");
			this.xmlDistribuicao = queryDataSet.getString("xmldistribuicao");
			this.ambiente = queryDataSet.getString("ambiente");
			// Goes through the setter, which only assigns, so this has the same effect as the
			// direct assignments around it.
			this.setLog(queryDataSet.getString("log"));
			this.protocolo = queryDataSet.getString("protocolo");
			// nossaemissao is a separate column from suaemissao and dataemissao; the three dates
			// are kept apart.
			this.setNossaEmissao(queryDataSet.getDate("nossaemissao"));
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
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}


	public Database getDatabase() {
		return database;
	}

	/**
	 * The query descriptor still holds the database given at construction; setting it here does
	 * not change where the query runs.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}


	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads this dataset, so a replacement must come with its own query
	 * and parameter row.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}
	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance takes the parameter name from this column; it must match the :id placeholder.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance writes the id into this row, but the query descriptor keeps the row given at
	 * construction.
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
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the dataEmissao
	 */
	public Date getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * @param dataEmissao the dataEmissao to set
	 */
	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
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
	 * @return the razaoSocial
	 */
	public String getRazaoSocial() {
		return razaoSocial;
	}

	/**
	 * @param razaoSocial the razaoSocial to set
	 */
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	/**
	 * @return the fantasia
	 */
	public String getFantasia() {
		return fantasia;
	}

	/**
	 * @param fantasia the fantasia to set
	 */
	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}

	/**
	 * @return the endereco
	 */
	public String getEndereco() {
		return endereco;
	}

	/**
	 * @param endereco the endereco to set
	 */
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	/**
	 * @return the numero
	 */
	public String getNumero() {
		return numero;
	}

	/**
	 * @param numero the numero to set
	 */
	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * @return the complemento
	 */
	public String getComplemento() {
		return complemento;
	}

	/**
	 * @param complemento the complemento to set
	 */
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	/**
	 * @return the bairro
	 */
	public String getBairro() {
		return bairro;
	}

	/**
	 * @param bairro the bairro to set
	 */
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	/**
	 * @return the cep
	 */
	public String getCep() {
		return cep;
	}

	/**
	 * @param cep the cep to set
	 */
	public void setCep(String cep) {
		this.cep = cep;
	}

	/**
	 * @return the municipioId
	 */
	public int getMunicipioId() {
		return municipioId;
	}

	/**
	 * @param municipioId the municipioId to set
	 */
	public void setMunicipioId(int municipioId) {
		this.municipioId = municipioId;
	}

	/**
	 * @return the municipio
	 */
	public String getMunicipio() {
		return municipio;
	}

	/**
	 * @param municipio the municipio to set
	 */
	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	/**
	 * @return the uf
	 */
	public String getUf() {
		return uf;
	}

	/**
	 * @param uf the uf to set
	 */
	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * @return the nfNumero
	 */
	public int getNfNumero() {
		return nfNumero;
	}

	/**
	 * @param nfNumero the nfNumero to set
	 */
	public void setNfNumero(int nfNumero) {
		this.nfNumero = nfNumero;
	}

	/**
	 * @return the serieId
	 */
	public String getSerieId() {
		return serieId;
	}

	/**
	 * @param serieId the serieId to set
	 */
	public void setSerieId(String serieId) {
		this.serieId = serieId;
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
	 * @return the seqEvento
	 */
	public int getSeqEvento() {
		return seqEvento;
	}

	/**
	 * @param seqEvento the seqEvento to set
	 */
	public void setSeqEvento(int seqEvento) {
		this.seqEvento = seqEvento;
	}

	/**
	 * @return the cStatus
	 */
	public int getcStatus() {
		return cStatus;
	}

	/**
	 * @param cStatus the cStatus to set
	 */
	public void setcStatus(int cStatus) {
		this.cStatus = cStatus;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the xmlAssinado
	 */
	public String getXmlAssinado() {
		return xmlAssinado;
	}

	/**
	 * @param xmlAssinado the xmlAssinado to set
	 */
	public void setXmlAssinado(String xmlAssinado) {
		this.xmlAssinado = xmlAssinado;
	}

	/**
	 * @return the xmlRetorno
	 */
	public String getXmlRetorno() {
		return xmlRetorno;
	}

	/**
	 * @param xmlRetorno the xmlRetorno to set
	 */
	public void setXmlRetorno(String xmlRetorno) {
		this.xmlRetorno = xmlRetorno;
	}

	/**
	 * @return the xmlDistribuicao
	 */
	public String getXmlDistribuicao() {
		return xmlDistribuicao;
	}

	/**
	 * @param xmlDistribuicao the xmlDistribuicao to set
	 */
	public void setXmlDistribuicao(String xmlDistribuicao) {
		this.xmlDistribuicao = xmlDistribuicao;
	}

	/**
	 * @return the ambiente
	 */
	public String getAmbiente() {
		return ambiente;
	}

	/**
	 * @param ambiente the ambiente to set
	 */
	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}

	/**
	 * @return the protocolo
	 */
	public String getProtocolo() {
		return protocolo;
	}

	/**
	 * @param protocolo the protocolo to set
	 */
	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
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

	public String getQueryString() {
		return queryString;
	}

	/**
	 * @return the log
	 */
	public String getLog() {
		return log;
	}

	/**
	 * @param log the log to set
	 */
	public void setLog(String log) {
		this.log = log;
	}

	/**
	 * @return the nossaEmissao
	 */
	public Date getNossaEmissao() {
		return nossaEmissao;
	}

	/**
	 * @param nossaEmissao the nossaEmissao to set
	 */
	public void setNossaEmissao(Date nossaEmissao) {
		this.nossaEmissao = nossaEmissao;
	}
	
	
}
