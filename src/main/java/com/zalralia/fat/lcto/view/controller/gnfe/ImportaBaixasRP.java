/*
 * Copies receivable and payable settlements from a DBF source database into PostgreSQL, showing
 * progress in a dialog while a background thread does the work. The constructor asks for a start
 * date, opens the progress dialog and starts the thread. The thread first creates missing
 * fat_transacao rows, with their directive and rule rows, by cloning template transactions. Next
 * it inserts missing financ_cc accounts, then walks the receivable and payable settlement tables
 * from the chosen date onward. Transactions and accounts go straight into the database, while each
 * settlement becomes UPDATE or INSERT statements for financ_cc_movto, financ_rp_lctobaixa and
 * financ_rp_baixas that are written to baixas.sql. The progress counter, the log writer and the
 * script writer are fields shared by the thread, gravaLog and done.
 */
package com.zalralia.fat.lcto.view.controller.gnfe;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawDialog;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.utils.ConectaDBF;
import com.zalralia.utils.ConectaPostgreSQL;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

/**
 * Builds on KawProgressBar, whose dialog, progress bar and task output area this class drives. All
 * work is started from the constructor, so creating an instance is what runs the import; there is
 * no separate start method to call.
 */
public class ImportaBaixasRP extends KawProgressBar {

  /**
   * The owning screen. Its nested swix is searched by name for the data tables, its parameters
   * supply the DBF location, its root component is used for centering and cursors, and done clears
   * its authorization flag.
   */
  final LancamentoSwix swix;
  /**
   * Collects one timestamped line for each exception caught in run. Callers read or replace it
   * through getLOG and setLOG; the builder is shared, so later errors appear in any reference
   * obtained earlier.
   */
  StringBuilder LOG;
  /**
   * Row count of fat_docto_i plus financ_rp plus seven, fixed once in the constructor; done moves
   * the progress bar to one past this value when the work ends.
   */
  int longTask;

  /**
   * Current query data sets of the screen's named tables, taken once in the constructor; only the
   * fat_docto_i and financ_rp row counts feed into longTask.
   */
  QueryDataSet qdsFatDoctoC;
  QueryDataSet qdsFatDoctoI;
  QueryDataSet qdsFatDoctoCAnexos;
  QueryDataSet qdsFinancRP;

  /**
   * Amount added to m_elapsed after each pass of the worker loop. With m_length at 3, a single
   * pass adds 100, which is already above the bound and ends the loop.
   */
  protected int m_rate = 100;

  /**
   * Upper bound for m_elapsed; the worker loop keeps running only while m_elapsed is less than or
   * equal to this value.
   */
  private int m_length;

  /**
   * Pass counter shared with the worker thread, updated under the thread's lock at the end of each
   * pass and zeroed by the thread's reset method.
   */
  private int m_elapsed;
  /**
   * Background thread that performs the whole import; it is created and started at the end of the
   * constructor.
   */
  Thread queryThread;
  /**
   * Start date entered by the user. run casts its value to java.util.Date and formats it as
   * yyyy-MM-dd to filter both settlement queries.
   */
  KawDateField dataImpIni;
  KawDateField dataImpfim;

  /**
   * Rows handled in the current phase. It is reset to zero before each phase, drives the progress
   * bar value and appears in the per-row status text; done finally sets it to longTask + 1.
   */
  int progress;

  boolean prodCadastro;

  /**
   * Log file under the user path, named after the trimmed selected schema with a .log suffix;
   * gravaLog writes to it through saida.
   */
  File arquivo;

  FileWriter gravar;

  /**
   * Autoflushing writer over gravar used by both gravaLog overloads; run's finally block closes
   * it, so logging only works while run is inside its try block.
   */
  PrintWriter saida;

  /**
   * Script file baixas.sql under the user path; every matched settlement prints its UPDATE or
   * INSERT statements here through saidaS.
   */
  File arquivoS;

  FileWriter gravarS;

  /**
   * Autoflushing writer for the settlement script, closed in run's finally block after both
   * settlement phases.
   */
  PrintWriter saidaS;

  /**
   * Gathers the screen tables, asks for the start date, shows the progress dialog and starts the
   * worker thread. The import runs asynchronously, so the constructor returns while data is still
   * being copied, with the wait cursor left on until done.
   */
  public ImportaBaixasRP(final LancamentoSwix swix) {
    this.swix = swix;
    this.LOG = new StringBuilder();
    // Each lookup finds a named component of the nested swix, casts it to KawDbTable and takes its
    // current query data set. If find returns null, getCurrentQDS throws NullPointerException
    // here, before any dialog or thread exists.
    this.qdsFatDoctoC =
        ((KawDbTable) this.getSwix().getSwix().find("fat_docto_c")).getCurrentQDS();
    this.qdsFatDoctoI =
        ((KawDbTable) this.getSwix().getSwix().find("fat_docto_i")).getCurrentQDS();
    this.qdsFatDoctoCAnexos =
        ((KawDbTable) this.getSwix().getSwix().find("fat_docto_c_anexos")).getCurrentQDS();
    this.qdsFinancRP =
        ((KawDbTable) this.getSwix().getSwix().find("financ_rp")).getCurrentQDS();
    // Sizes the overall task from the screen's rows. Example: 40 item rows and 15 financ_rp rows
    // give longTask 40 + 15 + 7 = 62, and done later sets the bar to 63.
    this.longTask = this.qdsFatDoctoI.getRowCount() + this.qdsFinancRP.getRowCount() + 7;
    this.getDialog().setTitle("Importando Lançamentos ...");

    // Centers the progress dialog over the screen's root component before the date prompt appears
    // on top of it.
    this.getDialog().setLocationRelativeTo(this.getSwix().getSwix().getRootComponent());
    // Asks for the import start date with a ##/##/#### input mask, so the user types day, month
    // and year; the response seeds dataImpIni below.
    final KawDialog kd =
        new KawDialog(
            this.getDialog(),
            "Informe a Data para Importação dos Lançamentos:",
            "Seleção",
            "##/##/####");
    this.dataImpIni = new KawDateField();
    // run later casts getValue() to Date, so this field must turn the typed answer into a
    // java.util.Date; otherwise the cast throws ClassCastException when the settlement queries are
    // built, ending the pass.
    this.dataImpIni.setValue(kd.getResponse());
    // The wait cursor stays on the dialog until done puts the default cursor back.
    this.getDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // With m_rate at 100 and m_length at 3, the worker loop makes exactly one pass: m_elapsed goes
    // from 0 to 100, and 100 > 3 fails the loop condition.
    this.m_length = 3;
    this.progress = 0;
    // Fixed dialog size for the progress bar and the scrolling task output.
    this.getDialog().setSize(840, 350);
    this.getDialog().setVisible(true);
    // Keeps the progress dialog above the screen while the thread updates it.
    this.getDialog().setAlwaysOnTop(true);
    // The anonymous Thread carries the whole import in run; reset and timeout are its own helpers
    // and touch the outer class's counters.
    this.queryThread =
        new Thread() {
          // Zeroes the shared counter, which would let the loop condition in run hold again. It is
          // synchronized on the thread object, the same lock used for the counter update at the
          // end of run.
          public synchronized void reset() {
            ImportaBaixasRP.this.m_elapsed = 0;
          }

          // Prints a message to standard error. run calls it as soon as m_elapsed exceeds
          // m_length, which with the default rate and length happens after the first pass.
          public void timeout() {

            System.err.println("Network timeout occurred.... terminating");
          }

          // Performs the import once per pass of the loop: open files and connections, copy
          // transactions, copy checking accounts, then script receivable and payable settlements.
          // Any exception ends the pass through one of the catch blocks, and the finally block
          // closes the writers and connections in every case.
          @Override
          public void run() {

            // Starts the bar at zero before the first phase switches it into indeterminate mode.
            ImportaBaixasRP.this.setProgress(0);
            // Reads the shared counter without the lock; it is only changed by this thread's
            // synchronized block and by reset.
            while (ImportaBaixasRP.this.m_elapsed <= ImportaBaixasRP.this.m_length) {
              // Declared inside the loop and set to null so the finally block can tell which
              // connections were actually opened before a failure.
              ConectaDBF connectionDBF = null;
              ConectaPostgreSQL connectionPostGreSQL = null;
              try {

                // CRIA ARQUIVOS DE LOG E DE SCRIPT, LIMPANDO OS ANTERIORES
                ImportaBaixasRP.this.arquivo =
                    new File(
                        infokaw.getUserPath()
                            + "Imp-dados"
                            + KawSession.getSelectedEsquema().trim()
                            + ".log");
                // The delete result is ignored: a missing file simply means nothing to clear.
                // Deleting before opening in append mode gives each run an empty log instead of
                // adding to the previous run's lines.
                ImportaBaixasRP.this.arquivo.delete();
                ImportaBaixasRP.this.gravar =
                    new FileWriter(ImportaBaixasRP.this.arquivo, true); // Abre o arquivo
                // Autoflush makes every println reach the file at once, so log lines written
                // before an abort are kept.
                ImportaBaixasRP.this.saida =
                    new PrintWriter(ImportaBaixasRP.this.gravar, true); // Abre um stream
                // The script name is fixed and not tied to the schema, so runs against different
                // schemas replace the same baixas.sql.
                ImportaBaixasRP.this.arquivoS =
                    new File(infokaw.getUserPath() + "baixas" + ".sql");
                // Cleared first for the same reason as the log: the writer below appends, and only
                // the delete keeps old statements out of the new script.
                ImportaBaixasRP.this.arquivoS.delete();
                ImportaBaixasRP.this.gravarS =
                    new FileWriter(ImportaBaixasRP.this.arquivoS, true); // Abre o arquivo
                ImportaBaixasRP.this.saidaS =
                    new PrintWriter(ImportaBaixasRP.this.gravarS, true); // Abre um stream
                // The DBF source location comes from getNfeDataBaseUrl of the screen's parameters;
                // every source query below runs on this connection.
                connectionDBF =
                    new ConectaDBF(
                        ImportaBaixasRP.this.getSwix().getParameters().getNfeDataBaseUrl());
                // Destination connection, opened with no arguments, so its target database comes
                // from ConectaPostgreSQL itself.
                connectionPostGreSQL = new ConectaPostgreSQL();
                // Indeterminate mode is used while a phase's row count is still unknown.
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(true);

                // Verifica Existencia de Transacao (CFOP)
                StringBuilder query = new StringBuilder();
                // One statement is reused for every existence check and for the transaction
                // inserts. Under JDBC, running it again closes the ResultSet it returned before,
                // so each rsDestino or rsUp must be read before the next call.
                final Statement stDestino = connectionPostGreSQL.getConnection().createStatement();
                connectionPostGreSQL.getConnection().createStatement();

                // ******************************************************************************************/
                // COLETANDO TRANSACOES
                // ******************************************************************************************/
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setString("Coletando Transacoes  (Tipos de Operacao)");
                // The transaction phase keeps the bar indeterminate throughout; only the text and
                // the output area show what it is doing.
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(true);
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .append("Coletando Transacoes  (Tipos de Operacao)...\n");

                // Scroll-sensitive and read-only so the result can be counted and then rewound
                // with beforeFirst. A forward-only cursor would not allow the second pass.
                final Statement stOrigem =
                    connectionDBF
                        .getConnection()
                        .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                // Joins the FANFC headers to the FATIP operation types by code. DISTINCT leaves
                // one row per distinct combination of the selected columns, and the VAL filters
                // drop blank or zero codes, so only types actually used by headers are considered.
                final ResultSet rsOrigem =
                    stOrigem.executeQuery(
                        "SELECT DISTINCT fCodigo,fDescricao,fatip.fEntSai AS fEntSai,"
                            + "fatip.fTipoDocto AS fTipoDocto,FaTip.fDevolucao AS fDevolucao"
                            + " ,fNfe, fTipoMovto "
                            + " FROM  FANFC LEFT JOIN FATIP ON FATIP.FCODIGO = FANFC.FCODTIPO "
                            + "WHERE VAL( FANFC.FCODTIPO) > 0 AND VAL(fCodigo) > 0");

                // Counts rows only to reset the counters; this phase keeps the bar indeterminate,
                // so totalReg is not shown to the user.
                int totalReg = 0;
                while (rsOrigem.next()) {
                  totalReg++;
                }
                ImportaBaixasRP.this.progress = 0;
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(true);
                ImportaBaixasRP.this.getProgressBar().setValue(0);
                // Rewinds to before the first row so the loop below sees every type again after
                // the counting pass.
                rsOrigem.beforeFirst();

                // For each source type, the destination id is 1000 + fCodigo. When that id is
                // missing, the tests below pick a template transaction and append SQL that clones
                // it under the new id.
                while (rsOrigem.next()) {
                  // Example: fCodigo '15' maps to id 1015. A code that Integer.parseInt cannot
                  // read throws NumberFormatException, which ends the whole pass through the
                  // general catch.
                  ResultSet rsDestino =
                      stDestino.executeQuery(
                          "SELECT id from fat_transacao WHERE id = "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))));
                  // Only ids missing from fat_transacao are cloned, so running the import again
                  // does not create a transaction that already exists.
                  if (!rsDestino.next()) {
                    // fEntSai 'S', fTipoDocto 'N', fTipoMovto '8' clone template transaction 98.
                    // Each test in this chain is a separate if rather than an else-if, so every
                    // condition is evaluated for the row. If getString returns null, equals throws
                    // NullPointerException and the dedicated catch ends the pass.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fTipoMovto").equals("8")) {

                      // Clones row 98 of fat_transacao under the new id, keeping every template
                      // column except the description. Descriptions longer than 20 characters are
                      // cut with substring(0, 19): a 25-character name keeps 19, while one of
                      // exactly 20 stays whole. Single quotes become spaces so the literal stays
                      // closed.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 98;\n");

                      // Clones every fat_transacao_d row of template 98 under the new id, so the
                      // new transaction inherits the template's directives and their observations.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 98;\n");

                      // Clones the directive rules of template 98, keyed by
                      // fat_transacao_d_fat_transacao_id. The three statements run in the order
                      // header, directives, rules when the batch is sent.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id = 98;\n");
                    }
                    // Same fEntSai and fTipoDocto as above but fTipoMovto '9': the template
                    // becomes transaction 99.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fTipoMovto").equals("9")) {

                      // Header clone from template 99. The SELECT names fat_transacao without a
                      // schema, so the template comes from whatever the connection's search path
                      // finds, while the INSERT targets the schema chosen in KawSession.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 99;\n");

                      // Directive rows of template 99, copied under the new id with their audit
                      // columns taken from the template.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 99;\n");

                      // Rule rows of template 99, completing the three-table clone for this
                      // movement type.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id = 99;\n");
                    }
                    // fTipoMovto '0' with fEntSai 'S' and fTipoDocto 'N' clones template 100.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fTipoMovto").equals("0")) {

                      // Header clone from template 100, with the same 19-character cut and quote
                      // replacement for the source description.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 100;\n");

                      // Directive rows of template 100 under the new id.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id =100;\n");

                      // Rule rows of template 100; the id comes from the same 1000 + fCodigo
                      // expression as the header, so the three rows share one key.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =100;\n");
                    }
                    // fEntSai 'S', fTipoDocto 'N' and fDevolucao 'N' with any movement other than
                    // 8, 9 or 0 fall back to template 1. The three negated movement tests keep
                    // this branch apart from the three branches above.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fDevolucao").equals("N")
                        && !rsOrigem.getString("fTipoMovto").equals("8")
                        && !rsOrigem.getString("fTipoMovto").equals("9")
                        && !rsOrigem.getString("fTipoMovto").equals("0")) {

                      // Header clone from template 1, so this general case inherits that
                      // template's classification, natureza and document type.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 1;\n");

                      // Directive rows of template 1 copied under the new id.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 1;\n");

                      // Rule rows of template 1.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id = 1;\n");
                    }
                    // fEntSai 'E', fTipoDocto 'N' and fDevolucao 'N' clone template 5; fTipoMovto
                    // is not tested here.
                    if (rsOrigem.getString("fEntSai").equals("E")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fDevolucao").equals("N")) {

                      // Header clone from template 5 with the cut source description.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 5;\n");

                      // Directive rows of template 5 under the new id.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 5;\n");

                      // Rule rows of template 5.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id = 5;\n");
                    }
                    // fEntSai 'E' with fTipoDocto 'N' and fDevolucao 'S' clones template 46, the
                    // counterpart of the 'N' case above.
                    if (rsOrigem.getString("fEntSai").equals("E")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fDevolucao").equals("S")) {

                      // Header clone from template 46; as in every branch, only id and descricao
                      // come from the source row.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 46;\n");

                      // Directive rows of template 46.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 46;\n");

                      // Rule rows of template 46.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id = 46;\n");
                    }
                    // fEntSai 'S' with fTipoDocto 'N' and fDevolucao 'S' clones template 42;
                    // fTipoMovto is not tested in this branch.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fDevolucao").equals("S")) {

                      // Header clone from template 42.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 42;\n");

                      // Directive rows of template 42 under the new id.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 42;\n");

                      // Rule rows of template 42.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id = 42;\n");
                    }

                    // fEntSai 'D' with fTipoDocto 'N' and fDevolucao 'N' clones template 24.
                    if (rsOrigem.getString("fEntSai").equals("D")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fDevolucao").equals("N")) {

                      // Header clone from template 24 with the cut source description.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 24;\n");

                      // Directive rows of template 24.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 24;\n");

                      // Rule rows of template 24.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =24;\n");
                    }

                    // fEntSai 'R' with fTipoDocto 'N' and fDevolucao 'N' also uses template 24,
                    // the same template as the 'D' case.
                    if (rsOrigem.getString("fEntSai").equals("R")
                        && rsOrigem.getString("fTipoDocto").equals("N")
                        && rsOrigem.getString("fDevolucao").equals("N")) {

                      // Header clone from template 24, identical to the 'D' branch apart from the
                      // condition that selects it.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 24;\n");

                      // Directive rows of template 24 for the 'R' case.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 24;\n");

                      // Rule rows of template 24 for the 'R' case.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =24;\n");
                    }
                    // fEntSai 'S' with fTipoDocto 'P' clones template 2; neither fDevolucao nor
                    // fTipoMovto is tested.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("P")) {

                      // Header clone from template 2.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 2;\n");

                      // Directive rows of template 2 under the new id.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 2;\n");

                      // Rule rows of template 2.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =2;\n");
                    }
                    // fEntSai 'E' with fTipoDocto 'P' clones template 93.
                    if (rsOrigem.getString("fEntSai").equals("E")
                        && rsOrigem.getString("fTipoDocto").equals("P")) {

                      // Header clone from template 93.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 93;\n");

                      // Directive rows of template 93.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 93;\n");

                      // Rule rows of template 93.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =93;\n");
                    }
                    // fEntSai 'S' with fTipoDocto 'O' clones template 94.
                    if (rsOrigem.getString("fEntSai").equals("S")
                        && rsOrigem.getString("fTipoDocto").equals("O")) {

                      // Header clone from template 94.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 94;\n");

                      // Directive rows of template 94.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 94;\n");

                      // Rule rows of template 94.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =94;\n");
                    }
                    // fEntSai 'E' with fTipoDocto 'O' clones template 95. A type whose combination
                    // matches none of these tests appends nothing, so no destination transaction
                    // is created for it.
                    if (rsOrigem.getString("fEntSai").equals("E")
                        && rsOrigem.getString("fTipoDocto").equals("O")) {

                      // Header clone from template 95.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao "
                              + "(id, desativado, financ_classificacao_g, descricao, natureza, "
                              + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"
                              + "horainclusao, usuarioinclusao) SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS id, desativado, financ_classificacao_g, '"
                              + (rsOrigem.getString("fdescricao").length() > 20
                                  ? rsOrigem
                                      .getString("fdescricao")
                                      .substring(0, 19)
                                      .replaceAll("'", " ")
                                  : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                              + "', natureza, tipodocto, dataalteracao, horaalteracao, "
                              + "usuarioalteracao, datainclusao, horainclusao, usuarioinclusao "
                              + "  FROM fat_transacao "
                              + " WHERE id = 95;\n");

                      // Directive rows of template 95.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_d"
                              + " (fat_transacao_id, fat_diretiva_id, observacao, "
                              + "dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao) "
                              + "     SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_d "
                              + "      WHERE fat_transacao_id = 95;\n");

                      // Rule rows of template 95, the last template branch.
                      query.append(
                          "INSERT INTO "
                              + KawSession.getSelectedEsquema()
                              + ".fat_transacao_dr"
                              + "(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao)      SELECT "
                              + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo")))
                              + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                              + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                              + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                              + "usuarioinclusao        FROM fat_transacao_dr "
                              + "      WHERE fat_transacao_d_fat_transacao_id =95;\n");
                    }
                  }
                  // GRAVA DADOS DIRETAMENTE NO BANCO DE DADOS POSTGRESQL

                  System.out.println(query.toString());
                  // Sends every statement gathered for this source row in one call, separated by
                  // semicolons, then empties the builder so the next row starts clean. This call
                  // runs once for each source type row, whether or not a template matched.
                  stDestino.executeUpdate(query.toString());
                  query.delete(0, query.length());
                }
                // **********************************************************************/
                // FIM DA COLETA DE TRANSACOES
                // **********************************************************************/
                ImportaBaixasRP.this.progress = 0;
                // Returns to indeterminate mode while the checking-account rows are fetched and
                // counted.
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(true);

                // ******************************************************************************************/
                // COLETANDO CONTAS DE CONTAS CORRENTES
                // ******************************************************************************************/

                final Statement stOrigemBcConta =
                    connectionDBF
                        .getConnection()
                        .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                // Phase two copies checking accounts from BCCONTA into financ_cc, inserting only
                // codes that are not there yet.
                ImportaBaixasRP.this.getProgressBar().setString("Coletando Contas Corrente, Aguarde ...");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .append("Coletando Contas Corrente, Aguarde ...\n");
                // Moving the caret to the end keeps the newest output line in view; the same pair
                // of calls follows most appends below.
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .setCaretPosition(
                        ImportaBaixasRP.this.getTaskOutput().getText().length());
                // A filial whose VAL is 0 becomes '001', so accounts without a branch are attached
                // to that branch code. Only accounts with a positive fCo are read.
                final ResultSet rsOrigemBcConta =
                    stOrigemBcConta.executeQuery(
                        "SELECT fco, fno,ftipo, "
                            + "if(val(ffilial) = 0 , '001', ffilial) As fFilial, fBa, fAg, fCt "
                            + " FROM  BCCONTA  WHERE VAL(fCo) > 0");

                // Counted before the loop because, unlike the transaction phase, this phase shows
                // a determinate bar whose maximum is the account count.
                totalReg = 0;
                while (rsOrigemBcConta.next()) {
                  totalReg++;
                }
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(false);
                ImportaBaixasRP.this.getProgressBar().setValue(0);
                ImportaBaixasRP.this.getProgressBar().setMaximum(totalReg);
                // Rewinds after counting; the scrollable statement above makes this second pass
                // possible.
                rsOrigemBcConta.beforeFirst();

                // Existence check by id: the source account code fco is used directly as the
                // financ_cc id.
                final PreparedStatement psDestinoCc =
                    connectionPostGreSQL
                        .getConnection()
                        .prepareStatement("SELECT id from financ_cc WHERE id = ?");
                // The account type id is fixed at 4 for every imported account. The schema name is
                // concatenated once, when the statement is prepared, so it stays the same for the
                // whole phase.
                final PreparedStatement psInsertCc =
                    connectionPostGreSQL
                        .getConnection()
                        .prepareStatement(
                            "INSERT INTO "
                                + KawSession.getSelectedEsquema()
                                + ".financ_cc "
                                + "(id, cad_filial_id, financ_banco_id, financ_agencia_id, "
                                + "financ_tipocc_id, numeroconta, descricao) VALUES ( "
                                + "?, ?, ?, ?, 4, ?, ?)");

                while (rsOrigemBcConta.next()) {
                  // Types.OTHER sends the text without a declared type, letting PostgreSQL cast it
                  // to the id column's type; every parameter bound in this class is passed the
                  // same way.
                  psDestinoCc.setObject(1, rsOrigemBcConta.getString("fco"), Types.OTHER);
                  ResultSet rsDestino = psDestinoCc.executeQuery();
                  System.out.println(
                      "SELECT id from financ_cc WHERE id = " + rsOrigemBcConta.getString("fco"));

                  // Only missing accounts are inserted, so existing ones keep their current data.
                  if (!rsDestino.next()) {

                    // Source columns map in order: fco to id, ffilial to cad_filial_id, fba to the
                    // bank, fag to the agency and fct to numeroconta.
                    psInsertCc.setObject(1, rsOrigemBcConta.getString("fco"), Types.OTHER);
                    psInsertCc.setObject(2, rsOrigemBcConta.getString("ffilial"), Types.OTHER);
                    psInsertCc.setObject(3, rsOrigemBcConta.getString("fba"), Types.OTHER);
                    psInsertCc.setObject(4, rsOrigemBcConta.getString("fag"), Types.OTHER);
                    psInsertCc.setObject(5, rsOrigemBcConta.getString("fct"), Types.OTHER);
                    // The account name has its accents removed and then passes through
                    // limpaString. Backslashes, closing brackets and single quotes are then
                    // replaced by spaces before it is stored as descricao.
                    psInsertCc.setObject(
                        6,
                        infokaw
                            .limpaString(
                                infokaw.removeAcentosNormalizer(rsOrigemBcConta.getString("fno")))
                            .replace("\\", " ")
                            .replace("]", " ")
                            .replaceAll("'", " "),
                        Types.OTHER);

                    System.out.println(psInsertCc.toString());
                    psInsertCc.executeUpdate();
                    // Shows the count before this account is added. The increment below runs for
                    // every account, existing or new, so the bar reaches its maximum at the end.
                    ImportaBaixasRP.this.getProgressBar().setValue(ImportaBaixasRP.this.progress);
                    ImportaBaixasRP.this
                        .getTaskOutput()
                        .append(rsOrigemBcConta.getString("fCo") + "-"
                        + rsOrigemBcConta.getString("fno")
                        + " - Conta COrrentes\n");
                    ImportaBaixasRP.this
                        .getTaskOutput()
                        .setCaretPosition(
                            ImportaBaixasRP.this.getTaskOutput().getText().length());
                  }
                  ImportaBaixasRP.this.progress++;
                  ImportaBaixasRP.this.getProgressBar().setValue(ImportaBaixasRP.this.progress);
                }
                // Clears the counter before the settlement phases, which set their own maximum.
                ImportaBaixasRP.this.progress = 0;
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(true);

                // Scrollable statement on the DBF connection, reused for both index commands and
                // both settlement queries.
                final Statement stOrigemRPBaixa =
                    connectionDBF
                        .getConnection()
                        .createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setString("Indexando Lancamento de Baixa (Contas a Receber");
                // Creates, when absent, an index over DtoS(fDp) of RpRbaix stored in RPRBaix1.cdx,
                // before the query below filters on fdp.
                stOrigemRPBaixa.executeUpdate(
                    "create index if not exists fdp of RPRBaix1.cdx " + "on RpRbaix (DtoS(fDp))");
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setString("Coletando Baixas Contas a Receber, Aguarde ...");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .append("Coletando Baixas Contas a Receber, Aguarde ...\n");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .setCaretPosition(
                        ImportaBaixasRP.this.getTaskOutput().getText().length());
                // Prints a variant of the settlement query for tracing only; the statement
                // actually run is the executeQuery below.
                System.out.println(
                    " SELECT RpRbaix.FFA AS fatura, left(RpRbaix.FFA,5) As fCliFor, "
                        + "substr(RpRbaix.FFA,6,10) AS fFatura,right(RpRbaix.FFA,2) AS fParcela,"
                        + " FLA,"
                        + "FDP,"
                        + " FVP,FJU,"
                        + " FDA,"
                        + " FDM,FDE,"
                        + " FLIQUIDO, FCC,"
                        + " FSE, FCODMOV, FTIPORP, "
                        + "trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                        + " FROM  RPRBAIX  "
                        + "LEFT JOIN RPRECEB ON RPRBAIX.FFA = RPRECEB.FCO+RPRECEB.FFA "
                        + "WHERE "
                        + "VAL(FFA) > 0 "
                        + "AND fdp >= '"
                        + infokaw.DatetoString(
                            (Date) ImportaBaixasRP.this.dataImpIni.getValue(), "yyyy-MM-dd")
                        + "'");
                // Reads receivable settlements from RPRBAIX paid on or after the start date, sent
                // as a 'yyyy-MM-dd' literal. For a 17-character FFA, the left 5 characters are the
                // customer, characters 6 to 15 the invoice and the last 2 the installment.
                // Example: '00012' + '0000004567' + '03'. id_lcto_baixa joins the numeric fcc and
                // fse as text, so fcc '003' and fse '00125' give '3125'.
                ResultSet rsOrigemRPBaixa =
                    stOrigemRPBaixa.executeQuery(
                        " SELECT RpRbaix.FFA AS fatura, left(RpRbaix.FFA,5) As fCliFor, "
                            + "fFilial, substr(RpRbaix.FFA,6,10) AS fFatura,right(RpRbaix.FFA,2) AS fParcela,"
                            + " FLA, FDP,"
                            + " FVP,FJU,"
                            + " FDA,"
                            + " FDM,FDE,"
                            + " FLIQUIDO, FCC,"
                            + " FSE, FCODMOV,FTIPORP,  "
                            + "trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                            + " FROM  RPRBAIX  "
                            + "WHERE "
                            + "VAL(FFA) > 0 "
                            + "AND fdp >= '"
                            + infokaw.DatetoString(
                                (Date) ImportaBaixasRP.this.dataImpIni.getValue(), "yyyy-MM-dd")
                            + "'");
                // Counted first so the bar can show real progress; the loop below rewinds the
                // cursor before processing.
                int totalRegRPBaixa = 0;

                while (rsOrigemRPBaixa.next()) {
                  totalRegRPBaixa++;
                }
                ImportaBaixasRP.this.progress = 0;
                // Setting the maximum before leaving indeterminate mode makes the bar show 0 of
                // the full count from the start.
                ImportaBaixasRP.this.getProgressBar().setMaximum(totalRegRPBaixa);
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(false);
                ImportaBaixasRP.this.getProgressBar().setValue(0);

                // Takes a value from financ_rp_lctobaixa_lcto_seq before the loop; each matched
                // title then takes a fresh value at the top of its block below.
                int lctoBaixa = infokaw.nextVal("financ_rp_lctobaixa_lcto_seq");

                // Prepared once and reused in both settlement loops. It matches a destination
                // title on fatura, cad_cadastro_id and parcela, the three parts split out of FFA.
                final PreparedStatement psTituloRp =
                    connectionPostGreSQL
                        .getConnection()
                        .prepareStatement(
                            "SELECT "
                                + "cad_cadastro_id,fatura, parcela,valor_saldo,valor_total "
                                + "from financ_rp WHERE fatura = ?"
                                + " AND cad_cadastro_id = ?"
                                + " AND parcela = ?");
                // Same keys as psTituloRp but returns every column, because the settlement needs
                // the title's docto, fatura and id.
                final PreparedStatement psFinancRp =
                    connectionPostGreSQL
                        .getConnection()
                        .prepareStatement(
                            "SELECT * FROM financ_rp "
                                + "WHERE cad_cadastro_id = ?"
                                + " AND fatura=?"
                                + " AND parcela=?");

                // Rewinds after counting so every settlement row is processed.
                rsOrigemRPBaixa.beforeFirst();
                while (rsOrigemRPBaixa.next()) {

                  // Verifica existencia do titulo no destino
                  ImportaBaixasRP.this
                      .getTaskOutput()
                      .append("Checando existencia Contas a Receber no destino ..\n");
                  ImportaBaixasRP.this
                      .getTaskOutput()
                      .setCaretPosition(
                          ImportaBaixasRP.this.getTaskOutput().getText().length());
                  // Parameter order is invoice, customer, installment, following the WHERE clause
                  // of psTituloRp.
                  psTituloRp.setObject(1, rsOrigemRPBaixa.getString("fFatura"), Types.OTHER);
                  psTituloRp.setObject(2, rsOrigemRPBaixa.getString("fCliFor"), Types.OTHER);
                  psTituloRp.setObject(3, rsOrigemRPBaixa.getString("fParcela"), Types.OTHER);
                  // Runs once per settlement row; the prepared statement closes its previous
                  // result when executed again.
                  ResultSet rsDestino = psTituloRp.executeQuery();

                  System.out.println(
                      "SELECT cad_cadastro_id,fatura, parcela from financ_rp WHERE fatura = "
                          + rsOrigemRPBaixa.getString("fFatura")
                          + " AND cad_cadastro_id = "
                          + rsOrigemRPBaixa.getString("fCliFor")
                          + " AND parcela = "
                          + rsOrigemRPBaixa.getString("fParcela"));

                  // A settlement whose title is not found in financ_rp produces no script and only
                  // advances the progress count at the end of the loop.
                  if (rsDestino.next()) {

                    System.out.println("Existe Titulo para baixar...");

                    ImportaBaixasRP.this.getTaskOutput().append("Gravando/Atualizando Baixa ..\n");
                    ImportaBaixasRP.this
                        .getTaskOutput()
                        .setCaretPosition(
                            ImportaBaixasRP.this.getTaskOutput().getText().length());
                    System.out.println(
                        rsOrigemRPBaixa.getString("fclifor")
                            + " AND fatura="
                            + rsOrigemRPBaixa.getString("fFatura")
                            + " AND parcela="
                            + rsOrigemRPBaixa.getString("fParcela"));
                    // Parameter order here is customer, invoice, installment, following the WHERE
                    // clause of psFinancRp, which differs from the invoice-first order of
                    // psTituloRp.
                    psFinancRp.setObject(1, rsOrigemRPBaixa.getString("fclifor"), Types.OTHER);
                    psFinancRp.setObject(2, rsOrigemRPBaixa.getString("fFatura"), Types.OTHER);
                    psFinancRp.setObject(3, rsOrigemRPBaixa.getString("fParcela"), Types.OTHER);
                    ResultSet rsDestinoFinancRp = psFinancRp.executeQuery();
                    // APENAS INSERT CASO EXISTA O TITULO
                    if (rsDestinoFinancRp.next()) {

                      // A fresh number for this settlement; it becomes lcto of financ_rp_lctobaixa
                      // and, as text, controle of financ_cc_movto.
                      lctoBaixa = infokaw.nextVal("financ_rp_lctobaixa_lcto_seq");
                      // pega das informacoes do financ rp

                      final String docto = rsDestinoFinancRp.getString("docto");
                      // The title's fatura is reused in the log line, the observation text and
                      // fat_docto_c_controle of financ_rp_baixas.
                      final long fatura = rsDestinoFinancRp.getLong("fatura");
                      // obs already carries its own single quotes, so it is appended to the SQL as
                      // a complete literal. It records the source id_lcto_baixa with the title's
                      // docto and fatura; a null id_lcto_baixa would make trim throw
                      // NullPointerException.
                      final String obs =
                          "'LCTO IMPORTADO DO SISTEMA INFOKAW ID DA BAIXA:("
                              + rsOrigemRPBaixa.getString("id_lcto_baixa").trim()
                              + ")  - Docto:"
                              + rsDestinoFinancRp.getString("docto")
                              + " - Fatura/Ctrl: "
                              + rsDestinoFinancRp.getLong("fatura")
                              + "'";
                      // The destination title id, stored as financ_rp_id when a new
                      // financ_rp_baixas row is inserted.
                      final int idRP = rsDestinoFinancRp.getInt("id");

                      // The same number is used as controle in financ_cc_movto, as
                      // financ_cc_movto_controle in financ_rp_lctobaixa and as
                      // financ_rp_lctobaixa_lcto in financ_rp_baixas, tying the three rows
                      // together.
                      final String idLctoBaixa = String.valueOf(lctoBaixa).trim();
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .append("Atualizando Lcto de baixa " + idLctoBaixa + " - \n");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .setCaretPosition(
                              ImportaBaixasRP.this.getTaskOutput().getText().length());

                      // Each of the three tables is checked by this number and gets an UPDATE when
                      // a row exists, or an INSERT otherwise. The checks run now, while the
                      // statements are only written to the script, so they reflect the database
                      // before the script is applied.
                      ResultSet rsUp =
                          stDestino.executeQuery(
                              "SELECT controle FROM financ_cc_movto WHERE controle = "
                                  + idLctoBaixa);
                      // atualiza ou grava
                      if (rsUp.next()) {
                        // atualiza

                        query.append(
                            "UPDATE "
                                + KawSession.getSelectedEsquema()
                                + ".financ_cc_movto SET valor ="
                                + rsOrigemRPBaixa.getBigDecimal("fliquido")
                                + " WHERE controle = "
                                + idLctoBaixa
                                + ";\n");
                      } else {
                        // Receivable movement: transaction 200, natureza 'Credito', conciliado and
                        // contas_receber_pagar both TRUE, and the payment date fdp for the
                        // emission, due, reference and reconciliation dates. fcc is quoted, while
                        // ffilial and fclifor are spliced in unquoted. java.sql.Date prints as
                        // yyyy-mm-dd inside the quotes.
                        query.append(
                            "INSERT INTO "
                                + KawSession.getSelectedEsquema()
                                + ".financ_cc_movto "
                                + "( controle, financ_cc_id, cad_filial_id, fat_transacao_id, "
                                + "cad_cadastro_id,  data_emissao, data_vencimento, data_referencia, "
                                + "data_conciliacao, conciliado, contas_receber_pagar, "
                                + "natureza, valor,"
                                + "financ_rp_lctobaixa_lcto, historico) VALUES ( "
                                + idLctoBaixa
                                + ",'"
                                + rsOrigemRPBaixa.getString("fcc")
                                + "',"
                                + rsOrigemRPBaixa.getString("ffilial")
                                + ",   200,"
                                + rsOrigemRPBaixa.getString("fclifor")
                                + ",'"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','TRUE','TRUE','Credito',"
                                + rsOrigemRPBaixa.getBigDecimal("fliquido")
                                + ","
                                + lctoBaixa
                                + ","
                                + obs
                                + ");\n");
                      }
                      // Second existence check, on financ_rp_lctobaixa by
                      // financ_cc_movto_controle, using the same shared statement.
                      rsUp =
                          stDestino.executeQuery(
                              "SELECT financ_cc_movto_controle FROM financ_rp_lctobaixa WHERE "
                                  + "financ_cc_movto_controle = "
                                  + idLctoBaixa);
                      if (rsUp.next()) {
                        // Update mapping: valorbruto takes the net fLiquido and valorliquido takes
                        // fvp, with interest from fju, discount from fde and expense from fda.
                        // troco and devolucao are zero and tiporp is fixed at '1 - Dinheiro'.
                        query.append(
                            "UPDATE "
                                + KawSession.getSelectedEsquema()
                                + ".financ_rp_lctobaixa "
                                + "SET fat_transacao_id = 200, "
                                + "   valorbruto = "
                                + rsOrigemRPBaixa.getBigDecimal("fLiquido")
                                + ", "
                                + "   valortroco = 0, "
                                + "   valorjuros =  "
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ", "
                                + "   valordesconto="
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ", "
                                + "   valordespesa= "
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ", "
                                + "   valordevolucao= 0, "
                                + "   valorliquido= "
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ", "
                                + "   tiporp= '1 - Dinheiro', "
                                + "   obs = "
                                + obs
                                + " WHERE financ_cc_movto_controle = "
                                + idLctoBaixa
                                + ";\n");
                      } else {
                        // Insert with the same value mapping as the update, plus lcto and
                        // financ_cc_id taken from the source account code fcc.
                        query.append(
                            "INSERT INTO "
                                + KawSession.getSelectedEsquema()
                                + ".financ_rp_lctobaixa "
                                + "(lcto,financ_cc_movto_controle,financ_cc_id,"
                                + "fat_transacao_id,valorbruto,"
                                + "valortroco, valorjuros,valordesconto,valordespesa,"
                                + "valordevolucao,valorliquido,tiporp,obs) VALUES ( "
                                + lctoBaixa
                                + ","
                                + idLctoBaixa
                                + ",'"
                                + rsOrigemRPBaixa.getString("fcc")
                                + "',   200,"
                                + rsOrigemRPBaixa.getBigDecimal("fLiquido")
                                + ",   0,"
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ",   0,"
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ",'1 - Dinheiro',"
                                + obs
                                + ");\n");
                      }

                      // Third check, on financ_rp_baixas by financ_rp_lctobaixa_lcto; unlike the
                      // two checks above, this table name carries the schema prefix.
                      rsUp =
                          stDestino.executeQuery(
                              "SELECT financ_rp_lctobaixa_lcto FROM "
                                  + KawSession.getSelectedEsquema()
                                  + ".financ_rp_baixas  WHERE "
                                  + "financ_rp_lctobaixa_lcto = "
                                  + idLctoBaixa);
                      if (rsUp.next()) {
                        // Besides the value columns, the update also sets datapgto from fdp and
                        // docto from the destination title.
                        query.append(
                            "UPDATE "
                                + KawSession.getSelectedEsquema()
                                + ".financ_rp_baixas "
                                + "SET fat_transacao_id = 200,"
                                + " "
                                + "   datapgto  = '"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "',"
                                + " "
                                + "   valor_recebido = "
                                + rsOrigemRPBaixa.getBigDecimal("fLiquido")
                                + ", "
                                + "   valor_juros =  "
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ", "
                                + "   valor_descontos="
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ", "
                                + "   valor_despesasac= "
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ", "
                                + "   valor_devolucaom= 0, "
                                + "   valor_liquido= "
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ", "
                                + "   tiporp= '1 - Dinheiro', "
                                + "   docto= '"
                                + docto
                                + "', "
                                + "   obs = "
                                + obs
                                + " WHERE financ_rp_lctobaixa_lcto = "
                                + idLctoBaixa
                                + ";\n");
                      } else {
                        // Links the settlement to its title through financ_rp_id and to its launch
                        // through lctoBaixa; fat_docto_c_controle takes the title's fatura number.
                        query.append(
                            "INSERT INTO " + KawSession.getSelectedEsquema() + ".financ_rp_baixas "
                                + "( financ_rp_id, financ_rp_lctobaixa_lcto, fat_transacao_id, "
                                + "datapgto, valor_recebido,  valor_juros, valor_descontos, "
                                + "valor_despesasac, valor_devolucaom, valor_liquido, docto, "
                                + "fat_docto_c_controle, historico) VALUES ( "
                                + idRP
                                + ","
                                + lctoBaixa
                                + ",   200,'"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "',"
                                + rsOrigemRPBaixa.getBigDecimal("fliquido")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ",   0,"
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ",'"
                                + docto
                                + "',"
                                + fatura
                                + ","
                                + obs
                                + ");\n");
                      }

                      // Records each scripted settlement in the log file through the still open
                      // saida writer.
                      ImportaBaixasRP.this.gravaLog(
                          "Baixado Docto: " + docto + " - Fatura/Ctrl: " + fatura + "');\n");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .append("Baixado Docto: " + docto + " - Fatura/Ctrl: " + fatura + "');\n");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .setCaretPosition(
                              ImportaBaixasRP.this.getTaskOutput().getText().length());

                      // grava o script da baixa no arquivo .sql
                      try {
                        System.out.println(query.toString());
                        // Appends this settlement's statements to baixas.sql; this phase does not
                        // run them against PostgreSQL. PrintWriter reports I/O errors through
                        // checkError rather than exceptions, so the catch below only sees runtime
                        // failures.
                        ImportaBaixasRP.this.saidaS.println(query.toString());
                        // Clearing after each write keeps one settlement's statements out of the
                        // next one's script.
                        query.delete(0, query.length());
                        // Only the receivable phase reports each written script in the output
                        // area.
                        ImportaBaixasRP.this.getTaskOutput().append("BAIXA SCRIPT GRAVADO: \n");
                        ImportaBaixasRP.this
                            .getTaskOutput()
                            .setCaretPosition(
                                ImportaBaixasRP.this.getTaskOutput().getText().length());
                      } catch (Exception e) {
                        e.printStackTrace();
                        ImportaBaixasRP.this.gravaLog(e, e.getMessage());
                        // Also cleared on failure, so a failed write does not carry statements
                        // into the next settlement.
                        query.delete(0, query.length());
                      }

                      // progress counts rows handled before this one, so the first matched row of
                      // 50 shows ( 0/50 ).
                      ImportaBaixasRP.this
                          .getProgressBar()
                          .setString(
                              rsOrigemRPBaixa.getString("fCliFor")
                                  + "-"
                                  + rsOrigemRPBaixa.getString("fFatura")
                                  + "-"
                                  + (rsOrigemRPBaixa.getString("fparcela"))
                                  + " - ( "
                                  + ImportaBaixasRP.this.progress
                                  + "/"
                                  + totalRegRPBaixa
                                  + " ) - Baixa Receber");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .append(
                              rsOrigemRPBaixa.getString("fFatura")
                                  + "-"
                                  + (rsOrigemRPBaixa.getString("fParcela"))
                                  + " - ( "
                                  + ImportaBaixasRP.this.progress
                                  + "/"
                                  + totalRegRPBaixa
                                  + " ) - Baixa Receber\n");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .setCaretPosition(
                              ImportaBaixasRP.this.getTaskOutput().getText().length());
                    }
                  }

                  // Counts every source row, matched or not, so the bar reaches totalRegRPBaixa at
                  // the end of the phase.
                  ImportaBaixasRP.this.progress++;
                  ImportaBaixasRP.this.getProgressBar().setValue(ImportaBaixasRP.this.progress);
                }
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setString("Indexando Lancamento de Baixa (Contas a Pagar");
                // Same indexing step for payables, over DtoS(fDp) of RpPbaix in RPPBaix1.cdx,
                // reusing the receivable statement.
                stOrigemRPBaixa.executeUpdate(
                    "create index if not exists fdp of RPPBaix1.cdx " + "on RpPbaix (DtoS(fDp))");
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setString("Coletando Baixas Contas a Pagar, Aguarde ...");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .append("Coletando Baixas Contas a Pagar, Aguarde ...\n");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .setCaretPosition(
                        ImportaBaixasRP.this.getTaskOutput().getText().length());
                // Trace-only print of a payable query variant; the query actually run follows.
                System.out.println(
                    " SELECT RpPbaix.FFA AS fatura, left(RpPbaix.FFA,5) As fCliFor, "
                        + "substr(RpPBaix.FFA,6,10) AS fFatura,right(RpPBaix.FFA,2) AS fParcela,"
                        + " FLA,"
                        + " FDP,"
                        + " FVP,FJU,"
                        + " FDA,"
                        + " FDM,FDE,"
                        + " FLIQUIDO, FCC,"
                        + " FSE, FCODMOV, FTIPORP, "
                        + "trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                        + " FROM  RPPBAIX  "
                        + "LEFT JOIN RPPAGAR ON RPPBAIX.FFA = RPPAGAR.FCO+RPPAGAR.FFA "
                        + "WHERE "
                        + "VAL(FFA) > 0 "
                        + "AND fdp >= '"
                        + infokaw.DatetoString(
                            (Date) ImportaBaixasRP.this.dataImpIni.getValue(), "yyyy-MM-dd")
                        + "'");

                // Reads payable settlements from RPPBAIX with the same FFA split, date filter and
                // id_lcto_baixa as the receivable query. Reassigning rsOrigemRPBaixa replaces the
                // receivable result, whose loop has already finished.
                rsOrigemRPBaixa =
                    stOrigemRPBaixa.executeQuery(
                        " SELECT RpPBaix.FFA AS fatura, left(RpPBaix.FFA,5) As fCliFor,"
                            + " fFilial, substr(RpPBaix.FFA,6,10) AS fFatura,"
                            + "right(RpPbaix.FFA,2) AS fParcela, FLA, FDP,"
                            + " FVP,FJU,"
                            + " FDA,"
                            + " FDM,FDE,"
                            + " FLIQUIDO, FCC,"
                            + " FSE, FCODMOV, FTIPORP,  "
                            + "trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                            + " FROM  RPPBAIX  "
                            + "WHERE "
                            + "VAL(FFA) > 0 "
                            + "AND fdp >= '"
                            + infokaw.DatetoString(
                                (Date) ImportaBaixasRP.this.dataImpIni.getValue(), "yyyy-MM-dd")
                            + "'");
                // Recounted for the payable rows; the counter and the bar maximum are reset the
                // same way as in the receivable phase.
                totalRegRPBaixa = 0;

                while (rsOrigemRPBaixa.next()) {
                  totalRegRPBaixa++;
                }
                ImportaBaixasRP.this.progress = 0;
                ImportaBaixasRP.this.getProgressBar().setMaximum(totalRegRPBaixa);
                ImportaBaixasRP.this.getProgressBar().setIndeterminate(false);
                ImportaBaixasRP.this.getProgressBar().setValue(0);
                // Rewinds so the payable loop starts from the first row.
                rsOrigemRPBaixa.beforeFirst();
                // Payable titles are looked up in financ_rp with the same two prepared statements
                // as receivables, and feed the same three destination tables.
                while (rsOrigemRPBaixa.next()) {

                  // Verifica existencia do titulo no destino
                  ImportaBaixasRP.this
                      .getTaskOutput()
                      .append("Checando existencia Contas a Receber no destino ..\n");
                  ImportaBaixasRP.this
                      .getTaskOutput()
                      .setCaretPosition(
                          ImportaBaixasRP.this.getTaskOutput().getText().length());
                  // Binds invoice, customer and installment in the order psTituloRp expects,
                  // exactly as in the receivable loop.
                  psTituloRp.setObject(1, rsOrigemRPBaixa.getString("fFatura"), Types.OTHER);
                  psTituloRp.setObject(2, rsOrigemRPBaixa.getString("fCliFor"), Types.OTHER);
                  psTituloRp.setObject(3, rsOrigemRPBaixa.getString("fParcela"), Types.OTHER);
                  ResultSet rsDestino = psTituloRp.executeQuery();

                  System.out.println(
                      "SELECT cad_cadastro_id,fatura, parcela from financ_rp WHERE fatura = "
                          + rsOrigemRPBaixa.getString("fFatura")
                          + " AND cad_cadastro_id = "
                          + rsOrigemRPBaixa.getString("fCliFor")
                          + " AND parcela = "
                          + rsOrigemRPBaixa.getString("fParcela"));

                  // Unmatched payable settlements are skipped apart from the progress increment.
                  if (rsDestino.next()) {

                    System.out.println("Existe Titulo para baixar...");

                    ImportaBaixasRP.this.getTaskOutput().append("Gravando/Atualizando Baixa ..\n");
                    ImportaBaixasRP.this
                        .getTaskOutput()
                        .setCaretPosition(
                            ImportaBaixasRP.this.getTaskOutput().getText().length());
                    System.out.println(
                        rsOrigemRPBaixa.getString("fclifor")
                            + " AND fatura="
                            + rsOrigemRPBaixa.getString("fFatura")
                            + " AND parcela="
                            + rsOrigemRPBaixa.getString("fParcela"));
                    // Customer first again here, following the WHERE clause of psFinancRp.
                    psFinancRp.setObject(1, rsOrigemRPBaixa.getString("fclifor"), Types.OTHER);
                    psFinancRp.setObject(2, rsOrigemRPBaixa.getString("fFatura"), Types.OTHER);
                    psFinancRp.setObject(3, rsOrigemRPBaixa.getString("fParcela"), Types.OTHER);
                    ResultSet rsDestinoFinancRp = psFinancRp.executeQuery();
                    // APENAS INSERT CASO EXISTA O TITULO
                    if (rsDestinoFinancRp.next()) {

                      // Each payable settlement also takes its own sequence number, drawn from the
                      // same sequence as receivables.
                      lctoBaixa = infokaw.nextVal("financ_rp_lctobaixa_lcto_seq");
                      // pega das informacoes do financ rp

                      final String docto = rsDestinoFinancRp.getString("docto");
                      final long fatura = rsDestinoFinancRp.getLong("fatura");
                      // Same observation text as for receivables, already enclosed in single
                      // quotes for direct splicing.
                      final String obs =
                          "'LCTO IMPORTADO DO SISTEMA INFOKAW ID DA BAIXA:("
                              + rsOrigemRPBaixa.getString("id_lcto_baixa").trim()
                              + ")  - Docto:"
                              + rsDestinoFinancRp.getString("docto")
                              + " - Fatura/Ctrl: "
                              + rsDestinoFinancRp.getLong("fatura")
                              + "'";
                      // Title id used as financ_rp_id in the financ_rp_baixas insert.
                      final int idRP = rsDestinoFinancRp.getInt("id");

                      // Text form of lctoBaixa, used as controle of the movement and in every
                      // existence check below.
                      final String idLctoBaixa = String.valueOf(lctoBaixa).trim();
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .append("Atualizando Lcto de baixa " + idLctoBaixa + " - \n");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .setCaretPosition(
                              ImportaBaixasRP.this.getTaskOutput().getText().length());

                      // Checked before choosing between UPDATE and INSERT, against the database
                      // state before the script runs.
                      ResultSet rsUp =
                          stDestino.executeQuery(
                              "SELECT controle FROM financ_cc_movto WHERE controle = "
                                  + idLctoBaixa);
                      // atualiza ou grava
                      if (rsUp.next()) {
                        // atualiza

                        query.append(
                            "UPDATE "
                                + KawSession.getSelectedEsquema()
                                + ".financ_cc_movto SET valor ="
                                + rsOrigemRPBaixa.getBigDecimal("fliquido")
                                + " WHERE controle = "
                                + idLctoBaixa
                                + ";\n");
                      } else {
                        // Payable movement; it differs from the receivable one only in transaction
                        // 201 and natureza 'Debito'.
                        query.append(
                            "INSERT INTO "
                                + KawSession.getSelectedEsquema()
                                + ".financ_cc_movto "
                                + "( controle, financ_cc_id, cad_filial_id, fat_transacao_id, "
                                + "cad_cadastro_id,  data_emissao, data_vencimento, data_referencia, "
                                + "data_conciliacao, conciliado, contas_receber_pagar, "
                                + "natureza, valor,"
                                + "financ_rp_lctobaixa_lcto, historico) VALUES ( "
                                + idLctoBaixa
                                + ",'"
                                + rsOrigemRPBaixa.getString("fcc")
                                + "',"
                                + rsOrigemRPBaixa.getString("ffilial")
                                + ",   201,"
                                + rsOrigemRPBaixa.getString("fclifor")
                                + ",'"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "','TRUE','TRUE','Debito',"
                                + rsOrigemRPBaixa.getBigDecimal("fliquido")
                                + ","
                                + lctoBaixa
                                + ","
                                + obs
                                + ");\n");
                      }
                      // Existence check on financ_rp_lctobaixa for the payable settlement.
                      rsUp =
                          stDestino.executeQuery(
                              "SELECT financ_cc_movto_controle FROM financ_rp_lctobaixa WHERE "
                                  + "financ_cc_movto_controle = "
                                  + idLctoBaixa);
                      if (rsUp.next()) {
                        // Same value mapping as the receivable update, with transaction 201.
                        query.append(
                            "UPDATE "
                                + KawSession.getSelectedEsquema()
                                + ".financ_rp_lctobaixa "
                                + "SET fat_transacao_id = 201, "
                                + "   valorbruto = "
                                + rsOrigemRPBaixa.getBigDecimal("fLiquido")
                                + ", "
                                + "   valortroco = 0, "
                                + "   valorjuros =  "
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ", "
                                + "   valordesconto="
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ", "
                                + "   valordespesa= "
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ", "
                                + "   valordevolucao= 0, "
                                + "   valorliquido= "
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ", "
                                + "   tiporp= '1 - Dinheiro', "
                                + "   obs = "
                                + obs
                                + " WHERE financ_cc_movto_controle = "
                                + idLctoBaixa
                                + ";\n");
                      } else {
                        // Same insert layout as for receivables, with transaction 201.
                        query.append(
                            "INSERT INTO "
                                + KawSession.getSelectedEsquema()
                                + ".financ_rp_lctobaixa "
                                + "(lcto,financ_cc_movto_controle,financ_cc_id,"
                                + "fat_transacao_id,valorbruto,"
                                + "valortroco, valorjuros,valordesconto,valordespesa,"
                                + "valordevolucao,valorliquido,tiporp,obs) VALUES ( "
                                + lctoBaixa
                                + ","
                                + idLctoBaixa
                                + ",'"
                                + rsOrigemRPBaixa.getString("fcc")
                                + "',   201,"
                                + rsOrigemRPBaixa.getBigDecimal("fLiquido")
                                + ",   0,"
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ",   0,"
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ",'1 - Dinheiro',"
                                + obs
                                + ");\n");
                      }

                      // Existence check on the schema-qualified financ_rp_baixas.
                      rsUp =
                          stDestino.executeQuery(
                              "SELECT financ_rp_lctobaixa_lcto FROM "
                                  + KawSession.getSelectedEsquema()
                                  + ".financ_rp_baixas  WHERE "
                                  + "financ_rp_lctobaixa_lcto = "
                                  + idLctoBaixa);
                      if (rsUp.next()) {
                        // Payable update of financ_rp_baixas, including datapgto and docto, with
                        // transaction 201.
                        query.append(
                            "UPDATE "
                                + KawSession.getSelectedEsquema()
                                + ".financ_rp_baixas "
                                + "SET fat_transacao_id = 201,"
                                + " "
                                + "   datapgto  = '"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "',"
                                + " "
                                + "   valor_recebido = "
                                + rsOrigemRPBaixa.getBigDecimal("fLiquido")
                                + ", "
                                + "   valor_juros =  "
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ", "
                                + "   valor_descontos="
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ", "
                                + "   valor_despesasac= "
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ", "
                                + "   valor_devolucaom= 0, "
                                + "   valor_liquido= "
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ", "
                                + "   tiporp= '1 - Dinheiro', "
                                + "   docto= '"
                                + docto
                                + "', "
                                + "   obs = "
                                + obs
                                + " WHERE financ_rp_lctobaixa_lcto = "
                                + idLctoBaixa
                                + ";\n");
                      } else {
                        // Links the payable settlement to its title and launch, with transaction
                        // 201.
                        query.append(
                            "INSERT INTO " + KawSession.getSelectedEsquema() + ".financ_rp_baixas "
                                + "( financ_rp_id, financ_rp_lctobaixa_lcto, fat_transacao_id, "
                                + "datapgto, valor_recebido,  valor_juros, valor_descontos, "
                                + "valor_despesasac, valor_devolucaom, valor_liquido, docto, "
                                + "fat_docto_c_controle, historico) VALUES ( "
                                + idRP
                                + ","
                                + lctoBaixa
                                + ",   201,'"
                                + rsOrigemRPBaixa.getDate("fdp")
                                + "',"
                                + rsOrigemRPBaixa.getBigDecimal("fliquido")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fju")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fde")
                                + ","
                                + rsOrigemRPBaixa.getFloat("fda")
                                + ",   0,"
                                + rsOrigemRPBaixa.getBigDecimal("fvp")
                                + ",'"
                                + docto
                                + "',"
                                + fatura
                                + ","
                                + obs
                                + ");\n");
                      }
                      // Log entry for the payable settlement, in the same format as for
                      // receivables.
                      ImportaBaixasRP.this.gravaLog(
                          "Baixado Docto: " + docto + " - Fatura/Ctrl: " + fatura + "');\n");
                      // Writes and clears the payable script; unlike the receivable loop, no
                      // confirmation line is added to the output area.
                      try {
                        System.out.println(query.toString());
                        ImportaBaixasRP.this.saidaS.println(query.toString());
                        query.delete(0, query.length());
                      } catch (Exception e) {
                        e.printStackTrace();
                        ImportaBaixasRP.this.gravaLog(e, e.getMessage());
                        query.delete(0, query.length());
                      }

                      // Status text ends with ' - Baixa pagar' and shows the count before this
                      // row.
                      ImportaBaixasRP.this
                          .getProgressBar()
                          .setString(
                              rsOrigemRPBaixa.getString("fCliFor")
                                  + "-"
                                  + rsOrigemRPBaixa.getString("fFatura")
                                  + "-"
                                  + rsOrigemRPBaixa.getString("fparcela")
                                  + " - ( "
                                  + ImportaBaixasRP.this.progress
                                  + "/"
                                  + totalRegRPBaixa
                                  + " ) - Baixa pagar");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .append(
                              rsOrigemRPBaixa.getString("fFatura")
                                  + "-"
                                  + rsOrigemRPBaixa.getString("fParcela")
                                  + " - ( "
                                  + ImportaBaixasRP.this.progress
                                  + "/"
                                  + totalRegRPBaixa
                                  + " ) - Baixa pagar\n");
                      ImportaBaixasRP.this
                          .getTaskOutput()
                          .setCaretPosition(
                              ImportaBaixasRP.this.getTaskOutput().getText().length());
                    }
                  }

                  // Counts every payable row so the bar finishes at its maximum.
                  ImportaBaixasRP.this.progress++;
                  ImportaBaixasRP.this.getProgressBar().setValue(ImportaBaixasRP.this.progress);
                }

                ImportaBaixasRP.this.getProgressBar().setIndeterminate(false);
                // Set to one past the maximum so the bar reads as complete.
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setValue(ImportaBaixasRP.this.getProgressBar().getMaximum() + 1);
                ImportaBaixasRP.this
                    .getProgressBar()
                    .setString(
                        "PROCESSO DE IMPORTACAO DE BAIXAS RECEBER/PAGAR FINALIZADO"
                            + " COM SUCESSO ...");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .append(
                        "PROCESSO DE IMPORTACAO DE BAIXAS RECEBER/PAGAR FINALIZADO"
                            + " COM SUCESSO ...");
                // Green marks success; the catch blocks paint the bar red instead.
                ImportaBaixasRP.this.getProgressBar().setForeground(Color.GREEN);
                ImportaBaixasRP.this.getProgressBar().repaint();
                // cancel(true) and then done form the same closing pair used in each catch, so
                // done restores the cursors and clears the authorization flag on every handled
                // outcome.
                ImportaBaixasRP.this.cancel(true);
                ImportaBaixasRP.this.done();
                System.out.println(query.toString());
              } catch (final DataSetException e) {
                // Dataset errors end the pass at the failing row. The message goes to the output
                // area and, with a timestamp, to LOG; the bar turns red and done restores the
                // screen.
                e.printStackTrace();
                ImportaBaixasRP.this.getTaskOutput().append(e.getLocalizedMessage() + "\n");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .setCaretPosition(
                        ImportaBaixasRP.this.getTaskOutput().getText().length());
                // getLocalizedMessage may return null, which string concatenation writes as
                // 'null'.
                ImportaBaixasRP.this.LOG.append(
                    infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
                ImportaBaixasRP.this.getProgressBar().setForeground(Color.RED);
                ImportaBaixasRP.this.getProgressBar().repaint();
                ImportaBaixasRP.this.cancel(true);
                ImportaBaixasRP.this.done();
              } catch (final NullPointerException e) {
                // Null values reaching equals, trim or a similar call in the phases above land
                // here and are handled exactly like dataset errors.
                e.printStackTrace();
                ImportaBaixasRP.this.getTaskOutput().append(e.getLocalizedMessage() + "\n");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .setCaretPosition(
                        ImportaBaixasRP.this.getTaskOutput().getText().length());
                ImportaBaixasRP.this.LOG.append(
                    infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
                ImportaBaixasRP.this.getProgressBar().setForeground(Color.RED);
                ImportaBaixasRP.this.getProgressBar().repaint();
                ImportaBaixasRP.this.cancel(true);
                ImportaBaixasRP.this.done();
              } catch (final Exception e) {
                // Any other exception is handled the same way, including SQLException,
                // NumberFormatException from the transaction id parse and ClassCastException from
                // the date cast.
                e.printStackTrace();
                ImportaBaixasRP.this.getTaskOutput().append(e.getLocalizedMessage() + "\n");
                ImportaBaixasRP.this
                    .getTaskOutput()
                    .setCaretPosition(
                        ImportaBaixasRP.this.getTaskOutput().getText().length());
                ImportaBaixasRP.this.LOG.append(
                    infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
                ImportaBaixasRP.this.getProgressBar().setForeground(Color.RED);
                ImportaBaixasRP.this.getProgressBar().repaint();
                ImportaBaixasRP.this.cancel(true);
                ImportaBaixasRP.this.done();
              } finally {
                // Runs after success and after any caught exception; closing the writers flushes
                // and releases the log and script files.
                if (ImportaBaixasRP.this.saida != null) {
                  ImportaBaixasRP.this.saida.close();
                }
                if (ImportaBaixasRP.this.saidaS != null) {
                  ImportaBaixasRP.this.saidaS.close();
                }
                // A failure while closing the connections is only printed, so it does not replace
                // the outcome already shown to the user.
                try {
                  if (connectionDBF != null) {
                    connectionDBF.getConnection().close();
                  }
                  if (connectionPostGreSQL != null) {
                    connectionPostGreSQL.getConnection().close();
                  }
                } catch (final Exception e) {
                  e.printStackTrace();
                }
              }

              // Queues a trace message on the Swing event thread once the pass has finished.
              EventQueue.invokeLater(
                  new Runnable() {
                    @Override
                    public void run() {
                      System.out.println("processo foi ate o fim");
                    }
                  });

              try {
                // Waits one second before the counter update that decides whether another pass
                // runs.
                sleep(1000);
              } catch (final InterruptedException e) {
                e.printStackTrace();
              }
              // Synchronizes on the thread object, the same lock that reset uses. Adding m_rate
              // makes m_elapsed 100 after the first pass, above m_length 3, so timeout prints its
              // message and the loop condition ends the thread.
              synchronized (this) {
                ImportaBaixasRP.this.m_elapsed = ImportaBaixasRP.this.m_elapsed + ImportaBaixasRP.this.m_rate;
                if (ImportaBaixasRP.this.m_elapsed > ImportaBaixasRP.this.m_length) {
                  this.timeout();
                }
              }
            }
          }
        };
    // Maximum priority asks the scheduler to favor the import thread over normal-priority threads.
    this.queryThread.setPriority(Thread.MAX_PRIORITY);
    // Starting here means the work begins as soon as the object exists; callers never start the
    // thread themselves.
    this.queryThread.start();
  }

  /**
   * Writes one log line with a leading '| '. The extra '\n' plus println's own line ending leaves
   * a blank line after each entry. saida must be open, which holds only while run is between
   * creating and closing it.
   */
  protected void gravaLog(final String error) {
    this.saida.println("| " + error + "\n");
  }

  /**
   * Writes the given text, then the exception message on the next line; callers here pass
   * e.getMessage() as the text, so the message is written twice.
   */
  protected void gravaLog(final Exception e, final String error) {
    this.saida.println("| " + error + "\n" + e.getMessage());
  }

  protected void executaAutorizacao() {}

  /**
   * Called after success and after each caught exception. It clears the screen's authorization
   * flag, restores default cursors on the root component and the dialog, moves the bar to longTask
   * + 1, then cancels and finishes through the superclass.
   */
  @Override
  protected void done() {
    this.swix.setAutorizacao(false);
    this.getSwix().getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // One past the task size, for example 63 when longTask is 62, so the bar reads as finished.
    this.progress = this.longTask + 1;
    this.getProgressBar().setValue(this.progress);
    super.cancel(true);
    super.done();
  }

  /**
   * Returns the live builder rather than a copy, so errors appended later by run show up in what
   * the caller holds.
   */
  public StringBuilder getLOG() {
    return this.LOG;
  }

  /**
   * Replaces the error builder; run appends to whichever builder is current when an exception is
   * caught.
   */
  public void setLOG(final StringBuilder lOG) {
    this.LOG = lOG;
  }

  /**
   * The size computed in the constructor from the fat_docto_i and financ_rp row counts plus seven.
   */
  public int getLongTask() {
    return this.longTask;
  }

  /**
   * Gives the worker thread and done access to the owning screen, its tables and its parameters.
   */
  public LancamentoSwix getSwix() {
    return this.swix;
  }
}
