/*
 * Cancels an authorized fiscal document. It runs only when the NF-e, CT-e and MDF-e modules are
 * all enabled and the current row of "fat_docto_c" has status 100. After the user confirms, it
 * enables updates on "fat_docto_c" and turns off deletes and inserts on "financ_rp". It then
 * starts the cancel task for the series model: "58" is MDF-e, "57" is CT-e, and anything else is
 * NF-e. Each cancel task is created and started on the calling thread.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Push do botao de cancelamento do DF-e, conforme o modelo da serie.
 */
public class ActionCancelarDFeButton implements ActionListener {

  /**
   * Launch screen whose document tables are read and changed before the cancel task receives it.
   */
  private LancamentoSwix swix;

  public ActionCancelarDFeButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // The empty then-branch means execution continues only if all three flags are true, so one
      // disabled module blocks cancelling of every model.
      if (MainWindow.BLACKLIST.isNfeLiberado()
          && MainWindow.BLACKLIST.isCteLiberado()
          && MainWindow.BLACKLIST.isMdfeLiberado()) {
      } else {
        JOptionPane.showMessageDialog(null,
            "Módulo DFE não habilitado \n" 
            + "Entre em contato para verificar seu cadastro:\n"
                + " email:suporte@suporte-dfe.example \n" 
                + " Tel: (00)0000-0000 \n" 
                + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
        return;
      }

      // -- GARANTE STATUS AUTORIZADO (100)
      int statusDFe =
          ((KawDbTable) swix.getSwix().find("fat_docto_c"))
              .getCurrentQDS().getInt("statuslcto");
      // Only status 100 continues. For any other value, Res.getString supplies the status text
      // shown, and this is the one exit that calls SinalizaPersistencia.FALHA() before returning.
      if (statusDFe != 100) {
        JOptionPane.showMessageDialog(
            swix.getSwix().getRootComponent(),
            "A T E N Ç Ã O !\n  DOCTO STATUS: "
                + Res.getString(statusDFe) 
                + "\n\n" 
                + "NÃO É POSSÍVEL CANCELAR DOCUMENTO COM STATUS NÃO AUTORIZADO,\n"
                + "PROCESSO DE CANCELAMENTO INTERROMPIDO.\n",
            "STATUS DO DF-E",
            JOptionPane.WARNING_MESSAGE);
        SinalizaPersistencia.FALHA();
        return;
      }

      // CONTINUA CRITICA
      int confirm =
          JOptionPane.showConfirmDialog(
              swix.getSwix().getRootComponent(),
              "Confirma o cancelamento desse Documento Fiscal?",
              "Cancelar DF-e !",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE);

      // Choosing No or closing the dialog returns before any table flag is changed.
      if (confirm != JOptionPane.YES_OPTION) {
        return;
      }

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(true);
      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(false);			
      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableInsert(false);			
      
      // The table flags set just above stay in effect whichever branch runs, including branches
      // that return early on a disabled module.
      switch (swix.getSerie().getSerieModelo()) {
        case "58":
          if (MainWindow.BLACKLIST.isMdfeLiberado()) {
          } else {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de MDFE não habilitado \n" 
                + "Entre em contato para verificar seu cadastro:\n" 
                + " email:suporte@suporte-dfe.example \n" 
                + " Tel: (00)0000-0000 \n" 
                + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          SwingUtilities.invokeLater(() -> {
          });

          // The MDF-e cancel task is started directly on this thread, not inside the invokeLater
          // above.
          MDfeCancelarFX mDfeCancelarFX= new MDfeCancelarFX(swix);
          mDfeCancelarFX.startTask( mDfeCancelarFX, "Cancelamento MDF-e");
                  
          break;

        case "57":
          if (MainWindow.BLACKLIST.isCteLiberado()) {
          } else {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de CTE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          // The CT-e path writes a console line, then starts its task directly before the empty
          // invokeLater.
          System.out.println("Cancelando CT-e");
          CTeCancelarFX cTeCancelarFX= new CTeCancelarFX(swix);
          cTeCancelarFX.startTask( cTeCancelarFX, "Cancelamento CT-e");
                  
          SwingUtilities.invokeLater(
                  () -> {
                  });
          break;

        default:

          if (MainWindow.BLACKLIST.isNfeLiberado()) {
          } else {
            JOptionPane.showMessageDialog(null,
                "Módulo Autorização de NFE não habilitado \n"
                    + "Entre em contato para verificar seu cadastro:\n"
                    + " email:suporte@suporte-dfe.example \n"
                    + " Tel: (00)0000-0000 \n"
                    + " Cel: (00) 00000-0000",
                "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            // Leaves the switch, which ends the method, without starting the NF-e cancel.
            break;
          }

            NfeCancelarFX nfeCancelarFX = new NfeCancelarFX(swix);
            nfeCancelarFX.startTask(nfeCancelarFX, "Cancelar NFe");
          break;
      }

    } catch (Exception ex) {
      // Failures are only printed, and the table flags already set remain as they are.
      ex.printStackTrace();
    }
  }
}
