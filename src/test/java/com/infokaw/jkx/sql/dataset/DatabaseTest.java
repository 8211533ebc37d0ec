/*
 * Runs QueryDataSet against the local PostgreSQL of SessaoDeTeste: a named :nome parameter drives
 * the query, and saveChanges sends an update, a delete and an insert through a QueryResolver, or
 * nothing when a listener aborts.
 */
package com.infokaw.jkx.sql.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverAdapter;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.infokaw.udf.SinalizaPersistencia;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DatabaseTest {

  private ParameterRow parametros;
  private QueryDataSet qds;

  /**
   * The table is dropped and recreated before each test, so both start from ids 1 (A) and 2 (B)
   * given by the serial column.
   */
  @BeforeEach
  void tabela() throws Exception {
    SessaoDeTeste.abre();
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      st.execute("CREATE SCHEMA IF NOT EXISTS teste_b; DROP TABLE IF EXISTS teste_b.item;"
          + "CREATE TABLE teste_b.item (id serial PRIMARY KEY, nome varchar, hora varchar);"
          + "INSERT INTO teste_b.item (nome, hora) VALUES ('A', '10:30'), ('B', '11:00')");
    }
    Column nome = new Column();
    nome.setColumnName("nome");
    nome.setDataType(16);
    parametros = new ParameterRow();
    parametros.setColumns(new Column[] {nome});
    qds = new QueryDataSet();
    qds.setTableName("item");
    qds.setSchemaName("teste_b");
    // The SQL puts a ::text cast and a '12:00' literal beside :nome; the counts below hold only if
    // parameter binding leaves both as written.
    qds.setQuery(new QueryDescriptor(KawSession.getDatabase(),
        "SELECT * FROM item WHERE nome >= :nome AND hora <> '12:00' AND :nome::text <> '' ORDER BY id", parametros, true, 0));
  }

  /**
   * CASCADE drops the table with the schema, once after all tests.
   */
  @AfterAll
  static void limpa() throws Exception {
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      st.execute("DROP SCHEMA teste_b CASCADE");
    }
  }

  /**
   * The table as id=nome pairs in id order, e.g. "1=A 2=B" for fresh data, read straight through
   * JDBC rather than through the data set.
   */
  private String linhas() throws Exception {
    StringBuilder s = new StringBuilder();
    try (ResultSet rs = KawSession.getSelectedConnection().createStatement()
        .executeQuery("SELECT id, nome FROM teste_b.item ORDER BY id")) {
      while (rs.next()) {
        s.append(rs.getInt(1)).append('=').append(rs.getString(2)).append(' ');
      }
    }
    return s.toString().trim();
  }

  /**
   * With "B" only row 2 passes nome >= :nome; after refresh with "A" both pass. The save renames
   * id 1, deletes id 2 and inserts C, which takes id 3 since the serial already gave 1 and 2, and
   * the progress bar the save reports on ends at "OK".
   */
  @Test
  void consultaPorParametroNomeadoEGravaInclusaoAlteracaoExclusaoPeloResolver() throws Exception {
    parametros.setString("nome", "B");
    qds.open();
    assertEquals(1, qds.getRowCount());
    assertEquals("11:00", qds.getString("hora"));

    parametros.setString("nome", "A");
    qds.refresh();
    assertEquals(2, qds.getRowCount());

    QueryResolver resolver = new QueryResolver();
    resolver.addResolverListener(new ResolverAdapterTableForm(null));
    qds.setResolver(resolver);
    SinalizaPersistencia.progressBar = new JProgressBar();

    qds.goToRow(0);
    qds.setString("nome", "A2");
    qds.goToRow(1);
    qds.deleteRow();
    qds.insertRow(false);
    qds.setString("nome", "C");
    KawSession.getDatabase().saveChanges(qds);

    assertEquals(3, qds.getInt("id"));
    assertEquals("OK", SinalizaPersistencia.progressBar.getString());
    assertEquals("1=A2 3=C", linhas());
    assertEquals(false, qds.changesPending());
  }

  /**
   * The listener aborts the insert, so saveChanges throws and the table still reads as seeded,
   * without the A2 rename either, while the data set keeps its changes pending.
   */
  @Test
  void abortDoListenerNaoGravaNadaEMantemAsAlteracoesPendentes() throws Exception {
    parametros.setString("nome", "A");
    qds.open();
    QueryResolver resolver = new QueryResolver();
    resolver.addResolverListener(new ResolverAdapter() {
      @Override
      public void insertingRow(ReadWriteRow row, ResolverResponse response) {
        response.abort();
      }
    });
    qds.setResolver(resolver);
    qds.setString("nome", "A2");
    qds.insertRow(false);
    qds.setString("nome", "C");

    assertThrows(DataSetException.class, () -> KawSession.getDatabase().saveChanges(new QueryDataSet[] {qds}));
    assertEquals("1=A 2=B", linhas());
    assertTrue(qds.changesPending());
  }
}
