// Replaces the maker's com.infokaw.udf.Conexao; written from the project's calls (Splash, SelecionaEmpresa, ConectaPostgreSQL, KawSession).
package com.infokaw.udf;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A JDBC connection made with the settings of ~/.ZalraLia.properties: url (default
 * jdbc:postgresql://) + Caminho (host, default localhost) + "/" + nomeBancoDados (default
 * zalralia), user usuario and password senha (stored with infokaw.Criptografar).
 */
public class Conexao {

  private boolean mostraMensErro = true;
  private Properties properties;
  private String url;

  public Conexao() throws SQLException { }

  public void setMostraMensErro(boolean mostraMensErro) {
    this.mostraMensErro = mostraMensErro;
  }

  public Connection getConexao() throws SQLException {
    try {
      properties = new Properties();
      try (FileInputStream in = new FileInputStream(infokaw.getFileNamePropertiesZalraLia())) {
        properties.load(in);
      }
      url = properties.getProperty("url", "jdbc:postgresql://") + properties.getProperty("Caminho", "localhost")
          + "/" + properties.getProperty("nomeBancoDados", "zalralia");
      return DriverManager.getConnection(url, properties.getProperty("usuario"),
          infokaw.Descriptografar(properties.getProperty("senha")));
    } catch (Exception e) {
      if (mostraMensErro) {
        infokaw.mensException(e, "Erro na conexao com o banco de dados:\n" + e.getMessage());
      }
      throw e instanceof SQLException ? (SQLException) e : new SQLException(e.getMessage(), "08001", e);
    }
  }

  /** The url of the last getConexao. */
  public String getUrl() {
    return url;
  }

  /** The settings read by the last getConexao. */
  public Properties getProperties() {
    return properties;
  }
}
