// Replaces the maker's com.infokaw.udf.KawDialogTransacaFat (pick a transaction of the company); written from the project's calls.
package com.infokaw.udf;

import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Escolha de uma transacao ativa (fat_transacao do esquema da sessao); getResponse da "id-descricao" (null se cancelou). */
public class KawDialogTransacaFat extends JDialog {

  private String response;

  public KawDialogTransacaFat(Object dono, String mensagem, String titulo) {
    List<String> transacoes = new ArrayList<>();
    try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement();
        ResultSet rs = st.executeQuery("SELECT id, descricao FROM " + KawSession.getSelectedEsquema().trim()
            + ".fat_transacao WHERE NOT COALESCE(desativado, false) ORDER BY id")) {
      while (rs.next()) {
        transacoes.add(rs.getInt("id") + "-" + rs.getString("descricao"));
      }
    } catch (SQLException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    response = (String) JOptionPane.showInputDialog(dono instanceof Component ? (Component) dono : null, mensagem, titulo,
        JOptionPane.QUESTION_MESSAGE, null, transacoes.toArray(), null);
  }

  public String getResponse() {
    return response;
  }
}
