/*
 * Drives the Swing calculator by clicking its buttons by label and reads the first text field as
 * its display, all on the event thread through invokeAndWait.
 */
package com.infokaw.udf.calculadora;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The calculator of the main window's toolbar (needs a display). */
class CalcInterfaceTest {

  private static List<Component> componentes(Container c, List<Component> todos) {
    for (Component filho : c.getComponents()) {
      todos.add(filho);
      if (filho instanceof Container) {
        componentes((Container) filho, todos);
      }
    }
    return todos;
  }

  @Test
  void contaComDecimaisEOperacaoEmSequencia() throws Exception {
    // A one-element array carries the display text out of the lambda, which can only capture
    // effectively final locals.
    String[] visor = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      CalcInterface calc = new CalcInterface();
      List<Component> todos = componentes(calc.getContentPane(), new ArrayList<>());
      // Keys are space-separated button labels; "," is the decimal key.
      for (String tecla : "1 2 , 5 + 7 , 5 * 2 = ".split(" ")) {
        todos.stream().filter(c -> c instanceof AbstractButton && ((AbstractButton) c).getText().equals(tecla))
            .forEach(c -> ((AbstractButton) c).doClick());
      }
      visor[0] = todos.stream().filter(c -> c instanceof JTextField).map(c -> ((JTextField) c).getText()).findFirst().get();
      calc.dispose();
    });
    // (12,5 + 7,5) * 2
    assertEquals("40", visor[0]);
  }
}
