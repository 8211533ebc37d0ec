/*
 * Builds a bank collection remittance file from a query data set of installments, using the Texgit
 * flat-file library and an XML layout read from the classpath. gerarRemessa writes one header, one
 * detail record per row flagged "darbaixa" and one trailer, numbering them in order. It then
 * writes the lines to a file under the user path and asks whether to open it or attach it to a new
 * email. setQueryDataSet must be called before gerarRemessa. createDetail reads the data set's
 * current row and the payer fields that the loop loads just before each call.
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
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;

public class RemessaSicoob400Impl implements GerarArquivoRemessa {


	/**
	 * The leading slash makes getResourceAsStream resolve this from the classpath root rather than
	 * from XmlUtil's package.
	 */
	public static final String BANCO_SICOOB = "/xml/layouts/leiaute_remessa_sicoob_400.xml";
	
	/**
	 * Loaded once in the constructor from the default branch parameter; supplies the beneficiary
	 * name and tax document for every record.
	 */
	private Filial filial;
	
	/**
	 * Its cursor position is shared state: gerarRemessa moves it row by row and createDetail reads
	 * whichever row is current.
	 */
	private QueryDataSet queryDataSet;

	/**
	 * Reloaded for each flagged row in gerarRemessa before createDetail runs; until then it is an
	 * empty instance.
	 */
	private Cadastro cadastroSacado;
	
	/**
	 * Loaded from the payer's city id right after the payer, so it always matches the row being
	 * written.
	 */
	private Cidade cidadeSacado;
	
	private FinancCc contaCorrente;
	
	public RemessaSicoob400Impl(FinancCc contaCorrente) {
		
		this.filial = new Filial();
		this.filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
		this.cadastroSacado = new Cadastro();
		this.cidadeSacado = new Cidade();
		this.contaCorrente = contaCorrente;
		
	}

	@Override
	public void gerarRemessa() throws IOException {
        
		// Throws NullPointerException if setQueryDataSet was never called.
		queryDataSet.goToRow(0); 
		
		InputStream layout = XmlUtil.class.getResourceAsStream(BANCO_SICOOB);
        
        FlatFile<Record> ff;
        // The layout stream is closed in the finally block whether or not parsing succeeds.
        try {
        	ff = Texgit.createFlatFile(layout);
        } finally {
        	IOUtils.closeQuietly(layout);
        }

        // The header takes 1, each flagged row the next number and the trailer the last; with 3
        // flagged rows out of 5, details are 2 to 4 and the trailer is 5.
        int linha = 1;

        ff.addRecord(createHeader(ff, linha));
        
        for (int i=0;i < queryDataSet.getRowCount() ; i++) {
        	queryDataSet.goToRow(i);
        	
        	// Unflagged rows are skipped and consume no sequence number.
        	if (queryDataSet.getBoolean("darbaixa")) {
        		cadastroSacado.setInstance(queryDataSet.getInt("cad_cadastro_id"));
        		cidadeSacado.setInstance(cadastroSacado.getCidadeId());
            	linha++;
                ff.addRecord(createDetail(ff,linha));    
        	}
        	
        }
        
        linha++;
        ff.addRecord(createTrailer(ff, linha));
        
        // The name holds only the day, so generating twice on the same day writes to the same file
        // and replaces it.
        File arquivoRemessa = new File(infokaw.getUserPath()+"SICOOB"+infokaw.DatetoString(new Date(),"ddMMyy")+"400.REM"); 
        // Lines are joined with CRLF; the raw Collection cast lets the result of ff.write() be
        // passed to writeLines.
        FileUtils.writeLines(arquivoRemessa, (Collection) ff.write(), "\r\n");
        
        mostreArquivoNaTela(arquivoRemessa);
	        
		
	}

	@Override
	public Record createHeader(FlatFile<Record> ff, int seq) {
		Record header = ff.createRecord("Header");
        header.setValue("Filler", ""); 
        System.err.println(contaCorrente.getNumeroConta()+"\n"+contaCorrente.getDv());
        header.setValue("PrefixoCooperativa", contaCorrente.getAgencia().getCodigo());
        header.setValue("DVPrefixoCooperativa", contaCorrente.getAgencia().getDv());
        // The account's cedente code is split around index 4: "1234-5" gives "1234" and "5". Codes
        // shorter than 5 characters throw StringIndexOutOfBoundsException.
        header.setValue("CodigoCedente", contaCorrente.getCodigoCedente().substring(0, 4));
        header.setValue("DVCodigoCedente", contaCorrente.getCodigoCedente().substring(5));
        // Pads to at least 30 characters but does not cut longer names.
        header.setValue("NomeCedente", String.format("%-30s",filial.getRazaoSocial().trim()));
        header.setValue("DataGravacao", infokaw.DatetoString(new Date(), "ddMMyy"));
        // The remittance number is the current time as HHmmss, not a stored counter, so files made
        // in the same second share it.
        header.setValue("NumeroSequencialRemessa", infokaw.DatetoString(new Date(), "HHmmss"));
        header.setValue("NumeroSequencialRegistro", String.valueOf(seq));
        
    
        return header;
        
	}

	@Override
	public Record createHeaderLote(FlatFile<Record> ff, int seq) {
		return null;
	}

	@Override
	public Record createDetail(FlatFile<Record> ff, int seq) {
		
		Record detalhe = ff.createRecord("TransacaoTitulo");
		detalhe.setValue("TipoBeneficiario", "02");//02 para CNPJ 01 para CPF
		detalhe.setValue("DocumentoBeneficiario", infokaw.limpaString(filial.getInscricaoFederal()));
		detalhe.setValue("PrefixoCooperativa", contaCorrente.getAgencia().getCodigo());
		detalhe.setValue("DigitoPrefixoCooperativa", contaCorrente.getAgencia().getDv());
        detalhe.setValue("ContaCorrente", contaCorrente.getNumeroConta());
		detalhe.setValue("DigitoConta", contaCorrente.getDv());
		detalhe.setValue("NumeroConvenioBeneficiario", contaCorrente.getConvenio());  
		detalhe.setValue("NossoNumero", String.format("%011d",queryDataSet.getInt("id")));
		detalhe.setValue("DacNossoNumero", String.format("%01d",calculeDVModulo11(String.format("%011d",queryDataSet.getInt("id")))));
		detalhe.setValue("Parcela", String.format("%02d",queryDataSet.getInt("parcela")));
		detalhe.setValue("GrupoValor","00");
		detalhe.setValue("IndicativoMensagem"," ");
		// Invoice in 8 digits followed by the installment in 2: fatura 4567, parcela 3 gives
		// "0000456703".
		detalhe.setValue("SeuNumero", String.format("%08d",queryDataSet.getLong("fatura"))+String.format("%02d",queryDataSet.getInt("parcela")));
		detalhe.setValue("DataVencimento", infokaw.DatetoString(queryDataSet.getDate("vcto"),"ddMMyy") );
        detalhe.setValue("ValorTitulo", queryDataSet.getBigDecimal("valor_total"));
        detalhe.setValue("PrefixoCooperativaOld", contaCorrente.getAgencia().getCodigo().trim());//Preencher com numero da agencia do BENEFICIARIO
        detalhe.setValue("DigitoPrefixoCooperativaOld",contaCorrente.getAgencia().getDv().trim());//Preencher com DIGITO DA AGENCIA do BENEFICIARIO
		detalhe.setValue("EspecieTitulo","01");
		detalhe.setValue("Aceite","1");
		detalhe.setValue("DataEmissao", queryDataSet.getDate("emissao"));
//		Informar:
//		00 - 00/00
//		10 - 10 dias corridos
//		20 - 20 dias corridos
		detalhe.setValue("PrimeiraInstrucao","00");
//		Informar:
//		00/00
//		02 - 02 dias úteis
//		03 - 03 dias corridos
//		04 - 04 dias úteis
//		05 – 05 dias corridos
		detalhe.setValue("SegundaInstrucao",String.format("%02d",contaCorrente.getDiasProtesto()));
		// The value set is a daily amount, not a rate: rate times value, divided by 100, then by
		// 30. With per_jurosmora 2.00 and valor_total 300.00: 600.0000 becomes 6.0000, then
		// 0.2000, then 0.20. Each divide keeps the scale of the dividend.
		detalhe.setValue("PercentualJurosMora", 
		queryDataSet.getBigDecimal("per_jurosmora").setScale(2, BigDecimal.ROUND_HALF_UP).
		multiply(queryDataSet.getBigDecimal("valor_total").setScale(2, BigDecimal.ROUND_HALF_UP)). 
		divide(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP),BigDecimal.ROUND_HALF_UP).
		divide(new BigDecimal(30).setScale(2, BigDecimal.ROUND_HALF_UP),BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP));
		// The fine rate, rounded to two decimal places.
		detalhe.setValue("PercentualMulta", queryDataSet.getBigDecimal("per_multa").setScale(2, BigDecimal.ROUND_HALF_UP));
		// No discount date, IOF or abatement is sent; only ValorDesconto comes from the row.
		detalhe.setValue("DataDesconto", "0");
		detalhe.setValue("ValorDesconto", queryDataSet.getBigDecimal("valor_desconto"));
		detalhe.setValue("ValorIOF", new BigDecimal("0"));
		detalhe.setValue("ValorAbatimento", new BigDecimal("0"));
		//	01 para CPF
		//	02 para CNPJ
		detalhe.setValue("TipoPagador", (cadastroSacado.getPessoa().equalsIgnoreCase("Fisica")?"01":"02"));
		detalhe.setValue("DocumentoPagador",infokaw.limpaString((cadastroSacado.getPessoa().equalsIgnoreCase("Fisica")?cadastroSacado.getCpf():cadastroSacado.getInscricaoFederal())));
		// Padding to 40 and then cutting to 36 always yields exactly 36 characters.
		detalhe.setValue("NomePagador",String.format("%-40s", infokaw.removeAcentosNormalizer(cadastroSacado.getRazaoSocial())).substring(0, 36));
		// Street and number joined by a comma, padded to at least 37 but not truncated.
		detalhe.setValue("EnderecoPagador",String.format("%-37s", infokaw.removeAcentosNormalizer(cadastroSacado.getEndereco().trim()) + "," + cadastroSacado.getNumero().trim()));
		detalhe.setValue("BairroPagador",String.format("%-15s", cadastroSacado.getBairro().trim()));
		// Spaces are removed from the cleaned postal code.
		detalhe.setValue("CepPagador",infokaw.limpaString(cadastroSacado.getCep()).replace(" ",""));
		// Padding to 15 and then cutting to 14 always yields exactly 14 characters.
		detalhe.setValue("CidadePagador",String.format("%-15s", cidadeSacado.getMunicipio().trim()).substring(0, 14));
		detalhe.setValue("UfPagador",cadastroSacado.getUf());
		detalhe.setValue("InstrucaoCobranca", "");
		detalhe.setValue("DiasProtesto", String.format("%02d",contaCorrente.getDiasProtesto()));
		detalhe.setValue("Brancos1", "");
		// The sequence goes in as an int here, while the header passes it as a String.
		detalhe.setValue("NumeroSequencialRegistro", seq);

        return detalhe;

	}

	@Override
	public Record createDetailSegmentoP(FlatFile<Record> ff, int seq) {
		return null;
	}

	@Override
	public Record createDetailSegmentoQ(FlatFile<Record> ff, int seq) {
		return null;
	}

	@Override
	public Record createDetailSegmentoR(FlatFile<Record> ff, int seq) {
		return null;
	}

	@Override
	public Record createTrailer(FlatFile<Record> ff, int seq) {
		// Only the sequence number is set; every other trailer field is left to the layout.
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
		return queryDataSet;
	}

	@Override
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	@Override
	public void mostreArquivoNaTela(File arquivoRemessa) {
		
		int resposta=0;

		String[] options = new String[] { "Abrir Arquivo Remessa", "Enviar Arquivo Remessa por E-Mail" };

		// The email option is preselected. Closing the dialog returns CLOSED_OPTION, which reaches
		// the default case and does nothing.
		resposta = JOptionPane.showOptionDialog(null, "Arquivo de remessa "+arquivoRemessa.getAbsolutePath()+"\nGerado com sucesso ! \nSelecione uma das Op\u00e7\u00f5es", "Boletos", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options,
				options[1]);
		
		switch (resposta) {
		case 0:
			
			Desktop desktop = Desktop.getDesktop();
			try {
				// Opens the file with the desktop's associated application; failures are only
				// printed.
				desktop.open(arquivoRemessa);
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
			
			break;
			
		case 1:
			// Opens the email form and adds a draft row with subject and body. It stores the file
			// through the session's JDBC connection, then inserts and posts an attachment row
			// named after the file. postAllDataSets saves the data sets only after observacao is
			// set.
			EmailView emailView = new EmailView();
	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);

			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "ARQUIVO DE REMESSA - "+contaCorrente.getDescricao().trim());
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivos de Remessa ");
			
			((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
	        infokaw.insertFile(arquivoRemessa, KawSession.getDatabase().getJdbcConnection());
	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivoRemessa.getName());

	        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();

	        emailView.setVisible();
			
			break;
		default:
			break;
		}
		    
		
		
	}

	/**
	 * Weights 2 to 9 are applied from the rightmost digit, restarting at 2 after 9. For
	 * "00000000123": 3×2 + 2×3 + 1×4 = 16, 16 mod 11 = 5, so the digit is 6. Results of 10 or 11
	 * become 0, so an empty string gives 0.
	 */
	public int calculeDVModulo11(String numero) {
		int dv = 0;
		int[] values = new int[numero.length()];
		for (int i = 0; i < numero.length(); i++) {
			// A non-digit character throws NumberFormatException.
			values[i] = Integer.parseInt(numero.charAt(i) + "");
		}
		int soma = 0;
		int vetpos = numero.length() - 1;
		while (vetpos >= 0)
			for (int i = 2; i < 10; i++) {
				soma += values[vetpos] * i;
				if (--vetpos < 0)
					break;
			}

		// For sums below 11 this gives the same digit as the remainder branch.
		if (soma < 11)
			dv = 11 - soma;
		else {
			int resto = soma % 11;
			dv = (11 - resto);
		}
		if (dv > 9)
			dv = 0;
		return dv;
	}	
	

}
