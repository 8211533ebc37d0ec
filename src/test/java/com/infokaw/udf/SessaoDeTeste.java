package com.infokaw.udf;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/** Test setup: a ~/.ZalraLia.properties in a temporary home pointing at the local database, and a logged session. */
public class SessaoDeTeste {

  /** The test database: -Dzl.db, else zalralia. */
  public static final String BANCO = System.getProperty("zl.db", "zalralia");

  private static boolean aberta;

  public static synchronized void abre() throws Exception {
    if (aberta) {
      return;
    }
    System.setProperty("user.home", Files.createTempDirectory("home").toString());
    Properties p = new Properties();
    p.setProperty("BD", "postgreSQL");
    p.setProperty("Caminho", "localhost");
    p.setProperty("nomeBancoDados", BANCO);
    p.setProperty("usuario", "zalralia");
    p.setProperty("senha", infokaw.Criptografar("zalralia"));
    p.setProperty("url", "jdbc:postgresql://");
    p.setProperty("currentSchema", "1");
    try (FileOutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
      p.store(out, null);
    }
    KawSession sessao = new KawSession();
    if (!sessao.validaLogin("zalralia", "zalralia", "1-EMPRESA 1")) {
      throw new IllegalStateException("login zalralia/zalralia recusado");
    }
    aberta = true;
  }

  /** The first column of the first row of the query, or null without rows. */
  public static String um(Connection cx, String sql) throws Exception {
    try (Statement st = cx.createStatement(); ResultSet rs = st.executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
