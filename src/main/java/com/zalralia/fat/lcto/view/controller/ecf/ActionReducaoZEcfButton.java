/*
 * Prints a Z reduction on the ECF when its button is pressed. actionPerformed calls doInBackground
 * directly, which shows a wait cursor, pauses 700 ms, stores the ReducaoZ return code and restores
 * the cursor. actionPerformed then branches on that code. A positive code with a true printer
 * status signals OK with a success dialog. A positive code with a false status shows the ECF
 * return and status. Zero or below signals FALHA and shows the code.
 */
package com.zalralia.fat.lcto.view.controller.ecf;

import bemajava.Bematech;

import com.infokaw.udf.SinalizaPersistencia;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionReducaoZEcfButton extends SwingWorker<Void, Void> implements ActionListener {

	@Autowired
	private LancamentoSwix swix;
	/**
	 * Holds the return code of the last ReducaoZ call; it is written by doInBackground and read by
	 * actionPerformed.
	 */
	private int iReturn;
	
	public ActionReducaoZEcfButton(LancamentoSwix swix) {
		this.swix = swix;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Because this is called directly rather than through execute(), it runs to completion
			// on this thread, and iReturn is set before the test below.
			this.doInBackground();

            System.out.println("iReturn:"+iReturn);
			if (iReturn > 0) {
				 if (swix.isStatusPrinter()){
        			SinalizaPersistencia.OK();
   			   JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
                           "REDUÇÃO Z impressa com sucesso!", "SUCESSO",
          		    JOptionPane.INFORMATION_MESSAGE);
				 } else {
				     // No persistence signal is sent on this branch.
				     JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
    "Falha tentando imprimir REDUÇÃO Z\n\n" 
        + swix.getRetornoECF() + "\n"+(swix.getStatusECF()),
                               "IMPRIMINDO REDUÇÃO Z", JOptionPane.WARNING_MESSAGE);				 
				 }
			} else {
				SinalizaPersistencia.FALHA();     
                     JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
                             "Falha tentando imprimir REDUÇAO Z\nResposta:\n" + iReturn , "IMPRIMINDO REDUÇÃO Z", JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	
	}
	
	  @Override
      protected Void doInBackground() throws Exception {
          
          swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
           
           
           // pausa breve antes de acionar o ECF
           try {
               // An interrupt during the pause is ignored, and the reduction still runs.
               Thread.sleep(700);
           } catch (InterruptedException e) {
           }
           iReturn = Bematech.ReducaoZ("","");
           // The cursor is reset only when ReducaoZ returns normally; if it throws, the exception
           // reaches the catch in actionPerformed.
           swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           done();
           return null;
      }	
 
	
}
