// Replaces the maker's com.infokaw.udf.KawAlterPassword (the dialog that changes the logged user's password); written from MainWindow's call.
package com.infokaw.udf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.postgresql.PGConnection;

/**
 * Asks for the current password and twice for the new one, and changes the password of the
 * logged user's PostgreSQL role (the one validaLogin connects as).
 */
public class KawAlterPassword extends JDialog {

  private final JPasswordField senhaAtual = new JPasswordField(15);
  private final JPasswordField senhaNova = new JPasswordField(15);
  private final JPasswordField senhaConfirma = new JPasswordField(15);

  public KawAlterPassword() {
    setTitle("Alterar senha - " + KawSession.getUsuario());
    setModal(true);
    JPanel campos = new JPanel(new GridLayout(3, 2, 5, 5));
    campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    campos.add(new JLabel("Senha atual:"));
    campos.add(senhaAtual);
    campos.add(new JLabel("Nova senha:"));
    campos.add(senhaNova);
    campos.add(new JLabel("Confirme a nova senha:"));
    campos.add(senhaConfirma);
    JButton ok = new JButton("OK");
    JButton cancelar = new JButton("Cancelar");
    ok.addActionListener(e -> {
      try {
        alteraSenha(new String(senhaAtual.getPassword()), new String(senhaNova.getPassword()),
            new String(senhaConfirma.getPassword()));
        infokaw.mensagem("Senha", "Senha alterada com sucesso.");
        dispose();
      } catch (Exception ex) {
        infokaw.mensException(ex, ex.getMessage());
      }
    });
    cancelar.addActionListener(e -> dispose());
    JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
    botoes.add(ok);
    botoes.add(cancelar);
    getContentPane().add(campos, BorderLayout.CENTER);
    getContentPane().add(botoes, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(ok);
    pack();
    setLocationRelativeTo(null);
  }

  /** Checks the three fields and changes the password of the session's role. */
  public static void alteraSenha(String atual, String nova, String confirma) throws SQLException {
    if (!atual.equals(KawSession.getSenha())) {
      throw new SQLException("Senha atual nao confere.");
    }
    if (nova.isEmpty() || !nova.equals(confirma)) {
      throw new SQLException("A nova senha esta vazia ou nao confere com a confirmacao.");
    }
    // The password is hashed by the driver (SCRAM) and sent in ALTER USER, never in clear text.
    KawSession.getSelectedConnection().unwrap(PGConnection.class)
        .alterUserPassword(KawSession.getUsuario(), nova.toCharArray(), null);
    KawSession.setSenha(nova);
  }

  public static void createAndShowGUI() {
    new KawAlterPassword().setVisible(true);
  }
}
