/*
 * Returns the dialog to document-list mode after item view. It rebinds the fat_docto_pc table to
 * the documents dataset and points the toolbar's main and focused datasets at it. It then shows
 * the OK button, restores the title and the 700x458 size, and flips the buttons back.
 */
package com.zalralia.fat.doctopc.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ActionListenerOcultaProdutos implements ActionListener {

	private DoctoPCSwix swix;
	
	public ActionListenerOcultaProdutos(DoctoPCSwix swix) {
		this.swix = swix;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			((KawDbTable) this.swix.getSwix().find("fat_docto_pc")).setDataSet(this.swix.getQdsFatDoctoPC());
			// Unlike the show listener, this also resets the toolbar's main dataset, not only the
			// focused one.
			this.swix.getNavToolBar().setDataSet(this.swix.getQdsFatDoctoPC());
			this.swix.getNavToolBar().setFocusedDataSet(this.swix.getQdsFatDoctoPC());
			((JButton)this.swix.getSwix().find("okButton")).setVisible(true);
			
		} catch (DataSetException e1) {
			e1.printStackTrace();
			// A rebind failure is reported, and the title, size and buttons are still restored
			// below.
			infokaw.mensException(e1, e1.getMessage());
		}
		JDialog form = (JDialog) this.swix.getSwix().getRootComponent();
		// Set again outside the try so the focus change survives a failed rebind.
		this.swix.getNavToolBar().setFocusedDataSet(this.swix.getQdsFatDoctoPC());
		form.setTitle("Movimentacoes " + ((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getString("transacao_lookup").trim() + 
				                                        " Cliente:"+this.swix.getLancamentoSwix().getCadastro().getNomeFantasia());
		form.setSize(new Dimension(700, 458));
		this.swix.getBtnMostraProdutos().setEnabled(true);
		this.swix.getBtnOcultaProdutos().setEnabled(false);
	
	}

}
