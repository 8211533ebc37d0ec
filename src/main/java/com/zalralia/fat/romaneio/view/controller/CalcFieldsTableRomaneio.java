/*
 * Fills the calculated fields of the romaneio table. On each calc pass it builds a
 * DisplayLookupFields for the row, composes the status_romaneio_lookup header text from row and
 * lookup values, and then passes the call to the base class.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.controller.CalcFieldsTableForm;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CalcFieldsTableRomaneio extends CalcFieldsTableForm {

	RomaneioSwix swix;
	KawDbTable table;
	private DisplayLookupFields displayLookupFields;
	private final NumberFormat formatter = new DecimalFormat("#0.00");

	public CalcFieldsTableRomaneio(RomaneioSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		
		// A new DisplayLookupFields is built on every calc pass and replaces the one held by the
		// previous pass.
		displayLookupFields = new DisplayLookupFields(swix, table, changedRow, calcRow, isPosted);
		
		// Builds the header label. For example, id 42 at branch 3 gives "ROMANEIO: 00042 -
		// MOTORISTA: ... FILIAL: 003 >> ". The driver, plate and vehicle strings are trimmed, and
		// an empty value is shown as blank.
		calcRow.setString("status_romaneio_lookup", "ROMANEIO: "
				+ String.format("%05d", changedRow.getInt("id"))
				+ " -  MOTORISTA: "
				+ trimmed(calcRow.getString("motorista_lookup"))
				+ "    [ PLACA:"
				+ trimmed(changedRow.getString("transp_placaveiculo")) + "  "
				+ trimmed(changedRow.getString("transp_descricaoveiculo"))
				+" FILIAL: "
				+   String.format("%03d", changedRow.getInt("cad_filial_id"))
				+ " >> ");

		// The base calculation runs after the header text has been set.
		super.calcFields(changedRow, calcRow, isPosted);
	}

	/**
	 * Null-safe trim: null gives an empty string, and a value such as " X " gives "X".
	 */
	private static String trimmed(String value) {
		return value == null ? "" : value.trim();
	}
}
