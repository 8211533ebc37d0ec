/*
 * Queues a task on the event thread that builds an e-mail with the selected records' files, with
 * no confirmation, series check or module check.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class ActionEnviarEmailRegistrosSelecionados implements ActionListener {
    private LancamentoSwix swix;


    public ActionEnviarEmailRegistrosSelecionados(LancamentoSwix swix) {
        this.swix = swix;
        
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // There is no try/catch, and the task is built later on the event thread, so its failures
        // do not surface in this method.
        SwingUtilities.invokeLater(
          new Runnable() {
            @Override
            public void run() {
              NfeMontarEmailArquivosSelecionadosII nfeMontaEmail = 
                new NfeMontarEmailArquivosSelecionadosII (swix);
              nfeMontaEmail.startTask();
            }
          }
        );
    }
}
