/*
 * Saves the launch document and, only if that save succeeds, runs an NF-e preview task. Series
 * models "58" and "57" always get the module-not-enabled message without any flag being checked,
 * so no preview is produced for them. For other models, the preview needs the NF-e module enabled
 * on MainWindow.BLACKLIST.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Push do botao "Prévia" "Prévia NF-e"
 */
public class ActionPreviaNFeButton implements ActionListener {

  private LancamentoSwix swix;

  public ActionPreviaNFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {

      // SALVA O DOCUMENTO; SO PROSSEGUE SE A GRAVACAO TEVE SUCESSO
      ActionNavToolBarSaveDocto save = new ActionNavToolBarSaveDocto(swix);
      // The save runs even for models that cannot be previewed, so "58" and "57" documents are
      // still saved before the message appears.
      save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      if (!save.isSucesso()) {
        return;
      }

      // Any model other than "58" or "57" reaches the NF-e branch.
      switch (swix.getSerie().getSerieModelo()) {
        case "58":
          JOptionPane.showMessageDialog(null,
              "Módulo Autorização de MDFE não habilitado \n"
                  + "Entre em contato para verificar seu cadastro:\n"
                  + " email:suporte@suporte-dfe.example \n"
                  + " Tel: (00)0000-0000 \n"
                  + " Cel: (00) 00000-0000",
              "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
          break;

        case "57":
          JOptionPane.showMessageDialog(null,
              "Módulo Autorização de CTE não habilitado \n"
                  + "Entre em contato para verificar seu cadastro:\n"
                  + " email:suporte@suporte-dfe.example \n"
                  + " Tel: (00)0000-0000 \n"
                  + " Cel: (00) 00000-0000",
              "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
          break;

        default:
          // The preview task is created and started on the calling thread.
          if (MainWindow.BLACKLIST.isNfeLiberado()) {
              NfePreviaBuilderFX nfeBuilderFX = new NfePreviaBuilderFX(swix);
              nfeBuilderFX.startTask(nfeBuilderFX, "Prévia da NF-e");
          } else {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de NFE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            // This break and the one below both leave the switch; the method ends either way.
            break;
          }
          break;
      }

    } catch (Exception ex) {
      // Save and preview failures are only printed to the console.
      ex.printStackTrace();
    }
  }
}
