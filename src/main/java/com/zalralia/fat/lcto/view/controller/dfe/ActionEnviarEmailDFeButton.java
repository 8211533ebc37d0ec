/*
 * Asks the user to confirm, then sends the document by e-mail for any series model except "58".
 * Model "58" only shows a not-available message. No module flag is checked. The send task is
 * queued on the event thread.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionEnviarEmailDFeButton implements ActionListener {

    private LancamentoSwix swix;

    public ActionEnviarEmailDFeButton(LancamentoSwix swix) {
        this.swix = swix;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            int confirm = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
                    "Confirma envio de E-mail dessa Nota Fiscal?", "Enviar E-mail !", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // Any answer other than Yes, including closing the dialog, does nothing.
            if (confirm == JOptionPane.YES_OPTION) {
              switch (swix.getSerie().getSerieModelo()) {
                case "58":
                  // infokaw.mensagem reports that this option is unavailable for model "58".
                  infokaw.mensagem("Opcao nao disponivel ...");
                  break;

                default:
                  // ActionEnviarEmailDFeButton.this.swix reaches the outer field from inside the
                  // anonymous Runnable.
                  SwingUtilities.invokeLater(
                    new Runnable() {
                      @Override
                      public void run() {
                          NfeEnviarEmailII nfeEnviarEmailII= new 
                            NfeEnviarEmailII(ActionEnviarEmailDFeButton.this.swix);
                          nfeEnviarEmailII.startTask();
                      }
                    }
                  );
                  break;
              }  
            }

        } catch (Exception ex) {
            // Catches only failures on this thread; errors inside the queued task are not seen
            // here.
            ex.printStackTrace();
        }
    }
}
