/*
 * Adds a row to fat_notapesagem_p only while weight is still left to distribute. The limit comes
 * from the aggregate column aggrestante, which CalcAggTableParceiro sets to the master's pesopagar
 * minus aggtotalpeso.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class ActionInsertParceiroButton implements ActionListener {

	private NotaPesagemSwix swix;

	public ActionInsertParceiroButton(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// so permite nova linha se ainda houver restante a lancar
			((KawDbTable) swix.getSwix().find("fat_notapesagem_p"))
					.getCurrentQDS().open();
			System.out
					.println(((KawDbTable) swix.getSwix().find(
							"fat_notapesagem_p")).getCurrentQDS().getRowCount());
			// An empty detail table always accepts its first row, whatever aggrestante holds.
			// After that, compareTo returning 1 means strictly positive. For example, pesopagar
			// 1000 with aggtotalpeso 1000 gives 0, so insertion is refused.
			if (((KawDbTable) swix.getSwix().find("fat_notapesagem_p"))
					.getCurrentQDS().getRowCount() == 0) {
				((KawDbTable) swix.getSwix().find("fat_notapesagem_p"))
						.getCurrentQDS().insertRow(false);
			} else if (((KawDbTable) swix.getSwix().find("fat_notapesagem_p"))
					.getCurrentQDS().getBigDecimal("aggrestante")
					.compareTo(BigDecimal.ZERO) == 1) {
				((KawDbTable) swix.getSwix().find("fat_notapesagem_p"))
						.getCurrentQDS().insertRow(false);
			} else {
				// This branch is reached when aggrestante is zero or negative.
				infokaw.mensagem("Inclusao",
						"Nao permitido a inclusao de um novo registro"
								+ "\n(NAO EXISTE RESTANTE A SER LANCADO)");
			}
		} catch (DataSetException e) {
			e.printStackTrace();
			infokaw.mensException(e,
					"Alteracoes Cadastrais " + e.getLocalizedMessage());
		}

	}
}
