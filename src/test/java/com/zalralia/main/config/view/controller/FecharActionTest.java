/*
 * Runs FecharAction on a settings screen whose getters return fixed values, with user.home
 * pointing at a temporary folder, and checks what was written to the properties file. A daemon
 * thread disposes any showing window every 100 ms so the success message cannot stop the test. The
 * finally block interrupts that thread and restores user.home.
 */
package com.zalralia.main.config.view.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.infokaw.udf.infokaw;
import com.zalralia.main.config.swix.ConfigSwix;

import java.awt.Window;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The settings dialog stores the database password in ~/.ZalraLia.properties through infokaw.Criptografar,
 * and the start (Splash, Conexao) reads it back with infokaw.Descriptografar.
 */
class FecharActionTest {

  @Test
  void senhaGravadaCifradaELidaDeVolta() throws Exception {
    String home = System.getProperty("user.home");
    Path dir = Files.createTempDirectory("home");
    System.setProperty("user.home", dir.toString());
    // closes the "Sucesso" message (and any other) when a screen is there
    Thread fecha = new Thread(() -> {
      while (true) {
        for (Window w : Window.getWindows()) {
          if (w.isShowing()) {
            w.dispose();
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    // A daemon thread cannot keep the JVM alive if it is never interrupted.
    fecha.setDaemon(true);
    fecha.start();
    try {
      Properties antes = new Properties();
      // A key the dialog does not edit; the last assertion checks that the save keeps it rather
      // than writing only the screen's fields.
      antes.setProperty("currentSchema", "3");
      antes.store(new FileOutputStream(infokaw.getFileNamePropertiesZalraLia()), null);

      // Each override returns what FecharAction reads; the password mixes a symbol, a space and an
      // accented letter to show the cipher round-trips non-ASCII text.
      ConfigSwix tela = new ConfigSwix() {
        final JComboBox<String> tipo = new JComboBox<>(new String[] {"PostgreSQL"});
        final JPasswordField senha = new JPasswordField("s3nh@ Á");
        @Override public JComboBox<String> getComboBoxTipoBD() { return tipo; }
        @Override public JTextField getCaminhoBD() { return new JTextField("localhost"); }
        @Override public JTextField getNomeBancoDados() { return new JTextField("zalralia"); }
        @Override public JCheckBox getExecutaAtualizacao() { return new JCheckBox(); }
        @Override public JPasswordField getSenhaBD() { return senha; }
        @Override public JTextField getUsuario() { return new JTextField("zalralia"); }
      };
      // Called directly with a null event rather than through a button.
      new FecharAction(tela).actionPerformed(null);

      Properties p = infokaw.getPropertiesZalraLia();
      // The stored value differs from the plain password, and Descriptografar gives the plain
      // password back.
      assertNotEquals("s3nh@ Á", p.getProperty("senha"));
      assertEquals("s3nh@ Á", infokaw.Descriptografar(p.getProperty("senha")));
      // The driver class is derived from the chosen type "PostgreSQL".
      assertEquals("org.postgresql.Driver", p.getProperty("driver"));
      assertEquals("3", p.getProperty("currentSchema"));
    } finally {
      fecha.interrupt();
      System.setProperty("user.home", home);
    }
  }
}
