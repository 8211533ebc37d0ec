/*
 * Checks the DBF document import from the legacy folder named in fat_parameters.nfedatabaseurl. A
 * test builds ImportaDoctos on the Swing thread, answers its date prompt through
 * PastaDbf.respondeData and collects its output with PastaDbf.espera. The generated lctos.sql or
 * lctos-Update.sql is then run, and the fat_docto_c, fat_docto_i and cad_cadastro rows are
 * compared as one aggregated string. The first two tests take their folder from PastaDbf.prepara,
 * while the last points the parameter at an empty temporary folder and checks only the output
 * text.
 */
package com.zalralia.fat.lcto.view.controller.gnfe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.utils.PastaDbf;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Utilitários › Importar Documentos (DBF) as MainWindow.actionImpDoctos starts it, on a folder of
 * the legacy system's files (fat_parameters' NF-e database URL): the date asked is answered, the
 * import reads the two documents through the DBF driver and writes them to lctos.sql, which, run on
 * the database, brings the documents, their items and customers with the files' values.
 */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ImportaDoctosTest {

  @Test
  void importaOsDocumentosDaPastaDbf() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    PastaDbf.prepara(cx);
    ImportaDoctos[] imp = new ImportaDoctos[1];
    // The import is built with invokeLater, so respondeData reads imp[0] through the supplier
    // rather than at this point, when it may still be unset.
    SwingUtilities.invokeLater(() -> imp[0] = new ImportaDoctos(new LancamentoView("Lancamento.xml").getFormSwix()));
    PastaDbf.respondeData(() -> imp[0]);
    System.out.println(PastaDbf.espera(imp[0]));
    try {
      // Run only after espera has returned the import's output, so that the script is read once
      // the import is done with it.
      PastaDbf.executa(cx, "lctos.sql");
      // One entry per document and item: controle, name, total, product, quantity, unit price. The
      // totals come from the items: 1001 holds 2.000 × 10.50 = 21.00, and 1002 holds 1.000 ×
      // 99.90.
      assertEquals("1001 JOAO DA SILVA 21.00 123 2.000 10.50 / 1002 COMERCIO BETA LTDA 99.90 124 1.000 99.90",
          SessaoDeTeste.um(cx, "SELECT string_agg(c.controle || ' ' || c.nome || ' ' || c.valortotal_docto::numeric(12,2) || ' '"
              + " || i.fat_produto_id || ' ' || i.qtde::numeric(12,3) || ' ' || i.valor_unitario::numeric(12,2), ' / ' ORDER BY c.controle)"
              + " FROM fat_docto_c c JOIN fat_docto_i i ON i.fat_docto_c_controle = c.controle WHERE c.controle IN (1001, 1002)"));
      // Customer 12 must carry the CPF from the files, formatted with dots and a dash.
      assertEquals("JOAO DA SILVA 123.456.789-09", SessaoDeTeste.um(cx, "SELECT razaosocial || ' ' || cpf FROM cad_cadastro WHERE id = 12"));
    } finally {
      PastaDbf.desfaz(cx);
      contexto.close();
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /**
   * The two documents already in the company (and another one): lctos-Update.sql, run, updates
   * each of them alone and leaves the other document as it was.
   */
  @Test
  void atualizaSoOsDocumentosJaImportados() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    PastaDbf.prepara(cx);
    try (Statement st = cx.createStatement()) {
      // Documents 1001 and 1002 start with the placeholder name 'X', and 1003 with 'OUTRO'. After
      // the update script the first two show the files' customer names, and 1003 must be
      // unchanged.
      st.execute("INSERT INTO cad_cadastro (id, razaosocial) VALUES (12, 'JOAO DA SILVA'), (13, 'COMERCIO BETA LTDA');"
          + "INSERT INTO fat_docto_c (controle, cad_cadastro_id, nome) VALUES (1001, 12, 'X'), (1002, 13, 'X'), (1003, 12, 'OUTRO')");
    }
    try {
      ImportaDoctos[] imp = new ImportaDoctos[1];
      SwingUtilities.invokeLater(() -> imp[0] = new ImportaDoctos(new LancamentoView("Lancamento.xml").getFormSwix()));
      PastaDbf.respondeData(() -> imp[0]);
      System.out.println(PastaDbf.espera(imp[0]));
      PastaDbf.executa(cx, "lctos-Update.sql");
      assertEquals("1001 JOAO DA SILVA / 1002 COMERCIO BETA LTDA / 1003 OUTRO", SessaoDeTeste.um(cx,
          "SELECT string_agg(controle || ' ' || nome, ' / ' ORDER BY controle) FROM fat_docto_c WHERE controle IN (1001, 1002, 1003)"));
    } finally {
      PastaDbf.desfaz(cx);
      try (Statement st = cx.createStatement()) {
        // 1003 is deleted here, after desfaz, because the row exists only through this test's own
        // insert.
        st.execute("DELETE FROM fat_docto_c WHERE controle = 1003");
      }
      contexto.close();
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }

  /** A folder without the legacy files: the import ends saying which file it misses. */
  @Test
  void pastaSemArquivosDizQualFalta() throws Exception {
    SessaoDeTeste.abre();
    AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = contexto;
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    File vazia = Files.createTempDirectory("dbf").toFile();
    try (PreparedStatement ps = cx.prepareStatement("UPDATE fat_parameters SET nfedatabaseurl = ?")) {
      ps.setString(1, "jdbc:dbf:///" + vazia.getAbsolutePath());
      ps.executeUpdate();
    }
    try {
      ImportaDoctos[] imp = new ImportaDoctos[1];
      SwingUtilities.invokeLater(() -> imp[0] = new ImportaDoctos(new LancamentoView("Lancamento.xml").getFormSwix()));
      PastaDbf.respondeData(() -> imp[0]);
      // The test gets espera's output directly, so the message about the missing file must be part
      // of the returned text.
      String saida = PastaDbf.espera(imp[0]);
      // The expected text uses vazia's toString, so it must match the way the import writes the
      // folder path into its message.
      assertTrue(saida.contains("Arquivo FANFC.DBF nao encontrado na pasta " + vazia), saida);
    } finally {
      contexto.close();
      StartMainWindow.SPRING_CONTEXT = null;
    }
  }
}
