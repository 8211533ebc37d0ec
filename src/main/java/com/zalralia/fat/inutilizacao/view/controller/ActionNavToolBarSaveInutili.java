/*
 * Save action for the inutilization screen. A row still at statuslcto 5 is moved to 11, with its
 * status text taken from Res. Then all data sets are posted, and every query data set held by swix
 * is saved in a single saveChanges call on the table's database. Errors are printed and shown
 * through infokaw.mensException instead of being thrown.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.fat.lcto.Res;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionNavToolBarSaveInutili extends AbstractAction {

	private static final long serialVersionUID = 1L;

	InutilizacaoNFeSwix swix;

	public ActionNavToolBarSaveInutili(InutilizacaoNFeSwix swix) {
		this.swix=swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The status change comes before postAllDataSets so that the new value 11 and its text are
		// part of the posted and saved row.
		try{
			
			// definindo status digitacao
			if (((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS()
					.getInt("statuslcto") == 5) {

				((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS()
						.setInt("statuslcto", 11);
				((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS()
						.setString("status", Res.getString(11));

			}

			((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS()
					.postAllDataSets();
	
			((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS().getDatabase()
					.saveChanges(
							swix.getQueryDataSets().toArray(
									new DataSet[swix.getQueryDataSets()
											.size()]));
	
	

		}catch(Exception e2){
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}

}
