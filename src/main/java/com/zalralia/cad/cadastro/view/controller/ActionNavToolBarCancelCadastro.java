/*
 * Toolbar action that cancels pending edits on whichever dataset the navigation toolbar reports as
 * focused, rather than on a fixed table.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarCancelCadastro extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix formSwix;

	public ActionNavToolBarCancelCadastro(FormSwix swix) {
		this.formSwix = swix;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
        try {
            // The dataset is looked up at click time, so the cancel follows focus changes; a
            // DataSetException is printed and reported instead of being rethrown.
            formSwix.getNavToolBar().getFocusedDataSet().cancel();
        } catch (DataSetException e1) {
            e1.printStackTrace();
            infokaw.mensException(e1, "Alteracoes na Tabela  " + e1.getLocalizedMessage());
        }
    }

}
