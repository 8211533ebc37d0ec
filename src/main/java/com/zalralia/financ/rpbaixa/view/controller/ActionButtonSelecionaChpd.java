/*
 * Shows the CHPD selection dialog held by the baixa swix. Before it appears, the dialog's
 * valorLcto label is set to the formatted totalDebitoSelected of the financ_rp_lctobaixa table,
 * wrapped in parentheses.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.controller.ActionInsertButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class ActionButtonSelecionaChpd extends ActionInsertButton implements ActionListener {

	private RPBaixaSwix swix;

	public ActionButtonSelecionaChpd(RPBaixaSwix swix) {
		super(swix);
		this.swix = swix;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			JDialog baixaCHPD;
			// The pattern groups thousands and always prints two decimals, using the default
			// locale's symbols; for example 1234.5 prints as 1,234.50 in an English locale, and
			// 0.5 as .50 because no integer digit is required.
			DecimalFormat df = new DecimalFormat("#,###.00");

			((JLabel) swix.getRpBaixaBCHPDView().getFormSwix().getSwix().find("valorLcto")).setText("( "+
					df.format(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("totalDebitoSelected")) + " )");
			baixaCHPD = (JDialog) swix.getRpBaixaBCHPDView().getFormSwix().getSwix().getRootComponent();
			baixaCHPD.setModal(true);
			// The dialog is modal and stays above other windows while it is open.
			baixaCHPD.setAlwaysOnTop(true);
			baixaCHPD.setVisible(true);
			((KawDbTextFieldLookupRow)swix.getRpBaixaBCHPDView().getFormSwix().getSwix().find("cadastroIdConsulta")).requestFocus();
			swix.getRpBaixaBCHPDView().getFormSwix().getSwix().getRootComponent().requestFocus();
		} catch (DataSetException e1) {
			// The error is printed and shown to the user with a message naming the CHPD selection
			// step.
			e1.printStackTrace();
			infokaw.mensException(e1, "Abrindo selecao de CHPD(s) " + e1.getLocalizedMessage());
		}

	}
}
