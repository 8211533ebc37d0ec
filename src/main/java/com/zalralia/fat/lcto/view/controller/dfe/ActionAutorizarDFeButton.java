/*
 * Saves the current launch document and, only if that save succeeds, starts authorization of the
 * fiscal document that matches the series model. Model "58" goes to an MDF-e builder, "57" to a
 * CT-e builder, and any other value to an NF-e builder. Each branch first checks its module flag
 * on MainWindow.BLACKLIST and shows an information dialog instead if the flag is off. After a task
 * is started, the "autorizarNfeButton" button on the screen is disabled.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionAutorizarDFeButton implements ActionListener {

  /**
   * Launch screen that is saved here and passed to whichever builder runs.
   */
  private LancamentoSwix swix;

  public ActionAutorizarDFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // SALVA O DOCUMENTO; SO PROSSEGUE SE A GRAVACAO TEVE SUCESSO
      ActionNavToolBarSaveDocto save = new ActionNavToolBarSaveDocto(swix);
      // Runs the save action on the calling thread with a synthetic event whose source is swix;
      // its isSucesso result gates everything below.
      save.actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      if (!save.isSucesso()) {
        return;
      }

      // A null model would throw here and land in the catch, so nothing is started.
      switch (swix.getSerie().getSerieModelo()) {
        case "58":
          if (!MainWindow.BLACKLIST.isMdfeLiberado()) {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de MDFE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          // When this listener runs on the event thread, the queued builder runs after this method
          // returns, so the button below is disabled before the MDF-e task starts.
          SwingUtilities.invokeLater(
              () -> {
                MdfeBuilderFX mdfeBuilder = new MdfeBuilderFX(swix);
                mdfeBuilder.startTask(mdfeBuilder, "Autorizando MDF-e");
              });
          ((JButton) swix.getSwix().find("autorizarNfeButton")).setEnabled(false);

          break;

        case "57":
          if (!MainWindow.BLACKLIST.isCteLiberado()) {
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
                CTeBuilderFX cTeBuilderFX = new CTeBuilderFX(swix);
                cTeBuilderFX.startTask(cTeBuilderFX, "Autorizando CT-e");
              });
          ((JButton) swix.getSwix().find("autorizarNfeButton")).setEnabled(false);

          break;

        default:

          // Uses break rather than return, with the same effect because nothing follows the
          // switch.
          if (!MainWindow.BLACKLIST.isNfeLiberado()) {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de NFE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            break;
          }

          // Unlike the MDF-e and CT-e branches, the NF-e builder is created and started directly
          // on the calling thread, before the button is disabled.
          NfeBuilderFX nfeBuilderFX = new NfeBuilderFX(swix);
          nfeBuilderFX.startTask(nfeBuilderFX, "Autorizando NF-e");
          ((JButton) swix.getSwix().find("autorizarNfeButton")).setEnabled(false);
          break;
      }

    } catch (Exception ex) {
      // Any exception, including a failed cast of the found component, is only printed, and the
      // button keeps its current state.
      ex.printStackTrace();
    }
  }
}
