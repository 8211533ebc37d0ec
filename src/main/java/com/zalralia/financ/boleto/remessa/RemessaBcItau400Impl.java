/*
 * Builds a bank remittance flat file from the rows of a query dataset, using a Texgit layout read
 * from the classpath. gerarRemessa writes one header record, then one detail record for each row
 * flagged darbaixa, then a trailer, numbering them with a running sequence that starts at 1. It
 * writes the lines with CRLF endings to the user path and then offers to open the file or send it
 * by e-mail. setQueryDataSet must be called before gerarRemessa. gerarRemessa loads the payer
 * Cadastro and Cidade for each row before createDetail reads them, so that call order matters.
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

public class RemessaBcItau400Impl implements GerarArquivoRemessa {
	
	/**
	 * Classpath resource with the Texgit layout; the record names "Header", "TransacaoTitulo" and
	 * "Trailler" used below must exist in it.
	 */
	public static final String BANCO_ITAU = "/xml/layouts/leiaute_remessa_itau_400.xml";
	
	/**
	 * Loaded once with the default branch; supplies the company name to the header and the tax id
	 * to every detail.
	 */
	private Filial filial = new Filial();
	private QueryDataSet queryDataSet;
	/**
	 * Shared with createDetail: gerarRemessa reloads this payer and its city for each flagged row,
	 * so createDetail sees whatever row was loaded last.
	 */
	private Cadastro cadastroSacado;
	private Cidade cidadeSacado;
	private FinancCc contaCorrente;
	private DoctoC doctoC;

	public RemessaBcItau400Impl(FinancCc contaCorrente) {
		this.filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
		this.cadastroSacado = new Cadastro();
		this.cidadeSacado = new Cidade();
		this.contaCorrente = contaCorrente;
		this.doctoC = new DoctoC();
	}


	public void gerarRemessa() throws IOException {
		// A null dataset fails here with a NullPointerException before any file is created.
		queryDataSet.goToRow(0);
		FlatFile<Record> ff;
		// try-with-resources closes the layout stream once the flat file is parsed.
		try (InputStream layout = XmlUtil.class.getResourceAsStream(BANCO_ITAU)) {
			ff = Texgit.createFlatFile(layout);
		}
		// Record counter: the header gets 1, each detail increments it before use, and the trailer
		// takes the next value; e.g. 3 flagged rows out of 5 give header 1, details 2 to 4 and
		// trailer 5.
		int linha = 1;
		//Header
		ff.addRecord(createHeader(ff, linha));
		for (int i = 0; i < queryDataSet.getRowCount(); i++) {
			queryDataSet.goToRow(i);
			// Only rows with darbaixa true produce a detail; with none flagged the file holds just
			// header and trailer.
			if (queryDataSet.getBoolean("darbaixa")){
				cadastroSacado.setInstance(queryDataSet.getInt("cad_cadastro_id"));
				cidadeSacado.setInstance(cadastroSacado.getCidadeId());
				//TransacaoTitulo
				linha ++;
				ff.addRecord(createDetail(ff, linha));
			}
		}
		linha ++;
		ff.addRecord(createTrailer(ff, linha));
		// The name uses day and month only, e.g. 7 March gives ITAU0703.REM, so a second run on
		// the same day overwrites the earlier file.
		File arquivoRemessa = new File(infokaw.getUserPath()+"ITAU"+infokaw.DatetoString(new Date(), "ddMM")+".REM");
		FileUtils.writeLines(arquivoRemessa , ff.write(), "\r\n");
		mostreArquivoNaTela(arquivoRemessa);
	}
	
	
	public Record createHeader(FlatFile<Record> ff, int seq) {
		Record header = ff.createRecord("Header");
		header.setValue("Filler", "");
		System.err.println(contaCorrente.getNumeroConta()+"\n"+contaCorrente.getDv());
		header.setValue("Agencia", contaCorrente.getAgencia().getCodigo());
		header.setValue("Conta", String.valueOf(contaCorrente.getNumeroConta()));
		header.setValue("DigitoConta", String.valueOf(contaCorrente.getDv()));
		// Company name trimmed and cut to its first 30 characters.
		header.setValue("NomeCedente", StringUtils.left(filial.getRazaoSocial().trim(), 30));
		header.setValue("NumeroConvenio", contaCorrente.getConvenio());
		header.setValue("DataGravacao", infokaw.DatetoString(new Date(), "ddMMyy"));
		// Filled from the current time, e.g. 14:05:09 gives "140509".
		header.setValue("NumeroSequencialRemessa", infokaw.DatetoString(new Date(), "HHmmss"));
		header.setValue("NumeroSequencialRegistro", String.valueOf(seq));
		
		return header;
	}
	
	public Record createHeaderLote(FlatFile<Record> ff, int seq) {
		return null;
	}
	
	public  Record createDetail(FlatFile<Record> ff, int seq) {
		Record detalhe = ff.createRecord("TransacaoTitulo");
		detalhe.setValue("TipoInscricao", "02");
		detalhe.setValue("NumeroInscricao", infokaw.limpaString(filial.getInscricaoFederal()));
		detalhe.setValue("Agencia", contaCorrente.getAgencia().getCodigo());
		detalhe.setValue("Conta", contaCorrente.getNumeroConta());
		detalhe.setValue("DigitoConta", contaCorrente.getDv());
		detalhe.setValue("Convenio", contaCorrente.getConvenio());
		// Customer id zero-padded to 7 digits, a space, then docto; id 42 with docto "NF10" gives
		// "0000042 NF10".
		detalhe.setValue("UsoEmpresa", String.format("%07d",queryDataSet.getInt("cad_cadastro_id"))+" "+queryDataSet.getString("docto"));
		doctoC.setInstance(queryDataSet.getLong("fatura"));
		// Document number padded to six digits and cut to its first six, then the installment in
		// two digits; number 1234, installment 3 gives "00123403", while 1234567 keeps "123456".
		String numero = org.apache.commons.lang.StringUtils.
	    		substring(String.format("%06d",
	    				(doctoC.getNumeroDocto())), 0, 6) + String.format("%02d", queryDataSet.getInt("parcela"));
		detalhe.setValue("NossoNumero",numero);
		detalhe.setValue("GrupoValor", "00");
		detalhe.setValue("IndicativoMensagem"," ");
		detalhe.setValue("VariacaoCarteira", contaCorrente.getCarteiraVariacao().trim());
		detalhe.setValue("ContaCaucao", "0");
		detalhe.setValue("NumeroBordero", "000000");
		detalhe.setValue("TipoCobranca", "");
		detalhe.setValue("Carteira", contaCorrente.getCarteiraCobranca());
		// Invoice padded to 8 digits plus the installment in 2; invoice 987, installment 1 gives
		// "0000098701".
		detalhe.setValue("SeuNumero", String.format("%08d", queryDataSet.getLong("fatura"))+String.format("%02d", queryDataSet.getInt("parcela")));
		detalhe.setValue("Vencimento", infokaw.DatetoString(queryDataSet.getDate("vcto"), "ddMMyy"));
		// setScale(2) without a rounding mode throws ArithmeticException if the value carries more
		// than two non-zero decimals; the same holds for valor_desconto below.
		detalhe.setValue("ValorTitulo", queryDataSet.getBigDecimal("valor_total").setScale(2));
		detalhe.setValue("DigitoAgenciaCobradora", " ");
		detalhe.setValue("EspecieTitulo", "01");
		detalhe.setValue("Aceite", "N");
		detalhe.setValue("DataEmissao", queryDataSet.getDate("emissao"));
		detalhe.setValue("PrimeiraInstrucao", "00");
		// Protest days fill both this instruction and DiasProtesto. For the daily interest below,
		// each divide keeps the dividend's scale: 2% on 150.00 gives 2.00*150.00=300.0000,
		// /100.00=3.0000, /30.00=0.1000, rounded to 0.10.
		detalhe.setValue("SegundaInstrucao", String.format("%02d", contaCorrente.getDiasProtesto()));
		// juros de mora por dia: (percentual / 100 * valor do titulo) / 30
		detalhe.setValue("MoraJurosDia", queryDataSet.getBigDecimal("per_jurosmora").
				setScale(2, BigDecimal.ROUND_HALF_UP).
				multiply(queryDataSet.getBigDecimal("valor_total").
						setScale(2, BigDecimal.ROUND_HALF_UP)).
						divide(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP),  BigDecimal.ROUND_HALF_UP).
						divide(new BigDecimal(30).setScale(2, BigDecimal.ROUND_HALF_UP),  BigDecimal.ROUND_HALF_UP).
						setScale(2, BigDecimal.ROUND_HALF_UP)
				);
		detalhe.setValue("DataDesconto", "");
		detalhe.setValue("ValorDesconto", queryDataSet.getBigDecimal("valor_desconto").setScale(2));
		detalhe.setValue("ValorIOF", new BigDecimal(0).setScale(2));
		detalhe.setValue("ValorAbatimento", new BigDecimal(0).setScale(2));
		// A case-insensitive "Fisica" picks type "01" and the CPF; any other value picks "02" and
		// the federal registration.
		detalhe.setValue("TipoSacado", cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? "01" : "02");
		detalhe.setValue("DocumentoSacado", infokaw.limpaString(cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? 
				cadastroSacado.getCpf() : cadastroSacado.getInscricaoFederal()) );
		// Name accent-stripped and cut to 30 characters; the address joins street and number as
		// "street,number" and is cut to 40.
		detalhe.setValue("NomeSacado", StringUtils.substring(infokaw.removeAcentosNormalizer(cadastroSacado.getRazaoSocial()), 0, 30));
		detalhe.setValue("EnderecoSacado", StringUtils.substring((infokaw.removeAcentosNormalizer(cadastroSacado.getEndereco().trim())+","+cadastroSacado.getNumero().trim()), 0, 40));
		detalhe.setValue("BairroSacado", StringUtils.substring(cadastroSacado.getBairro().trim(), 0, 12));
		// CEP cleaned of punctuation and spaces.
		detalhe.setValue("CepSacado", infokaw.limpaString(cadastroSacado.getCep()).replace(" ", ""));
		detalhe.setValue("CidadeSacado", StringUtils.substring(cidadeSacado.getMunicipio().trim(), 0, 15));
		detalhe.setValue("EstadoSacado", cadastroSacado.getUf());
		detalhe.setValue("DiasProtesto", String.format("%02d", contaCorrente.getDiasProtesto()));
		// Passed as an int here, while the header passes the sequence as a String.
		detalhe.setValue("NumeroSequencialRegistro", seq);
		return detalhe;
	}
	
	public  Record createDetailSegmentoP(FlatFile<Record> ff, int seq) {
		return null;
	}
	
	public  Record createDetailSegmentoQ(FlatFile<Record> ff, int seq) {
		return null;
	}
	
	public  Record createDetailSegmentoR(FlatFile<Record> ff, int seq) {
		return null;
	}
	
	public  Record createTrailer(FlatFile<Record> ff, int seq) {
		// The trailer carries only the final sequence number.
		Record trailler = ff.createRecord("Trailler");
		trailler.setValue("NumeroSequencialRegistro", seq);
		return trailler;
	}
	
	public  Record createTrailerLote(FlatFile<Record> ff, int seq) {
		return null;
	}

	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}
	
	/**
	 * Offers two choices with e-mail preselected; closing the dialog returns a value matching
	 * neither case, so nothing follows.
	 */
	public void mostreArquivoNaTela(File arquivoRemessa){
		int resposta = 0;
		String[] options = new String[2];
		options[0] = "Abrir Arquivo Remessa";
		options[1] = "Enviar Arquivo Remessa por E-Mail";
		resposta = JOptionPane.showOptionDialog(null, "Arquivo de remessa "+arquivoRemessa.getAbsolutePath()
				+"\nGerado com sucesso ! \nSelecione uma das Opções", "Boletos",
				JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
		switch (resposta) {  
			case 0:  
				Desktop desktop = Desktop.getDesktop();
				try {
					// An IOException is only printed, so the method still returns normally.
					desktop.open(arquivoRemessa);
				} catch (IOException e) {
					e.printStackTrace();
				}   
				break;  
			case 1: 
				// Opens the e-mail form, inserts a message with a subject built from the account
				// description and a fixed body, then adds an attachment row.
				EmailView emailView = new EmailView();
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "ARQUIVO DE REMESSA - "+contaCorrente.getDescricao().trim());
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivos de Remessa ");
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
				// Stores the file through the session's JDBC connection before the attachment row
				// is inserted and posted; the row's observacao is then set to the file name and
				// all datasets are posted.
				infokaw.insertFile(arquivoRemessa, KawSession.getDatabase().getJdbcConnection());
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivoRemessa.getName());
				((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
				// The form is shown only after the message and its attachment are posted.
				emailView.setVisible();
				break;   
		}
	}

}
