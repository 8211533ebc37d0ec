/*
 * Replaces the toolbar save. It posts the pending item row, copies the item aggregates into the
 * header, sets prazomedio, and only then runs the inherited save. Any exception, including a zero
 * aggvalorch in the division, is reported, and the inherited save is skipped.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;
import java.math.RoundingMode;

public class ActionNavToolBarSaveFactoring extends ActionNavToolBarSave {
	private static final long serialVersionUID = 1L;
	FactoringSwix swix;

	public ActionNavToolBarSaveFactoring(FactoringSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().post();
			// Columns are paired by position, from aggvalorch to total through aggtotalliquido to
			// total_liquido. prazomedio is aggbasecalculopm / aggvalorch, rounded HALF_UP at the
			// dividend's scale. For example, 1000.00 at 30 days plus 2000.00 at 60 days gives
			// 150000.00 / 3000.00 = 50.00.
			ReadRow.copyTo(new String[] { "aggvalorch", "aggvalor_iof", "aggvalor_iof_adicional", "aggjuros",
					"aggtotalliquido" }, ((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS(),
					new String[] { "total", "total_iof", "total_iof_adicional", "juros", "total_liquido" },
					((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS());

			((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().setBigDecimal("prazomedio",
					((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS().getBigDecimal("aggbasecalculopm")
							.divide(((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS()
									.getBigDecimal("aggvalorch"), RoundingMode.HALF_UP));

			super.actionPerformed(e);

		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}
}
