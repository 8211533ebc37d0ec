// Replaces the maker's com.infokaw.udf.calculadora.CalcInterface (calculator dialog); written from the project's calls.
package com.infokaw.udf.calculadora;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** Calculadora de quatro operacoes; criada escondida, aparece com setVisible(true). */
public class CalcInterface extends JDialog {

  private final JTextField visor = new JTextField("0");
  private BigDecimal acumulado = BigDecimal.ZERO;
  private String operacao = "=";
  private boolean novoNumero = true;

  public CalcInterface() {
    setTitle("Calculadora");
    visor.setEditable(false);
    visor.setHorizontalAlignment(SwingConstants.RIGHT);
    JPanel teclas = new JPanel(new GridLayout(5, 4, 2, 2));
    for (String t : new String[] {"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ",", "=", "+", "C"}) {
      JButton b = new JButton(t);
      b.addActionListener(e -> tecla(t));
      teclas.add(b);
    }
    getContentPane().add(visor, BorderLayout.NORTH);
    getContentPane().add(teclas, BorderLayout.CENTER);
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    pack();
  }

  private void tecla(String t) {
    if (t.equals("C")) {
      acumulado = BigDecimal.ZERO;
      operacao = "=";
      visor.setText("0");
      novoNumero = true;
    } else if (Character.isDigit(t.charAt(0)) || t.equals(",")) {
      if (novoNumero) {
        visor.setText(t.equals(",") ? "0," : t);
        novoNumero = false;
      } else if (!(t.equals(",") && visor.getText().contains(","))) {
        visor.setText(visor.getText() + t);
      }
    } else {
      BigDecimal valor = new BigDecimal(visor.getText().replace(',', '.'));
      try {
        acumulado = calcula(acumulado, operacao, valor);
        visor.setText(acumulado.stripTrailingZeros().toPlainString().replace('.', ','));
      } catch (ArithmeticException e) {
        acumulado = BigDecimal.ZERO;
        visor.setText("Erro");
      }
      operacao = t;
      novoNumero = true;
    }
  }

  private static BigDecimal calcula(BigDecimal a, String operacao, BigDecimal b) {
    switch (operacao) {
      case "+": return a.add(b);
      case "-": return a.subtract(b);
      case "*": return a.multiply(b);
      case "/": return a.divide(b, MathContext.DECIMAL64);
      default: return b;
    }
  }
}
