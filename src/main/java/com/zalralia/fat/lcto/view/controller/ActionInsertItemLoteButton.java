/*
 * Swing click handler that adds a lot row under the current item only while the lot quantities
 * typed so far differ from the item's quantity. Once the two are equal, it shows a warning
 * instead. Data-set failures are printed and shown in a message dialog.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.RoundingMode;

import javax.swing.JOptionPane;

public class ActionInsertItemLoteButton
    implements ActionListener {

  private LancamentoSwix swix;

  public ActionInsertItemLoteButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {

      // Both values are rounded to 2 decimals with HALF_UP before comparing. An item qty of 10.004
      // and a lot total of 10.00 therefore count as equal and block the insert. Any difference,
      // above or below, allows it.
      if (((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getBigDecimal("qtde").setScale(2, RoundingMode.HALF_UP)
          .compareTo(((KawDbTable) swix.getSwix().find("fat_docto_il"))
              .getCurrentQDS().getBigDecimal("agg_total_digitado").setScale(2, RoundingMode.HALF_UP)) != 0) {

        ((KawDbTable) swix.getSwix().find("fat_docto_il")).getCurrentQDS()
            .insertRow(false);

      } else {

        JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
            "Quantidade total digitada não pode exceder a qtde do produto(item)\n\n"
                + "Nao será possível incluir mais Lote para esse Produto!",
            "Atenção", JOptionPane.WARNING_MESSAGE);
      }

    } catch (DataSetException e1) {
      e1.printStackTrace();
      infokaw.mensException(e1, "Alteracoes Cadastrais "
          + e1.getLocalizedMessage());
    }

  }
}
