/*
 * Builds the modal, always-on-top dialog that picks pending documents for the launch form passed
 * in. It loads DoctoPC.xml into a DoctoPCSwix tied to that form and attaches the show, hide and OK
 * listeners. It also customises the navigation toolbar and registers change listeners on the
 * baixar, baixarpi, atender and cancelar columns. A key listener added to the fat_docto_pc table
 * handles the Ctrl shortcuts. The dialog starts in document-list mode, with show enabled and hide
 * disabled, and the two button listeners switch between list and item modes.
 */
package com.zalralia.fat.doctopc.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;
import com.zalralia.fat.doctopc.view.controller.ActionListenerBaixaMovimentacao;
import com.zalralia.fat.doctopc.view.controller.ActionListenerMostraProdutos;
import com.zalralia.fat.doctopc.view.controller.ActionListenerOcultaProdutos;
import com.zalralia.fat.doctopc.view.controller.KeyAdapterTableDoctoPI;
import com.zalralia.fat.doctopc.view.controller.columns.ColumnChangeListeneAtender;
import com.zalralia.fat.doctopc.view.controller.columns.ColumnChangeListenerBaixarPc;
import com.zalralia.fat.doctopc.view.controller.columns.ColumnChangeListenerBaixarPi;
import com.zalralia.fat.doctopc.view.controller.columns.ColumnChangeListenerCancelar;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.FormView;

import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JDialog;

public class DoctoPCView extends FormView {

	private DoctoPCSwix swix;
	private String tipoMovto;

	/**
	 * The launch form needs a current fat_docto_c row and a Cadastro, since the title built below
	 * reads transacao_lookup and the fantasy name from them. A null Cadastro throws
	 * NullPointerException there.
	 */
	public DoctoPCView(LancamentoSwix lancamentoSwix) {
		this.setXml("DoctoPC.xml");
		this.swix = new DoctoPCSwix(this.getXml());
		this.swix.setLancamentoSwix(lancamentoSwix);
		this.setFormSwix(this.swix);

		this.viewBuilder();

		// ** ACTION LISTENER DOS BOTOES **/ 
		this.swix.getBtnMostraProdutos().addActionListener(new ActionListenerMostraProdutos(swix));
		// Both button listeners share this DoctoPCSwix, and each one flips the enabled state of
		// both buttons so that only one mode switch is offered at a time.
		this.swix.getBtnOcultaProdutos().addActionListener(new ActionListenerOcultaProdutos(swix));
		((JButton)swix.getSwix().find("okButton")).addActionListener(new ActionListenerBaixaMovimentacao(swix));
		
		
		// ** PERSONALIZACAO DA TOOLBAR DE NAVIGACAO **/
		this.swix.getNavToolBar().setFocusable(true);
		this.swix.getNavToolBar().setFloatable(true);
		this.swix.getNavToolBar().setButtonStateDelete(4);
		this.swix.getNavToolBar().setButtonStateCancel(4);
		this.swix.getNavToolBar().setButtonStateDitto(4);
		this.swix.getNavToolBar().setButtonStateInsert(4);
		this.swix.getNavToolBar().setButtonStateRefresh(4);
		this.swix.getNavToolBar().setButtonStateSave(4);
		// The two buttons are added after the toolbar's built-in buttons.
		this.swix.getNavToolBar().add(this.swix.getBtnMostraProdutos(), null);
		this.swix.getNavToolBar().add(this.swix.getBtnOcultaProdutos(), null);
		
		
		
		// ** VALIDACAO DOS EVENTOS **/
		try {
			
			//SISTEMA DE BAIXA DA MOVIMENTACAO - FAT_DOCTO_PC
			((KawDbTable)this.swix.getSwix().find("fat_docto_pc")).getCurrentQDS().getColumn("baixar").
			             addColumnChangeListener(new ColumnChangeListenerBaixarPc(swix));
			
			//SISTEMA DE BAIXA DO ITEM DA MOVIMENTACAO - FAT_DOCTO_PI
			((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getColumn("baixarpi").
                         addColumnChangeListener(new ColumnChangeListenerBaixarPi(swix));
			
			
			((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getColumn("atender").
			             addColumnChangeListener(new ColumnChangeListeneAtender(swix));

			((KawDbTable)this.swix.getSwix().find("fat_docto_pi")).getCurrentQDS().getColumn("cancelar").
			             addColumnChangeListener(new ColumnChangeListenerCancelar(swix));
			
			
			
		} catch (DataSetException | TooManyListenersException e) {
			// All four registrations share one try. If getColumn fails on a missing column, or
			// addColumnChangeListener throws TooManyListenersException, the registrations after it
			// are skipped. The error is shown and construction still goes on.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		
		//MARCA TODOS ITENS COM CTRL+A E DESMARCA COM CTRL+Z
		((KawDbTable)this.swix.getSwix().find("fat_docto_pc")).addKeyListener(new KeyAdapterTableDoctoPI(swix));
		
		
		
		// ** PERSONALIACOES DA FORM  **/ 
		JDialog form = (JDialog) this.swix.getSwix().getRootComponent();
		// Uses the same title format that ActionListenerOcultaProdutos restores when leaving item
		// mode. An example is "Movimentacoes " plus the trimmed transaction name plus " Cliente:"
		// and the fantasy name.
		form.setTitle("Movimentacoes " + ((KawDbTable)this.swix.getLancamentoSwix().getSwix().find("fat_docto_c")).
				                                                                   getCurrentQDS().getString(
				                                                                    "transacao_lookup").trim() + 
				                                                                    " Cliente:" +
				                                                                    this.swix.getLancamentoSwix().getCadastro().getNomeFantasia());
		form.setAlwaysOnTop(true);
		// Because the dialog is modal, showing it blocks the caller until it is hidden, as
		// ActionListenerBaixaMovimentacao does after processing.
		form.setModal(true);
		// Starts in document-list mode. ActionListenerMostraProdutos and
		// ActionListenerOcultaProdutos swap these two flags.
		this.swix.getBtnMostraProdutos().setEnabled(true);
		this.swix.getBtnOcultaProdutos().setEnabled(false);
	
		
		
	}

	
	public void setTipoMovto(String tipoMovto) {
		this.tipoMovto = tipoMovto;
	}
	
	
	public String getTipoMovto() {
		return tipoMovto;
	}

	
	public DoctoPCSwix getSwix() {
		return swix;
	}

	

}
