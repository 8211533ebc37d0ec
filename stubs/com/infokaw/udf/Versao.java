// Replaces the maker's com.infokaw.udf.Versao (database version of the company schema); written from the project's calls.
package com.infokaw.udf;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JProgressBar;

/**
 * Versao do banco do esquema da sessao: a unica linha da tabela versao do esquema (sem linha, 0).
 */
public class Versao {

  private final Connection conexao;

  public Versao(Connection conexao) {
    this.conexao = conexao;
  }

  private static String tabela() {
    return KawSession.getSelectedEsquema().trim() + ".versao";
  }

  public int getVersao() throws SQLException {
    try (Statement st = conexao.createStatement(); ResultSet rs = st.executeQuery("SELECT versao FROM " + tabela())) {
      return rs.next() ? rs.getInt(1) : 0;
    }
  }

  public void gravaVersao(int versao) throws SQLException {
    try (PreparedStatement ps = conexao.prepareStatement("UPDATE " + tabela() + " SET versao = ?")) {
      ps.setInt(1, versao);
      if (ps.executeUpdate() > 0) {
        return;
      }
    }
    try (PreparedStatement ps = conexao.prepareStatement("INSERT INTO " + tabela() + " (versao) VALUES (?)")) {
      ps.setInt(1, versao);
      ps.executeUpdate();
    }
  }

  public void gravaVersao(int versao, JProgressBar progressBar) throws SQLException {
    gravaVersao(versao);
    progressBar.setString("Banco de dados na versão " + versao);
  }

  /** Executa o script SQL inteiro de uma vez (o driver separa os comandos, respeitando corpos $$ de funcoes). */
  public void execScript(InputStream script) throws IOException, SQLException {
    try (Statement st = conexao.createStatement()) {
      st.execute(new String(script.readAllBytes(), StandardCharsets.UTF_8));
    }
  }
}
