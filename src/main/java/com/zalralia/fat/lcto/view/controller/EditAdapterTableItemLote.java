package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.EditListener;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.RoundingMode;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class EditAdapterTableItemLote extends EditAdapterTableForm implements
		EditListener {
	private LancamentoSwix swix;

	/**
	 * Constructor for accessing a SwingX object.
	 */
	public EditAdapterTableItemLote(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
	}

	/**
	 * A new lot row is kept only while the lots' agg_total_digitado is below the item's qtde,
	 * both compared at 2 decimals. In that case focus moves to the lot lookup on tab 1.
	 * Both values are rounded half up to 2 decimals before the comparison.
	 */
	public void inserted(DataSet dataSet) {

		super.inserted(dataSet);
		
		// Verificar a quantidade produto-Lote com Qtde original produto
		if ((	(KawDbTable) this.swix.getSwix().find("fat_docto_i"))
				.getCurrentQDS().getBigDecimal("qtde").setScale(2, RoundingMode.HALF_UP).compareTo(
				(	(KawDbTable) this.swix.getSwix().find("fat_docto_il"))
				.getCurrentQDS().getBigDecimal("agg_total_digitado").setScale(2, RoundingMode.HALF_UP))>0){

				(	(KawDbTable) this.swix.getSwix().find("fat_docto_il"))
				.requestFocus();
				((KawDbTextFieldLookupRow) this.swix.getSwix().find(
						"fatProdutoLoteId")).requestFocus();

				(	(JTabbedPane) this.swix.getSwix().find("tabbedPane_"+((KawDbTable) this.swix.getSwix().find("fat_docto_il")).getCurrentQDS().getTableName())).setSelectedIndex(1);

		}else{
			// Lot totals reach the item's quantity, so it is fully allocated to lots and the new lot row
			// is cancelled.
			JOptionPane
					.showMessageDialog(
							this.swix.getSwix().getRootComponent(),
							"Quantidade total digitada não pode exceder a qtde do produto(item)\n\nNao será possível incluir mais Lote para esse Produto!",
							"Atenção", JOptionPane.WARNING_MESSAGE);

			dataSet.cancel();
		}

	}


}
