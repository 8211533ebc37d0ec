/*
 * Builds the EncargoPadrao form from its XML and wires the current dataset of the
 * fat_encargopadrao table. An edit listener is added, and the existing calc-fields listener is
 * removed and replaced by CalcFieldsTableEncargoPadrao, which writes the charge subtotals.
 */
package com.zalralia.fat.manutencaopreco.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.manutencaopreco.view.controller.CalcFieldsTableEncargoPadrao;
import com.zalralia.fat.manutencaopreco.view.controller.EditAdapterTableEncargoPadrao;
import com.zalralia.form.view.FormView;

@SuppressWarnings("serial")
public class EncargoPadraoView extends FormView {

	public EncargoPadraoView() {
		super("EncargoPadrao.xml");
		// Any failure while wiring is printed and shown through infokaw.mensException. The view is
		// still constructed, with whatever listeners were attached before the failure.
		try {
			((KawDbTable) getFormSwix().getSwix().find("fat_encargopadrao")).getCurrentQDS()
					.addEditListener(new EditAdapterTableEncargoPadrao(getFormSwix()));
			((KawDbTable) getFormSwix().getSwix().find("fat_encargopadrao")).getCurrentQDS()
					.removeCalcFieldsListener(((KawDbTable) getFormSwix().getSwix().find("fat_encargopadrao"))
							.getCurrentQDS().getCalcFieldsListener());
			((KawDbTable) getFormSwix().getSwix().find("fat_encargopadrao")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableEncargoPadrao(getFormSwix(),
							(KawDbTable) getFormSwix().getSwix().find("fat_encargopadrao")));

		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}

	}

}
