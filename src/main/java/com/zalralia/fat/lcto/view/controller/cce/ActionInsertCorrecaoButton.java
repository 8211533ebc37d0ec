/*
 * Adds a new correction row for the current document only when its statuslcto is exactly 100.
 * Otherwise it warns the user and signals a persistence failure. On success it switches to the
 * correction tab, inserts a row into the fat_docto_c_cce dataset and sets the form's correction
 * flag.
 */
package com.zalralia.fat.lcto.view.controller.cce;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionInsertCorrecaoButton implements ActionListener {
	
	@Autowired
	private LancamentoSwix swix;
	public ActionInsertCorrecaoButton(LancamentoSwix swix) {
		this.swix = swix;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try  {
			
		// Only 100 passes; any other value, e.g. 101, takes the else branch. The tab pane is found
		// by the name "tabbedPane_" plus the cce dataset's table name, and index 1 is selected
		// before the insert.
		if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")
				==100) {
			
			((JTabbedPane) swix.getSwix().find("tabbedPane_" 
                      + ((KawDbTable) swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getTableName())).setSelectedIndex(1);
			((KawDbTable) swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().insertRow(false);
			// Set only after the insert succeeds, so a DataSetException from insertRow leaves the
			// flag unchanged.
			swix.setCartaCorrecao(true);		
		} else {
			int status = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto");
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
					                      "Status do Documento:\n"+Res.getString(status)+"\nNao será possível incluir correção!", "Atenção", JOptionPane.WARNING_MESSAGE);							
			// The warning text comes from Res.getString keyed by the numeric status. FALHA then
			// reports the refusal through SinalizaPersistencia.
			SinalizaPersistencia.FALHA();				
		}
		
		} 
		catch (DataSetException e1) {
			e1.printStackTrace();
			  infokaw.mensException(e1,
                    "Inserindo Correção no Lancamento" + e1.getLocalizedMessage());
		}	
		
	}

}
