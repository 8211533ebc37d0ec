/*
 * Writes off, on the spot, the receivable or payable installments of the selected document that
 * fall due today. It reads the selected item from the controller and loads the document's
 * directive and installments when they are missing. It goes on only when the directive enables
 * both posting receivables/payables and updating the current-account balance. It then loads the
 * document into a LancamentoView form from LctoDialog.xml and clears darbaixa on installments not
 * due today. When a due-today installment still has an open balance, it closes the caller's
 * windows and shows the modal write-off dialog over the same installment dataset.
 */
package com.zalralia.fx.fat.lcto.action;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import javax.swing.JDialog;

import org.apache.commons.lang3.ObjectUtils;

/**
 * The controller it is built with must return a FatDoctoC from getSelectedTableItem and have a
 * Stage as its parent window.
 */
public class ActionBaixaTituloAVista implements EventHandler<ActionEvent> {

	/**
	 * Supplies the selected row and the owner window for alerts; its parent is also cast to Stage
	 * and closed before the write-off dialog opens.
	 */
	private AbstractController controller;
	
	@Override
	public void handle(ActionEvent event) {
		// The anonymous class only serves to obtain the Method object of handle for the log entry.
		LogAction.printLog(LogActionEnum.ALL, this.getClass(), new Object(){}.getClass().getEnclosingMethod(), Thread.currentThread().getName());
		Object selectedTableItem =  this.controller.getSelectedTableItem();
		// A null selection stops here with a warning owned by the parent window, and nothing is
		// loaded.
		if (selectedTableItem == null){
			Alert alert = AbstractController.getAlert(Alert.AlertType.WARNING, "Atenção", "Selected Table Item  não encontrado! ", "Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
			alert.initOwner(this.controller.getParent());
			alert.show();
			System.out.println("Implemente o método getSelectedTableItem() no controlador PAI!");
			return;
		}

		try {
    		// A selection that is not a FatDoctoC throws ClassCastException here, which the outer
    		// catch turns into an error alert.
    		FatDoctoC fatDoctoC =  (FatDoctoC) selectedTableItem;
			FatDoctoCQueryService fatDoctoCQueryService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class);
	        // The directive and its parameters are fetched only when not yet loaded, because
	        // getDiretiva is dereferenced right after this.
	        if (fatDoctoC.getDiretiva() ==null){
	        	fatDoctoCQueryService.loadDiretivaAndParam(fatDoctoC);
	        }

    		if (fatDoctoC.getDiretiva().isD49LancarContasReceberPagar()) {
    			// Prints the elapsed time of the shared stopwatch, in milliseconds divided by 1000
    			// with three decimals; for example, 1234 ms prints 1.234 Seg.
    			System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/(double)1000) + " Seg - Abrindo tela de baixa aguarde ...");
    			// A null installment list counts as empty, so a null list and an empty list both
    			// trigger loadFinancRps.
    			if ((ObjectUtils.defaultIfNull(fatDoctoC.getFinancRps(), new ArrayList())).size()==0) {
    				System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/(double)1000) + " Seg - Carregando parcelas...");
					fatDoctoCQueryService.loadFinancRps(fatDoctoC);
				}
    			if (fatDoctoC.getDiretiva().isD410AtSaldoCC()) {
    				System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/(double)1000) + " Seg - Atualiza saldo C/C");
        			// The header and item datasets are opened, pcontrole is set to this document's
        			// controle and the header is refreshed; financ_rp is then made fully editable
        			// and refreshed so that darbaixa can be written row by row.
        			LancamentoView nfe = new LancamentoView("LctoDialog.xml");
        			((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", fatDoctoC.getControle());
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().setEditable(true);
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(true);
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().setEnableInsert(true);
                    ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(true);
        			((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().refresh();
        			// A failed recalc is only printed, and the loop below still runs on the
        			// refreshed rows.
        			try {
        				((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().recalc();
					} catch (Exception e) {
						e.printStackTrace();
					}
                    // Dates are compared as formatted day strings, so the time of day is ignored.
                    // aVista becomes true when any row due today has a nonzero balance, and a
                    // later row does not reset it.
                    boolean aVista = false;
                    int linhaTituloAVista = 0;
                    // only installments due today stay marked for write-off
                    for (int i = 0; i < ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++) {
                    	((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().goToRow(i); 
            			if (!infokaw.DatetoString(((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getDate("vcto"), "yyyMMdd").equals(infokaw.DatetoString(new java.util.Date(), "yyyMMdd"))) {
        					((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", false);
						} else {
							// In this branch the date test already holds, so the row turns aVista
							// on when its saldo_titulo is nonzero; a due-today row with saldo 0.00
							// leaves aVista as it was.
							aVista = aVista || (infokaw.DatetoString(((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getDate("vcto"), "yyyMMdd").equals(infokaw.DatetoString(new java.util.Date(), "yyyMMdd")) && ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getBigDecimal("saldo_titulo").compareTo(BigDecimal.ZERO)!=0);
						}
					}
                    
					// The dialog opens only when some due-today row still has a nonzero
					// saldo_titulo.
					if (aVista) {
		                // Window handling is wrapped twice, so any failure minimizing or closing
		                // the caller's windows, including the Stage casts, is only printed and the
		                // write-off dialog still opens.
		                try {
							System.out.println("MINIMIZANDO A TELA");
		                	Stage controller = (Stage) this.controller.getParent();
		                	try {

								this.controller.minimize();
								this.controller.minimize((Stage) this.controller.getParent());
			                	controller.close();
			                	((Stage) controller.getOwner()).close();
							} catch (Exception e) {
								e.printStackTrace();
							}
		                	
		                	ConfigJkawImp.getStopWatch().split();
		        			System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/(double)1000) + " Seg - Fechando a janela...");
		                	
		                	
						} catch (Exception e) {
							e.printStackTrace();
						}

        				
    					((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().goToRow(linhaTituloAVista);
						((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().post();
						
						// The write-off dialog is built over the same financ_rp dataset and form,
						// so it sees the darbaixa flags set above and the row just posted.
						RPBaixaView rpBaixaView = new RPBaixaView("RPBaixaCarrinho.xml", ((KawDbTable) nfe.getFormSwix().getSwix().find("financ_rp")).getCurrentQDS(), nfe.getFormSwix());
						JDialog rpDlg = (JDialog)rpBaixaView.getFormSwix().getSwix().getRootComponent();
						rpDlg.setModal(true);
						rpDlg.setAlwaysOnTop(true);
						// Because the JDialog is modal, setVisible(true) blocks until the dialog
						// is closed, and the always-on-top setting keeps it above other windows.
						rpDlg.setVisible(true);						
					}					
    				
				} else {
	    			// Reached when the directive posts receivables/payables but does not update
	    			// the current-account balance; only a console message is printed, with no
	    			// alert.
	    			System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/(double)1000) + " Seg - TRANSACAO[" + fatDoctoC.getFatTransacao().getCodigo() + "] Não configurada p/ atualizar CC!");
				}
    			
			} else {
    			// Reached when the directive does not post receivables/payables at all; again only
    			// a console message is printed.
    			System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/(double)1000) + " Seg - TRANSACAO[" + fatDoctoC.getFatTransacao().getCodigo() + "] Não configurada p/ baixar contas a receber/pagar à vista!");
			}
			
		} catch (Exception e) {
			// Any exception thrown in the try, such as a failed cast or load, is printed and shown
			// as an error alert owned by the parent window.
			e.printStackTrace();
			this.controller.getSaveAlertError(e, this.controller.getParent());
		}
        
		
	}
	
	/**
	 * Lets bean tooling map the single constructor argument to the controller property.
	 */
	@ConstructorProperties({ "controller" })
	public ActionBaixaTituloAVista(AbstractController controller) {
		super();
		this.controller = controller;
	}

}
