/*
 * Turns each dataset row flagged darbaixa into a jrimum Boleto, renders every slip through a PDF
 * template chosen by the account's print format, stacks the rendered pages into one PDF under the
 * user path, and then lets the user open that file or attach it to a new e-mail. The FinancCc
 * passed to the constructor supplies the values that every slip shares: agency, branch, wallet,
 * protest days and payer instructions. The dataset supplies the per-row values. setQueryDataSet
 * must be called before emitirBoletos or listaDeBoletos. The builders novoSacado, novoTitulo and
 * novoBoleto read whichever row the loop in listaDeBoletos last moved to with goToRow.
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
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.financ.Res;
import com.zalralia.financ.ResIndex;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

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
import org.jrimum.vallia.digitoverificador.Modulo;

/**
 * Stateful generator bound to one bank account, so a separate instance is needed for each account.
 */
public class GerarBoletosBcoBradescoImpl implements GerarBoletos {
	
	/* Interface */
	private String opcaoImpressao;
	
	/**
	 * Null until setQueryDataSet; each row must provide darbaixa, fatura, parcela, id,
	 * cad_cadastro_id, valor_total, vcto, emissao, per_jurosmora and per_multa.
	 */
	private QueryDataSet queryDataSet;
	
	/**
	 * A single instance is reused for all rows; setInstance reloads it from each row's fatura, so
	 * it only reflects the row loaded last.
	 */
	private DoctoC doctoC;

	private FinancCc financCc;
	
	/**
	 * Reads the account's print format, agency, branch and the branch's municipality at
	 * construction, so financCc and its branch must be non-null here.
	 */
	public GerarBoletosBcoBradescoImpl(FinancCc financCc) {
		super();
		
		this.financCc=financCc;

		// The format name picks the template resource /relatorios/boletos/<name>.pdf and, when it
		// equals BoletoReciboEntrega, turns on the extra receipt fields.
		this.opcaoImpressao = this.financCc.getFrmPadraoBoleto();
		
		this.doctoC = new DoctoC(); 
		
		this.ag = this.financCc.getAgencia();
		
		this.filial = this.financCc.getCadFilial();
		
		this.cidadeCedente = filial.getCadMun();
		
	}
	
	
	/* gerar boletos */
	private FinancAgencia ag;
	private CadFilial filial;
	private CadMun cidadeCedente;
	
	private CadCadastro cadastro;
	
	

	@Override
	public void emitirBoletos() throws IOException {

		// Starts at the first row; listaDeBoletos then moves to each row by index itself.
		this.queryDataSet.goToRow(0);
		/* Novo boleto ; Numero do titulo */
		List<Boleto> boletos = listaDeBoletos();
		
		// Only the ddMMyy date goes into the file name, so every run on the same day writes to the
		// same path.
		String destFile = infokaw.getUserPath()+"boletos-"+infokaw.DatetoString(new Date(),"ddMMyy")+".pdf";
		
		
		// getResourceAsStream returns null when no template has that name, and the null check
		// below then skips the close.
		InputStream template = this.getClass().getResourceAsStream("/relatorios/boletos/"+ this.opcaoImpressao.trim() +".pdf");
		
		File boletosPorPagina;
		try {
			// The finally block closes the template stream even when rendering or merging throws.
			boletosPorPagina = groupInPages(boletos, destFile, template);
		} finally {
			if (template != null) {
				template.close();
			}
		}
		
		mostreBoletoNaTela(boletosPorPagina);
		
	}
		
	/* lista de boletos */
	@Override
	public List<Boleto> listaDeBoletos() {
		
		// The account and the cedente are built once and shared by every Titulo in the list.
		ContaBancaria contaBancaria = novaContaBancaria();

		/* Informando o cedente */
		Cedente cedente = novoCedente();

		List<Boleto> boletos = new ArrayList<Boleto>();
		
		for (int i=0;i<queryDataSet.getRowCount(); i++) {
			
			queryDataSet.goToRow(i);
			// Rows without darbaixa are skipped, so the list can come back empty.
			if (queryDataSet.getBoolean("darbaixa")) {

				Sacado sacado = novoSacado();
				
				/* Informando dados sobre o titulo */
				 doctoC.setInstance(queryDataSet.getLong("fatura"));
				
				// The document number is the 8-digit docto number followed by the 2-digit parcela;
				// docto 1234, parcela 3 gives "0000123403".
				Titulo titulo = novoTitulo(new Titulo(contaBancaria, sacado, cedente),
						String.format("%08d", doctoC.getNumeroDocto())+String.format( "%02d", queryDataSet.getInt("parcela")));

				/* encapsula em um Boleto */
				Boleto boleto = novoBoleto(new Boleto(titulo));
				
				// Printed as "agency-dv / account-dv", e.g. "1234-5 / 67890-1".
				String agenciaCodigoCedente = ag.getCodigo()+"-"+ag.getDv()+" / "+String.valueOf(this.financCc.getNumeroConta())+"-"+String.valueOf(this.financCc.getDv());
				
	
	            // The Rs and Fc prefixes put the same value into two sections of the template;
	            // each key has to match a field name in the template PDF.
	            boleto.addTextosExtras("txtRsAgenciaCodigoCedente", agenciaCodigoCedente);
	            boleto.addTextosExtras("txtFcAgenciaCodigoCedente", agenciaCodigoCedente);
	            
				boleto.addTextosExtras("txtRsEspecie", Parameters.getInstance().getFinancMoedaPadrao());
				boleto.addTextosExtras("txtFcEspecie", Parameters.getInstance().getFinancMoedaPadrao());
				
	            boleto.addTextosExtras("txtFcCedente", filial.getRazaoSocial().trim()+
	            		" "+ 
	                    filial.getInscricaoFederal().trim()+ 
	                    " " + 
	                    filial.getEndereco().trim()); 
	 
				// Copies the protest text set in novoBoleto, which is null when the account has no
				// protest days.
				boleto.addTextosExtras("txtRsInstrucaoAoSacado", boleto.getInstrucao3()); 
	            
	            boleto.addTextosExtras("txtRsCedenteEndereco", filial.getEndereco().trim()+","+ 
	            		filial.getNumero().trim()+ " - "+filial.getBairro()+" - "+ 
	            		cidadeCedente.getMunicipio().trim()+ 
	                    " "+cidadeCedente.getUf()+ " - "+filial.getCep());
	            
	            // --Se o formato for padrao BoletoReciboEntrega --
				if (this.opcaoImpressao.trim().equals("BoletoReciboEntrega")) {

			
			            // The Re* receipt fields are filled only for the BoletoReciboEntrega
			            // template.
			            boleto.addTextosExtras("txtReAgenciaCodigoCedente",agenciaCodigoCedente); 
			            	
			            // Built from the bank's compensation code and its check digit, joined as
			            // "code-digit".
			            boleto.addTextosExtras("txtReCodBanco",
			            		boleto.getTitulo().getContaBancaria()
			    						.getBanco().getCodigoDeCompensacaoBACEN()
			    						.getCodigoFormatado()+"-"+ 
			            		String.valueOf(boleto.getTitulo().getContaBancaria()
			            		.getBanco().getCodigoDeCompensacaoBACEN()
			                    .getDigito()));
			            
			            // %te prints the day without a leading zero, while %tm always prints the
			            // month as two digits.
			            boleto.addTextosExtras("txtReDataVencimento",
			                    String.format("%1$te/%1$tm/%1$tY",
			                            boleto.getTitulo().getDataDoVencimento()));
			            
			            boleto.addTextosExtras("txtReDataProcessamento", 
			            		
			                    String.format("%1$te/%1$tm/%1$tY",
			                            boleto.getTitulo().getDataDoDocumento()));
			            
			            boleto.addTextosExtras("txtReCedente",
			                    boleto.getTitulo().getCedente().getNome());
			            
			            boleto.addTextosExtras("txtReSacado", 
			                    boleto.getTitulo().getSacado().getNome()); 
			            
			            boleto.addTextosExtras("txtReNumeroDocumento",
			            		boleto.getTitulo().getNumeroDoDocumento());
			                   
			            boleto.addTextosExtras("txtReNossoNumero",
			                    boleto.getTitulo().getNossoNumero());
			            
			            // %10.2f pads to width 10 and uses the default locale's decimal separator.
			            boleto.addTextosExtras("txtReValorDocumento", 
			                    String.format("%10.2f",
			                            boleto.getTitulo().getValor()));
			            
			            boleto.addTextosExtras("txtReLinhaDigitavel", 
			            		boleto.getLinhaDigitavel().write());
			            
			            // The logo is looked up on the classpath as /img/<formatted compensation
			            // code>.png.
			            ImageIcon logoBanco = new ImageIcon(
			            		Boleto.class.getResource(
			            				"/img/" + 
			            						boleto.getTitulo().getContaBancaria()
			    						.getBanco().getCodigoDeCompensacaoBACEN()
			    						.getCodigoFormatado() + ".png"));
			            
			            boleto.addImagensExtras("txtReLogoBanco",
			            		logoBanco.getImage());
				}

	            boletos.add(boleto);
			}
		}
		
		return boletos;
		
		
	}
	
	
	@Override
	public Boleto novoBoleto(Boleto boleto) {
		
		// Fixed payment-location text printed on every slip.
		boleto.setLocalPagamento("Pagavel preferencialmente na Rede Bradesco ou Bradesco Expresso.");
		boleto.setInstrucaoAoSacado(this.financCc.getInstrucaoSacado());
		
		// Daily interest is per_jurosmora × valor_total / 100 / 30. For example, 3% on 500.00
		// gives 15 / 30 = 0.50 per day.
		if (queryDataSet.getBigDecimal("per_jurosmora").movePointLeft(2).doubleValue()>0) {
			// Instruction 1 is set only for a positive rate. Each divide rounds HALF_UP at the
			// dividend's scale: 3.00 × 500.00 = 1500.0000, /100 = 15.0000, /30 = 0.5000, which
			// prints as 0.50.
			boleto.setInstrucao1(Res.bundle.format(ResIndex.BOLETO_JUROS_DIARIO,
					
					String.format("%10.2f", queryDataSet.getBigDecimal("per_jurosmora").multiply(queryDataSet.getBigDecimal("valor_total")).divide(new BigDecimal(100), RoundingMode.HALF_UP).divide(new BigDecimal(30), RoundingMode.HALF_UP)),
					String.format("%1$te/%1$tm/%1$tY", queryDataSet.getDate("vcto"))));
		}
			// The fine is per_multa percent of valor_total; 2.00 on 500.00 gives 1000.0000 / 100 =
			// 10.0000, which prints as 10.00.
			if (queryDataSet.getBigDecimal("per_multa").movePointLeft(2).doubleValue()>0) {
				boleto.setInstrucao2(Res.bundle.format(ResIndex.BOLETO_MULTA, String.format("%5.2f", queryDataSet.getBigDecimal("per_multa")), 
						String.format("%10.2f", queryDataSet.getBigDecimal("per_multa").multiply(queryDataSet.getBigDecimal("valor_total")).divide(new BigDecimal(100), RoundingMode.HALF_UP))));
			}
		// The protest instruction becomes instrucao3, which listaDeBoletos later copies into
		// txtRsInstrucaoAoSacado.
		if (this.financCc.getDiasProtesto()>0) {
			boleto.setInstrucao3(Res.bundle.format(ResIndex.BOLETO_PROTESTO,  String.format("%2d",this.financCc.getDiasProtesto())));
		}
		
		return boleto;
	}
	
	
	
	@Override
	public Titulo novoTitulo(Titulo titulo, String numero) {
		// The split expects the date's string form to be year-month-day separated by hyphens.
		// Calendar months are zero-based, hence the -1. The time-of-day fields keep the current
		// clock time.
		String sVcto[] = queryDataSet.getDate("vcto").toString().split("-"); 
		Calendar vcto=Calendar.getInstance(); 
		vcto.set(Integer.parseInt(sVcto[0]),Integer.parseInt(sVcto[1])-1,Integer.parseInt(sVcto[2])); 
		
		titulo.setNumeroDoDocumento(numero); 
		// The nosso número is the row id padded to 11 digits. Its check digit is computed over the
		// wallet followed by those digits; wallet "09" with id 42 gives "0900000000042".
		titulo.setNossoNumero(String.format("%011d", queryDataSet.getInt("id")));
		titulo.setDigitoDoNossoNumero(calculeDVModulo11( 	this.financCc.getCarteiraCobranca().trim()+String.format("%011d", queryDataSet.getInt("id"))));
		titulo.setValor(queryDataSet.getBigDecimal("valor_total")); 
		titulo.setDataDoDocumento(queryDataSet.getDate("emissao")); 
		titulo.setDataDoVencimento(vcto.getTime()); 
		
		// Every title is issued as a duplicata mercantil with aceite N.
		titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL); 
		titulo.setAceite(Titulo.Aceite.N);

		return titulo;
		
	}

	@Override
	public Sacado novoSacado() {

		/*
		 * Enviamos do select o campo cad_cadastro_id, e com esse cadastro montamos
		 * cadastro do sacado.
		 */

		Cadastro cadastro = new Cadastro();
		// The payer is loaded from the cad_cadastro_id column, and its city from the payer's city
		// id.
		cadastro.setInstance(this.queryDataSet.getInt("cad_cadastro_id"));

		Cidade cidade = new Cidade();
		cidade.setInstance(cadastro.getCidadeId());
		
		
		// The payer's name is prefixed with the 5-digit registry id; id 17 with name "ACME" gives
		// "00017-ACME". The document is the CPF when pessoa equals "Fisica", otherwise the federal
		// registration.
		Sacado sacado = new Sacado(String.format("%05d", cadastro.getId())+"-"+cadastro.getRazaoSocial().trim(),
				cadastro.getPessoa().equals("Fisica") ? cadastro.getCpf() : cadastro.getInscricaoFederal());
		Endereco enderecoSac = new Endereco();
		// valueOfSigla maps the city's state abbreviation to the jrimum enum constant.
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
		System.out.println("razao:"+filial.getRazaoSocial());
		Cedente cedente = new Cedente(filial.getRazaoSocial(), filial.getInscricaoFederal());
		return cedente;
	}
	

	@Override
	public ContaBancaria novaContaBancaria() {

		FinancBanco banco = this.financCc.getBanco();
		FinancAgencia ag = this.financCc.getAgencia();

		// getTagBanco must match a BancosSuportados constant name exactly, or valueOf throws
		// IllegalArgumentException.
		ContaBancaria contaBancaria = new ContaBancaria(BancosSuportados.valueOf(banco.getTagBanco()).create());
		
		// The account number and the wallet must be numeric strings, or parseInt throws
		// NumberFormatException; leading zeros are dropped.
		contaBancaria.setNumeroDaConta(new NumeroDaConta(Integer.valueOf(Integer.parseInt(financCc.getNumeroConta()))));

		//Usar a carteira do banco.
		contaBancaria.setCarteira(new Carteira(Integer.valueOf(Integer.parseInt(financCc.getCarteiraCobranca()))));
		//Usar o código sem o dígito
		contaBancaria.setAgencia(new Agencia(Integer.parseInt(ag.getCodigo()), ag.getDv()));
		return contaBancaria;
	}

	@Override
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	/* set dados */
	@Override
	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}

	@Override
	public void mostreBoletoNaTela(File arquivoBoleto) {
		
		// showOptionDialog returns the index of the chosen button (0 open, 1 e-mail) or -1 when
		// the dialog is closed; -1 matches no case, so nothing happens. E-mail is the preselected
		// button.
		int resposta = 1;
		Object[] options = { "Abrir Boletos p/ Impressão", 
				"Enviar Boletos por E-Mail" };
		resposta = JOptionPane.showOptionDialog(null, "Selecione uma das Opções", "Boletos",
				JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options,
				options[1]);
		switch (resposta) {
		case 0:
			// Opens the PDF in the system's default viewer; an IOException is shown in an error
			// dialog.
			java.awt.Desktop desktop = java.awt.Desktop.getDesktop(); 
			try { desktop.open(arquivoBoleto); } 
			catch(final java.io.IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "Boletos", JOptionPane.ERROR_MESSAGE);
			}

			break;
		case 1:
			// Inserts a new cad_email row with a subject built from the account description,
			// stores the PDF through insertFile, adds an attachment row whose observacao holds the
			// file name, and posts all datasets before showing the form.
			EmailView emailView = new EmailView();			
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "BOLETOS - "+ this.financCc.getDescricao().trim());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo Boletos ");
		
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
			
			
			infokaw.insertFile(arquivoBoleto, KawSession.getDatabase().getJdbcConnection());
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
	
	/**
	 * A single viewer is configured from the first slip and then reused for every slip. get(0)
	 * throws IndexOutOfBoundsException when the list is empty. Each slip is rendered to its own
	 * PDF bytes, and then the merged bytes are written to filePath. Failures while merging or
	 * writing are rethrown as IllegalStateException.
	 */
	private static File groupInPages(List<Boleto> boletos, String filePath, InputStream templatePersonalizado) {

		File arq=null;
		BoletoViewer boletoViewer = new BoletoViewer(boletos.get(0));
		boletoViewer.setTemplate(templatePersonalizado);

		List<byte[]> boletosEmBytes = new ArrayList<byte[]>(boletos.size());

		for (Boleto bop : boletos) {
			boletosEmBytes.add(boletoViewer.setBoleto(bop).getPdfAsByteArray());
		}

		try {
			 arq = Files.bytesToFile(filePath, mergeFilesInPages(boletosEmBytes));
		} catch (Exception e) {
			throw new IllegalStateException("Erro durante geração do PDF! Causado por "
					+ e.getLocalizedMessage(), e);
		} 
		
		return arq;
		
	}

	/**
	 * Imports every page of every input PDF and stacks them upward from the bottom of each output
	 * page, adding each page's height to the running offset. With iText's default A4 height of 842
	 * and 280-tall slips, the offsets are 0, 280 and 560; the fourth slip sees 842 − 840 = 2 ≤ 280
	 * and starts a new page.
	 */
	public static byte[] mergeFilesInPages(List<byte[]> pdfFilesAsByteArray) throws DocumentException, IOException{
		
		
		Document document = new Document(); 
		ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
	    PdfWriter writer = PdfWriter.getInstance(document, byteOS);
	    
	    document.open();
		
	    // Empilha os boletos na mesma pagina enquanto couberem
	    PdfContentByte cb = writer.getDirectContent();
	    float positionAnterior=0;
	    float pagePosition=0;
	    
		for (byte[] pdfFile : pdfFilesAsByteArray) {
		
			PdfReader reader = new PdfReader(pdfFile);
	        for(int i=1; i<=reader.getNumberOfPages(); i++) { 
	        	// Reads the height of the current output page on every import.
	        	float documentHeight=cb.getPdfDocument().getPageSize().getHeight();
	            PdfImportedPage page = writer.getImportedPage(reader, i);
	            pagePosition = positionAnterior;
	            if (documentHeight - positionAnterior <= page.getHeight()) {
		            document.newPage(); //Change the page
	            	pagePosition=0;
	            	positionAnterior=0;
	            }
	            cb.addTemplate(page, 0, pagePosition);
	            positionAnterior=positionAnterior+page.getHeight();
	        }
			
			
		}
		
		// The writer only completes the PDF when the document is closed, so toByteArray has to
		// come after document.close().
		byteOS.flush();
		document.close();
		byte[] arquivoEmBytes = byteOS.toByteArray();
		byteOS.close();
		
		return arquivoEmBytes;
		
	}

	/**
	 * The value r from calculeMod11 (weights 2 to 7) decides the digit. r = 0 gives "0". r = 1
	 * gives 11 − 1 = 10, which becomes "P". Otherwise the digit is 11 − r, so r = 3 gives "8".
	 */
	public String calculeDVModulo11(String numeroCalDv){

		String dv = "0";
		
		int restoDivisao = Modulo.calculeMod11(numeroCalDv, 2, 7);
		int restoSubtracao = 11 - restoDivisao;
		
		if (restoDivisao == 0){
			dv = "0";
		}
		else if(restoSubtracao == 10){
			dv = "P";
		}
		else {
			dv = ""+restoSubtracao;
		}
		
		return dv;
	}	


}
