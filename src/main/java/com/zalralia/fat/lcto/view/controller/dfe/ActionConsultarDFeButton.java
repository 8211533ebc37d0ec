/*
 * Queries a single fiscal document through the task for its series model. Each branch checks only
 * its own module flag on MainWindow.BLACKLIST. "58" (MDF-e) and "57" (CT-e) are queued through
 * invokeLater, while any other model starts an NF-e query directly, using the startTask overload
 * that takes no title.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionConsultarDFeButton implements ActionListener {

  private LancamentoSwix swix;

  public ActionConsultarDFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // A model other than "58" or "57" falls to the NF-e branch.
      switch (swix.getSerie().getSerieModelo()) {
        case "58":
          if (!MainWindow.BLACKLIST.isMdfeLiberado() ) {
            JOptionPane.showMessageDialog(null,
               "Módulo Autorização de MDFE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
               "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            return;
          }
          // The query is deferred to the event thread, so this listener returns before it starts.
          SwingUtilities.invokeLater(
            () -> {
              MDfeConsultarFX mDfeConsultar = new MDfeConsultarFX(swix);
              mDfeConsultar.startTask(mDfeConsultar, "Consulta MDF-e");
            });
          break;

        case "57":
          if (!MainWindow.BLACKLIST.isCteLiberado() ) {
            JOptionPane.showMessageDialog(null,
              "Módulo Autorização de CTE não habilitado \n"
                  + "Entre em contato para verificar seu cadastro:\n"
                  + " email:suporte@suporte-dfe.example \n"
                  + " Tel: (00)0000-0000 \n"
                  + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            return;
          }
          SwingUtilities.invokeLater(
            () -> {                
              // Built inside the runnable, so construction errors happen on the event thread and
              // are not caught by this method.
              CTeConsultarFX cTeConsultarFX= new CTeConsultarFX(swix);
              cTeConsultarFX.startTask( cTeConsultarFX, "Consulta CT-e");
            });
          break;

        default:
          if (!MainWindow.BLACKLIST.isNfeLiberado() ) {
            JOptionPane.showMessageDialog(null,
              "Módulo Autorização de NFE não habilitado \n"
                  + "Entre em contato para verificar seu cadastro:\n"
                  + " email:suporte@suporte-dfe.example \n"
                  + " Tel: (00)0000-0000 \n"
                  + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            // Exits through break with the same effect as return, since the switch is the last
            // statement.
            break;
          }

          NfeConsultarFX nfeConsultarFX= new NfeConsultarFX(swix);
          nfeConsultarFX.startTask( nfeConsultarFX);
        
          break;
      }

    } catch (Exception ex) {
      // Exceptions thrown on this thread are only printed; none is passed back to the caller.
      ex.printStackTrace();
    }
  }
}
