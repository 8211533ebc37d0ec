// Replaces the maker's com.infokaw.udf.BDsTask; written from the project's calls (Splash, SelecionaEmpresa, ExecuteStatements).
package com.infokaw.udf;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The credentials with which the database scripts run (those of the properties file in Splash,
 * the session's in SelecionaEmpresa), on the database that the session names.
 */
public class BDsTask {

  private String usuario;
  private String senha;

  public BDsTask() { }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  public void setSenha(String senha) {
    this.senha = senha;
  }

  public String getUsuario() {
    return usuario;
  }

  /** A new connection, in the session's schema, as this task's user. */
  public Connection getConnection() throws SQLException {
    Connection conexao = DriverManager.getConnection(KawSession.getUrl(), usuario, senha);
    KawSession.aplicaEsquema(conexao);
    return conexao;
  }
}
