/*
 * Builds a 400-column billing remittance file from the rows of a query data set, then lets the
 * user open or e-mail it. gerarRemessa drives the whole flow: it loads the layout, then adds a
 * header, one detail record per row flagged darbaixa, and a trailer, numbering them in order. It
 * then writes the lines with CRLF endings and calls mostreArquivoNaTela. The payer registry and
 * city objects are shared state, reloaded for each selected row before createDetail reads them
 * along with the data set's current row. setQueryDataSet must be called first.
 */
package com.zalralia.financ.boleto.remessa;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;
import org.jrimum.vallia.digitoverificador.Modulo;

public class RemessaBcBradesco400Impl implements GerarArquivoRemessa {

	/**
	 * The leading slash makes the resource path absolute on the classpath when it is opened
	 * through XmlUtil.class.
	 */
	public static final String BANCO = "/xml/layouts/leiaute_remessa_bradesco_400.xml";
	
	private Filial filial = new Filial();
	private QueryDataSet queryDataSet;
	private Cadastro cadastroSacado;
	private Cidade cidadeSacado;
	private FinancCc contaCorrente;
	private DoctoC doctoC;
	
	/**
	 * The branch comes from the default billing branch in Parameters. The payer and city objects
	 * are created once here and re-pointed to each row in gerarRemessa.
	 */
	public RemessaBcBradesco400Impl(FinancCc contaCorrente) {
		
		
		this.filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
		
		this.cadastroSacado = new Cadastro();
		this.cidadeSacado = new Cidade();
		
		this.contaCorrente = contaCorrente;
		
		this.doctoC = new DoctoC();
		
	}
	
	@Override
	public void gerarRemessa() throws IOException {
		
		// Fails if setQueryDataSet was never called, since queryDataSet is still null.
		this.queryDataSet.goToRow(0);
		FlatFile<Record> ff;
		// try-with-resources closes the layout stream once Texgit has parsed it.
		try (InputStream layout = XmlUtil.class.getResourceAsStream(BANCO)) {
			ff = Texgit.createFlatFile(layout);
		}
		
		// Sequence numbers run without gaps. For example, with three rows of which two are
		// flagged, the header is 1, the details are 2 and 3, and the trailer is 4.
		int linha = 1; 
		
		ff.addRecord(this.createHeader(ff, linha));
		
		for (int i = 0; i < this.queryDataSet.getRowCount(); i++) {
			
			this.queryDataSet.goToRow(i);
			
			// Unflagged rows get no record and use no sequence number.
			if (this.queryDataSet.getBoolean("darbaixa")) {
				
				
				// This must run before createDetail, which reads the payer's name, document,
				// address and city from these two objects.
				this.cadastroSacado.setInstance(this.queryDataSet.getInt("cad_cadastro_id"));
				
				this.cidadeSacado.setInstance(this.cadastroSacado.getCidadeId());
				
				linha++;
				
				ff.addRecord(this.createDetail(ff, linha));

				
				
			}
							
		}
		
		linha++;
		
		ff.addRecord(this.createTrailer(ff, linha));

		File arquivoRemessa;
		
		// Test accounts get a .TXT extension instead of .REM. Either way the name uses day, month
		// and hour, so two runs in the same hour write to the same file.
		if (this.contaCorrente.getBoletosEmTeste()){
			
			arquivoRemessa = new File(infokaw.getUserPath()+"CB"+infokaw.DatetoString(new Date(), "ddMMHH")+".TXT");
		
		}else {
			
			arquivoRemessa = new File(infokaw.getUserPath()+"CB"+infokaw.DatetoString(new Date(), "ddMMHH")+".REM");
		
		}
				
		// writeLines replaces any existing file of that name.
		FileUtils.		
		writeLines(arquivoRemessa, 
				ff.write(), "\r\n");

		
		this.mostreArquivoNaTela(arquivoRemessa);
	
		
	}

	@Override
	public Record createHeader(FlatFile<Record> ff, int seq) {

		Record header = ff.createRecord("Header");
		
		header.setValue("Filler", "");
		
		System.err.println(this.contaCorrente.getNumeroConta()+"\n"+this.contaCorrente.getDv());
		header.setValue("CodigoEmpresa", this.contaCorrente.getCodigoCedente());
		// The company name is trimmed, then cut to 30 characters. Shorter names pass unchanged.
		header.setValue("NomeEmpresa", StringUtils.left(this.filial.getRazaoSocial().trim(), 30));
		header.setValue("NomeEmpresa", StringUtils.left(this.filial.getRazaoSocial().trim(), 30));
		header.setValue("DataGravacao", infokaw.DatetoString(new Date(),  "ddMMyy"));
		
		header.setValue("Conta", String.valueOf(contaCorrente.getNumeroConta()));
		header.setValue("DigitoConta", String.valueOf(contaCorrente.getDv()));
		
		header.setValue("NumeroConvenio", this.contaCorrente.getConvenio());
		
		// Sequencial da remessa derivado da data de geracao
		header.setValue("NumeroSequencialRemessa", infokaw.DatetoString(new Date(), "yyMMdd"));
		
		
		// gerarRemessa always passes 1 here, because the header is the first record.
		header.setValue("NumeroSequencialRegistro", String.valueOf(seq));
		
		return header;
		
		
	}

	/**
	 * gerarRemessa never calls the lote and segment methods. They return null.
	 */
	@Override
	public Record createHeaderLote(FlatFile<Record> ff, int seq) {

		return null;
	}

	/**
	 * Every value besides seq comes from the current row of queryDataSet, the account, and the
	 * payer and city loaded for that row.
	 */
	@Override
	public Record createDetail(FlatFile<Record> ff, int seq) {

		Record detalhe = ff.createRecord("TransacaoTitulo");
		
		detalhe.setValue("Carteira", this.contaCorrente.getCarteiraCobranca());
		
		detalhe.setValue("Agencia", this.contaCorrente.getAgencia().getCodigo());
		detalhe.setValue("Conta", this.contaCorrente.getNumeroConta());
		detalhe.setValue("DigitoConta", this.contaCorrente.getDv());
			
		// ID DO CADASTRO COM 7 DIGITOS + " " + DOCTO
		detalhe.setValue("UsoEmpresa", 
						String.format("%07d", this.queryDataSet.getInt("cad_cadastro_id"))+
						" "+this.queryDataSet.getString("docto"));
		
		// The flag is "2" only when per_multa is above zero. Zero or a negative rate gives "0".
		detalhe.setValue("Multa", (this.queryDataSet.getBigDecimal("per_multa").compareTo(BigDecimal.ZERO) > 0
				                  ? "2"
				                  : "0"));
		
		// The fine rate, rounded to two decimal places.
		detalhe.setValue("PercentualMulta", this.queryDataSet.getBigDecimal("per_multa").setScale(2, BigDecimal.ROUND_HALF_UP));
		
		this.doctoC.setInstance(this.queryDataSet.getLong("fatura"));
		
		// The row id is zero-padded to 11 digits, so id 987 gives 00000000987.
		detalhe.setValue("NossoNumero",String.format("%011d", this.queryDataSet.getInt("id")));
		
		// The check digit covers the trimmed carteira followed by the same 11-digit number. For
		// carteira 09 and id 987, the input is 0900000000987.
		detalhe.setValue("DigitoAutoConferencia",
				calculeDVModulo11(this.contaCorrente.getCarteiraCobranca().trim()+
						String.format("%011d", this.queryDataSet.getInt("id"))));
		
		detalhe.setValue("CondicaoEmissao", "2");
		detalhe.setValue("EnderecamentoDebitoAutomatico", "2");
		
		// The invoice number is padded to 8 digits and the installment to 2. Fatura 1234, parcela
		// 3 gives 0000123403.
		detalhe.setValue("SeuNumero", 
				String.format("%08d", this.queryDataSet.getLong("fatura"))+
				String.format("%02d", this.queryDataSet.getInt("parcela")));
				
		
		detalhe.setValue("Vencimento", infokaw.DatetoString(this.queryDataSet.getDate("vcto"),
				                                     "ddMMyy"));
		
		
		// setScale(2) has no rounding mode, so a total with more than two non-zero decimals throws
		// ArithmeticException. 150.5 becomes 150.50.
		detalhe.setValue("ValorTitulo",
				this.queryDataSet.getBigDecimal("valor_total").setScale(2)
				);
		
		detalhe.setValue("EspecieTitulo", "01");
		detalhe.setValue("Aceite", "N");
		detalhe.setValue("DataEmissao", this.queryDataSet.getDate("emissao"));
		detalhe.setValue("PrimeiraInstrucao", "00");
		// The protest days are padded to two digits, so 5 gives 05.
		detalhe.setValue("SegundaInstrucao", String
					.format("%02d", this.contaCorrente.getDiasProtesto()));
				
		// JUROS POR DIA: PERCENTUAL MENSAL * VALOR / 100 / 30
		detalhe.setValue("ValorJuros", 
				 queryDataSet.getBigDecimal("per_jurosmora").setScale(2,BigDecimal.ROUND_HALF_UP)
				.multiply(queryDataSet.getBigDecimal("valor_total").setScale(2,BigDecimal.ROUND_HALF_UP))
				.divide(
				  new BigDecimal(
						"100").setScale(2,BigDecimal.ROUND_HALF_UP),BigDecimal.ROUND_HALF_UP)
				  .divide(new BigDecimal(30).setScale(2,BigDecimal.ROUND_HALF_UP),BigDecimal.ROUND_HALF_UP)
				  .setScale(2,BigDecimal.ROUND_HALF_UP));
	
		// TIPO "01" CPF ; "02" CNPJ
		detalhe.setValue("Identificacao", this.cadastroSacado.getPessoa().equalsIgnoreCase("Fisica")?"01":"02");
		
		// A person flagged Fisica, in any letter case, sends the CPF. Any other value sends the
		// federal registration. Either goes through limpaString first.
		detalhe.setValue("DocumentoSacado", 
				infokaw.limpaString(this.cadastroSacado.getPessoa().equalsIgnoreCase("Fisica")?
				this.cadastroSacado.getCpf():
				this.cadastroSacado.getInscricaoFederal()));
		
		
		
		detalhe.setValue("NomeSacado", 
				StringUtils.substring(
				infokaw.removeAcentosNormalizer(this.cadastroSacado.getRazaoSocial()), 0, 30));
		
		// Street and number are joined with a comma before the 40-character cut, so a long street
		// can push the number out. Accents are removed only from the street.
		detalhe.setValue("EnderecoSacado", 
				StringUtils.substring(infokaw.removeAcentosNormalizer(
				this.cadastroSacado.getEndereco().trim())+","+this.cadastroSacado.getNumero().trim()
				
				, 0, 40));

		
		// Accents are removed before trimming, and the result is cut to 12 characters.
		detalhe.setValue("BairroSacado",
				StringUtils.substring(infokaw.removeAcentosNormalizer(this.cadastroSacado.getBairro()).trim() 
					   , 0, 12));


		detalhe.setValue("PrimeiraMensagem", "");
		
		detalhe.setValue("CepSacado", 
				infokaw.limpaString(this.cadastroSacado.getCep()).replace(" ", ""));
		
		// The municipality comes from the city loaded for this row in gerarRemessa. It is cut to
		// 15 characters, with no accent removal.
		detalhe.setValue("CidadeSacado",
				StringUtils.substring(this.cidadeSacado.getMunicipio().trim(), 0, 15));
		
		detalhe.setValue("EstadoSacado",this.cadastroSacado.getUf()); 
		
		detalhe.setValue("NumeroSequencialRegistro", seq);
		
						
		return detalhe;
	}

	@Override
	public Record createDetailSegmentoP(FlatFile<Record> fflowFile, int seq) {

		return null;
	}

	@Override
	public Record createDetailSegmentoQ(FlatFile<Record> fflowFile, int seq) {

		return null;
	}

	@Override
	public Record createDetailSegmentoR(FlatFile<Record> fflowFile, int seq) {

		return null;
	}

	/**
	 * The only field filled here is the last sequence number.
	 */
	@Override
	public Record createTrailer(FlatFile<Record> ff, int seq) {
		
		Record trailler = ff.createRecord("Trailler");

		trailler.setValue("NumeroSequencialRegistro", seq);
		
		return trailler;

	}

	@Override
	public Record createTrailerLote(FlatFile<Record> ff, int seq) {

		return null;
	}

	@Override
	public QueryDataSet getQueryDataSet() {

		return this.queryDataSet;
	}

	@Override
	public void setQueryDataSet(QueryDataSet queryDataSet) {

		this.queryDataSet = queryDataSet;
	}

	/**
	 * The dialog returns 0 or 1 for the two options. Closing it returns -1, which matches no case,
	 * so nothing more happens.
	 */
	@Override
	public void mostreArquivoNaTela(File arquivoRemessa) {
		
int resposta = 0;
		
		
		String[] options = {"Abrir Arquivo Remessa","Enviar Arquivo Remessa por E-Mail"};

		 resposta =
				JOptionPane.showOptionDialog(
				null,
				"Arquivo de remessa "+arquivoRemessa.getAbsolutePath()+"\nGerado com sucesso ! "+
				"\nSelecione uma das Opções",             // MESSAGE
				"Boletos",                                 // TITLE
				JOptionPane.DEFAULT_OPTION,                // OPTIONTYPE
				JOptionPane.PLAIN_MESSAGE,                 // MESSAGETYPE
				null,                                      // ICON the Icon to display
				options,                                   // OPTIONS
				options[1]);
		
		
		
		
		switch (resposta) {

		case 0:
			
			Desktop desktop = Desktop.getDesktop();
			
			try {
				// A failure to open the file is only printed. The remittance file stays on disk.
				desktop.open(arquivoRemessa);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			break;
			
		case 1:
			
			// Builds a new e-mail whose subject carries the account description. It stores the
			// file through insertFile, adds an attachment row noted with the file name, posts all
			// data sets, and then shows the view.
			EmailView emailView = new EmailView();

			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email")).getCurrentQDS().openDetails();
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "ARQUIVO DE REMESSA - "+this.contaCorrente.getDescricao().trim());
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivos de Remessa ");
			
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
			
			infokaw.insertFile(arquivoRemessa, KawSession.getDatabase().getJdbcConnection());
			
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
			
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email_anexos")).getCurrentQDS().post();
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivoRemessa.getName());
			
			((KawDbTable) emailView.getFormSwix().
					getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();;

			emailView.setVisible();
			
			
			break;

		}		
		
			
		
	}
	
	/**
	 * Returns "0" when the remainder is 0 and "P" when 11 minus the remainder is 10. Otherwise it
	 * returns 11 minus the remainder as text. Remainder 1 gives "P", remainder 5 gives "6".
	 */
	public String calculeDVModulo11(String numeroCalDv) {

		String dv = "0";

		// The remainder comes from the library's modulo-11 routine called with bounds 2 and 7.
		int restoDivisao = Modulo.calculeMod11(numeroCalDv, 2, 7);
		int restoSubtracao = (11 - restoDivisao);

		// REGRA: SE O RESTO FOR 0 O DIGITO É 0; SE 11 - RESTO FOR 10 É P

		if (restoDivisao == 0) {

			dv = "0";

		}
		else if (restoSubtracao == 10) {

			dv = "P";

		} else {

			dv = "" + (restoSubtracao);

		}

		return dv;

	}
	
}
