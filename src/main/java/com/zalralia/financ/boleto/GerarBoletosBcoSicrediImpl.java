/*
 * Builds Sicredi bank slips with the jrimum Bopepo library from the marked rows of a query data
 * set. It merges them into one PDF and lets the user open the file or attach it to an email.
 * emitirBoletos drives the flow: listaDeBoletos walks the rows, and for each marked row
 * novoSacado, novoTitulo and novoBoleto read the data set's current row. One ContaBancaria and one
 * Cedente, built from the FinancCc account and its branch, are shared by every title. groupInPages
 * renders each boleto with the chosen template, and mergeFilesInPages stacks the rendered pages
 * onto sheets. The data set must be supplied through setQueryDataSet before emitting.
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

import org.jrimum.bopepo.BancosSuportados;
import org.jrimum.bopepo.Boleto;
import org.jrimum.bopepo.parametro.ParametroBancoSicredi;
import org.jrimum.bopepo.pdf.Files;
import org.jrimum.bopepo.view.BoletoViewer;
import org.jrimum.domkee.comum.pessoa.endereco.CEP;
import org.jrimum.domkee.comum.pessoa.endereco.Endereco;
import org.jrimum.domkee.comum.pessoa.endereco.UnidadeFederativa;
import org.jrimum.domkee.financeiro.banco.ParametrosBancariosMap;
import org.jrimum.domkee.financeiro.banco.febraban.Agencia;
import org.jrimum.domkee.financeiro.banco.febraban.Carteira;
import org.jrimum.domkee.financeiro.banco.febraban.Cedente;
import org.jrimum.domkee.financeiro.banco.febraban.ContaBancaria;
import org.jrimum.domkee.financeiro.banco.febraban.NumeroDaConta;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeCobranca;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeTitulo;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;

/**
 * Holds everything tied to one bank account: the template name and branch data are fixed by the
 * constructor, while the rows to print arrive later through the data set.
 */
public class GerarBoletosBcoSicrediImpl implements GerarBoletos {
	
	/**
	 * Name of the PDF template, used both as the resource file name and to switch on the
	 * delivery-receipt texts when it equals "BoletoReciboEntrega".
	 */
	private String opcaoImpressao;
	/**
	 * Not set by the constructor, so it must be assigned before emitirBoletos or listaDeBoletos is
	 * called.
	 */
	private QueryDataSet queryDataSet;
	private DoctoC doctoC;
	private FinancCc financCc;
	private CadFilial filial;
	private CadMun  cidadeCedente;
	private CadCadastro cadastro;	
	
	/**
	 * Derives the template name, the branch and the branch's municipality from the account, so the
	 * account must already carry its branch and the branch its municipality.
	 */
	public GerarBoletosBcoSicrediImpl(FinancCc financCc) {
		super();
		this.financCc = financCc;
		this.opcaoImpressao = this.financCc.getFrmPadraoBoleto();
		this.doctoC = new DoctoC();
		this.filial = this.financCc.getCadFilial();
		this.cidadeCedente = this.filial.getCadMun();
	}
	
	public void emitirBoletos() throws IOException
	{
		// Moves to the first row before building the list, which then visits every row itself.
		queryDataSet.goToRow(0);		
		List<Boleto> boletos = listaDeBoletos();		
		// The output name carries only the day in ddMMyy form, so runs on the same day target the
		// same path in the user folder.
		String destFile = infokaw.getUserPath()+"boletos-"+infokaw.DatetoString(new Date(), "ddMMyy")+".pdf";
		InputStream template = getClass().getResourceAsStream("/relatorios/boletos/"+opcaoImpressao.trim()+".pdf");
		// Define o formato da impressao 
		File boletosPorPagina;
		// The template stream is closed in finally, whether or not rendering succeeds, because
		// groupInPages only reads it.
		try {
			boletosPorPagina = groupInPages(boletos, destFile, template);
		} finally {
			if (template != null) {
				template.close();
			}
		}
		mostreBoletoNaTela(boletosPorPagina);
	}	
	/**
	 * Builds one boleto per row whose darbaixa flag is true; unmarked rows are skipped, so an
	 * empty result is possible. The data set is left on its last row.
	 */
	public List<Boleto> listaDeBoletos()
	{
		
		// Created once outside the loop because the account and the assignor are the same for
		// every title.
		ContaBancaria contaBancaria = novaContaBancaria(); 
		Cedente cedente = novoCedente();		
		List<Boleto> boletos = new ArrayList<Boleto>();
		
		for (int i = 0; i < queryDataSet.getRowCount(); i++) {
			// Each helper below reads the current row, so the cursor has to move before they run.
			queryDataSet.goToRow(i);
			if (queryDataSet.getBoolean("darbaixa")) {
				Sacado sacado = novoSacado();				
				doctoC.setInstance(queryDataSet.getLong("fatura"));				
				// nosso_numero is zero-padded to five digits, e.g. 42 becomes "00042", before
				// novoTitulo prefixes it.
				Titulo titulo = novoTitulo(new Titulo(contaBancaria,sacado,cedente),String.format("%05d", queryDataSet.getInt("nosso_numero")));				
				Boleto boleto = novoBoleto(new Boleto(titulo));				
				// Shown as agency code, agreement and account number joined by "/", and written
				// into both the receipt (Rs) and payment slip (Fc) fields.
				String agenciaCodigoCedente=financCc.getAgencia().getCodigo()+"/"+financCc.getConvenio()+"/"+String.valueOf(financCc.getNumeroConta());
				boleto.addTextosExtras("txtRsAgenciaCodigoCedente", agenciaCodigoCedente);
				boleto.addTextosExtras("txtFcAgenciaCodigoCedente", agenciaCodigoCedente);
				boleto.addTextosExtras("txtRsEspecie", Parameters.getInstance().getFinancMoedaPadrao());
				boleto.addTextosExtras("txtFcEspecie", Parameters.getInstance().getFinancMoedaPadrao());
				
				boleto.addTextosExtras("txtFcCedente", 			
				filial.getRazaoSocial().trim()+" "+filial.getInscricaoFederal().trim()+" "+filial.getEndereco().trim());
				// Reuses instruction 3, which novoBoleto has just filled with the protest text
				// only when protest days are positive.
				boleto.addTextosExtras("txtRsInstrucaoAoSacado", boleto.getInstrucao3());
				boleto.addTextosExtras("txtRsCedenteEndereco", filial.getEndereco().trim()+","+filial.getNumero().trim() +" - "+ filial.getBairro()+ " - "+cidadeCedente.getMunicipio().trim()+" "+ cidadeCedente.getUf()+" - "+filial.getCep());

				// The extra Re fields exist only in the delivery-receipt template, so they are
				// filled only for that option.
				if (this.opcaoImpressao.trim().equals("BoletoReciboEntrega")) {
					// Recibo de Entrega
				    boleto.addTextosExtras("txtReAgenciaCodigoCedente", agenciaCodigoCedente);
					// Bank code in its formatted form followed by "-" and its check digit.
					boleto.addTextosExtras("txtReCodBanco", boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado()
				    +"-"+String.valueOf(boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getDigito()));
					boleto.addTextosExtras("txtReDataVencimento", String.format("%1$te/%1$tm/%1$tY",boleto.getTitulo().getDataDoVencimento()));
					boleto.addTextosExtras("txtReDataProcessamento", String.format("%1$te/%1$tm/%1$tY",boleto.getTitulo().getDataDoDocumento()));
					boleto.addTextosExtras("txtReCedente", boleto.getTitulo().getCedente().getNome());
					boleto.addTextosExtras("txtReSacado", boleto.getTitulo().getSacado().getNome());
					boleto.addTextosExtras("txtReNumeroDocumento", boleto.getTitulo().getNumeroDoDocumento());				

					boleto.addTextosExtras("txtReNossoNumero", boleto.getTitulo().getNossoNumero());
					// Right-aligned in ten characters with two decimals.
					boleto.addTextosExtras("txtReValorDocumento", String.format("%10.2f", boleto.getTitulo().getValor()));
					boleto.addTextosExtras("txtReLinhaDigitavel",boleto.getLinhaDigitavel().write());

					// Recibo de entrega***			
					ImageIcon logoBanco = new ImageIcon(Boleto.class.getResource("/img/"+boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado()+ ".png"));
					boleto.addImagensExtras("txtReLogoBanco", logoBanco.getImage());	
				}
				boletos.add(boleto);			
			}
		}
		return boletos;
	}
	
	public Boleto novoBoleto(Boleto boleto)
	{	
		// Define intruções extras			
		
		boleto.setLocalPagamento("PAGÁVEL PREFERENCIALMENTE NAS COOPERATIVAS DE CRÉDITO DO SICREDI");
		boleto.setInstrucaoAoSacado(financCc.getInstrucaoSacado());
		
		// The late-interest line is written only for a positive rate; the daily amount is rate
		// times total over 100, then over 30, e.g. 3 on 300.00 gives 9.00 a month and 0.30 a day.
		// Each divide keeps the scale of its dividend with HALF_UP rounding.
		if (queryDataSet.getBigDecimal("per_jurosmora").movePointLeft(2).doubleValue()>0) {
			boleto.setInstrucao1(Res.bundle.format(ResIndex.BOLETO_JUROS_DIARIO,
				     String.format("%10.2f",queryDataSet.getBigDecimal("per_jurosmora")
				    		 .multiply(queryDataSet.getBigDecimal("valor_total"))
				    		 .divide(new BigDecimal(100),RoundingMode.HALF_UP)
				    		 .divide(new BigDecimal(30),RoundingMode.HALF_UP)
				    		 //calc e arrendonda para 2 casas decimais
				    		 ),	           
			           String.format("%1$te/%1$tm/%1$tY",queryDataSet.getDate("vcto"))
			));	
		}
	        // The fine instruction is written whenever the fine rate is positive.
	        // Example: 2% on 300.00 gives 6.00.
	        if (queryDataSet.getBigDecimal("per_multa").movePointLeft(2).doubleValue()>0) {
	    		// Takes two arguments: the rate itself in a five-wide field and the fine amount,
	    		// rate times total over 100.
	    		boleto.setInstrucao2(Res.bundle.format(ResIndex.BOLETO_MULTA,
						   String.format("%5.2f", 
								   queryDataSet.getBigDecimal("per_multa")), 
								                           String.format("%10.2f" 
		                	              ,queryDataSet.getBigDecimal("per_multa")
		                	              .multiply(queryDataSet.getBigDecimal("valor_total"))
		                	              .divide(new BigDecimal(100),RoundingMode.HALF_UP)
		                	              )
		                	   )
			);
	        }
 		// Protest days, padded to two characters, become instruction 3 only when positive.
 		if (financCc.getDiasProtesto() > 0) {
			boleto.setInstrucao3(Res.bundle.format(ResIndex.BOLETO_PROTESTO,String.format("%2d", financCc.getDiasProtesto())));
 		}
		
		return boleto;
	}
	/**
	 * Fills the title from the current row; numero is the five-digit padded value from
	 * listaDeBoletos.
	 */
	public Titulo novoTitulo(Titulo titulo,String numero)
	{			
			// The due date text is split on "-" into year, month and day; the month is lowered by
			// one because Calendar months start at 0. Time-of-day fields keep the current clock
			// time because only the date fields are set.
			String[] sVcto = queryDataSet.getDate("vcto").toString().split("-");			
			Calendar vcto = Calendar.getInstance();
			vcto.set(Integer.parseInt(sVcto[0]), Integer.parseInt(sVcto[1])-1, Integer.parseInt(sVcto[2]));
			// informa os dados do título
			titulo.setNumeroDoDocumento(queryDataSet.getString("docto"));
	 		// Our number is the two-digit current year, the digit 7 and the five padded digits,
	 		// eight digits in all.
	 		titulo.setNossoNumero(infokaw.DatetoString(new Date(),"yy")+"7"+numero);
	 		// The check digit covers agency code, trimmed agreement, assignor code and the same
	 		// eight digits, with weights cycling from 2 to 9.
	 		titulo.setDigitoDoNossoNumero(calculeDVModulo11(financCc.getAgencia().getCodigo()+financCc.getConvenio().trim()+financCc.getCodigoCedente()+infokaw.DatetoString(new Date(),"yy")+"7"+numero,9));
			titulo.setValor(queryDataSet.getBigDecimal("valor_total"));
			titulo.setDataDoDocumento(queryDataSet.getDate("emissao"));
			titulo.setDataDoVencimento(vcto.getTime());				
			titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL);
			titulo.setAceite(Titulo.Aceite.N);					
			// The agreement is trimmed and parsed as an integer to serve as the agency post, so it
			// must be numeric.
			titulo.setParametrosBancarios(new ParametrosBancariosMap(ParametroBancoSicredi.POSTO_DA_AGENCIA,Integer.parseInt(financCc.getConvenio().trim())));			
            return titulo;
	}			
	/**
	 * Loads the payer's registration for the current row, then its city, and builds the payer name
	 * as the five-digit id, "-", and the trimmed company name.
	 */
	public Sacado novoSacado()
	{
		Cadastro cadastro = new Cadastro();
		cadastro.setInstance(queryDataSet.getInt("cad_cadastro_id"));			
		Cidade cidade = new Cidade();
		cidade.setInstance(cadastro.getCidadeId());			
		Sacado sacado = new Sacado(
				String.format("%05d", cadastro.getId())+"-"+cadastro.getRazaoSocial().trim()
				,cadastro.getPessoa().equals("Fisica")?cadastro.getCpf():cadastro.getInscricaoFederal());
		// Endereço do Sacado
		Endereco enderecoSac = new Endereco();
		// The state is resolved from the city's abbreviation by the library.
		enderecoSac.setUF(UnidadeFederativa.valueOfSigla(cidade.getUf()));			
		enderecoSac.setLocalidade(cidade.getMunicipio().trim());
		enderecoSac.setCep(new CEP(cadastro.getCep()));
		enderecoSac.setBairro(cadastro.getBairro());
		enderecoSac.setLogradouro(cadastro.getEndereco());
		enderecoSac.setNumero(cadastro.getNumero());
		sacado.addEndereco(enderecoSac);
		return sacado;
	}			
	public Cedente novoCedente()
	{
		System.out.println("razao:"+filial.getRazaoSocial());
		return new Cedente(filial.getRazaoSocial(), filial.getInscricaoFederal());
	}
	/**
	 * Picks the library bank by the account's bank tag, which must match a BancosSuportados
	 * constant name. Account number, wallet and agency code are parsed as integers and so must be
	 * numeric; collection is always registered.
	 */
	public ContaBancaria novaContaBancaria()
	{			
			FinancBanco banco = financCc.getBanco();
			FinancAgencia ag = financCc.getAgencia();
			ContaBancaria contaBancaria 	  = new ContaBancaria(BancosSuportados.valueOf(banco.getTagBanco()).create());
			contaBancaria   .setNumeroDaConta (new NumeroDaConta(Integer.valueOf(Integer.parseInt(financCc.getNumeroConta()))));
            contaBancaria	.setCarteira	  (new Carteira(Integer.valueOf(Integer.parseInt(financCc.getCarteiraCobranca())), TipoDeCobranca.COM_REGISTRO));
			contaBancaria	.setAgencia		  (new Agencia(Integer.parseInt(ag.getCodigo()), ag.getDv()));
			return contaBancaria;
	}		
	
	public QueryDataSet getQueryDataSet() {
		return queryDataSet;
	}

	public void setQueryDataSet(QueryDataSet queryDataSet) {
		this.queryDataSet = queryDataSet;
	}	

	public void mostreBoletoNaTela(File arquivoBoleto)
	{		
		 // showOptionDialog returns -1 when the dialog is closed without a choice, and neither
		 // switch branch runs, so nothing happens.
		 int resposta = 1;
		 
         String[] options = new String[] {"Abrir Boletos p/ Impressão", "Enviar Boletos por E-Mail"};
         // Email is the preselected option.
         resposta = JOptionPane.showOptionDialog(null, 
                 "Selecione uma das Opções","Boletos",   
                 JOptionPane.DEFAULT_OPTION   ,JOptionPane.DEFAULT_OPTION, null,
                 options, options[1]);		
		 
		 switch (resposta) {
		case 0:
                 // Exibe boleto na Tela		        
		         Desktop desktop = Desktop.getDesktop();
				 // If the platform cannot open the file, the error is printed and the user sees
				 // its absolute path.
				 try {
				            desktop.open(arquivoBoleto);
					 } catch (IOException e) {
					            e.printStackTrace();
					            JOptionPane.showMessageDialog(null, "Não foi possível abrir o arquivo " + arquivoBoleto.getAbsolutePath(), "Boletos", JOptionPane.ERROR_MESSAGE);
					 }           
				break;
		case 1:		                 
			     // Prepares a new email record with subject and body, then attaches the PDF.
			     EmailView emailView = new EmailView();				 
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto","BOLETOS -"+financCc.getDescricao().trim());
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo Boletos ");
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
		    	 // insert file observacao pdf... 
		    	 infokaw.insertFile(arquivoBoleto, KawSession.getDatabase().getJdbcConnection());
		    	 
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();			    	 
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivoBoleto.getName());
		    	 ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();		    	 		    	
		    	 // The form is shown only after all data sets are posted.
		    	 emailView.setVisible();		
			break;
		}
	}
	public String getOpcaoImpressao() {
		return opcaoImpressao;
	}
	public void setOpcaoImpressao(String opcaoImpressao) {
		this.opcaoImpressao = opcaoImpressao;
	}	
	
	/**
	 * Renders each boleto to PDF bytes with one viewer and the given template, merges them and
	 * writes the result to filePath. The first boleto seeds the viewer, so an empty list throws.
	 * Any failure is rethrown as IllegalStateException with the cause attached.
	 */
	private static File groupInPages(List<Boleto> boletos, String filePath, InputStream templatePersonalizado) {
		File arq = null;
		BoletoViewer boletoViewer = new BoletoViewer(boletos.get(0));
		boletoViewer.setTemplate(templatePersonalizado);

		List<byte[]> boletosEmBytes = new ArrayList<byte[]>(boletos.size());

		for (Boleto bop : boletos) {
			boletosEmBytes.add(boletoViewer.setBoleto(bop).getPdfAsByteArray());
		}

		try
		{			
			arq =Files.bytesToFile(filePath, mergeFilesInPages(boletosEmBytes));
			return arq;
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Erro durante geração do PDF! Causado por " + e.getLocalizedMessage(), e);
		}

	}

	/**
	 * Utilitário para gerar um array de bytes de um PDF a partir de uma lista
	 * de bytes de PDF.
	 * 
	 * @param pdfFilesAsByteArray
	 *            Uma lista de boletos.
	 * @return Um array de bytes de um PDF.
	 * @throws DocumentException 
	 * @throws IOException 
	 */
	public static byte[] mergeFilesInPages(List<byte[]> pdfFilesAsByteArray) throws DocumentException, IOException {
	    
		// The destination document uses iText's default page size, A4, 842 points high.
		Document document = new Document();
	    ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
	    PdfWriter writer = PdfWriter.getInstance(document, byteOS);
	    document.open();
	    PdfContentByte cb = writer.getDirectContent();
	    // Running total of height already filled on the current sheet.
	    float positionAnterior=0F;
	    float pagePosition;
	    
	    for (byte[] pdfFile : pdfFilesAsByteArray) {
	    	
	    	// Carrega o PDF da memória
	        PdfReader reader = new PdfReader(pdfFile);
	        
	        // Extraí as páginas do PDF
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {	                            
	            // Placed pages stack upward from the bottom edge. With 280-point pages: 0, 280 and
	            // 560 fit, but after 840 only 2 points remain, so the fourth starts a new sheet at
	            // 0.
	            float documentHeight = cb.getPdfDocument().getPageSize().getHeight();
	            PdfImportedPage page = writer.getImportedPage(reader, i);
	            
	            
	            // Se o espaço restante no documento for menor ou igual a altura (height) da página
	            pagePosition =positionAnterior;
	            // The check uses the height used so far, so a sheet is changed only when the next
	            // page would not fit.
	            if (( documentHeight - positionAnterior ) <= page.getHeight()) {
 		            document.newPage();
		            pagePosition = 0F;
		            positionAnterior=0F;
	            } 
	            // adiciona o PDF das páginas no documento de destino
	            cb.addTemplate(page, 0F,pagePosition);
	            positionAnterior = positionAnterior+page.getHeight();
	        }
	    }
	    byteOS.flush();
	    // Closing the document writes the PDF trailer, so the bytes are read only after this call.
	    document.close();
	    byte[] arquivoEmBytes =  byteOS.toByteArray();
	    byteOS.close();
	    return arquivoEmBytes;
	}	
    /**
     * Weights the digits from right to left, starting at 2 and returning to 2 after type. Example
     * with "123" and type 9: 3x2 + 2x3 + 1x4 = 16, and 16 mod 11 = 5, giving 11 - 5 = 6. Any
     * non-digit character makes parseInt throw NumberFormatException.
     */
    public String calculeDVModulo11(String campo, int type)
    {
    	// type indica o peso maximo (7 ou 9) antes de voltar a 2
        int     multiplicador           = 2;
        int     multiplicacao           = 0;
        int     vlrposicao              = 0;
        int     soma_campo              = 0;
        for (int i = campo.length(); i > 0; i--) {
            vlrposicao              = Integer.parseInt(campo.substring(i - 1, i));
            multiplicacao           = vlrposicao * multiplicador;
            soma_campo              = soma_campo + multiplicacao;
            multiplicador++;
            if (multiplicador > 7 && type==7) 
                multiplicador       = 2;
            else if (multiplicador > 9 && type==9) 
                multiplicador       = 2;
        }
        String dac                  = "0";
        // Remainders 1 and 0 both give "0"; any other remainder r gives 11 - r, a value from 2 to
        // 9.
        if ((soma_campo % 11) == 1)
            dac                     = "0";
        else if ((soma_campo % 11) == 0)
            dac                     = "0";
        else
            dac                     = new Integer((11 - (soma_campo % 11))).toString();
        return dac;
    }		
}
