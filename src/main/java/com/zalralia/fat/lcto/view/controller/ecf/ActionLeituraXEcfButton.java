/*
 * Prints an X reading on the ECF when its button is pressed. actionPerformed calls doInBackground
 * directly, which shows a wait cursor, pauses 700 ms, stores the LeituraX return code and restores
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

public class ActionLeituraXEcfButton extends SwingWorker<Void, Void> implements ActionListener {

	@Autowired
	private LancamentoSwix swix;
	/**
	 * Holds the return code of the last LeituraX call; it is written by doInBackground and read by
	 * actionPerformed.
	 */
	private int iReturn;
	
	public ActionLeituraXEcfButton(LancamentoSwix swix) {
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
                           "LEITURA X impressa com sucesso!", "SUCESSO",
          		    JOptionPane.INFORMATION_MESSAGE);
				 } else {
				     // No persistence signal is sent on this branch.
				     JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
    "Falha tentando imprimir LEITURA X\n\n" 
        + swix.getRetornoECF() + "\n"+(swix.getStatusECF()),
                               "IMPRIMINDO LEITURA X", JOptionPane.WARNING_MESSAGE);				 
				 }
			} else {
				SinalizaPersistencia.FALHA();     
                     JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
                             "Falha tentando imprimir LEITURA X\nResposta:\n" + iReturn , "IMPRIMINDO LEITURA X", JOptionPane.WARNING_MESSAGE);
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
               // An interrupt during the pause is ignored, and the reading still runs.
               Thread.sleep(700);
           } catch (InterruptedException e) {
           }
           iReturn = Bematech.LeituraX();
           // The cursor is reset only when LeituraX returns normally; if it throws, the exception
           // reaches the catch in actionPerformed.
           swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           done();
           return null;
      }	
	
}
