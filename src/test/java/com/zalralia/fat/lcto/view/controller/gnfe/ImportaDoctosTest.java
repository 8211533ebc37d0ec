package com.zalralia.fat.lcto.view.controller.gnfe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.utils.PastaDbf;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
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
    StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class);
    File pasta = Files.createTempDirectory("dbf").toFile();
    PastaDbf.escreve(pasta);
    Connection cx = KawSession.getDatabase().getJdbcConnection();
    try (PreparedStatement ps = cx.prepareStatement("UPDATE fat_parameters SET nfedatabaseurl = ?")) {
      ps.setString(1, "jdbc:dbf:///" + pasta.getAbsolutePath());
      ps.executeUpdate();
    }
    ImportaDoctos[] imp = new ImportaDoctos[1];
    SwingUtilities.invokeLater(() -> imp[0] = new ImportaDoctos(new LancamentoView("Lancamento.xml").getFormSwix()));
    String data = new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(PastaDbf.EMISSAO.getTime() - 86400000L));
    for (int i = 0; i < 300 && imp[0] == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
          JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          if (!(op.getMessage() instanceof Object[])) {
            System.out.println("ImportaDoctosTest mensagem: " + op.getMessage());
            op.setValue(JOptionPane.OK_OPTION);
            continue;
          }
          SwingUtilities.invokeAndWait(() -> {
            JFormattedTextField campo = (JFormattedTextField) ((Object[]) op.getMessage())[1];
            campo.setText(data);
            try {
              campo.commitEdit();
            } catch (java.text.ParseException e) {
              throw new IllegalStateException(e);
            }
            op.setValue(JOptionPane.OK_OPTION);
          });
        }
    }
    String saida = "";
    for (int i = 0; i < 1200 && !saida.contains("FINALIZADO") && !imp[0].isDone(); i++) {
      Thread.sleep(100);
      saida = imp[0].getTaskOutput().getText();
    }
    System.out.println(saida);
    // the operator runs the script as psql does, statement by statement
    for (String sql : Files.readString(new File(System.getProperty("user.home"), "lctos.sql").toPath()).split(";\n"))
      try (Statement st = cx.createStatement()) {
        if (!sql.isBlank())
          st.execute(sql);
      } catch (java.sql.SQLException e) {
        System.out.println("ImportaDoctosTest script: " + e.getMessage() + " em " + sql);
      }
    try {
      assertEquals("1001 JOAO DA SILVA 21.00 123 2.000 10.50 / 1002 COMERCIO BETA LTDA 99.90 124 1.000 99.90",
          SessaoDeTeste.um(cx, "SELECT string_agg(c.controle || ' ' || c.nome || ' ' || c.valortotal_docto::numeric(12,2) || ' '"
              + " || i.fat_produto_id || ' ' || i.qtde::numeric(12,3) || ' ' || i.valor_unitario::numeric(12,2), ' / ' ORDER BY c.controle)"
              + " FROM fat_docto_c c JOIN fat_docto_i i ON i.fat_docto_c_controle = c.controle WHERE c.controle IN (1001, 1002)"));
      assertEquals("JOAO DA SILVA 123.456.789-09", SessaoDeTeste.um(cx, "SELECT razaosocial || ' ' || cpf FROM cad_cadastro WHERE id = 12"));
    } finally {
      PastaDbf.limpa(cx);
    }
  }
}
