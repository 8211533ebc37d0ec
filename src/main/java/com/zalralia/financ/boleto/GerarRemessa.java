/*
 * Builds a bank remittance file from the rows of a QueryDataSet supplied by the caller. The file
 * holds a header record, then one transaction record for each row flagged for slip emission, then
 * a trailer, and every record carries the next number of a running sequence. The caller must set
 * the bank account and the dataset before calling gerarArquivoRemessa, because the header reads
 * account fields and also reads the branch and bank tag from the row the cursor is on. The branch
 * and customer objects are created once and reloaded with setInstance for each row, and the
 * private helpers fill payer, title and slip objects from whichever dataset row is current.
 */
package com.zalralia.financ.boleto;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.financ.Res;
import com.zalralia.financ.ResIndex;
import com.zalralia.financ.boleto.remessa.BcoBrasil_400;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.Date;

import org.jrimum.bopepo.Boleto;
import org.jrimum.domkee.comum.pessoa.endereco.CEP;
import org.jrimum.domkee.comum.pessoa.endereco.Endereco;
import org.jrimum.domkee.comum.pessoa.endereco.UnidadeFederativa;
import org.jrimum.domkee.financeiro.banco.febraban.Cedente;
import org.jrimum.domkee.financeiro.banco.febraban.ContaBancaria;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeTitulo;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;
import org.jrimum.texgit.Record;

public class GerarRemessa {

	private Parameters parametro = new Parameters();
	private Boleto boleto;
	private Filial filial;
	private Cedente cedente;
	private Sacado sacado;
	private ContaBancaria contaBancaria;
	private Titulo titulo;
	/**
	 * Running record counter shared by the header, the transactions and the trailer; nothing here
	 * resets it, so a second call on the same instance continues numbering from where the previous
	 * file ended.
	 */
	private int numeroSequencial;
	/**
	 * The loop in gerarArquivoRemessa moves this cursor, so every helper that reads it sees
	 * whichever row is current.
	 */
	private QueryDataSet queryDataSet;
	private Cadastro cadastro;

	public GerarRemessa() {
		parametro.getInstance();
		this.numeroSequencial = 0;
		this.filial = new Filial();
		this.cadastro = new Cadastro();
	}

	/**
	 * Any exception inside the try block is printed and shown through infokaw.mensException
	 * instead of leaving the method, so a missing account or dataset, a bad row or a failed write
	 * ends generation with a message and no success notice.
	 */
	public void gerarArquivoRemessa() throws MalformedURLException, IOException, NumberFormatException {
		try {
			// Read before the loop starts, so the row the caller left the cursor on decides which
			// branch supplies the header name and the inscription used in every transaction.
			this.filial.setInstance(queryDataSet.getInt("cad_filial_id"));

			// Only one tag is handled; a row with any other tag falls through the switch, and then
			// no file is written and no message is shown.
			switch (this.queryDataSet.getString("tagbanco")) {
			case "BANCO_DO_BRASIL":

				BcoBrasil_400 remessa = new BcoBrasil_400();
				Record header = remessa.getHeader(remessa.getFF());
				header.setValue("Filler", "");
				// Agency code zero-padded to four digits, then its check digit, then the account
				// number right-aligned in eight characters with spaces, then the account digit;
				// agency 123 with digit 4 and account 56789 with digit 0 give "01234   567890".
				header.setValue("CodigoEmpresa",
						String.format("%04d", this.contaBancaria.getAgencia().getCodigo())
								+ this.contaBancaria.getAgencia().getDigitoVerificador()
								+ String.format("%8d", this.contaBancaria.getNumeroDaConta().getCodigoDaConta())
								+ this.contaBancaria.getNumeroDaConta().getDigitoDaConta());
				header.setValue("NumeroConvenio", "000000");
				header.setValue("NomeEmpresa", this.filial.getRazaoSocial().trim());
				header.setValue("DataGravacao", infokaw.DatetoString(new Date(), "ddMMyy"));
				// Taken from the clock, so two files generated within the same second get the same
				// value.
				header.setValue("NumeroSequencialRemessa", infokaw.DatetoString(new Date(), "HHmmss"));
				// Pre-increment makes the header record 000001 on a fresh instance.
				header.setValue("NumeroSequencialRegistro", String.format("%06d", ++this.numeroSequencial));
				remessa.getFF().addRecord(header);

				// Walks every row, but rows whose emitirbl flag is false add no record and use no
				// sequence number.
				for (int i = 0; i < this.queryDataSet.getRowCount(); i++) {
					this.queryDataSet.goToRow(i);

					if (this.queryDataSet.getBoolean("emitirbl")) {
						this.cadastro.setInstance(queryDataSet.getInt("cad_cadastro_id"));
						Cidade cidadeSacado = new Cidade();
						cidadeSacado.setInstance(this.cadastro.getCobrancaMunicipioId());

						Record transacao = remessa.getTransacaoTitulo(remessa.getFF());
						// Adicionando os valores ao Record
						transacao.setValue("InscricaoEmpresa",
								this.filial.getPessoa().equalsIgnoreCase("Fisica") ? "01" : "02");
						transacao.setValue("NumeroInscricao", infokaw.limpaString(this.filial.getInscricaoFederal()));
						System.out.println("" + this.queryDataSet.getInt("agenciaid"));
						// Uses the first three characters of the agency id's decimal text; an id
						// with fewer than three digits makes substring throw, which aborts the
						// whole file through the catch.
						transacao.setValue("Agencia",
								("" + this.queryDataSet.getInt("agenciaid")).substring(0, 3));
						transacao.setValue("DigitoAgencia",
								("" + this.queryDataSet.getInt("agenciaid")).substring(4, 4));
						transacao.setValue("Conta", this.queryDataSet.getInt("numeroconta"));
						transacao.setValue("DigitoConta", this.queryDataSet.getInt("digitoverificador"));
						transacao.setValue("NumeroConvenio", this.queryDataSet.getString("convenio"));
						// Customer id in five digits, a dash, the invoice in ten digits and the
						// installment in two, then a space and the document; customer 42, invoice
						// 1234, installment 3 and document "NF1" give "00042-000000123403 NF1".
						transacao.setValue("UsoEmpresa",
								String.format("%05d", this.queryDataSet.getInt("cad_cadastro_id")) + "-"
										+ String.format("%010d", this.queryDataSet.getInt("fatura"))
										+ String.format("%02d", this.queryDataSet.getInt("parcela")) + " "
										+ this.queryDataSet.getString("docto"));
						// Trimmed agreement code followed by the invoice in ten digits; agreement
						// "1234567" and invoice 89 give "12345670000000089".
						transacao.setValue("NossoNumero",
								 this.queryDataSet.getString("convenio").trim() +
										String.format("%010d", this.queryDataSet.getInt("fatura")));
						transacao.setValue("NossoNumero",
								 this.queryDataSet.getString("convenio").trim() +
										String.format("%010d", this.queryDataSet.getInt("fatura")));
						transacao.setValue("NumeroPrestacao",
								 String.format("%02d", this.queryDataSet.getInt("parcela")));
						transacao.setValue("GrupoValor", "00");
						transacao.setValue("IndicativoMensagem", " ");
						transacao.setValue("VariacaoCarteira", this.queryDataSet.getString("variacao"));
						transacao.setValue("ContaCaucao", "0");
						transacao.setValue("CodigoResponsabilidade", "00000");
						transacao.setValue("DigitoResponsabilidade", "0");
						transacao.setValue("NumeroBordero", "000000");
						transacao.setValue("TipoCobranca", "");
						transacao.setValue("Carteira", queryDataSet.getString("carteira"));
						// Invoice in eight digits plus installment in two; invoice 1234 and
						// installment 3 give "0000123403", and an invoice longer than eight digits
						// makes the field longer.
						transacao.setValue("SeuNumero", String.format("%08d",
								this.queryDataSet.getInt("fatura"))+String.format("%02d",
										this.queryDataSet.getInt("parcela")));
						transacao.setValue("Vencimento", infokaw.DatetoString(this.queryDataSet.getDate("vcto"),"ddMMyy"));
						transacao.setValue("ValorTitulo", this.queryDataSet.getBigDecimal("valor_total"));
						
						transacao.setValue("DigitoAgenciaCobradora", " ");
						transacao.setValue("EspecieTitulo", "01");
						transacao.setValue("Aceite", "N");
						transacao.setValue("DataEmissao", this.queryDataSet.getDate("emissao"));
						transacao.setValue("PrimeiraInstrucao", "00");
						transacao.setValue("SegundaInstrucao", "00");
						// Percentage of the total; 2.00 percent of 150.00 gives 300.0000 / 100 =
						// 3.0000, and division by 100 always terminates, so divide cannot throw
						// here.
						transacao.setValue("ValorJuros", this.queryDataSet.getBigDecimal("per_jurosmora")
								.multiply(this.queryDataSet.getBigDecimal("valor_total")).divide(new BigDecimal(100)));
						transacao.setValue("DataDesconto", infokaw.DatetoString(this.queryDataSet.getDate("desc_ate"),"ddMMyy"));
						transacao.setValue("ValorDesconto", this.queryDataSet.getBigDecimal("desc_valor"));
						transacao.setValue("ValorIOF", new BigDecimal(0));
						transacao.setValue("ValorAbatimento", new BigDecimal(0));
						// A case-insensitive "Fisica" gives "01" and any other value gives "02",
						// the same rule as InscricaoEmpresa; DocumentoSacado below picks the CPF
						// or the federal registration by that same test.
						transacao.setValue("TipoSacado",
								this.cadastro.getPessoa().equalsIgnoreCase("Fisica") ? "01" : "02");
						transacao.setValue("DocumentoSacado",
								infokaw.limpaString(
										this.cadastro.getPessoa().equalsIgnoreCase("Fisica") ? this.cadastro.getCpf()
												: this.cadastro.getInscricaoFederal()));
						// %36s pads shorter names with spaces on the left and does not cut longer
						// ones; the bairro and city fields below behave the same way at 12 and 15
						// characters.
						transacao.setValue("NomeSacado", String.format("%36s",
								 this.cadastro.getRazaoSocial().trim()));
						transacao.setValue("EnderecoSacado",
								this.cadastro.getEndereco().trim() + ","+this.cadastro.getNumero().trim());
						transacao.setValue("BairroSacado",
								String.format("%12s", this.cadastro.getBairro().trim()));
						transacao.setValue("CepSacado",
								infokaw.limpaString(this.cadastro.getCep()).replace(" ", ""));
						transacao.setValue("CidadeSacado",
								String.format("%15s", cidadeSacado.getMunicipio().trim()));
						transacao.setValue("EstadoSacado",  this.cadastro.getUf());
						// Continues after the header: with three emitted rows the transactions get
						// 2, 3 and 4, and the trailer gets 5.
						transacao.setValue("NumeroSequencialRegistro",  ++this.numeroSequencial);
						remessa.getFF().addRecord(transacao);
					}

				}
				Record trailler = remessa.getTrailler(remessa.getFF());
				trailler.setValue("NumeroSequencialRegistro", ++this.numeroSequencial);
				remessa.getFF().addRecord(trailler);

				// The success message appears only if writing returns without throwing.
				remessa.gravaRemessa();
				infokaw.mensagem("Arquivo de remessa gerado com sucesso !");

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());

		}

	}

	/**
	 * Builds one address from the current row's payer columns and adds it to the given payer; the
	 * state abbreviation must be one that valueOfSigla recognises.
	 */
	private void preencheSacado(Sacado sacado) {
		Endereco enderecoSac = new Endereco();
		enderecoSac.setUF(UnidadeFederativa.valueOfSigla(this.queryDataSet.getString("uf_sacado")));
		enderecoSac.setLocalidade(this.queryDataSet.getString("municipio_sacado"));
		enderecoSac.setCep(new CEP(this.queryDataSet.getString("cep_sacado")));
		enderecoSac.setBairro(this.queryDataSet.getString("bairro_sacado"));
		enderecoSac.setLogradouro(this.queryDataSet.getString("endereco_sacado"));
		enderecoSac.setNumero(this.queryDataSet.getString("numero_sacado"));

		sacado.addEndereco(enderecoSac);

	}

	/**
	 * Needs titulo to be non-null; the second setNossoNumero overwrites the first, so the stored
	 * value is the untrimmed agreement code followed by the ten-digit invoice.
	 */
	private void preencheTitulo(DataSet dataSet) {
		this.titulo.setNumeroDoDocumento(dataSet.getString("docto"));
		this.titulo.setNossoNumero(String.format("%011d", dataSet.getInt("fatura")));
		this.titulo.setNossoNumero(dataSet.getString("convenio")+String.format("%010d", dataSet.getInt("fatura")));
		this.titulo.setValor(dataSet.getBigDecimal("valor_total"));
		this.titulo.setDataDoDocumento(dataSet.getDate("emissao"));
		this.titulo.setDataDoVencimento(dataSet.getDate("vcto"));
		this.titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL);
		this.titulo.setAceite(Titulo.Aceite.N);

	}

	/**
	 * The instructions are nested: the fine is considered only when interest is positive, and
	 * protest only when both interest and fine are positive.
	 */
	private void preencheInstrucao() {

		this.boleto.setLocalPagamento("Pag\ufffdvel em qualquer Banco at\ufffd o Vencimento.");
		this.boleto.setInstrucaoAoSacado(this.queryDataSet.getString("instrucaosac"));

		// localPagamento
		this.boleto.setLocalPagamento("Pag\ufffdvel em qualquer Banco at\ufffd o Vencimento.");
		this.boleto.setInstrucaoAoSacado(this.queryDataSet.getString("instrucaosac"));
		if (this.queryDataSet.getBigDecimal("per_jurosmora").movePointLeft(2).doubleValue() > 0) {
			// Amount is percentage times total over 100, shown with two decimals in ten columns; 1
			// percent of 250.00 gives "      2.50".
			this.boleto.setInstrucao1(Res.bundle.format(ResIndex.BOLETO_JUROS_DIARIO, String.format("%10.2f",
					this.queryDataSet.getBigDecimal("per_jurosmora")
							.multiply(this.queryDataSet.getBigDecimal("valor_total")).divide(new BigDecimal(100)))));
			if (this.queryDataSet.getBigDecimal("per_multa").movePointLeft(2).doubleValue() > 0) {
				// Passes the fine percentage formatted %5.2f and the fine amount worked out the
				// same way as the interest.
				this.boleto.setInstrucao2(Res.bundle.format(ResIndex.BOLETO_MULTA,
						String.format("%5.2f", this.queryDataSet.getBigDecimal("per_multa")),
						String.format("%10.2f",
								this.queryDataSet.getBigDecimal("per_multa")
										.multiply(this.queryDataSet.getBigDecimal("valor_total"))
										.divide(new BigDecimal(100)))));
				if (this.queryDataSet.getInt("diasprotesto") > 0) {
					this.boleto.setInstrucao3(Res.bundle.format(8,
							String.format("%05d", this.queryDataSet.getInt("diasprotesto")),
							String.format("%10.2f", this.queryDataSet.getDate("vcto"))));

				}

			}

		}

	}

	public ContaBancaria getContaBancaria() {
		return contaBancaria;
	}

	/**
	 * Must be set before gerarArquivoRemessa, since the header reads the agency and account from
	 * it.
	 */
	public void setContaBancaria(ContaBancaria contaBancaria) {
		this.contaBancaria = contaBancaria;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	/**
	 * Opens the file with the desktop's default application; an IOException is only printed, and
	 * Desktop.getDesktop throws UnsupportedOperationException on platforms without desktop
	 * support.
	 */
	private static void mostreBoletoNaTela(File arquivoBoleto) {

		Desktop desktop = Desktop.getDesktop();
		try {
			desktop.open(arquivoBoleto);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
