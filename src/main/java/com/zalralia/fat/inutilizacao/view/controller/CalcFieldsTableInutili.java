/*
 * Calculated-field listener for the inutilization table. On each calc pass it builds a
 * DisplayLookupFields for the row and sets the swix filial, cidade and estado helpers from the
 * filial returned by getFatFilialPadrao. It then sets the serie helper from the row's
 * seriedocto_id and fills statusdocto_lookup with the Res text for the row's statuslcto.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.fat.lcto.Res;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Campos calculados da tabela de inutilizacao
 *
 */
public class CalcFieldsTableInutili implements CalcFieldsListener {

	private InutilizacaoNFeSwix swix;
	private KawDbTable table;
	
	@Autowired private DisplayLookupFields displayLookupFields;
	
	public CalcFieldsTableInutili(InutilizacaoNFeSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {

		displayLookupFields = new DisplayLookupFields(swix, table, changedRow, calcRow,
				isPosted);

		// Order matters: cidade is set from the filial's getCadMunId, and estado from the cidade's
		// getEstadoId, so each step needs the one before it.
		swix.getFilial().setInstance(
				swix.getParameters().getFatFilialPadrao());

		swix.getCidade().setInstance(
				swix.getFilial().getCadMunId());
		
		swix.getEstado().setInstance(
				swix.getCidade().getEstadoId());

		
		swix.getSerie().setInstance(changedRow.getInt("seriedocto_id"));
			
		// For example, a statuslcto of 5 shows Res.getString(5), the same text
		// EditAdapterTableInutili writes into status for new rows.
		calcRow.setString("statusdocto_lookup",
				Res.getString(changedRow.getInt("statuslcto")));

	}

}
