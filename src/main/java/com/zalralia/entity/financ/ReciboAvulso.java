/*
 * Loads one receipt from financ_reciboavulso, keyed by its integer numero, and flattens it into 31
 * data fields. These cover the amount, recipient and payer identity and address text, payment type
 * with cheque, account and card columns, and the payment date. The constructor binds a one-column
 * parameter row named numero to a QueryDataSet on the session database and a per-table schema.
 * setInstance rebinds that row, refreshes, and then either fills every field from the row or
 * leaves all of them cleared through limpar, so a failed lookup never mixes two receipts. The
 * setters change only the in-memory fields.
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
import java.util.Date;

public class ReciboAvulso {
	/**
	 * The placeholder here is :numero, not :id, so the parameter column below is named numero to
	 * match.
	 */
	private final String queryString = "SELECT * FROM financ_reciboavulso WHERE numero = :numero";
	private Database database;
	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * Despite its name, this column carries the receipt number; setInstance binds values by its
	 * column name.
	 */
	private Column columnId = new Column();

	private ParameterRow parameterRow;

	/**
	 * Each data field is filled from exactly one column in setInstance and cleared in limpar; any
	 * field added must be handled in both places.
	 */
	private int numero;
	private BigDecimal valor;
	private int recebedor;
	private String recNome;
	private int munRecebedor;
	private String recUf;
	private String recCnpjCpf;
	private String recIeRg;
	private String recTelefone;
	private int pagador;
	private String pagNome;
	private int munPagador;
	private String pagUf;
	private String pagEndereco;
	private String pagComplemento;
	private String pagBairro;
	private String pagCpfCnpj;
	private String pagTelefone;
	private String referencia;
	private String tipoRp;
	private String numeroCc;
	private int numeroCheque;
	private int bancoId;
	private String agenciaId;
	private String numeroCartao;
	private String dvCartao;
	private Date dataPagamento;
	private String recMunicipio;
	private String pagMunicipio;
	private String recPessoa;
	private String pagPessoa;

	public ReciboAvulso() {
		this.columnId.setColumnName("numero");
		this.columnId.setDataType(4);

		this.parameterRow = new ParameterRow();
		this.parameterRow.setColumns(new Column[] { this.columnId });
		KawSession.getInstance();

		this.database = KawSession.getDatabase();

		this.queryDataSet = new QueryDataSet();
		this.queryDataSet.setMetaDataUpdate(28);
		this.queryDataSet.setTableName("financ_reciboavulso");
		// Picks the literal "padrao" schema when financ_reciboavulso is flagged as a
		// default-schema table, otherwise the schema the session has selected at construction.
		this.queryDataSet.setSchemaName(infokaw.isEsquemaPadrao(
				"financ_reciboavulso") ? "padrao" : KawSession.getSelectedEsquema());
		this.queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// The descriptor captures the current database and parameter row, and setInstance relies
		// on writing into this same parameter row.
		this.queryDataSet.setQuery(new QueryDescriptor(this.database,
				queryString, this.parameterRow, true, 0));
	}

	/**
	 * Exceptions are printed and swallowed, and the caller is not told. If no row matches or a
	 * failure occurs, all fields are reset to their defaults (0 for ints, null otherwise).
	 */
	public void setInstance(int numero) {
		try {
			this.parameterRow.setInt(this.columnId.getColumnName(), numero);

			this.queryDataSet.refresh();
			// A number with no matching row clears the object instead of keeping the previous
			// receipt. For example, setInstance(42) after loading receipt 7, with no row 42,
			// leaves getNumero() returning 0 and getValor() returning null.
			if (this.queryDataSet.getRowCount() == 0) {
				limpar();
				return;
			}

			// Columns are read only after the row-count check, so every read below targets a row
			// that exists in the refreshed result.
			this.numero = queryDataSet.getInt("numero");
			this.valor = queryDataSet.getBigDecimal("valor");
			// Recipient and payer appear both as integer columns (cad_cadastro_*, cad_mun_*) and
			// as text columns such as rec_nome or pag_municipio, and each is kept in its own
			// field.
			this.recebedor = queryDataSet.getInt("cad_cadastro_recebedor");
			this.recNome = queryDataSet.getString("rec_nome");
			this.munRecebedor = queryDataSet.getInt("cad_mun_recebedor");
			this.recUf = queryDataSet.getString("rec_uf");
			this.recCnpjCpf = queryDataSet.getString("rec_cnpj_cpf");
			this.recIeRg = queryDataSet.getString("rec_ie_rg");
			this.recTelefone = queryDataSet.getString("rec_telefone");
			this.pagador = queryDataSet.getInt("cad_cadastro_pagador");
			this.pagNome = queryDataSet.getString("pag_nome");
			this.munPagador = queryDataSet.getInt("cad_mun_pagador");
			this.pagUf = queryDataSet.getString("pag_uf");
			this.pagEndereco = queryDataSet.getString("pag_endereco");
			this.pagComplemento = queryDataSet.getString("pag_complemento");
			this.pagBairro = queryDataSet.getString("pag_bairro");
			this.pagCpfCnpj = queryDataSet.getString("pag_cpf_cnpj");
			this.pagTelefone = queryDataSet.getString("pag_telefone");
			this.referencia = queryDataSet.getString("referencia");
			// The payment-detail columns from tiporp through dvcartao are copied as read, with no
			// check of one against another.
			this.tipoRp = queryDataSet.getString("tiporp");
			this.numeroCc = queryDataSet.getString("numerocc");
			this.numeroCheque = queryDataSet.getInt("numerocheque");
			this.bancoId = queryDataSet.getInt("financ_banco_id");
			this.agenciaId = queryDataSet.getString("agencia_id");
			this.numeroCartao = queryDataSet.getString("numerocartao");
			this.dvCartao = queryDataSet.getString("dvcartao");
			this.dataPagamento = queryDataSet.getDate("data_pagamento");
			this.recMunicipio = queryDataSet.getString("rec_municipio");
			this.pagMunicipio = queryDataSet.getString("pag_municipio");
			this.recPessoa = queryDataSet.getString("rec_pessoa");
			this.pagPessoa = queryDataSet.getString("pag_pessoa");

		} catch (DataSetException e) {
			e.printStackTrace();
			limpar();
		} catch (Exception e) {
			e.printStackTrace();
			limpar();
		}
	}

	/**
	 * Clears only the data fields and leaves the database, data set, parameter row and column
	 * alone, so the object stays ready for the next setInstance.
	 */
	private void limpar() {
		this.numero = this.recebedor = this.munRecebedor = this.pagador = this.munPagador = 0;
		this.numeroCheque = this.bancoId = 0;
		this.valor = null;
		this.dataPagamento = null;
		this.recNome = this.recUf = this.recCnpjCpf = this.recIeRg = this.recTelefone = null;
		this.pagNome = this.pagUf = this.pagEndereco = this.pagComplemento = this.pagBairro = null;
		this.pagCpfCnpj = this.pagTelefone = this.referencia = this.tipoRp = this.numeroCc = null;
		this.agenciaId = this.numeroCartao = this.dvCartao = null;
		this.recMunicipio = this.pagMunicipio = this.recPessoa = this.pagPessoa = null;
	}

	public Database getDatabase() {
		return this.database;
	}

	/**
	 * Replacing the database here does not change the query descriptor, which kept the one taken
	 * from KawSession in the constructor.
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	public QueryDataSet getQueryDataSet() {
		return this.queryDataSet;
	}

	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	public Column getColumnId() {
		return this.columnId;
	}

	public void setColumnId(Column columnId) {
		this.columnId = columnId;
	}

	public ParameterRow getParameterRow() {
		return this.parameterRow;
	}

	/**
	 * setInstance binds the number into whichever row this field holds, while the query descriptor
	 * still refers to the row created in the constructor.
	 */
	public void setParameterRow(ParameterRow parameterRow) {
		this.parameterRow = parameterRow;
	}

	/**
	 * Because limpar sets it, a 0 here can mean the last lookup found nothing or failed.
	 */
	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	/**
	 * After an empty or failed lookup this is null, so code doing arithmetic on the amount has to
	 * allow for that.
	 */
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public int getRecebedor() {
		return recebedor;
	}

	public void setRecebedor(int recebedor) {
		this.recebedor = recebedor;
	}

	public String getRecNome() {
		return recNome;
	}

	public void setRecNome(String recNome) {
		this.recNome = recNome;
	}

	public int getMunRecebedor() {
		return munRecebedor;
	}

	public void setMunRecebedor(int munRecebedor) {
		this.munRecebedor = munRecebedor;
	}

	public String getRecUf() {
		return recUf;
	}

	public void setRecUf(String recUf) {
		this.recUf = recUf;
	}

	public String getRecCnpjCpf() {
		return recCnpjCpf;
	}

	public void setRecCnpjCpf(String recCnpjCpf) {
		this.recCnpjCpf = recCnpjCpf;
	}

	public String getRecIeRg() {
		return recIeRg;
	}

	public void setRecIeRg(String recIeRg) {
		this.recIeRg = recIeRg;
	}

	public String getRecTelefone() {
		return recTelefone;
	}

	public void setRecTelefone(String recTelefone) {
		this.recTelefone = recTelefone;
	}

	public int getPagador() {
		return pagador;
	}

	public void setPagador(int pagador) {
		this.pagador = pagador;
	}

	public String getPagNome() {
		return pagNome;
	}

	public void setPagNome(String pagNome) {
		this.pagNome = pagNome;
	}

	public int getMunPagador() {
		return munPagador;
	}

	public void setMunPagador(int munPagador) {
		this.munPagador = munPagador;
	}

	public String getPagUf() {
		return pagUf;
	}

	public void setPagUf(String pagUf) {
		this.pagUf = pagUf;
	}

	public String getPagEndereco() {
		return pagEndereco;
	}

	public void setPagEndereco(String pagEndereco) {
		this.pagEndereco = pagEndereco;
	}

	public String getPagComplemento() {
		return pagComplemento;
	}

	public void setPagComplemento(String pagComplemento) {
		this.pagComplemento = pagComplemento;
	}

	public String getPagBairro() {
		return pagBairro;
	}

	public void setPagBairro(String pagBairro) {
		this.pagBairro = pagBairro;
	}

	public String getPagCpfCnpj() {
		return pagCpfCnpj;
	}

	public void setPagCpfCnpj(String pagCpfCnpj) {
		this.pagCpfCnpj = pagCpfCnpj;
	}

	public String getPagTelefone() {
		return pagTelefone;
	}

	public void setPagTelefone(String pagTelefone) {
		this.pagTelefone = pagTelefone;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getTipoRp() {
		return tipoRp;
	}

	public void setTipoRp(String tipoRp) {
		this.tipoRp = tipoRp;
	}

	public String getNumeroCc() {
		return numeroCc;
	}

	public void setNumeroCc(String numeroCc) {
		this.numeroCc = numeroCc;
	}

	public int getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(int numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public int getBancoId() {
		return bancoId;
	}

	public void setBancoId(int bancoId) {
		this.bancoId = bancoId;
	}

	public String getAgenciaId() {
		return agenciaId;
	}

	public void setAgenciaId(String agenciaId) {
		this.agenciaId = agenciaId;
	}

	public String getNumeroCartao() {
		return numeroCartao;
	}

	public void setNumeroCartao(String numeroCartao) {
		this.numeroCartao = numeroCartao;
	}

	public String getDvCartao() {
		return dvCartao;
	}

	public void setDvCartao(String dvCartao) {
		this.dvCartao = dvCartao;
	}

	public Date getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(Date dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getRecMunicipio() {
		return recMunicipio;
	}

	public void setRecMunicipio(String recMunicipio) {
		this.recMunicipio = recMunicipio;
	}

	public String getPagMunicipio() {
		return pagMunicipio;
	}

	public void setPagMunicipio(String pagMunicipio) {
		this.pagMunicipio = pagMunicipio;
	}

	public String getRecPessoa() {
		return recPessoa;
	}

	public void setRecPessoa(String recPessoa) {
		this.recPessoa = recPessoa;
	}

	public String getPagPessoa() {
		return pagPessoa;
	}

	public void setPagPessoa(String pagPessoa) {
		this.pagPessoa = pagPessoa;
	}

	/**
	 * Returns the fixed select text; the number is supplied through the parameter row, not by
	 * editing this string.
	 */
	public String getQueryString() {
		return queryString;
	}
}
