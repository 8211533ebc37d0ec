/*
 * Builds a folder of legacy .DBF tables with fixed rows, points the company's NF-e database URL at
 * it, and helps import tests drive the screens that read it. The calls are made in this order:
 * prepara first; then the import, with responde or respondeData answering its dialogs and espera
 * waiting on its window; then executa for any SQL scripts the import wrote; and desfaz last, which
 * rolls those scripts back and deletes the rows the import added. Dates are relative to the day
 * the class loads, so the rows are recent on any run.
 */
package com.zalralia.utils;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import com.infokaw.udf.KawProgressBar;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Statement;
import java.time.LocalDate;

/**
 * Test data: a folder of the legacy system's .DBF files, written with javadbf: two sales documents
 * (1001, 1002) with their items, other data and transaction types; two settlements of their
 * receivables; products, groups, a price list, customers and what the imports also read.
 */
public class PastaDbf {

  /**
   * Three days before class loading, shared by documents, items, products and prices; the date
   * typed into prompts is the day before it.
   */
  public static final Date EMISSAO = Date.valueOf(LocalDate.now().minusDays(3));

  /** Writes the files into the folder. */
  public static void escreve(File pasta) throws Exception {
    // Settlements are dated today, and receivables fall due 27 days ahead.
    Date hoje = Date.valueOf(LocalDate.now()), vcto = Date.valueOf(LocalDate.now().plusDays(27));
    // Each tabela call writes one file, and the codes tie the files together. Control numbers 1001
    // and 1002 link FANFC, FANFO, FANFI and RPRECEB; customer codes 00012 and 00013 link them to
    // GECAD; and product codes 000123 and 000124 link items to ESPROD, ESPRODA and FAPRECO.
    tabela(pasta, "FATIP", "FCODIGO C3,FDESCRICAO C30,FENTSAI C1,FTIPODOCTO C1,FDEVOLUCAO C1,FNFE C1,FTIPOMOVTO C1",
        r("5", "VENDA DE MERCADORIA", "S", "N", "N", "S", "1"), r("6", "PEDIDO DE VENDA", "S", "P", "N", "N", "1"));
    // Document 1001 uses transaction type 5 and 1002 uses type 6, both defined in FATIP just
    // above; 1001 totals 21, its single item being 2 × 10.5.
    tabela(pasta, "FANFC", "FCONTROLE C10,FFILIAL C3,FCLIFOR C5,FSERIE C3,FNUMERO C9,FCODTIPO C3,FTIPO C1,FTIPODOCTO C1,"
        + "FEMISSAO D,FNOME C40,FVE C3,FFORMAPGTO C2,FVALNOTA N12.2,FNATOPERA C5,FST C1,FCP C3,FTB C1,"
        + "FTOT_PRODL N12.2,FTOT_PROD N12.2,FDESCONTO N12.2,FTOT_NOTA N12.2",
        r("1001", "1", "00012", "1", "501", "5", "S", "N", EMISSAO, "JOAO DA SILVA", "1", "1", 0, "5102", "A", "1", "1", 21, 21, 0, 21),
        r("1002", "1", "00013", "1", "502", "6", "S", "P", EMISSAO, "COMERCIO BETA LTDA", "1", "1", 0, "5102", "A", "1", "1", 99.9, 99.9, 0, 99.9));
    // Files given no rows are written with their columns only.
    tabela(pasta, "FANF_E", "FCONTROLE C10,FTPAMB C1,FCSTAT C3,FXMOTIVO C60,FCHNFE C44,FNPROT C15,FDIGVAL C28,FARQ C60");
    tabela(pasta, "FANF_EC", "FCONTROLE C10,FCSTAT C3,FXMOTIVO C60");
    // Addresses here carry no comma; GECAD holds the comma form for customer 00013.
    String o = "FCONTROLE C10,FENDERECO C40,FCOMPLEMEN C20,FCEP C8,FCIDADE C30,FUF C2,FINSC_RG C20,FCNPJ_CPF C20,FFONE C15,"
        + "FQU N5,FES C10,FMA C10,FNR C10,FPB N10.3,FPL N10.3,FTR C5,FTR_NO C30,FTR_EN C30,FTR_CI C20,FTR_UF C2,FTR_CG C20,"
        + "FTR_IE C20,FTR_PL C8,FTR_DE C20,FTR_UV C2,FTR_MO C5,FTR_MONO C20,FFC C1,FDESCARGA C1";
    // Appends FO1 to FO9; the rows fill only FO1 and FO2, and the rest stay blank.
    for (int i = 1; i <= 9; i++)
      o += ",FO" + i + " C10";
    tabela(pasta, "FANFO", o,
        r("1001", "RUA DAS FLORES 100", "", "01001000", "SAO PAULO", "SP", "123456", "12345678909", "1133334444",
            1, "CAIXA", "", "501", 2.5, 2.1, "", "", "", "", "", "", "", "", "", "", "", "", "E", "E", "ENTREGAR ", "DE MANHA"),
        r("1002", "AV BRASIL 200", "", "01002000", "SAO PAULO", "SP", "ISENTO", "11222333000181", "1144445555",
            1, "CAIXA", "", "502", 1, 1, "", "", "", "", "", "", "", "", "", "", "", "", "E", "E", "", ""));
    // Customer 00012's address has no comma, while 00013's reads "AV BRASIL, 200", from which the
    // import takes number 200.
    tabela(pasta, "GECAD", "FCO C5,FCF C1,FGR C3,FFJ C1,FRS C40,FNO C30,FCG C14,FIE C15,FEN C40,FE2 C20,FFO C11,FF2 C11,"
        + "FFX C11,FEM C40,FCE C8,FCCI C7,FCI C30,FUF C2",
        r("00012", "C", "001", "F", "JOAO DA SILVA", "JOAO", "12345678909", "123456", "RUA DAS FLORES 100", "CENTRO",
            "1133334444", "", "", "JOAO@EXEMPLO.COM", "01001000", "3550308", "SAO PAULO", "SP"),
        r("00013", "A", "001", "J", "COMERCIO BETA LTDA", "BETA", "11222333000181", "110042490114", "AV BRASIL, 200", "JARDIM",
            "1144445555", "", "", "BETA@EXEMPLO.COM", "01002000", "3550308", "SAO PAULO", "SP"));
    tabela(pasta, "FACONDP", "FCO C3,FDE C30,FQP C2,FVP C1", r("1", "A VISTA", "1", "S"));
    // The rows below fill all 16 of these columns, up to FNATOPERA.
    String i = "FCONTROLE C10,FPRODUTO C6,FSEQUENCIA N3,FCLIFOR C5,FFILIAL C3,FEMISSAO D,FSERIE C3,FNUMERO C9,"
        + "FQTDE N12.3,FQTDE2 N12.3,FQTDE3 N12.3,FVU N12.4,FVT N12.2,FVUL N12.4,FVTL N12.2,FNATOPERA C5";
    // Appends fifteen more N12.2 columns, which the rows leave blank.
    for (String c : "FBCICM FPEICM FVAICM FISICM FOUICM FDESCONTO FPDESCONTO FBCSUB FPESUB FVASUB FBCIPI FPEIPI FVAIPI FISIPI FOUIPI".split(" "))
      i += "," + c + " N12.2";
    tabela(pasta, "FANFI", i,
        r("1001", "000123", 1, "00012", "1", EMISSAO, "1", "501", 2, 0, 0, 10.5, 21, 10.5, 21, "5102"),
        r("1002", "000124", 1, "00013", "1", EMISSAO, "1", "502", 1, 0, 0, 99.9, 99.9, 99.9, 99.9, "5102"));
    tabela(pasta, "ESPROD", "FCO C6,FGR C3,FTCTI C8,FTCLF C3,FTCLO C1,FDE C40,FINCDATA D,FMR C20,FUN C3,FUNPAD C3,FPL N10.3,"
        + "FTCLT C3,FCSOSN C3,FREGATIVO C1",
        r("000123", "001", "84713012", "001", "0", "PARAFUSO SEXTAVADO", EMISSAO, "ACME", "UN", "UN", 0.1, "00", "102", "S"),
        r("000124", "001", "84713012", "001", "0", "MARTELO DE BORRACHA", EMISSAO, "ACME", "UN", "UN", 0.5, "00", "102", "S"));
    // Product 000123 gets two alternate codes, one flagged S in FBARCODE and one flagged N; 000124
    // gets none.
    tabela(pasta, "ESPRODA", "FPRODUTO C6,FALTERNAT C20,FBARCODE C1", r("000123", "7891234567895", "S"), r("000123", "PS-10", "N"));
    tabela(pasta, "ESGRUPO", "FCO C3,FDE C30,FTI C1", r("001", "FERRAGENS", "A"));
    tabela(pasta, "GEGRUPO", "FCO C3,FDE C30,FCLASSIFIC C10", r("001", "VAREJO", "001"));
    tabela(pasta, "GEFIL", "FCODIGO C3,FREGITRIB C1", r("1", "3"));
    tabela(pasta, "ESCLTRI", "FCO C3,FCODRICMS C3", r("00", "000"));
    tabela(pasta, "FALISTA", "FCO C3,FT1 C20,FT2 C20,FT3 C20,FT4 C20,FT5 C20,FT6 C20",
        r("001", "VAREJO", "ATACADO", "PRAZO", "ESPECIAL", "PROMOCAO", "FUNCIONARIO"));
    // FP1 to FP6 line up with list 001's names FT1 to FT6, so 000123 costs 10.5 under VAREJO and
    // 9.9 under ATACADO.
    tabela(pasta, "FAPRECO", "FLP C3,FCO C6,FP1 N12.4,FP2 N12.4,FP3 N12.4,FP4 N12.4,FP5 N12.4,FP6 N12.4,FTIPOPRECO C1,EXPORTA C1,FD1 D",
        r("001", "000123", 10.5, 9.9, 11, 10, 9.5, 9, "1", "S", EMISSAO), r("001", "000124", 99.9, 95, 105, 99, 90, 89, "1", "S", EMISSAO));
    // Shared layout for receivables and payables; only receivables get rows.
    String rp = "FCONTROLE C10,FCO C5,FFA C12,FDO C10,FMO C3,FCV C3,FVE D,FPR D,FVA N12.2,FVD N12.2";
    tabela(pasta, "RPRECEB", rp, r("1001", "00012", "000000100101", "501", "1", "1", vcto, vcto, 21, 21),
        r("1002", "00013", "000000100201", "502", "1", "1", vcto, vcto, 99.9, 99.9));
    tabela(pasta, "RPPAGAR", rp);
    String bx = "FFA C17,FFILIAL C3,FLA C10,FDP D,FVP N12.2,FJU N12.2,FDA N12.2,FDM N12.2,FDE N12.2,FLIQUIDO N12.2,FCC C5,FSE C5,FCODMOV C5,FTIPORP C1";
    // Each FFA is the customer code followed by the receivable's FFA, e.g. "00012" +
    // "000000100101"; both settlements pay the full amounts, 21 and 99.9, today.
    tabela(pasta, "RPRBAIX", bx, r("00012000000100101", "1", "1", hoje, 21, 0, 0, 0, 0, 21, "1", "7", "1", "R"),
        r("00013000000100201", "1", "2", hoje, 99.9, 0, 0, 0, 0, 99.9, "1", "8", "1", "R"));
    tabela(pasta, "RPPBAIX", bx);
    tabela(pasta, "BCCONTA", "FCO C3,FNO C30,FTIPO C1,FFILIAL C3,FBA C3,FAG C5,FCT C10");
    tabela(pasta, "FASERIE", "FTIPO C1,FENTSAI C1,FSERIE C3,FDESCRICAO C30,FREGATIVO C1");
    tabela(pasta, "RPPORT", "FCO C3,FDE C30");
    tabela(pasta, "RPCOBR", "FCO C3,FDE C30,FTIPOJU C1,FTIPOTX C1,FMU N6.2,FJU N6.2");
  }

  /** Writes the files into a new folder and points fat_parameters' NF-e database URL at it. */
  public static File prepara(Connection cx) throws Exception {
    // A new temporary directory on each call, so runs never share files.
    File pasta = Files.createTempDirectory("dbf").toFile();
    escreve(pasta);
    // Updates every row of fat_parameters, on the caller's connection.
    try (PreparedStatement ps = cx.prepareStatement("UPDATE fat_parameters SET nfedatabaseurl = ?")) {
      ps.setString(1, "jdbc:dbf:///" + pasta.getAbsolutePath());
      ps.executeUpdate();
    }
    return pasta;
  }

  /**
   * Until the import's screen is there, answers its start date (the day before the documents)
   * and OKs the other messages, which it gives back.
   */
  public static String respondeData(Supplier<KawProgressBar> tela) throws Exception {
    // Stops as soon as the supplier yields the progress window, with no closing message to wait
    // for.
    return responde(() -> tela.get() != null, null);
  }

  /**
   * Until fim or a message with the text ultima, answers a date asked (the day before the
   * documents) and OKs the messages, which it gives back.
   */
  public static String responde(BooleanSupplier fim, String ultima) throws Exception {
    // EMISSAO less one day of milliseconds, formatted dd/MM/yyyy; since EMISSAO is three days
    // back, this is four days before today.
    String data = new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(EMISSAO.getTime() - 86400000L));
    StringBuilder mensagens = new StringBuilder();
    // Polls every 100 ms for at most 600 rounds, about a minute, and stops early when fim holds or
    // the collected text contains ultima.
    for (int i = 0; i < 600 && !fim.getAsBoolean() && (ultima == null || !mensagens.toString().contains(ultima)); i++) {
      Thread.sleep(100);
      // Looks at every showing dialog whose first content component is a JOptionPane.
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          // Runs on the event thread and waits, so each pane is answered and closed before the
          // next poll.
          SwingUtilities.invokeAndWait(() -> {
            if (op.getMessage() instanceof Object[]) {
              // A message array is taken as a date prompt whose second element is the input field;
              // commitEdit makes the field's value change, not only its text.
              JFormattedTextField campo = (JFormattedTextField) ((Object[]) op.getMessage())[1];
              campo.setText(data);
              try {
                campo.commitEdit();
              } catch (ParseException e) {
                throw new IllegalStateException(e);
              }
            } else
              mensagens.append(op.getMessage()).append('\n');
            // Setting the value answers OK and closes the dialog, for prompts and plain messages
            // alike.
            op.setValue(JOptionPane.OK_OPTION);
          });
        }
    }
    return mensagens.toString();
  }

  /** Waits for the import to end; gives what it wrote in its window. */
  public static String espera(KawProgressBar tela) throws Exception {
    String saida = "";
    // Up to 1200 rounds of 100 ms, about two minutes, stopping at "FINALIZADO" in the output or
    // when the task reports done.
    for (int i = 0; i < 1200 && !saida.contains("FINALIZADO") && !tela.isDone(); i++) {
      Thread.sleep(100);
      saida = tela.getTaskOutput().getText();
    }
    return saida;
  }

  /**
   * Runs scripts that the import wrote in the user's folder as psql does, statement by statement,
   * in a transaction that the caller rolls back (they replace the company's data).
   */
  public static void executa(Connection cx, String... scripts) throws Exception {
    // Auto-commit stays off after return; desfaz rolls back and turns it on again.
    cx.setAutoCommit(false);
    for (String script : scripts)
      for (String sql : Files.readString(new File(System.getProperty("user.home"), script).toPath()).split(";\n")) {
        // A savepoint for each statement lets a failing one be undone on its own; the error is
        // printed and the next statement still runs.
        Savepoint ponto = cx.setSavepoint();
        try (Statement st = cx.createStatement()) {
          // Blank pieces, such as the text after the last separator, are skipped.
          if (!sql.isBlank())
            st.execute(sql);
        } catch (SQLException e) {
          cx.rollback(ponto);
          System.out.println(script + ": " + e.getMessage() + " em " + sql);
        }
      }
  }

  /** Undoes the scripts run and the rows given to the settlements' import. */
  public static void desfaz(Connection cx) throws Exception {
    // Undoes everything executa ran; the deletes that follow are then committed one by one.
    cx.rollback();
    cx.setAutoCommit(true);
    try (Statement st = cx.createStatement()) {
      // Removes by id what the import may have saved: the receivables of invoices 1001 and 1002,
      // those documents, and customers 12 and 13.
      st.execute("DELETE FROM financ_rp WHERE fatura IN (1001, 1002); DELETE FROM fat_docto_c WHERE controle IN (1001, 1002);"
          + "DELETE FROM cad_cadastro WHERE id IN (12, 13)");
    }
  }

  /**
   * Varargs hands the row over as an array, so rows read as r(...).
   */
  private static Object[] r(Object... valores) {
    return valores;
  }

  /** One .DBF file: columns as "NAME Cn", "NAME Nn.d" or "NAME D"; missing values stay blank. */
  private static void tabela(File pasta, String nome, String colunas, Object[]... linhas) throws Exception {
    // Each spec is "NAME TYPE": N12.2 becomes a numeric field of length 12 with 2 decimals, N5 one
    // of length 5 with none, C40 a 40-character field, and D a date.
    String[] cs = colunas.split(",");
    DBFField[] campos = new DBFField[cs.length];
    for (int k = 0; k < cs.length; k++) {
      String[] p = cs[k].trim().split(" ");
      String t = p[1];
      if (t.startsWith("C"))
        campos[k] = new DBFField(p[0], DBFDataType.CHARACTER, Integer.parseInt(t.substring(1)));
      else if (t.startsWith("N"))
        campos[k] = new DBFField(p[0], DBFDataType.NUMERIC, Integer.parseInt(t.substring(1).split("\\.")[0]),
            t.contains(".") ? Integer.parseInt(t.split("\\.")[1]) : 0);
      else
        campos[k] = new DBFField(p[0], DBFDataType.DATE);
    }
    // Writes NAME.DBF in the folder; the file is finished when the writer closes.
    try (DBFWriter w = new DBFWriter(new File(pasta, nome + ".DBF"))) {
      w.setFields(campos);
      for (Object[] l : linhas) {
        // Sized to the column count, so values left out at the end stay null and are written
        // blank.
        Object[] v = new Object[cs.length];
        for (int k = 0; k < l.length; k++)
          v[k] = l[k] instanceof Number && !(l[k] instanceof BigDecimal) ? new BigDecimal(l[k].toString()) : l[k];
        w.addRecord(v);
      }
    }
  }
}
