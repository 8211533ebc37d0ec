// Replaces the maker's com.infokaw.udf.KawSession (the session: connection, user, companies, schema); written from the project's calls.
package com.infokaw.udf;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.Database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The session of the program. A new session connects with the settings of ~/.ZalraLia.properties
 * (BD, Caminho, nomeBancoDados, usuario, senha encrypted with infokaw.Criptografar, url); that
 * connection lists the companies of padrao.empresa. validaLogin then connects as the PostgreSQL
 * role that the user typed: a wrong password is refused by the server. The selected company "N-Name"
 * gives the schema "empresaN", which is put first in the search_path of the connections.
 */
public class KawSession {

  private static KawSession instance;
  private static String usuario = "";
  private static String senha = "";
  private static String empresa = "";
  private static String esquema = "";
  private static String url;
  /** Connection made with the credentials of the properties file. */
  private static Database databaseLogin;
  /** Connection of the logged user (the file's one until a login succeeds). */
  private static Database database;

  public KawSession() {
    instance = this;
    File arquivo = new File(infokaw.getFileNamePropertiesZalraLia());
    // Without the file there is nothing to connect with; Splash opens the settings dialog.
    if (!arquivo.exists()) {
      return;
    }
    try {
      Conexao conexao = new Conexao();
      conexao.setMostraMensErro(false);
      Connection c;
      try {
        c = conexao.getConexao();
      } finally {
        url = conexao.getUrl();
      }
      if (esquema.isEmpty()) {
        setEmpresa(conexao.getProperties().getProperty("currentSchema", "1"));
      }
      boolean semLogin = database == null || database == databaseLogin;
      if (databaseLogin != null) {
        databaseLogin.closeConnection();
      }
      databaseLogin = new Database(c);
      aplicaEsquema(databaseLogin);
      if (semLogin) {
        database = databaseLogin;
      }
    } catch (Exception e) {
      throw new DataSetException(-1, "Problema na conexao com o banco de dados: " + e.getMessage());
    }
  }

  public static KawSession getInstance() {
    if (instance == null) {
      instance = new KawSession();
    }
    return instance;
  }

  /** Url of the database named in the properties file, e.g. jdbc:postgresql://localhost/zalralia. */
  public static String getUrl() {
    return url;
  }

  /**
   * Connects as the given PostgreSQL role. Returns false when the server refuses the user or the
   * password; any other failure (server down, bad url) is thrown. On success the new connection
   * becomes the session's database and the company is selected.
   */
  public boolean validaLogin(String usuario, String senha, String empresa) throws SQLException {
    if (url == null) {
      try {
        new KawSession();
      } catch (DataSetException e) {
        // the url has been read; the credentials of the file failing does not matter to this login
      }
    }
    Connection conexao;
    try {
      conexao = DriverManager.getConnection(url, usuario, senha);
    } catch (SQLException e) {
      // SQLSTATE class 28: invalid authorization specification (wrong password, unknown role)
      if (e.getSQLState() != null && e.getSQLState().startsWith("28")) {
        return false;
      }
      throw e;
    }
    if (database != null && database != databaseLogin) {
      database.closeConnection();
    }
    database = new Database(conexao);
    KawSession.usuario = usuario;
    KawSession.senha = senha;
    selecionaEmpresa(empresa);
    return true;
  }

  /** Connects with the properties file when the session has no connection yet (the file was written after it started). */
  private static void conectaSeNecessario() {
    if (database == null) {
      new KawSession();
    }
  }

  /** Companies of padrao.empresa as "codigo-nome", in the order of their codes. */
  public String[] getEmpresas() {
    conectaSeNecessario();
    List<String> empresas = new ArrayList<>();
    try (Statement st = getDatabase().getJdbcConnection().createStatement();
        ResultSet rs = st.executeQuery(
            "SELECT codigo, nome FROM padrao.empresa WHERE NOT COALESCE(desativado, false) ORDER BY codigo")) {
      while (rs.next()) {
        empresas.add(rs.getInt("codigo") + "-" + rs.getString("nome"));
      }
    } catch (SQLException e) {
      throw new DataSetException(-1, e.getMessage());
    }
    return empresas.toArray(new String[0]);
  }

  /** Selects the company ("N-Name", "N" or "empresaN") and points the connections at its schema. */
  public void selecionaEmpresa(String empresa) {
    setEmpresa(empresa);
    aplicaEsquema(database);
    if (databaseLogin != database) {
      aplicaEsquema(databaseLogin);
    }
  }

  private static void aplicaEsquema(Database db) {
    if (db == null) {
      return;
    }
    try {
      aplicaEsquema(db.getJdbcConnection());
    } catch (SQLException e) {
      throw new DataSetException(-1, e.getMessage());
    }
  }

  /** Puts the selected company's schema, then padrao, in the search_path of the connection. */
  public static void aplicaEsquema(Connection conexao) throws SQLException {
    try (PreparedStatement ps = conexao.prepareStatement("SELECT set_config('search_path', ?, false)")) {
      ps.setString(1, esquema + ", padrao, public");
      ps.execute();
    }
  }

  public static Database getDatabase() {
    return database;
  }

  public static Database getDatabaseLogin() {
    return databaseLogin;
  }

  public static Connection getSelectedConnection() {
    return database == null ? null : database.getJdbcConnection();
  }

  /** The selected company's schema ("empresaN"): the project names its tables' schema with it. */
  public static String getSelectedEmpresa() {
    return esquema;
  }

  public static String getSelectedEsquema() {
    return esquema;
  }

  public static String getUsuario() {
    return usuario;
  }

  public static String getSenha() {
    return senha;
  }

  public static void setUsuario(String usuario) {
    KawSession.usuario = usuario;
  }

  public static void setSenha(String senha) {
    KawSession.senha = senha;
  }

  /** Sets the company; its schema is "empresa" + the number before the "-" (or the name itself if it is one). */
  public static void setEmpresa(String empresa) {
    KawSession.empresa = empresa;
    KawSession.esquema = empresa.startsWith("empresa") ? empresa : "empresa" + empresa.split("-")[0].trim();
  }
}
