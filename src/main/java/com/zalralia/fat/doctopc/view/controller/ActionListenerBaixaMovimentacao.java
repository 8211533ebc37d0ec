/*
 * Handles the dialog's OK button by carrying the ticked items over to the launch form's
 * fat_docto_i. actionPerformed calls doInBackground directly, so the work runs on the thread that
 * fired the event. For each fat_docto_pc row with baixar set, it walks every fat_docto_pi row with
 * baixarpi set. It records the attended and cancelled quantities in fat_docto_pa and merges the
 * attended quantity into fat_docto_i by product. The dialog is then hidden.
 */
package com.zalralia.fat.doctopc.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionListenerBaixaMovimentacao extends SwingWorker<Void, Void> implements ActionListener {

	private DoctoPCSwix swix;
	
	public ActionListenerBaixaMovimentacao(DoctoPCSwix swix) {
		this.swix = swix;
	}
	
	/**
	 * Any exception from doInBackground is shown to the user. Rows already deleted or posted
	 * before the failure stay as they are.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			this.doInBackground();
		} catch (Exception e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, e1.getMessage());
		}
		
	}

	@Override
	protected Void doInBackground() throws Exception {
		
		// On yes, fat_docto_i is emptied and
		// posted first, so the items rebuilt below replace earlier ones instead of adding to them.
		// Any other answer only resets the cursor.
		if(JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), "Confirma baixa dos itens  ", "Movimentata\u00e7\u00e3o", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).getCurrentQDS().deleteAllRows();
			((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).getCurrentQDS().post();
			// The wait cursor is set after fat_docto_i has been cleared, and both exit paths below
			// restore the default cursor.
			this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			for(int c = 0; c < this.swix.getQdsFatDoctoPC().getRowCount(); c++){
				
				try {
					// Pauses 700 ms for every document row, ticked or not, so 10 rows take at
					// least 7 seconds. An interrupt here is ignored and the loop goes on.
					Thread.sleep(700);
				} catch (InterruptedException e) {
				}

				// Moving the cursor makes getBoolean and the item loop read this document row.
				this.swix.getQdsFatDoctoPC().goToRow(c);
				if(this.swix.getQdsFatDoctoPC().getBoolean("baixar")) {
					// Walks every row of the items dataset as it stands after the document cursor
					// has moved.
					for(int i = 0; i < this.swix.getQdsFatDoctoPI().getRowCount(); i++) {
						this.swix.getQdsFatDoctoPI().goToRow(i);
						if(this.swix.getQdsFatDoctoPI().getBoolean("baixarpi")) {
							//** START LANCA ITEM ATENDIDO NO O MODELO DE PEDIDO **/ 
							this.swix.getProduto().setInstance(this.swix.getQdsFatDoctoPI().getInt("fat_produto_id"));
							
							
							//** START POPULA TABELA FAT_DOCTO_PA **/
							try{
								// BigDecimal.compareTo returns 1 only when the sum is above zero,
								// so a fat_docto_pa row is written only if something was attended
								// or cancelled. For example, atender 0 and cancelar 2 writes a row
								// with qtde 0 and qtde_cancelada 2.
								if(this.swix.getQdsFatDoctoPI().getBigDecimal("atender").add(this.swix.getQdsFatDoctoPI()
										 .getBigDecimal("cancelar")).compareTo(BigDecimal.ZERO) == 1){
								    this.swix.getQdsFatDoctoPA().insertRow(false);
								    this.swix.getQdsFatDoctoPA().setBigDecimal("qtde", this.swix.getQdsFatDoctoPI().getBigDecimal("atender"));
								    // Links the row to its source document through the item's
								    // controle, and to the launch header through the current
								    // fat_docto_c controle.
								    this.swix.getQdsFatDoctoPA().setLong("fat_docto_pc_controle", this.swix.getQdsFatDoctoPI().getLong("fat_docto_pc_fat_docto_c_controle"));
								    this.swix.getQdsFatDoctoPA().setLong("fat_docto_c_controle", ((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
								    this.swix.getQdsFatDoctoPA().setInt("fat_produto_id", this.swix.getQdsFatDoctoPI().getInt("fat_produto_id"));
								    this.swix.getQdsFatDoctoPA().setBigDecimal("qtde_cancelada", this.swix.getQdsFatDoctoPI().getBigDecimal("cancelar"));
								    this.swix.getQdsFatDoctoPA().post();
								}
							}
							catch(Exception e) {
								// A failure while writing fat_docto_pa is reported, and the same
								// item still goes on to the fat_docto_i merge below.
								e.printStackTrace();
								infokaw.mensException(e, e.getMessage());
							}
							//** END POPULA TABELA FAT_DOCTO_PA **/
							
							if(this.swix.getQdsFatDoctoPI().getBigDecimal("atender").compareTo(BigDecimal.ZERO) == 1) {
								// Matches by fat_produto_id. A hit adds atender to the existing
								// qtde, so 3 and then 2 of one product give 5. A new row stores
								// the id in fat_produto_alternativo, appended after the last item.
								DataRow locateRow = new DataRow(((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).getCurrentQDS(), "fat_produto_id");
								locateRow.setInt("fat_produto_id", this.swix.getQdsFatDoctoPI().getInt("fat_produto_id"));
								
								// Items that were only cancelled never reach this point, because
								// atender must be above zero. When locate finds a match, it leaves
								// the fat_docto_i cursor on that row, so the following
								// setBigDecimal updates the matched row.
								if(((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).getCurrentQDS().locate(locateRow, 32)) {
									((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).
									            getCurrentQDS().setBigDecimal("qtde", ((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("qtde").
									                                                                   add(this.swix.getQdsFatDoctoPI().getBigDecimal("atender")));
								}
								else {
									((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).
								                getCurrentQDS().last();
									((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).
									            getCurrentQDS().insertRow(false);
									((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).
										        getCurrentQDS().setLong("fat_produto_alternativo", this.swix.getQdsFatDoctoPI().getInt("fat_produto_id"));
									((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_i")).
									             getCurrentQDS().setBigDecimal("qtde", this.swix.getQdsFatDoctoPI().getBigDecimal("atender"));
								}
							}
						}
					}
				}
			}
			
			// ** HIDE THIS FORM **/
			JDialog form = (JDialog) this.swix.getSwix().getRootComponent();
			// Hiding the modal dialog returns control to the code that showed it.
			form.setVisible(false);
			this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return null;
		}
		// Choosing no leaves fat_docto_i, fat_docto_pa and the dialog unchanged.
		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return null;
	}

	

}
