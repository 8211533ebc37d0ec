/*
 * Builds a bank collection remittance flat file from the rows of a query data set, using an XML
 * layout read by the Texgit library, then writes it to the user folder and offers to open or
 * e-mail it. gerarRemessa drives the work: a file header and a batch header, then for each row
 * flagged darbaixa a P segment carrying Q and R as inner records, then a batch trailer and a file
 * trailer. The builders share state through fields: the counters lote, registroLote and linha, the
 * running total, the payer loaded per row, and dataMulta, which P sets and R reads.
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
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;

public class RemessaSicoob240Impl implements GerarArquivoRemessa {
  /**
   * Classpath resource of the layout XML; the leading slash makes it an absolute resource path, so
   * the class used to load it does not change where it is looked up.
   */
  public static final String BANCO_SICOOB="/xml/layouts/leiaute_remessa_sicoob_240.xml";
  /**
   * Set by createDetailSegmentoP to the day after the due date and read by createDetailSegmentoR
   * for the same row; null until the first P segment is built.
   */
  private Date dataMulta=null;
  /**
   * Issuing branch, loaded in the constructor from the default branch parameter; it supplies the
   * tax id and company name for both headers.
   */
  private Filial filial = new Filial();
  private QueryDataSet queryDataSet;
  /**
   * Payer record and its city are reused for every row; the loop reloads both before the segments
   * of that row are built.
   */
  private Cadastro cadastroSacado;
  private Cidade cidadeSacado;
  private FinancCc contaCorrente;
  /**
   * Sum of valor_total over the included rows only, written to the batch trailer.
   */
  private BigDecimal totalTitulos;
  private int lote;
  /**
   * Incremented once per segment, so three times per included row; the batch trailer relies on
   * that ratio.
   */
  private int registroLote;
  /**
   * Running count of records, incremented before each record is created and passed in as seq.
   */
  private int linha;

  public RemessaSicoob240Impl(FinancCc contaCorrente) {
    filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
    this.cadastroSacado = new Cadastro();
    this.cidadeSacado = new Cidade();
    this.contaCorrente=contaCorrente;
  }

  @Override
  public void gerarRemessa() throws IOException {
    // Fails at once if no data set was set, before any file is created.
    queryDataSet.goToRow(0);
    FlatFile<Record> ff;
    // The stream is closed as soon as the layout is parsed; the flat file keeps only the parsed
    // structure.
    try (InputStream layout =XmlUtil.class.getResourceAsStream(RemessaSicoob240Impl.BANCO_SICOOB)) {
      ff = Texgit.createFlatFile(layout);
    }
    // Resetting totals and counters here lets the same instance generate a second file that starts
    // its numbering again.
    totalTitulos = BigDecimal.ZERO;
    lote=1;
    registroLote=0;
    linha=0;
   
     // With two flagged rows, linha runs 1 for the header, 2 for the batch header, 3 to 8 for the
     // segments, 9 for the batch trailer and 10 for the file trailer.
     ff.addRecord(createHeader(ff,++linha));
    ff.addRecord(createHeaderLote(ff,++linha));
    for (int i=0;i<queryDataSet.getRowCount();i++){
      queryDataSet.goToRow(i);
      // Rows without darbaixa are skipped entirely and add nothing to the total or the counters.
      if (queryDataSet.getBoolean("darbaixa")){
        this.cadastroSacado.setInstance(queryDataSet.getInt("cad_cadastro_id"));
        this.cidadeSacado.setInstance(this.cadastroSacado.getCidadeId());
        // The P segment is the call receiver, so Java evaluates it before the Q and R arguments;
        // registroLote therefore numbers P, Q, R in that order and R sees the dataMulta set by P.
        totalTitulos = totalTitulos.add(queryDataSet.getBigDecimal("valor_total"));
        //GERAR SEGMENTOS
        ff.addRecord(createDetailSegmentoP(ff,++linha)
            .addInnerRecord(createDetailSegmentoQ(ff,++linha))
            .addInnerRecord(createDetailSegmentoR(ff,++linha)));
      }
    }

    // Both trailers are built after the loop so they see the final counters and total.
    ff.addRecord(createTrailerLote(ff,++linha));
    ff.addRecord(createTrailer(ff,++linha));
    
    // The name carries only the day, so a second run on the same day overwrites the earlier file.
    File arquivoRemessa =
        new File(infokaw.getUserPath() + "SICOOB"
            + infokaw.DatetoString(new Date(), "ddMMyy") + "_240.REM");
    // writeLines joins the records with CRLF and replaces any existing file content.
    FileUtils.writeLines(arquivoRemessa, (Collection) ff.write(), "\r\n");
    mostreArquivoNaTela(arquivoRemessa);
  }

  /**
   * The seq argument is not used; the remittance sequence is the current time as HHmmss, not a
   * stored counter. The company name is accent-stripped and padded to 30 columns, and padding
   * never shortens a longer name.
   */
  @Override
  public Record createHeader(FlatFile<Record> ff, int seq) {
    Record header = ff.createRecord("Header");
    header.setValue("Filler", "");
    header.setValue("CPF_CNPJ", infokaw.limpaString(filial.getInscricaoFederal()));
    header.setValue("Agencia", this.contaCorrente.getAgencia().getCodigo());
    //A CONTA CORRENTE
    header.setValue("ContaCorrente", this.contaCorrente.getNumeroConta());
    header.setValue("DvContaCorrente", this.contaCorrente.getDv());
    header.setValue("DvAgConta", this.contaCorrente.getAgencia().getDv());
    header.setValue("NomeCedente", 
        String.format("%-30s", infokaw.removeAcentosNormalizer(filial.getRazaoSocial().trim())));
    header.setValue("SequenciaRemessa", infokaw.DatetoString(new Date(), "HHmmss"));
    header.setValue("DataGravacao", new Date());
    header.setValue("HoraGravacao", infokaw.DatetoString(new Date(), "HHmmss"));    
    return header;
  }

  /**
   * Repeats the bank and account data of the file header; here the company name is only trimmed
   * and padded to 30 columns, with no accent removal.
   */
  @Override
  public Record createHeaderLote(FlatFile<Record> ff, int seq) {
    Record header = ff.createRecord("HeaderLote");
    header.setValue("Filler", "");
    header.setValue("SequenciaLote", this.lote);
    header.setValue("TipoInscricaoEmpresa", "2");
    header.setValue("CPF_CNPJ", 
        infokaw.limpaString(filial.getInscricaoFederal()));
    header.setValue("Agencia", 
        this.contaCorrente.getAgencia().getCodigo());
    header.setValue("DvAgencia", 
        this.contaCorrente.getAgencia().getDv());
    header.setValue("ContaCorrente", 
        this.contaCorrente.getNumeroConta());
    header.setValue("DvContaCorrente", this.contaCorrente.getDv());
    header.setValue("NomeCedente", 
        String.format("%-30s",
            filial.getRazaoSocial().trim()));
    header.setValue("SequenciaRemessa", 
        infokaw.DatetoString(new Date(), "HHmmss"));
    header.setValue("DataGravacao", new Date());
    return header;
  }

  @Override
  public Record createDetail(FlatFile<Record> ff, int seq) {
    return null;
  }

  @Override
  public Record createDetailSegmentoP(FlatFile<Record> ff, int seq) {
    Record segmentoP = ff.createRecord("SegmentoP");
    segmentoP.setValue("Filler", "");
    segmentoP.setValue("SequenciaLote", this.lote);
    segmentoP.setValue("SequenciaRegistroLote", ++registroLote);
    segmentoP.setValue("CodigoMovimentacao", "01");
    segmentoP.setValue("Agencia", 
        this.contaCorrente.getAgencia().getCodigo());
    segmentoP.setValue("DvAgencia", 
        this.contaCorrente.getAgencia().getDv());
    segmentoP.setValue("ContaCorrente", 
        this.contaCorrente.getNumeroConta());
    segmentoP.setValue("DvContaCorrente", this.contaCorrente.getDv());
    String nossoNumero=String.format("%07d", queryDataSet.getInt("id"));
    // Digits fed to the check digit: agency code, cedente code padded to 10 digits, and the
    // 7-digit id. Agency 1234, cedente 56789 and id 42 give 1234 0000056789 0000042, 21 digits in
    // all. The cedente code must parse as an int, and the total must not exceed the 21 weights in
    // calculeDVModulo11.
    String calculeDv=
        this.contaCorrente.getAgencia().getCodigo()
        +String.format("%010d", Integer.parseInt(this.contaCorrente.getCodigoCedente()))+
        String.format("%07d", Integer.parseInt(nossoNumero));
    System.out.println("Nosso Numero:"+String.format("%07d", queryDataSet.getInt("id"))+
        String.valueOf(calculeDVModulo11(calculeDv)));
    // Nosso numero is the 7-digit id followed by its check digit; the example above yields
    // 00000427.
    segmentoP.setValue("NossoNumero", String.format("%07d", queryDataSet.getInt("id"))+
        String.valueOf(calculeDVModulo11(calculeDv)));
    segmentoP.setValue("Parcela",String.format("%02d", queryDataSet.getInt("parcela")));
    // Eight-digit invoice number followed by the two-digit installment, for example fatura 1234
    // and parcela 3 give 0000123403.
    segmentoP.setValue("SeuNumero", String.format("%08d", queryDataSet.getLong("fatura"))+
        String.format("%02d", queryDataSet.getInt("parcela")));
    System.out.println("ValorTitulo"+queryDataSet.getBigDecimal("valor_total").setScale(2));
    
    Calendar vctoCalendar=Calendar.getInstance();
    vctoCalendar.setTime(new Date(queryDataSet.getDate("vcto").getTime()));
    // Calendar rolls over month and year ends, so a due date of 31 January gives 1 February as the
    // start date for interest and fine.
    vctoCalendar.add(Calendar.DATE, 1);
    Date vctoJurosMoraMulta=vctoCalendar.getTime();
    System.out.println(">>>>>>> vctoJurosMoraMulta"+vctoJurosMoraMulta);
    Date vcto=new Date(queryDataSet.getDate("vcto").getTime());
    this.dataMulta=vctoJurosMoraMulta;

    segmentoP.setValue("DataVcto",vcto);
    System.out.println("DataVencimento = ["+segmentoP.getValue("DataVcto")+"], seq = [" + seq + "]");
    // setScale(2) without a rounding mode throws ArithmeticException when valor_total has more
    // than two non-zero decimals.
    segmentoP.setValue("ValorTitulo", queryDataSet.getBigDecimal("valor_total").setScale(2));

    segmentoP.setValue("DataEmissao", queryDataSet.getDate("emissao"));
    segmentoP.setValue("DataMora", vctoJurosMoraMulta);
    // Daily interest: percent times value, divided by 100 and then by 30. With 2.00 percent on
    // 300.00, 600.0000 / 100.00 gives 6.0000 (divide keeps the dividend's scale), / 30.00 gives
    // 0.2000, and the final scale gives 0.20.
    segmentoP.setValue("ValorMora", queryDataSet.getBigDecimal("per_jurosmora").setScale(2, BigDecimal.ROUND_HALF_UP)
    		.multiply(
    				queryDataSet.getBigDecimal("valor_total").setScale(2, BigDecimal.ROUND_HALF_UP))
    		.divide(new BigDecimal(100).setScale(2, BigDecimal.ROUND_HALF_UP), BigDecimal.ROUND_HALF_UP)
    		.divide(new BigDecimal(30).setScale(2, BigDecimal.ROUND_HALF_UP),BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP));
    // Discount type and date are set only for a positive discount; the value below is written
    // either way, as 0.00 when there is none.
    if (queryDataSet.getBigDecimal("valor_desconto").compareTo(BigDecimal.ZERO)>0){
    	segmentoP.setValue("TipoDesconto", "1");
    	segmentoP.setValue("DataDesconto", vcto);
    }
    segmentoP.setValue("ValorDesconto", queryDataSet.getBigDecimal("valor_desconto").setScale(2, BigDecimal.ROUND_HALF_UP));
    segmentoP.setValue("ValorIOF", new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP));
    segmentoP.setValue("ValorAbatimento", new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP));
    // Internal reference is the id padded to 11 digits, a slash and the two-digit installment.
    segmentoP.setValue("IdentificacaoInterna", String.format("%011d", queryDataSet.getInt("id"))
        +"/"+String.format("%02d", queryDataSet.getInt("parcela")));
    // Code 2 when the account has protest days above zero, otherwise 3.
    segmentoP.setValue("Protesto",(this.contaCorrente.getDiasProtesto().intValue()>0
        ? 2 : 3));
    segmentoP.setValue("DiasProtesto",this.contaCorrente.getDiasProtesto());

    return segmentoP;
  }

  @Override
  public Record createDetailSegmentoQ(FlatFile<Record> ff, int seq) {
    Record segmentoQ = ff.createRecord("SegmentoQ");
    segmentoQ.setValue("Filler", "");
    segmentoQ.setValue("SequenciaLote", this.lote);
    segmentoQ.setValue("SequenciaRegistroLote", ++registroLote);
    segmentoQ.setValue("CodigoMovimentacao", "01");
    
    // Any pessoa value other than Fisica, compared without case, is treated as a company and uses
    // the federal registration instead of the CPF.
    segmentoQ.setValue("TipoInscricaoPagador", 
        this.cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") ? "1" : "2");
    segmentoQ.setValue("CPF_CNPJPagador", 
        infokaw.limpaString(
            this.cadastroSacado.getPessoa().equalsIgnoreCase("Fisica") 
            ? this.cadastroSacado.getCpf() : this.cadastroSacado.getInscricaoFederal()));
    // Padding to 40 before cutting to 36 keeps substring in range even for short or empty names.
    segmentoQ.setValue("NomePagador", 
        String.format("%-40s",
            infokaw.removeAcentosNormalizer(
                this.cadastroSacado.getRazaoSocial())).substring(0,36));
    
    // Street and number are joined with a comma and padded to 37; longer text is not cut here.
    segmentoQ.setValue("EnderecoPagador", 
        String.format("%-37s", 
            infokaw.removeAcentosNormalizer(this.cadastroSacado.getEndereco().trim())
            +","
            +this.cadastroSacado.getNumero().trim()));
    segmentoQ.setValue("BairroPagador", 
        String.format("%-15s", 
            infokaw.removeAcentosNormalizer(this.cadastroSacado.getBairro().trim())));
    segmentoQ.setValue("CEPPagador", 
        infokaw.limpaString(this.cadastroSacado.getCep()).replace(" ",""));
    // Padded to 15 and then cut to 14, so the substring never goes out of range.
    segmentoQ.setValue("CidadePagador", 
        String.format("%-15s", this.cidadeSacado.getMunicipio().trim())
        .substring(0,14));
    segmentoQ.setValue("UFPagador",this.cidadeSacado.getUf());
    segmentoQ.write();
    return segmentoQ;
  }

	@Override
	public Record createDetailSegmentoR(FlatFile<Record> ff, int seq) {
		Record segmentoR = ff.createRecord("SegmentoR");
		segmentoR.setValue("Filler", "");
		segmentoR.setValue("SequenciaLote", this.lote);
		segmentoR.setValue("SequenciaRegistroLote", ++registroLote);
		segmentoR.setValue("CodigoMovimentacao", "01");
		segmentoR.setValue("CodMulta", "2");
		
		segmentoR.setValue("DataMulta", this.dataMulta);
		segmentoR.setValue("Multa", queryDataSet.getBigDecimal("per_multa").setScale(2, BigDecimal.ROUND_HALF_UP));
	
		segmentoR.write();
		return segmentoR;
	}
  
  @Override
  public Record createTrailerLote(FlatFile<Record> ff, int seq) {
    Record trailler = ff.createRecord("TraillerLote");
    trailler.setValue("Filler", "");
    trailler.setValue("SequenciaLote",this.lote);
    trailler.setValue("QtdLotes",this.linha-1);
    trailler.setValue("QtdRegistrosCobSimples", this.registroLote / 3);
    trailler.setValue("ValorTotalCobSimples", totalTitulos);
    trailler.setValue("QtdRegistrosCobVinculada",0);
    trailler.setValue("ValorTotalCobVinculada",0);
    trailler.setValue("QtdRegistrosCobCaucionada",0);
    trailler.setValue("ValorTotalCobCaucionada",0);
    trailler.setValue("QtdRegistrosCobDescontada",0);
    trailler.setValue("ValorTotalCobDescontada",0);
    return trailler;
  }

  @Override
  public Record createTrailer(FlatFile<Record> ff, int seq) {
    Record trailler = ff.createRecord("Trailler");
    trailler.setValue("QtdLotes", 1);
    trailler.setValue("QtdRegistros", seq);
    return trailler;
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

    int resposta = 0;

    String[] options = new String[] {"Abrir Arquivo Remessa",
        "Enviar Arquivo Remessa por E-Mail"};
    resposta =
        JOptionPane.showOptionDialog(
            null,
            "Arquivo de remessa " + arquivoRemessa.getAbsolutePath()
                + "\nGerado com sucesso ! \nSelecione uma das Opções", "Boletos",
            JOptionPane.DEFAULT_OPTION, JOptionPane.DEFAULT_OPTION, null, options, options[1]);

    switch (resposta) {
      case 0:
        // abrir
        Desktop desktop = Desktop.getDesktop();

        try {
          // A failure to open the file is only printed; the file stays on disk.
          desktop.open(arquivoRemessa);
        } catch (IOException e) {
          e.printStackTrace();
        }
        break;
      // Creates a new e-mail row with a subject built from the account description, stores the
      // file through insertFile on the session's JDBC connection, adds and posts an attachment
      // row, sets its observation to the file name, saves all data sets and then shows the view.
      case 1:
        // e-mail
        EmailView emailView = new EmailView();
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
            .openDetails();
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
            .insertRow(true);
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS()
            .setString("assunto", "ARQUIVO DE REMESSA - "+this.contaCorrente.getDescricao().trim());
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
    }
  }
  
  /**
   * Weighted sum with the repeating weights 3, 1, 9, 7; zero digits are skipped, which does not
   * change the sum. The result is 11 minus the sum mod 11, with 10 and 11 mapped to 0, so a sum of
   * 0 gives 0. Any non-digit character throws NumberFormatException.
   */
  public int calculeDVModulo11(String numero) {

		int dv = 0;
		int[] values = new int[numero.length()];
		int[] constante = new int[] { 3, 1, 9, 7, 3, 1, 9, 7, 3, 1, 9, 7, 3, 1, 9, 7, 3, 1, 9, 7, 3 };
		int soma = 0;
		for (int i = 0; i < numero.length(); i++) {
			values[i] = Integer.parseInt(numero.charAt(i) + "");
			if (values[i] > 0) {
				soma += values[i] * constante[i];
			}
		}

		// For sums below 11 the remainder equals the sum, so both branches give the same result.
		if (soma < 11) {
			dv = 11 - soma;
		} else {
			int resto = soma % 11;
			dv = 11 - resto;
		}

		if (dv > 9) {
			dv = 0;
		}

		return dv;
	}

}
