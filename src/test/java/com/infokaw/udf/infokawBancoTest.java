/*
 * Builds a scratch schema over a direct JDBC connection, points the test session at it, and checks
 * the session's query and document-numbering helpers, file attachments numbered by a serial
 * sequence, and the version table. sessao runs once before all tests: it creates the tables and
 * seed rows, then opens the session and switches the selected company to the schema, keeping the
 * previous company in empresa. limpa restores that company and then drops the schema. The tests
 * share the schema and its sequence, so the attachment ids expect no other inserts into
 * cad_arquivos.
 */
package com.infokaw.udf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The database helpers on the session's connection, in a scratch company schema: the ways the code reads
 * getRS, the document numbering, the attachments in cad_arquivos with their sequence, and the version row.
 */
class infokawBancoTest {

  /**
   * Schema that sessao drops and creates again, so leftovers of an earlier run are discarded at
   * the start.
   */
  private static final String ESQUEMA = "empresa_teste_infokaw";
  /**
   * Company that was selected before the tests switched it; limpa restores it.
   */
  private static String empresa;

  /**
   * Runs one or more semicolon-separated statements on a new connection that is not the session's,
   * and closes both the statement and the connection afterwards.
   */
  private static void sql(String comandos) throws SQLException {
    try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
        Statement st = c.createStatement()) {
      st.execute(comandos);
    }
  }

  @BeforeAll
  static void sessao() throws Exception {
    // SET search_path only affects this short-lived connection, so the tables are created in the
    // new schema; series '1' holds the numbers 5 and 7, and series '2' holds 300.
    sql("DROP SCHEMA IF EXISTS " + ESQUEMA + " CASCADE; CREATE SCHEMA " + ESQUEMA + "; SET search_path TO " + ESQUEMA + ";"
        + "CREATE TABLE cad_arquivos (id serial PRIMARY KEY, nome varchar, arquivo bytea);"
        + "CREATE TABLE fat_docto_c (numero_docto bigint, seriedocto_codigo varchar);"
        + "INSERT INTO fat_docto_c VALUES (5, '1'), (7, '1'), (300, '2');"
        + "CREATE TABLE versao (versao integer NOT NULL);");
    // The session is opened before its selected company is read, and the company is switched only
    // once the schema exists.
    SessaoDeTeste.abre();
    empresa = KawSession.getSelectedEmpresa();
    KawSession.getInstance().selecionaEmpresa(ESQUEMA);
  }

  @AfterAll
  static void limpa() throws SQLException {
    // The company is switched back first, so the session no longer points at the schema that is
    // about to be dropped.
    KawSession.getInstance().selecionaEmpresa(empresa);
    sql("DROP SCHEMA " + ESQUEMA + " CASCADE");
  }

  @Test
  void consultasENumeracaoDoDocumento() throws SQLException {
    // read at once (getRS(q).getInt), tested for "no row" (!next()), walked with while (next())
    assertEquals(7, infokaw.getRS("SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c WHERE seriedocto_codigo = '1'")
        .getInt("sequencia"));
    // Series '9' has no rows, so next() on the new result is false.
    assertFalse(infokaw.getRS("SELECT * FROM fat_docto_c WHERE seriedocto_codigo = '9'").next());
    ResultSet rs = infokaw.getRS("SELECT numero_docto FROM fat_docto_c ORDER BY 1");
    // Counts the rows with next(): the three seed rows of both series.
    int linhas = 0;
    while (rs.next()) {
      linhas++;
    }
    assertEquals(3, linhas);
    // a failed query reaches the caller as the SQLException it catches
    assertThrows(SQLException.class, () -> infokaw.getRS("SELECT nada FROM fat_docto_c").getInt(1));

    // '1 ' with a trailing space still matches series '1' and gives its maximum, 7; with 8 in
    // place of 1 as the fourth argument, the same series gives 0.
    assertEquals(7, infokaw.maxNumeroDocto(ESQUEMA, "fat_docto_c", "1 ", 1, 100).intValue());
    assertEquals(0, infokaw.maxNumeroDocto(ESQUEMA, "fat_docto_c", "1", 8, 100).intValue());
  }

  @Test
  void anexoGravadoNumeradoELido() throws Exception {
    // The session's own connection, so insertFile and getFile run in the session that currVal
    // reads.
    Connection c = KawSession.getDatabase().getJdbcConnection();
    File nota = Files.createTempDirectory("anexo").resolve("nota.xml").toFile();
    // Non-ASCII text is stored as UTF-8 bytes, and the file read back must hold exactly these
    // bytes.
    byte[] conteudo = "<nfe>Ação</nfe>".getBytes(StandardCharsets.UTF_8);
    Files.write(nota.toPath(), conteudo);

    // the attachment rows take the file's id from currVal right after insertFile
    assertEquals(0, infokaw.currVal("cad_arquivos_id_seq"));
    infokaw.insertFile(nota, c);
    int id = infokaw.currVal("cad_arquivos_id_seq");
    // The first row of the new serial gets id 1.
    assertEquals(1, id);
    File lido = infokaw.getFile(id, c);
    // The file returned by getFile carries the stored name.
    assertEquals("nota.xml", lido.getName());
    assertArrayEquals(conteudo, Files.readAllBytes(lido.toPath()));
    // nextVal moves the sequence past the 1 that the inserted row took, which gives 2.
    assertEquals(2, infokaw.nextVal("cad_arquivos_id_seq"));
  }

  @Test
  void versaoDoBanco() throws SQLException {
    // The versao table starts empty, and getVersao gives 0 for an empty table.
    Versao v = new Versao(KawSession.getDatabase().getJdbcConnection());
    assertEquals(0, v.getVersao());
    // Writing two versions one after the other leaves a single row that holds the last value,
    // 1209, as the count below confirms.
    v.gravaVersao(1208);
    v.gravaVersao(1209);
    assertEquals(1209, v.getVersao());
    ResultSet rs = infokaw.getRS("SELECT count(*) FROM versao");
    assertEquals(1, rs.getInt(1));
  }
}
