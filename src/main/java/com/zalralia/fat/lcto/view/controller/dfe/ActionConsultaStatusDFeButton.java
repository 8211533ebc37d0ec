/*
 * Starts a service-status query for the document's series model once all three DF-e modules are
 * enabled. Model "58" queues an MDF-e status task on the event thread. Every other model, "57"
 * included, starts NfeConsultaStatus directly.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionConsultaStatusDFeButton implements ActionListener {

  private LancamentoSwix swix;

  public ActionConsultaStatusDFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // If any one of the three flags is false, the query is blocked for every model, not only the
      // one in use.
      if (!MainWindow.BLACKLIST.isNfeLiberado() 
          || !MainWindow.BLACKLIST.isCteLiberado()
			 		|| !MainWindow.BLACKLIST.isMdfeLiberado() ) {
        JOptionPane.showMessageDialog(null,
            "Módulo DFE não habilitado \n"
                + "Entre em contato para verificar seu cadastro:\n"
                + " email:suporte@suporte-dfe.example \n"
                + " Tel: (00)0000-0000 \n"
                + " Cel: (00) 00000-0000",
            "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
        return;
      }

      switch (swix.getSerie().getSerieModelo()) {
        case "58":
          SwingUtilities.invokeLater(
              () -> {
                MDFeConsultaStatusFX mdfeConsultaStatus = 
                  new MDFeConsultaStatusFX(swix);
                mdfeConsultaStatus.startTask(mdfeConsultaStatus, 
                  "Consulta Status MDFe");
              });
          break;

        // There is no "57" case, so CT-e series also use the NF-e status query.
        default:
          NfeConsultaStatus nfeConsultaStatus = 
            new NfeConsultaStatus(swix);
          nfeConsultaStatus.startTask(nfeConsultaStatus);
          break;
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
