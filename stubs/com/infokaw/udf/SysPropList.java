// Replaces the maker's com.infokaw.udf.SysPropList (window listing the Java system properties); written from the project's calls.
package com.infokaw.udf;

import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Abre uma janela com as propriedades do sistema (nome e valor, em ordem de nome). */
public class SysPropList {

  public SysPropList() {
    Properties p = System.getProperties();
    TreeMap<String, String> ordenadas = new TreeMap<>();
    p.stringPropertyNames().forEach(nome -> ordenadas.put(nome, p.getProperty(nome)));
    Object[][] linhas = ordenadas.entrySet().stream().map(e -> new Object[] {e.getKey(), e.getValue()}).toArray(Object[][]::new);
    JTable tabela = new JTable(linhas, new Object[] {"Propriedade", "Valor"});
    tabela.setDefaultEditor(Object.class, null);
    JFrame janela = new JFrame("Propriedades do Sistema");
    janela.getContentPane().add(new JScrollPane(tabela));
    janela.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    janela.setSize(700, 500);
    janela.setLocationRelativeTo(null);
    janela.setVisible(true);
  }
}
