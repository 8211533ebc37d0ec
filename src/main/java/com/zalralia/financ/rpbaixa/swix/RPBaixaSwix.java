/*
 * Form-level holder that creates one instance of each helper object when it is constructed. These
 * are the Parameters, Diretiva, Filial, ContaCorrente, Banco, Agencia, Cidade, Transacao, an empty
 * selection QueryDataSet and an RpBaixaBCHPDView bound to this form. It also loads the default
 * values, and the getters hand out these same instances so collaborators share them.
 * calculaValorLiquido recomputes the bruto and líquido amounts on the current row of a given
 * dataset.
 */
package com.zalralia.financ.rpbaixa.swix;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.defaults.Diretiva;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Transacao;
import com.zalralia.entity.financ.Agencia;
import com.zalralia.entity.financ.Banco;
import com.zalralia.entity.financ.ContaCorrente;
import com.zalralia.financ.ccmovto.view.RpBaixaBCHPDView;
import com.zalralia.form.swix.FormSwix;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Properties;

public class RPBaixaSwix extends FormSwix {

	private QueryDataSet qdsSelecao;

	private Diretiva diretiva;
	private Parameters parameters;
	private Filial filial;
	private ContaCorrente contaCorrente;
	private Banco banco;
	private Agencia agencia;
	private Cidade cidade;
	private RpBaixaBCHPDView rpBaixaBCHPDView;
	/**
	 * Starts false and changes only through setChpdSelecionado.
	 */
	private boolean chpdSelecionado = false;
	private Transacao transacao;
	private String xml;

	/**
	 * Stays null if loading the defaults throws IOException, because the exception is only
	 * printed.
	 */
	private Properties defaultValues;

	public RPBaixaSwix(String xml) {
		super(xml);
		this.xml = xml;

		parameters = new Parameters();
		parameters.setInstance();

		diretiva = new Diretiva();
		filial = new Filial();
		qdsSelecao = new QueryDataSet();
		contaCorrente = new ContaCorrente();
		banco = new Banco();
		agencia = new Agencia();
		cidade = new Cidade();
		transacao = new Transacao();
		// The view receives this object before defaultValues is assigned, so during its own
		// construction getDefaultValues still returns null.
		rpBaixaBCHPDView = new RpBaixaBCHPDView(this);
		try {
			defaultValues = infokaw.getDefaultValue();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Parameters getParameters() {
		return parameters;
	}

	public Diretiva getDiretiva() {
		return diretiva;
	}

	public QueryDataSet getQdsSelecao() {
		return qdsSelecao;
	}

	public void setQdsSelecao(QueryDataSet qdsSelecao) {
		this.qdsSelecao = qdsSelecao;
	}

	public Filial getFilial() {
		return filial;
	}

	public ContaCorrente getContaCorrente() {
		return contaCorrente;
	}

	/**
	 * Each amount is scaled to cents as a double. Bruto is pago minus troco, and líquido is bruto
	 * minus juros and despesa, plus desconto and devolução. Troco, bruto and líquido are written
	 * back divided by 100, and the row is posted. For example, pago 100.00, troco 10.00, juros
	 * 2.00, despesa 1.00, desconto 5.00 and devolução 0 give bruto 9000 cents, or 90.00, and
	 * líquido 9000 − 300 + 500 = 9200 cents, or 92.00.
	 */
	public void calculaValorLiquido(DataSet dataSet) {
		double vlFinal = dataSet.getBigDecimal("totalDebitoSelected")
				.movePointRight(2).doubleValue();
		double vlPago = dataSet.getBigDecimal("valorpago").movePointRight(2)
				.doubleValue();
		double vlTroco = dataSet.getBigDecimal("valortroco")
				.movePointRight(2).doubleValue();
		double vlBruto = dataSet.getBigDecimal("valorbruto")
				.movePointRight(2).doubleValue();
		double vlJuros = dataSet.getBigDecimal("valorjuros")
				.movePointRight(2).doubleValue();
		double vlDesconto = dataSet.getBigDecimal("valordesconto")
				.movePointRight(2).doubleValue();
		double vlDespesa = dataSet.getBigDecimal("valordespesa")
				.movePointRight(2).doubleValue();
		double vlDevolucao = dataSet.getBigDecimal("valordevolucao")
				.movePointRight(2).doubleValue();
		double vlLiquido = dataSet.getBigDecimal("valorliquido")
				.movePointRight(2).doubleValue();

		vlLiquido = (-1) * (vlJuros + vlDespesa) + (vlDesconto + vlDevolucao);
		vlBruto = vlPago - vlTroco;
		vlLiquido = vlBruto - (vlJuros + vlDespesa)
				+ (vlDesconto + vlDevolucao);

		// Troco is written back with the value that was read.
		dataSet.setBigDecimal("valortroco", BigDecimal.valueOf(vlTroco / 100));
		dataSet.setBigDecimal("valorbruto", BigDecimal.valueOf(vlBruto / 100));
		dataSet.setBigDecimal("valorliquido", BigDecimal.valueOf(vlLiquido / 100));
		// Posts the row so that the three written columns are committed to the dataset.
		dataSet.post();
	}

	public Banco getBanco() {
		return banco;
	}

	public Agencia getAgencia() {
		return agencia;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public Transacao getTransacao() {
		return transacao;
	}

	public void setTransacao(Transacao transacao) {
		this.transacao = transacao;
	}

	public RpBaixaBCHPDView getRpBaixaBCHPDView() {
		return rpBaixaBCHPDView;
	}

	public boolean isChpdSelecionado() {
		return chpdSelecionado;
	}

	public void setChpdSelecionado(boolean chpdSelecionado) {
		this.chpdSelecionado = chpdSelecionado;
	}

	public String getXml() {
		return xml;
	}

	public Properties getDefaultValues() {
		return defaultValues;
	}

}
