/*
 * Checks the rows marked for settlement in the financ_rp grid and, if they pass, opens the
 * settlement dialog over the same dataset. A row without a configured operation stops the action
 * at once. A flagged electronic document produces a warning instead of the dialog, and when
 * nothing is marked the user is told so.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ActionBaixarTitulos implements ActionListener {
	private FormSwix swix;
	private RPBaixaView rpBaixaView;

	public ActionBaixarTitulos(FormSwix swix) {
		this.swix = swix;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().post();
		int selecionado =0;
		boolean nfeNaoAutorizado = false;
		int linhaSelecionada = 0;
		
		// verificar se existem titulos Selecionados.
		DataSetView lista = ((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().cloneDataSetView();
		for (int i = 0; i < lista.getRowCount(); i++) {
			lista.goToRow(i);
			// linhaSelecionada ends as the index of the last marked row, or of the row where the
			// scan stopped.
			if(lista.getBoolean("darbaixa")){
				selecionado++;
				linhaSelecionada = i;
				// Verificar Operacao não configurada...
				if((lista.getString("operacao")==null || lista.getString("operacao").isEmpty())
						&& lista.getString("status_reg").equals("A")){
					// The first marked row with status_reg A and no operation aborts the whole
					// baixa, before any later row is checked.
					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
							"O Sistema detectou Tipo de Operação não configurada no Cadastro de Trasações"
										+"\n\nTransação: "+lista.getInt("fat_transacao_id")+"-"+lista.getString("transacao")
										+"\n\nConfigure a operação na transação citada acima e tente a Baixa novamente.",
												"A T E N Ç Ã O",JOptionPane.WARNING_MESSAGE);
					return;
				}
				// Flags a marked row with tipolcto 1, a statusLcto other than 100, and an
				// operation whose first character is 1 or 2; for example operacao "21" gives "2",
				// which "12" contains. The flag is overwritten on each marked row, so only the
				// break keeps a true value.
				nfeNaoAutorizado = (lista.getInt("tipolcto")==1 && lista.getInt("statusLcto")!=100 && lista.getString("operacao")!=null && !lista.getString("operacao").isEmpty() && "12".contains(lista.getString("operacao").substring(0,1)));
				if(nfeNaoAutorizado){
					break;
				}
			}
	    }
		// With at least one marked row, a flagged row blocks the dialog; otherwise the dialog
		// opens.
		if(selecionado>0) {
			if(nfeNaoAutorizado){
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"O Sistema detectou tentativa de Baixa de um Título"+"\n"
					    +"referente a um D.F.E. (Documento Fiscal Eletrônico) com Status"+"\n"
								+ "NAO AUTORIZADO. Verifique !"
						, "A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
			}else {
				((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(linhaSelecionada);
				((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().post();
				// The dialog receives the grid's own dataset, with its cursor moved to
				// linhaSelecionada and posted just above.
				rpBaixaView = new RPBaixaView(((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS());
				JDialog dialog = (JDialog) rpBaixaView.getFormSwix().getSwix().getRootComponent();
				// The dialog is made modal before it is shown, so setVisible blocks this handler
				// until the dialog closes.
				dialog.setModal(true);
				dialog.setVisible(true);
			}
		}else {
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
					"Não foi Selecionado nenhum Registro para Baixar!" 
					, "Atenção", JOptionPane.WARNING_MESSAGE);
			
		}
	}
}
