/*
 * Swing click handler that adds a product line to the fat_docto_i item table. It first switches
 * the item tab pane to its first tab, then appends a row with a zero product id. Unless a
 * directive flag says items are entered directly, it then opens the product lookup dialog bound to
 * that item data set. Data-set failures are printed and shown in a message dialog.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LookupProdutoView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionInsertItemButton implements ActionListener {

  @Autowired
  private LancamentoSwix swix;

  public ActionInsertItemButton(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {

      // The tab pane is found by a name built from the item data set's table name, so a table name
      // T gives the component name tabbedPane_T.
      JTabbedPane jTabbedPane = ((JTabbedPane) swix.getSwix().find(
          "tabbedPane_"
              + ((KawDbTable) swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS().getTableName()));

      jTabbedPane.setSelectedIndex(0);

      KawDbTable itemTable = ((KawDbTable) swix.getSwix().find("fat_docto_i"));
      itemTable.getCurrentQDS().last();
      itemTable.getCurrentQDS().insertRow(false);
      // The product id starts at 0 until the lookup or direct entry fills it in.
      itemTable.getCurrentQDS().setInt("fat_produto_id", 0);

      if (!swix.getDiretiva().isD120EntraItemCB()) {
        ((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
            .setLookupSelected(false);

        ((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
            .setCurrentDataSetOrigem(
                ((KawDbTable) swix.getSwix().find("fat_docto_i"))
                    .getCurrentQDS());

        // The lookup view is built from the button's XML lookup definition and the button itself.
        // The button was pointed at the item data set just above, so that setup must come before
        // this call.
        LookupProdutoView lookupView = LookupProdutoView
            .getInstance(((KawLookupButton) swix.getSwix().find(
                "produtoLookupButton")).getXmlLookupView(),
                ((KawLookupButton) swix.getSwix().find("produtoLookupButton")));

        lookupView.setVisible();
      }
    } catch (DataSetException e1) {
      e1.printStackTrace();
      infokaw.mensException(e1, "Inserindo Item (produto) no Lancamento" + e1
          .getLocalizedMessage());
    }
  }
}
