package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * classe chamada Quando pressionado o botao na tool bar para <b>enviar E-mails</b> 
 * para as notas deste Romaneio 
 **************************************************
 */

public class ActionEnviarEmailButton implements ActionListener {
	
	/*
	 * Objetos Globais
	 */
	
	@Autowired
	private RomaneioSwix swix;
	
	/*
	 * Construtor
	 */
	public ActionEnviarEmailButton(final RomaneioSwix swix) {
		this.swix = swix;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		
		// Enviar E-mails das notas desse Romaneio
		try {
			
			// Filiais with an id above 500 are refused, the same limit used for authorizing notes.
			if (((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("cad_filial_id")>500) {
				JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
						  "O Sistema detectou Tentativa de Envio de E-mail de Notas Eletrônicas.\n\n"+
								  "Não Existe Notas Eltrônicas para serem enviadas por E-mail para esse Romaneio\n"+
								  "Por Favor Verifique. "," A T E N Ç Ã O !",JOptionPane.WARNING_MESSAGE);
		      	return;				
			}else {
				
				// No confirmation is asked; sending is queued on the event thread and starts after
				// this handler returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						EnviarEmailNotasAutorizadas enviarEmailNotasAutorizadas = new EnviarEmailNotasAutorizadas(swix);
						enviarEmailNotasAutorizadas.startTask();
						
					}
				} );
				
			}
			
		}catch (Exception e) {
			// Failures are printed and the user is told that the sending did not start.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"Não foi possível enviar os E-mails das notas deste Romaneio.\n\n" + e.getMessage(),
					" A T E N Ç Ã O !", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
}
