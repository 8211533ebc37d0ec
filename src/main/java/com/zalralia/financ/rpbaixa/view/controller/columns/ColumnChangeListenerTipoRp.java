package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

public class ColumnChangeListenerTipoRp implements ColumnChangeListener {
	private RPBaixaSwix swix;
	public ColumnChangeListenerTipoRp(RPBaixaSwix swix) {
		this.swix=swix;
	}
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

			// Type "3" enables insert and delete for financ_rp_chpd and selects tab index 1. Any
			// other type disables both buttons and leaves the tab as it was. An empty string
			// is treated as any other type.
			if(value.getString().startsWith("3")){
				((JButton) swix.getSwix().find("insereButton_"+((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getKawDbTableName())).setEnabled(true);
				((JButton) swix.getSwix().find("excluiButton_"+((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getKawDbTableName())).setEnabled(true);
				((JTabbedPane) swix.getSwix().find("tabbedPane_"+"financ_rp_chpd")).setSelectedIndex(1);
			} else {
				((JButton) swix.getSwix().find("insereButton_"+((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getKawDbTableName())).setEnabled(false);
				((JButton) swix.getSwix().find("excluiButton_"+((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getKawDbTableName())).setEnabled(false);
			}
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		
	}

}
