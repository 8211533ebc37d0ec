/*
 * Fills default values into a newly inserted weighing note and then moves the user to the data
 * entry. It stamps today's dates and harvest year, zeroes every price and weight field, applies
 * the default branch, weighing type, product and transaction from the parameters, switches to the
 * second tab and focuses the producer field.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JTabbedPane;

public class EditAdapterTableNotaPesagem extends EditAdapterTableForm {

	private NotaPesagemSwix swix;
	public EditAdapterTableNotaPesagem(NotaPesagemSwix swix) {
		super(swix);
		this.swix=swix;
	}

	@Override
	public void inserted(DataSet dataSet) {
		// The base insert runs first, so the defaults set below override anything it sets for the
		// same columns.
		super.inserted(dataSet);
		dataSet.setDate("dataemissao", infokaw.DatetoSQLDate());
		dataSet.setDate("datachegada", infokaw.DatetoSQLDate());
		// anosafra is the four-digit year of the current clock, stored as text.
		dataSet.setString("anosafra", infokaw.DatetoString(new Date(System.currentTimeMillis()), "yyyy"));
		// Zeroed prices and weights give the calculated-field arithmetic numbers to add, subtract
		// and compare from the start.
		dataSet.setBigDecimal("precoporgrama", BigDecimal.ZERO);
		dataSet.setBigDecimal("precofreteportonelada", BigDecimal.ZERO);
		dataSet.setBigDecimal("pesobruto", BigDecimal.ZERO);
		dataSet.setBigDecimal("tara", BigDecimal.ZERO);
		dataSet.setBigDecimal("pesoembalagem", BigDecimal.ZERO);
		dataSet.setBigDecimal("pesoumidade", BigDecimal.ZERO);
		dataSet.setBigDecimal("pesoimpureza", BigDecimal.ZERO);
		dataSet.setBigDecimal("pesoavariado", BigDecimal.ZERO);
		dataSet.setBigDecimal("pesoquirera", BigDecimal.ZERO);
		
		// A new note's branch, weighing type, product and transaction come from the parameters.
		// Setting the ids triggers the lookups in the calculated fields.
		dataSet.setInt("cad_filial_id", swix.getParameters().getFatFilialPadrao());
		dataSet.setString("tipopesagem", swix.getParameters().getFatNpTipoPesagemPadrao());
		dataSet.setInt("cad_produto_id", swix.getParameters().getFatNpProdutoPadraoId());
		dataSet.setInt("fat_transacao_id", swix.getParameters().getFatNpTransacaoPadraoId());
		
		((JTabbedPane)swix.getSwix().find("tabbedPane_fat_notapesagem")).requestFocusInWindow();
		((JTabbedPane)swix.getSwix().find("tabbedPane_fat_notapesagem")).setSelectedIndex(1);
		((KawDbTextFieldLookupRow)swix.getSwix().find("produtorId")).requestFocus();
	}


}
