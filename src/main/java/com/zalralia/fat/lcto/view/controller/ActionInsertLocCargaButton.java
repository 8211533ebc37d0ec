/*
 * Swing click handler that adds a loading-location row to fat_docto_loccarga and moves focus to
 * the city field. When the document header in fat_docto_c has statuslcto 100, it instead shows the
 * status text from Res and signals a persistence failure. Data-set failures are printed and shown
 * in a message dialog.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionInsertLocCargaButton
    implements ActionListener {

  @Autowired
  private LancamentoSwix swix;

  public ActionInsertLocCargaButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {

      if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getInt("statuslcto") != 100) {

        ((KawDbTable) swix.getSwix().find("fat_docto_loccarga")).getCurrentQDS()
            .insertRow(false);

        ((KawDbTextFieldLookupRow) swix.getSwix()
            .find("cidadeId")).requestFocus();
      } else {

        // The status is read again only to build the warning text; in this branch it is always
        // 100.
        int status = ((KawDbTable) swix.getSwix().find("fat_docto_c"))
            .getCurrentQDS()
            .getInt("statuslcto");

        JOptionPane
            .showMessageDialog(swix.getSwix().getRootComponent(),
                "Status do Documento:\n"
                + Res.getString(status)
                + "\nNao será possível incluir Local de Carregamento!",
                "Atenção",
                JOptionPane.WARNING_MESSAGE);

        // Flags the failure through SinalizaPersistencia, so the blocked insert counts as a failed
        // persistence step.
        SinalizaPersistencia.FALHA();
      }

    } catch (DataSetException e1) {
      e1.printStackTrace();
      infokaw.mensException(e1, "Inserindo Correção no Lancamento"
          + e1.getLocalizedMessage());
    }

  }
}
