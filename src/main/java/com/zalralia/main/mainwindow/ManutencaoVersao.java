/*
 * Upgrades the selected company's database schema, step by step, to ULTIMA_VERSAO, and all the
 * work happens inside the constructor. The stored version is read once through Versao into
 * versaoUpdate, and each step is a guarded block that compares its target number against that
 * field. A step runs its SQL through a fresh statement from the session database, then stores its
 * target with gravaVersao and reloads versaoUpdate, so the guards that follow see the new number
 * and a stored step is skipped on later runs. Most steps catch their own errors and pass them to
 * gravaLog, which writes to a per-schema log file opened before the first step. reparaUUID and
 * deleteAtualizaProdutoAtendidoEmDoctoPI are helpers called by several late steps, and two steps
 * near the end rewrite the application properties file instead of the database.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.jk.util.ExceptionChain;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.Versao;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.sync.service.SyncService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Optional;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.postgresql.util.PSQLException;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Constructing an instance runs the whole upgrade, and getVersaoUpdate afterwards reports the
 * version the database was left at. The steps must stay in ascending order, because each guard
 * reads the versaoUpdate value left by the blocks above it.
 */
public class ManutencaoVersao {
  /**
   * Holds the version last read back from Versao; it is reloaded after almost every gravaVersao so
   * the next guard compares against the stored value rather than the number read at start.
   */
  private int versaoUpdate;
  /**
   * Log file for this run, named after the trimmed schema so each company schema gets its own file
   * under the user path.
   */
  private File arquivo;
  /**
   * Opened with append false, so each construction truncates the file and the log holds only the
   * current run's errors.
   */
  private FileWriter gravar;
  /**
   * Created with autoflush true, so every println from gravaLog reaches the file at once; it stays
   * null when opening the file failed, and both gravaLog overloads check for that before writing.
   */
  private PrintWriter saida;
  /**
   * Cleared at the start of the constructor and set to true by either gravaLog overload, so after
   * construction it tells whether any step logged an error.
   */
  private boolean verificarLog;
  private JTextComponent textArea;

  /**
   * Target of the final catch-all step; it also appears in progress texts and error messages of
   * the late steps and is compared in atualizaContatos.
   */
  public static int ULTIMA_VERSAO = 1208;

  /**
   * Runs every upgrade step in order on the calling thread while updating the text of progressBar.
   * A step without its own try block lets an exception reach the outer catch at the end, which
   * reports it through infokaw.mensException and skips every later step for this run.
   */
  public ManutencaoVersao(JProgressBar progressBar) {
    try {

      // Reset before any step runs, so the flag reflects only this construction.
      verificarLog = false;

      // This statement serves only the jkedit creation below and is closed right after it; every
      // later step creates its own statement.
      Statement stmtCreateTabela = KawSession.getDatabase().createStatement();

      // The progress bar is switched to indeterminate mode because the number of steps that will
      // actually run is not known in advance.
      progressBar.setString("Aguarde ! Atualizando Cadastros ...");
      progressBar.setIndeterminate(true);

      // Fills an empty codigo from the row id on every construction, independent of the stored
      // version; a row with id 42 and a null codigo ends with codigo 42. Errors here are printed
      // only and do not stop the upgrade.
      try {
        KawSession.getSelectedConnection();
        Statement st = KawSession.getDatabase().createStatement();

        // The table name is qualified with the selected schema, so the update touches only the
        // current company's cadastro rows.
        String query1 = "update " + KawSession.getSelectedEsquema() + ".cad_cadastro set codigo = id where codigo is null;";
        st.executeUpdate(query1);
        st.close();

      } catch (Exception e) {
        e.printStackTrace();
      }

      progressBar.setString("Aguarde ! Atualizando Versão do Banco de Dados ...");

      // Criar SCRIPT Tabela de Config x-editable
      String SqlCreateJKREdit =
          " CREATE TABLE " + KawSession.getSelectedEsquema().trim() + ".jkedit(";
      // jkedit holds three text columns (rotina, variavel, conteudo) of 30, 10 and 100 characters;
      // step 709 rebuilds the table with the same layout.
      SqlCreateJKREdit = SqlCreateJKREdit + "   Rotina    VARCHAR( 30),";
      SqlCreateJKREdit = SqlCreateJKREdit + "   Variavel  VARCHAR( 10),";
      SqlCreateJKREdit = SqlCreateJKREdit + "   Conteudo  VARCHAR(100))";

      try {
        // Creation is attempted on every run and its failure is ignored, so on an existing
        // database this call normally fails quietly.
        stmtCreateTabela.executeUpdate(SqlCreateJKREdit);
      } catch (Exception e) {
        // a tabela pode ja existir
      }
      // Closing here is safe because no later step reuses this statement.
      stmtCreateTabela.close();

      try {
        // infokaw.getUserPath is concatenated directly with the file name, so any separator must
        // already be part of the returned path.
        arquivo = new File(infokaw.getUserPath() + ("jkx-manutencao-versao-" + KawSession.getSelectedEsquema().trim() + ".log"));
        gravar = new FileWriter(arquivo, false);
        saida = new PrintWriter(gravar, true);
      } catch (IOException e) {
        e.printStackTrace();
        // gravaLog is safe to call here even though saida may still be null, because it checks
        // saida before printing and only sets the flag.
        gravaLog(e.getMessage());
      }

      // The version read here seeds versaoUpdate; from this point each step writes its own number
      // through the same Versao object.
      Versao v = new Versao(KawSession.getDatabase().getJdbcConnection());
      versaoUpdate = v.getVersao();
      // VERSAO.53
      if (versaoUpdate <= 53) {
        KawSession.getSelectedConnection();
        Statement st = KawSession.getDatabase().createStatement();
        // Both statements in the string are sent in one executeUpdate call, and the PostgreSQL
        // driver accepts several semicolon-separated statements in one string.
        String query = "DROP TABLE IF EXISTS padrao.jkedit RESTRICT;COMMIT;";
        System.out.println("query:" + query);
        st.executeUpdate(query);

        v.gravaVersao(53);
      }

      if (versaoUpdate < 54) {// VERSAO.54
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // CASCADE also removes objects that depend on the two tables; step 55 recreates and
          // fills them from bundled scripts.
          String query = "DROP TABLE IF EXISTS padrao.fat_classtipi CASCADE;COMMIT;";
          query = query + "DROP TABLE IF EXISTS padrao.fat_classtipi_aliq CASCADE;COMMIT;";
          System.out.println("query:" + query);
          st.executeUpdate(query);
          v.gravaVersao(54);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .54\nVerifique com suporte ACME");

        }
      }
      if (versaoUpdate < 55) {// VERSAO.55
        try {
          // The scripts come from the classpath and are closed by try-with-resources. The second
          // script runs only when the first succeeded, and 55 is stored only after both.
          try (InputStream in = getClass().getResourceAsStream("/sql/config/padrao.classtipi.sql")) {
            v.execScript(in);
          }
          try (InputStream in = getClass().getResourceAsStream("/sql/config/padrao.classtipi_aliq.sql")) {
            v.execScript(in);
          }
          v.gravaVersao(55);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .55\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 56) {// VERSAO.56
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // For every fat_classtipi row whose codigoncm equals a row in fat_classtipi_aliq, the
          // four rate columns are copied from that row; unmatched rows keep their values.
          String query = "UPDATE fat_classtipi ";
          query = query + "   SET aliqnac = fat_classtipi_aliq.aliqnac,";
          query = query + "       aliqimp = fat_classtipi_aliq.aliqimp, ";
          query = query + "       ex=fat_classtipi_aliq.ex, tabela = fat_classtipi_aliq.tabela";
          query = query + "  FROM fat_classtipi_aliq";
          query = query + " WHERE fat_classtipi.codigoncm = fat_classtipi_aliq.codigoncm;";
          System.out.println("query:" + query);
          st.executeUpdate(query);
          v.gravaVersao(56);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .56\nVerifique com suporte ACME");
        }
      }
      // Steps 57 to 61 run no SQL and only record their number, so a database read at 56 climbs
      // through each of them in turn in one pass.
      if (versaoUpdate < 57) {// VERSAO.57
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(57);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .57\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 58) {// VERSAO.58
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(58);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .58\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 59) {// VERSAO.59
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(59);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .59\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 60) {// VERSAO.60
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(60);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .60\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 61) {// VERSAO.61
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(61);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .61\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 62) {// VERSAO.62
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Drops the foreign key from fat_produto_preco to the product table; if the constraint
          // no longer exists the statement fails and the error is logged.
          String query = "ALTER TABLE fat_produto_preco DROP CONSTRAINT fat_produto_preco_fat_produto_id_fkey ;COMMIT;";
          System.out.println("query:" + query);
          st.executeUpdate(query);
          // versaoUpdate is not reloaded here, but any value that entered this block is below 62
          // and therefore still passes the < 63 guard below.
          v.gravaVersao(62);
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .62\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 63) {// VERSAO.63
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(63);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .63\nVerifique com suporte ACME");
        }
      }
      // Version numbers are not consecutive: this guard also catches a database stored at any
      // number from 63 to 68 and moves it straight to 69.
      if (versaoUpdate < 69) {// VERSAO.69
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(69);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .69\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 70) {// VERSAO.70
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Dropping a function with CASCADE also drops the triggers that call it, so the seven
          // audit functions and their triggers leave the padrao schema together.
          String query = "DROP FUNCTION IF EXISTS padrao.processa_cad_atendimento_audit() CASCADE;" +
              " DROP FUNCTION IF EXISTS padrao.processa_cad_cadastro_audit()  CASCADE;" +
              " DROP FUNCTION IF EXISTS padrao.processa_cad_cadastro_vendedor_audit() CASCADE;" +
              " DROP FUNCTION IF EXISTS padrao.processa_cad_sugestoes_audit() CASCADE;" +
              " DROP FUNCTION IF EXISTS padrao.processa_fat_docto_c_audit() CASCADE;" +
              " DROP FUNCTION IF EXISTS padrao.processa_fat_produto_audit()  CASCADE;" +
              " DROP FUNCTION IF EXISTS padrao.processa_financ_cc_movto_audit() CASCADE;";
          System.out.println("query:" + query);
          st.executeUpdate(query);
          v.gravaVersao(70);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .70\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 71) {// VERSAO.71
        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(71);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .71\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 76) {// VERSAO.76
        try {

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Links each fat_docto_c row to the fat_serie row whose codigo equals the document's
          // serie_id and whose natureza matches, copying its id and codigo; documents without such
          // a series keep their values.
          String query = "update fat_docto_c    set seriedocto_id = fat_serie.id, seriedocto_codigo = fat_serie.codigo "
              + " from fat_serie where fat_serie.codigo = fat_docto_c.serie_id"
              + "   and fat_docto_c.serie_natureza = fat_serie.natureza;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .76! Aguarde...");
          System.out.println("query:" + query);

          st.executeUpdate(query);

          v.gravaVersao(76);
          versaoUpdate = v.getVersao();
        } catch (PSQLException psqle) {
          psqle.printStackTrace();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .76\nVerifique com suporte ACME");
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .76\nVerifique com suporte ACME");

        }
      }
      if (versaoUpdate < 77) {// VERSAO.77
        progressBar.setString("Aguarde ! Atualizando Versão .77 do Banco de Dados ...");
        try {

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Same series link for item rows: each fat_docto_i row reaches its header through
          // fat_docto_c_controle and takes the natureza from the header, because the item row is
          // matched on serie_id alone.
          String query = "update fat_docto_i   set seriedocto_id = fat_serie.id, seriedocto_codigo = fat_serie.codigo "
              + " from fat_docto_c, fat_serie where fat_docto_i.fat_docto_c_controle = fat_docto_c.controle   and fat_serie.codigo = fat_docto_i.serie_id   "
              + "and fat_docto_c.serie_natureza = fat_serie.natureza;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .77! Aguarde...");
          System.out.println("query:" + query);
          st.executeUpdate(query);

          v.gravaVersao(77);
          versaoUpdate = v.getVersao();
        } catch (PSQLException psqle) {
          psqle.printStackTrace();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .77\nVerifique com suporte ACME");
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .77\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 79) {// VERSAO.79
        progressBar.setString("Aguarde ! Atualizando Versão .79 do Banco de Dados ...");

        try {
          KawSession.getSelectedConnection();
          v.gravaVersao(79);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .79\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 81) { // VERSAO.81
        progressBar.setString("Aguarde ! Atualizando Versão .81 do Banco de Dados ...");
        try {

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Rewrites the rule property text of diretiva 1, rule 22: 'Venda' becomes '1-Venda',
          // 'Compra' becomes '3-Compra', null and 'Outros' become '9-Outros', and any other text
          // is kept as it is.
          String query =
              "update fat_transacao_dr   set diretiva_regra_propriedade = " +
                  "CASE WHEN diretiva_regra_propriedade = 'Venda'  THEN '1-Venda'  ELSE " +
                  "                                   CASE WHEN diretiva_regra_propriedade = 'Compra' THEN '3-Compra' ELSE " +
                  "                                   CASE WHEN diretiva_regra_propriedade  ISNULL  THEN '9-Outros'   ELSE " +
                  "\t\t\t\t\t\t\t\t\tCASE WHEN diretiva_regra_propriedade = 'Outros' THEN '9-Outros' ELSE" +
                  "\t\t\t\t\t\t\t\t\tdiretiva_regra_propriedade END END END END" +
                  " where fat_transacao_d_fat_diretiva_id =1 and diretiva_regra_id=22;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .81! Aguarde...");
          System.out.println("query:" + query);
          st.executeUpdate(query);

          v.gravaVersao(81);
          versaoUpdate = v.getVersao();
        } catch (PSQLException psqle) {
          psqle.printStackTrace();
          // Both catch branches also store 81, so a failure is logged but the step counts as done
          // and is not retried.
          v.gravaVersao(81);
          versaoUpdate = v.getVersao();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .81\nVerifique com suporte ACME");
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(81);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .81\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 83) {// VERSAO.83
        progressBar.setString("Aguarde ! Atualizando Versão .83 do Banco de Dados ...");
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // The two agency foreign-key columns of financ_cc_movto become nullable, so movements
          // can be saved without an agency.
          String query =
              "ALTER TABLE financ_cc_movto ALTER COLUMN financ_cc_financ_agencia_id drop not NULL;";

          String query2 =
              "ALTER TABLE financ_cc_movto ALTER COLUMN financ_cc_financ_agencia_financ_banco_id drop NOT NULL;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .83! Aguarde...");
          System.out.println("query:" + query);
          st.executeUpdate(query);
          st.executeUpdate(query2);
          v.gravaVersao(84);
          versaoUpdate = v.getVersao();
        } catch (PSQLException psqle) {
          v.gravaVersao(84);
          versaoUpdate = v.getVersao();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .83\nVerifique com suporte ACME");
        } catch (Exception e) {
          v.gravaVersao(83);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .83\nVerifique com suporte ACME");
        }
      }
      // Steps 85 to 95 run no SQL; their catch branches store the number too, so the chain
      // advances even if gravaVersao reported an error the first time.
      if (versaoUpdate < 85) {// VERSAO.85
        progressBar.setString("Aguarde ! Atualizando Versão .85 do Banco de Dados ...");
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(85);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(85);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .85\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 87) {// VERSAO.87
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(87);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(87);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .87\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 89) {// VERSAO.89
        progressBar.setString("Aguarde ! Atualizando Versão .89 do Banco de Dados ...");
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(89);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(89);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .89\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 91) {// VERSAO.91
        progressBar.setString("Aguarde ! Atualizando Versão .91 do Banco de Dados ...");
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(91);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(91);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .91\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 93) {// VERSAO.93
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(93);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(93);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .93\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 95) {// VERSAO.95
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(95);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(95);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .95\nVerifique com suporte ACME");
        }

      }

      if (versaoUpdate < 97) {// VERSAO.97
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(97);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .103\nVerifique com suporte ACME");
        }
      }

      if (versaoUpdate < 99) {// VERSAO.99
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(99);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(97);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .99\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 103) {// VERSAO.103
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(103);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(103);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .103\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 105) {// VERSAO.105
        try {

          KawSession.getSelectedConnection();
          v.gravaVersao(105);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(105);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .105\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 107) {// VERSAO.107

        Statement st;

        try {

          KawSession.getSelectedConnection();
          st = KawSession.getDatabase().createStatement();

          // The first eight statements convert the financial account parameters of fat_parameters
          // to integer; each is a separate call, so a failure midway leaves the earlier
          // conversions applied.
          String query =
              "ALTER TABLE fat_parameters ALTER COLUMN financjurosrecebidos TYPE integer;";

          String query2 =
              "ALTER TABLE fat_parameters ALTER COLUMN financdescconcedidos TYPE integer;";

          String query3 =
              "ALTER TABLE fat_parameters ALTER COLUMN financdevrecebidas TYPE integer;";

          String query4 =
              "ALTER TABLE fat_parameters ALTER COLUMN financdespacessoriasrec TYPE integer;";

          String query5 =
              "ALTER TABLE fat_parameters ALTER COLUMN financjurospagos TYPE integer;";

          String query6 =
              "ALTER TABLE fat_parameters ALTER COLUMN financdescobtidos TYPE integer;";

          String query7 =
              "ALTER TABLE fat_parameters ALTER COLUMN financdevenviadas TYPE integer;";

          String query8 =
              "ALTER TABLE fat_parameters ALTER COLUMN financdespacessoriaspag TYPE integer;";

          String query9 =
              "DROP TABLE IF EXISTS padrao.financ_moeda;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .107! Aguarde...");
          System.out.println("query:" + query);

          st.executeUpdate(query);
          st.executeUpdate(query2);
          st.executeUpdate(query3);
          st.executeUpdate(query4);
          st.executeUpdate(query5);
          st.executeUpdate(query6);
          st.executeUpdate(query7);
          st.executeUpdate(query8);
          st.executeUpdate(query9);
          // 107 is stored before the INSERT below, so a failing insert is logged without affecting
          // the step's completion, and both catch branches store 107 as well.
          v.gravaVersao(107);
          versaoUpdate = v.getVersao();

          // Adds the single REAL currency row; since the step is stored first, this insert is not
          // repeated on later runs.
          String query10 =
              "INSERT INTO financ_moeda (descricao, codigomoeda) VALUES ('REAL', 'R$');";

          st.executeUpdate(query10);

        } catch (PSQLException psqle) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(psqle);
          v.gravaVersao(107);
          versaoUpdate = v.getVersao();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .107\nVerifique com suporte ACME");
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(107);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .107\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 109) {// VERSAO.109
        try {

          progressBar.setString("Aguarde ! Atualizando Versão .109 do Banco de Dados ...");

          v.gravaVersao(109);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(109);
          versaoUpdate = v.getVersao();

          gravaLog(e, "Nao foi possivel atualizar registros: Versao .109\nVerifique com suporte ACME");
        }

      }
      if (versaoUpdate < 111) {// VERSAO.111
        progressBar.setString("Aguarde ! Atualizando Versão .111 do Banco de Dados ...");

        Statement st;

        try {

          KawSession.getSelectedConnection();
          st = KawSession.getDatabase().createStatement();

          // view_transacao is dropped first because PostgreSQL refuses to change the type of a
          // column while a view depends on it; the two columns then widen to 90 characters.
          String query = "DROP VIEW IF EXISTS view_transacao;";

          String query1 =
              "ALTER TABLE fat_transacao_dr ALTER COLUMN diretiva_regra_propriedade TYPE varchar(90);";

          String query2 =
              "ALTER TABLE fat_diretiva_regra_propriedade ALTER COLUMN propriedade TYPE varchar(90);";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .111! Aguarde...");

          st.executeUpdate(query);
          st.executeUpdate(query1);
          st.executeUpdate(query2);
          v.gravaVersao(111);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(111);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .111\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 113) {
        progressBar.setString("Aguarde ! Atualizando Versão .113 do Banco de Dados ...");
        try {
          v.gravaVersao(113);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(113);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .113\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 115) {

        Statement st;

        try {

          KawSession.getSelectedConnection();
          st = KawSession.getDatabase().createStatement();

          // Email and billing email on cad_cadastro widen to 120 characters; existing values fit
          // because the change only increases the limit.
          String query1 =
              "ALTER TABLE cad_cadastro ALTER COLUMN email TYPE varchar(120);";

          String query2 =
              "ALTER TABLE cad_cadastro ALTER COLUMN cobranca_email TYPE varchar(120);";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .115! Aguarde...");

          st.executeUpdate(query1);
          st.executeUpdate(query2);

          v.gravaVersao(115);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(115);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .115\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 117) {

        progressBar.setString("Aguarde ! Atualizando Versão .114 do Banco de Dados ...");

        Statement st;

        try {

          KawSession.getSelectedConnection();
          st = KawSession.getDatabase().createStatement();

          // Moves the document key controle and every column that refers to it to int8, so
          // document numbers beyond the 32-bit integer range can be stored; each ALTER is a
          // separate call.
          String query =
              "ALTER TABLE fat_docto_c ALTER COLUMN controle TYPE int8;";

          String query1 =
              "ALTER TABLE fat_docto_i ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query2 =
              "ALTER TABLE fat_docto_c_anexos ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query3 =
              "ALTER TABLE fat_docto_c_cce ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query4 =
              "ALTER TABLE fat_docto_cfop ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query5 =
              "ALTER TABLE fat_docto_il ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query6 =
              "ALTER TABLE fat_docto_o ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query7 =
              "ALTER TABLE fat_docto_orig ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query8 =
              "ALTER TABLE fat_docto_pa ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query9 =
              "ALTER TABLE fat_docto_pc ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query10 =
              "ALTER TABLE fat_docto_pi ALTER COLUMN fat_docto_pc_fat_docto_c_controle TYPE int8;";

          String query11 =
              "ALTER TABLE fat_docto_ref ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query12 =
              "ALTER TABLE fat_produto_movto ALTER COLUMN fat_docto_c_controle TYPE int8;";

          String query13 =
              "ALTER TABLE fat_produto_lote ALTER COLUMN fat_docto_c_controle TYPE int8;";

          // fat_produto_lote gets its id converted in this statement as well, alongside a repeat
          // of the previous conversion.
          String query14 =
              "ALTER TABLE fat_produto_lote ALTER COLUMN fat_docto_c_controle TYPE int8, ALTER COLUMN id TYPE INT8;";

          String query15 =
              "ALTER TABLE financ_rp ALTER COLUMN fatura TYPE int8;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .117! Aguarde...");
          System.out.println("query:" + query);

          st.executeUpdate(query);
          st.executeUpdate(query1);
          st.executeUpdate(query2);
          st.executeUpdate(query3);
          st.executeUpdate(query4);
          st.executeUpdate(query5);
          st.executeUpdate(query6);
          st.executeUpdate(query7);
          st.executeUpdate(query8);
          st.executeUpdate(query9);
          st.executeUpdate(query10);
          st.executeUpdate(query11);
          st.executeUpdate(query12);
          st.executeUpdate(query13);
          st.executeUpdate(query14);
          st.executeUpdate(query15);

          v.gravaVersao(117);
          versaoUpdate = v.getVersao();

        } catch (PSQLException psqle) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(psqle);
          v.gravaVersao(117);
          versaoUpdate = v.getVersao();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .119\nVerifique com suporte ACME");
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(117);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .119\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 119) {
        try {

          v.gravaVersao(119);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(119);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .119\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 121) {

        Statement st;

        try {

          KawSession.getSelectedConnection();
          st = KawSession.getDatabase().createStatement();

          // The movement document number becomes int8, matching the document keys widened in step
          // 117.
          String query =
              "ALTER TABLE fat_produto_movto ALTER COLUMN numero_docto TYPE int8;";

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .121! Aguarde...");

          System.out.println("query:" + query);

          st.executeUpdate(query);

          v.gravaVersao(121);
          versaoUpdate = v.getVersao();

        } catch (PSQLException psqle) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(psqle);
          v.gravaVersao(121);
          versaoUpdate = v.getVersao();
          gravaLog(psqle, "Nao foi possivel atualizar registros: Versao .121\nVerifique com suporte ACME");
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(121);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .121\nVerifique com suporte ACME");

        }

      }
      if (versaoUpdate < 123) {

        try {

          v.gravaVersao(123);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(123);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .123\nVerifique com suporte ACME");

        }

      }
      // This step has no local try, so an SQL error here ends the whole constructor through the
      // outer catch, and no later step runs in that pass.
      if (versaoUpdate < 125) {
        progressBar.setIndeterminate(true);
        progressBar.setString("Atualizando Versao update .125! Aguarde...");

        KawSession.getSelectedConnection();
        Statement st = KawSession.getDatabase().createStatement();

        // frete and descarga widen to 30 characters before the updates below store the longer
        // descriptive texts in them.
        String query =
            "ALTER TABLE fat_docto_o ALTER COLUMN frete TYPE VARCHAR(30), "
                + "ALTER COLUMN descarga TYPE VARCHAR(30);";

        String query1 =
            "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
                + ".jk_rel RESTRICT;COMMIT;";

        // Matches on the first character only, so '0' becomes '0- Por conta do remetente' and '1'
        // becomes '1- Por conta do destinatario'; text that already carries the long form starts
        // with the same digit and is rewritten to itself.
        String query2 =
            "UPDATE fat_docto_o SET frete = '0- Por conta do remetente' WHERE LEFT(frete,1) ='0';";
        query2 +=
            "UPDATE fat_docto_o SET frete = '1- Por conta do destinatario' WHERE LEFT(frete,1) ='1';";

        query2 +=
            "UPDATE fat_docto_o SET descarga = '0- Por conta do remetente'  WHERE LEFT(descarga,1)='0';";
        query2 +=
            "UPDATE fat_docto_o SET descarga = '1- Por conta do destinatario' WHERE LEFT(descarga,1) ='1';";

        System.out.println("query:" + query);
        System.out.println("query:" + query1);
        System.out.println("query:" + query2);
        st.executeUpdate(query);
        st.executeUpdate(query1);
        st.executeUpdate(query2);
        v.gravaVersao(125);
        versaoUpdate = v.getVersao();
      }
      if (versaoUpdate < 127) {
        try {
          v.gravaVersao(127);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(127);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .127\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 129) { // VERSAO.129
        try {

          progressBar.setIndeterminate(true);
          progressBar.setString("Atualizando Versao update .129! Aguarde...");

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Product reference widens to 120 characters; the catch stores 129 too, so a failure
          // does not block later steps.
          String query =
              "ALTER TABLE fat_produto ALTER COLUMN referencia TYPE VARCHAR(120);";

          st.executeUpdate(query);
          v.gravaVersao(129);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(129);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .129\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 131) {
        try {
          v.gravaVersao(131);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(131);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .131\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 133) {
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Adds six boolean permission columns to padrao.usuario in one ALTER; if any of them
          // already exists the whole statement fails and none are added.
          String query =
              "ALTER TABLE padrao.usuario ADD COLUMN bfaturamento boolean, ADD COLUMN bfinanceiro boolean,  ADD COLUMN bfactoring boolean, "
                  + " ADD COLUMN bos boolean,  ADD COLUMN bprincipal boolean,  ADD COLUMN bgrafico boolean ;";

          st.executeUpdate(query);
          v.gravaVersao(133);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(135);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .135\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 137) {
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // The referenced document field widens to 50 characters.
          String query =
              "ALTER TABLE fat_docto_ref ALTER COLUMN nferef_documento TYPE VARCHAR(50);";

          st.executeUpdate(query);
          v.gravaVersao(137);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(137);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .137\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 139) {
        try {
          v.gravaVersao(139);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          v.gravaVersao(139);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .139\nVerifique com suporte ACME");
        }

      }

      // VERSAO 167---------------------
      if (versaoUpdate < 167) {

        // Step 167 drops the two tables with CASCADE, removing their dependent objects as well;
        // the catch does not store 167, so a failure is retried on the next run.
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =

              "DROP TABLE IF EXISTS fat_docto_ufpercurso CASCADE;";

          String query2 =

              "DROP TABLE IF EXISTS fat_docto_loccarga CASCADE;";

          st.executeUpdate(query);
          st.executeUpdate(query2);

          v.gravaVersao(167);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          e.printStackTrace();

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .167\nVerifique com suporte ACME");
        }
      }
      // VERSAO 175---------------------
      if (versaoUpdate < 175) {

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // The unit column of the gross cargo weight widens to 10 characters; step 1175 later
          // converts its codes to names such as KG and TON.
          String query =

              "ALTER TABLE fat_docto_c ALTER COLUMN mdfe_un_pesobrutocarga TYPE VARCHAR(10);";

          st.executeUpdate(query);

          v.gravaVersao(175);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          // From this step on, several catch branches only reload the version without storing it,
          // so the failed step runs again next time.
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .175\nVerifique com suporte ACME");
        }
      }

      // VERSAO 183---------------------
      if (versaoUpdate < 183) {

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Settlement records refer to documents through fat_docto_c_controle, widened here to
          // BIGINT to match the int8 document key from step 117.
          String query =

              "ALTER TABLE financ_rp_baixas ALTER COLUMN fat_docto_c_controle TYPE BIGINT;";

          st.executeUpdate(query);

          v.gravaVersao(183);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .183\nVerifique com suporte ACME");
        }
      }// VERSAO 185---------------------
      if (versaoUpdate < 185) {

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // fatura was already widened to int8 by step 117; BIGINT is the same PostgreSQL type, so
          // this statement changes nothing on a database that passed that step.
          String query =

              "ALTER TABLE financ_rp ALTER COLUMN fatura TYPE BIGINT;";

          st.executeUpdate(query);

          v.gravaVersao(185);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .185\nVerifique com suporte ACME");
        }
      }
      // VERSAO 187-----------------------------------
      if (versaoUpdate < 187) {

        try {
          // Steps 187 and 189 run no SQL and only advance the stored number.
          v.gravaVersao(187);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .187\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 189) {

        try {
          v.gravaVersao(189);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .189\nVerifique com suporte ACME");
        }
      }

      // VERSAO 199-----------------------------------
      if (versaoUpdate < 199) {

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Drops the account-movement trigger atualizamovtocc; IF EXISTS makes the statement
          // succeed when it is already gone.
          String query =
              "DROP TRIGGER IF EXISTS atualizamovtocc ON financ_cc_movto CASCADE;";

          st.executeUpdate(query);
          v.gravaVersao(199);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .199\nVerifique com suporte ACME");
        }
      }
      if (versaoUpdate < 233) {

        try {
          // Steps 233, 265 and 275 only record their number; each guard also catches any stored
          // value between the previous step and its own.
          v.gravaVersao(233);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .233\nVerifique com suporte ACME");
        }
      }

      // VERSAO 265-----------------------------------
      if (versaoUpdate < 265) {

        try {
          v.gravaVersao(265);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .265\nVerifique com suporte ACME");
        }
      }

      // VERSAO 267-----------------------------------
      if (versaoUpdate < 267) {

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Unlike earlier steps, the trigger's table is qualified with the selected schema, so
          // the drop targets the current company's fat_docto_pi.
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";

          System.out.println(">>>>>:" + KawSession.getSelectedEsquema());

          st.executeUpdate(query);
          v.gravaVersao(267);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .267\nVerifique com suporte ACME");
        }
      }

      // VERSAO 275-----------------------------------
      if (versaoUpdate < 275) {

        try {
          v.gravaVersao(275);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .275\nVerifique com suporte ACME");
        }
      }

      // VERSAO 279-----------------------------------
      if (versaoUpdate < 279) {
        try {
          // Loads the ISSQN table from a bundled script; the catch does not store 279, so a failed
          // load is attempted again on the next run.
          try (InputStream in = getClass()
              .getResourceAsStream("/sql/config/padrao.fat_issqn.sql")) {
            v.execScript(in);
          }

          v.gravaVersao(279);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .277\nVerifique com suporte ACME");
        }
      }
      // VERSAO 283-----------------------------------
      if (versaoUpdate < 283) {

        try {
          v.gravaVersao(283);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .283\nVerifique com suporte ACME");
        }
      }
      // VERSAO 285-----------------------------------
      if (versaoUpdate < 285) {

        progressBar.setString("Aguarde ! Atualizando Versão .285 do Banco de Dados ...");

        try {
          // Loads the ANP table script; as with step 279, the version is stored only after the
          // script finished.
          try (InputStream in = getClass()
              .getResourceAsStream("/sql/config/padrao.tabela_anp.sql")) {
            v.execScript(in);
          }
          v.gravaVersao(285);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .285\nVerifique com suporte ACME");
        }
      }
      // VERSAO 297-----------------------------------
      if (versaoUpdate < 297) {

        progressBar.setString("Aguarde ! Atualizando Versão .297 do Banco de Dados ...");

        try {
          v.gravaVersao(297);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .295\nVerifique com suporte ACME");
        }
      }

      // VERSAO 299-----------------------------------
      if (versaoUpdate < 299) {

        progressBar.setString("Aguarde ! Atualizando Versão .299 do Banco de Dados ...");

        try {
          v.gravaVersao(299);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .299\nVerifique com suporte ACME");
        }
      }

      // VERSAO 303-----------------------------------
      if (versaoUpdate < 303) {

        // Steps 303, 305 and 307 load the CEST table in three scripts, each stored on its own, so
        // a failure in a later part does not reload the earlier ones.
        progressBar.setString(
            "Aguarde ! Carregando tabela CEST, versao.303 do Banco de Dados ...");

        try {
          try (InputStream in = getClass()
              .getResourceAsStream("/sql/config/padrao.tab_cest.sql")) {
            v.execScript(in);
          }
          v.gravaVersao(303);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .303\nVerifique com suporte ACME");
        }
      }

      // VERSAO 305-----------------------------------
      if (versaoUpdate < 305) {

        progressBar.setString(
            "Aguarde ! Carregando tabela CEST, versao.305 do Banco de Dados ...");

        try {
          try (InputStream in = getClass()
              .getResourceAsStream("/sql/config/padrao.tab_cest2.sql")) {
            v.execScript(in);
          }
          v.gravaVersao(305);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .305\nVerifique com suporte ACME");
        }
      }

      // VERSAO 307-----------------------------------
      if (versaoUpdate < 307) {

        progressBar.setString(
            "Aguarde ! Carregando tabela CEST, versao.307 do Banco de Dados ...");

        try {
          try (InputStream in = getClass()
              .getResourceAsStream("/sql/config/padrao.tab_cest3.sql")) {
            v.execScript(in);
          }
          v.gravaVersao(307);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .307\nVerifique com suporte ACME");
        }
      }

      // VERSAO 309-----------------------------------
      if (versaoUpdate < 309) {
        try {

          progressBar.setIndeterminate(true);

          progressBar.setString("Aguarde ! Configurando CEST no produto, "
              + "versao.309 do Banco de Dados ...");

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // For each NCM row the first CEST row whose ncm is a prefix of the trimmed codigoncm is
          // taken; codigoncm 84713012 matches a CEST row with ncm 8471. LIMIT 1 without ORDER BY
          // lets any matching row win, and the COALESCE with null returns the subquery value
          // unchanged.
          String query = "UPDATE fat_classtipi "
              + "set cest = coalesce((select cest from fat_tabela_cest where TRIM(fat_classtipi.codigoncm)  LIKE TRIM(ncm)||'%' LIMIT 1), null)"
              + ";COMMIT;";

          // Products use exact equality between ncm and classtipi_codigonbm, so a product whose
          // code has more digits than the CEST entry receives null.
          String query1 = "UPDATE fat_produto "
              + "set cest = coalesce((select cest from fat_tabela_cest where ncm =  fat_produto.classtipi_codigonbm LIMIT 1), null) "
              + ";COMMIT;";

          System.out.println("query:" + query);
          System.out.println("query:" + query1);

          st.executeUpdate(query);
          st.executeUpdate(query1);

          v.gravaVersao(309);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .309\nVerifique com suporte ACME");
        }
      }
      // VERSAO 317-----------------------------------
      if (versaoUpdate < 317) {

        progressBar.setString("Aguarde ! Atualizando Versão .317 do Banco de Dados ...");

        try {
          v.gravaVersao(317);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .317\nVerifique com suporte ACME");
        }
      }

      // VERSAO 523-----------------------------------
      if (versaoUpdate >= 519 && versaoUpdate < 523) {

        // The lower bound confines this step to databases stored at 519 through 522; one read
        // below 519 skips it here, passes steps 517 and 519 below, and then reaches 525 without
        // ever recording 523.
        progressBar.setString("Aguarde ! Atualizando Versão .523 do Banco de Dados ...");

        try {
          v.gravaVersao(523);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .523\nVerifique com suporte ACME");
        }
      }

      // VERSAO 517-----------------------------------
      if (versaoUpdate < 517) {
        try {

          progressBar.setIndeterminate(true);

          progressBar.setString(
              "Aguarde!Configurando CEST no produto, versao.517 do Banco de Dados...");

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Recomputes CEST with an UPDATE FROM join, which PostgreSQL allows even when several
          // CEST rows match; the row then receives the value of one of them, and which one is not
          // predictable.
          String query = "UPDATE fat_classtipi SET cest =  fat_tabela_cest.cest "
              + "FROM fat_tabela_cest "
              + "WHERE TRIM(fat_classtipi.codigoncm) LIKE TRIM(fat_tabela_cest.ncm) ||'%' ;COMMIT;";

          // Products now use the same prefix match as the NCM table instead of the exact equality
          // of step 309.
          String query1 = "UPDATE fat_produto SET cest =  fat_tabela_cest.cest  "
              + "FROM fat_tabela_cest "
              + "WHERE TRIM(fat_produto.classtipi_codigonbm) LIKE TRIM(fat_tabela_cest.ncm) ||'%' ;"
              + " COMMIT;";

          System.out.println("query:" + query);
          System.out.println("query:" + query1);

          progressBar.setString(
              "Aguarde!Configurando CEST no NCM,versao.517 do Banco de Dados...");
          st.executeUpdate(query);

          progressBar.setString(
              "Aguarde!Configurando CEST no PRODUTO,versao.517 do Banco de Dados...");
          st.executeUpdate(query1);

          v.gravaVersao(517);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .517\nVerifique com suporte ACME");
        }
      }
      // VERSAO 519-----------------------------------
      if (versaoUpdate < 519) {

        progressBar.setString("Aguarde ! Atualizando Versão .519 do Banco de Dados ...");

        try {
          v.gravaVersao(519);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .519\nVerifique com suporte ACME");
        }
      }

      // VERSAO 525-----------------------------------
      if (versaoUpdate < 525) {
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Both widenings run in one call; the QR code text grows to 600 and the rejection reason
          // to 400 characters.
          String query = "ALTER TABLE fat_docto_c ALTER COLUMN nfe_qrcode TYPE VARCHAR(600);";
          query += "ALTER TABLE fat_docto_c ALTER COLUMN nfexmotivo TYPE VARCHAR(400);";
          progressBar.setIndeterminate(true);
          progressBar.setString("Aguarde! Atualizando Versao update .525! Aguarde...");
          st.executeUpdate(query);
          v.gravaVersao(525);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .525\nVerifique com suporte ACME");
        }
      }

      // VERSAO 660-----------------------------------
      if (versaoUpdate < 660) {
        progressBar.setString("Aguarde ! Atualizando Versão .660 do Banco de Dados ...");
        try {
          // Stores 660 before running any SQL, so the step counts as done even when the statements
          // below fail, and the catch only reloads the version.
          v.gravaVersao(660);
          versaoUpdate = v.getVersao();
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query);

          String query2 =
              "ALTER TABLE fat_docto_i ALTER COLUMN icms_classorigem TYPE CHAR(2);";

          st.executeUpdate(query2);

          // Each movcl row takes financ_cc_id from the movement it points to; a row whose movement
          // is not found receives null from the subquery.
          String query3 = "UPDATE financ_cc_movcl SET financ_cc_id = (SELECT financ_cc_id FROM " +
              "financ_cc_movto WHERE controle = financ_cc_movcl.financ_cc_movto_controle);";
          st.executeUpdate(query3);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .660\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.705-----------------------------------
      if (versaoUpdate < 705) {
        progressBar.setString("Aguarde ! Atualizando Versão .705 do Banco de Dados ...");
        try {
          v.gravaVersao(705);
          versaoUpdate = v.getVersao();
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query);
          // In Java the pattern arrives at PostgreSQL as ^\d+$ inside an E'' string, so only
          // all-digit barcodes survive: 789123 is kept and 78-91 becomes null. A null barcode
          // makes the NOT expression null, so those rows are left as they are.
          String query2 = "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .705\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.707-----------------------------------
      if (versaoUpdate < 707) {
        progressBar.setString("Aguarde ! Atualizando Versão .707 do Banco de Dados ...");

        try {
          v.gravaVersao(707);
          versaoUpdate = v.getVersao();
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query);
          // Units stored as the literal '...' in either field are reset to 'UN' in both fields of
          // the row.
          String query2 = "UPDATE fat_produto SET cad_unidade1 = 'UN', unidadepadraovenda = 'UN' " +
              "WHERE unidadepadraovenda = '...' OR cad_unidade1 = '...'";
          st.executeUpdate(query2);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .707\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.709-----------------------------------
      if (versaoUpdate < 709) {
        progressBar.setString("Aguarde ! Atualizando Versão .709 do Banco de Dados ...");

        try {

          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Removes duplicate jkedit rows by copying SELECT DISTINCT into jkedit_tmp, dropping
          // jkedit and renaming the copy; two identical rows become one. All four statements go in
          // one call, in this order.
          String query = " CREATE TABLE  " + KawSession.getSelectedEsquema().trim()
              + ".jkedit_tmp(rotina character varying(30), variavel character varying(10), conteudo character varying(100));";

          query += " INSERT  INTO  " + KawSession.getSelectedEsquema().trim()
              + ".jkedit_tmp SELECT DISTINCT * FROM " + KawSession.getSelectedEsquema().trim()
              + ".jkedit;";

          query += " DROP   TABLE  " + KawSession.getSelectedEsquema().trim() + ".jkedit;";

          query += " ALTER  TABLE  " + KawSession.getSelectedEsquema().trim()
              + ".jkedit_tmp RENAME TO jkedit;";

          st.executeUpdate(query);

          v.gravaVersao(709);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          e.printStackTrace();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .709\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.803 -----------------------------
      if (versaoUpdate < 803) {
        progressBar.setString("Aguarde ! Atualizando Versão .803 do Banco de Dados ...");
        try {
          v.gravaVersao(803);
          versaoUpdate = v.getVersao();
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query);
          String query2 = "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .803\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.927 -----------------------------
      if (versaoUpdate < 927) {
        progressBar.setString("Aguarde ! Atualizando Versão .927 do Banco de Dados ...");
        try {
          v.gravaVersao(927);
          versaoUpdate = v.getVersao();
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query);
          String query2 = "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .927\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.928 -----------------------------
      if (versaoUpdate < 928) {
        progressBar.setString("Aguarde ! Atualizando Versão .928 do Banco de Dados ...");
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // avisar widens to 35 characters before the final step maps it to names; the longest of
          // them, AVISAR_QDO_ENTRAR_NO_CADASTRO, has 29 characters and fits.
          String query1 = "ALTER TABLE cad_cadastro_ocorr ALTER COLUMN avisar TYPE VARCHAR(35);";

          st.executeUpdate(query1);
          v.gravaVersao(928);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .928\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.929 -----------------------------
      if (versaoUpdate < 929) {
        progressBar.setString("Aguarde ! Atualizando Versão .929 do Banco de Dados ...");
        try {
          v.gravaVersao(929);
          versaoUpdate = v.getVersao();
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          String query =
              "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
                  + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query);
          String query2 = "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .929\nVerifique com suporte ACME");
        }
      }
      // VERSAO 0.939 -----------------------------
      if (versaoUpdate < 939) {
        progressBar.setString("Aguarde ! Atualizando Versão .939 do Banco de Dados ...");
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          // Drops the five romaneio tables with CASCADE, removing foreign keys that point into
          // them from other tables.
          String query = "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".fat_romaneio_item CASCADE;";
          query += "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".fat_romaneio_itens CASCADE;";
          query += "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".fat_romaneio_pedido CASCADE;";
          query += "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".fat_romaneio_pedidos CASCADE;";
          query += "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".fat_romaneio CASCADE;";
          st.executeUpdate(query);
          // 939 is stored after the drops but before the trigger drop, so a failure in that last
          // statement does not make the step run again.
          v.gravaVersao(939);
          versaoUpdate = v.getVersao();
          String query2 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query2);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .939\nVerifique com suporte ACME");
        }
      }
      // VERSAO 0.980 -----------------------------
      if (versaoUpdate < 980) {
        progressBar.setString("Aguarde ! Atualizando Versão 980 do Banco de Dados ...");
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          v.gravaVersao(980);
          versaoUpdate = v.getVersao();
          // The trigger on fat_docto_i is dropped and then created again, so the CREATE cannot
          // fail because a trigger of that name already exists; it runs the padrao function for
          // every inserted or updated row.
          String query2 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          String query3 = "DROP TRIGGER IF EXISTS lancamento_integra_itens_before ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_i CASCADE;";
          String query4 = "CREATE TRIGGER lancamento_integra_itens_before BEFORE INSERT OR UPDATE ON "
              + KawSession.getSelectedEsquema()
              + ".fat_docto_i   FOR EACH ROW EXECUTE PROCEDURE padrao.lancamento_integra_itens_before();";
          String query5 = "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);
          st.executeUpdate(query3);
          st.executeUpdate(query4);
          st.executeUpdate(query5);
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .980\nVerifique com suporte ACME");
        }
      }
      // VERSAO 0.981 -----------------------------
      if (versaoUpdate < 981) {
        progressBar.setString("Aguarde ! Atualizando Versão 981 do Banco de Dados ...");
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          v.gravaVersao(981);
          versaoUpdate = v.getVersao();
          String query2 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          String query5 = "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);
          st.executeUpdate(query5);
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .981\nVerifique com suporte ACME");
        }
      }
      // VERSAO 0.998 -----------------------------
      if (versaoUpdate < 998) {

        progressBar.setString("Aguarde ! Atualizando Versão 998 do Banco de Dados ...");

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();
          v.gravaVersao(998);
          versaoUpdate = v.getVersao();
          String query1 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query1);
          String query2 =
              "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

          // ADD COLUMN has no IF NOT EXISTS here, so on a table that already has the column this
          // statement fails; 998 was already stored above, so the step is not repeated.
          String query4 =
              "ALTER TABLE financ_rp ADD COLUMN financ_cc_movto_controle BIGINT;";
          st.executeUpdate(query4);

          String query3 =
              "ALTER TABLE financ_rp_baixas ADD COLUMN financ_cc_movto_controle BIGINT;";

          st.executeUpdate(query3);

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .998\nVerifique com suporte ACME");
        }
      }

      // VERSAO 0.999 -----------------------------
      if (versaoUpdate < 999) {

        progressBar.setString("Aguarde ! Atualizando Versão 999 do Banco de Dados ...");
        // @formatter:off
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query1 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query1);

          String query2 =
              "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);
          String query3 = "ALTER TABLE financ_rp DROP CONSTRAINT IF EXISTS financ_rp_fatura_fkey;";
          st.executeUpdate(query3);
          String query4 = "ALTER TABLE financ_rp DROP CONSTRAINT IF EXISTS financ_rp_cc_movto_controle_fkey;";
          st.executeUpdate(query4);
          String query5 =

              "ALTER TABLE financ_rp ALTER COLUMN fatura DROP NOT NULL;";

          st.executeUpdate(query5);
          // query6 is assigned inside the try before the call, so the catch can delete the orphans
          // and retry exactly the same statement.
          String query6 = null;
          try {

            query6 = "ALTER TABLE financ_rp ADD CONSTRAINT financ_rp_fatura_fkey FOREIGN KEY (fatura) REFERENCES fat_docto_c (controle) ON DELETE CASCADE ON UPDATE NO ACTION;";
            st.executeUpdate(query6);

          } catch (Exception e) {
            // remove titulos sem documento e tenta novamente
            st.executeUpdate("DELETE FROM financ_rp WHERE  fatura NOT IN (SELECT controle FROM fat_docto_c);");
            st.executeUpdate(query6);

          }

          // The unique index is dropped before being added, so running the step again does not
          // fail on an existing constraint of the same name.
          String query8 = "ALTER TABLE financ_rp DROP CONSTRAINT IF EXISTS unique_index_fatura;";
          st.executeUpdate(query8);

          String query9 = "ALTER TABLE financ_rp ALTER COLUMN status_reg TYPE CHAR(1);";
          st.executeUpdate(query9);
          String query10 =
              "ALTER TABLE financ_rp ADD CONSTRAINT unique_index_fatura UNIQUE(cad_cadastro_id, fatura, parcela);";

          st.executeUpdate(query10);

          String query7 = null;
          try {
            query7 = "ALTER TABLE financ_rp ADD CONSTRAINT financ_rp_cc_movto_controle_fkey FOREIGN KEY (financ_cc_movto_controle) "
                + "REFERENCES financ_cc_movto (controle) ON DELETE CASCADE ON UPDATE NO ACTION;";
            st.executeUpdate(query7);
          } catch (Exception e) {
            // cria a coluna ausente e tenta novamente
            st.executeUpdate("ALTER TABLE financ_rp ADD COLUMN financ_cc_movto_controle bigint;");
            st.executeUpdate(query7);
          }

          String query11 =
              "ALTER TABLE financ_rp DROP CONSTRAINT IF EXISTS unique_index_financ_cc_movto_controle;";
          st.executeUpdate(query11);

          // Same uniqueness rule as for fatura, keyed on the movement controle instead.
          String query12 = "ALTER TABLE financ_rp ADD CONSTRAINT unique_index_financ_cc_movto_controle "
              + "UNIQUE(cad_cadastro_id, financ_cc_movto_controle, parcela);";

          st.executeUpdate(query12);

          // Document text in settlements and settlement postings widens to 40 characters.
          String query13 = "ALTER TABLE financ_rp_baixas ALTER COLUMN docto TYPE VARCHAR(40);";
          st.executeUpdate(query13);

          String query14 = "ALTER TABLE financ_rp_lctobaixa ALTER COLUMN docto TYPE VARCHAR(40);";
          st.executeUpdate(query14);

          v.gravaVersao(999);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .999\nVerifique com suporte ACME");
          versaoUpdate = v.getVersao();
          // Unlike most steps, this failure is also shown to the user, and the dialog title
          // carries the version just reloaded.
          JOptionPane.showMessageDialog(null, "Não foi possível atualizar registros: " + "Versao .999  \n"
              + "Verifique com suporte ACME", "A T E N Ç Ã O"
                  + ", VERSÃO: ." + StringUtils.trim(versaoUpdate + ""),
              JOptionPane.WARNING_MESSAGE);
        }
      }

      // Matches exactly 999, so a database whose step 999 failed and stayed at a lower number does
      // not run this block.
      if (versaoUpdate == 999) {
        progressBar.setString("Aguarde ! Atualizando Versão 1000 do Banco de Dados ...");
        // @formatter:off
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query1 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query1);

          String query2 =
              "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

          // Re-declares the two movement columns added earlier as BIGINT, which leaves existing
          // bigint columns unchanged.
          String query3 =
              "ALTER TABLE financ_rp ALTER COLUMN financ_cc_movto_controle TYPE BIGINT;";

          st.executeUpdate(query3);

          String query4 =
              "ALTER TABLE financ_rp_baixas ALTER COLUMN financ_cc_movto_controle TYPE BIGINT;";

          st.executeUpdate(query4);

          v.gravaVersao(1000);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .1000\nVerifique com suporte ACME");
        }
        // @formatter:on
      }

      // Only 1000 and 1001 enter; this block moves either straight to 1002.
      if (versaoUpdate == 1000 || versaoUpdate == 1001) {
        progressBar.setString("Aguarde ! Atualizando Versão 1002 do Banco de Dados ...");
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query1 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query1);
          String query2 =
              "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

          v.gravaVersao(1002);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .1002\nVerifique com suporte ACME");
        }
        // @formatter:on
      }
      // Covers 1002 through 1016, so the database must have passed the block above first.
      if (versaoUpdate > 1001 && versaoUpdate < 1017) {

        progressBar.setString("Aguarde ! Atualizando Versão 1017 do Banco de Dados ...");

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // IOF rates switch to numeric(12,8), which keeps eight decimal places and four integer
          // digits.
          String query = "ALTER TABLE fat_parameters ALTER COLUMN faciofadicional TYPE numeric(12,8);\n;";
          st.executeUpdate(query);

          String query0 = "ALTER TABLE fat_parameters ALTER COLUMN faciof TYPE numeric(12,8);\n;";
          st.executeUpdate(query0);

          String query5 = "ALTER TABLE fac_pmed_c ALTER COLUMN iofadicional TYPE numeric(12,8);\n;";
          st.executeUpdate(query5);

          String query6 = "ALTER TABLE fac_pmed_c ALTER COLUMN iof TYPE numeric(12,8);\n;";
          st.executeUpdate(query6);

          String query1 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query1);

          String query2 =
              "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

          // Installs uuid-ossp, which provides uuid_generate_v4 used by step 1062 and by
          // reparaUUID; the logged text names the contrib package because the extension is shipped
          // there.
          String query3 =
              "CREATE EXTENSION IF NOT EXISTS \"uuid-ossp\";";
          st.executeUpdate(query3);

          String query4 =
              "ALTER TABLE cad_cadastro ALTER COLUMN razaosocial TYPE VARCHAR(120);";
          st.executeUpdate(query4);

          v.gravaVersao(1017);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .1017\n"
              + "Necessita instalacao postgresql-contrib\n"
              + "Verifique com suporte ACME");
        }
      }

      // VERSAO 1062---------------------------------
      if (versaoUpdate < 1062) {

        // Step 1062 has no lower bound, so any database below 1062 enters, including one held back
        // by the exact-match guards above.
        progressBar.setString("Aguarde ! Atualizando Versão 1062 do Banco de Dados ...");
        progressBar.setIndeterminate(true);
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query1 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON " + KawSession.getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query1);
          String query2 =
              "UPDATE fat_produto SET codigobarra1 = null WHERE NOT fat_produto.codigobarra1~E'^\\\\d+$';";
          st.executeUpdate(query2);

          String query3 =
              "CREATE EXTENSION IF NOT EXISTS \"uuid-ossp\";";
          st.executeUpdate(query3);

          // These columns become unbounded varchar or text, so no length limit applies to them any
          // more.
          String query4 = "ALTER TABLE fat_docto_ref ALTER COLUMN nferef_chaveacesso TYPE VARCHAR;"
              + " ALTER TABLE cad_cadastro  ALTER COLUMN razaosocial TYPE VARCHAR, ALTER COLUMN endereco TYPE VARCHAR, "
              + "ALTER COLUMN complemento TYPE VARCHAR;"
              + " ALTER TABLE cad_email     ALTER COLUMN para        TYPE TEXT,    "
              + "ALTER COLUMN assunto  TYPE VARCHAR;"
              + " ALTER TABLE fat_docto_c   ALTER COLUMN statusdocto        TYPE VARCHAR;";
          st.executeUpdate(query4);

          String query5 = null;

          // Every statement from here to the layout update shares one inner try; the first failure
          // prints the error and skips the rest, but 1062 is still stored below.
          try {
            query5 =
                "ALTER TABLE fat_docto_c ALTER COLUMN mdfe_tipo_emitente TYPE VARCHAR(50);";

            st.executeUpdate(query5);

            // Overwrites codigo with id and gives every fat_marca row a fresh uuid, whatever
            // values it had; cadastro and product rows get the same treatment next.
            String query6 = "UPDATE fat_marca SET codigo = id;";
            query6 += "UPDATE fat_marca SET uuid = uuid_generate_v4();";
            st.executeUpdate(query6);

            String query7 = "UPDATE cad_cadastro SET codigo = id;";
            query7 += "UPDATE cad_cadastro SET uuid = uuid_generate_v4();";
            st.executeUpdate(query7);

            String query8 = "UPDATE fat_produto SET codigo = id;";
            query8 += "UPDATE fat_produto SET uuid = uuid_generate_v4();";
            st.executeUpdate(query8);

            // Descriptions are set per fixed class id; ids with no row here keep their text.
            String query9 =
                "UPDATE fat_classtributaria SET descricao = 'Tributada e com cobranca do ICMS por substituicao' WHERE id = '2';\n"
                    + "UPDATE fat_classtributaria SET descricao = 'Com reducao de base de calculo' WHERE id = '3';\n"
                    + "UPDATE fat_classtributaria SET descricao = 'Isenta ou nao trib. e com cobranca do ICMS por ST' WHERE id = '4';\n"
                    + "UPDATE fat_classtributaria SET descricao = 'Nao tributada' WHERE id = '6';\n"
                    + "UPDATE fat_classtributaria SET descricao = 'Suspensao' WHERE id = '7';\n"
                    + "UPDATE fat_classtributaria SET descricao = 'ICMS cobrado anteriormente por ST' WHERE id = '9';\n"
                    + "UPDATE fat_classtributaria SET descricao = 'Com reducao de BC e cobranca do ICMS por ST' WHERE id = 'A';";
            st.executeUpdate(query9);

            String query10 =
                "UPDATE  fat_produto SET classtributaria_ncontrib_id = classtributaria_id;";

            st.executeUpdate(query10);
            // remove pedidos orfaos de filial ou de cadastro
            String query11 = "delete from fat_docto_pi where fat_docto_pc_fat_docto_c_controle in"
                + "(select fat_docto_c_controle from fat_docto_pc "
                + "  where  cad_filial_id  not in (select id from cad_filial));"
                + "delete from fat_docto_pc   where  cad_filial_id  not in (select id from cad_filial);"
                + "delete from fat_docto_pi where fat_docto_pc_fat_docto_c_controle in"
                + " (select fat_docto_c_controle from fat_docto_pc "
                + "  where cad_cadastro_id  not in (select id from cad_cadastro));"
                + "delete from fat_docto_pc   where  cad_cadastro_id  not in (select id from cad_cadastro);";

            st.executeUpdate(query11);

            String query12 =
                "ALTER TABLE fat_docto_c  ALTER COLUMN icms_valor TYPE DECIMAL(10,3);";
            st.executeUpdate(query12);
            // Unit ids widen to 20 characters, and the four product unit columns that hold those
            // ids widen with them.
            String query13 =
                "ALTER TABLE fat_unmedida ALTER COLUMN id TYPE varchar(20);"
                    + "ALTER TABLE fat_produto ALTER COLUMN unidadepadraovenda TYPE varchar(20), "
                    + "ALTER COLUMN cad_unidade1 TYPE varchar(20),"
                    + "ALTER COLUMN cad_unidade2 TYPE varchar(20),"
                    + "ALTER COLUMN cad_unidade3 TYPE varchar(20),"
                    + "ALTER COLUMN cad_unidade4 TYPE varchar(20);";
            st.executeUpdate(query13);

            // Balance label layouts that start with 2 are renamed to start with N; the rest of
            // each pattern stays as it is.
            String query14 =
                "update fat_produto SET  layout_etiqueta_balanca = "
                    + "'NCCCCCCPPPPPD'  "
                    + "where layout_etiqueta_balanca = '2CCCCCCPPPPPD';"
                    + "update fat_produto SET  layout_etiqueta_balanca = 'NCCCCCCTTTTTD'  "
                    + "where layout_etiqueta_balanca = '2CCCCCCTTTTTD'; ";
            st.executeUpdate(query14);

          } catch (Exception e) {
            e.printStackTrace();
          }
          v.gravaVersao(1062);
          versaoUpdate = v.getVersao();
        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .1062\n"
              + "Necessita instalacao postgresql-contrib\n" + "Verifique com suporte ACME");
        }
      }

      // VERSAO 1071--------------------------
      // @formatter:off
      if (versaoUpdate >= 1062 && versaoUpdate < 1071) {

        // The range guard means this block runs only after step 1062 succeeded; a database still
        // below 1062 skips it.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");
        progressBar.setIndeterminate(true);
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // The USING cast converts the stored text to integer and fails if any row holds a
          // non-numeric value, which ends the step through its catch.
          String query0 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_parameters ALTER COLUMN facccpadrao TYPE INT USING facccpadrao::integer;";
          st.executeUpdate(query0);

          // Rebuilds the primary key of financ_cc and gives financ_agencia a new SERIAL id, which
          // numbers the agencies afresh. Each account then takes the new id of the agency with the
          // same bank whose codigo equals its old agencia_id: bank 1 with agency code 0123 and new
          // id 7 gives agencia_id 7.
          String query1 = "ALTER TABLE padrao.usuario DROP CONSTRAINT IF EXISTS fknl18xt9wi0yxhnhdvyv38nasg CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_financ_agencia_id_fkey CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_pkey CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_pk CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS fko315l6mnb2rc1cc3xnud4yrtl CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS agencia_id_fk CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc ADD CONSTRAINT financ_cc_pkey PRIMARY KEY(id);"
              + "ALTER TABLE padrao.financ_agencia DROP CONSTRAINT IF EXISTS financ_agencia_pkey CASCADE;"
              + "ALTER TABLE padrao.financ_agencia DROP COLUMN IF EXISTS id;"
              + "ALTER TABLE padrao.financ_agencia ADD COLUMN id SERIAL PRIMARY KEY ;"
              + "UPDATE " + KawSession.getSelectedEsquema()
              + ".financ_cc as cc2 SET financ_banco_id = cc.financ_banco_id, agencia_id = ag.id"
              + " FROM padrao.financ_agencia ag   INNER JOIN " + KawSession.getSelectedEsquema()
              + ".financ_cc cc ON ag.financ_banco_id =  cc.financ_banco_id     AND ag.codigo = cc.agencia_id"
              + "    WHERE   cc2.id = cc.id;";
          st.executeUpdate(query1);

          v.gravaVersao(1071);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on
      // VERSAO 1083--------------------------------------

      // @formatter:off
      if (versaoUpdate >= 1071 && versaoUpdate < 1083) {

        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");
        progressBar.setIndeterminate(true);
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Dropping and re-adding id as SERIAL numbers every user row again from 1 in physical
          // order.
          String query1 = "ALTER TABLE padrao.usuario DROP CONSTRAINT IF EXISTS usuario_pkey CASCADE;" +
              "ALTER TABLE padrao.usuario DROP COLUMN  IF EXISTS id CASCADE;" +
              "ALTER TABLE padrao.usuario ADD COLUMN id SERIAL PRIMARY KEY ;";
          st.executeUpdate(query1);

          v.gravaVersao(1083);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on

      // VERSAO 1089--------------------------------------

      // @formatter:off
      if (versaoUpdate >= 1083 && versaoUpdate < 1089) {

        progressBar.setString("Aguarde ! Atualizando Versão 1089 do Banco de Dados ...");
        progressBar.setIndeterminate(true);
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Drops four columns with IF EXISTS, so repeating the statement on an upgraded schema
          // succeeds.
          String query1 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_il DROP COLUMN IF EXISTS natureza; ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_produto_anexo DROP COLUMN IF EXISTS image; ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_produto_anexo DROP COLUMN IF EXISTS uploaded; ALTER TABLE padrao.usuario DROP COLUMN IF EXISTS cadastro;";
          st.executeUpdate(query1);

          // Marks the listed municipality ids as districts, defaults contribuinteicms to 'Nao' for
          // individuals and 'Sim' otherwise where it is null, fills missing product codes from id,
          // and sets a missing cep to a placeholder value.
          String query2 = "UPDATE padrao.cad_mun set distrito = true WHERE id IN(8901,8902,8903,8904,1769,6107,6462,4236,6366,6206,3965,4072,9965,9169,4713,1743);"
              + "update " + KawSession.getSelectedEsquema()
              + ".cad_cadastro set contribuinteicms = 'Nao' WHERE cad_cadastro.pessoa = 'Fisica' AND contribuinteicmS IS NULL;"
              + "update " + KawSession.getSelectedEsquema()
              + ".cad_cadastro set contribuinteicms = 'Sim' WHERE cad_cadastro.pessoa <> 'Fisica' AND contribuinteicmS IS NULL;"

              + "update " + KawSession.getSelectedEsquema()
              + ".fat_produto set codigo = id where codigo is null;"

              + "update " + KawSession.getSelectedEsquema()
              + ".cad_cadastro set cep = '00000-000' WHERE  cep IS NULL;";

          st.executeUpdate(query2);

          v.gravaVersao(1089);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .1089"
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on
      // VERSAO 1097
      // @formatter:off
      if (versaoUpdate >= 1089 && versaoUpdate < 1097) {

        // reparaUUID runs before the try and logs its own errors, so a failure there does not stop
        // this step.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");
        progressBar.setIndeterminate(true);

        progressBar.setString("Aguarde ! Atualizando UUID "
            + ManutencaoVersao.ULTIMA_VERSAO + " do Banco de Dados ...");
        reparaUUID();
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // Removes occurrence rows whose text is null or only whitespace; length of the trimmed
          // text is then 0.
          String query1 =
              "delete from  cad_cadastro_ocorr where length(trim(ocorrencia)) <= 0 or ocorrencia IS NULL;";
          st.executeUpdate(query1);
          String query2 = "ALTER TABLE fat_docto_c ALTER COLUMN nome TYPE varchar;";
          st.executeUpdate(query2);

          String query3 = "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".usuario_secret_filial CASCADE;";
          query3 += "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".usuario_secret CASCADE;";
          st.executeUpdate(query3);

          // This overload also receives the progress bar, as do the later steps that store a
          // version.
          v.gravaVersao(1097, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on

      // VERSAO 1097
      // @formatter:off
      if (versaoUpdate >= 1089 && versaoUpdate < 1097) {

        // Has the same range as the block above, so it runs only when that block left the version
        // below 1097.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query2 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_i ALTER COLUMN seq_inclusao DROP NOT NULL;";
          st.executeUpdate(query2);

          String query3 = "ALTER TABLE padrao.fat_cst_key ALTER COLUMN descricao  TYPE varchar;";
          st.executeUpdate(query3);

          String query4 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN endereco  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN complemento  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN bairro  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN cidade  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN transp_nome  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN transp_endereco  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN transp_cidade  TYPE varchar;";
          st.executeUpdate(query4);

          String query5 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON "
              + KawSession
                  .getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query5);

          String query6 = "ALTER TABLE " + KawSession
              .getSelectedEsquema()
              + ".financ_cc_movto DROP CONSTRAINT IF EXISTS fkesrjds0d07gdbs5i1asn0iexs CASCADE;";
          st.executeUpdate(query6);

          String query0 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_parameters ALTER COLUMN facccpadrao TYPE INT USING facccpadrao::integer;";
          st.executeUpdate(query0);

          String query1 = "ALTER TABLE padrao.usuario DROP CONSTRAINT IF EXISTS fknl18xt9wi0yxhnhdvyv38nasg CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_financ_agencia_id_fkey CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_pkey CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_pk CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS fko315l6mnb2rc1cc3xnud4yrtl CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS agencia_id_fk CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc ADD CONSTRAINT financ_cc_pkey PRIMARY KEY(id);"
              + "ALTER TABLE padrao.financ_agencia DROP CONSTRAINT IF EXISTS financ_agencia_pkey CASCADE;"
              + "ALTER TABLE padrao.financ_agencia DROP COLUMN IF EXISTS id;"
              + "ALTER TABLE padrao.financ_agencia ADD COLUMN id SERIAL PRIMARY KEY ;"
              + "UPDATE " + KawSession.getSelectedEsquema()
              + ".financ_cc as cc2 SET financ_banco_id = cc.financ_banco_id, agencia_id = ag.id"
              + " FROM padrao.financ_agencia ag   INNER JOIN " + KawSession.getSelectedEsquema()
              + ".financ_cc cc ON ag.financ_banco_id =  cc.financ_banco_id     AND ag.codigo = cc.agencia_id::char varying"
              + "    WHERE   cc2.id = cc.id;"

              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP COLUMN IF EXISTS financ_banco_id;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP COLUMN IF EXISTS financ_tipocc_id;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP COLUMN IF EXISTS agencia_id;";

          st.executeUpdate(query1);

          v.gravaVersao(1097, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on
      // VERSAO 1098
      // @formatter:off
      if (versaoUpdate >= 1089 && versaoUpdate < 1098) {

        // Covers 1089 to 1097; a database that reached 1097 through either block above enters here
        // and moves to 1098.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");
        progressBar.setIndeterminate(true);

        progressBar.setString("Aguarde ! Atualizando UUID "
            + ManutencaoVersao.ULTIMA_VERSAO + " do Banco de Dados ...");
        reparaUUID();
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query1 =
              "delete from  cad_cadastro_ocorr where length(trim(ocorrencia)) <= 0 or ocorrencia IS NULL;";
          st.executeUpdate(query1);
          String query2 = "ALTER TABLE fat_docto_c ALTER COLUMN nome TYPE varchar;";
          st.executeUpdate(query2);

          String query3 = "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".usuario_secret_filial CASCADE;";
          query3 += "DROP TABLE IF EXISTS " + KawSession.getSelectedEsquema()
              + ".usuario_secret CASCADE;";
          st.executeUpdate(query3);

          v.gravaVersao(1098, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on

      // VERSAO 1106
      // @formatter:off
      if (versaoUpdate >= 1089 && versaoUpdate < 1106) {

        // Repeats the financ_cc rebuild for 1089 to 1105, comparing agencia_id through CAST to
        // varchar before the three columns are dropped.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");

        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          String query2 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_i ALTER COLUMN seq_inclusao DROP NOT NULL;";
          st.executeUpdate(query2);

          String query3 = "ALTER TABLE padrao.fat_cst_key ALTER COLUMN descricao  TYPE varchar;";
          st.executeUpdate(query3);

          String query4 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN endereco  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN complemento  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN bairro  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN cidade  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN transp_nome  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN transp_endereco  TYPE varchar;";
          query4 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN transp_cidade  TYPE varchar;";
          st.executeUpdate(query4);

          String query5 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON "
              + KawSession
                  .getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query5);

          String query6 = "ALTER TABLE " + KawSession
              .getSelectedEsquema()
              + ".financ_cc_movto DROP CONSTRAINT IF EXISTS fkesrjds0d07gdbs5i1asn0iexs CASCADE;";
          st.executeUpdate(query6);

          String query0 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_parameters ALTER COLUMN facccpadrao TYPE INT USING facccpadrao::integer;";
          st.executeUpdate(query0);

          String query1 = "ALTER TABLE padrao.usuario DROP CONSTRAINT IF EXISTS fknl18xt9wi0yxhnhdvyv38nasg CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_financ_agencia_id_fkey CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_pkey CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS financ_cc_pk CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS fko315l6mnb2rc1cc3xnud4yrtl CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP CONSTRAINT IF EXISTS agencia_id_fk CASCADE;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc ADD CONSTRAINT financ_cc_pkey PRIMARY KEY(id);"
              + "ALTER TABLE padrao.financ_agencia DROP CONSTRAINT IF EXISTS financ_agencia_pkey CASCADE;"
              + "ALTER TABLE padrao.financ_agencia DROP COLUMN IF EXISTS id;"
              + "ALTER TABLE padrao.financ_agencia ADD COLUMN id SERIAL PRIMARY KEY ;"
              + "UPDATE " + KawSession.getSelectedEsquema()
              + ".financ_cc as cc2 SET financ_banco_id = cc.financ_banco_id, agencia_id = ag.id"
              + " FROM padrao.financ_agencia ag   INNER JOIN " + KawSession.getSelectedEsquema()
              + ".financ_cc cc ON ag.financ_banco_id =  cc.financ_banco_id     AND ag.codigo = CAST(cc.agencia_id AS varchar)"
              + "    WHERE   cc2.id = cc.id;"

              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP COLUMN IF EXISTS financ_banco_id;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP COLUMN IF EXISTS financ_tipocc_id;"
              + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".financ_cc DROP COLUMN IF EXISTS agencia_id;";

          st.executeUpdate(query1);

          v.gravaVersao(1106, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on

      // UPDATE NO VERSÃO 1116...
      // @formatter:off
      if (versaoUpdate >= 1106 && versaoUpdate < 1116) {

        // Starts only at 1106, so this block depends on the 1106 step above having been stored.
        progressBar.setString("Aguarde ! Atualizando Versão " + "1116" + " do Banco de Dados ...");

        reparaUUID();
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          // The three user identity columns become unbounded varchar.
          String query3 =
              "ALTER TABLE padrao.usuario ALTER COLUMN usuario  TYPE varchar;";
          query3 += "ALTER TABLE padrao.usuario ALTER COLUMN email    TYPE varchar;";
          query3 += "ALTER TABLE padrao.usuario ALTER COLUMN nome     TYPE varchar;";
          st.executeUpdate(query3);

          String query4 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON "
              + KawSession
                  .getSelectedEsquema()
              + ".fat_docto_pi CASCADE;";
          st.executeUpdate(query4);

          // The rename runs in its own try, so a table that no longer has financ_agencia_id only
          // prints the error and the step goes on.
          try {
            String query5 = "ALTER TABLE " + KawSession
                .getSelectedEsquema()
                + ".financ_reciboavulso RENAME COLUMN financ_agencia_id TO agencia_id;";
            st.executeUpdate(query5);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }

          // URL columns of cad_cadastro become text, and three fat_docto_c and fat_docto_c_cce
          // columns become unbounded varchar, ready for the longer values written by step 1175.
          String query6 = "ALTER TABLE " + KawSession
              .getSelectedEsquema()
              + ".cad_cadastro ALTER COLUMN url_api       TYPE text;"
              + "ALTER TABLE " + KawSession
                  .getSelectedEsquema()
              + ".cad_cadastro ALTER COLUMN url_foto_loja TYPE text;"
              + "ALTER TABLE " + KawSession
                  .getSelectedEsquema()
              + ".cad_cadastro ALTER COLUMN url_logo      TYPE text;"
              + "ALTER TABLE " + KawSession
                  .getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN frete TYPE varchar;"
              + "ALTER TABLE " + KawSession
                  .getSelectedEsquema()
              + ".fat_docto_c ALTER COLUMN descarga TYPE varchar;"
              + "ALTER TABLE " + KawSession
                  .getSelectedEsquema()
              + ".fat_docto_c_cce ALTER COLUMN status TYPE varchar;";

          st.executeUpdate(query6);

          v.gravaVersao(1116, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {

          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao .1116"
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on
      // UPDATE NO VERSÃO...
      // @formatter:off
      if (versaoUpdate < 1135) {

        // Has no lower bound, so it also catches any database left below 1135 by range-limited
        // steps; deleteAtualizaProdutoAtendidoEmDoctoPI swallows its own SQL errors.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");

        reparaUUID();
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          deleteAtualizaProdutoAtendidoEmDoctoPI(st);

          // Every payment condition gets codigo equal to its id and filial 1, whatever values it
          // held before.
          String query1 =
              "ALTER TABLE " + KawSession.getSelectedEsquema() + ".financ_cc ALTER COLUMN dv TYPE varchar;"
                  + "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c_cce ALTER COLUMN status TYPE varchar;"
                  + "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_condpg ALTER COLUMN descricao TYPE varchar;"
                  + "UPDATE " + KawSession.getSelectedEsquema() + ".fat_condpg SET codigo = id, filial_id = 1;";
          st.executeUpdate(query1);

          String query2 =
              "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_condpg_p DROP COLUMN IF EXISTS id;";

          // IF EXISTS makes this drop succeed when id is absent, and other errors are only
          // printed.
          try {
            st.executeUpdate(query2);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }

          // Each of these two statements may fail without stopping the step, and 1135 is stored
          // either way. Re-adding id as SERIAL numbers the existing rows afresh.
          String query3 =
              "ALTER TABLE " + KawSession.getSelectedEsquema() + ".fat_condpg_p ADD COLUMN id SERIAL;"
                  + "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_condpg_p ALTER COLUMN id SET NOT NULL;";
          try {
            st.executeUpdate(query3);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }
          // This stores 1135, so the < 1175 step, the two properties steps and the last step
          // still follow.
          v.gravaVersao(1135, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }
      // @formatter:on

      // UPDATE NO VERSÃO...
      // @formatter:off
      if (versaoUpdate < 1175) {

        // Also without a lower bound; all statements built below go to PostgreSQL in one string,
        // starting with disabling and ending with re-enabling the triggers of fat_docto_c.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");

        reparaUUID();
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          deleteAtualizaProdutoAtendidoEmDoctoPI(st);

          String query1 = "";

          query1 +=
              "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c DISABLE TRIGGER ALL;";

          query1 +=
              "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c ALTER COLUMN statusdocto TYPE varchar;";

          query1 +=
              "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c ALTER COLUMN mdfe_tipo_emitente TYPE varchar;";

          query1 +=
              "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c ALTER COLUMN mdfe_un_pesobrutocarga TYPE varchar;";

          // The two fixed texts are converted first; the CASE below then handles the remaining
          // codes and the values that are null.
          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  +
                  ".fat_docto_c SET mdfe_tipo_emitente = 'PRESTADOR_SERVICO_TRANSPORTE' WHERE mdfe_tipo_emitente = '1-Prestador de servico';";

          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  +
                  ".fat_docto_c SET mdfe_tipo_emitente = 'TRANSPORTADOR_CARGA_PROPRIA' WHERE mdfe_tipo_emitente = '2-Carga Propria';";

          // Converts the weight unit codes '1 - KG' and '2 - TN' into KG and TON, and the next
          // statement copies the converted value into mdfe_un_peso_bruto_carga.
          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  +
                  ".fat_docto_c SET  mdfe_un_pesobrutocarga = 'KG' " +
                  "WHERE mdfe_un_pesobrutocarga = '1 - KG' ;";

          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  +
                  ".fat_docto_c SET  mdfe_un_pesobrutocarga = 'TON' " +
                  "WHERE mdfe_un_pesobrutocarga = '2 - TN' ;";

          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c SET  mdfe_un_peso_bruto_carga = mdfe_un_pesobrutocarga;";

          // Decides by the first character: '1' gives PRESTADOR_SERVICO_TRANSPORTE, '2' gives
          // TRANSPORTADOR_CARGA_PROPRIA, and null or '3' gives the CTE GLOBALIZADO name. Values
          // already converted start with a letter and fall to ELSE, which keeps them, so running
          // this again changes nothing.
          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c SET mdfe_tipo_emitente =  " +
                  "CASE WHEN COALESCE(SUBSTRING( mdfe_tipo_emitente, 1, 1 ), '3')='1' THEN  'PRESTADOR_SERVICO_TRANSPORTE' " +
                  " WHEN COALESCE(SUBSTRING( mdfe_tipo_emitente, 1, 1 ), '3')='2' THEN    " +
                  " 'TRANSPORTADOR_CARGA_PROPRIA' " +
                  " WHEN COALESCE(SUBSTRING( mdfe_tipo_emitente, 1, 1 ), '3')='3' THEN    " +
                  " 'PRESTADOR_DE_SERVICO_TRANSPORTE_EMITIRA_CTE_GLOBALIZADO'" +
                  " ELSE COALESCE(mdfe_tipo_emitente, 'TRANSPORTADOR_CARGA_PROPRIA') " +
                  "\tEND\t;";

          // A frete of '0- Por conta do remetente' becomes CONTRATACAO_POR_CONTA_DO_REMETENTE and
          // a null frete falls back to '9', which yields SEM_OCORRENCIA_TRANSPORTE; names already
          // converted start with a letter and are kept by ELSE.
          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c set frete =  " +
                  "CASE WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='0' THEN 'CONTRATACAO_POR_CONTA_DO_REMETENTE' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='1' THEN 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='2' THEN 'CONTRATACAO_POR_CONTA_DE_TERCEIROS' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='3' THEN 'PROPRIO_POR_CONTA_DO_REMETENTE' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='4' THEN 'PROPRIO_POR_CONTA_DO_DESTINATARIO' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='9' THEN 'SEM_OCORRENCIA_TRANSPORTE'" +
                  "ELSE COALESCE(frete, 'SEM_OCORRENCIA_TRANSPORTE')" +
                  "END;";

          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  + ".fat_romaneio set frete =  " +
                  "CASE WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='0' THEN 'CONTRATACAO_POR_CONTA_DO_REMETENTE' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='1' THEN 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='2' THEN 'CONTRATACAO_POR_CONTA_DE_TERCEIROS' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='3' THEN 'PROPRIO_POR_CONTA_DO_REMETENTE' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='4' THEN 'PROPRIO_POR_CONTA_DO_DESTINATARIO' " +
                  "WHEN COALESCE(SUBSTRING( frete, 1, 1 ), '9') ='9' THEN 'SEM_OCORRENCIA_TRANSPORTE'" +
                  "ELSE COALESCE(frete, 'SEM_OCORRENCIA_TRANSPORTE')" +
                  "END;";

          query1 +=
              "UPDATE " + KawSession.getSelectedEsquema()
                  +
                  ".fat_romaneio SET mdfe_tipo_emitente =  " +
                  "CASE WHEN COALESCE(SUBSTRING( mdfe_tipo_emitente, 1, 1 ), '3')='1' THEN  'PRESTADOR_SERVICO_TRANSPORTE' " +
                  " WHEN COALESCE(SUBSTRING( mdfe_tipo_emitente, 1, 1 ), '3')='2' THEN    " +
                  " 'TRANSPORTADOR_CARGA_PROPRIA' " +
                  " WHEN COALESCE(SUBSTRING( mdfe_tipo_emitente, 1, 1 ), '3')='3' THEN    " +
                  " 'PRESTADOR_DE_SERVICO_TRANSPORTE_EMITIRA_CTE_GLOBALIZADO'" +
                  " ELSE COALESCE(mdfe_tipo_emitente, 'TRANSPORTADOR_CARGA_PROPRIA') " +
                  "\tEND\t;";

          // gera novo uuid para documentos com uuid duplicado
          query1 += " UPDATE " + KawSession.getSelectedEsquema() + ".fat_docto_c";
          // Every row of a duplicated group gets a new value, the first one included; three rows
          // sharing one uuid end with three different ones, so the unique constraint added next
          // can be created.
          query1 += " set uuid = UPPER(cast (padrao.uuid_generate_v4() AS VARCHAR))";
          query1 += " where uuid in (select uuid from " + KawSession.getSelectedEsquema()
              + ".fat_docto_c group by uuid having count(*)>1);";

          // The unique constraint is dropped before being added, so running the step again does
          // not fail on the existing name.
          query1 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c DROP CONSTRAINT IF EXISTS unique_index_fat_docto_c_uuid;";

          query1 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_docto_c ADD CONSTRAINT unique_index_fat_docto_c_uuid UNIQUE(uuid);";

          query1 +=
              "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_docto_c ENABLE TRIGGER ALL;";

          st.executeUpdate(query1);

          String query2 = "";

          // The three constraint drops and the grupo update form one string run inside the try, so
          // any failure among them is only printed.
          query2 += "" + "ALTER TABLE "
              + KawSession.getSelectedEsquema()
              + ".fat_transacao_dr DROP CONSTRAINT IF EXISTS fkru5f8udfnt59ie5qbo5mmfext;";
          query2 +=
              "" + "ALTER TABLE " + KawSession.getSelectedEsquema()
                  + ".fat_transacao_d DROP CONSTRAINT IF EXISTS fk258h2egc81n1ilyi8yc7ks8xf;";
          query2 += "" + "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_romaneio_item DROP CONSTRAINT IF EXISTS fat_romaneio_item_fat_docto_c_controle_fkey;";

          try {
            // Replaces a classificacao that is not a plain number with the row id: 1.5 and -3 are
            // kept, while abc or 1.2.3 become the id.
            query2 += "UPDATE " + KawSession.getSelectedEsquema()
                + ".fat_grupoprodutos set classificacao = id  WHERE NOT(classificacao  ~ '^-?\\d*\\.?\\d+$');";
            st.executeUpdate(query2);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }

          String query = "DROP DATABASE IF EXISTS aj;";

          // Errors are printed and ignored, so 1175 is stored whether or not the drop
          // worked.
          try {
            st.executeUpdate(query);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }
          v.gravaVersao(1175, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");
        }
      }

      // @formatter:on

      if (versaoUpdate <= 1178) {

        // This block and the next one run on each construction while the stored version is at or
        // below their limit, even after every database step has run, because they store no
        // version.
        try {

          Properties cfg = infokaw.getPropertiesZalraLia();
          // store writes the whole property set back to the file, so every entry read by
          // getPropertiesZalraLia is written again together with the changed key.
          cfg.setProperty("teste.habilitado", "true");
          try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
            cfg.store(out, null);
          }

        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (versaoUpdate <= 1183) {

        try {
          Properties cfg = infokaw.getPropertiesZalraLia();
          // Sets pensamento to 0 for versions up to 1183, with the same rewrite of the whole file.
          cfg.setProperty("pensamento", "0");
          try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
            cfg.store(out, null);
          }

        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (versaoUpdate < ManutencaoVersao.ULTIMA_VERSAO) {

        // The final step stores ULTIMA_VERSAO itself, so it runs once for each new value of that
        // constant.
        progressBar.setString("Aguarde ! Atualizando Versão " + ManutencaoVersao.ULTIMA_VERSAO
            + " do Banco de Dados ...");

        reparaUUID();
        try {
          KawSession.getSelectedConnection();
          Statement st = KawSession.getDatabase().createStatement();

          deleteAtualizaProdutoAtendidoEmDoctoPI(st);

          String query1 = "";

          // Dropping and re-adding id as SERIAL numbers the attachment rows again from 1; NOT NULL
          // is set once every row has a value.
          query1 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".cad_cadastro_anexos DROP COLUMN IF EXISTS id;";
          query1 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".cad_cadastro_anexos  ADD COLUMN id SERIAL;";
          query1 += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".cad_cadastro_anexos  ALTER COLUMN id SET NOT NULL;";
          // Maps the first character of avisar: 1 or null to AVISAR_QDO_ENTRAR_NO_CADASTRO, 2 and
          // 9 to AVISAR_QDO_FATURAR, 3 to AVISAR_SEMPRE. A null hits the first branch because its
          // COALESCE gives 1; names already converted start with A and are kept by ELSE.
          query1 += "UPDATE " + KawSession.getSelectedEsquema()
              + ".cad_cadastro_ocorr SET avisar =  " +
              "CASE WHEN COALESCE(SUBSTRING( avisar, 1, 1 ), '1')='1' THEN  'AVISAR_QDO_ENTRAR_NO_CADASTRO' " +
              " WHEN COALESCE(SUBSTRING(      avisar, 1, 1 ), '2')='2' THEN  'AVISAR_QDO_FATURAR' "
              +
              " WHEN COALESCE(SUBSTRING(      avisar, 1, 1 ), '3')='3' THEN  'AVISAR_SEMPRE'" +
              " WHEN COALESCE(SUBSTRING(      avisar, 1, 1 ), '9')='9' THEN  'AVISAR_QDO_FATURAR'" +
              " ELSE COALESCE(avisar, 'NAO_AVISAR') " +
              "\tEND\t;";

          query1 += "UPDATE " + KawSession.getSelectedEsquema()
              + ".fat_grupoprodutos set classificacao = id  WHERE NOT(classificacao  ~ '^-?\\d*\\.?\\d+$');";
          st.executeUpdate(query1);

          // A failure writing the properties file is printed only and does not stop the database
          // step.
          try {
            Properties cfg = infokaw.getPropertiesZalraLia();
            cfg.setProperty("teste.habilitado", "true");
            cfg.setProperty("spring.beans.loadOnStart", "true");
            try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
              cfg.store(out, null);
            }

          } catch (IOException e) {
            e.printStackTrace();
          }
          // The database drop and the type change of classificacao share one call, so an error in
          // either is printed and the step continues.
          String query = "DROP DATABASE IF EXISTS aj;";
          query += "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_grupoprodutos ALTER COLUMN classificacao TYPE TEXT";

          try {
            st.executeUpdate(query);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }

          // Every transaction row is assigned filial 1.
          String query2 = "UPDATE " + KawSession.getSelectedEsquema()
              + ".fat_transacao SET filial_id = 1;";
          try {
            st.executeUpdate(query2);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }
          // Recreates the foreign key from the rule table to the composite key of fat_transacao_d
          // with ON DELETE CASCADE, so deleting a directive of a transaction removes its rules.
          String query3 = "ALTER TABLE " + KawSession.getSelectedEsquema()
              + ".fat_transacao_dr DROP CONSTRAINT fat_transacao_dr_fat_transacao_d_fat_transacao_id_fkey;";
          query3 += "ALTER TABLE ONLY " + KawSession.getSelectedEsquema()
              + ".fat_transacao_dr ADD CONSTRAINT fat_transacao_dr_fat_transacao_d_fat_transacao_id_fkey FOREIGN KEY (fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id) REFERENCES "
              + KawSession
                  .getSelectedEsquema()
              + ".fat_transacao_d(fat_transacao_id, fat_diretiva_id) ON DELETE CASCADE ;";

          try {
            st.executeUpdate(query3);
          } catch (java.sql.SQLException e) {
            e.printStackTrace();
          }
          // Stores the target version only after all the guarded statements above, whose errors
          // were printed and not rethrown.
          v.gravaVersao(ManutencaoVersao.ULTIMA_VERSAO, progressBar);
          versaoUpdate = v.getVersao();

        } catch (Exception e) {
          ExceptionChain chain = new ExceptionChain();
          chain.append(e);
          versaoUpdate = v.getVersao();
          e.printStackTrace();
          gravaLog(e, "Nao foi possivel atualizar registros: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
              + "\n\nVerifique com suporte ACME");

          // Only this final step shows its failure to the user, in addition to the log entry.
          JOptionPane.showMessageDialog(null, "A T E N C A O  ! \n Nao foi possivel atualizar registros: Versao ."
              + ManutencaoVersao.ULTIMA_VERSAO + "\n"
              + "Entre em contato\n email:suporte@acme.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000",
              "ATUALIZACAO DA VERSAO " + ManutencaoVersao.ULTIMA_VERSAO,
              JOptionPane.INFORMATION_MESSAGE);
        }
      }
    } catch (SQLException e) {
      // Reached by errors from blocks without their own try, such as steps 53 and 125, and by
      // failures in the catch branches themselves; the steps after the failing one do not run.
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
    }
  }

  /**
   * Removes the atualizaprodutoatendido trigger from the selected schema's fat_docto_pi using the
   * caller's statement, which stays open. The second DROP has no IF EXISTS and normally fails once
   * the first has worked, and the empty catch swallows that, so the method never throws.
   */
  public static void deleteAtualizaProdutoAtendidoEmDoctoPI(Statement st) {
    String query4 = "DROP TRIGGER IF EXISTS atualizaprodutoatendido ON "
        +
        KawSession
            .getSelectedEsquema()
        + ".fat_docto_pi CASCADE;";

    String query5 = "DROP TRIGGER atualizaprodutoatendido ON "
        +
        KawSession
            .getSelectedEsquema()
        + ".fat_docto_pi CASCADE;";

    try {

      st.executeUpdate(query4);
      st.executeUpdate(query5);
    } catch (SQLException e) {
    }
  }

  /**
   * Sends branch 1 as a cadastro with its contacts to the sync API when the condition below holds.
   * It builds an HTTP client on the default SSL context and installs it on the restTemplate
   * obtained from the Spring context, with a 10000 ms read timeout and a 5000 ms connect timeout.
   */
  private void atualizaContatos() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
    CadCadastroQueryService cadCadastroQueryService =
        StartMainWindow.SPRING_CONTEXT.getBean("cadCadastroQueryService",
            CadCadastroQueryService.class);
    CadFilialRepository cadFilialRepository =
        StartMainWindow.SPRING_CONTEXT.getBean("cadFilialRepository",
            CadFilialRepository.class);

    RestTemplate restTemplate = StartMainWindow.SPRING_CONTEXT.getBean("restTemplate",
        RestTemplate.class);

    SSLContext sslContext = SSLContexts.createDefault();
    SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);
    CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();
    HttpComponentsClientHttpRequestFactory requestFactory =
        new HttpComponentsClientHttpRequestFactory();
    requestFactory.setReadTimeout(10000);
    requestFactory.setConnectTimeout(5000);
    requestFactory.setHttpClient(httpClient);
    restTemplate.setRequestFactory(requestFactory);

    Optional<CadFilial> filial = cadFilialRepository.findById(1);

    // With ULTIMA_VERSAO at 1208 the first test fails, so the post happens only on the 31st of a
    // month, and only when branch 1 exists and its federal registration differs from the fixed
    // value compared here.
    if (
        ((ManutencaoVersao.ULTIMA_VERSAO <= 1090)
            || (LocalDateTime.now().getDayOfMonth() == 31))
            && filial.isPresent()
            && !filial.get().getInscricaoFederal().equals("00.000.000/0001-00")) {

      CadCadastro filialAsCadCadastrWithContatos = cadCadastroQueryService.getFilialAsCadCadastroWithContatos(1);
      String url = SyncService.API_URL + "cadastro/saveOrUpdate";

      // Any error from the post, including a timeout, is printed and not rethrown.
      try {
        ResponseEntity<CadCadastro> entity =
            restTemplate.postForEntity(url, filialAsCadCadastrWithContatos, CadCadastro.class,
                new HashMap<>());

        System.out.println(entity.getBody());

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Adds a uuid column to every table of a schema that lacks one, except view_transacao and
   * auditoria. The column is varchar(36), the length of a UUID in text form (32 hex digits and 4
   * hyphens), NOT NULL with an upper-case uuid_generate_v4 default, so existing rows receive
   * generated values; it runs first for padrao and then for the selected schema.
   */
  public void reparaUUID() {
    // adiciona a coluna uuid nas tabelas do esquema que ainda nao a possuem
    String reparo = "do $$ declare   tname record; begin   for tname in select t.table_schema, t.table_name                from information_schema.tables t                where table_schema = '#schema'                  and table_name <> 'view_transacao'                  and table_name <> 'auditoria'                  and not exists (select *                                  from information_schema.columns c                                  where (c.table_schema, c.table_name) = (t.table_schema, t.table_name)                                    and c.column_name = 'uuid')   loop     execute format('ALTER TABLE %I.%I  ADD COLUMN uuid character varying(36) NOT NULL DEFAULT UPPER(cast (uuid_generate_v4() AS VARCHAR)) ', tname.table_schema, tname.table_name);   end loop; end; $$ ";

    // The DO block carries one #schema placeholder, and replaceFirst fills it with the target
    // schema to produce the two variants.
    String padrao = StringUtils.replaceFirst(reparo, "#schema", "padrao");
    String empresa1 = StringUtils.replaceFirst(reparo, "#schema",
        KawSession.getSelectedEsquema());

    try {
      KawSession.getSelectedConnection();
      Statement st = KawSession.getDatabase().createStatement();

      boolean rs1 = st.execute(padrao);
      System.out.println("Reparo UUID padrao:" + (rs1 ? "SUCESSO" : "ERRO"));

      // The selected schema is repaired only after padrao, with the same statement; an error in
      // the padrao call skips this one and goes to the catch.
      boolean rs2 = st.execute(empresa1);
      System.out.println("Reparo UUID empresa1:" + (rs2 ? "SUCESSO" : "ERRO"));
    } catch (Exception e) {
      ExceptionChain chain = new ExceptionChain();
      chain.append(e);
      e.printStackTrace();
      // Errors are logged with the final version number and not rethrown, so callers continue with
      // their own step.
      gravaLog(e, "Nao foi possivel atualizar UUID: Versao ." + ManutencaoVersao.ULTIMA_VERSAO
          + "\n\nVerifique com suporte ACME");
    }
  }

  /**
   * Returns the version left by the constructor, which is the value last read back from Versao.
   */
  public int getVersaoUpdate() {
    return versaoUpdate;
  }

  /**
   * Writes the message after a leading bar and an extra line break; when the log file could not be
   * opened it writes nothing but still sets verificarLog.
   */
  private void gravaLog(String error) {
    if (saida != null) {
      saida.println("| " + error + "\n");
    }
    verificarLog = true;
  }

  /**
   * Like the single-argument overload, but the exception message follows on the next line of the
   * log.
   */
  private void gravaLog(Exception e, String error) {
    if (saida != null) {
      saida.println("| " + error + "\n" + e.getMessage());
    }
    verificarLog = true;
  }

}
