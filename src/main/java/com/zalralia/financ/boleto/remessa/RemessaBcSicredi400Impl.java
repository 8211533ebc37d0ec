/*
 * Builds a 400-column bank remittance flat file from the rows of a query dataset, writes it to the
 * user's folder, and then offers to open, e-mail and register it. gerarRemessa loads the XML
 * layout, then adds one header, one detail per row flagged darbaixa, and one trailer, numbering
 * records from 1 in that order. The dataset cursor and the cadastroSacado/cidadeSacado fields are
 * shared state: gerarRemessa positions and loads them before each createDetail call.
 * setQueryDataSet must be called before gerarRemessa.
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
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.service.FinancCcCommandService;

import java.awt.Desktop;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;

public class RemessaBcSicredi400Impl implements GerarArquivoRemessa {
	/**
	 * Classpath resource holding the Texgit layout that defines the Header, Detalhe and Trailler
	 * record fields.
	 */
	public static final String BANCO = "/xml/layouts/leiaute_remessa_sicred_400.xml";
	/**
	 * Loaded once in the constructor from the default filial parameter; its federal registration
	 * fills the header.
	 */
	private Filial filial = new Filial();
	private QueryDataSet queryDataSet;
	/**
	 * Reloaded for each exported row in gerarRemessa before createDetail reads it, so it always
	 * reflects the row being written.
	 */
	private Cadastro cadastroSacado;
	private Cidade cidadeSacado;

	/**
	 * Supplies the cedente code, agency, convenio, protest days and remittance sequence, and is
	 * saved back when the user registers the remittance.
	 */
	private FinancCc contaCorrente;

	private DoctoC doctoC;

	public RemessaBcSicredi400Impl(FinancCc contaCorrente) {

		this.filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
		cadastroSacado = new Cadastro();
		cidadeSacado = new Cidade();
		this.contaCorrente = contaCorrente;
		this.doctoC = new DoctoC();

	}

	@Override
	public void gerarRemessa() throws IOException {
		// The cursor is moved here and in the loop because createDetail reads whichever row is
		// current.
		this.queryDataSet.goToRow(0);

		FlatFile<Record> ff;
		try (InputStream layout = XmlUtil.class.getResourceAsStream(BANCO)) {
			ff = Texgit.createFlatFile(layout);
		}
		// Record sequence number: the header is 1, each detail takes the next number, and the
		// trailer takes the last.
		int linha = 1;

		ff.addRecord(this.createHeader(ff, linha));

		LocalDate localDate = null;
		for (int i = 0; i < this.queryDataSet.getRowCount(); i++) {
			this.queryDataSet.goToRow(i);
			// Only rows flagged darbaixa become detail records; the others are skipped and do not
			// use a sequence number.
			if (this.queryDataSet.getBoolean("darbaixa")) {
				cadastroSacado.setInstance(this.queryDataSet.getInt("cad_cadastro_id"));
				cidadeSacado.setInstance(this.cadastroSacado.getCidadeId());
				linha += 1;
				ff.addRecord(this.createDetail(ff, linha));
			}
		}
		linha += 1;
		ff.addRecord(this.createTrailer(ff, linha));
		localDate = LocalDate.now();
		System.out.println("mes:" + localDate.getMonthValue());
		System.out.println("mes numerico:" + String.format("%1d", localDate.getMonthValue()));

		File homeDir = new File(infokaw.getUserPath());
		// Base name is cedente code + month + two-digit day; months 1–9 are written as a digit and
		// 10–12 as the first letter of the month name, e.g. code 123 on 5 November gives 123N05.
		String arquivoConsulta = this.contaCorrente.getCodigoCedente().trim()+ (localDate.getMonthValue() >9 ? StringUtils.left(localDate.getMonth().name(), 1)
				: String.format("%1d", localDate.getMonthValue())) +String.format("%02d", localDate.getDayOfMonth());
		// remessas already generated today for this cedente
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith(arquivoConsulta + ".");
			}
		};
		// Files already named with this base and a dot count as earlier remittances from the same
		// day.
		File[] files = homeDir.listFiles(filter);
		File arquivoRemessa = null;

		// With no earlier file the extension is .CRM; otherwise it is .RM plus the count plus one,
		// so one existing file gives .RM2.
		if (contaCorrente.getBoletosEmTeste()) {

			arquivoRemessa =new File(infokaw.getUserPath()
					+ this.contaCorrente.getCodigoCedente().trim()
					+ (localDate.getMonthValue() >9 ? StringUtils.left(localDate.getMonth().name(), 1)
							: String.format("%1d", localDate.getMonthValue())
							)
					+String.format("%02d", localDate.getDayOfMonth())+ (files.length <= 0
							? ".CRM"
							: ".RM" + (files.length + 1)));
					
		} else {
			arquivoRemessa   = new File(
					infokaw.getUserPath()
				    + this.contaCorrente.getCodigoCedente().trim()
					+ (localDate.getMonthValue () >9 ? StringUtils.left(localDate.getMonth().name(), 1)
							: String.format("%1d", localDate.getMonthValue()))
					+String.format("%02d", localDate.getDayOfMonth())+ (files.length <= 0
							? ".CRM"
							: ".RM" + (files.length + 1)));
 
		}

		// Lines are joined with CRLF.
		FileUtils.writeLines(arquivoRemessa, ff.write(), "\r\n");

		this.mostreArquivoNaTela(arquivoRemessa);

	}

	@Override
	public Record createHeader(FlatFile<Record> ff, int seq) {
		Record header = ff.createRecord("Header");
		header.setValue("Filler", "");

		System.err.println(this.contaCorrente.getNumeroConta() + "\n" + this.contaCorrente.getDv());

		header.setValue("CodigoBeneficiario", this.contaCorrente.getCodigoCedente());
		header.setValue("CpfCnpjBeneficiario", infokaw.limpaString(this.filial.getInscricaoFederal()));
		header.setValue("DataGravacao", new Date());
		// Uses the stored sequence plus one, treating null as 0; mostreArquivoNaTela offers to
		// store this same value afterward.
		header.setValue("NumeroSequenciaRemessa",
				ObjectUtils.defaultIfNull(contaCorrente.getSeqRemessa(), 0) + 1);

		header.setValue("NumeroSequencialRegistro", String.valueOf(seq));

		return header;

	}

	@Override
	public Record createHeaderLote(FlatFile<Record> ff, int seq) {
		return null;
	}

	@Override
	public Record createDetail(FlatFile<Record> ff, int seq) {
		Record detalhe = ff.createRecord("Detalhe");

		// The five-digit padding means 42 becomes 00042; values above 99999 produce more digits.
		int nosso_numero = this.queryDataSet.getInt("nosso_numero");
		String nossoNumero = String.format("%05d", nosso_numero);
		// Our number is two-digit year + "7" + padded number + a modulo-11 check digit computed
		// over agency code, convenio, cedente code and that same year/7/number string.
		detalhe.setValue("NossoNumero", infokaw.DatetoString(new Date(), "yy") + "7" + nossoNumero
				+ calculeDVModulo11(
						this.contaCorrente.getAgencia().getCodigo().trim()
								+ this.contaCorrente.getConvenio()
								.trim()
								+ this.contaCorrente.getCodigoCedente()
								+ infokaw.DatetoString(new Date(), "yy") + "7" + nossoNumero,
						9));

		detalhe.setValue("DataInstrucao", (this.queryDataSet.getDate("emissao")));
		// The fine rate is rounded to two decimals. valor_total below is set to scale 2 with no
		// rounding mode, which throws ArithmeticException if it has more than two decimals.
		detalhe.setValue("PercentualMulta", (this.queryDataSet.getBigDecimal("per_multa").setScale(2, BigDecimal.ROUND_HALF_UP)));
		
		// Ten digits: fatura padded to 8 and parcela to 2, so fatura 1234 parcela 3 gives
		// 0000123403.
		detalhe.setValue("SeuNumero",
				String.format("%08d", this.queryDataSet.getLong("fatura"))
				+ String.format("%02d", this.queryDataSet.getInt("parcela")));

		detalhe.setValue("DataVencimento", infokaw.DatetoString((this.queryDataSet.getDate("vcto")), "ddMMyy"));
		detalhe.setValue("ValorTitulo", (this.queryDataSet.getBigDecimal("valor_total").setScale(2)));
		detalhe.setValue("DataEmissao", (this.queryDataSet.getDate("emissao")));
		// The protest instruction is set only when protest days are positive, but the day count is
		// always written, as 00 when zero.
		if (this.contaCorrente.getDiasProtesto() > 0) {
			detalhe.setValue("InstrucaoProtesto", "06");
		}
		detalhe.setValue("DiasProtesto", String.format("%02d", this.contaCorrente.getDiasProtesto()));
		// Daily interest is rate × total ÷ 100 ÷ 30, rounded half-up to two decimals: 2% on 150.00
		// gives 3.0000 ÷ 30 = 0.1000, written as 0.10.
		detalhe.setValue("ValorJurosMora", (this.queryDataSet.getBigDecimal("per_jurosmora").setScale(2, BigDecimal.ROUND_HALF_UP)
				.multiply(this.queryDataSet.getBigDecimal("valor_total").setScale(2, BigDecimal.ROUND_HALF_UP))
				.divide(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP), BigDecimal.ROUND_HALF_UP))
				.divide(new BigDecimal(30).setScale(2, BigDecimal.ROUND_HALF_UP),
						BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP));
		// Any pessoa value other than "Fisica" (case-insensitive) is treated as a company, code 2,
		// and uses the federal registration instead of the CPF.
		detalhe.setValue("TipoPessoaPagador", (cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? "1" : "2"));
		detalhe.setValue("DocumentoPagador", infokaw.limpaString(
				cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? cadastroSacado.getCpf().trim()
						: cadastroSacado.getInscricaoFederal().trim()));
		// Accents are removed before cutting the name to 40 characters.
		detalhe.setValue("NomePagador",
				StringUtils.substring(infokaw.removeAcentosNormalizer(cadastroSacado.getRazaoSocial()), 0, 40));
		// Street and number are joined with a comma and the result cut to 40 characters.
		detalhe.setValue("EnderecoPagador",
				StringUtils.substring((infokaw.removeAcentosNormalizer(cadastroSacado.getEndereco().trim()) + ","
						+ cadastroSacado.getNumero().trim()), 0, 40));
		detalhe.setValue("CepPagador", infokaw.limpaString(this.cadastroSacado.getCep()).replace(" ", ""));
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
		// The trailer carries the cedente code and the last sequence number.
		Record trailler = ff.createRecord("Trailler");

		trailler.setValue("CodigoBeneficiario", this.contaCorrente.getCodigoCedente());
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

	@Override
	public void mostreArquivoNaTela(File arquivoRemessa) {
		int resposta = 0;
		String[] options = new String[] { "Abrir Arquivo Remessa", "Enviar Arquivo Remessa por E-Mail" };

		// Option 1, the e-mail choice, is the default button; closing the dialog returns -1 and
		// reaches the default branch.
		resposta = JOptionPane.showOptionDialog(null,
				"Arquivo de remessa " + arquivoRemessa.getAbsolutePath()
				+ "\nGerado com sucesso ! \nSelecione uma das Opções", "Boletos", JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[1]);

		switch (resposta) {
		case 0:
			Desktop desktop = Desktop.getDesktop();
			try {
				desktop.open(arquivoRemessa);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1:

			// Opens a new e-mail record with subject and text filled in, adds the remittance file
			// as an attachment row named after the file, posts all datasets and shows the form.
			EmailView emailView = new EmailView();

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
			.openDetails();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
			.insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
			.setString("assunto", "ARQUIVO DE REMESSA - " + this.contaCorrente.getDescricao().trim());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
			.setString("texto", "Segue em anexo arquivos de Remessa ");

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
			.setEnableInsert(true);
			infokaw.insertFile(arquivoRemessa, KawSession.getDatabase().getJdbcConnection());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
			.insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
			.post();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
			.setEnableInsert(true);

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
			.setString("observacao", arquivoRemessa.getName());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
			.postAllDataSets();
			emailView.setVisible();

			break;

		default:
			break;
		}
		// 0 primeiro button
		// 1 segundo button

		options = new String[] { "Registrar Remessa "  + String.format("%05d", ObjectUtils.defaultIfNull(contaCorrente.getSeqRemessa(), 0) + 1),  "Não Registrar" };
		// Registering stores the sequence number written in the header; declining leaves it
		// unchanged, so the next file reuses that number.
		resposta = JOptionPane.showOptionDialog(null,
				"Deseja que o sistema registre Remessa:"  + String.format("%05d", ObjectUtils.defaultIfNull(contaCorrente.getSeqRemessa(), 0) + 1)+"\nPara seguir sequencia de remessa  próxima Remessa ! \nSelecione uma das Opções", "Boletos", JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[0]);

		switch (resposta) {
		case 0:
			this.contaCorrente.setSeqRemessa(
					ObjectUtils.defaultIfNull(this.contaCorrente.getSeqRemessa(), 0) + 1);
			// The account is saved through the Spring-managed command service found by bean name.
			FinancCcCommandService financCcCommandService =  StartMainWindow.SPRING_CONTEXT.getBean(
					"financCcCommandService", FinancCcCommandService.class);
			financCcCommandService.saveOrUpdate(this.contaCorrente);
			
			break;

		default:
			break;
		}

	}
	
	
	 /**
	  * Weights the digits from right to left, starting at 2 and going back to 2 after 7 or 9
	  * depending on type. The result is "0" when the sum mod 11 is 0 or 1, and otherwise 11 minus
	  * the remainder. For example, "123" with type 9 gives 3×2+2×3+1×4=16, 16 mod 11 = 5, so the
	  * digit is 6.
	  */
	 public String calculeDVModulo11(String campo, int type){
		    int multiplicador = 2;
		    int multiplicacao = 0;
		    int soma_campo = 0;

		    for (int i = campo.length(); i > 0; i--) {
		      // Any non-digit character makes parseInt throw NumberFormatException.
		      int vlrposicao = Integer.parseInt(campo.substring(i-1, i));

		      multiplicacao = vlrposicao * multiplicador;

		      soma_campo += multiplicacao;

		      multiplicador++;

		      // With any type other than 7 or 9, the weight is never reset and keeps growing.
		      if ((multiplicador > 7) && (type == 7))
		        multiplicador = 2;
		      else if (multiplicador > 9 && type == 9)
		        multiplicador = 2;

		    }

		    String dac = "0";

		    if ((soma_campo % 11) == 1)
		      dac = "0";
		    else if ((soma_campo % 11) == 0)
		      dac = "0";
		    else
		      dac = new Integer(11 - (soma_campo % 11)).toString();
		    return dac;
		  }

}
