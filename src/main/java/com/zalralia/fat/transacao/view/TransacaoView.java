/*
 * Builds the transaction form from Transacao.xml and wires transaction-specific behaviour onto it.
 * The OpC rule lookup button and the toolbar ditto button have their listeners replaced. Every
 * table, lookup-row field and text field gets a key listener. The insert and delete buttons of the
 * fat_transacao_d and fat_transacao_dr detail tables get transaction actions.
 */
package com.zalralia.fat.transacao.view;

import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.transacao.swix.TransacaoSwix;
import com.zalralia.fat.transacao.view.controller.ActionDeleteTransacaoDButton;
import com.zalralia.fat.transacao.view.controller.ActionInsertTransacaoDButton;
import com.zalralia.fat.transacao.view.controller.ActionLookupTransacaoOpC;
import com.zalralia.fat.transacao.view.controller.ActionNavToolBarDuplicarTransacao;
import com.zalralia.fat.transacao.view.controller.KeyAdapterTableTableTransacao;
import com.zalralia.form.view.FormView;

import javax.swing.JButton;

public class TransacaoView extends FormView {

  private TransacaoSwix swix;

  /**
   * init reads the form through getFormSwix(), so setFormSwix must come before it.
   */
  public TransacaoView() {
    setXml("Transacao.xml");

    swix = new TransacaoSwix(getXml());
    setFormSwix(swix);
    viewBuilder();
    init();
  }

  /**
   * The detail buttons are found by id as "insereButton_" or "excluiButton_" plus the table name
   * of each detail table's current dataset. Their new actions are added alongside any existing
   * listeners, not in place of them.
   */
  private void init() {

    // Removing from the last index down keeps the remaining lower indices valid, so every listener
    // is removed. ActionLookupTransacaoOpC then becomes the only listener and receives both detail
    // tables.
    for (int i = ((KawLookupButton) getFormSwix().getSwix().find("lookupButtonRegraOpC"))
            .getActionListeners()
            .length - 1;
        i >= 0;
        i--) {
      ((KawLookupButton) getFormSwix().getSwix().find("lookupButtonRegraOpC"))
          .removeActionListener(
              ((KawLookupButton) getFormSwix().getSwix().find("lookupButtonRegraOpC"))
                  .getActionListeners()[i]);
    }
    ((KawLookupButton) getFormSwix().getSwix().find("lookupButtonRegraOpC"))
        .addActionListener(
            new ActionLookupTransacaoOpC(
                (KawLookupButton) getFormSwix().getSwix().find("lookupButtonRegraOpC"),
                (KawDbTable) getFormSwix().getSwix().find("fat_transacao_d"),
                (KawDbTable) getFormSwix().getSwix().find("fat_transacao_dr")));

    // Same backward removal, so the duplicate action ends up as the ditto button's only listener.
    for (int i = getFormSwix().getNavToolBar().getDittoButton().getActionListeners().length - 1; i >= 0; i--) {
      getFormSwix()
          .getNavToolBar()
          .getDittoButton()
          .removeActionListener(
              getFormSwix().getNavToolBar().getDittoButton().getActionListeners()[i]);
    }

    getFormSwix()
    .getNavToolBar()
    .getDittoButton()
    .addActionListener(new ActionNavToolBarDuplicarTransacao(getFormSwix()));
    // Each component gets its own KeyAdapterTableTableTransacao, and all of them share the same
    // swix.
    for (int i = 0; i < swix.getTables().size(); i++) {
      swix.getTables().get(i).addKeyListener(new KeyAdapterTableTableTransacao(swix));
    }

    for (int i = 0; i < swix.getTextFieldLookupRows().size(); i++) {
      swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterTableTableTransacao(swix));
    }

    for (int i = 0; i < swix.getTextFields().size(); i++) {
      swix.getTextFields().get(i).addKeyListener(new KeyAdapterTableTableTransacao(swix));
    }

    ((JButton)
            swix.getSwix()
                .find(
                    "insereButton_"
                        + ((KawDbTable) swix.getSwix().find("fat_transacao_d"))
                            .getCurrentQDS()
                            .getTableName()))
        .addActionListener(new ActionInsertTransacaoDButton(swix));

    ((JButton)
            swix.getSwix()
                .find(
                    "excluiButton_"
                        + ((KawDbTable) swix.getSwix().find("fat_transacao_d"))
                            .getCurrentQDS()
                            .getTableName()))
        .addActionListener(new ActionDeleteTransacaoDButton(swix));

    ((JButton)
            swix.getSwix()
                .find(
                    "insereButton_"
                        + ((KawDbTable) swix.getSwix().find("fat_transacao_dr"))
                            .getCurrentQDS()
                            .getTableName()))
        .addActionListener(new ActionInsertTransacaoDButton(swix));

    ((JButton)
            swix.getSwix()
                .find(
                    "excluiButton_"
                        + ((KawDbTable) swix.getSwix().find("fat_transacao_dr"))
                            .getCurrentQDS()
                            .getTableName()))
        .addActionListener(new ActionDeleteTransacaoDButton(swix));
  }
}
