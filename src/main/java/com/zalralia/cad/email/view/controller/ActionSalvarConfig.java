/*
 * Saves the e-mail configuration only when the two password fields hold the same characters, by
 * calling swix.serializaRegistro. On a mismatch it warns the user and signals FALHA. File and I/O
 * errors thrown by serializaRegistro get the same warning, with the exception message added, and
 * also signal FALHA.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.udf.SinalizaPersistencia;
import com.zalralia.cad.email.swix.EmailSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * Each press reads both password fields afresh from the form by name.
 */
public class ActionSalvarConfig implements ActionListener {
	
	private EmailSwix swix;

	public ActionSalvarConfig(EmailSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
            System.out.println(((JPasswordField) swix.getSwix().find("passMail")).getPassword().toString());
        	 
					System.out.println(((JPasswordField) swix.getSwix().find("passMail2")).getPassword().toString());

					
					// Both password fields must match before saving
					if (new String(((JPasswordField) swix.getSwix().find("passMail")).getPassword()).equals(new String(((JPasswordField) swix.getSwix().find("passMail2")).getPassword()))) {         
        	
        	// The only path that persists anything; its FileNotFoundException or IOException
        	// reaches the catches below.
        	swix.serializaRegistro();
        
        } else {
        
        	// Two blank fields compare equal and still save, while "abc" against "abd" ends here.
        	// The dialog is modal over the form's root component.
        	JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
        										"Nao foi possivel salvar configurações de e-mail"
														+"\n\n Senhas nao conferem. Tente novamente!",
														"Atenção", JOptionPane.WARNING_MESSAGE);
        	SinalizaPersistencia.FALHA();
        }
		

		} catch (FileNotFoundException ex) {
            // FileNotFoundException has to be caught before IOException because it is a subclass;
            // both branches behave the same.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
            									"Nao foi possivel salvar configurações de e-mail"
            											+"\n\n" + ex.getMessage(),
            											"Atenção", JOptionPane.WARNING_MESSAGE);
            SinalizaPersistencia.FALHA();
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
            									"Nao foi possivel salvar configurações de e-mail"
            											+"\n\n" + ex.getMessage(),
            											"Atenção", JOptionPane.WARNING_MESSAGE);
            SinalizaPersistencia.FALHA();
        }
        
	}

}
