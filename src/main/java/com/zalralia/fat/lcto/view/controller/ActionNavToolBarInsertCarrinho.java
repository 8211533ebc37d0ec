/*
 * Starts a new document on the cart screen after opening every query dataset. If the current
 * fat_docto_c row has statuslcto 5, the user must agree to save it through
 * ActionNavToolBarSaveCarrinho. Declining returns without inserting. The new blank row then
 * decides whether qtde takes focus.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionNavToolBarInsertCarrinho extends ActionNavToolBarInsert {

    private static final long serialVersionUID = 1L;
    LancamentoSwix swix;

    public ActionNavToolBarInsertCarrinho(LancamentoSwix swix) {
        super(swix);
        this.swix = swix;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

for (int i=0; i <swix.getQueryDataSets().size(); i++) {
    swix.getQueryDataSets().get(i).open();
}
        // open() on the header dataset doubles as the test. The status check runs only when it
        // returns true.
        if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().open()) {
            if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
                    .getInt("statuslcto") == 5) {
                // Yes matches OK_OPTION because both constants are 0 in Swing. No, or closing the
                // dialog, aborts the insert.
                if (JOptionPane.showConfirmDialog(
                        swix.getSwix().getRootComponent(),
                        "Lançamento atual não foi finalizado\nDeseja Salvar/Finalizar o lançamento atual",
                        "ATENÇÃO !", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                    // The save uses the first of the screen's tables as its event source. The
                    // insert below then goes ahead whatever the save did.
                    new ActionNavToolBarSaveCarrinho(swix)

                    .actionPerformed(new ActionEvent(swix.getTables().get(0),
                            ActionEvent.ACTION_PERFORMED, ""));
                } else {
                    return;
                }
            }
        }

        ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().clearStatus();
        ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
        ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().insertRow(true);
        /*
         * Se Diretiva d120EntraItemCB habilitada desabilita campo qtde
         */
        if (swix.getDiretiva().isD120EntraItemCB())
            ((KawDbTextField) swix.getSwix().find("qtde"))
                    .setFocusable(false);
        else
            ((KawDbTextField) swix.getSwix().find("qtde")).setFocusable(true);

    }

}
