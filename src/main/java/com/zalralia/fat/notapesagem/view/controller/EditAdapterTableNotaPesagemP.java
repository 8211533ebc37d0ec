/*
 * Fills defaults when a row is inserted into the note's split table, fat_notapesagem_p. The unit
 * value is the price per tonne from the note row currently selected in fat_notapesagem. The first
 * entry goes to the note's own producer, with 100 percent and the whole payable weight. Later
 * entries default to the share still unassigned. Focus then moves to the appropriate field and to
 * the table's first column.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.JTabbedPane;

public class EditAdapterTableNotaPesagemP extends EditAdapterTableForm {

	private NotaPesagemSwix swix;

	public EditAdapterTableNotaPesagemP(NotaPesagemSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void inserted(DataSet dataSet) {
		
		// The unit value is read from the parent note's current row, so it follows whichever note
		// is selected when the row is inserted.
		dataSet.setBigDecimal("valor_unitario", ((KawDbTable)swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getBigDecimal("precoportonelada")); 
		System.out.println(dataSet.getRowCount());
		((JTabbedPane)swix.getSwix().find("TabbedPane_fat_notapesagem_p")).setSelectedIndex(1);
		
		//primeiro lançamento sera o proprio produtor 
		if (dataSet.getRowCount() <= 1) {	
			// A row count of at most one is treated as the first entry, and that entry is credited
			// to the note's producer.
			dataSet.setInt("cad_cadastro_id",
					((KawDbTable)swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getInt("cad_produtor_id"));
			dataSet.setBigDecimal("percentual", new BigDecimal(100));
			// The first entry takes the whole payable weight, matching its 100 percent.
			dataSet.setBigDecimal("peso_pagar", ((KawDbTable)swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getBigDecimal("pesopagar"));
			((KawDbTextField)swix.getSwix().find("percentual")).requestFocus();
		} else {
			System.out.println(dataSet.getBigDecimal("aggrestante"));
			System.out.println(dataSet.getBigDecimal("aggtotalpeso"));
			System.out.println(((KawDbTable)swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getBigDecimal("pesopagar"));
			// aggrestante and aggtotalpeso are read from this dataset, while the payable weight
			// comes from the parent note.
			BigDecimal pesoPagar = ((KawDbTable)swix.getSwix().find("fat_notapesagem")).getCurrentQDS().getBigDecimal("pesopagar");
			if (pesoPagar.signum() != 0) {
			System.out.println(dataSet.getBigDecimal("aggrestante").divide(pesoPagar, MathContext.DECIMAL64).multiply(new BigDecimal(100)));
			// Later entries default to the remaining share: aggrestante/pesopagar*100, e.g.
			// 5000/20000 gives 25. The divide is rounded to DECIMAL64 precision, so a non-terminating
			// quotient such as 1000/3000 does not throw; a zero payable weight leaves it unset.
			dataSet.setBigDecimal("percentual", dataSet.getBigDecimal("aggrestante").divide(pesoPagar, MathContext.DECIMAL64).multiply(new BigDecimal(100)));
			}

			((KawDbTextFieldLookupRow)swix.getSwix().find("cadParceiro")).requestFocus();
		}
		((KawDbTable)swix.getSwix().find("fat_notapesagem_p")).requestFocus();
		((KawDbTable)swix.getSwix().find("fat_notapesagem_p")).setColumnSelectionInterval(0,0);
		
	}
}
