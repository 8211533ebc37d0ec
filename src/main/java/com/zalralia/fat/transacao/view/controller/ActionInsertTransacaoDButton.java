/*
 * Inserts a new row into whichever data set of the transaction form has focus, then switches the
 * matching tab page to its second tab. If no data set has focus, it shows a notice instead.
 */
package com.zalralia.fat.transacao.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.transacao.swix.TransacaoSwix;
import com.zalralia.form.view.controller.ActionInsertButton;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class ActionInsertTransacaoDButton extends ActionInsertButton {
	TransacaoSwix formSwix;

	public ActionInsertTransacaoDButton(TransacaoSwix swix) {
		super(swix);
		formSwix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (formSwix.getNavToolBar().getFocusedDataSet() != null) {
				formSwix.getNavToolBar().getFocusedDataSet().insertRow(false);
				((JTabbedPane) formSwix.getSwix().find(
						"tabbedPane_" + e.getActionCommand())).setSelectedIndex(1);

			} else {
				// The user's answer is ignored; the dialog acts only as a notice.
				JOptionPane.showConfirmDialog(
						this.formSwix.getSwix().getRootComponent(),
						"Selecione a tabela que deseja inserir e repita o comando",
						"Inserindo Linha/Registro", JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Alteracoes  "
					+ e1.getLocalizedMessage());
		}

	}

}
