/*
 * Copies the current row of the focused dataset with dittoRow, then resets the columns that must
 * not carry over from the source row. Auto-increment columns get a fresh sequence value, and the
 * inclusion date, time and user columns get the current date, time and session user. The save
 * handler is overridden without calling super, so nothing is saved here. A success message appears
 * only after every column has been processed.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

public class ActionNavToolBarIdemCadastro extends ActionNavToolBarSave {

	private static final long serialVersionUID = 1L;
	CadastroSwix swix;

	public ActionNavToolBarIdemCadastro(CadastroSwix swix) {
		super(swix);
		this.swix=swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Every set call below writes to the dataset's current row after this copy.
			swix.getNavToolBar().getFocusedDataSet().dittoRow(false,true);
			for (int i = 0; i < swix.getNavToolBar().getFocusedDataSet().getColumns().length; i++) {
				if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].isAutoIncrement()) {
					// The sequence name is table_column_seq; for example, table cad_cadastro with
					// column id gives cad_cadastro_id_seq. The schema is padrao when
					// isEsquemaPadrao holds for the dataset's table, otherwise the session's
					// selected schema.
					swix.getNavToolBar().getFocusedDataSet().setInt(
						swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName(),
						infokaw.nextVal((infokaw.isEsquemaPadrao(swix.getNavToolBar().getFocusedDataSet().getTableName())
								?"padrao":KawSession.getInstance().getSelectedEsquema()),
								swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getTableName()
										+"_"+swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName()+"_seq"));
				}
				// Names are matched exactly and case-sensitively, so a column named DataInclusao
				// would keep its copied value.
				if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName().equals("datainclusao")) {
					swix.getNavToolBar().getFocusedDataSet().setDate("datainclusao", infokaw.DatetoSQLDate());
				}  
				if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName().equals("horainclusao")) {
					swix.getNavToolBar().getFocusedDataSet().setTime("horainclusao", infokaw.DatetoSQLTime());
				} if (swix.getNavToolBar().getFocusedDataSet().getColumns()[i].getColumnName().equals("usuarioinclusao")) {
					swix.getNavToolBar().getFocusedDataSet().setString("usuarioinclusao", KawSession.getUsuario());
				}
			}
			// This is reached only if no DataSetException was thrown during the copy or the column
			// loop.
			infokaw.mensagem("Registro", "Ok! Registro Copiado com sucesso.");
			
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Erro Copiando Registro \n" + e1.getLocalizedMessage());
		}		
	}

}
