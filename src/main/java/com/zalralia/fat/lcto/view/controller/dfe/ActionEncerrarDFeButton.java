/*
 * Asks the user to confirm closing the document, then enables updates on the "fat_docto_c" table.
 * Only model "58" (MDF-e) starts a close task, and only if the MDF-e module is enabled. Other
 * models do nothing beyond the update flag.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ActionEncerrarDFeButton implements ActionListener {

  private LancamentoSwix swix;

  public ActionEncerrarDFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      int confirm =
          JOptionPane.showConfirmDialog(
              swix.getSwix().getRootComponent(),
              "Confirma o Encerramento deste Documento (DF-e)?",
              "Encerrar DF-e !",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE);

      // Any answer other than Yes leaves the table untouched.
      if (confirm != JOptionPane.YES_OPTION) {
        return;
      }

      ((KawDbTable) swix.getSwix().find("fat_docto_c"))
          .getCurrentQDS()
          .setEnableUpdate(true);

      // The update flag is already set at this point, so it stays set even when the branch below
      // stops on a disabled module.
      switch (swix.getSerie().getSerieModelo()) {
        case "58":
          // The module is checked after confirmation, so the user can confirm and still be
          // refused.
          if (!MainWindow.BLACKLIST.isMdfeLiberado() ) {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de MDFE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            break;
           }

          MDfeEncerrarFX mDfeEncerrarFX= new MDfeEncerrarFX(swix);
          mDfeEncerrarFX.startTask( mDfeEncerrarFX);
                  
          break;

        // Somente MDF-e possui encerramento
        default:
          // Non-MDF-e series skip any close action.
          break;
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
