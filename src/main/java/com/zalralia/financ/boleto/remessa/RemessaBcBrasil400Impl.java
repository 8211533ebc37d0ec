/*
 * Builds a fixed-width bank remittance file from the rows of a QueryDataSet, using a Texgit record
 * layout read from an XML resource, writes it under the user path and then lets the user open it
 * or attach it to a new email. A caller must call setQueryDataSet before gerarRemessa.
 * gerarRemessa then writes one header, one detail record for each row flagged for inclusion, and
 * one trailer, numbering the records 1, 2, 3 and so on in that order. The account passed to the
 * constructor and the branch loaded from it supply the issuer data. The payer objects are reloaded
 * for each row before createDetail reads them.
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
import org.apache.commons.lang3.StringUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;

public class RemessaBcBrasil400Impl implements GerarArquivoRemessa {
	
	/**
	 * Classpath location of the layout; the leading slash makes getResourceAsStream resolve it
	 * from the classpath root rather than from XmlUtil's package.
	 */
	public static final String BANCO_DO_BRASIL = "/xml/layouts/leiaute_remessa_brasil_400.xml";
	

	/**
	 * Loaded once in the constructor from the account's branch id; its name, person type and tax
	 * number go into the header and every detail.
	 */
	private Filial filial = new Filial();

	private QueryDataSet queryDataSet;
	/**
	 * Payer record reused for every row: gerarRemessa loads it before each createDetail call, so
	 * createDetail must not be called before a row is loaded.
	 */
	private Cadastro cadastroSacado;
	private Cidade cidadeSacado;

	private FinancCc contaCorrente;
	
	/**
	 * contaCorrente and its branch must be non-null here, because the branch id is read at once.
	 */
	public RemessaBcBrasil400Impl(FinancCc contaCorrente) {
		super();
		this.filial.setInstance(contaCorrente.getCadFilial().getId());
		this.cadastroSacado = new Cadastro();
		this.cidadeSacado = new Cidade();
		this.contaCorrente = contaCorrente;
		
	}
	
	@Override
	public void gerarRemessa() throws IOException {
		// Throws a NullPointerException if setQueryDataSet was never called.
		queryDataSet.goToRow(0);
		int linha = 1;
		FlatFile<Record> ff;
		// The stream is closed as soon as the layout is parsed, because Texgit keeps only the
		// parsed definition.
		try (InputStream layout = XmlUtil.class.getResourceAsStream(BANCO_DO_BRASIL)) {
			ff = Texgit.createFlatFile(layout);
		}
		// The header always takes sequence 1; with three rows of which two are flagged, the
		// details get 2 and 3 and the trailer gets 4.
		ff.addRecord(this.createHeader(ff,linha));
		for (int i = 0; i < queryDataSet.getRowCount(); i++) {
			queryDataSet.goToRow(i);
			// Rows without the darbaixa flag produce no record and do not advance the sequence.
			if (queryDataSet.getBoolean("darbaixa")) {
				cadastroSacado.setInstance(queryDataSet.getInt("cad_cadastro_id"));
				// The city is looked up from the payer just loaded, so these two calls must stay
				// in this order.
				cidadeSacado.setInstance(cadastroSacado.getCidadeId());

				linha++;
				ff.addRecord(this.createDetail(ff,linha));
			}
		}
		linha++;
		ff.addRecord(this.createTrailer(ff,linha));
		

		// The name depends only on the current day, so a second file generated on the same day
		// overwrites the first.
		File arquivoRemessa = new File(infokaw.getUserPath() + "BBRASIL" + infokaw.DatetoString(new Date(), "ddMMyy") + "400.REM");
		// The raw cast lets the list of lines returned by Texgit pass to commons-io, which joins
		// them with CRLF line endings.
		FileUtils.writeLines(arquivoRemessa, (Collection) ff.write(), "\r\n");
		
		this.mostreArquivoNaTela(arquivoRemessa);
		
		
	}

	@Override
	public Record createHeader(FlatFile<Record> ff, int seq){
		Record header = ff.createRecord("Header");
		header.setValue("Filler", "");
		System.err.println(this.contaCorrente.getNumeroConta()+"\n"+this.contaCorrente.getDv());
		// Outside test mode the literal field keeps whatever default the layout defines.
		if (this.contaCorrente.getBoletosEmTeste()) {
			header.setValue("LiteralRemessa", "TESTE");
		}
		header.setValue("Agencia", this.contaCorrente.getAgencia().getCodigo());
		header.setValue("DigitoAgencia", this.contaCorrente.getAgencia().getDv());
		
		header.setValue("Conta", String.valueOf(this.contaCorrente.getNumeroConta()));
		header.setValue("DigitoConta", this.contaCorrente.getDv());
		
		// Trimmed, then cut to at most 30 characters; shorter names are left for the layout to
		// pad.
		header.setValue("NomeCedente", StringUtils.left(this.filial.getRazaoSocial().trim(),30));
		
		header.setValue("NumeroConvenio", this.contaCorrente.getConvenio());
		
		header.setValue("DataGravacao", infokaw.DatetoString(new Date(), "ddMMyy"));
		// The file sequence comes from the time of day, so two files written in the same second
		// get the same number.
		header.setValue("NumeroSequencialRemessa", infokaw.DatetoString(new Date(), "HHmmss"));
		
		header.setValue("NumeroSequencialRegistro", String.valueOf(seq));
		
		return header;
	}

	@Override
	public Record createHeaderLote(FlatFile<Record> ff, int seq) {
		return null;
	}

	@Override
	public Record createDetail(FlatFile<Record> ff, int seq){
		Record detalhe = ff.createRecord("TransacaoTitulo");
		
		// A branch whose person type is "Fisica", in any letter case, is sent as "01"; anything
		// else as "02".
		detalhe.setValue("TipoInscricao", filial.getPessoa().equalsIgnoreCase("Fisica") ? "01" : "02");
		detalhe.setValue("NumeroInscricao", infokaw.limpaString(filial.getInscricaoFederal()));

		detalhe.setValue("Agencia", this.contaCorrente.getAgencia().getCodigo());
		detalhe.setValue("DigitoAgencia", this.contaCorrente.getAgencia().getDv());
		detalhe.setValue("Conta", this.contaCorrente.getNumeroConta());
		detalhe.setValue("DigitoConta", this.contaCorrente.getDv());
		detalhe.setValue("Convenio", this.contaCorrente.getConvenio());
		// For payer id 42 and document "NF10" this gives "0000042 NF10".
		detalhe.setValue("UsoEmpresa", String.format ("%07d" , queryDataSet.getInt("cad_cadastro_id")) + " " +queryDataSet.getString("docto"));
		// For convenio "1234567 " and row id 89 this gives "12345670000000089": the convenio is
		// trimmed and the id is padded to ten digits.
		detalhe.setValue("NossoNumero", this.contaCorrente.getConvenio().trim() + String.format ("%010d" , queryDataSet.getInt("id")));
		detalhe.setValue("GrupoValor", "00");
		detalhe.setValue("IndicativoMensagem", " ");
		detalhe.setValue("VariacaoCarteira", this.contaCorrente.getCarteiraVariacao());
		detalhe.setValue("ContaCaucao", "0");
		detalhe.setValue("NumeroBordero", "000000");
		detalhe.setValue("TipoCobranca", "");
		detalhe.setValue("Carteira", this.contaCorrente.getCarteiraCobranca());
		// For invoice 1503 and installment 2 this gives "0000150302".
		detalhe.setValue("SeuNumero", String.format ("%08d" , queryDataSet.getLong("fatura")) + String.format ("%02d" ,queryDataSet.getInt("parcela")));
		detalhe.setValue("Vencimento", infokaw.DatetoString(queryDataSet.getDate("vcto"), "ddMMyy"));
		// setScale(2) has no rounding mode, so a value with non-zero digits past the second
		// decimal throws ArithmeticException.
		detalhe.setValue("ValorTitulo", queryDataSet.getBigDecimal("valor_total").setScale(2));
		detalhe.setValue("DigitoAgenciaCobradora", " ");
		detalhe.setValue("EspecieTitulo", "01");
		detalhe.setValue("Aceite", "N");
		detalhe.setValue("DataEmissao", queryDataSet.getDate("emissao"));
		detalhe.setValue("PrimeiraInstrucao", "00");
		// For 5 protest days this gives "05"; values of 100 or more take three digits.
		detalhe.setValue("SegundaInstrucao", String.format("%02d", this.contaCorrente.getDiasProtesto()));
		
		// juros de mora por dia: percentual mensal sobre o valor do titulo dividido por 30
		detalhe.setValue("MoraJurosDia", 
				queryDataSet.getBigDecimal("per_jurosmora").setScale(2, BigDecimal.ROUND_HALF_UP)
				.multiply(queryDataSet.getBigDecimal("valor_total").setScale(2, BigDecimal.ROUND_HALF_UP))
				.divide(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP), BigDecimal.ROUND_HALF_UP)
				.divide(new BigDecimal(30).setScale(2, BigDecimal.ROUND_HALF_UP), BigDecimal.ROUND_HALF_UP)
				.setScale(2, BigDecimal.ROUND_HALF_UP)
				);
		
		// From here on the same scale rule holds: a discount with more than two non-zero decimals
		// throws instead of rounding.
		detalhe.setValue("DataDesconto", "");
		detalhe.setValue("ValorDesconto", queryDataSet.getBigDecimal("valor_desconto").setScale(2));
		detalhe.setValue("ValorIOF", new BigDecimal(0).setScale(2));
		detalhe.setValue("ValorAbatimento", new BigDecimal(0).setScale(2));
		// Payer type and document follow the same "Fisica" test: individuals send the CPF, others
		// the federal registration, both with punctuation removed.
		detalhe.setValue("TipoSacado", cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? "01" : "02");
		detalhe.setValue("DocumentoSacado", infokaw.limpaString(cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? cadastroSacado.getCpf() : cadastroSacado.getInscricaoFederal()));

		// Padding to 37 and then taking 36 characters always yields exactly 36, so long names are
		// cut and short ones padded.
		detalhe.setValue("NomeSacado", String.format("%-37s",infokaw.removeAcentosNormalizer(cadastroSacado.getRazaoSocial())).substring(0, 36));
		// Padded to at least 52 characters but never cut, so a long address is left for the layout
		// to handle.
		detalhe.setValue("EnderecoSacado", String.format("%-52s", infokaw.removeAcentosNormalizer(cadastroSacado.getEndereco().trim())+","+ cadastroSacado.getNumero().trim()));
		detalhe.setValue("BairroSacado", String.format("%-12s",cadastroSacado.getBairro().trim()));
		detalhe.setValue("CepSacado", infokaw.limpaString(cadastroSacado.getCep()).replace(" ", ""));
		// Padded to 15 and cut to 14, so the city is always exactly 14 characters.
		detalhe.setValue("CidadeSacado", String.format("%-15s",cidadeSacado.getMunicipio().trim()).substring(0, 14));
		detalhe.setValue("EstadoSacado", cadastroSacado.getUf());
		detalhe.setValue("NumeroSequencialRegistro", seq);
		
		return detalhe;
	}

	@Override
	public Record createDetailSegmentoP(FlatFile<Record> ff,int seq){
		return null;
	}
	
	@Override
	public Record createDetailSegmentoQ(FlatFile<Record> ff,int seq) {
		return null;
	}
	
	@Override
	public Record createDetailSegmentoR(FlatFile<Record> ff,int seq) {
		return null;
	}
	

	@Override
	public Record createTrailer(FlatFile<Record> ff, int seq){
		// The trailer carries only its sequence, which equals the total number of records in the
		// file.
		Record trailler = ff.createRecord("Trailler");
		trailler.setValue("NumeroSequencialRegistro", seq);
		return trailler;
	}
	
	@Override
	public Record createTrailerLote(FlatFile<Record> ff,int seq) {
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
	public void mostreArquivoNaTela(File arquivoRemessa){
		
	      int resposta = 0;
	      String[] options = {"Abrir Arquivo Remessa", "Enviar Arquivo Remessa por E-Mail" };
	      // Returns the chosen option's index, or -1 if the dialog is closed, which matches no
	      // case and does nothing; the email option is the default button.
	      resposta = JOptionPane.showOptionDialog(null, "Arquivo de remessa "+arquivoRemessa.getAbsolutePath()+"\nGerado com sucesso ! \nSelecione uma das Opções", "Boletos", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options , options[1]);
	      switch (resposta) {
	      case 0:
	    	  Desktop dt = Desktop.getDesktop();
	    	  try {
				// Failure to open the file is only printed, and the file stays on disk.
				dt.open(arquivoRemessa);
				
			} catch (IOException e) {
				
				e.printStackTrace();
			}
	    	  break;
	      case 1:
	    	  // Builds a draft email: opens the detail datasets, inserts the message with a
	    	  // subject taken from the account description, stores the file through the session's
	    	  // JDBC connection, then inserts and posts an attachment row named after the file.
	    	  EmailView emailView = new EmailView();
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "ARQUIVO DE REMESSA - "+this.contaCorrente.getDescricao().trim());
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivos de Remessa ");
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
	    	  infokaw.insertFile(arquivoRemessa, KawSession.getDatabase().getJdbcConnection());
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivoRemessa.getName());
	    	  ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
	    	  // The view appears only after every dataset has been posted.
	    	  emailView.setVisible();
	    	  break;
	      }
	}	
	
}
