/*
 * Keeps an entry's classification rows in step with the entry amount whenever the amount column
 * changes. For a row being inserted (status 4), it can offer the post-dated cheque write-off form
 * and then creates or updates the first classification row. For other rows, it updates the
 * classification row only when exactly one exists. validate is empty.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ColumnChangeListenerValor implements ColumnChangeListener {
	
	private CcMovtoSwix swix;
	
	public ColumnChangeListenerValor(CcMovtoSwix swix) {
		this.swix=swix;
	}

	@Override
	public void validate(DataSet ds, Column col, Variant val) throws Exception,
			DataSetException {
	}

	@Override
	public void changed(DataSet ds, Column col, Variant val) {
		// status 4: registro em insercao
		if (ds.getStatus()==4){
			// compareTo returning 1 means the amount is above zero. JOptionPane.OK_OPTION equals
			// YES_OPTION, so answering Yes opens the cheque form.
			if (swix.getDiretiva().isD419BaixaCHPD() && val.getBigDecimal().compareTo(BigDecimal.ZERO)==1 )
				if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "Transacao configurada para Baixar Cheque Pre Datado!\nDeseja selecionar Cheques Pre Datado ?", "Baixar Cheque Pre Datado !", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.OK_OPTION){
					// The pattern uses the default locale's separators. In an English locale,
					// 1234.5 shows as "( 1,234.50 )" and 0.5 as "( .50 )".
					DecimalFormat df = new DecimalFormat("#,###.00");
					((JLabel)swix.getCcMovtoBCHPD().getFormSwix().getSwix().find("valorLcto")).setText("( " + df.format(val.getBigDecimal())+" )");
					swix.getCcMovtoBCHPD().getFormSwix().getSwix().getRootComponent().setVisible(true);
					((KawDbTextFieldLookupRow)swix.getCcMovtoBCHPD().getFormSwix().getSwix().find("cadastroIdConsulta")).requestFocus();
				}
			((KawDbTable)swix.getSwix().find("financ_cc_movto")).requestFocus();
			((KawDbTextArea)swix.getSwix().find("historico")).requestFocus();
			// With no classification rows, one is inserted only when the row's valor is nonzero.
			// Otherwise row 1 takes the new amount, and any further rows are left unchanged.
			if (((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().getRowCount()<=0){
				if (ds.getBigDecimal("valor").compareTo(BigDecimal.ZERO) != 0){
					((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().insertRow(false);
				}
			} else {
 				((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().goToRow(1);
				((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().setBigDecimal("valor", val.getBigDecimal());
			}
		}else{
			//caso tenha apenas 1 registro ao alterar o total ajustar o valor da classificacao
			if (((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().getRowCount()==1){
				((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().goToRow(1);
				((KawDbTable) swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().setBigDecimal("valor", val.getBigDecimal());
			}
		}
	}

}
