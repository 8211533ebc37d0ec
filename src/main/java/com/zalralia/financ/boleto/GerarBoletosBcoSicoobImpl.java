/*
 * Turns the rows of a QueryDataSet into boletos (bank payment slips) with the jrimum Bopepo
 * library, merges their PDFs into one file and lets the user open it or attach it to an e-mail.
 * The row set must be supplied through setQueryDataSet before emitirBoletos or listaDeBoletos is
 * called. listaDeBoletos pairs one ContaBancaria and Cedente, built from the account and branch
 * set up in the constructor, with a Sacado, Titulo and instructions read from each row flagged
 * darbaixa. novoBoleto, novoTitulo and novoSacado read whatever row the shared cursor is on, so
 * they depend on listaDeBoletos having moved to that row first. emitirBoletos then renders every
 * boleto against a classpath template, stacks the pages with mergeFilesInPages and hands the file
 * to mostreBoletoNaTela.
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
import org.jrimum.bopepo.parametro.ParametroBancoob;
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
import org.jrimum.domkee.financeiro.banco.febraban.Modalidade;
import org.jrimum.domkee.financeiro.banco.febraban.NumeroDaConta;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeTitulo;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;

public class GerarBoletosBcoSicoobImpl implements GerarBoletos{
 
  /**
   * Template name under /relatorios/boletos, trimmed before use; the value "BoletoReciboEntrega"
   * also makes listaDeBoletos fill the receipt fields.
   */
  private String opcaoImpressao;
  /**
   * Source rows; its cursor is moved by listaDeBoletos, and the per-row builders read the current
   * row.
   */
  private QueryDataSet queryDataSet;
  private DoctoC doctoC;
  private String nossoNumeroFormatado = "";
  private FinancCc financCc;
  private FinancAgencia ag;
  private CadFilial filial;
  private CadMun cidadeCedente;
  /**
   * Customer loaded by the latest novoSacado call, replaced on every printed row.
   */
  private CadCadastro cadastro;
  
  /**
   * Reads the template name, agency, branch and branch city once; a branch without a city record
   * fails later when the cedente address is built.
   */
  public GerarBoletosBcoSicoobImpl(FinancCc financCc) {
    this.financCc = financCc;
    opcaoImpressao = this.financCc.getFrmPadraoBoleto();
    doctoC = new DoctoC();
    ag = this.financCc.getAgencia();
    filial = this.financCc.getCadFilial();
    cidadeCedente = filial.getCadMun();
  }
  
 
  /**
   * Renders each boleto to its own PDF, merges them into stacked pages and writes the result to
   * filePath; any failure becomes an IllegalStateException that keeps the cause.
   */
  private static File groupInPages(List<Boleto> boletos, 
      String filePath, InputStream templatePersonalizado) {
    File arq = null;
      
      // The viewer is seeded with the first boleto, so an empty list throws
      // IndexOutOfBoundsException; the same viewer is then reused, swapping in each boleto before
      // rendering it.
      BoletoViewer boletoViewer = new BoletoViewer(boletos.get(0)); 
      boletoViewer.setTemplate(templatePersonalizado);
      
      List<byte[]> boletosEmBytes = new ArrayList<byte[]>(boletos.size());
      
      for(Boleto bop : boletos)
         boletosEmBytes.add(boletoViewer.setBoleto(bop).getPdfAsByteArray());
      
      try {
        arq = Files.bytesToFile(filePath, GerarBoletosBcoSicoobImpl.mergeFilesInPages(boletosEmBytes));
      } catch (Exception e) {
          throw new IllegalStateException(
              "Erro durante geração do PDF! Causado por "
                  + e.getLocalizedMessage(), e);
      } 
      return arq;
  }

 
  @Override
  public void emitirBoletos() throws IOException {
    queryDataSet.goToRow(0);
    List<Boleto> boletos = listaDeBoletos();
    
    // The name holds only the day (ddMMyy), so every run on the same day targets the same path in
    // the user folder.
    String destFile = infokaw.getUserPath()+"boletos-"+infokaw.DatetoString(new Date(),"ddMMyy")+".pdf"; 
    // getResourceAsStream yields null when no template matches the trimmed name, which is why the
    // close below is guarded.
    InputStream template =  getClass().getResourceAsStream("/relatorios/boletos/"+opcaoImpressao.trim()+".pdf");
    
    File boletosPorPagina;
    try {
      // The template stream is closed in the finally even when rendering throws.
      boletosPorPagina = groupInPages(boletos, destFile, template);
    } finally {
      if (template != null)
        template.close();
    }
    mostreBoletoNaTela(boletosPorPagina);
  }

 

  @Override
  public List<Boleto> listaDeBoletos(){
      // Built once and shared by every title in the list, since the account and branch do not
      // change per row.
      ContaBancaria contaBancaria = novaContaBancaria();
      Cedente cedente = novoCedente();
      List<Boleto> boletos = new ArrayList<Boleto>();
      for (int i = 0; i < queryDataSet.getRowCount(); i++) {
        queryDataSet.goToRow(i);
        // Only flagged rows become boletos. The document number is the invoice padded to 8 digits
        // plus the installment padded to 2, e.g. fatura 1234 and parcela 3 give "0000123403".
        if (queryDataSet.getBoolean("darbaixa")){
          //Cria novo sacado
          Sacado sacado = novoSacado();
          //Criando o titulo
          Titulo titulo = 
              novoTitulo(new Titulo(contaBancaria, sacado, cedente), 
                  String.format("%08d",queryDataSet.getLong("fatura"))+String.format("%02d",queryDataSet.getInt("parcela")));
         
          //Gera o Boleto
           Boleto boleto = novoBoleto(new Boleto(titulo)); 
           
           //TEXTOS EXTRAS TEMPLATE
          String agenciaCodigoCedente = 
              ag.getCodigo()+"-"+ag.getDv()+" / "+
              StringUtils.left(financCc.getCodigoCedente(), financCc.getCodigoCedente().trim().length()-1)+
                   "-"+StringUtils.right(financCc.getCodigoCedente(),1);
          
          // The agency code and digit, then the cedente code with its last character split off as
          // the digit, e.g. agency "3069", digit "2" and code "123456" give "3069-2 / 12345-6";
          // the same text feeds both template fields.
          boleto.addTextosExtras("txtRsAgenciaCodigoCedente", agenciaCodigoCedente);
          boleto.addTextosExtras("txtFcAgenciaCodigoCedente", agenciaCodigoCedente);
          // Both species fields show the default currency from the global Parameters instance.
          boleto.addTextosExtras("txtRsEspecie", Parameters.getInstance().getFinancMoedaPadrao());
          boleto.addTextosExtras("txtFcEspecie", Parameters.getInstance().getFinancMoedaPadrao());
          // Address reads "street,number - district - city UF - CEP"; only street, number and city
          // are trimmed.
          boleto.addTextosExtras("txtRsCedenteEndereco",
              filial.getEndereco().trim()+","+filial.getNumero().trim()+" - "+filial.getBairro()+" - "+
                           cidadeCedente.getMunicipio().trim()+" "+cidadeCedente.getUf()+" - "+filial.getCep());
           
          // Receipt fields exist only in this template, so they are added only when it is chosen.
          if (opcaoImpressao.trim().equals("BoletoReciboEntrega")){

            boleto.addTextosExtras("txtReAgenciaCodigoCedente", agenciaCodigoCedente);
            boleto.addTextosExtras("txtReCodBanco", boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado()+"-"+
                String.valueOf(boleto.getTitulo().getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getDigito()));
            // Dates are written as day without padding, two-digit month and four-digit year.
            boleto.addTextosExtras("txtReDataVencimento", String.format("%1$te/%1$tm/%1$tY",boleto.getTitulo().getDataDoVencimento()));
            boleto.addTextosExtras("txtReDataProcessamento", String.format("%1$te/%1$tm/%1$tY",boleto.getTitulo().getDataDoDocumento()));
            boleto.addTextosExtras("txtReCedente", boleto.getTitulo().getCedente().getNome());
            boleto.addTextosExtras("txtReSacado", boleto.getTitulo().getSacado().getNome());
            boleto.addTextosExtras("txtReNumeroDocumento", boleto.getTitulo().getNumeroDoDocumento());
            // Nosso número followed by its check digit, or nothing when the digit is blank.
            boleto.addTextosExtras("txtReNossoNumero", 
                    boleto.getTitulo().getNossoNumero()+
                       StringUtils.defaultIfBlank(boleto.getTitulo().getDigitoDoNossoNumero(),""));
            boleto.addTextosExtras("txtReValorDocumento", 
                  String.format("%10.2f",boleto.getTitulo().getValor()));
            boleto.addTextosExtras("txtReLinhaDigitavel", boleto.getLinhaDigitavel().write());
            // The same logo resource is loaded from the infokaw class path for each field and each
            // boleto.
            boleto.addImagensExtras("txtReLogoBanco", 
                    new ImageIcon(infokaw.class.getResource("image/logo_sicoob.jpg")).getImage());
          }
          
          boleto.addImagensExtras("txtRsLogoBanco", 
              new ImageIcon(infokaw.class.getResource("image/logo_sicoob.jpg")).getImage());
          boleto.addImagensExtras("txtFcLogoBanco", 
              new ImageIcon(infokaw.class.getResource("image/logo_sicoob.jpg")).getImage());

          boletos.add(boleto);
        
        }
      }
      return boletos;
  }
  
  
  @Override
public Boleto novoBoleto(Boleto boleto){
    
    //Local de Pagamento
    boleto.setLocalPagamento("Pagavel em qualquer Banco ate o Vencimento.");
    // The payer instruction comes straight from the account settings.
    boleto.setInstrucaoAoSacado(financCc.getInstrucaoSacado());
    
    //Instrucoes de juros, multa, protesto e desconto
    if (queryDataSet.getBigDecimal("per_jurosmora").movePointLeft(2).doubleValue()>0){
        //Instrucoes normais...
        boleto.setInstrucao1(Res.bundle
                .format(ResIndex.BOLETO_JUROS_DIARIO,
                        String.format("%10.2f",(queryDataSet
                                .getBigDecimal("per_jurosmora")
                                .multiply(queryDataSet
                                        .getBigDecimal("valor_total"))
                                        .divide(new java.math.BigDecimal(100), RoundingMode.HALF_UP))
                                .divide(new java.math.BigDecimal(30), RoundingMode.HALF_UP)),
                        String.format("%1$te/%1$tm/%1$tY",
                                queryDataSet.getDate("vcto"))));
    }
        
        // The fine instruction is set whenever the fine percentage is positive. For
        // example, 2% of 300.00 gives 6.00.
        if (queryDataSet.getBigDecimal("per_multa").movePointLeft(2).doubleValue()>0)

          boleto.setInstrucao2(Res.bundle.format(ResIndex.BOLETO_MULTA, 
              String.format("%5.2f",queryDataSet.getBigDecimal("per_multa")),
              String.format("%10.2f",queryDataSet.getBigDecimal("per_multa")
              .multiply(queryDataSet.getBigDecimal("valor_total"))
              .divide(new BigDecimal(100), RoundingMode.HALF_UP))));
    
    // Protest instruction appears only for a positive day count, printed in two columns.
    if (financCc.getDiasProtesto().intValue()>0)
      boleto.setInstrucao3(Res.bundle.format(ResIndex.BOLETO_PROTESTO, String.format("%2d",financCc.getDiasProtesto())));
    
    // The discount instruction is gated on valor_desconto being above zero and carries the due
    // date and the saldo_titulo amount.
    if (queryDataSet.getBigDecimal("valor_desconto").compareTo(BigDecimal.ZERO)>0)
      boleto.setInstrucao4(Res.bundle.format(ResIndex.BOLETO_DESCONTO_ATE, String.format("%1$te/%1$tm/%1$tY",
          queryDataSet.getDate("vcto")), String.format("%10.2f",queryDataSet.getBigDecimal("saldo_titulo"))));
    return boleto;
  }
  
  
  
  @Override
public Titulo novoTitulo(Titulo titulo,String numero){
    
    // The due date's text is split on "-" and read as year, month, day, so a different text layout
    // breaks the parse.
    String[] sVcto = queryDataSet.getDate("vcto").toString().split("-");
    Calendar vcto = Calendar.getInstance();
    // Calendar months are zero-based, hence the minus one; hour and minutes stay at the current
    // clock time because the instance is not cleared.
    vcto.set(Integer.parseInt(sVcto[0]), Integer.parseInt(sVcto[1])-1, Integer.parseInt(sVcto[2]));
    titulo.setNumeroDoDocumento(numero);
    // The row id, zero-padded to 7 digits, is the nosso número; ids over 7 digits widen it and the
    // check-digit input.
    String nossoNumero = String.format("%07d", queryDataSet.getInt("id"));
    titulo.setNossoNumero(nossoNumero);
    
    //Agencia + codigo do cedente (10 digitos) + nosso numero (7 digitos)
    String calculeDv = ag.getCodigo()+
        String.format("%010d",Integer.parseInt(financCc.getCodigoCedente()))+
          String.format("%07d",Integer.parseInt(nossoNumero));
    
    System.out.println("dv.:"+calculeDVModulo11(calculeDv));
    // Example: agency "3069", cedente "123456" and id 42 give "306900001234560000042", whose
    // weighted sum 241 leaves remainder 10, so the digit is 1.
    titulo.setDigitoDoNossoNumero(String.valueOf(calculeDVModulo11(calculeDv)));
    
    
    titulo.setValor(queryDataSet.getBigDecimal("valor_total"));
    titulo.setDataDoDocumento(queryDataSet.getDate("emissao"));
    titulo.setDataDoVencimento(vcto.getTime());
    titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL);
    titulo.setAceite(Titulo.Aceite.N);
    // The installment number is passed to the bank layout as an extra parameter.
    titulo.setParametrosBancarios(new ParametrosBancariosMap(ParametroBancoob.NUMERO_DA_PARCELA, queryDataSet.getInt("parcela")));
    
    return titulo;
  }
  
 
  @Override
  public Sacado novoSacado(){
    
    // The customer is fetched from the Spring context by the row's cad_cadastro_id.
    cadastro = 
      StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroQueryService",
          CadCadastroQueryService.class).getOne(queryDataSet.getInt("cad_cadastro_id"));
    
    CadMun cidade = cadastro.getCadMun();
    
    // Individuals ("Fisica", an exact case-sensitive match) are identified by CPF; anyone else by
    // the federal registration.
    Sacado sacado = new Sacado(cadastro.getRazaoSocial(),
             cadastro.getPessoa().equals("Fisica")?cadastro.getCpf():cadastro.getInscricaoFederal());
      //Endereco sacado
    Endereco enderecoSac = new Endereco();
    // The state comes from the customer's city record, not from the customer row.
    enderecoSac.setUF(UnidadeFederativa.valueOfSigla(cidade.getUf()));
    enderecoSac.setLocalidade(cidade.getMunicipio());
    enderecoSac.setCep(new CEP(cadastro.getCep()));
    enderecoSac.setBairro(cadastro.getBairro());
    enderecoSac.setLogradouro(cadastro.getEndereco());
    enderecoSac.setNumero(cadastro.getNumero());
    sacado.addEndereco(enderecoSac);
    
    return sacado;
  }
  

  @Override
  public Cedente novoCedente(){
      return new Cedente(filial.getRazaoSocial(), filial.getInscricaoFederal());
  }   

  
  @Override
  public ContaBancaria novaContaBancaria() {
      FinancBanco banco = financCc.getBanco();
      // This local shadows the field but reads the same agency from the account.
      FinancAgencia ag = financCc.getAgencia();

      ContaBancaria contaBancaria = 
          new ContaBancaria(BancosSuportados.valueOf(banco.getTagBanco()).create());
      contaBancaria.setModalidade(new Modalidade("01"));
      // The cedente code without its last character becomes the account number and that character
      // its digit, e.g. "123456" gives 12345 and "6"; non-numeric text throws
      // NumberFormatException.
      contaBancaria.setNumeroDaConta(new NumeroDaConta(
           Integer.valueOf(Integer.parseInt(StringUtils.left(financCc.getCodigoCedente(), financCc.getCodigoCedente().trim().length()-1))),
           StringUtils.right(financCc.getCodigoCedente(),1)));
      
      // The collection portfolio must be numeric text.
      contaBancaria.setCarteira(new Carteira(Integer.valueOf(Integer.parseInt(financCc.getCarteiraCobranca()))));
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
    String[] options = {"Abrir Boletos p/ Impressão", "Enviar Boletos por E-Mail"};

    // The e-mail option is preselected; closing the dialog returns -1, which matches neither case,
    // so nothing happens.
    resposta = 
        JOptionPane.showOptionDialog(null, "Selecione uma das Opções",
                          "Boletos", JOptionPane.DEFAULT_OPTION,
            JOptionPane.PLAIN_MESSAGE, null, options, options[1]);

    switch (resposta) {
    case 0:
      Desktop desktop = Desktop.getDesktop();
      try {
        // Opening depends on the desktop's default PDF handler; a failure is shown to the user,
        // not rethrown.
        desktop.open(arquivoBoleto);
      } catch (IOException e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "Não foi possível abrir os boletos: " + e.getLocalizedMessage());
      }
      break;
    case 1:
      // A new e-mail record is inserted and given the account description as subject before the
      // attachment is added.
      EmailView emailView = new EmailView();

      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
      
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", 
          "BOLETOS - "+financCc.getDescricao().trim());
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", 
          "Segue em anexo Boletos ");

      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
      // The file is stored through the session's JDBC connection before the attachment row is
      // inserted and posted, then its name is written as the observation and all datasets are
      // posted.
      infokaw.insertFile(arquivoBoleto, KawSession.getDatabase().getJdbcConnection());
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();

      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", 
          arquivoBoleto.getName());
      ((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();

      // The form is shown only after all rows are posted.
      emailView.setVisible();
      break;
    }  
  }
  
  @Override
  public String getOpcaoImpressao() {
    return this.opcaoImpressao;
  }
  
  
  @Override
  public void setOpcaoImpressao(String opcaoImpressao) {
    this.opcaoImpressao = opcaoImpressao;
  }
  
  /**
   * Calcular o Digito Verificador de um Numero usando o criterio Modulo 11
   * com os pesos 3, 1, 9, 7 repetidos.
   *  
   * @param numero
   * @return digito verificador
   */
  public int calculeDVModulo11(String numero){
      int dv = 0;
      int[] values = new  int[numero.length()];
      // Holds 21 weights, matching the 4 + 10 + 7 digits built in novoTitulo; a longer input
      // throws ArrayIndexOutOfBoundsException.
      int[] constante ={3,1,9,7,3,1,9,7,3,1,9,7,3,1,9,7,3,1,9,7,3};
      int soma = 0;
      //somar a multiplicação da coluna 1  com a constante respectiva
      for (int i = 0; i < numero.length(); i++) {
          // Any non-digit character throws NumberFormatException.
          values[i] = Integer.parseInt(numero.charAt(i)+"");
          // Skipping zero digits changes nothing, since they add zero.
          if (values[i]>0){
              soma+=values[i]*constante[i];
          }
      }
      // For sums under 11 the remainder equals the sum, so both branches give 11 minus the
      // remainder; a sum of 0 gives 11.
      if (soma<11)
          dv=(11-soma);
      else {
          int resto = (soma % 11);
          dv=(11-resto);
      }
      // Remainders 0 and 1 give 11 and 10, which both map to digit 0.
      if (dv>9)
          dv=0 ;   
      return dv;
  }
  
  /**
   * Stacks every page of every input PDF upward from the bottom of the output page and starts a
   * new page when the next one no longer fits.
   */
  public static byte[] mergeFilesInPages(List<byte[]> pdfFilesAsByteArray) throws DocumentException, IOException{
      Document document = new Document();
        
      ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
      PdfWriter writer = PdfWriter.getInstance( document, byteOS );
      document.open();
      PdfContentByte cb = writer.getDirectContent();
      
      float positionAnterior = 0;
            
      for (byte[] pdfFile : pdfFilesAsByteArray ){
                
          PdfReader reader = new PdfReader(pdfFile);
          for( int i = 1; i <= reader.getNumberOfPages(); i++ ){
                        
              // The output page height is the Document's default page size.
              float documentHeight = cb.getPdfDocument().getPageSize().getHeight();
              PdfImportedPage page = writer.getImportedPage(reader, i);
              float pagePosition = positionAnterior;
              
              // With an 842-point output page and 400-point boletos, they go at 0 and 400; after
              // that 42 points remain, so the third starts a new page. An exact fit also starts a
              // new page, because of the <=.
              if((documentHeight - positionAnterior) <= page.getHeight()){
                  document.newPage();
                  pagePosition = 0;
                  positionAnterior = 0;
              }
                        
              // PDF coordinates grow upward, so the first boleto sits at the page bottom.
              cb.addTemplate(page, 0, pagePosition);
              positionAnterior += page.getHeight();
          }
      }
      byteOS.flush();
      // Closing the document writes the rest of the PDF, so the bytes must be read after this
      // call.
      document.close();

      byte[] arquivoEmBytes = byteOS.toByteArray();
      byteOS.close();
      
      return arquivoEmBytes;
  }

}
