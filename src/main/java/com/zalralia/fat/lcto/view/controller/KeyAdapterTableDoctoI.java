/*
 * Delete removes the current row of the "fat_docto_i" item data set. A plain letter opens the
 * product lookup through "produtoLookupButton", bound to the item data set and seeded with that
 * letter. Ctrl+P builds a ProdutoView from "Produto.xml", filters it by the current item's
 * fat_produto_id and opens it in a FormDialog. Any other key does nothing here.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LookupProdutoView;
import com.zalralia.fat.produto.view.ProdutoView;
import com.zalralia.form.view.FormDialog;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

/**
 * 
 *          <h1>Eventos de KeyAdapter de produtos na tabela dos itens do lancamento</h1>
 *          <h2>keyPressed:</h2>
 *          <ul>
 *          <li>DELETE: Exclui registro de item da tabela
 *          <li>LETRA (A-Z): abre Lookup de pesquisa de produtos iniciando com a letra digitada
 *          <li>CTRL+P: Chama/Abre formulário de produtos
 *          </ul>
 * 
 *
 */
public class KeyAdapterTableDoctoI extends KeyAdapterTableForm {
  LancamentoSwix swix;

  public KeyAdapterTableDoctoI(LancamentoSwix swix) {
    super(swix);
    this.swix = swix;
  }

  /**
   * The three checks are independent ifs, so a single key event can match more than one of them.
   */
  public void keyPressed(KeyEvent e) {

    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().deleteRow();

    }
    // Fires for key codes VK_A to VK_Z when Ctrl is up; Shift or Alt do not block it.
    if (!e.isControlDown() && e.getKeyCode() != KeyEvent.VK_F1
        && (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z)) {

      ((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
      ((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
          .setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS());
      // The view comes from LookupProdutoView.getInstance, using the XML name held by the button,
      // after the button has been aimed at the item data set.
      LookupProdutoView lookupView = LookupProdutoView.getInstance(
          ((KawLookupButton) swix.getSwix().find("produtoLookupButton")).getXmlLookupView(),
          ((KawLookupButton) swix.getSwix().find("produtoLookupButton")));
      // Focus is requested on the search field before text is set and the view is shown.
      lookupView.getLookupSwix().getPPesquisa().requestFocus();
      // The field gets the key's name from KeyEvent.getKeyText, for example "A" for VK_A, so the
      // text does not depend on Shift.
      lookupView.getLookupSwix().getPPesquisa().setText(KeyEvent.getKeyText(e.getKeyCode()));
      lookupView.setVisible();
    }
    // Ctrl+P
    if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_P) {
      try {
        // Guard for an empty item grid: with zero rows a warning dialog is shown instead of the
        // form.
        if (((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getRowCount() > 0) {
          // The product id of the current item is turned into a string and set as the "ppesquisa"
          // parameter of the form's "fat_produto" query, e.g. id 57 becomes "57".
          ProdutoView form = new ProdutoView("Produto.xml");
          ((KawDbTable) form.getFormSwix().getSwix().find("fat_produto")).getCurrentParameterQuery()
              .setString("ppesquisa",
                  "" + ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getInt("fat_produto_id"));
          // Only data sets whose refreshSupported() is true are opened and refreshed, so the
          // product form loads the filtered row; the others are left as they are.
          for (int i = 0; i < form.getFormSwix().getQueryDataSets().size(); i++) {
            if (form.getFormSwix().getQueryDataSets().get(i).refreshSupported()) {
              form.getFormSwix().getQueryDataSets().get(i).open();
              form.getFormSwix().getQueryDataSets().get(i).refresh();
            }
          }
          new FormDialog(form);
        } else {
          JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
              "Não foi posicionado nehnum item/produto para Edição!", "Atenção",
              JOptionPane.WARNING_MESSAGE);
        }
      } catch (Exception e2) {
        // Failures while building or loading the form are printed and then shown through
        // infokaw.mensException.
        e2.printStackTrace();
        infokaw.mensException(e2, e2.getMessage());
      }

    }

  }
}
