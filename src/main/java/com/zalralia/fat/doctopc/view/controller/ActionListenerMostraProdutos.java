/*
 * Switches the dialog from the document list to item view. It rebinds the fat_docto_pc table to
 * the items dataset and focuses the toolbar on it. It then retitles the dialog with the current
 * document's controle, enlarges the window, flips the buttons and puts focus on the fat_docto_pi
 * table. ActionListenerOcultaProdutos undoes these steps.
 */
package com.zalralia.fat.doctopc.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class ActionListenerMostraProdutos implements ActionListener {

	private DoctoPCSwix swix;
	
	public ActionListenerMostraProdutos(DoctoPCSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			((KawDbTable) this.swix.getSwix().find("fat_docto_pc")).setDataSet(this.swix.getQdsFatDoctoPI());
			this.swix.getNavToolBar().setFocusedDataSet(this.swix.getQdsFatDoctoPI());
		} catch (DataSetException e1) {
			e1.printStackTrace();
			// If rebinding fails, the error is shown, but the retitling, resizing and button
			// changes below still run.
			infokaw.mensException(e1, e1.getMessage());
		}
		JDialog form = (JDialog) this.swix.getSwix().getRootComponent();
		// Repeated outside the try, so the toolbar focus is set even when setDataSet has thrown.
		this.swix.getNavToolBar().setFocusedDataSet(this.swix.getQdsFatDoctoPI());
		// "%010d" pads the controle to ten digits, so a fat_docto_c_controle of 1234 appears as
		// "0000001234".
		form.setTitle("Itens " + ((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getString("transacao_lookup").trim() + 
				                 " Controle N.:" + String.format("%010d", 
				                		         this.swix.getQdsFatDoctoPC().getLong("fat_docto_c_controle")) + "-"+
				                		         this.swix.getLancamentoSwix().getCadastro().getNomeFantasia());
		
		// The item view is larger than the 700x458 list size that ActionListenerOcultaProdutos
		// restores.
		form.setSize(new Dimension(1190, 650));
		this.swix.getBtnMostraProdutos().setEnabled(false);
		this.swix.getBtnOcultaProdutos().setEnabled(true);
		// Moves the item cursor to the first row before focus goes to the fat_docto_pi table.
		this.swix.getQdsFatDoctoPI().first();
		((KawDbTable) this.swix.getSwix().find("fat_docto_pi")).requestFocus();
		((KawDbTable) this.swix.getSwix().find("fat_docto_pi")).setColumnSelectionInterval(4, 4);

	}
	

}
