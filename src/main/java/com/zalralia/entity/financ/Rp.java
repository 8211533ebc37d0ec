/*
 * Loads one row of the financ_rp table, chosen by its id, into typed fields that callers read
 * through getters. The constructor binds a one-column parameter row to a QueryDataSet whose SQL
 * has an :id placeholder, and it picks the schema for the table. setInstance puts an id into that
 * parameter row, re-runs the query and copies each column of the current row into a field. Callers
 * must construct the object and call setInstance before reading the getters; until then the int
 * fields are 0 and the object fields are null.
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

public class Rp {

	/**
	 * The :id placeholder is bound by name to the one column in parameterRow, so that column must
	 * keep the name "id" for the binding to match.
	 */
	private final String queryString = "SELECT * FROM financ_rp WHERE "
			+ "id = :id";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();

	private Column columnId = new Column();
	private ParameterRow parameterRow;

	/**
	 * These fields are plain copies of one row's columns, filled only by setInstance; nothing here
	 * reads them back into the dataset.
	 */
	private int id;
	private String natureza;
	private int cadastroId;
	private int fatura;
	private int parcela;
	private String nossoNumero;
	private int filialId;
	private Date emissao;
	private Date vcto;
	private Date prorrogacao;
	private Date dataRef;
	private String docto;
	private int portadorId;
	private int tipoCobrancaId;
	private String statusReg;
	private String moedaId;
	private BigDecimal valorTotal;
	private BigDecimal valorSaldo;
	private BigDecimal valorJurosMora;
	private BigDecimal valorDesconto;
	private BigDecimal valorAcrescimo;
	private String numeroBoleto;
	private BigDecimal perAcrescimo;
	private BigDecimal perJurosMora;
	private BigDecimal perMulta;
	private int vendedorId;
	private BigDecimal carencia;
	private BigDecimal desconto;
	private Date descAte;
	private BigDecimal descValor;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;

	public Rp() {
		// indica o nome da coluna
		columnId.setColumnName("id");
		// indica o tipo da coluna (inteiro)
		columnId.setDataType(4);

		parameterRow = new ParameterRow();
		parameterRow.setColumns(new Column[] { columnId });

		// The returned instance is not kept; the database comes from the static getDatabase call
		// that follows it.
		KawSession.getInstance();
		database = KawSession.getDatabase();
		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("financ_rp");
		// The schema is "padrao" when infokaw.isEsquemaPadrao reports that for financ_rp;
		// otherwise it is whatever schema the session has selected when the object is built, so a
		// later change of schema does not affect this instance.
		queryDataSet
				.setSchemaName(infokaw.isEsquemaPadrao("financ_rp") ? "padrao"
						: KawSession.getSelectedEsquema());
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor is given parameterRow itself, so each later setInt on that same row
		// changes the id the query uses on the next refresh.
		queryDataSet.setQuery(
				new QueryDescriptor(database, queryString, parameterRow, true,
						0));
	}

	/**
	 * Fetches one row and copies it into the fields. For example, setInstance(42) sets the "id"
	 * parameter to 42, refreshes the dataset so it holds the rows where id = 42, then reads the
	 * current row's columns; a second call with another id overwrites every field again.
	 */
	public void setInstance(int id) {

		try {

			parameterRow.setInt(columnId.getColumnName(), id);
			queryDataSet.refresh();
			// An empty result is reported before any field is touched, so the fields keep the
			// values from the previous successful load. With id 42 the message reads "financ_rp
			// sem registro para id 42".
			if (queryDataSet.getRowCount() == 0) {
				throw new IllegalStateException("financ_rp sem registro para id " + id);
			}
			// Each value is read by its database column name, which often differs from the field
			// name, for example cad_cadastro_id into cadastroId and cad_filial_id into filialId.
			this.id = queryDataSet.getInt("id");
			this.natureza = queryDataSet.getString("natureza");
			this.cadastroId = queryDataSet.getInt("cad_cadastro_id");
			this.fatura = queryDataSet.getInt("fatura");
			this.parcela = queryDataSet.getInt("parcela");
			this.nossoNumero = queryDataSet.getString("nossonumero");
			this.filialId = queryDataSet.getInt("cad_filial_id");
			this.emissao = queryDataSet.getDate("emissao");
			this.vcto = queryDataSet.getDate("vcto");
			this.prorrogacao = queryDataSet.getDate("prorrogacao");
			this.dataRef = queryDataSet.getDate("dataref");
			this.docto = queryDataSet.getString("docto");
			this.portadorId = queryDataSet.getInt("portador_id");
			this.tipoCobrancaId = queryDataSet.getInt("tipocobranca_id");
			this.statusReg = queryDataSet.getString("status_reg");
			this.moedaId = queryDataSet.getString("moeda_id");
			this.valorTotal = queryDataSet.getBigDecimal("valor_total");
			this.valorSaldo = queryDataSet.getBigDecimal("valor_saldo");
			this.valorJurosMora = queryDataSet.getBigDecimal("valor_jurosmora");
			this.valorDesconto = queryDataSet.getBigDecimal("valor_desconto");
			this.valorAcrescimo = queryDataSet.getBigDecimal("valor_acrescimo");
			this.numeroBoleto = queryDataSet.getString("numeroboleto");
			this.perJurosMora = queryDataSet.getBigDecimal("per_jurosmora");
			this.perAcrescimo = queryDataSet.getBigDecimal("per_acrescimo");
			this.perMulta = queryDataSet.getBigDecimal("per_multa");
			this.vendedorId = queryDataSet.getInt("vendedor_id");
			this.carencia = queryDataSet.getBigDecimal("carencia");
			this.desconto = queryDataSet.getBigDecimal("desconto");
			this.descAte = queryDataSet.getDate("desc_ate");
			this.descValor = queryDataSet.getBigDecimal("desc_valor");
			this.dataAlteracao = queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = queryDataSet.getDate("datainclusao");
			this.horaInclusao = queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");

		} catch (DataSetException e) {
			// Errors are printed and thrown on to the caller. Fields assigned before the
			// failure hold the new row's values, and the rest keep their earlier values.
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
	 * The query descriptor built in the constructor keeps the database it was given; assigning
	 * here changes only what getDatabase returns.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/**
	 * setInstance refreshes and reads whichever dataset this field holds, so a replacement must
	 * carry a query with an id parameter and the same column names.
	 */
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return columnId;
	}

	/**
	 * setInstance looks up the parameter name through this column, so a replacement must still be
	 * named "id" to match the parameter row.
	 */
	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return parameterRow;
	}

	/**
	 * setInstance writes the id into the row held here, while the query keeps the row passed to
	 * its descriptor, so only that row affects which record is fetched.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	public int getId() {
		return id;
	}

	/**
	 * This setter, like the other field setters, changes only the value held in this object; no
	 * method in the class writes it to the table.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public int getCadastroId() {
		return cadastroId;
	}

	public void setCadastroId(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	public int getFatura() {
		return fatura;
	}

	public void setFatura(int fatura) {
		this.fatura = fatura;
	}

	public int getParcela() {
		return parcela;
	}

	public void setParcela(int parcela) {
		this.parcela = parcela;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public int getFilialId() {
		return filialId;
	}

	public void setFilialId(int filialId) {
		this.filialId = filialId;
	}

	public Date getEmissao() {
		return emissao;
	}

	public void setEmissao(Date emissao) {
		this.emissao = emissao;
	}

	public Date getVcto() {
		return vcto;
	}

	public void setVcto(Date vcto) {
		this.vcto = vcto;
	}

	public Date getProrrogacao() {
		return prorrogacao;
	}

	public void setProrrogacao(Date prorrogacao) {
		this.prorrogacao = prorrogacao;
	}

	public Date getDataRef() {
		return dataRef;
	}

	public void setDataRef(Date dataRef) {
		this.dataRef = dataRef;
	}

	public String getDocto() {
		return docto;
	}

	public void setDocto(String docto) {
		this.docto = docto;
	}

	public int getPortadorId() {
		return portadorId;
	}

	public void setPortadorId(int portadorId) {
		this.portadorId = portadorId;
	}

	public int getTipoCobrancaId() {
		return tipoCobrancaId;
	}

	public void setTipoCobrancaId(int tipoCobrancaId) {
		this.tipoCobrancaId = tipoCobrancaId;
	}

	public String getStatusReg() {
		return statusReg;
	}

	public void setStatusReg(String statusReg) {
		this.statusReg = statusReg;
	}

	public String getMoedaId() {
		return moedaId;
	}

	public void setMoedaId(String moedaId) {
		this.moedaId = moedaId;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getValorSaldo() {
		return valorSaldo;
	}

	public void setValorSaldo(BigDecimal valorSaldo) {
		this.valorSaldo = valorSaldo;
	}

	public BigDecimal getValorJurosMora() {
		return valorJurosMora;
	}

	public void setValorJurosMora(BigDecimal valorJurosMora) {
		this.valorJurosMora = valorJurosMora;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	public String getNumeroBoleto() {
		return numeroBoleto;
	}

	public void setNumeroBoleto(String numeroBoleto) {
		this.numeroBoleto = numeroBoleto;
	}

	public BigDecimal getPerAcrescimo() {
		return perAcrescimo;
	}

	public void setPerAcrescimo(BigDecimal perAcrescimo) {
		this.perAcrescimo = perAcrescimo;
	}

	public BigDecimal getPerJurosMora() {
		return perJurosMora;
	}

	public void setPerJurosMora(BigDecimal perJurosMora) {
		this.perJurosMora = perJurosMora;
	}

	public BigDecimal getPerMulta() {
		return perMulta;
	}

	public void setPerMulta(BigDecimal perMulta) {
		this.perMulta = perMulta;
	}

	public int getVendedorId() {
		return vendedorId;
	}

	public void setVendedorId(int vendedorId) {
		this.vendedorId = vendedorId;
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

	public Date getDescAte() {
		return descAte;
	}

	public void setDescAte(Date descAte) {
		this.descAte = descAte;
	}

	public BigDecimal getDescValor() {
		return descValor;
	}

	public void setDescValor(BigDecimal descValor) {
		this.descValor = descValor;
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
	 * Returns the SQL text with the :id placeholder still unbound.
	 */
	public String getQueryString() {
		return queryString;
	}

}
