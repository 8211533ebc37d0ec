/*
 * Checks the data-aware Swing tags against a real database. A session is configured from a
 * properties file written into a temporary home directory, and the scratch schema teste_c gets two
 * tables. Each test renders an XML screen, binds its fields and tables by hand, shows the screen
 * and drives it. All Swing work goes through naTela on the event thread. espera polls conditions
 * there because rows and field text may not be present right after a call. Saved rows are read
 * back with plain statements on conexao, and limpa drops the schema and restores user.home.
 */
package com.infokaw.udf.tags;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.defaults.AbstractSwix;

import java.awt.Window;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.swixml.SwingEngine;

/**
 * The tags as a SwiXml screen uses them: xml/TesteKawDbTable.xml rendered by the engine of the
 * project's AbstractSwix and bound as FormSwix binds, over a scratch table teste_c.kaw_teste (session
 * from a properties file in a scratch home).
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class KawDbTableTest {

  /**
   * Session connection, taken once in sessao; it is used for setup, for reading saved rows back
   * and for dropping the schema.
   */
  private static Connection conexao;
  /**
   * user.home as it was before sessao replaced it; limpa puts it back.
   */
  private static String homeOriginal;

  @BeforeAll
  static void sessao() throws Exception {
    // user.home is redirected before the properties file is written, so the session settings stay
    // in the temporary directory.
    homeOriginal = System.getProperty("user.home");
    Path home = Files.createTempDirectory("kawc");
    System.setProperty("user.home", home.toString());
    Properties p = new Properties();
    p.setProperty("Caminho", "localhost");
    p.setProperty("nomeBancoDados", SessaoDeTeste.BANCO);
    p.setProperty("usuario", "zalralia");
    // The password is stored after passing through Criptografar, not as plain text.
    p.setProperty("senha", infokaw.Criptografar("zalralia"));
    try (OutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
      p.store(out, null);
    }
    // The session is obtained only once the file exists.
    KawSession.getInstance();
    conexao = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = conexao.createStatement()) {
      st.execute("CREATE SCHEMA IF NOT EXISTS teste_c");
      // The tables are dropped because the schema is created only when it is absent and may still
      // hold tables from an earlier run; kaw_teste gets ids 1 to 3 from its serial, with grupo_id
      // left null.
      st.execute("DROP TABLE IF EXISTS teste_c.kaw_teste");
      st.execute("DROP TABLE IF EXISTS teste_c.kaw_grupo");
      st.execute("CREATE TABLE teste_c.kaw_teste (id serial PRIMARY KEY, descricao varchar(60), valor numeric(12,2), grupo_id int)");
      st.execute("INSERT INTO teste_c.kaw_teste (descricao, valor) VALUES ('um', 1.5), ('dois', 2), ('tres', 3)");
      st.execute("CREATE TABLE teste_c.kaw_grupo (id int PRIMARY KEY, nome varchar(20))");
      st.execute("INSERT INTO teste_c.kaw_grupo VALUES (1, 'A'), (2, 'B')");
    }
  }

  @AfterAll
  static void limpa() throws Exception {
    try (Statement st = conexao.createStatement()) {
      st.execute("DROP SCHEMA teste_c CASCADE");
    }
    System.setProperty("user.home", homeOriginal);
  }

  /**
   * Runs c on the event dispatch thread, waits for it and returns its result. Any Exception thrown
   * there, runtime ones included, is caught and thrown again on the calling thread, so a failure
   * inside the screen fails the test. The one-element arrays carry the value and the error out of
   * the lambda.
   */
  private static <V> V naTela(Callable<V> c) throws Exception {
    Object[] r = new Object[1];
    Exception[] erro = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        r[0] = c.call();
      } catch (Exception e) {
        erro[0] = e;
      }
    });
    if (erro[0] != null)
      throw erro[0];
    @SuppressWarnings("unchecked")
    V v = (V) r[0];
    return v;
  }

  /**
   * Checks the condition on the event thread up to 100 times, 100 ms apart (about 10 s), and
   * returns quietly if it never holds; the assertion that follows then reports the failure.
   */
  private static void espera(BooleanSupplier condicao) throws Exception {
    for (int i = 0; i < 100 && !naTela(condicao::getAsBoolean); i++)
      Thread.sleep(100);
  }

  /**
   * Reads the column straight from the table on the test connection, without going through the
   * screen's data set; the row is expected to exist.
   */
  private static String descricaoNoBanco(int id) throws Exception {
    try (Statement st = conexao.createStatement();
        ResultSet rs = st.executeQuery("SELECT descricao FROM teste_c.kaw_teste WHERE id = " + id)) {
      rs.next();
      return rs.getString(1);
    }
  }

  @Test
  void telaMostraAsLinhasENavegaEGravaEdicaoDoCampo() throws Exception {
    // Everything that creates or touches components runs in this one naTela call, so the screen is
    // built on the event thread.
    SwingEngine swix = naTela(() -> {
      // the engine of a screen, with the tags that AbstractSwix registers, bound as FormSwix binds
      SwingEngine e = new AbstractSwix() { }.getSwix();
      infokaw.renderXml(e, "xml/TesteKawDbTable.xml");
      KawDbTable<?> t = (KawDbTable<?>) e.find("kaw_teste");
      List<Column> colunas = new ArrayList<>();
      for (String campo : new String[] { "descricao", "valor" }) {
        KawDbTextField<?> f = (KawDbTextField<?>) e.find(campo);
        // Each field is attached to the query data set of the table named by its column's table
        // name, and its column takes the field's column name.
        f.setDataSet(((KawDbTable<?>) e.find(f.getCurrentColumn().getTableName())).getCurrentQDS());
        f.getCurrentColumn().setColumnName(f.getColumnName());
        colunas.add(f.getCurrentColumn());
      }
      // what FormView does for each table: the fields' columns become the data set's
      t.setDataSet(t.getCurrentQDS());
      // The data set's columns become exactly the two fields' columns; the assertions below read
      // descricao in table column 1 and valor in column 2.
      t.getCurrentQDS().setColumns(colunas.toArray(new Column[0]));
      t.getCurrentQDS().setResolver(t.getCurrentQResolver());
      t.getCurrentQResolver().setUpdateMode(2);
      e.getRootComponent().setVisible(true);
      return e;
    });
    KawDbTable<?> tabela = (KawDbTable<?>) swix.find("kaw_teste");
    KawDbTextField<?> descricao = (KawDbTextField<?>) swix.find("descricao");
    KawDbNavToolBar nav = (KawDbNavToolBar) swix.find("navToolBar");
    QueryDataSet qds = tabela.getCurrentQDS();

    // Waits for the three seeded rows before asserting on them.
    espera(() -> tabela.getRowCount() == 3);
    assertEquals(3, (int) naTela(tabela::getRowCount));
    assertEquals("Descricao", naTela(() -> tabela.getColumnName(1)));
    assertEquals("dois", naTela(() -> tabela.getValueAt(1, 1)));
    // valor 1.5 is shown with a decimal comma and two places: "1,50".
    assertEquals("1,50", naTela(() -> tabela.getValueAt(0, 2)));
    espera(() -> "um".equals(descricao.getText()));
    assertEquals("um", naTela(descricao::getText));

    // selecting a row moves the cursor and the bound field follows it
    naTela(() -> {
      tabela.setRowSelectionInterval(1, 1);
      return null;
    });
    espera(() -> "dois".equals(descricao.getText()));
    // The data set's cursor follows the selection to row 1, which is 'dois'.
    assertEquals(1, (int) naTela(qds::getRow));
    assertEquals("dois", naTela(descricao::getText));

    // the toolbar moves on the focused data set and the table selection follows
    naTela(() -> {
      // Next moves qds from row 1 to row 2, and the test then waits for the table selection to
      // follow.
      nav.setFocusedDataSet(qds);
      nav.getNextButton().doClick();
      return null;
    });
    espera(() -> tabela.getSelectedRow() == 2);
    assertEquals(2, (int) naTela(tabela::getSelectedRow));
    assertEquals("tres", naTela(descricao::getText));

    // an edit typed in the field goes to the row and the toolbar saves it
    naTela(() -> {
      descricao.setText("tres editado");
      // The action event makes the field commit its text to the current row before Save runs.
      descricao.postActionEvent();
      nav.getSaveButton().doClick();
      return null;
    });
    // The row is read on the test connection right after the event-thread call returns, so the
    // save has already reached the database.
    assertEquals("tres editado", descricaoNoBanco(3));
    espera(() -> "tres editado".equals(tabela.getValueAt(2, 1)));
    assertEquals("tres editado", naTela(() -> tabela.getValueAt(2, 1)));

    // state 4 disables a toolbar button
    naTela(() -> {
      nav.setButtonStateInsert(4);
      return null;
    });
    assertFalse(naTela(() -> nav.getInsertButton().isEnabled()));
    // The window is disposed on the event thread.
    SwingUtilities.invokeAndWait(() -> ((Window) swix.getRootComponent()).dispose());
  }

  @Test
  void lookupEmListaCopiaAChaveEPaginacaoEData() throws Exception {
    // Pagination steps run in this order: total pages and page buttons first, then page 1 is set
    // and paginate loads it.
    SwingEngine swix = naTela(() -> {
      SwingEngine e = new AbstractSwix() { }.getSwix();
      infokaw.renderXml(e, "xml/TesteKawDbLookup.xml");
      KawDbComboBoxLookupRow grupo = (KawDbComboBoxLookupRow) e.find("grupo");
      grupo.setDataSet(((KawDbTable<?>) e.find(grupo.getCurrentColumn().getTableName())).getCurrentQDS());
      grupo.getCurrentColumn().setColumnName(grupo.getColumnName());
      e.getRootComponent().setVisible(true);
      // what the screens' search listener does when the table has a pagination
      KawPagination paginacao = (KawPagination) e.find("kaw_teste_pagination");
      paginacao.refreshTotalPages();
      paginacao.refreshPageButtonPanel();
      paginacao.setCurrentPage(1);
      paginacao.paginate();
      return e;
    });
    KawDbTable<?> tabela = (KawDbTable<?>) swix.find("kaw_teste");
    KawPagination paginacao = (KawPagination) swix.find("kaw_teste_pagination");
    KawDbComboBoxLookupRow grupo = (KawDbComboBoxLookupRow) swix.find("grupo");
    QueryDataSet qds = tabela.getCurrentQDS();

    // Three rows split into two on page 1 and one on page 2, so the page size is two.
    assertEquals(2, (int) naTela(tabela::getRowCount));
    naTela(() -> {
      paginacao.setCurrentPage(2);
      paginacao.paginate();
      return null;
    });
    assertEquals(1, (int) naTela(tabela::getRowCount));
    assertEquals("tres", naTela(() -> tabela.getValueAt(0, 1)));
    // The data set's cursor stands at 2, counting all three rows, while the table on page 2 shows
    // 'tres' as its row 0.
    assertEquals(2, (int) naTela(qds::getRow));

    // choosing a row of the look-up copies its key into the current row, and the list follows the column
    naTela(() -> {
      grupo.setSelectedIndex(1);
      return null;
    });
    // Index 1 of the list is group 2 ('B'), so the key 2 is copied into grupo_id.
    assertEquals(2, (int) naTela(() -> qds.getInt("grupo_id")));
    naTela(() -> {
      // Setting the column directly works the other way: grupo_id 1 must select index 0, which is
      // 'A'.
      qds.setInt("grupo_id", 1);
      return null;
    });
    espera(() -> grupo.getSelectedIndex() == 0);
    assertEquals("A", naTela(grupo::getSelectedItem));

    KawDateField data = (KawDateField) swix.find("dataInicial");
    // The date field's value is not set in this code; it is compared as dd/MM/yyyy text.
    assertEquals("05/03/2024", new java.text.SimpleDateFormat("dd/MM/yyyy").format((java.util.Date) naTela(data::getValue)));
    SwingUtilities.invokeAndWait(() -> ((Window) swix.getRootComponent()).dispose());
  }
}
