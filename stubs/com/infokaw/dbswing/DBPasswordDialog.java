// Replaces the maker's com.infokaw.dbswing.DBPasswordDialog (the user/password dialog that JkawLogin extends); written from JkawLogin's calls.
package com.infokaw.dbswing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * User name and password fields with OK and Cancelar buttons, laid out in the dialog's root pane
 * (JkawLogin shows that root pane in a frame of its own). Both buttons, and Enter in the password
 * field, reach actionPerformed, which subclasses override.
 */
public class DBPasswordDialog extends JDialog implements ActionListener {

  private final JTextField userName = new JTextField(15);
  private final JPasswordField password = new JPasswordField(15);
  private final JButton okButton = new JButton("OK");
  private final JButton cancelButton = new JButton("Cancelar");

  public DBPasswordDialog() {
    setTitle("Login");
    JPanel campos = new JPanel(new GridLayout(2, 2, 5, 5));
    campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    campos.add(new JLabel("Usuário:"));
    campos.add(userName);
    campos.add(new JLabel("Senha:"));
    campos.add(password);
    JPanel botoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
    botoes.add(okButton);
    botoes.add(cancelButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(campos, BorderLayout.CENTER);
    getContentPane().add(botoes, BorderLayout.SOUTH);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    password.addActionListener(e -> okButton.doClick());
    getRootPane().setDefaultButton(okButton);
    setPreferredSize(new Dimension(300, 150));
    pack();
  }

  /** OK and Cancelar close this dialog; subclasses add what each one does. */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton || e.getSource() == cancelButton) {
      setVisible(false);
    }
  }

  public JButton getOkButton() {
    return okButton;
  }

  public JButton getCancelButton() {
    return cancelButton;
  }

  public String getUserName() {
    return userName.getText();
  }

  public void setUserName(String nome) {
    userName.setText(nome);
    if (nome != null && !nome.isEmpty()) {
      password.requestFocusInWindow();
    }
  }

  public String getPassword() {
    return new String(password.getPassword());
  }
}
