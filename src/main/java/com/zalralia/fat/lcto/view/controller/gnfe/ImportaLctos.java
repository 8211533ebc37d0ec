package com.zalralia.fat.lcto.view.controller.gnfe;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.text.TextFormat;
import com.infokaw.udf.KawDialog;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.utils.ConectaDBF;
import com.zalralia.utils.ConectaPostgreSQL;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Runs as a progress dialog whose work is all started from the constructor: creating an instance
 * prompts for the date and launches the import thread straight away, and there is no separate
 * start method. The fields below are shared by the constructor, the anonymous thread and done().
 */
public class ImportaLctos extends KawProgressBar {

    /**
     * Screen controller that does four jobs here: its swix container supplies the five bound
     * tables, its parameters give the XML folder and the DBF URL, and done() turns off its
     * authorization flag.
     */
    final LancamentoSwix swix;
    /**
     * In-memory error log. Each catch block in the import thread appends a line made of a
     * timestamp and the message, and callers read it through getLOG after the run. It is kept
     * apart from the log file that gravaLog writes.
     */
    StringBuilder LOG;
    /**
     * Fixed in the constructor as the fat_docto_i row count plus the financ_rp row count plus 7.
     * done() uses it only to set the final bar value.
     */
    int longTask;
    /**
     * Current datasets of the bound tables, looked up by component name in the constructor. In
     * this class only fat_docto_i and financ_rp are read, and only for their row counts.
     */
    QueryDataSet qdsFatDoctoC;
    QueryDataSet qdsFatDoctoI;
    QueryDataSet qdsFatDoctoO;
    QueryDataSet qdsFatDoctoCAnexos;
    QueryDataSet qdsFinancRP;
    /**
     * Background thread that carries the entire import so the dialog can keep painting. It is
     * created and started once, at the end of the constructor.
     */
    Thread queryThread;
    /**
     * Holds the start date the user typed. Every DBF query filters on dates on or after this
     * value: documents through DTOS text in yyyyMMdd form, settlements through fdp compared with
     * yyyy-MM-dd text.
     */
    KawDateField dataImpIni;
    KawDateField dataImpfim;
    /**
     * Count of processed documents. It is reset before the documents loop and before each
     * settlement loop, and done() sets it to longTask + 1.
     */
    int progress;
    /**
     * Set for each item: it is false before the product is looked up in EsProd and becomes true
     * once a product row has been inserted from that record. The placeholder product is written
     * only while it is still false.
     */
    boolean prodCadastro;
    /**
     * Log file, its writer and an autoflushing PrintWriter, all opened fresh at the start of each
     * pass of the thread. gravaLog writes through saida, so it may only be called after the thread
     * has opened it; the thread closes it after the main try block.
     */
    File arquivo;
    FileWriter gravar;
    PrintWriter saida;
    /**
     * Folder holding the DBF tables, taken from the configured URL. The constructor uses its
     * listing to delete stale index files before the thread starts.
     */
    File pastaDBF;
    File[] arquivosDBF;
    /**
     * Formats emission dates as dd/MM/yyyy for the label shown for each document on the bar and in
     * the task output.
     */
    SimpleDateFormat formatdata;
    /**
     * Loop control for the import thread: after each pass m_elapsed grows by m_rate, and the loop
     * stops once m_elapsed exceeds m_length. With m_rate at 100 and m_length at 3, one pass is
     * enough to stop it.
     */
    protected int m_rate = 100;
    private int m_length;
    private int m_elapsed;

    /**
     * Builds the dialog, asks for the start date, removes DBF index files and starts the import
     * thread. It returns as soon as the thread is started, so the import keeps running after the
     * constructor has finished.
     */
    public ImportaLctos(LancamentoSwix swix) {

        this.swix = swix;
        this.formatdata = new SimpleDateFormat("dd/MM/yyyy");

        LOG = new StringBuilder();
        // Each lookup casts a named component of the swix container to KawDbTable. If a name is
        // missing, find gives null and the chained call throws a NullPointerException, which
        // aborts construction before any dialog is shown.
        qdsFatDoctoC = ((KawDbTable) getSwix().getSwix().find("fat_docto_c")).getCurrentQDS();
        qdsFatDoctoI = ((KawDbTable) getSwix().getSwix().find("fat_docto_i")).getCurrentQDS();
        qdsFatDoctoO = ((KawDbTable) getSwix().getSwix().find("fat_docto_o")).getCurrentQDS();
        qdsFatDoctoCAnexos = ((KawDbTable) getSwix().getSwix().find("fat_docto_c_anexos")).getCurrentQDS();
        qdsFinancRP = ((KawDbTable) getSwix().getSwix().find("financ_rp")).getCurrentQDS();
  
        // Example: 40 item rows and 10 financ_rp rows give longTask = 40 + 10 + 7 = 57.
        longTask = qdsFatDoctoI.getRowCount() + qdsFinancRP.getRowCount() + 7;
        
        // Title shown for the whole run. The per-step text goes to the progress bar string, not to
        // the title.
        getDialog().setTitle("Importando Lançamentos ...");
        // Centres the dialog on the main screen component before it is shown.
        this.getDialog().setLocationRelativeTo(swix.getSwix().getRootComponent());

        // Asks for the start date through an input mask of two, two and four digits separated by
        // slashes. The typed answer becomes the only source of the import start date.
        KawDialog kd = new KawDialog(this.getDialog(), "Informe a Data para Importação dos Lançamentos:", "Seleção", "##/##/####");
        dataImpIni = new KawDateField();
        // The KawDateField is never placed on screen. It only holds the answer, which the thread
        // later reads through a (Date) cast in every date filter.
        dataImpIni.setValue(kd.getResponse());

        // Wait cursor on the dialog for the whole run. done() switches both the dialog and the
        // main component back to the default cursor.
        this.getDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Upper bound that m_elapsed must exceed before the thread loop stops.
        m_length = 3;
        progress = 0;
        // Fixed size, large enough for the task output area that receives one line per imported
        // record.
        this.getDialog().setSize(840, 350);
        // Shows the progress dialog. setAlwaysOnTop follows, so the dialog stays above the main
        // window while the import runs.
        this.getDialog().setVisible(true);
        this.getDialog().setAlwaysOnTop(true);
        
        // Drops the first 12 characters of the configured DBF URL and uses the rest as a file
        // system path. The same URL is later passed whole to ConectaDBF.
        pastaDBF = new File(Parameters.getInstance().getNfeDataBaseUrl().substring(12));
        // listFiles returns null when the path is not a readable directory. In that case the loop
        // below throws a NullPointerException from the constructor and the thread is never
        // started.
        arquivosDBF = pastaDBF.listFiles();
        System.out.println("pastaDBF:" + Parameters.getInstance().getNfeDataBaseUrl().substring(12));
        
        // remove os indices antigos das tabelas DBF
        for (File arquivo: arquivosDBF){
        	// Deletes every file whose name ends in cdx, CDX or NTX; lower-case ntx is not
        	// matched. The thread later runs create index if not exists for FaNfC1.cdx,
        	// RPRBaix1.cdx and RPPBaix1.cdx, so deleting the old files first makes those indexes
        	// be built again from the current data.
        	if (arquivo.getName().endsWith("cdx") | arquivo.getName().endsWith("CDX") | arquivo.getName().endsWith("NTX") ){
        		arquivo.delete();
        	}
        }
        

        // Anonymous Thread subclass whose run method is the whole import. It reads and writes the
        // outer fields directly: the bar, progress, the log file fields and m_elapsed.
        queryThread = new Thread() {

            // Sets the elapsed counter back to zero under the thread's own monitor, the same lock
            // the loop holds when it adds m_rate.
            public synchronized void reset() {
                m_elapsed = 0;
            }

            // Called once m_elapsed passes m_length at the end of a pass. It only prints to
            // standard error; the while test is what then ends the loop.
            public void timeout() {
                System.err.println("Network timeout occurred.... terminating");
            }

            @Override
            public void run() {
                // Puts the KawProgressBar at zero before any step runs.
                setProgress(0);
                // Trace: m_elapsed starts at 0, and 0 <= 3 lets the loop body run. After the pass
                // m_elapsed becomes 100; since 100 > 3, timeout is called and the while test
                // fails. The import body therefore runs once per thread.
                while (m_elapsed <= m_length) {

                    try {
                        // Log file name: the user folder, then Imp-dados, then the trimmed name of
                        // the selected schema, then .log. Each schema therefore keeps its own
                        // file.
                        arquivo = new File(infokaw.getUserPath() + "Imp-dados"+ KawSession.getSelectedEsquema().trim()+".log");
                        // Deleting the file before opening it in append mode means each run starts
                        // with an empty log.
                        arquivo.delete();
                        // The PrintWriter below is created with autoflush, so each println from
                        // gravaLog reaches the file at once.
                        gravar = new FileWriter(arquivo, true);
                        saida = new PrintWriter(gravar, true);

                        // Source connection opened from the configured DBF URL. Every source
                        // Statement below is created on it.
                        ConectaDBF connectionDBF = new ConectaDBF(swix.getParameters().getNfeDataBaseUrl());
                        // Target connection. stDestino is created on it and reused for most
                        // lookups and batches.
                        ConectaPostgreSQL connectionPostGreSQL = new ConectaPostgreSQL();

                        // The bar stays indeterminate through the transaction, group and indexing
                        // steps. It becomes determinate only once the document count is known.
                        getProgressBar().setIndeterminate(true);

                        Statement stOrigem;
                        Statement stDestino;
                        ResultSet rsOrigem;
                        ResultSet rsDestino;
                        StringBuilder query = new StringBuilder();

                        // Shared target statement. Lookups on it use unqualified table names,
                        // which the connection's schema search path resolves, while inserts name
                        // the selected schema explicitly. Running a new query on it closes its
                        // previous ResultSet, so each rsDestino must be fully read before the next
                        // query on stDestino.
                        stDestino = connectionPostGreSQL.getConnection().createStatement();
                        connectionPostGreSQL.getConnection().createStatement();

                        // Step label for the transaction types, shown on the bar and echoed to the
                        // task output.
                        getProgressBar().setString("Coletando Transacoes  (Tipos de Operacao)");
                        getProgressBar().setIndeterminate(true);
                        getTaskOutput().append("Coletando Transacoes  (Tipos de Operacao)...\n");

                        // Every DBF read uses a scroll-sensitive, read-only statement because
                        // results are walked more than once: first to count rows, then again after
                        // beforeFirst.
                        stOrigem = connectionDBF.getConnection().createStatement(
                                ResultSet.TYPE_SCROLL_SENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        // Reads the transaction types that documents refer to: FANFC joined to
                        // FATIP on the type code. Codes whose VAL is zero or less are skipped, and
                        // DISTINCT leaves one row per code and flag combination.
                        rsOrigem = stOrigem.executeQuery(
                                "SELECT DISTINCT fCodigo,fDescricao,fatip.fEntSai AS fEntSai,fatip.fTipoDocto AS fTipoDocto,FaTip.fDevolucao AS fDevolucao ,fNfe, fTipoMovto  FROM  FANFC LEFT JOIN FATIP ON FATIP.FCODIGO = FANFC.FCODTIPO WHERE VAL( FANFC.FCODTIPO) > 0 AND VAL(fCodigo) > 0");

                        // totalReg only counts the rows. The bar stays indeterminate for this
                        // step.
                        int totalReg = 0;
                        while (rsOrigem.next()) {
                            totalReg++;
                        }
                        progress = 0;
                        getProgressBar().setIndeterminate(true);
                        getProgressBar().setValue(progress);
                        // Rewinds the scrollable result after counting, so the loop below sees
                        // every row again.
                        rsOrigem.beforeFirst();
                        while (rsOrigem.next()) {
                            // Target ids are the source code plus 1000; for fCodigo "7" the lookup
                            // is id 1007. Integer.parseInt throws on a code containing spaces or
                            // letters, and the run then stops in the outer catch.
                            rsDestino = stDestino.executeQuery("SELECT id from fat_transacao WHERE id = " + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))));
                            // Only missing transactions are created. When the id already exists,
                            // nothing is appended for this row.
                            if (!rsDestino.next()) {
                                // copia a transacao modelo conforme entrada/saida, tipo de documento e devolucao
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fTipoMovto").equals("8")) {

                                    // Copies template transaction 98 into a new row. The SELECT
                                    // keeps every template column but puts 1000 + fCodigo in id
                                    // and the source description in descricao. A description
                                    // longer than 20 characters is cut to its first 19: a
                                    // 25-character text keeps 19, a 20-character text stays whole.
                                    // Apostrophes become spaces so the quoted literal stays
                                    // closed.
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 98;\n");

                                    // Copies the template's directive rows from fat_transacao_d
                                    // under the new transaction id. It comes after the
                                    // fat_transacao insert in the same batch, so the parent row is
                                    // written first.
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 98;\n");

                                    // Copies the directive rule rows from fat_transacao_dr in the
                                    // same way, keyed by fat_transacao_d_fat_transacao_id. This
                                    // completes the three-table copy of the template.
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id = 98;\n");
                                }

                                // Same three-table copy from template 99, for exit (S) types of
                                // document type N with movement type 9. The tests in this block
                                // are separate ifs, not an else chain, so every test a row
                                // satisfies appends its own statements.
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fTipoMovto").equals("9")) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 99;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 99;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id = 99;\n");
                                }

                                // Template 100, for S types of document type N with movement type
                                // 0.
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fTipoMovto").equals("0")) {

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 100;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id =100;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =100;\n");
                                }

                                // Template 1, for S/N types that are not returns (fDevolucao N)
                                // and whose movement type is not one of 8, 9 or 0. matches must
                                // cover the whole string, so "8" is left out but "80" passes this
                                // test.
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fDevolucao").equals("N") && !rsOrigem.getString("fTipoMovto").matches("[890]")) {

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 1;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 1;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id = 1;\n");
                                }

                                // Template 5, for entry (E) types of document type N that are not
                                // returns.
                                if (rsOrigem.getString("fEntSai").equals("E") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fDevolucao").equals("N")) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 5;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 5;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id = 5;\n");
                                }

                                // Template 46, for E/N types flagged as returns (fDevolucao S).
                                if (rsOrigem.getString("fEntSai").equals("E") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fDevolucao").equals("S")) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 46;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 46;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id = 46;\n");
                                }

                                // Template 42, for S/N types flagged as returns. This test does
                                // not look at fTipoMovto.
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fDevolucao").equals("S")) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 42;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 42;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id = 42;\n");
                                }

                                // Template 24, for D types of document type N that are not
                                // returns.
                                if (rsOrigem.getString("fEntSai").equals("D") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fDevolucao").equals("N")) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 24;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 24;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =24;\n");
                                }

                                // R/N types that are not returns copy the same template 24 as the
                                // D branch.
                                if (rsOrigem.getString("fEntSai").equals("R") && rsOrigem.getString("fTipoDocto").equals("N") && rsOrigem.getString("fDevolucao").equals("N")) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 24;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 24;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =24;\n");
                                }

                                // Template 2, for S types of document type P, whatever their
                                // return or movement flags.
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("P") ) {

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 2;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 2;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =2;\n");
                                }

                                // Template 93, for E types of document type P.
                                if (rsOrigem.getString("fEntSai").equals("E") && rsOrigem.getString("fTipoDocto").equals("P") ) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 93;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 93;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =93;\n");
                                }

                                // Template 94, for S types of document type O.
                                if (rsOrigem.getString("fEntSai").equals("S") && rsOrigem.getString("fTipoDocto").equals("O") ) {

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 94;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 94;\n");

                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =94;\n");
                                }

                                // Template 95, for E types of document type O. A row that matches
                                // none of these tests appends nothing and gets no transaction.
                                if (rsOrigem.getString("fEntSai").equals("E") && rsOrigem.getString("fTipoDocto").equals("O") ) {
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao (id, desativado, financ_classificacao_g, descricao, natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, "
                                            + "datainclusao,horainclusao, usuarioinclusao) SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS id, desativado, financ_classificacao_g, "
                                            + "'" + (rsOrigem.getString("fdescricao").length() > 20 ? rsOrigem.getString("fdescricao").substring(0, 19).replaceAll("'", " ") : rsOrigem.getString("fdescricao").replaceAll("'", " "))
                                            + "', natureza, "
                                            + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao   FROM fat_transacao  WHERE id = 95;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_d (fat_transacao_id, fat_diretiva_id, observacao, dataalteracao, "
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, "
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_d       WHERE fat_transacao_id = 95;\n");
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_transacao_dr(fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao)      SELECT "
                                            + (1000 + Integer.parseInt(rsOrigem.getString("fCodigo"))) + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,"
                                            + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,"
                                            + "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
                                            + "usuarioinclusao        FROM fat_transacao_dr       WHERE fat_transacao_d_fat_transacao_id =95;\n");
                                }
                            }
                            // Echoes the batch to the console before running it.
                            System.out.println(query.toString());
                            // Runs in one executeUpdate all statements appended for this source
                            // row; in the text they are separated by semicolons and newlines.
                            stDestino.executeUpdate(query.toString());
                            // Clears the shared builder so the next row starts empty. The group,
                            // document and settlement steps reuse this same builder.
                            query.delete(0, query.length());
                        }

                        // grupos de produto

                        getProgressBar().setString("Coletando dados (Grupo de Produto)");
                        // Product groups from EsGrupo. Each missing group is inserted at once on
                        // its own statement instead of going through query.
                        getTaskOutput().append("Coletando dados (Grupo de Produto)...\n");
                        getTaskOutput().setCaretPosition(
                                getTaskOutput().getText().length());

                        // Scrollable statement, as for every DBF read. Here the result is walked
                        // only once.
                        Statement stOrigemGrupoP = connectionDBF.getConnection().createStatement(
                                ResultSet.TYPE_SCROLL_SENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        // Reads each distinct group code, description and type from EsGrupo,
                        // limited by a filter on fco.
                        ResultSet rsOrigemGrupoP = stOrigemGrupoP.executeQuery(
                                "SELECT DISTINCT fCo,fDe,fTi FROM  EsGrupo where fco <> null");
                        rsOrigemGrupoP.beforeFirst();
                        // One lookup and at most one insert per source group.
                        while (rsOrigemGrupoP.next()) {
                            // A new target statement for each group, closed at the end of the
                            // iteration, so this work does not touch the result held on stDestino.
                            Statement stDestinoGrupoP = connectionPostGreSQL.getConnection().createStatement();
                            // The lookup uses the code with all spaces removed and compares it as
                            // quoted text: fco " 12" is searched as '12'.
                            ResultSet rsDestinoGrupoP = stDestinoGrupoP.executeQuery("SELECT id from fat_grupoprodutos WHERE id = '" + rsOrigemGrupoP.getString("fco").replaceAll(" ", "") + "';");
                            if (!rsDestinoGrupoP.next()) {
                                System.out.println("INSERT INTO "+KawSession.getSelectedEsquema() + ".fat_grupoprodutos (id,descricao,classificacao)VALUES (" + rsOrigemGrupoP.getString("fco").replaceAll(" ", "") + ",'" + rsOrigemGrupoP.getString("fde") + "','" + rsOrigemGrupoP.getString("fco") + "')");
                                // Inserts the code without spaces as an unquoted id. The
                                // description goes through limpaString and
                                // removeAcentosNormalizer, then backslashes, ] and apostrophes
                                // become spaces. The raw fco, spaces included, goes into
                                // classificacao. The println above prints the description before
                                // this cleaning.
                                stDestinoGrupoP.executeUpdate("INSERT INTO "+KawSession.getSelectedEsquema() + ".fat_grupoprodutos (id,descricao,classificacao)VALUES (" + rsOrigemGrupoP.getString("fco").replaceAll(" ", "") + ",'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemGrupoP.getString("fde"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "','" + rsOrigemGrupoP.getString("fco") + "')");
                                getTaskOutput().append(rsOrigemGrupoP.getString("fCo") + "-" + rsOrigemGrupoP.getString("fde") + " -  - Grupo Produto\n");
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                            }
                            // Closing the per-group statement also closes its lookup result.
                            stDestinoGrupoP.close();
                        }

                        // grupos de clientes
                        getProgressBar().setString("Coletando dados (Grupo de Produto)");
                        // Customer groups from GeGrupo are copied into cad_cadastro_grupo with
                        // their code, description and classification.
                        getTaskOutput().append("Coletando dados (Grupo de Produto)...\n");
                        getTaskOutput().setCaretPosition(
                                getTaskOutput().getText().length());
                        // A new scrollable DBF statement for GeGrupo. Earlier DBF results stay
                        // open alongside it.
                        Statement stOrigemGrupoC = connectionDBF.getConnection().createStatement(
                                ResultSet.TYPE_SCROLL_SENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        // DISTINCT over code, description and classification gives one row per
                        // combination.
                        ResultSet rsOrigemGrupoC = stOrigemGrupoC.executeQuery(
                                "SELECT DISTINCT fCo,fDe,fClassific FROM  GeGrupo");
                        rsOrigemGrupoC.beforeFirst();
                        while (rsOrigemGrupoC.next()) {
                            Statement stDestinoGrupoP = connectionPostGreSQL.getConnection().createStatement();
                            // Here the raw fco is put unquoted into the lookup, while the insert
                            // removes spaces from it.
                            ResultSet rsDestinoGrupoP = stDestinoGrupoP.executeQuery("SELECT id from cad_cadastro_grupo WHERE id = " + rsOrigemGrupoC.getString("fco"));
                            if (!rsDestinoGrupoP.next()) {
                                // These inserts are only appended to query, not run here. They go
                                // out with the next executeUpdate of query: the first document
                                // batch if any document is read, otherwise the bank account flush.
                                // sqlLiteral doubles apostrophes in the description and
                                // classification.
                                query.append("INSERT INTO "+KawSession.getSelectedEsquema() + ".cad_cadastro_grupo (id,descricao,classificacao)VALUES (" + rsOrigemGrupoC.getString("fCo").replaceAll(" ", "") + ",'" + sqlLiteral(rsOrigemGrupoC.getString("fDe")) + "','" + sqlLiteral(rsOrigemGrupoC.getString("fClassific")) + "');\n");
                                getTaskOutput().append(rsOrigemGrupoC.getString("fCo") + "-" + rsOrigemGrupoC.getString("fde") + " -  - Grupo Clientes\n");
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                            }
                            stDestinoGrupoP.close();
                        }

                        // lancamentos
                        Statement stOrigemLctoC = connectionDBF.getConnection().createStatement(
                                ResultSet.TYPE_SCROLL_SENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        
                        // The bar label changes before the index is built, which may take a while
                        // on a large FanfC table.
                        getProgressBar().setString("Indexando Lancamentos");
                        // Builds index fEmissao in FaNfC1.cdx on DtoS(fEmissao), the same
                        // expression the document query filters and sorts on. The constructor
                        // deleted any older cdx file, so the index is built here from the current
                        // rows.
                        stOrigemLctoC.executeUpdate("create index if not exists fEmissao of FaNfC1.cdx on FanfC (DtoS(fEmissao))");
                        
                        // Label for the long document phase that follows.
                        getProgressBar().setString("Coletando Lancamentos, Aguarde ...");
                        getTaskOutput().append("Coletando Lancamentos, Aguarde ...\n");
                        getTaskOutput().setCaretPosition(
                                getTaskOutput().getText().length());
                        
                        // Console copy of the document query, kept for diagnosis. The text
                        // actually executed follows. In it fControle has no alias.
                        System.out.println(" SELECT FaNFC.fControle AS fcontrole,FaNFC.fFilial,FaNfC.fCliFor, fSerie,fNumero,fCodTipo,coalesce(FaTip.fNfe, 'N') As fNfe, fTipo, fTipoDocto, "
                                + "fEmissao, fNome, fVe, fFormaPgto,fNome,fValNota, fNAtOpera, GECAD.FCO, coalesce(fST, ' ') AS FST, fCP, fTB, "
                                + "if(fST = 'A', '100', if(fst ='E', '6', if(fst = 'C',FaNf_EC.fCStat,'29'))) AS STATUSLCTO, fTot_ProdL,fTot_Prod,fDesconto,fTot_Nota, FaNFO.fEndereco, FaNfO.fComplemen, FaNfO.fCep, FaNfO.fCidade, FaNfO.fUf, "
                                + "FaNfO.fInsc_Rg, FaNfO.fCnPj_Cpf, FaNfO.fFone, "
                                + "  IF(FATIP.fNfe = 'S', '1','0')  AS TIPOLCTO, FaNf_E.fTpAmb,FaNf_E.fCStat, FaNF_E.fXmotivo, FaNf_E.fChNFe, FaNf_E.fNProt, FaNf_E.fDigVal, left(dtos(femissao),6) AS pasta ,FaNf_E.fArq, "
                                + "  FaNf_EC.fCStat AS Canc_Status,FaNf_EC.fxmotivo AS Canc_xmotivo , FaNf_E.fNProt AS Canc_Prot "
                                + "  FROM  FANFC  LEFT JOIN FANF_E  ON FaNFC.fControle = FaNF_E.fControle "
                                + " LEFT JOIN FANF_EC ON FaNFC.fControle = FaNF_EC.fControle "
                                + " LEFT JOIN FANFO   ON FaNFC.fControle = FaNFO.fControle "
                                + " LEFT JOIN FATIP   ON FaNFC.fCodTipo  = FaTip.fCodigo "
                                + " LEFT JOIN GECAD   ON FaNFC.fCliFor   = GECAD.fCo "
                                + " WHERE VAL(FCONTROLE) > 0 AND VAL(FNUMERO) > 0 AND VAL(GECAD.FCO) > 0 "
                        		+ (Parameters.getInstance().isNfeIntegraApenasDFe()? " AND fNfe = 'S' AND ":" AND ")
                                + "DTOS(fEmissao) >= '" + infokaw.DatetoString((Date) dataImpIni.getValue(), "yyyyMMdd") + "' ORDER BY  DTOS(fEmissao)"
                        );

                        // Reads every document header from FANFC, with left joins to FANF_E (NFe
                        // fields), FANF_EC (cancellation fields), FANFO (extra data), FATIP (type
                        // flags) and GECAD (customer). A row needs a positive control number,
                        // document number and customer code. When the NFe-only parameter is on,
                        // only types with fNfe 'S' pass. STATUSLCTO maps fST 'A' to 100, 'E' to 6,
                        // 'C' to the cancellation cStat and anything else to 29. TIPOLCTO is 1 for
                        // NFe types and 0 otherwise. pasta holds the first six characters of the
                        // yyyyMMdd emission date.
                        ResultSet rsOrigemLctoC = stOrigemLctoC.executeQuery(
                                " SELECT FaNFC.fControle,FaNFC.fFilial,FaNfC.fCliFor, fSerie,fNumero,fCodTipo,coalesce(FaTip.fNfe, 'N') As fNfe, fTipo, fTipoDocto, "
                                + "fEmissao, fNome, fVe, fFormaPgto,fNome,fValNota, fNAtOpera, GECAD.FCO, coalesce(fST, ' ') AS FST, fCP, fTB, "
                                + "if(fST = 'A', '100', if(fst ='E', '6', if(fst = 'C',FaNf_EC.fCStat,'29'))) AS STATUSLCTO, fTot_ProdL,fTot_Prod,fDesconto,fTot_Nota, FaNFO.fEndereco, FaNfO.fComplemen, FaNfO.fCep, FaNfO.fCidade, FaNfO.fUf, "
                                + "FaNfO.fInsc_Rg, FaNfO.fCnPj_Cpf, FaNfO.fFone, "
                                + "  IF(FATIP.fNfe = 'S', '1','0')  AS TIPOLCTO, FaNf_E.fTpAmb,FaNf_E.fCStat, FaNF_E.fXmotivo, FaNf_E.fChNFe, FaNf_E.fNProt, FaNf_E.fDigVal, left(dtos(femissao),6) AS pasta ,FaNf_E.fArq, "
                                + "  FaNf_EC.fCStat AS Canc_Status,FaNf_EC.fxmotivo AS Canc_xmotivo , FaNf_E.fNProt AS Canc_Prot "
                                + "  FROM  FANFC  LEFT JOIN FANF_E  ON FaNFC.fControle = FaNF_E.fControle "
                                + " LEFT JOIN FANF_EC ON FaNFC.fControle = FaNF_EC.fControle "
                                + " LEFT JOIN FANFO   ON FaNFC.fControle = FaNFO.fControle "
                                + " LEFT JOIN FATIP   ON FaNFC.fCodTipo  = FaTip.fCodigo "
                                + " LEFT JOIN GECAD   ON FaNFC.fCliFor   = GECAD.fCo "
                                + " WHERE VAL(FCONTROLE) > 0 AND VAL(FNUMERO) > 0 AND VAL(GECAD.FCO) > 0 "
                                + (Parameters.getInstance().isNfeIntegraApenasDFe()? " AND fNfe = 'S' AND ":" AND ")
                                + "DTOS(fEmissao) >= '" + infokaw.DatetoString((Date) dataImpIni.getValue(), "yyyyMMdd") + "' ORDER BY  DTOS(fEmissao)"
                        );

                        // The headers are counted first so the bar can be made determinate with
                        // the real total.
                        int totalRegLctoC = 0;
                        while (rsOrigemLctoC.next()) {
                            totalRegLctoC++;
                        }

                        // progress restarts at zero, and the bar maximum becomes the number of
                        // documents read. Every document adds one, whether it was already imported
                        // or not.
                        progress = 0;
                        getProgressBar().setMaximum(totalRegLctoC);
                        getProgressBar().setIndeterminate(false);
                        // Value 0 with determinate mode, so the bar fills as documents are
                        // processed.
                        getProgressBar().setValue(0);

                        // Rewinds after counting; rows are then processed in emission date order.
                        rsOrigemLctoC.beforeFirst();
                        while (rsOrigemLctoC.next()) {

                        	// Reset for each document. It is filled only when an XML file is found
                        	// and stored, and it is appended last to the document batch.
                        	String queryAnexarXml = "";

                            // A document whose control number already exists in fat_docto_c skips
                            // all collection steps below. It still moves the bar forward, and the
                            // batch held in query is still sent for it.
                            rsDestino = stDestino.executeQuery("SELECT controle from fat_docto_c WHERE controle = " + rsOrigemLctoC.getString("fControle"));
                            if (!rsDestino.next()) {

                                // The customer code is shown before its lookup, so a failure here
                                // can be traced to the document.
                                getTaskOutput().append("Coletando Cadastro Clientes/Fornecedores ( " + rsOrigemLctoC.getString("fCliFor") + " ), Aguarde ...\n");
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                // stOrigem is reassigned to a new DBF statement for each lookup of
                                // this document.
                                stOrigem = connectionDBF.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_SENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY);
                                // Reads the customer or supplier record of the document. numero is
                                // the text after the first comma of the address, trimmed: "RUA A,
                                // 120" gives "120", and an address without a comma gives ''. Phone
                                // and fax go through str(val()), so only their numeric value is
                                // kept; the email is lower-cased; a city code whose VAL is 0 is
                                // replaced by a fixed code.
                                rsOrigem = stOrigem.executeQuery(
                                        "SELECT FCO,FCF,FGR,FFJ,FRS,FNO,FCG,FIE,FEN,IF(AT(',',Fen) > 0, ALLTRIM(Right(Fen,LEN(Fen)-AT(',',Fen))), '') AS numero, frs,fno,fe2,str(val(ffo)) AS FFO,str(val(ff2)) AS FF2,str(val(FFX)) AS FFX,lower(fem) AS FEM, FCE, if(val(fcci) = 0, '05519', FCCI) AS fCCi, FUF  FROM GECAD cadastro WHERE fCo = '" + rsOrigemLctoC.getString("fCliFor") + "'");

                                int seq = 0;
                                String cpf_cnpj = "";

                                TextFormat maskTelefoneMovel = new TextFormat("(##)#####-####");
                                TextFormat maskTelefoneFixo = new TextFormat("#####-####");

                                // Rewinds before reading; the filter on fCo leaves at most the
                                // rows of this one customer code.
                                rsOrigem.beforeFirst();
                                while (rsOrigem.next()) {
                                    // Only customers missing from cad_cadastro are inserted. The
                                    // output line below is written in both cases.
                                    rsDestino = stDestino.executeQuery("SELECT id from cad_cadastro WHERE id = " + rsOrigem.getString("fCo"));
                                    if (!rsDestino.next()) {
                                        // The first letter of FFJ sets the person type. F gives
                                        // Fisica, a CPF formatted ###.###.###-##, RG from FIE, a
                                        // zero CNPJ, ISENTO as state registration and
                                        // contribuinteicms Nao. Any other letter gives Juridica
                                        // and Sim; with J the CNPJ is formatted ##.###.###/####-##
                                        // and FIE becomes the state registration. fcf C or A sets
                                        // cliente, F or A sets fornecedor. A 10-digit phone uses
                                        // (##) ####-####, any other (##)#####-####. Nulls become
                                        // SQL NULL, a null city code becomes 1 and an empty numero
                                        // becomes SN.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".cad_cadastro ( id, pessoa, cliente, fornecedor, bairro, telefone1, celular, fax, email, razaosocial, nomefantasia,  cpf,  rg,  inscricaofederal, inscricaoestadual, endereco, cep, numero, cad_mun_id, cad_cadastro_grupo_id,  uf , contribuinteicms)"
                                                + "VALUES ("
                                                + rsOrigem.getString("FCO") + ",'"
                                                + (rsOrigem.getString("FFJ").substring(0, 1).equals("F") ? "Fisica" : "Juridica") + "',"
                                                + (rsOrigem.getString("fcf").equals("C") || rsOrigem.getString("fcf").equals("A")) + ","
                                                + (rsOrigem.getString("fcf").equals("F") || rsOrigem.getString("fcf").equals("A")) + ","
                                                + "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("fe2"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "',"
                                                + (rsOrigem.getString("ffo") == null ? null : "'" + infokaw.formatar(rsOrigem.getString("ffo").trim(), (rsOrigem.getString("ffo").trim().length() == 10 ? "(##) ####-####" : "(##)#####-####")) + "'") + ","
                                                + (rsOrigem.getString("ff2") == null ? null : "'" + infokaw.formatar(rsOrigem.getString("ff2").trim(), (rsOrigem.getString("ff2").trim().length() == 10 ? "(##) ####-####" : "(##)#####-####")) + "'") + ","
                                                + (rsOrigem.getString("ffx") == null ? null : "'" + infokaw.formatar(rsOrigem.getString("ffx").trim(), (rsOrigem.getString("ffx").trim().length() == 10 ? "(##) ####-####" : "(##)#####-####")) + "'") + ","
                                                + (rsOrigem.getString("fem") == null ? null : "'" + sqlLiteral(rsOrigem.getString("fem")) + "'") + ","
                                                + "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("FRS"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "',"
                                                + "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("FNO"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "',"

                                                //cpf
                                                + "'" + (rsOrigem.getString("FFJ").substring(0, 1).equals("F") ? sqlLiteral(infokaw.formatar(rsOrigem.getString("FCG"), "###.###.###-##")) : "000.000.000-00") + "',"
                                                //rg
                                                + "'" + (rsOrigem.getString("FFJ").substring(0, 1).equals("F") ? sqlLiteral(rsOrigem.getString("FIE")) : "ISENTO") + "',"
                                                //cnpj
                                                + "'" + (rsOrigem.getString("FFJ").substring(0, 1).equals("J") ? sqlLiteral(infokaw.formatar(rsOrigem.getString("FCG"), "##.###.###/####-##")) : "00.000.000/0000-00") + "',"
                                                //inscest
                                                + "'" + (rsOrigem.getString("FFJ").substring(0, 1).equals("J") ? sqlLiteral(rsOrigem.getString("FIE")) : "ISENTO") + "',"
                                                
                                                + "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("FEN"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "',"
                                                + (rsOrigem.getString("FCE") == null ? null : "'" + sqlLiteral(infokaw.formatar(rsOrigem.getString("FCE"), "#####-###")) + "'") + ","
                                                + "'" + (rsOrigem.getString("numero") != null && !rsOrigem.getString("numero").isEmpty() ? sqlLiteral(rsOrigem.getString("numero")) : "SN") + "',"
                                                + (rsOrigem.getString("fCCI") == null ? 1 : "'" + sqlLiteral(rsOrigem.getString("FCCI")) + "'") + ","
                                                + (rsOrigem.getString("FGR") == null ? null : "'" + sqlLiteral(rsOrigem.getString("FGR")) + "'") + ","
                                                + (rsOrigem.getString("FUF") == null ? null : "'" + sqlLiteral(rsOrigem.getString("FUF")) + "'") + ","
                                                + "'" + (rsOrigem.getString("FFJ").substring(0, 1).equals("F") ? "Nao" : "Sim") + "');\n");
                                    }
                                    // Logged for every customer row read, whether it was inserted
                                    // or already present.
                                    getTaskOutput().append(rsOrigem.getString("FCO") + "-" + rsOrigem.getString("FRS") + " - Clientes/Fonecedores\n");
                                    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                }

                                //fat_condpg
                                getTaskOutput().append("Coletando Condicao de Pgto, Aguarde ...\n");
                                // Payment condition step, done once per document that was not
                                // imported before.
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                stOrigem = connectionDBF.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_SENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY);
                                // Reads the document's payment condition by its FCP code. A
                                // document without a matching FaCondP row adds nothing here.
                                rsOrigem = stOrigem.executeQuery("SELECT FCO,FDE, FQP, FVP   FROM FaCondP  WHERE  fCo = '" + rsOrigemLctoC.getString("FCP") + "'");
                                rsOrigem.beforeFirst();
                                while (rsOrigem.next()) {
                                    // Target ids are the source code plus 100: FCP "3" looks up
                                    // and inserts id 103. A non-numeric FCP makes parseInt throw,
                                    // and the run ends in the outer catch.
                                    rsDestino = stDestino.executeQuery("SELECT id from fat_condpg WHERE id = " + (100 + Integer.parseInt(rsOrigemLctoC.getString("FCP"))));
                                    if (!rsDestino.next()) {
                                        // New condition: parcelas from FQP, description from FDE,
                                        // prazoparcelas fixed to Diario, vctoapartir set to Data
                                        // de Emissao when FVP is not null and NULL otherwise. It
                                        // is appended to the batch before the fat_docto_c insert
                                        // that refers to the same id.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".fat_condpg ( id, parcelas, descricao,  prazoparcelas,  vctoapartir)"
                                                + "VALUES ("
                                                + (100 + Integer.parseInt(rsOrigem.getString("fco"))) + ",'"
                                                + sqlLiteral(rsOrigem.getString("FQP")) + "','"
                                                + sqlLiteral(rsOrigem.getString("FDE")) + "','Diario',"
                                                + (rsOrigem.getString("FVP") == null ? null : "'Data de Emissao'")
                                                + ");\n");
                                        getTaskOutput().append(rsOrigem.getString("FCO") + "-" + rsOrigem.getString("FDE") + " - Condicao Pgto\n");
                                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                    }
                                }

                                //fat_docto_c
                                String serie = "";
                                // Default values, used until a branch below picks a pair. Every
                                // path through the chain, the final else included, assigns both.
                                int serieId = 14;
                                
                                // Console trace of the three fields that decide the series.
                                System.out.println(rsOrigemLctoC.getString("fControle"));
                                System.out.println(rsOrigemLctoC.getString("fTipo"));
                                System.out.println(rsOrigemLctoC.getString("fnfe"));
                                    
                                // The first matching test sets the series text and series id. S
                                // with fnfe S gives "1"/14 and E with fnfe S gives "1"/15. Then
                                // come D, R, ORC, PV, PC and S/N, each with its own pair, and
                                // anything left gives R/2. Example: fTipo S, fnfe N and fTipoDocto
                                // P fail the earlier tests and reach the PV branch, giving
                                // "PV"/10.
                                if (rsOrigemLctoC.getString("fTipo").equals("S") && rsOrigemLctoC.getString("fnfe").equals("S")) {
                                    
                                	serie = "1";
                                    serieId = 14;

                                } else if (rsOrigemLctoC.getString("fTipo").equals("E") && rsOrigemLctoC.getString("fnfe").equals("S")) {
                                    // Entry documents with fnfe S share series text "1" with exits
                                    // but get id 15.
                                    serie = "1";
                                    serieId = 15;

                                } else if (rsOrigemLctoC.getString("fTipo").equals("D")) {
                                    // D documents get series D with id 1 before any document type
                                    // test is reached.
                                    serie = "D";
                                    serieId = 1;

                                } else if (rsOrigemLctoC.getString("fTipo").equals("R")) {
                                    // R documents get series R with id 2, whatever their document
                                    // type.
                                    serie = "R";
                                    serieId = 2;

                                } else if (rsOrigemLctoC.getString("fTipo").equals("S") && rsOrigemLctoC.getString("fTipoDocto").equals("O")) {

                                    // Exit documents of document type O get ORC with id 12;
                                    // entries of type O get id 13 below.
                                    serie = "ORC";
                                    serieId = 12;
                                    
                                } else if (rsOrigemLctoC.getString("fTipo").equals("E") && rsOrigemLctoC.getString("fTipoDocto").equals("O")) {

                                    serie = "ORC";
                                    serieId = 13;
                                    
                                } else if (rsOrigemLctoC.getString("fTipo").equals("S") && rsOrigemLctoC.getString("fTipoDocto").equals("P")) {
                                    // Exit documents of type P get PV with id 10.
                                    serie = "PV";
                                    serieId = 10;
                                    
                                } else if (rsOrigemLctoC.getString("fTipo").equals("E") && rsOrigemLctoC.getString("fTipoDocto").equals("P")) {

                                    // Entry documents of type P get PC with id 11.
                                    serie = "PC";
                                    serieId = 11;

                                }   
                                else if (rsOrigemLctoC.getString("fTipo").equals("S") && rsOrigemLctoC.getString("fTipoDocto").equals("N")) {

                                    // S documents of type N that were not NFe share series D, id
                                    // 1, with the D type.
                                    serie = "D";
                                    serieId = 1;

                                }
                                else{
                                	// Fallback: for example an E document without NFe and of type
                                	// N ends here with R, id 2.
                                	serie = "R";
                                    serieId = 2;
                                }

                                // Prints the stored file name fArq for diagnosis. The path
                                // actually opened is built from the access key instead.
                                System.out.println("xml:" + rsOrigemLctoC.getString("pasta") + System.getProperty("file.separator") + rsOrigemLctoC.getString("fArq"));
                                // XML path: the configured monitor folder, then pasta (the yyyyMM
                                // of the emission date), then the file separator, then fChNFe,
                                // then -nfe.xml. The folder value is joined directly, so it has to
                                // end with a separator for the path to be correct.
                                String xmlImportacao = swix.getParameters().getMonitorCaminhoXml() + rsOrigemLctoC.getString("pasta") + System.getProperty("file.separator") + rsOrigemLctoC.getString("fChNFe") + "-nfe.xml";

                                // Echoes the full path checked, so a missing file can be traced
                                // from the task output.
                                getTaskOutput().append("Verificando existencia do arquivo XML, Aguarde ...\n");
                                getTaskOutput().append(xmlImportacao + " ...\n");
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                                // Holds the XML text. It stays empty when the file is missing, and
                                // nfexml then receives that empty text for documents that have
                                // fArq set.
                                StringBuilder xmlProc = new StringBuilder();
                                if (xmlImportacao != null) {
                                    
                                	File xml = new File(xmlImportacao);
                                    
                                    // Only an existing file is read, copied and attached.
                                    // Otherwise queryAnexarXml stays empty and the document is
                                    // imported without an anexo.
                                    if (xml.exists()) {
                                        
                                    	getTaskOutput().append("XML encontrado " + xmlImportacao + " ...\n");
                                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                        // FileReader decodes the file with the platform default
                                        // charset, while the copy below is written as UTF-8.
                                        BufferedReader br = new BufferedReader(new FileReader(xmlImportacao));
                                        // ready() ends the loop once no more input is available
                                        // without blocking. Lines are joined without their line
                                        // breaks, so the stored XML is a single long line.
                                        while (br.ready()) {
                                            String readLine = br.readLine();
                                            // Rewrites protNFe opening tags that carry a
                                            // single-quoted version 2.00 or 3.10 and no namespace
                                            // into tags with the NFe namespace and double quotes.
                                            // Tags of other versions pass unchanged.
                                            readLine = readLine.replaceAll("<protNFe versao='2.00'>", "<protNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"2.00\">");
                                            readLine = readLine.replaceAll("<protNFe versao='3.10'>", "<protNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"3.10\">");
                                            
                                            // The rewritten line is both kept in the text and
                                            // echoed to the console.
                                            xmlProc.append(readLine);
                                            System.out.println(readLine);

                                        }
                                        br.close();

                                        // Reports the read step before the temporary copy is
                                        // written.
                                        getTaskOutput().append("Lendo arquivo " + xmlImportacao + " ...\n");
                                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                        // Temporary copy in the temp folder, named after the
                                        // trimmed access key. This copy, not the original, is what
                                        // infokaw.insertFile stores.
                                        File arquivoXML = new File(infokaw.getTmpPath() + rsOrigemLctoC.getString("fChNFe").trim() + "-nfe.xml");
                                        // Written with an explicit UTF-8 encoder, and flushed and
                                        // closed before insertFile reads the file.
                                        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(arquivoXML), StandardCharsets.UTF_8);
                                        writer.write(xmlProc.toString());
                                        writer.flush();
                                        writer.close();
                                        
                                        // Reports the attach step before the file is stored.
                                        getTaskOutput().append("Anexando arquivo " + xmlImportacao + " ...\n");
                                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                        // Stores the file through the session's JDBC connection.
                                        // This happens at once, outside the batch built in query.
                                        infokaw.insertFile(arquivoXML, KawSession.getDatabase().getJdbcConnection());
                                        // Anexo row that links the document's control number to
                                        // the value infokaw.currVal gives for cad_arquivos_id_seq,
                                        // read right after insertFile; keep the two calls together
                                        // so the id refers to this file. The statement is appended
                                        // after the fat_docto_c insert it points to.
                                        queryAnexarXml =    "INSERT INTO "
                                                    + KawSession.getSelectedEsquema() + ".fat_docto_c_anexos (fat_docto_c_controle, cad_arquivos_id, observacao) "
                                                    + "VALUES ("
                                                    + rsOrigemLctoC.getString("fControle") + ","
                                                    + infokaw.currVal("cad_arquivos_id_seq")
                                                    + ",'XML IMPORTADO SISTEMA INFOKAW');\n";                                                  
                                        
                                    }
                                }

                                // Header insert. Text fields go through limpaString and
                                // removeAcentosNormalizer, then backslashes, ] and apostrophes
                                // become spaces. Optional fields become SQL NULL when null, NFe
                                // fields also when empty. complemento gets "CEP:" plus the CEP and
                                // bairro gets the FANFO complement. Amounts are getFloat values
                                // quoted as text. The transaction is 1000 + fCodTipo and the
                                // payment condition 100 + fCp; vendor is 0, price list and table
                                // are 1. nfexml and nfexmldistribuicao both receive the read XML
                                // when fArq is set.
                                query.append("INSERT INTO "
                                        + KawSession.getSelectedEsquema() + ".fat_docto_c ( controle, emissao, cad_cadastro_id,  nome, endereco,  complemento,  bairro,  cidade,  uf,  cnpj_cpf ,  ie_rg ,"
                                        + "  fat_condpg_id,  cadastro_vendedor_id,  totalprodutos,  desconto_valor,  valortotal_docto,  statusdocto,  fat_transacao_id, serie_id, seriedocto_id, seriedocto_codigo, "
                                        + "cad_filial_id, fat_listapre_id , fat_listapre_tabela_tabela, dataentradasaida,  statuslcto,  tipolcto,  nfechaveacesso,  nfedigestvalue,  nfeambiente,  nfeprotocolo,  nfeprotocolocanc,"
                                        + "  nfexmotivo,  nfexmotivocanc,  nfecstat,  nfecstatcanc,  nfexml,  nfexmldistribuicao,  numero_docto )"
                                        + "VALUES ("
                                        + rsOrigemLctoC.getString("fControle") + ",'"
                                        + rsOrigemLctoC.getDate("fEmissao") + "',"
                                        + rsOrigemLctoC.getString("fCliFor") + ",'"
                                        + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemLctoC.getString("fnome"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "','"
                                        + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemLctoC.getString("fendereco"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "',"
                                        + (rsOrigemLctoC.getString("fCep") == null ? null : "'CEP:" + sqlLiteral(rsOrigemLctoC.getString("fCep")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fComplemen") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemLctoC.getString("fComplemen"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                        + (rsOrigemLctoC.getString("fCidade") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemLctoC.getString("fCidade"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                        + (rsOrigemLctoC.getString("fUf") == null ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fUf")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fCnPj_Cpf") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemLctoC.getString("fCnPj_Cpf"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                        + (rsOrigemLctoC.getString("fInsc_Rg") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemLctoC.getString("fInsc_Rg"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                        + (rsOrigemLctoC.getString("fCp") == null ? null : 100 + Integer.parseInt(rsOrigemLctoC.getString("fCp"))) + ","
                                        + 0 + ",'" //funcionario
                                        + rsOrigemLctoC.getFloat("fTot_Prod") + "','"
                                        + rsOrigemLctoC.getFloat("fvalnota") + "','"
                                        + rsOrigemLctoC.getFloat("fTot_Nota") + "','"
                                        + "IMPORTACAO SISTEMA INFOKAW" + "',"
                                        + (1000 + Integer.parseInt(rsOrigemLctoC.getString("fCodTipo"))) + ",'"
                                        + serie + "',"
                                        + serieId + ",'"
                                        + serie + "',"
                                        + rsOrigemLctoC.getString("fFilial") + ","
                                        + 1 + ","  //tabela preço
                                        + 1 + ",'" //1- padrao
                                        + rsOrigemLctoC.getDate("fEmissao") + "',"
                                        + rsOrigemLctoC.getString("STATUSLCTO") + ","
                                        + rsOrigemLctoC.getString("TIPOLCTO") + ","
                                        + (rsOrigemLctoC.getString("fChNFe") == null || rsOrigemLctoC.getString("fChNFe").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fChNFe")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fDigVal") == null || rsOrigemLctoC.getString("fDigVal").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fDigVal")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fTpAmb") == null || rsOrigemLctoC.getString("fTpAmb").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fTpAmb")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fNProt") == null || rsOrigemLctoC.getString("fNProt").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fNProt")) + "'") + ","
                                        + (rsOrigemLctoC.getString("Canc_Prot") == null || rsOrigemLctoC.getString("Canc_Prot").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("Canc_Prot")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fXmotivo") == null || rsOrigemLctoC.getString("fXmotivo").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fXmotivo")) + "'") + ","
                                        + (rsOrigemLctoC.getString("Canc_xmotivo") == null || rsOrigemLctoC.getString("Canc_xmotivo").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("Canc_xmotivo")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fCStat") == null || rsOrigemLctoC.getString("fCStat").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("fCStat")) + "'") + ","
                                        + (rsOrigemLctoC.getString("Canc_Status") == null || rsOrigemLctoC.getString("Canc_Status").isEmpty() ? null : "'" + sqlLiteral(rsOrigemLctoC.getString("Canc_Status")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fArq") == null || rsOrigemLctoC.getString("fArq").isEmpty() ? null : "'" + sqlLiteral(xmlProc.toString().replaceAll("<protNFe versao='3.10'>", "<protNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"3.10\">")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fArq") == null || rsOrigemLctoC.getString("fArq").isEmpty() ? null : "'" + sqlLiteral(xmlProc.toString().replaceAll("<protNFe versao='3.10'>", "<protNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"3.10\">")) + "'") + ","
                                        + (rsOrigemLctoC.getString("fnumero") == null ? null : rsOrigemLctoC.getString("fnumero")) + ""
                                        + ");\n");

                                    // lancamento sem item, adiciona item fantasia em lcto de despesa
                                    if (rsOrigemLctoC.getString("fTipo").equals("D")|| rsOrigemLctoC.getString("fTipo").equals("R")) {

                                        // D and R documents have no items of their own, so each
                                        // gets one line on the fixed product 99999, which is
                                        // created the first time it is needed.
                                        rsDestino = stDestino.executeQuery("SELECT id from fat_produto WHERE id = 99999");
                                        if (!rsDestino.next()) {
                                            // Separate builder, so the product insert can be run
                                            // on its own without sending the document batch
                                            // collected so far.
                                            StringBuilder queryProd = new StringBuilder();

                                            // Fixed product: group 001, description DESPESAS
                                            // DIVERSAS, unit UN, tipo Uso Consumo and fixed tax
                                            // classes.
                                            queryProd.append("INSERT INTO "
                                                    + KawSession.getSelectedEsquema() + ".fat_produto (id,fat_grupoprodutos_id,descricao,complemento,referencia,fat_marca_id,codigobarra1,unidadepadraovenda,cad_unidade1,classorigem_id,classtributaria_id,classfiscal_id,classtipi_codigonbm,aliquota_ipi_entrada,aliquota_ipi_saida,aliquota_cofins,aliquota_pis,cst_ipi_entrada,cst_ipi_saida,cst_pis,cst_cofins,tipo,aliquotas_normal_id)"
                                                    + "VALUES (99999,001,'DESPESAS DIVERSAS','',' ',1,null,'UN','UN','00','B','949','00','0','0','0','0','00','00','07','07','Uso Consumo','1');\n");
                                            // Run at once on stDestino instead of being appended,
                                            // so the check above finds the product for every later
                                            // D or R document.
                                            stDestino.executeUpdate(queryProd.toString());
                                        }
                                        // One item line for the whole document: quantity 1, the
                                        // four unit and total values all equal to fTot_Nota, every
                                        // tax field 0, fNatOpera in both tabcfop and natopera, and
                                        // the same series as the header. It follows the header
                                        // insert in the batch because it refers to the control
                                        // number.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".fat_docto_i ( fat_docto_c_controle, emissao, dataentradasaida, cad_cadastro_id,  cad_filial_id,  tabcfop_id,  fat_produto_id,  fat_transacao_id,  qtde,  qtde2, qtde3,"
                                                + " valor_unitario,  valor_total, valor_unitario_liquido, valor_total_liquido,  desc_perc_unitario,  desc_valor_unitario,  icms_basecalculo,  icms_perc,  icms_valor,"
                                                + "  icms_isentos,  icms_outros,  icms_subst_basecalculo,  icms_subst_perc,  icms_subst_valor,  icms_ricms, icms_classorigem, icms_classtrib, natopera_id, "
                                                + "ipi_basecalculo,  ipi_percentual,  ipi_valor,  ipi_isentos,  ipi_outros,  serie_id, seriedocto_id, seriedocto_codigo, numero_docto )"
                                                + "VALUES ("
                                                + rsOrigemLctoC.getString("fControle") + ",'"
                                                + rsOrigemLctoC.getDate("fEmissao") + "','"
                                                + rsOrigemLctoC.getDate("fEmissao") + "',"
                                                + rsOrigemLctoC.getInt("fclifor") + ","
                                                + rsOrigemLctoC.getString("fFilial") + ",'"
                                                + rsOrigemLctoC.getString("fNatOpera") + "',"
                                                + 99999 + ","
                                                + (1000 + Integer.parseInt(rsOrigemLctoC.getString("fCodTipo"))) + ","
                                                + 1 + ","
                                                + 0 + ","
                                                + 0 + ","
                                                + "'" + rsOrigemLctoC.getFloat("fTot_Nota") + "','"
                                                + rsOrigemLctoC.getFloat("fTot_Nota") + "','"
                                                + rsOrigemLctoC.getFloat("fTot_Nota") + "','"
                                                + rsOrigemLctoC.getFloat("fTot_Nota") + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + rsOrigemLctoC.getString("fNatOpera") + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + 0 + "','"
                                                + serie + "',"
                                                + serieId + ",'"
                                                + serie + "','"
                                                + rsOrigemLctoC.getString("fnumero")
                                                + "');\n");
                                    }

                                // Units of measure: each document not yet imported scans all
                                // distinct fUnPad values in EsProd again. The work repeats for
                                // every document, but only units still missing are inserted.
                                getTaskOutput().append("Coletando Unidades de Medida, Aguarde ...\n");
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                                Statement stOrigemUn = connectionDBF.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_SENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY);
                                // Reads each distinct default unit code of EsProd, filtered on
                                // FUNPAD.
                                ResultSet rsOrigemUn = stOrigemUn.executeQuery(
                                        " SELECT DISTINCT fUnPad FROM  EsProd "
                                        + "WHERE FUNPAD <> NULL ");
                                int totalRegUn = 0;
                                // totalRegUn only counts; the bar is not changed by this step.
                                while (rsOrigemUn.next()) {
                                    totalRegUn++;
                                }
                                // Rewinds after counting so the loop sees every unit.
                                rsOrigemUn.beforeFirst();
                                while (rsOrigemUn.next()) {
                                    // Console trace of each unit as it is checked.
                                    System.out.println("Unidade:" + rsOrigemUn.getString("fUnPad"));

                                    // A new target statement per unit, closed at the end of the
                                    // iteration.
                                    Statement stDestinoUn = connectionPostGreSQL.getConnection().createStatement();
                                    // Units are kept in the fixed schema padrao, not in the
                                    // selected one. Apostrophes in the unit become spaces in both
                                    // the lookup and the insert, so the two match.
                                    ResultSet rsDestinoUn = stDestinoUn.executeQuery("SELECT id from padrao.fat_unmedida WHERE id = '" + rsOrigemUn.getString("fUnPad").replaceAll("'", " ") + "'");
                                    if (!rsDestinoUn.next()) {
                                        // A failing insert is printed and skipped, so one bad unit
                                        // does not stop the import.
                                        try {
                                            stDestinoUn.executeUpdate("INSERT INTO padrao.fat_unmedida (id,descricao) VALUES('" + rsOrigemUn.getString("fUnPad").replaceAll("'", " ") + "','" + rsOrigemUn.getString("fUnPad").replaceAll("'", " ") + "');");
                                            getTaskOutput().append(rsOrigemUn.getString("fUnPad") + " - Unid. Medidas\n");
                                            getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Closing the statement also closes its lookup result.
                                    stDestinoUn.close();
                                }

                                // Items step for the current document, after its header, condition
                                // and units.
                                getTaskOutput().append("Coletando dados (Lancamento - Itens)...\n");
                                getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                                // A new scrollable DBF statement for the item rows of this
                                // document.
                                Statement stOrigemLctoI = connectionDBF.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_SENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY);
                                // Reads the document's items from FANFI, with product tax fields
                                // from EsProd and the branch's tax regime from GeFil. A branch
                                // without a GeFil row gets regime 1 through coalesce.
                                ResultSet rsOrigemLctoI = stOrigemLctoI.executeQuery(
                                        " SELECT fControle,fProduto, fSequencia, fCliFor, fFilial, fEmissao, fSerie, fNumero, fQtde,fQtde2,fQtde3, fVU, fVT,fVUL,fVTL, "
                                        + "fNatOpera,fBcIcm,fPeIcm,fVaIcm,fisicm,fouIcm, fNatOpera, coalesce(GeFil.fRegiTrib, '1') AS fRegiTrib,"
                                        + "fDesconto, fPDesconto, fBcSub, fPeSub,fVaSub,fBcIpi, fPeIPI,fVaIPI,fIsIPI, fOuIPI, "
                                        + "Esprod.fTclt AS ClassTrib, EsProd.fTclo AS classOrigem, Esprod.ftClT AS icms_ricms, Esprod.fCSOSN AS fCSOSN "
                                        + " FROM  FANFI  LEFT JOIN EsProd ON FaNFI.fPRoduto = EsProd.fco "
                                        + " LEFT JOIN GeFil ON FaNFI.fFilial   = GeFil.fcodigo "
                                        + " WHERE fControle = '" + rsOrigemLctoC.getString("fCOntrole") + "'");

                                // Each item first resolves its tax code, then its product, and
                                // then appends its own insert.
                                rsOrigemLctoI.beforeFirst();
                                while (rsOrigemLctoI.next()) {

                                    // cst and icms_ricms are worked out for each item. They go
                                    // into the item's icms_classtrib and icms_ricms, and into the
                                    // product's classtributaria_id when the product is created
                                    // here.
                                    String cst = "1";
                                    String icms_ricms = "";
                                    // Regime 1 maps the product CSOSN to a letter: 101 C, 102 D,
                                    // 103 E, 201 F, 202 G, 203 H, 300 I, 400 J, 500 K, 900 L; the
                                    // code itself is kept in icms_ricms. Example: CSOSN 102 gives
                                    // cst D and icms_ricms "102".
                                    if (rsOrigemLctoI.getString("fRegiTrib").equals("1")) {
                                        cst = "C";
                                        if (rsOrigemLctoI.getString("fCSOSN") != null) {
                                            switch (rsOrigemLctoI.getString("fCSOSN")) {
                                                case "101":
                                                    cst = "C";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "102":
                                                    cst = "D";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "103":
                                                    cst = "E";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "201":
                                                    cst = "F";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "202":
                                                    cst = "G";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "203":
                                                    cst = "H";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "300":
                                                    cst = "I";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "400":
                                                    cst = "J";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "500":
                                                    cst = "K";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                case "900":
                                                    cst = "L";
                                                    icms_ricms = rsOrigemLctoI.getString("fCSOSN");
                                                    break;
                                                // An unlisted CSOSN gives C and leaves icms_ricms
                                                // empty. A null CSOSN skips the switch and keeps the
                                                // C set above.
                                                default:
                                                    cst = "C";
                                                    break;
                                            }
                                        }
                                    } else {
                                        // In any other regime cst is "1" and icms_ricms stays
                                        // empty.
                                        cst = "1";
                                        if (rsOrigemLctoI.getString("fCSOSN") != null) {
                                            // Both listed cases and the default keep cst at "1",
                                            // so for every class the result stays "1".
                                            switch (rsOrigemLctoI.getString("ClassTrib")) {
                                                case "000":
                                                    cst = "1";
                                                    break;
                                                case "001":
                                                    cst = "1";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }

                                    // Reported for every item, whether or not the product is new.
                                    getTaskOutput().append("Coletando dados (cadastro de Produto)...\n");
                                    getTaskOutput().setCaretPosition(
                                            getTaskOutput().getText().length());

                                    // A new DBF statement for the product lookup of this item.
                                    Statement stOrigemProd = connectionDBF.getConnection().createStatement(
                                            ResultSet.TYPE_SCROLL_SENSITIVE,
                                            ResultSet.CONCUR_READ_ONLY);
                                    // Product record by numeric code. VAL(fco) lets a stored code
                                    // with leading zeros or spaces match the item's fProduto.
                                    ResultSet rsOrigemProd = stOrigemProd.executeQuery(
                                            " SELECT fCo,FGR , coalesce(FTCTI, '00') AS ftcti, FTCLF, FTCLO, EsProd.FDE AS fde,fIncData,FMR,EsProd.fUn,fUnPad,FPL  FROM  EsProd WHERE VAL(Esprod.Fco) = " + rsOrigemLctoI.getString("fProduto"));
                                    // Reset for each item, so a product created for an earlier
                                    // item does not stop the placeholder check for this one.
                                    prodCadastro = false;

                                    rsOrigemProd.beforeFirst();
                                    // Usually one row. Each row found repeats the existence check,
                                    // so a product is created at most once.
                                    while (rsOrigemProd.next()) {
                                        Statement stDestinoProd = connectionPostGreSQL.getConnection().createStatement();
                                        // The existence check uses the item's product code.
                                        // Everything inside it runs only for products not yet in
                                        // fat_produto.
                                        ResultSet rsDestinoProd = stDestinoProd.executeQuery("SELECT id from fat_produto WHERE id = " + rsOrigemLctoI.getString("fProduto"));
                                        System.out.println(rsOrigemLctoI.getString("fProduto") + " / " + rsOrigemProd.getString("fCO"));
                                        if (!rsDestinoProd.next()) {

                                            //Referencia1
                                            Statement stOrigemRef = connectionDBF.getConnection().createStatement(
                                                    ResultSet.TYPE_SCROLL_SENSITIVE,
                                                    ResultSet.CONCUR_READ_ONLY);
                                            // Alternate references that are not barcodes, trimmed.
                                            ResultSet rsOrigemRef = stOrigemRef.executeQuery(
                                                    " SELECT fProduto,AllTrim(fAlternat) As fAlternat   FROM EsProdA  WHERE fProduto = " + rsOrigemLctoI.getString("fProduto") + " AND fBarCode <> 'S'");
                                            String referencia = "";
                                            rsOrigemRef.beforeFirst();
                                            // Every non-null alternate is added in the order read.
                                            while (rsOrigemRef.next()) {
                                                if (rsOrigemRef.getString("fAlternat") != null) {
                                                    // References are joined with |. A value without any
                                                    // of the listed letters, dot, slash or hyphen gets
                                                    // an R in front: "123" becomes "R123" while "AB-1"
                                                    // is kept, and the two together give "R123|AB-1".
                                                    referencia += (referencia.isEmpty() ? "" : "|") + (rsOrigemRef.getString("fAlternat").matches("(?s).*[abcdefghijklmnopqrswvxyzABCDEFGHIJKLMNOPQRSWVXYZ./-].*") ? rsOrigemRef.getString("fAlternat") : "R" + rsOrigemRef.getString("fAlternat"));
                                                }
                                            }

                                            //CODIGO DE BARRAS1
                                            Statement stOrigemProdA = connectionDBF.getConnection().createStatement(
                                                    ResultSet.TYPE_SCROLL_SENSITIVE,
                                                    ResultSet.CONCUR_READ_ONLY);
                                            // Barcode alternates flagged S whose numeric value is
                                            // greater than zero.
                                            ResultSet rsOrigemProdA = stOrigemProdA.executeQuery(
                                                    " SELECT fProduto, AllTrim(fAlternat) AS fAlternat, fbarCodE  FROM  EsProdA WHERE VAL(fProduto) = " + rsOrigemLctoI.getString("fProduto") + " AND FBARCODE = 'S' AND val(fAlternat)>0");
                                            String barCode = null;
                                            rsOrigemProdA.beforeFirst();
                                            // Every barcode row is checked in turn against the
                                            // target table.
                                            while (rsOrigemProdA.next()) {
                                                // Each row overwrites barCode, so the last row
                                                // decides. If that code is already on another
                                                // fat_produto row, barCode becomes null and the
                                                // product is stored without a barcode.
                                                barCode = rsOrigemProdA.getString("fAlternat");
                                                // codigo de barras ja usado por outro produto fica nulo
                                                Statement stDestinoProdA = connectionPostGreSQL.getConnection().createStatement();
                                                ResultSet rsDestinoProdA = stDestinoProd.executeQuery("SELECT id from fat_produto WHERE codigobarra1 = '" + sqlLiteral(barCode) + "'");
                                                if (rsDestinoProdA.next()) {
                                                    barCode = null;
                                                }
                                                // The per-barcode statement is closed in each turn.
                                                stDestinoProdA.close();
                                            }

                                            // Inserted at once, so the item insert later in the
                                            // batch finds it. The group is FGR without spaces.
                                            // Description and FMR (in complemento) are de-accented
                                            // and each apostrophe becomes pol., so 1/2' turns into
                                            // 1/2pol.; an empty FMR gives one space. referencia
                                            // gets a trailing |, or is a single space when empty.
                                            // The unit defaults to UN. when fUnPad is null. FTCTI
                                            // is parsed as a long, so "0084" is stored as 84, and
                                            // a non-numeric value throws.
                                            stDestinoProd.executeUpdate("INSERT INTO "
                                                    + KawSession.getSelectedEsquema() + ".fat_produto (id,fat_grupoprodutos_id,descricao,complemento,referencia,fat_marca_id,codigobarra1,unidadepadraovenda,cad_unidade1,classorigem_id,classtributaria_id,classfiscal_id,classtipi_codigonbm,aliquota_ipi_entrada,aliquota_ipi_saida,aliquota_cofins,aliquota_pis,cst_ipi_entrada,cst_ipi_saida,cst_pis,cst_cofins,tipo,aliquotas_normal_id)"
                                                    + "VALUES ("
                                                    + rsOrigemLctoI.getString("fProduto") + ","
                                                    + rsOrigemProd.getString("FGR").replaceAll(" ", "") + ",'"
                                                    + infokaw.removeAcentosNormalizer(rsOrigemProd.getString("FDE")).replace("'", "pol.").replaceAll("'", " ") + "','"
                                                    + (infokaw.removeAcentosNormalizer(rsOrigemProd.getString("FMR")).isEmpty() ? ' ' : infokaw.removeAcentosNormalizer(rsOrigemProd.getString("FMR")).replace("'", "pol.").replaceAll("'", " ")) + "','"
                                                    + sqlLiteral(referencia) + (referencia.isEmpty() ? " " : "|") + "',"
                                                    + 1 + ","
                                                    + (barCode == null ? null : "'" + sqlLiteral(barCode) + "'") + ",'"
                                                    + (rsOrigemProd.getString("fUnPad") == null ? "UN." : rsOrigemProd.getString("fUnPad").replaceAll("'", " ")) + "','"
                                                    + (rsOrigemProd.getString("fUnPad") == null ? "UN." : rsOrigemProd.getString("fUnPad").replaceAll("'", " ")) + "','"
                                                    + sqlLiteral(rsOrigemProd.getString("FTCLO")) + "','"
                                                    + cst + "','"
                                                    + sqlLiteral(rsOrigemProd.getString("FTCLF")) + "','"
                                                    + Long.parseLong(rsOrigemProd.getString("FTCTI")) + "','"
                                                    + 0 + "','"
                                                    + 0 + "','"
                                                    + 0 + "','"
                                                    + 0 + "','"
                                                    + "00" + "','"
                                                    + "00" + "','"
                                                    + "07" + "','"
                                                    + "07" + "','"
                                                    + "Mercadoria" + "','"
                                                    + "1" + "');\n");
                                            getTaskOutput().append(rsOrigemProd.getString("fCo") + "-" + rsOrigemProd.getString("fDe") + " - Produto Item\n");
                                            getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                            // Marks that the item's product came from EsProd, so
                                            // no placeholder is added for it.
                                            prodCadastro = true;


                                            // LISTA DE PRECO
                                            Statement stOrigemListaPre = connectionDBF.getConnection().createStatement(
                                                    ResultSet.TYPE_SCROLL_SENSITIVE,
                                                    ResultSet.CONCUR_READ_ONLY);
                                            // Reads every price list: the last three characters of
                                            // its code and its six table titles.
                                            ResultSet rsOrigemListaPre = stOrigemListaPre.executeQuery(
                                                    " SELECT right(fco,3) as fco, fT1, fT2, fT3, fT4, fT5, fT6  FROM  FaLista ");
                                            String listaPrecos = "";
                                            // The lists are walked in full for each new product.
                                            rsOrigemListaPre.beforeFirst();
                                            while (rsOrigemListaPre.next()) {

                                                // Overwritten for each list, so after the loop it
                                                // holds the code of the last list read, and the
                                                // price query below uses that code.
                                                listaPrecos = rsOrigemListaPre.getString("fco");
                                                String descricao = "";
                                                // Six tables per list. i becomes tabela_id and
                                                // chooses the title column, fT1 to fT6.
                                                for (int i = 1; i <= 6; i++) {

                                                    switch (i) {
                                                        case 1:
                                                            descricao = rsOrigemListaPre.getString("fT1");
                                                            break;
                                                        case 2:
                                                            descricao = rsOrigemListaPre.getString("fT2");
                                                            break;
                                                        case 3:
                                                            descricao = rsOrigemListaPre.getString("fT3");
                                                            break;
                                                        case 4:
                                                            descricao = rsOrigemListaPre.getString("fT4");
                                                            break;
                                                        case 5:
                                                            descricao = rsOrigemListaPre.getString("fT5");
                                                            break;
                                                        case 6:
                                                            descricao = rsOrigemListaPre.getString("fT6");
                                                            break;
                                                        default:
                                                            break;
                                                    }

                                                    Statement stDestinoListaPre = connectionPostGreSQL.getConnection().createStatement();
                                                    // Checks the pair of list and table in
                                                    // fat_listapre_tabela before appending its insert.
                                                    ResultSet rsDestinoListaPre = stDestinoProd.executeQuery("SELECT fat_listapre_id, tabela_id from fat_listapre_tabela "
                                                            + "WHERE fat_listapre_id = " + listaPrecos + " AND tabela_id =" + i);
                                                    if (!rsDestinoListaPre.next()) {
                                                        // A null title becomes TABELA i, for example TABELA
                                                        // 3. The insert goes into the batch ahead of the
                                                        // price rows that refer to it.
                                                        query.append("INSERT INTO "
                                                                + KawSession.getSelectedEsquema() + ".fat_listapre_tabela (fat_listapre_id,tabela_id,descricao) "
                                                                + "VALUES ("
                                                                + listaPrecos + "," + i + ",'"
                                                                + (descricao == null ? "TABELA " + i : sqlLiteral(descricao)) + "');\n");
                                                    }
                                                    stDestinoListaPre.close();

                                                }
                                            }

                                            Statement stOrigemPreco = connectionDBF.getConnection().createStatement(
                                                    ResultSet.TYPE_SCROLL_SENSITIVE,
                                                    ResultSet.CONCUR_READ_ONLY);
                                            // Price rows of this product on the last list read,
                                            // whose start date FD1 is not after today, newest
                                            // first.
                                            ResultSet rsOrigemPreco = stOrigemPreco.executeQuery(
                                                    " SELECT RIGHT(flp,3) as flp,FaPreco.fco,  FaPreco.fp1,  FaPreco.fp2,  FaPreco.fp3,  FaPreco.fp4,  FaPreco.fp5,  FaPreco.fp6,  Exporta  FROM  FaPreco  WHERE val(FaPreco.fco) = val(" + rsOrigemLctoI.getString("fProduto") + ") AND flp = '" + listaPrecos + "' AND DTOS(FD1) <= dtos(date()) ORDER BY  DTOS(FD1)  DESC\n");

                                            // Rewinds and reads a single row.
                                            rsOrigemPreco.beforeFirst();
                                            // Only the first row, the most recent one, is used.
                                            if (rsOrigemPreco.next()) {
                                                // Replaced in each turn of the loop by one of the
                                                // columns fp1 to fp6. A null price is written
                                                // unquoted as null, so the column gets SQL NULL.
                                                String preco = "0.0000";

                                                for (int i = 1; i <= 6; i++) {
                                                    switch (i) {
                                                        case 1:
                                                            preco = rsOrigemPreco.getString("fp1");
                                                            break;
                                                        case 2:
                                                            preco = rsOrigemPreco.getString("fp2");
                                                            break;
                                                        case 3:
                                                            preco = rsOrigemPreco.getString("fp3");
                                                            break;
                                                        case 4:
                                                            preco = rsOrigemPreco.getString("fp4");
                                                            break;
                                                        case 5:
                                                            preco = rsOrigemPreco.getString("fp5");
                                                            break;
                                                        case 6:
                                                            preco = rsOrigemPreco.getString("fp6");
                                                            break;
                                                        default:
                                                            break;
                                                    }

                                                    Statement stDestinoProdPreco = connectionPostGreSQL.getConnection().createStatement();
                                                    // Skips a table that already has a price for this
                                                    // product and list.
                                                    ResultSet rsDestinoProdPreco = stDestinoProd.executeQuery("SELECT fat_produto_id FROM fat_produto_preco WHERE  fat_produto_id = " + rsOrigemPreco.getString("fco") + " AND fat_listapre_tabela_fat_listapre_id  = " + rsOrigemPreco.getString("flp") + " AND fat_listapre_tabela_tabela_id = " + i);
                                                    if (!rsDestinoProdPreco.next()) {
                                                        // Appends the price to the batch with the product
                                                        // code from FaPreco, table i, the raw price text and
                                                        // the list code.
                                                        query.append("INSERT INTO "
                                                                + KawSession.getSelectedEsquema() + ".fat_produto_preco (fat_produto_id,fat_listapre_tabela_tabela_id,preco,fat_listapre_tabela_fat_listapre_id)"
                                                                + "VALUES ("
                                                                + rsOrigemPreco.getString("fco") + ", " + i + "," + preco + "," + listaPrecos + ");\n");
                                                    }
                                                    // Closed in each turn of the six-table loop.
                                                    stDestinoProdPreco.close();
                                                    // Writes a line for each of the six tables, whether
                                                    // its price was added or already present.
                                                    getTaskOutput().append("Coletando dados (precos " + listaPrecos + ")\n");
                                                    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                                }
                                            }
                                        }
                                        // Closing also closes any result still held on this
                                        // statement.
                                        stDestinoProd.close();
                                    }

                                    // Checked again after the product step. This lookup sees only
                                    // rows already written, so it does not see statements still
                                    // waiting in query.
                                    ResultSet rsDestinoProd = stDestino.executeQuery("SELECT id from fat_produto WHERE id = " + rsOrigemLctoI.getInt("fProduto"));
                                    rsDestinoProd.beforeFirst();
                                    if (!rsDestinoProd.next()) {
                                        // The placeholder is added only when no product was
                                        // created from EsProd for this item.
                                        if (!prodCadastro) {
                                            // Placeholder product named PRODUTO INCOSISTENTE (SEM
                                            // CADASTRO): group 001, unit UN and the same fixed tax
                                            // fields as product 99999. It is appended to the batch
                                            // before the item insert that refers to it.
                                            query.append("INSERT INTO "
                                                    + KawSession.getSelectedEsquema() + ".fat_produto (id,fat_grupoprodutos_id,descricao,complemento,referencia,fat_marca_id,codigobarra1,unidadepadraovenda,cad_unidade1,classorigem_id,classtributaria_id,classfiscal_id,classtipi_codigonbm,aliquota_ipi_entrada,aliquota_ipi_saida,aliquota_cofins,aliquota_pis,cst_ipi_entrada,cst_ipi_saida,cst_pis,cst_cofins,tipo,aliquotas_normal_id)"
                                                    + "VALUES ("
                                                    + rsOrigemLctoI.getInt("fProduto") + "," +
                                                    "001,"
                                                    + "'PRODUTO INCOSISTENTE (SEM CADASTRO)','"
                                                    + "','"
                                                    + " " + // referencia
                                                    "',"
                                                    + 1 + ","
                                                    + null + ",'"
                                                    + "UN" + "','"
                                                    + "UN" + "','"
                                                    + "00" + "','"
                                                    + "B" + "','"
                                                    + "949" + "','"
                                                    + "00" + "','"
                                                    + 0 + "','"
                                                    + 0 + "','"
                                                    + 0 + "','"
                                                    + 0 + "','"
                                                    + "00" + "','"
                                                    + "00" + "','"
                                                    + "07" + "','"
                                                    + "07" + "','"
                                                    + "Uso Consumo" + "','"
                                                    + "1" + "');\n");
                                        }
                                    }

                                    // Item insert. The net unit value is fVU × (1 − fPDesconto /
                                    // 100), and the net total is that value times fQtde: fVU 10,
                                    // discount 5 and quantity 3 give 9.5 and 28.5. Emission date,
                                    // customer, branch, number and series come from the document
                                    // row. The transaction is 1000 + fCodTipo, icms_classorigem is
                                    // a literal 0, and fNatOpera fills both tabcfop and natopera.
                                    query.append("INSERT INTO "
                                            + KawSession.getSelectedEsquema() + ".fat_docto_i ( fat_docto_c_controle, emissao, dataentradasaida, cad_cadastro_id,  cad_filial_id,  tabcfop_id,  fat_produto_id,  fat_transacao_id,  qtde, "
                                            + " valor_unitario,  valor_total, valor_unitario_liquido, valor_total_liquido,  desc_perc_unitario,  desc_valor_unitario,  icms_basecalculo,  icms_perc,  icms_valor,"
                                            + "  icms_isentos,  icms_outros,  icms_subst_basecalculo,  icms_subst_perc,  icms_subst_valor,  icms_ricms, icms_classorigem, icms_classtrib, natopera_id, "
                                            + "ipi_basecalculo,  ipi_percentual,  ipi_valor,  ipi_isentos,  ipi_outros,  serie_id, seriedocto_id, seriedocto_codigo, numero_docto )"
                                            + "VALUES ("
                                            + rsOrigemLctoI.getString("fControle") + ",'"
                                            + rsOrigemLctoC.getDate("fEmissao") + "','"
                                            + rsOrigemLctoC.getDate("fEmissao") + "',"
                                            + rsOrigemLctoC.getInt("fclifor") + ","
                                            + rsOrigemLctoC.getString("fFilial") + ",'"
                                            + rsOrigemLctoI.getString("fNatOpera") + "',"
                                            + rsOrigemLctoI.getInt("fProduto") + ","
                                            + (1000 + Integer.parseInt(rsOrigemLctoC.getString("fCodTipo"))) + ","
                                            + rsOrigemLctoI.getFloat("fQtde") + ","
                                            + rsOrigemLctoI.getFloat("fVU") + ","
                                            + rsOrigemLctoI.getFloat("fVT") + ","
                                            + (rsOrigemLctoI.getFloat("fVU") * (1 - rsOrigemLctoI.getFloat("fPDesconto") / 100)) + ","
                                            + ((rsOrigemLctoI.getFloat("fVU") * (1 - rsOrigemLctoI.getFloat("fPDesconto") / 100)) * rsOrigemLctoI.getFloat("fQtde")) + ","
                                            + rsOrigemLctoI.getFloat("fPDesconto") + ","
                                            + rsOrigemLctoI.getFloat("fDesconto") + ","
                                            + rsOrigemLctoI.getFloat("fBcIcm") + ","
                                            + rsOrigemLctoI.getFloat("fPeIcm") + ","
                                            + rsOrigemLctoI.getFloat("fVaIcm") + ","
                                            + rsOrigemLctoI.getFloat("fIsIcm") + ","
                                            + rsOrigemLctoI.getFloat("fOuIcm") + ","
                                            + rsOrigemLctoI.getFloat("fBcSub") + ","
                                            + rsOrigemLctoI.getFloat("fPeSub") + ","
                                            + rsOrigemLctoI.getFloat("fVaSub") + ",'"
                                            + icms_ricms + "','"
                                            + 0 + "','"
                                            + cst + "','"
                                            + rsOrigemLctoI.getString("fNatOpera") + "',"
                                            + rsOrigemLctoI.getFloat("fBcIPI") + ","
                                            + rsOrigemLctoI.getFloat("fPeIPI") + ","
                                            + rsOrigemLctoI.getFloat("fVaIPI") + ","
                                            + rsOrigemLctoI.getFloat("fIsIPI") + ","
                                            + rsOrigemLctoI.getFloat("fOuIPI") + ",'"
                                            + serie + "',"
                                            + serieId + ",'"
                                            + serie + "',"
                                            + rsOrigemLctoC.getString("fnumero")
                                            + ");\n");

                                    // One output line per item, made of the control number and the
                                    // product code.
                                    getTaskOutput().append(rsOrigemLctoI.getString("fcontrole") + "-" + rsOrigemLctoI.getString("fproduto") + " - Lancamento - Itens\n");
                                    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                                }

                                // Extra data step, the last collection step for this document.
                                getTaskOutput().append("Coletando Outros Dados, Aguarde ...\n");
                                getTaskOutput().setCaretPosition(
                                        getTaskOutput().getText().length());
                                Statement stOrigemDoctoO = connectionDBF.getConnection().createStatement(
                                        ResultSet.TYPE_SCROLL_SENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY);
                                // Extra data from FANFO. frete and descarga get the long
                                // destinatario text when their flag is E and the short text
                                // otherwise. obs joins the nine note fields fO1 to fO9.
                                ResultSet rsOrigemDoctoO = stOrigemDoctoO.executeQuery(
                                        "SELECT fcontrole,FQU,allTrim(FES) AS FES, alltrim(FMa) AS FMa, alltrim(FNR) as fnr, FPB, FPL, FTr,"
                                        + " FTr_No , FTr_En,     FTr_Ci ,FTr_Uf  ,  FTr_Cg  ,FTr_Ie  , FTr_Pl ,FTr_De, FTr_Uv,     "
                                        + " FTr_Mo , FTr_MoNo,     IF(ffc ='E' , 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO','1- Por conta do destinatario')  AS FRETE,     "
                                        + "IF(fdescarga ='E' , 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO','1- Por conta do destinatario')  AS descarga,     "
                                        + "fO1+fO2+fO3+fO4+fO5+fO6+fO7+fO8+fO9 AS obs FROM FANFO WHERE VAL(FCONTROLE) > 0 AND fControle = '" + rsOrigemLctoC.getString("fControle") + "'");

                                // Rewinds before reading the rows of this control number.
                                rsOrigemDoctoO.beforeFirst();
                                while (rsOrigemDoctoO.next()) {
                                    // Inserted only when fat_docto_o has no row for this control
                                    // number yet.
                                    rsDestino = stDestino.executeQuery("SELECT fat_docto_c_controle from fat_docto_o WHERE fat_docto_c_controle = " + rsOrigemDoctoO.getString("FControle"));
                                    System.out.println("SELECT fat_docto_c_controle from fat_docto_o WHERE fat_docto_c_controle = " + rsOrigemDoctoO.getString("FControle"));
                                    if (!rsDestino.next()) {
                                        // fNR goes to numero_docto. FTr_No, FTr_En, FTr_Ci,
                                        // FTr_Uf, FTr_Cg, FTr_Ie, FTr_Pl, FTr_De and FTr_Uv go, in
                                        // that order, to the transp_ columns, each cleaned and
                                        // NULL when null. Quantity and weights go in as floats.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".fat_docto_o ( fat_docto_c_controle, numero_docto, volumes, especie, marca,  pesobruto, pesoliquido, transp_nome, transp_endereco, transp_cidade, transp_uf, transp_cnpj_cpf,  transp_ie_rg,  transp_placaveiculo,  transp_descricaoveiculo,  transp_ufveiculo, frete,  descarga, observacao)"
                                                + " VALUES ( "
                                                + rsOrigemDoctoO.getString("fcontrole") + ",'"
                                                + sqlLiteral(rsOrigemDoctoO.getString("fNR")) + "',"
                                                + rsOrigemDoctoO.getFloat("FQU") + ",'"
                                                + sqlLiteral(rsOrigemDoctoO.getString("FES")) + "','"
                                                + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("Fma"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "',"
                                                + rsOrigemDoctoO.getFloat("FPB") + ","
                                                + rsOrigemDoctoO.getFloat("FPL") + ","
                                                + (rsOrigemDoctoO.getString("FTr_No") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_No"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_En") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_En"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_Ci") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_Ci"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_Uf") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_Uf"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_Cg") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_Cg"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_Ie") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_Ie"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_Pl") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_Pl"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_De") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_De"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ","
                                                + (rsOrigemDoctoO.getString("FTr_Uv") == null ? null : "'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("FTr_Uv"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'") + ",'"
                                                + rsOrigemDoctoO.getString("frete") + "','"
                                                + rsOrigemDoctoO.getString("descarga") + "','"
                                                + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemDoctoO.getString("obs"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "');\n");

                                        // Logged only when the row was added.
                                        getTaskOutput().append("Atualizando " + rsOrigemDoctoO.getString("fControle") + " - Outros Dados\n");
                                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                    }
                                }
                                

                                // inserir query caso exista anexo
                            if ((queryAnexarXml != null & !queryAnexarXml.isEmpty()))
                            	query.append(queryAnexarXml);
                            	
                            } // IF INSERT LCTO_C

                            // Runs for every document row, already imported or not, so the bar
                            // reaches its maximum at the end of the loop.
                            progress++;
                            getProgressBar().setValue(progress);
                            
                            // Label: emission date as dd/MM/yyyy, control number, document number
                            // and position, for example ( 12/340 ). It is shown on the bar and
                            // echoed to the task output.
                            getProgressBar().setString(formatdata.format(rsOrigemLctoC.getDate("femissao")) +" - "+ rsOrigemLctoC.getString("fControle")+"-"+rsOrigemLctoC.getString("fNumero")+" - ( " + progress + "/" + totalRegLctoC + " ) - Lancamentos");
    						getTaskOutput().append(formatdata.format(rsOrigemLctoC.getDate("femissao")) +" - "+ rsOrigemLctoC.getString("fControle")+"-"+rsOrigemLctoC.getString("fNumero")+" - ( " + progress + "/" + totalRegLctoC + " ) - Lancamentos\n");
    						getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                            
                            // grava o lancamento no PostgreSQL
                            System.out.println(query.toString());
                            // Sends in one executeUpdate everything collected for this document:
                            // customer, condition, header, items, placeholder products, price
                            // rows, extra data and the anexo row. reg is the count the driver
                            // returns for this multi-statement text.
                            int reg = stDestino.executeUpdate(query.toString());
                            // The success line is written before reg is checked.
                            getTaskOutput().append("Lancamento Controle:" + rsOrigemLctoC.getString("fControle") + " Numero:" + rsOrigemLctoC.getString("fNumero") + "  Importado com SUCESSO (" + reg + ")\n");
                            getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                            // Cleared before the instalment statements are built.
                            query.delete(0, query.length());

                            // Instalments are handled only when the batch reported a positive
                            // count.
                            if (reg > 0) {
                                if (rsOrigemLctoC.getString("fst").equals("C")) {
                                    // For fST C, the document's financ_rp rows are deleted by
                                    // fatura equal to the control number.
                                    query.append("DELETE FROM financ_rp  WHERE fatura = " + rsOrigemLctoC.getString("FControle") + ";\n");
                                }
                                else {
                                    // Label for the instalment update of a document that is not
                                    // cancelled.
                                    getTaskOutput().append("Atualizando Parcelas, Aguarde ...\n");
                                    getTaskOutput().setCaretPosition(
                                            getTaskOutput().getText().length());

                                    // A new DBF statement for the instalment lookup of this
                                    // document.
                                    stOrigem = connectionDBF.getConnection().createStatement(
                                            ResultSet.TYPE_SCROLL_SENSITIVE,
                                            ResultSet.CONCUR_READ_ONLY);
                                    // Instalments come from RpReceb for S documents and from
                                    // RpPagar for all others, selected by control number. fPa is
                                    // the last two characters of ffa.
                                    rsOrigem = stOrigem.executeQuery(
                                            "SELECT fControle, right(ffa,2) as fPa, fVe, fPr, fVa, fVd   FROM " + (rsOrigemLctoC.getString("Ftipo").equals("S") ? "RpReceb" : "RpPagar") + " WHERE fControle = '" + rsOrigemLctoC.getString("fControle") + "'");
                                    rsOrigem.beforeFirst();
                                    while (rsOrigem.next()) {
                                        // Updates happen only when financ_rp already has a row for
                                        // this fatura; rows are not created here. The check looks
                                        // at fatura only, and the UPDATE narrows to the parcela.
                                        rsDestino = stDestino.executeQuery("SELECT fatura from financ_rp WHERE fatura = " + rsOrigemLctoC.getString("FControle"));
                                        if (rsDestino.next()) {
                                            // Sets due date, extension date, total and balance on
                                            // the row with this fatura and parcela.
                                            query.append("UPDATE " + KawSession.getSelectedEsquema()
                                                    + ".financ_rp    SET vcto        = '" + rsOrigem.getDate("fVe") + "', "
                                                    + "      prorrogacao = '" + rsOrigem.getDate("fPr") + "', "
                                                    + "      valor_total = " + rsOrigem.getFloat("fVa") + ", "
                                                    + "      valor_saldo = " + rsOrigem.getFloat("fVd") + ""
                                                    + " WHERE fatura = " + rsOrigem.getString("FControle") + ""
                                                    + "\tAND parcela = " + rsOrigem.getString("fPa") + ";\n");
                                            // The label says receivable for S documents and
                                            // payable for the rest, matching the table read above.
                                            getTaskOutput().append("Atualizando " + rsOrigemLctoC.getString("fControle") + " - " + (rsOrigemLctoC.getString("Ftipo").equals("S") ? "Constas a Receber\n" : "Contas a Pagar\n"));
                                            getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                                        }
                                    }
                                }                                                            
                                System.out.println(query.toString());
                                // Runs the delete or the updates collected for this document.
                                stDestino.executeUpdate(query.toString());
                            }
                        }

                        // contas correntes
                        Statement stOrigemBcConta = connectionDBF.getConnection().createStatement(
                                ResultSet.TYPE_SCROLL_SENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        
                        // Bank accounts are imported after all documents.
                        getProgressBar().setString("Coletando Contas Corrente, Aguarde ...");
                        getTaskOutput().append("Coletando Contas Corrente, Aguarde ...\n");
                        getTaskOutput().setCaretPosition(
                                getTaskOutput().getText().length());

                        // Bank accounts from BCCONTA with a positive code; a branch whose VAL is 0
                        // becomes 001.
                        ResultSet rsOrigemBcConta = stOrigemBcConta.executeQuery(
                                "SELECT fco, fno,ftipo, if(val(ffilial) = 0 , '001', ffilial) As fFilial, fBa, fAg, fCt  FROM  BCCONTA  WHERE VAL(fCo) > 0");
                        rsOrigemBcConta.beforeFirst();
                        // Each account is checked and appended; nothing is run until the loop
                        // ends.
                        while (rsOrigemBcConta.next()) {
                            // The account code is the target id.
                            rsDestino = stDestino.executeQuery("SELECT id from financ_cc WHERE id = " + rsOrigemBcConta.getString("fco"));
                            System.out.println("SELECT id from financ_cc WHERE id = " + rsOrigemBcConta.getString("fco"));
                            if (!rsDestino.next()) {
                                // Account row with bank fBa, agency fAg (quoted), account type
                                // fixed to 4, account number fCt and the cleaned description fNo.
                                query.append("INSERT INTO "
                                        + KawSession.getSelectedEsquema() + ".financ_cc (id, cad_filial_id, financ_banco_id, financ_agencia_id, financ_tipocc_id, numeroconta, descricao) "
                                        + "VALUES ( "
                                        + rsOrigemBcConta.getString("fco") + ","
                                        + rsOrigemBcConta.getString("ffilial") + ","
                                        + rsOrigemBcConta.getString("fba") + ",'"
                                        + rsOrigemBcConta.getString("fag") + "',  4,'"
                                        + rsOrigemBcConta.getString("fct") + "','"
                                        + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigemBcConta.getString("fno"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "');\n");
                            }
                        }
                        // The accounts, and any leftover customer group inserts, are sent only
                        // when something was appended.
                        if (query.length() > 0) {
                            stDestino.executeUpdate(query.toString());
                            // Cleared so the settlement statements start from an empty builder.
                            query.delete(0, query.length());
                        }

                        // baixas de contas a receber
                        Statement stOrigemRPBaixa = connectionDBF.getConnection().createStatement(
                                ResultSet.TYPE_SCROLL_SENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        
                        getProgressBar().setString("Indexando Lancamento de Baixa (Contas a Receber");
                        // Index on DtoS(fDp) for the receivable settlements table. It is built
                        // again here after the constructor's cleanup.
                        stOrigemRPBaixa.executeUpdate("create index if not exists fdp of RPRBaix1.cdx on RpRbaix (DtoS(fDp))");
                        
                        // Receivable settlements come next, filtered on payment date.
                        getProgressBar().setString("Coletando Baixas Contas a Receber, Aguarde ...");
                        getTaskOutput().append("Coletando Baixas Contas a Receber, Aguarde ...\n");
                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                        // Console copy of the settlement query, kept for diagnosis. The executed
                        // text also selects fFilial.
                        System.out.println(" SELECT RpRbaix.FFA AS fatura, left(RpRbaix.FFA,5) As fCliFor, substr(RpRbaix.FFA,6,10) AS fFatura,"
                                + "right(RpRbaix.FFA,2) AS fParcela, FLA, FDP, FVP,FJU, FDA, FDM,FDE, FLIQUIDO, FCC, "
                                + "FSE, FCODMOV, FTIPORP, trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                                + " FROM  RPRBAIX "
                                + " LEFT JOIN RPRECEB ON RPRBAIX.FFA = RPRECEB.FCO+RPRECEB.FFA"
                                + " WHERE VAL(FFA) > 0 AND fdp >= '" + infokaw.DatetoString((Date) dataImpIni.getValue(), "yyyy-MM-dd") + "'");

                        // Receivable settlements dated on or after the start date, joined to
                        // RPRECEB on code plus fatura. FFA is split: first 5 characters customer,
                        // 10 characters from position 6 fatura, last 2 parcela. id_lcto_baixa
                        // joins VAL(fcc) and VAL(fse) as text, so fcc 01 and fse 0045 give 145.
                        ResultSet rsOrigemRPBaixa = stOrigemRPBaixa.executeQuery(
                                " SELECT RpRbaix.FFA AS fatura, left(RpRbaix.FFA,5) As fCliFor, fFilial, substr(RpRbaix.FFA,6,10) AS fFatura,"
                                + "right(RpRbaix.FFA,2) AS fParcela, FLA, FDP, FVP,FJU, FDA, FDM,FDE, FLIQUIDO, FCC, "
                                + "FSE, FCODMOV, FTIPORP,  trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                                + " FROM  RPRBAIX  LEFT JOIN RPRECEB ON RPRBAIX.FFA = RPRECEB.FCO+RPRECEB.FFA"
                                + " WHERE VAL(FFA) > 0 AND fdp >= '"
                                + infokaw.DatetoString((Date) dataImpIni.getValue(), "yyyy-MM-dd") + "'");

                        // The bar is made determinate with maximum totalRegRPBaixa, which is 0,
                        // and value 0. This loop does not move it.
                        int totalRegRPBaixa = 0;
                        progress = 0;

                        getProgressBar().setMaximum(totalRegRPBaixa);
                        getProgressBar().setIndeterminate(false);
                        getProgressBar().setValue(0);

                        // Draws a sequence value in advance. Each imported settlement draws its
                        // own value below before using it.
                        int lctoBaixa = infokaw.nextVal("financ_rp_lctobaixa_lcto_seq");
                        rsOrigemRPBaixa.beforeFirst();
                        // Settlements are processed in the order read.
                        while (rsOrigemRPBaixa.next()) {
                            // The title has to exist in financ_rp with the same fatura, customer
                            // and parcela. The three pieces are put unquoted into the SQL.
                            rsDestino = stDestino.executeQuery("SELECT cad_cadastro_id,fatura, parcela from financ_rp WHERE fatura = " + rsOrigemRPBaixa.getString("fFatura")
                                    + " AND cad_cadastro_id = " + rsOrigemRPBaixa.getString("fCliFor")
                                    + " AND parcela = " + rsOrigemRPBaixa.getString("fParcela"));

                            System.out.println("SELECT cad_cadastro_id,fatura, parcela from financ_rp WHERE fatura = " + rsOrigemRPBaixa.getString("fFatura")
                                    + " AND cad_cadastro_id = " + rsOrigemRPBaixa.getString("fCliFor")
                                    + " AND parcela = " + rsOrigemRPBaixa.getString("fParcela"));

                            if (rsDestino.next()) {
                                // Console note that a matching title was found.
                                System.out.println("Existe Titulo para baixar...");
                                // Skips a settlement whose id_lcto_baixa is already recorded in
                                // financ_rp_lctobaixa, so a second run passes over settlements
                                // imported before.
                                rsDestino = stDestino.executeQuery("SELECT financ_cc_movto_controle from financ_rp_lctobaixa WHERE financ_cc_movto_controle = " + rsOrigemRPBaixa.getString("id_lcto_baixa"));
                                if (!rsDestino.next()) {

                                    getTaskOutput().append("Atualizando Lcto de baixa " + rsOrigemRPBaixa.getString("id_lcto_baixa") + " - \n");
                                    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                                    // procura o titulo que originou a baixa
                                    System.out.println(rsOrigemRPBaixa.getString("fclifor") + " AND fatura=" + rsOrigemRPBaixa.getString("fFatura") + " AND parcela=" + rsOrigemRPBaixa.getString("fParcela"));
                                    // Full title row, needed for its id, docto and fatura in the
                                    // texts below. It runs on stDestino and replaces the previous
                                    // result.
                                    ResultSet rsDestinoFinancRp = stDestino.executeQuery("SELECT * FROM financ_rp WHERE cad_cadastro_id = " + rsOrigemRPBaixa.getString("fclifor")
                                            + " AND fatura=" + rsOrigemRPBaixa.getString("fFatura")
                                            + " AND parcela=" + rsOrigemRPBaixa.getString("fParcela"));
                                    // Nothing is written when the title cannot be read again.
                                    if (rsDestinoFinancRp.next()) {
                                        // Fresh lcto number for this settlement; all three inserts
                                        // below use it.
                                        lctoBaixa = infokaw.nextVal("financ_rp_lctobaixa_lcto_seq");
                                        // Removes any financ_cc_movto row with this controle
                                        // before the row is inserted again.
                                        query.append("DELETE FROM financ_cc_movto WHERE controle =" + rsOrigemRPBaixa.getString("id_lcto_baixa") + ";\n");
                                        // Also removes any financ_rp_lctobaixa row with the lcto
                                        // just drawn, before the insert that uses it.
                                        query.append("DELETE FROM financ_rp_lctobaixa WHERE lcto =" + lctoBaixa + ";\n");

                                        // Bank movement for the receipt: controle id_lcto_baixa,
                                        // account fcc, branch fFilial, transaction 200, the
                                        // customer, all four dates set to fdp, conciliated,
                                        // natureza Credito, value fLiquido, linked to lctoBaixa,
                                        // and a history naming the title's docto and fatura.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema()
                                                + ".financ_cc_movto ( controle, financ_cc_id, cad_filial_id, fat_transacao_id,"
                                                + " cad_cadastro_id,  data_emissao, data_vencimento, data_referencia,"
                                                + " data_conciliacao, conciliado, contas_receber_pagar, natureza, "
                                                + "valor,financ_rp_lctobaixa_lcto, historico) "
                                                + "VALUES ( " + rsOrigemRPBaixa.getString("id_lcto_baixa") + ",'"
                                                + rsOrigemRPBaixa.getString("fcc") + "',"
                                                + rsOrigemRPBaixa.getString("ffilial") + ",  "
                                                + " 200,"
                                                + rsOrigemRPBaixa.getString("fclifor") + ",'"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + "TRUE','TRUE','Credito',"
                                                + rsOrigemRPBaixa.getBigDecimal("fliquido") + ","
                                                + lctoBaixa + ",'"
                                                + "LCTO IMPORTADO DO SISTEMA INFOKAW "
                                                + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura")
                                                + "');\n");

                                        // Settlement header: gross fLiquido, change 0, interest
                                        // fJu, discount fDe, expenses fDa, return 0, net fVp,
                                        // tiporp 1 - Dinheiro.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".financ_rp_lctobaixa (lcto,financ_cc_movto_controle,financ_cc_id,"
                                                + "fat_transacao_id,valorbruto,valortroco, valorjuros,valordesconto,valordespesa,"
                                                + "valordevolucao,valorliquido,tiporp,obs) "
                                                + "VALUES ( "
                                                + lctoBaixa + ","
                                                + rsOrigemRPBaixa.getString("id_lcto_baixa") + ",'"
                                                + rsOrigemRPBaixa.getString("fcc") + "',  "
                                                + " 200,"
                                                + rsOrigemRPBaixa.getBigDecimal("fLiquido") + ",  "
                                                + " 0,"
                                                + rsOrigemRPBaixa.getFloat("fju") + ","
                                                + rsOrigemRPBaixa.getFloat("fde") + ","
                                                + rsOrigemRPBaixa.getFloat("fda") + ",  "
                                                + " 0," //VALOR DEVOLUCAO
                                                + rsOrigemRPBaixa.getBigDecimal("fvp") + ","
                                                + "'1 - Dinheiro','"
                                                + "LCTO IMPORTADO DO SISTEMA INFOKAW "
                                                + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura")
                                                + "');\n");

                                        // Links the title, by its financ_rp id, to the settlement:
                                        // payment date fdp, amount received fLiquido, interest,
                                        // discount, expenses, return 0, net fVp, docto, and fatura
                                        // as fat_docto_c_controle.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".financ_rp_baixas ( financ_rp_id, financ_rp_lctobaixa_lcto,"
                                                + " fat_transacao_id, datapgto, valor_recebido,  valor_juros, valor_descontos,"
                                                + " valor_despesasac, valor_devolucaom, valor_liquido, docto, fat_docto_c_controle, historico)"
                                                + " VALUES ( "
                                                + rsDestinoFinancRp.getInt("id") + ","
                                                + lctoBaixa + ",  "
                                                + " 200,"
                                                + "'" + rsOrigemRPBaixa.getDate("fdp") + "',"
                                                + rsOrigemRPBaixa.getBigDecimal("fliquido") + ","
                                                + rsOrigemRPBaixa.getFloat("fju") + ","
                                                + rsOrigemRPBaixa.getFloat("fde") + ","
                                                + rsOrigemRPBaixa.getFloat("fda") + ",  "
                                                + " 0," //VALOR DEVOLUCAO
                                                + rsOrigemRPBaixa.getBigDecimal("fvp") + ","
                                                + "'" + rsDestinoFinancRp.getString("docto") + "',"
                                                + rsDestinoFinancRp.getLong("fatura") + ","
                                                + "'LCTO IMPORTADO DO SISTEMA INFOKAW "
                                                + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura") + "');\n");
                                        
                                        // Written to the log file before the statements run, so
                                        // the line appears even when the update below fails.
                                        gravaLog("Baixado Docto: " + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura") + "');\n");
                                        // Each settlement runs in its own executeUpdate. On
                                        // failure the error goes to the stack trace and the log
                                        // file, the builder is cleared and the loop continues with
                                        // the next settlement.
                                        try {
                                            System.out.println(query.toString());
                                            stDestino.executeUpdate(query.toString());
                                            // Cleared after success as well, so each settlement's
                                            // batch holds only its own statements.
                                            query.delete(0, query.length());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            gravaLog(e, e.getMessage());
                                            query.delete(0, query.length());
                                        }
                                    }
                                }
                            }

                        }

                        // baixas de contas a pagar
                        getProgressBar().setString("Indexando Lancamento de Baixa (Contas a Pagar");
                        // Same index step for payable settlements, reusing stOrigemRPBaixa; its
                        // receivable result has been fully read by this point.
                        stOrigemRPBaixa.executeUpdate("create index if not exists fdp of RPPBaix1.cdx on RpPbaix (DtoS(fDp))");
                        
                        // Payable settlements follow, with the same structure as receivables.
                        getProgressBar().setString("Coletando Baixas Contas a Pagar, Aguarde ...");
                        getTaskOutput().append("Coletando Baixas Contas a Pagar, Aguarde ...\n");
                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                        // Console copy of the payable query; the executed text also selects
                        // fFilial.
                        System.out.println(" SELECT RpPbaix.FFA AS fatura, left(RpPbaix.FFA,5) As fCliFor, substr(RpPBaix.FFA,6,10) AS fFatura,"
                                + "right(RpPBaix.FFA,2) AS fParcela, FLA, FDP, FVP,FJU, FDA, FDM,FDE, FLIQUIDO, FCC, "
                                + "FSE, FCODMOV, FTIPORP, trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                                + " FROM  RPPBAIX "
                                + " LEFT JOIN RPPAGAR ON RPPBAIX.FFA = RPPAGAR.FCO+RPPAGAR.FFA"
                                + " WHERE VAL(FFA) > 0 AND fdp >= '" + infokaw.DatetoString((Date) dataImpIni.getValue(), "yyyy-MM-dd") + "'");

                        // Same query shape for RPPBAIX joined to RPPAGAR, with the same FFA split
                        // and id_lcto_baixa as for receivables.
                        rsOrigemRPBaixa = stOrigemRPBaixa.executeQuery(
                                " SELECT RpPBaix.FFA AS fatura, left(RpPBaix.FFA,5) As fCliFor, fFilial, substr(RpPBaix.FFA,6,10) AS fFatura,"
                                + "right(RpPbaix.FFA,2) AS fParcela, FLA, FDP, FVP,FJU, FDA, FDM,FDE, FLIQUIDO, FCC, "
                                + "FSE, FCODMOV, FTIPORP,  trim(str(val(fcc)))+trim(str(val(fse))) AS id_lcto_baixa "
                                + " FROM  RPPBAIX  LEFT JOIN RPPAGAR ON RPPBAIX.FFA = RPPAGAR.FCO+RPPAGAR.FFA"
                                + " WHERE VAL(FFA) > 0 AND fdp >= '"
                                + infokaw.DatetoString((Date) dataImpIni.getValue(), "yyyy-MM-dd") + "'");

                        // The count and progress are reset, and the bar again gets maximum 0.
                        totalRegRPBaixa = 0;
                        progress = 0;

                        getProgressBar().setMaximum(totalRegRPBaixa);
                        getProgressBar().setIndeterminate(false);
                        getProgressBar().setValue(0);

                        // Math.max keeps the larger of the last value used and a new draw. Each
                        // settlement below still draws its own value.
                        lctoBaixa = Math.max(lctoBaixa, infokaw.nextVal("financ_rp_lctobaixa_lcto_seq"));
                        rsOrigemRPBaixa.beforeFirst();
                        // Payable settlements are processed in the order read.
                        while (rsOrigemRPBaixa.next()) {
                            rsDestino = stDestino.executeQuery("SELECT cad_cadastro_id,fatura, parcela from financ_rp WHERE fatura = " + rsOrigemRPBaixa.getString("fFatura")
                                    + " AND cad_cadastro_id = " + rsOrigemRPBaixa.getString("fCliFor")
                                    + " AND parcela = " + rsOrigemRPBaixa.getString("fParcela"));

                            System.out.println("SELECT cad_cadastro_id,fatura, parcela from financ_rp WHERE fatura = " + rsOrigemRPBaixa.getString("fFatura")
                                    + " AND cad_cadastro_id = " + rsOrigemRPBaixa.getString("fCliFor")
                                    + " AND parcela = " + rsOrigemRPBaixa.getString("fParcela"));

                            // Only settlements whose title exists in financ_rp are imported.
                            if (rsDestino.next()) {
                                System.out.println("Existe Titulo (Pagar) para baixar...");
                                // Skips settlements already recorded by id_lcto_baixa.
                                rsDestino = stDestino.executeQuery("SELECT financ_cc_movto_controle from financ_rp_lctobaixa WHERE financ_cc_movto_controle = " + rsOrigemRPBaixa.getString("id_lcto_baixa"));
                                if (!rsDestino.next()) {
                                    getTaskOutput().append("Atualizando Lcto de baixa " + rsOrigemRPBaixa.getString("id_lcto_baixa") + " - \n");
                                    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

                                    System.out.println(rsOrigemRPBaixa.getString("fclifor") + " AND fatura=" + rsOrigemRPBaixa.getString("fFatura") + " AND parcela=" + rsOrigemRPBaixa.getString("fParcela"));
                                    // Full title row for its id, docto and fatura.
                                    ResultSet rsDestinoFinancRp = stDestino.executeQuery("SELECT * FROM financ_rp WHERE cad_cadastro_id = " + rsOrigemRPBaixa.getString("fclifor")
                                            + " AND fatura=" + rsOrigemRPBaixa.getString("fFatura")
                                            + " AND parcela=" + rsOrigemRPBaixa.getString("fParcela"));
                                    if (rsDestinoFinancRp.next()) {
                                        // Fresh lcto number for this payable settlement.
                                        lctoBaixa = infokaw.nextVal("financ_rp_lctobaixa_lcto_seq");
                                        query.append("DELETE FROM financ_cc_movto WHERE controle =" + rsOrigemRPBaixa.getString("id_lcto_baixa") + ";\n");
                                        query.append("DELETE FROM financ_rp_lctobaixa WHERE lcto =" + lctoBaixa + ";\n");

                                        // Payable movement: transaction 201 and natureza Debito,
                                        // otherwise the same columns as the receivable case.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema()
                                                + ".financ_cc_movto ( controle, financ_cc_id, cad_filial_id, fat_transacao_id,"
                                                + " cad_cadastro_id,  data_emissao, data_vencimento, data_referencia,"
                                                + " data_conciliacao, conciliado, contas_receber_pagar, natureza, "
                                                + "valor,financ_rp_lctobaixa_lcto, historico) "
                                                + "VALUES ( " + rsOrigemRPBaixa.getString("id_lcto_baixa") + ",'"
                                                + rsOrigemRPBaixa.getString("fcc") + "',"
                                                + rsOrigemRPBaixa.getString("ffilial") + ",  "
                                                + " 201,"
                                                + rsOrigemRPBaixa.getString("fclifor") + ",'"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + rsOrigemRPBaixa.getDate("fdp") + "','"
                                                + "TRUE','TRUE','Debito',"
                                                + rsOrigemRPBaixa.getBigDecimal("fliquido") + ","
                                                + lctoBaixa + ",'"
                                                + "LCTO IMPORTADO DO SISTEMA INFOKAW "
                                                + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura")
                                                + "');\n");

                                        // Settlement header with transaction 201, with the same
                                        // value mapping as for receivables.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".financ_rp_lctobaixa (lcto,financ_cc_movto_controle,financ_cc_id,"
                                                + "fat_transacao_id,valorbruto,valortroco, valorjuros,valordesconto,valordespesa,"
                                                + "valordevolucao,valorliquido,tiporp,obs) "
                                                + "VALUES ( "
                                                + lctoBaixa + ","
                                                + rsOrigemRPBaixa.getString("id_lcto_baixa") + ",'"
                                                + rsOrigemRPBaixa.getString("fcc") + "',  "
                                                + " 201,"
                                                + rsOrigemRPBaixa.getBigDecimal("fLiquido") + ",  "
                                                + " 0,"
                                                + rsOrigemRPBaixa.getFloat("fju") + ","
                                                + rsOrigemRPBaixa.getFloat("fde") + ","
                                                + rsOrigemRPBaixa.getFloat("fda") + ",  "
                                                + " 0," //VALOR DEVOLUCAO
                                                + rsOrigemRPBaixa.getBigDecimal("fvp") + ","
                                                + "'1 - Dinheiro','"
                                                + "LCTO IMPORTADO DO SISTEMA INFOKAW "
                                                + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura")
                                                + "');\n");

                                        // Link between title and settlement, with transaction 201.
                                        query.append("INSERT INTO "
                                                + KawSession.getSelectedEsquema() + ".financ_rp_baixas ( financ_rp_id, financ_rp_lctobaixa_lcto,"
                                                + " fat_transacao_id, datapgto, valor_recebido,  valor_juros, valor_descontos,"
                                                + " valor_despesasac, valor_devolucaom, valor_liquido, docto, fat_docto_c_controle, historico)"
                                                + " VALUES ( "
                                                + rsDestinoFinancRp.getInt("id") + ","
                                                + lctoBaixa + ",  "
                                                + " 201,"
                                                + "'" + rsOrigemRPBaixa.getDate("fdp") + "',"
                                                + rsOrigemRPBaixa.getBigDecimal("fliquido") + ","
                                                + rsOrigemRPBaixa.getFloat("fju") + ","
                                                + rsOrigemRPBaixa.getFloat("fde") + ","
                                                + rsOrigemRPBaixa.getFloat("fda") + ",  "
                                                + " 0," //VALOR DEVOLUCAO
                                                + rsOrigemRPBaixa.getBigDecimal("fvp") + ","
                                                + "'" + rsDestinoFinancRp.getString("docto") + "',"
                                                + rsDestinoFinancRp.getLong("fatura") + ","
                                                + "'LCTO IMPORTADO DO SISTEMA INFOKAW "
                                                + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura") + "');\n");
                                        // Logged before the statements run, as for receivables.
                                        gravaLog("Baixado Docto: " + rsDestinoFinancRp.getString("docto") + " - Fatura/Ctrl: " + rsDestinoFinancRp.getLong("fatura") + "');\n");
                                        // Failure handling is the same as for receivables: log the
                                        // error, clear the builder and go on to the next
                                        // settlement.
                                        try {
                                            System.out.println(query.toString());
                                            stDestino.executeUpdate(query.toString());
                                            query.delete(0, query.length());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            gravaLog(e, e.getMessage());
                                            query.delete(0, query.length());
                                        }
                                    }
                                }
                            }
                        }

                            // Reached only when every step above finished without an exception
                            // that escaped its step.
                            getProgressBar().setIndeterminate(false);
                            // The value is set one past the maximum so the bar shows as full.
                            getProgressBar().setValue(getProgressBar().getMaximum() + 1);
                            // Final message on the bar and in the task output.
                            getProgressBar().setString("PROCESSO DE IMPORTACAO DE DOCUMENTOS FINALIZADO COM SUCESSO ...");
                            getTaskOutput().append("PROCESSO DE IMPORTACAO DE DOCUMENTOS FINALIZADO COM SUCESSO ...");

                            // Green marks success; the catch blocks use red.
                            getProgressBar().setForeground(Color.GREEN);
                            getProgressBar().repaint();
                            // cancel(true) and then done() close the KawProgressBar task. done()
                            // is overridden below to restore the cursors.
                            cancel(true);
                            done();

                            // Prints whatever query still holds at the end.
                            System.out.println(query.toString());

                    } catch (DataSetException e) {
                        // DataSetException from the dataset layer: the message is shown, added to
                        // LOG with a timestamp, the bar turns red and the task is cancelled.
                        // Statements already sent by earlier executeUpdate calls are not undone
                        // here.
                        e.printStackTrace();
                        getTaskOutput().append(e.getLocalizedMessage() + "\n");
                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                        LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
                        getProgressBar().setForeground(Color.RED);
                        getProgressBar().repaint();
                        cancel(true);
                        done();

                    } catch (NullPointerException e) {

                        // NullPointerException, for example from a null source column on which
                        // equals or substring is called. It is handled like the other failures.
                        e.printStackTrace();
                        getTaskOutput().append(e.getLocalizedMessage() + "\n");
                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                        LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
                        getProgressBar().setForeground(Color.RED);
                        getProgressBar().repaint();
                        cancel(true);
                        done();
                    } catch (Exception e) {
                     
                        // Any other exception, SQL and IO errors included, is handled the same
                        // way. A null getLocalizedMessage is appended as the text null.
                        e.printStackTrace();
                        getTaskOutput().append(e.getLocalizedMessage() + "\n");
                        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
                        LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage() + "\n");
                        getProgressBar().setForeground(Color.RED);
                        getProgressBar().repaint();
                        cancel(true);
                        done();           
                    }

                    // Closes the log file after success or failure. saida is null only when the
                    // thread failed before opening it.
                    if (saida != null) {
                        saida.close();
                    }

                    // Posts a console message to the event dispatch thread once the pass is over.
                    EventQueue.invokeLater(
                            new Runnable() {

                                @Override
                                public void run() {
                                    // Printed after success and failure alike.
                                    System.out.println("processo foi ate o fim");
                                }
                            });

                    try {
                        // One-second pause before the elapsed counter is updated.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the pause short; the counter update below still
                        // runs.
                        e.printStackTrace();
                    }

                    // Locks the thread object, the same monitor reset() uses. After the first pass
                    // 0 + 100 = 100 exceeds 3, so timeout runs and the loop ends.
                    synchronized (this) {
                        m_elapsed += m_rate;
                        if (m_elapsed > m_length) {
                            timeout();
                        }
                    }

                } // fim do while

            } // fim do run
        }; // fim do Thread

        // Maximum priority for the import thread.
        queryThread.setPriority(Thread.MAX_PRIORITY);
        // The constructor returns right after the thread starts.
        queryThread.start();

    }

    /**
     * Writes one line to the log file, with | in front and an empty line after it. It needs saida,
     * which the running thread opens.
     */
    protected void gravaLog(String error) {
        saida.println("| " + error + "\n");

    }

    /**
     * Same as the one-argument form, with the exception message on the following line.
     */
    protected void gravaLog(Exception e, String error) {
        saida.println("| " + error + "\n" + e.getMessage());

    }

    /**
     * Doubles each apostrophe for use inside a quoted SQL literal: D'agua becomes D''agua. A null
     * stays null, and callers that put it between quotes produce the text 'null'.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    protected void executaAutorizacao() {
        return;
    }

    /**
     * Ends the task: clears the authorization flag on swix, restores the default cursor on the
     * main component and on the dialog, sets the bar to longTask + 1, then runs the KawProgressBar
     * cancel and done.
     */
    @Override
    protected void done() {
        // Called from both the success path and every catch block, so the flag is cleared however
        // the run ends.
        this.swix.setAutorizacao(false);
        this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Example: longTask 57 sets the bar value to 58.
        progress = longTask + 1;
        getProgressBar().setValue(progress);
        // Calls the superclass versions directly, so this override is not entered again.
        super.cancel(true);
        super.done();
    }

    /**
     * Returns the builder itself, not a copy, so callers see the entries the thread appends.
     */
    public StringBuilder getLOG() {
        return LOG;
    }

    /**
     * Replaces the builder; entries already appended to the old one stay there.
     */
    public void setLOG(StringBuilder lOG) {
        LOG = lOG;
    }

    /**
     * Fixed in the constructor from the two table row counts plus 7.
     */
    public int getLongTask() {
        return longTask;
    }

    /**
     * Controller passed to the constructor; the constructor also uses it to find the bound tables.
     */
    public LancamentoSwix getSwix() {
        return swix;
    }
}
