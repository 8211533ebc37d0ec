/*
 * Loads the lookup objects held on the swix for the entry row that changed, then runs the base
 * form calculation. A transaction id loads the directive, and an account id loads the linked
 * records in turn.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.controller.CalcFieldsTableForm;

public class CalcFieldsTableRpLctoBaixa extends CalcFieldsTableForm {
	RPBaixaSwix swix;
	KawDbTable table;

	public CalcFieldsTableRpLctoBaixa(RPBaixaSwix aSwix, KawDbTable aTable) {
		super(aSwix, aTable);
		swix = aSwix;
		table = aTable;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow,
			boolean postCurrentRow) {
		// Ids of zero or below leave the previously loaded directive untouched.
		if (changedRow.getInt("fat_transacao_id") > 0) {
			swix.getDiretiva().setInstance(changedRow.getInt("fat_transacao_id"));
		}

		// BUSCAR LOOKUPS
		if (changedRow.getInt("financ_cc_id") > 0) {
			swix.getContaCorrente().setInstance(changedRow.getInt("financ_cc_id"));
			// The order matters here. The agency needs the bank and agency ids from the account,
			// the bank needs the agency, and the city needs the default branch.
			swix.getAgencia().setInstance(swix.getContaCorrente().getBancoId(),swix.getContaCorrente().getAgenciaId());
			swix.getBanco().setInstance(swix.getAgencia().getBancoId());
			swix.getFilial().setInstance(swix.getParameters().getFatFilialPadrao());
			swix.getCidade().setInstance(swix.getFilial().getCadMunId());	
		}

		// The lookups are loaded before the base class calculation runs.
		super.calcFields(changedRow, calcRow, postCurrentRow);
	}

}
