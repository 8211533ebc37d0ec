/*
 * Builds payment-slip PDFs for the flagged rows of a query data set, merges them into one file in
 * the user's folder, and then lets the user open that file or attach it to a new e-mail. The data
 * set must be set with setQueryDataSet before emitirBoletos is called. listaDeBoletos walks the
 * rows and, for each flagged row, calls novoSacado, novoTitulo and novoBoleto, which all read the
 * data set's current row. novoTitulo also writes nossoNumeroFormatado, which listaDeBoletos reads
 * right after it. groupInPages renders each slip through one viewer, and mergeFilesInPages stacks
 * the results onto shared pages.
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

import org.apache.commons.lang.StringUtils;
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
 * The account, branch and city are taken from the FinancCc given to the constructor. Per-row data
 * comes from the data set cursor, so the methods are meant to run in the order listaDeBoletos
 * uses.
 */
public class GerarBoletosBcoItauImpl implements GerarBoletos {

  /**
   * Names the PDF template loaded from /relatorios/boletos/ (trimmed, plus ".pdf"), and the value
   * "BoletoReciboEntrega" also turns on the extra receipt fields.
   */
  private String opcaoImpressao;
  /**
   * Shared cursor: novoBoleto, novoTitulo and novoSacado read whatever row is current, so
   * listaDeBoletos must position it before calling them.
   */
  private QueryDataSet queryDataSet;
  /**
   * Reused for every row; setInstance reloads it from each row's fatura.
   */
  private DoctoC doctoC;
  /**
   * Holds only the value built for the row last passed to novoTitulo, so it must be read before
   * the next title is built.
   */
  private String nossoNumeroFormatado = "";
  private FinancCc financCc;

  private FinancAgencia ag;
  private CadFilial filial;
  private CadMun cidadeCedente;
  /**
   * Payer last loaded by novoSacado; each call overwrites it.
   */
  private CadCadastro cadastro;

  /**
   * Takes the template option and the branch, branch and city from the account; the data set is
   * not set here and must be supplied separately.
   */
  public GerarBoletosBcoItauImpl(FinancCc financCc) {
    this.financCc = financCc;
    this.opcaoImpressao = this.financCc.getFrmPadraoBoleto();
    this.doctoC = new DoctoC();
    this.ag = this.financCc.getAgencia();
    this.filial = this.financCc.getCadFilial();
    this.cidadeCedente = this.filial.getCadMun();
  }

  @Override
  public void emitirBoletos() throws IOException {

    queryDataSet.goToRow(0);
    List<Boleto> boletos = listaDeBoletos();
    // The name carries only day, month and two-digit year, so two runs on the same day write to
    // the same path.
    String destFile = infokaw.getUserPath() + "boletos-" + infokaw.DatetoString(new Date(), "ddMMyy") + ".pdf";
    final InputStream template = getClass().getResourceAsStream("/relatorios/boletos/" + opcaoImpressao.trim() + ".pdf");
    // groupInPages reads boletos.get(0), so at least one row must have darbaixa set, or an
    // IndexOutOfBoundsException is thrown.
    File boletosPorPagina = groupInPages(boletos, destFile, template);
    mostreBoletoNaTela(boletosPorPagina);

  }

  @Override
  public List<Boleto> listaDeBoletos() {
    // One account and one cedente are built before the loop and shared by every title in the
    // batch.
    ContaBancaria contaBancaria = novaContaBancaria();
    Cedente cedente = novoCedente();

    List<Boleto> boletos = new ArrayList<Boleto>();

    for (int i = 0; i < queryDataSet.getRowCount(); i++) {
      queryDataSet.goToRow(i);
      // Rows with darbaixa false are skipped entirely, with no slip and no payer lookup.
      if (queryDataSet.getBoolean("darbaixa")) {
        Sacado sacado = novoSacado();
        doctoC.setInstance(queryDataSet.getLong("fatura"));
        // The number is the zero-padded document number cut to six characters plus a two-digit
        // instalment: document 1234, instalment 3 gives "00123403". A seven-digit document keeps
        // only its first six digits.
        Titulo titulo =
            novoTitulo(
                new Titulo(contaBancaria, sacado, cedente),
                StringUtils.substring(String.format("%06d", doctoC.getNumeroDocto()), 0, 6) + String.format("%02d", queryDataSet.getInt("parcela")));
        Boleto boleto = novoBoleto(new Boleto(titulo));
        // Shown as branch-dv / account-dv, for example "0123-4 / 56789-0", in both label fields
        // that follow.
        String agenciaCodigoCedente = ag.getCodigo() + "-" + ag.getDv() + " / " + financCc.getNumeroConta() + "-" + financCc.getDv();
        boleto.addTextosExtras("txtRsAgenciaCodigoCedente", agenciaCodigoCedente);
        boleto.addTextosExtras("txtFcAgenciaCodigoCedente", agenciaCodigoCedente);
        boleto.addTextosExtras("txtRsEspecie", Parameters.getInstance().getFinancMoedaPadrao());
        boleto.addTextosExtras("txtFcEspecie", Parameters.getInstance().getFinancMoedaPadrao());
        boleto.addTextosExtras(
            "txtRsCedenteEndereco",
            filial.getEndereco().trim()
                + ","
                + filial.getNumero().trim()
                + " - "
                + filial.getBairro()
                + " - "
                + cidadeCedente.getMunicipio().trim()
                + " "
                + cidadeCedente.getUf()
                + " - "
                + filial.getCep());
        // The formatted number set by novoTitulo for this row also fills the document-number
        // fields.
        boleto.addTextosExtras("txtRsNossoNumero", nossoNumeroFormatado);
        boleto.addTextosExtras("txtFcNossoNumero", nossoNumeroFormatado);
        boleto.addTextosExtras("txtRsNumeroDocumento", nossoNumeroFormatado);
        boleto.addTextosExtras("txtFcNumeroDocumento", nossoNumeroFormatado);

        // These fields exist only on the receipt layout, so other templates skip the extra
        // lookups.
        if (opcaoImpressao.trim().equals("BoletoReciboEntrega")) {
          // Boleto Vertical Entrega
          boleto.addTextosExtras("txtReAgenciaCodigoCedente", agenciaCodigoCedente);
          boleto.addTextosExtras(
              "txtReCodBanco",
              boleto.getTitulo()
                      .getContaBancaria()
                      .getBanco()
                      .getCodigoDeCompensacaoBACEN()
                      .getCodigoFormatado()
                  + "-"
                  + String.valueOf(
                      boleto.getTitulo()
                          .getContaBancaria()
                          .getBanco()
                          .getCodigoDeCompensacaoBACEN()
                          .getDigito()));
          // %te prints the day without a leading zero, so the fifth of a month shows as "5/..".
          boleto.addTextosExtras(
              "txtReDataVencimento", String.format("%1$te/%1$tm/%1$tY", boleto.getTitulo().getDataDoVencimento()));
          boleto.addTextosExtras(
              "txtReDataProcessamento", String.format("%1$te/%1$tm/%1$tY", boleto.getTitulo().getDataDoDocumento()));
          boleto.addTextosExtras("txtReCedente", boleto.getTitulo().getCedente().getNome());
          boleto.addTextosExtras("txtReSacado", boleto.getTitulo().getSacado().getNome());
          boleto.addTextosExtras("txtReNumeroDocumento", boleto.getTitulo().getNumeroDoDocumento());
          // A blank check digit is replaced by an empty string, so no "null" text is appended.
          boleto.addTextosExtras(
              "txtReNossoNumero",
              boleto.getTitulo().getNossoNumero()
                  + org.apache.commons.lang3.StringUtils.defaultIfBlank(boleto.getTitulo().getDigitoDoNossoNumero(), ""));
          boleto.addTextosExtras("txtReValorDocumento", String.format("%10.2f", boleto.getTitulo().getValor()));

          boleto.addTextosExtras("txtReLinhaDigitavel", boleto.getLinhaDigitavel().write());

          // The logo is looked up on the classpath as /img/<formatted bank code>.png, resolved
          // relative to the Boleto class.
          ImageIcon logoBanco =
              new ImageIcon(
                  Boleto.class.getResource(
                      "/img/"
                          + boleto.getTitulo()
                              .getContaBancaria()
                              .getBanco()
                              .getCodigoDeCompensacaoBACEN()
                              .getCodigoFormatado()
                          + ".png"));
          boleto.addImagensExtras("txtReLogoBanco", logoBanco.getImage());
        }
        boletos.add(boleto);
      }
    }
    return boletos;
  }

  @Override
  public Boleto novoBoleto(Boleto boleto) {
    boleto.setLocalPagamento("PAGAVEL EM QUALQUER BANCO OU CORRESPONDENTE AT\u00c9 O VENCIMENTO");
    boleto.setInstrucaoAoSacado(financCc.getInstrucaoSacado());
    // The interest line is added only for a positive rate. The daily amount is rate percent of the
    // total divided by 30, and each division rounds HALF_UP at the dividend's scale: 3 and 300.00
    // give 900.00, then 9.00, then 0.30.
    if (queryDataSet.getBigDecimal("per_jurosmora").movePointLeft(2).doubleValue() > 0)
      boleto.setInstrucao1(
          Res.bundle.format(
              ResIndex.BOLETO_JUROS_DIARIO,
              String.format(
                  "%10.2f",
                  queryDataSet
                      .getBigDecimal("per_jurosmora")
                      .multiply(queryDataSet.getBigDecimal("valor_total"))
                      .divide(new BigDecimal(100), RoundingMode.HALF_UP)
                      .divide(new BigDecimal(30), RoundingMode.HALF_UP)),
              String.format("%1$te/%1$tm/%1$tY", queryDataSet.getDate("vcto"))));
    // The fine line is set whenever the fine rate is positive. Its value is
    // per_multa percent of valor_total, so 2% of 300.00 gives 6.00.
    if (queryDataSet.getBigDecimal("per_multa").movePointLeft(2).doubleValue() > 0)
      boleto.setInstrucao2(
          Res.bundle.format(
              ResIndex.BOLETO_MULTA,
              String.format("%5.2f", queryDataSet.getBigDecimal("per_multa")),
              String.format(
                  "%10.2f",
                  queryDataSet
                      .getBigDecimal("per_multa")
                      .multiply(queryDataSet.getBigDecimal("valor_total"))
                      .divide(new BigDecimal(100), RoundingMode.HALF_UP))));
    // The protest line is added only for a positive day count, and the count is printed
    // right-aligned in two columns.
    if (financCc.getDiasProtesto().intValue() > 0)
      boleto.setInstrucao3(Res.bundle.format(ResIndex.BOLETO_PROTESTO, String.format("%2d", financCc.getDiasProtesto())));
    return boleto;
  }

  @Override
  public Titulo novoTitulo(Titulo titulo, String numero) {

    // Splits the date text into year, month and day, which assumes a yyyy-MM-dd form. The month is
    // reduced by one because Calendar months start at zero.
    String[] sVcto = queryDataSet.getDate("vcto").toString().split("-");
    // Calendar.set leaves the current time of day in place, so the due date carries the time the
    // slip was generated.
    Calendar vcto = Calendar.getInstance();
    vcto.set(Integer.parseInt(sVcto[0]), Integer.parseInt(sVcto[1]) - 1, Integer.parseInt(sVcto[2]));
    // The same composed number is used as both document number and nosso número.
    titulo.setNumeroDoDocumento(numero);
    titulo.setNossoNumero(numero);

    // DAC do nosso numero: modulo 10 sobre agencia + conta + carteira + numero
    String baseCalcDac = ag.getCodigo() + financCc.getNumeroConta() + financCc.getCarteiraCobranca().trim() + numero.trim();
    // The check digit is 10 minus the mod-10 result of the base. A result of 7 gives 3, and a
    // result of 0 would give 10, which the next line turns into 0.
    int dacNossoNumero = Modulo.MOD10 - Modulo.calculeMod10(baseCalcDac, 1, 2);
    if (dacNossoNumero == Modulo.MOD10) dacNossoNumero = 0;
    titulo.setDigitoDoNossoNumero(String.valueOf(dacNossoNumero));

    titulo.setValor(queryDataSet.getBigDecimal("valor_total"));
    // Vencimento, data da emissão, etc (Datas)
    titulo.setDataDoDocumento(queryDataSet.getDate("emissao"));
    titulo.setDataDoVencimento(vcto.getTime());
    // Aceite (Indicador)
    titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL);
    titulo.setAceite(Titulo.Aceite.N);

    // Gives carteira/number-digit, for example "109/00123403-5". Here the carteira is not trimmed,
    // unlike in the digit base.
    nossoNumeroFormatado = financCc.getCarteiraCobranca() + "/" + numero + "-" + dacNossoNumero;

    return titulo;
  }

  @Override
  public Sacado novoSacado() {
    // Loads the payer through the Spring context by the row's cad_cadastro_id and keeps it in the
    // field.
    cadastro =
        StartMainWindow.SPRING_CONTEXT
            .getBean("cadCadastroQueryService", CadCadastroQueryService.class)
            .getOne(queryDataSet.getInt("cad_cadastro_id"));
    CadMun cidade = cadastro.getCadMun();

    // Informo o Sacado
    Sacado sacado =
        new Sacado(
            String.format("%05d", cadastro.getId()) + "-" + cadastro.getRazaoSocial().trim(),
            (cadastro.getPessoa().equals("Fisica") ? cadastro.getCpf() : cadastro.getInscricaoFederal()));
    // Informo o endereco do sacado
    Endereco enderecoSac = new Endereco();
    // valueOfSigla maps the two-letter state code to the library's enum.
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
    System.out.println("razao:" + filial.getRazaoSocial());
    // Informo o Cedente
    Cedente cedente = new Cedente(filial.getRazaoSocial(), filial.getInscricaoFederal());
    // Informo o endereco do cedente
    Endereco enderecoCed = new Endereco();
    // Unlike the payer address, every branch field is trimmed before it goes into the address.
    enderecoCed.setUF(UnidadeFederativa.valueOfSigla(cidadeCedente.getUf().trim()));
    enderecoCed.setLocalidade(cidadeCedente.getMunicipio().trim());
    enderecoCed.setCep(new CEP(filial.getCep().trim()));
    enderecoCed.setBairro(filial.getBairro().trim());
    enderecoCed.setLogradouro(filial.getEndereco().trim());
    enderecoCed.setNumero(filial.getNumero().trim());
    cedente.addEndereco(enderecoCed);
    return cedente;
  }

  @Override
  public ContaBancaria novaContaBancaria() {
    FinancBanco banco = financCc.getBanco();
    // This local shadows the field of the same name but reads the same agency from the account.
    FinancAgencia ag = financCc.getAgencia();

    // The bank is chosen by enum constant name from the stored tag; a tag that matches no constant
    // makes valueOf throw IllegalArgumentException.
    ContaBancaria contaBancaria = new ContaBancaria(BancosSuportados.valueOf(banco.getTagBanco()).create());
    // Account number, carteira and agency code must be purely numeric or parseInt throws
    // NumberFormatException; leading zeros are dropped.
    contaBancaria.setNumeroDaConta(new NumeroDaConta(Integer.parseInt(financCc.getNumeroConta())));
    contaBancaria.setCarteira(new Carteira(Integer.parseInt(financCc.getCarteiraCobranca())));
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
    int resposta = 1;
    String[] options = {"Abrir Boletos p/ Impress\u00e3o", "Enviar Boletos por E-Mail"};
    // E-mail is the preselected button. Closing the dialog returns CLOSED_OPTION, which falls to
    // the default branch and does nothing.
    resposta =
        JOptionPane.showOptionDialog(
            null,
            "Selecione uma das Op\u00e7\u00f5es",
            "Boletos",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.PLAIN_MESSAGE,
            null,
            options,
            options[1]);

    switch (resposta) {
      case (0):
        Desktop desktop = Desktop.getDesktop();
        try {
          // Opens the PDF with the system's default application; a failure is reported in a dialog
          // instead of being thrown.
          desktop.open(arquivoBoleto);
        } catch (IOException e) {
          e.printStackTrace();
          JOptionPane.showMessageDialog(
              null,
              "N\u00e3o foi poss\u00edvel abrir o arquivo " + arquivoBoleto.getAbsolutePath() + "\n" + e.getLocalizedMessage(),
              "Boletos",
              JOptionPane.ERROR_MESSAGE);
        }
        break;
      case (1):
        // publish to email
        EmailView emailView = new EmailView();
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
            .getCurrentQDS()
            .openDetails();
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
            .getCurrentQDS()
            .insertRow(true);
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
            .getCurrentQDS()
            .setString("assunto", "BOLETOS - " + financCc.getDescricao().trim());
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
            .getCurrentQDS()
            .setString("texto", "Segue em anexo Boletos ");

        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
            .getCurrentQDS()
            .setEnableInsert(true);
        // The file and the session's JDBC connection go to insertFile before the attachment row is
        // inserted, posted and labelled with the file name.
        infokaw.insertFile(arquivoBoleto, KawSession.getDatabase().getJdbcConnection());

        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
            .getCurrentQDS()
            .insertRow(true);
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
            .getCurrentQDS()
            .post();
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
            .getCurrentQDS()
            .setEnableInsert(true);
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
            .getCurrentQDS()
            .setString("observacao", arquivoBoleto.getName());
        ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
            .getCurrentQDS()
            .postAllDataSets();
        // The form is shown only after both the e-mail and attachment data sets are posted.
        emailView.setVisible();
        break;
      default:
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
   * A single viewer is built from the first slip and reused with setBoleto, so every slip is
   * rendered with the same template. Any failure while merging or writing is rethrown as
   * IllegalStateException with the cause attached.
   */
  private static File groupInPages(
      List<Boleto> boletos, String filePath, InputStream templatePersonalizado) {
    File arq = null;
    BoletoViewer boletoViewer = new BoletoViewer(boletos.get(0));
    boletoViewer.setTemplate(templatePersonalizado);

    List<byte[]> boletosEmBytes = new ArrayList<byte[]>(boletos.size());

    for (Boleto bop : boletos) {
      boletosEmBytes.add(boletoViewer.setBoleto(bop).getPdfAsByteArray());
    }

    try {
      arq = Files.bytesToFile(filePath, mergeFilesInPages(boletosEmBytes));
    } catch (Exception e) {
      throw new IllegalStateException(
          "Erro durante gera\u00e7\u00e3o do PDF! Causado por " + e.getLocalizedMessage(), e);
    }
    return arq;
  }

  /**
   * Junta os PDFs dos boletos em um único documento, empilhando-os verticalmente
   * e abrindo nova página quando não há mais espaço.
   *
   * @param pdfFilesAsByteArray
   * @return
   * @throws DocumentException
   * @throws IOException
   */
  public static byte[] mergeFilesInPages(final List<byte[]> pdfFilesAsByteArray)
      throws DocumentException, IOException {
    // A Document with the default page size; each imported slip is placed as a template at a
    // vertical offset on it.
    Document document = new Document();
    ByteArrayOutputStream byteOS = new ByteArrayOutputStream();

    PdfWriter writer = PdfWriter.getInstance(document, byteOS);

    document.open();
    PdfContentByte cb = writer.getDirectContent();

    // Tracks height already used from the bottom of the page, since PDF y starts at the bottom.
    // With a page 842 high and slips 400 high, slips go at 0 and 400, and the third starts a new
    // page because 842 - 800 <= 400.
    float positionAnterior = 0F;
    for (byte[] pdfFile : pdfFilesAsByteArray) {
      PdfReader reader = new PdfReader(pdfFile);
      for (int i = 1; i <= reader.getNumberOfPages(); i++) {
        float documentHeight = cb.getPdfDocument().getPageSize().getHeight();

        PdfImportedPage page = writer.getImportedPage(reader, i);
        float pagePosition = positionAnterior;
        // A new page is started when the remaining height is not larger than the slip, so an exact
        // fit also breaks.
        if (documentHeight - positionAnterior <= page.getHeight()) {
          document.newPage();
          pagePosition = 0; // total espaço vertical é o documentHeight
          positionAnterior = 0;
        }
        cb.addTemplate(page, 0F, pagePosition);

        positionAnterior += page.getHeight();
      }
    }

    // The document is closed before the bytes are taken, because closing writes the end of the PDF
    // into the stream.
    byteOS.flush();
    document.close();
    byte[] arquivoEmBytes = byteOS.toByteArray();
    byteOS.close();
    return arquivoEmBytes;
  }

}
