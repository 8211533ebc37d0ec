/*
 * Generates bank payment slips (boletos) for the flagged rows of a query data set, merges them
 * into one PDF and lets the user open it or attach it to an email. The constructor reads the bank
 * account setup, and setQueryDataSet must be called before emitirBoletos. emitirBoletos calls
 * listaDeBoletos, which builds a payer, a title and a boleto for each flagged row through
 * novoSacado, novoTitulo and novoBoleto. Those methods all read the data set's current row, so the
 * cursor position is state they share. groupInPages renders each boleto with the chosen PDF
 * template, and mergeFilesInPages stacks the results onto sheets.
 */
package com.zalralia.financ.boleto;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.financ.Res;
import com.zalralia.financ.ResIndex;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.CadCadastroQueryService;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;
import org.jrimum.bopepo.BancosSuportados;
import org.jrimum.bopepo.Boleto;
import org.jrimum.bopepo.pdf.Files;
import org.jrimum.bopepo.view.BoletoViewer;
import org.jrimum.domkee.comum.pessoa.endereco.CEP;
import org.jrimum.domkee.comum.pessoa.endereco.Endereco;
import org.jrimum.domkee.comum.pessoa.endereco.UnidadeFederativa;
import org.jrimum.domkee.financeiro.banco.febraban.Agencia;
import org.jrimum.domkee.financeiro.banco.febraban.Carteira;
import org.jrimum.domkee.financeiro.banco.febraban.Cedente;
import org.jrimum.domkee.financeiro.banco.febraban.ContaBancaria;
import org.jrimum.domkee.financeiro.banco.febraban.NumeroDaConta;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeTitulo;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;

public class GerarBoletosBcoBrasilImpl implements GerarBoletos {
	
	/**
	 * Name of the PDF template under /relatorios/boletos, taken from the account's default boleto
	 * format. The value "BoletoReciboEntrega" also switches on the receipt fields in
	 * listaDeBoletos.
	 */
	private String opcaoImpressao;
	 /**
	  * Source rows for the slips. Its cursor is moved by listaDeBoletos, and the novo* methods
	  * read whatever row it points to.
	  */
	 private QueryDataSet queryDataSet ;
	/**
	 * One instance reused for every row and repointed with setInstance, so its document number is
	 * only valid for the row being processed.
	 */
	private DoctoC doctoC;
	private FinancCc financCc;
	private FinancAgencia ag;
	private CadFilial filial;
	private CadMun cidadeCedente;
	/**
	 * Holds the customer most recently loaded by novoSacado and is overwritten on each row.
	 */
	private CadCadastro cadastro ;
	public GerarBoletosBcoBrasilImpl(FinancCc financCc) {
		super();
		this.financCc = financCc;
		this.opcaoImpressao = this.financCc.getFrmPadraoBoleto();
		this.doctoC = new DoctoC();
		this.ag = this.financCc.getAgencia(); 
		this.filial = this.financCc.getCadFilial();
		this.cidadeCedente = filial.getCadMun()  ;
	}


	@Override
	public void emitirBoletos() throws IOException {
		// Puts the cursor on the first row. listaDeBoletos then walks every row by index.
		this.queryDataSet.goToRow(0);
		List<Boleto> boletos = listaDeBoletos();
		// The file name only carries the day in ddMMyy form, so a second run on the same day
		// writes to the same path.
		String destFile = infokaw.getUserPath()+"boletos-"+infokaw.DatetoString(new Date(), "ddMMyy")+".pdf";
		File boletosPorPagina;
		// try-with-resources closes the template only after groupInPages returns, and all
		// rendering happens inside that call.
		try (InputStream template = this.getClass().getResourceAsStream("/relatorios/boletos/"+opcaoImpressao.trim()+".pdf")) {

			boletosPorPagina = groupInPages(boletos, destFile, template);
		}
		mostreBoletoNaTela(boletosPorPagina);
		
	}


	@Override
	public List<Boleto> listaDeBoletos() {
		// The account and the issuer are the same for every slip, so they are built once outside
		// the loop.
		ContaBancaria contaBancaria = novaContaBancaria();
		Cedente cedente = novoCedente();
		List<Boleto> boletos = new ArrayList<>();
		for (int i = 0; i < this.queryDataSet.getRowCount(); i++) {
			this.queryDataSet.goToRow(i);
			
			// Only rows with darbaixa set become slips, and all other rows are skipped.
			if (this.queryDataSet.getBoolean("darbaixa")){
				// The order matters because novoSacado, novoTitulo and novoBoleto each read the
				// row selected just above.
				Sacado sacado = novoSacado();
						
				this.doctoC.setInstance(this.queryDataSet.getLong("fatura"));
				// The document number is the eight-digit document number followed by a two-digit
				// instalment. For example, document 1234, instalment 3 gives "0000123403".
				Titulo titulo = novoTitulo(new Titulo(contaBancaria, sacado, cedente), String.format("%08d", doctoC.getNumeroDocto())+String.format("%02d", this.queryDataSet.getInt("parcela")));

				Boleto boleto = novoBoleto(new Boleto(titulo));

				// Agency and account text in the form code-dv / account-dv, shown in both the Rs
				// and Fc areas of the template.
				String agenciaCodigoCedente =this.ag.getCodigo()+"-"+this.ag.getDv()+" / "+this.financCc.getNumeroConta()+"-"+this.financCc.getDv();
				boleto.addTextosExtras("txtRsAgenciaCodigoCedente", agenciaCodigoCedente);
				boleto.addTextosExtras("txtFcAgenciaCodigoCedente", agenciaCodigoCedente);
				boleto.addTextosExtras("txtRsEspecie", Parameters.getInstance().getFinancMoedaPadrao());
				boleto.addTextosExtras("txtFcEspecie", Parameters.getInstance().getFinancMoedaPadrao());
				// This reads instrucao3, the protest line, so it must run after novoBoleto has set
				// it. It stays null when no protest days are configured.
				boleto.addTextosExtras("txtRsInstrucaoAoSacado", boleto.getInstrucao3());
				boleto.addTextosExtras("txtRsCedenteEndereco", this.filial.getEndereco().trim()
						+","
						+this.filial.getNumero().trim()
						+" - "
						+ this.filial.getBairro()
						+" - "
						+ this.cidadeCedente.getMunicipio().trim()
						+ " "
						+ this.cidadeCedente.getUf()
						+ " - "
						+ this.filial.getCep()
						
						);
				
				// The receipt template has its own Re fields, so they are filled by hand from the
				// finished boleto, including the bank logo loaded from /img/<bank code>.png.
				if (this.opcaoImpressao.trim().equals("BoletoReciboEntrega")){
				
					boleto.addTextosExtras("txtReAgenciaCodigoCedente", agenciaCodigoCedente);
					boleto.addTextosExtras("txtReCodBanco", boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado() + "-" + boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getDigito());
					boleto.addTextosExtras("txtReDataVencimento", String.format("%1$te/%1$tm/%1$tY", boleto.getTitulo().getDataDoVencimento()));
					boleto.addTextosExtras("txtReDataProcessamento", String.format("%1$te/%1$tm/%1$tY", boleto.getTitulo().getDataDoDocumento()));  
					boleto.addTextosExtras("txtReCedente", boleto.getTitulo().getCedente().getNome());
					boleto.addTextosExtras("txtReSacado", boleto.getTitulo().getSacado().getNome());
					boleto.addTextosExtras("txtReNumeroDocumento", boleto.getTitulo().getNumeroDoDocumento());
					// The check digit of the nosso numero is appended only when present, and blank
					// becomes an empty string.
					boleto.addTextosExtras("txtReNossoNumero", boleto.getTitulo().getNossoNumero() + StringUtils.defaultIfBlank(boleto.getTitulo().getDigitoDoNossoNumero(),""));
					boleto.addTextosExtras("txtReValorDocumento", String.format("%10.2f", boleto.getTitulo().getValor()));
					boleto.addTextosExtras("txtReLinhaDigitavel", boleto.getLinhaDigitavel().write());
					ImageIcon logoBanco = new ImageIcon(
							Boleto.class.getResource("/img/" + boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado()+".png")
							);

					boleto.addImagensExtras("txtReLogoBanco", logoBanco.getImage());
				
				}
				boletos.add(boleto);
			}
		}
		return boletos;
	}


	@Override
	public Boleto novoBoleto(Boleto boleto) {
		
		// Sets the fixed payment-place text and the payer instruction from the account. Then up to
		// three instruction lines are set from the current row and the account.
		boleto.setLocalPagamento("Pagavel em qualquer Banco ate o Vencimento.");
		boleto.setInstrucaoAoSacado(financCc.getInstrucaoSacado());
	 
		// Juros mora is taken as a monthly percentage spread over 30 days. For 3.00 on 500.00 that
		// is 1500.0000/100/30 = 0.5000 a day. The multa line is only added when multa is positive.
		if (this.queryDataSet.getBigDecimal("per_jurosmora").movePointLeft(2).doubleValue() > 0d){ 
			boleto.setInstrucao1(Res.bundle.format(ResIndex.BOLETO_JUROS_DIARIO, 
					String.format("%10.2f",this.queryDataSet.getBigDecimal("per_jurosmora").multiply(this.queryDataSet.getBigDecimal("valor_total")).divide(new BigDecimal(100),RoundingMode.HALF_UP).divide(new BigDecimal(30),RoundingMode.HALF_UP)),
					String.format("%1$te/%1$tm/%1$tY", this.queryDataSet.getDate("vcto"))
					
					)
					);
		}
		if (this.queryDataSet.getBigDecimal("per_multa").movePointLeft(2).doubleValue() > 0d){ 
				// The fine value is per_multa times valor_total divided by 100, rounded HALF_UP.
				// For 2.00 on 500.00 that is 1000.0000/100 = 10.0000, printed as "10.00" after the
				// percentage "2.00".
				boleto.setInstrucao2(
						Res.bundle.format(ResIndex.BOLETO_MULTA, 
							String.format("%5.2f", this.queryDataSet.getBigDecimal("per_multa")),  
							String.format("%10.2f", this.queryDataSet.getBigDecimal("per_multa").multiply(this.queryDataSet.getBigDecimal("valor_total")).divide(new BigDecimal(100),RoundingMode.HALF_UP))
							
						));
		}
		
		// A protest line is set only when the account has a positive number of protest days, which
		// is formatted as two characters.
		if (this.financCc.getDiasProtesto().intValue()>0){
			boleto.setInstrucao3(
					Res.bundle.format(ResIndex.BOLETO_PROTESTO,String.format("%2d",this.financCc.getDiasProtesto())));
		}
		
		return boleto;
	}

	@Override
	public Titulo novoTitulo(Titulo titulo, String numero) {
		
		// Splits the due date's text on hyphens and reads the parts as year, month and day. The
		// month is reduced by one because Calendar months start at zero.
		String[] sVcto = this.queryDataSet.getDate("vcto").toString().split("-");
		// Calendar.getInstance starts from the current moment, so the due date keeps the time of
		// day at which the slips were generated.
		Calendar vcto = Calendar.getInstance();
		vcto.set(Integer.parseInt(sVcto[0]),Integer.parseInt(sVcto[1])-1,Integer.parseInt(sVcto[2]));
		titulo.setNumeroDoDocumento(numero);
		// Nosso numero is the agreement number followed by the row id padded to ten digits. For
		// example, agreement "1234567" and id 42 give "12345670000000042".
		titulo.setNossoNumero(this.financCc.getConvenio()+String.format("%010d", this.queryDataSet.getInt("id")));
		titulo.setValor(this.queryDataSet.getBigDecimal("valor_total"));
		titulo.setDataDoDocumento(this.queryDataSet.getDate("emissao"));
		titulo.setDataDoVencimento(vcto.getTime());
		titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL);

		titulo.setAceite(Titulo.Aceite.N);
		return titulo;
	}

	@Override
	public Sacado novoSacado() {
		
		     // Loads the customer for the row's cad_cadastro_id through the Spring bean
		     // cadCadastroQueryService.
		     cadastro = StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroQueryService", CadCadastroQueryService.class).getOne(this.queryDataSet.getInt("cad_cadastro_id")) ;
		
		CadMun cidade = cadastro.getCadMun() ; 
		
		// The payer name is the five-digit customer id, a hyphen and the trimmed company name, for
		// example "00017-…". The document is the CPF only when pessoa equals "Fisica", and
		// otherwise the federal registration.
		Sacado sacado = new Sacado(String.format("%05d", cadastro.getId())+"-"+cadastro.getRazaoSocial().trim(), (cadastro.getPessoa().equals("Fisica") ? cadastro.getCpf() : cadastro.getInscricaoFederal() )  );
		
		// Informando o endereco.
		Endereco enderecoSac = new Endereco();
		// The state is looked up by its abbreviation from the customer's municipality. The rest of
		// the address comes from the customer record.
		enderecoSac.setUF(UnidadeFederativa.valueOfSigla(cidade.getUf()));
		enderecoSac.setLocalidade(cidade.getMunicipio().trim());
		enderecoSac.setCep(new CEP(cadastro.getCep()));
		enderecoSac.setBairro(cadastro.getBairro());
		enderecoSac.setLogradouro(cadastro.getEndereco());
		enderecoSac.setNumero(cadastro.getNumero());

		sacado.addEndereco(enderecoSac);
		
		return sacado;
	}

	@Override
	public Cedente novoCedente() {
		// Prints the branch name to standard output before building the issuer from the branch's
		// name and federal registration.
		System.out.println("razao:"+this.filial.getRazaoSocial());
		return new Cedente(this.filial.getRazaoSocial(), this.filial.getInscricaoFederal());
	}

	@Override
	public ContaBancaria novaContaBancaria() {
		FinancBanco banco = financCc.getBanco();
		FinancAgencia ag = financCc.getAgencia();
		// The bank's tag must match a BancosSuportados constant name, because valueOf throws
		// IllegalArgumentException otherwise.
		ContaBancaria contaBancaria = new ContaBancaria(BancosSuportados.valueOf(banco.getTagBanco()).create());
		// The account number is the agreement number parsed as an int, not the account's own
		// number. The agreement, the portfolio and the agency code must all be numeric or parseInt
		// throws NumberFormatException.
		contaBancaria.setNumeroDaConta(new NumeroDaConta(Integer.valueOf(Integer.parseInt(this.financCc.getConvenio()))));
		contaBancaria.setCarteira(new Carteira(Integer.valueOf(Integer.parseInt(this.financCc.getCarteiraCobranca()))));
		contaBancaria.setAgencia(new Agencia(Integer.parseInt(ag.getCodigo()), ag.getDv()));

		return contaBancaria;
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
	public void mostreBoletoNaTela(File arquivoBoleto) {


		int resposta = 1 ;
		String[] options = {"Abrir Boletos p/ Impressão", "Enviar Boletos por E-Mail"};


		// The email option is preselected. Closing the dialog returns JOptionPane.CLOSED_OPTION,
		// which matches neither case, so nothing further happens.
		resposta = JOptionPane.showOptionDialog(null,
				"Selecione uma das Opções",
				"Boletos",
				JOptionPane.CLOSED_OPTION,
				JOptionPane.PLAIN_MESSAGE,
				null,
				options,
				options[1]);

		switch (resposta) {
		case 0:
			//abrir o arquivo
			Desktop desktop = Desktop.getDesktop();
			// A failure to open the file is printed and shown in an error dialog instead of being
			// thrown.
			try {
				desktop.open(arquivoBoleto);
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "Boletos", JOptionPane.ERROR_MESSAGE);
			}
			break;
		case 1:
			
			// This branch fills the email form step by step. It inserts a message row with a
			// default subject and text, then stores the PDF in the database through the session's
			// JDBC connection. After that it inserts and posts an attachment row, sets its
			// observation to the file name, saves all data sets and only then shows the form.
			EmailView emailView = new EmailView();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
			// Define o cursor para insercao
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
			// Atribui o Conteudo padrão para os Campos com valores pré-definidos
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "BOLETOS - "+this.financCc.getDescricao().trim() );
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo Boletos ");
			// Habilita inserção em anexos
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
			// Grava o arquivo de boleto para anexar no email
			infokaw.insertFile( arquivoBoleto, KawSession.getDatabase().getJdbcConnection());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post(); 
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivoBoleto.getName());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
			
			
			emailView.setVisible();
			
			break;
		}




	}


	@Override
	public String getOpcaoImpressao() {
		return opcaoImpressao;
	}


	@Override
	public void setOpcaoImpressao(String opcaoImpressao) {
		this.opcaoImpressao = opcaoImpressao;
	}


	private static File groupInPages(List<Boleto> boletos, String filePath, InputStream templatePersonalizado) {
		File arq = null;
		 // Needs at least one boleto: get(0) throws on an empty list, for example when no row has
		 // darbaixa set. A single viewer, built with the custom template, is reused for every
		 // slip.
		 BoletoViewer boletoViewer = new BoletoViewer(boletos.get(0));
		boletoViewer.setTemplate(templatePersonalizado);
		/*
		 * Array que mantem cada PDF de cada pagina
		 * do boleto
		 */
		List<byte[]> boletosEmBytes = new ArrayList<byte[]>(boletos.size());
		/*
		 * Vai para cada boleto e coloca as page como byte
		 * em boletosEmBytes
		 */
		for (Boleto bop : boletos) {
			
			// Each slip is rendered to a separate in-memory PDF, one byte array per boleto, in
			// list order.
			boletosEmBytes.add(boletoViewer.setBoleto(bop).getPdfAsByteArray());
		}
		/*
		 * Grava boletosEmBytes no File
		 */
		try {
			arq = Files.bytesToFile(filePath, mergeFilesInPages(boletosEmBytes));
		}
		catch (Exception e) {
			// Any merge or write failure is rethrown unchecked with the cause kept.
			throw new IllegalStateException("Erro durante geração do PDF! Causado por " + e.getLocalizedMessage(), e);
		}
		
		/*
		 * Retorno File
		 */
		return arq;
	}

	/**
	 * @param pdfFilesAsByteArray PDFs que serão mesclados em um só arquivo.
	 * @return Um arquivo PDF correspondente a cada view de boleto.
	 * @throws DocumentException
	 * @throws IOException
	 */
	public static byte[] mergeFilesInPages(final List<byte[]> pdfFilesAsByteArray) throws DocumentException, IOException {
		// Imported pages are stacked upward from the bottom of each sheet. positionAnterior is the
		// height already used on the current sheet.
		Document document = new Document();
		ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
		PdfWriter writer = PdfWriter.getInstance(document, byteOS);
		document.open();
		PdfContentByte cb = writer.getDirectContent();
		float positionAnterior=0;
		for (byte[] pdfFile : pdfFilesAsByteArray) {
			PdfReader reader = new PdfReader(pdfFile);
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				
				float documentHeight = cb.getPdfDocument().getPageSize().getHeight();
				PdfImportedPage page = writer.getImportedPage(reader, i);
				float pagePosition = positionAnterior;
			
				// A new sheet starts when the space left is not more than the page's height. For
				// example, with 842-point sheets and 400-point pages, pages go at 0 and 400, and
				// the third needs 842 - 800 = 42 <= 400, so it starts a new sheet.
				if (documentHeight-positionAnterior <= page.getHeight()){
					document.newPage();
					pagePosition = 0;
					positionAnterior = 0;
				}
				
				cb.addTemplate(page, 0, pagePosition);
				positionAnterior = positionAnterior +  page.getHeight() ;
				
			
			}
		}
		byteOS.flush();
		document.close();

		// The bytes are read only after document.close, which finishes writing the PDF into the
		// stream.
		byte[] arquivoEmBytes = byteOS.toByteArray();
		byteOS.close();

		return arquivoEmBytes;
	}


}
