/*
 * Toolbar insert action for ef_inutilizacao that first deals with an unfinished current row. If
 * its statuslcto is 5, the user is asked to save it, and Yes runs the save action. After that, the
 * details are opened, the cursor moves to the last row and a new row is inserted.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionNavToolBarInsertInutili extends ActionNavToolBarInsert {

	private static final long serialVersionUID = 1L;

	InutilizacaoNFeSwix swix;

	public ActionNavToolBarInsertInutili(InutilizacaoNFeSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Status 5 is the value EditAdapterTableInutili gives new rows, and the one this dialog
		// calls not finalized.
		if (((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS()
				.getInt("statuslcto") == 5) {
			// Any answer other than Yes, including closing the dialog, counts as a refusal.
			if (JOptionPane
					.showConfirmDialog(
							swix.getSwix().getRootComponent(),
							"Lançamento atual não foi finalizado\nDeseja Salvar/Finalizar o lançamento atual",
							"ATENÇÃO !", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
				// Returning here skips both the save and the insert, leaving the current row as it
				// was.
				return;

			}

			// Salvando Alterações
			new ActionNavToolBarSave(swix).actionPerformed(new ActionEvent(
					swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));

		}

		((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS().openDetails();
		((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS().last();
		((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS().insertRow(false);
		
	}

}
