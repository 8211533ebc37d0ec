/*
 * Writes the dialog's database settings to the ZalraLia properties file. It reloads the file into
 * the properties object from infokaw, copies the form fields over it, sets driver and url from the
 * chosen database type, and stores the file back. The password is passed through
 * infokaw.Criptografar before it is stored. Any exception is printed and shown through
 * infokaw.mensException, and a failure before the output stream opens leaves the file as it was.
 */
package com.zalralia.main.config.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.main.config.swix.ConfigSwix;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.swing.AbstractAction;

/**
 * Saves the dialog's connection settings into the ZalraLia properties file and shows either a
 * success message or the caught exception.
 */
public class FecharAction extends AbstractAction {

	private static final long serialVersionUID = 6673070436464967026L;
	
	private ConfigSwix configSwiX;
	
	public FecharAction(ConfigSwix configSwiX) {
		
		this.configSwiX = configSwiX;

	}

	public void actionPerformed(ActionEvent e) {
	try {

		Properties properties = configSwiX.getProperties();
		properties = infokaw.getPropertiesZalraLia();
		// reCarregando properties
		try (FileInputStream in = new FileInputStream(infokaw
				.getFileNamePropertiesZalraLia())) {
			// Loading into the object returned by getPropertiesZalraLia lays the file's current
			// entries over it, so keys the form does not touch are written back unchanged.
			properties.load(in);
		}

			properties.setProperty("BD", configSwiX.getComboBoxTipoBD().getSelectedItem().toString());
			properties.setProperty("Caminho", configSwiX.getCaminhoBD().getText());
			properties.setProperty("nomeBancoDados", configSwiX.getNomeBancoDados().getText());
			properties.setProperty("executaAtualizacao", 
					configSwiX.getExecutaAtualizacao().isSelected() ? "true":"false");
			// currentSchema keeps any stored value and becomes "1" only when the key is absent, so
			// saving never resets it; zalralia.default.port follows the same rule with default
			// "true".
			properties.setProperty("currentSchema", 
					properties.getProperty("currentSchema", "1"));
			
			properties.setProperty("zalralia.default.port", 
					properties.getProperty("zalralia.default.port", "true"));
			
			// The password field's chars are joined one by one into a String; for example, chars
			// a, b, c give "abc".
			String SenhaInput = "";

			for (int i = 0; i < configSwiX.getSenhaBD().getPassword().length; i++) {
				SenhaInput = SenhaInput + configSwiX.getSenhaBD().getPassword()[i];
			}
			properties.setProperty("senha",
					infokaw.Criptografar(SenhaInput));
			
			properties.setProperty("usuario", configSwiX.getUsuario().getText());
			
			if (configSwiX.getComboBoxTipoBD().getSelectedItem().toString().equalsIgnoreCase("MySQL")) {
				properties.setProperty("driver", "com.mysql.jdbc.Driver");
				properties.setProperty("url", "jdbc:mysql://".toString());

			}
			
			if (configSwiX.getComboBoxTipoBD().getSelectedItem().toString().equalsIgnoreCase("PostgreSQL")) {
				properties.setProperty("driver", "org.postgresql.Driver");
				properties.setProperty("url", "jdbc:postgresql://");

			}
			if (configSwiX.getComboBoxTipoBD().getSelectedItem().toString().equalsIgnoreCase("DBF")) {
				properties.setProperty("driver", "com.hxtt.sql.dbf.DBFDriver");
				properties.setProperty("url", "jdbc:DBF:/".toString());
				// For DBF the path is stored trimmed, replacing the untrimmed value set earlier.
				properties.setProperty("Caminho", configSwiX.getCaminhoBD().getText().trim());
			}

			
			// Opening the output stream truncates the file, then store writes every loaded and
			// updated entry with no header comment.
			try (FileOutputStream out = new FileOutputStream(infokaw
					.getFileNamePropertiesZalraLia())) {
				properties.store(out, null);
			}

			infokaw.mensagem("Sucesso","Configuracoes salvas com sucesso.");
			
			

		} catch (InvalidKeyException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		} catch (NoSuchPaddingException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		} catch (BadPaddingException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		} catch (IllegalBlockSizeException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		} catch (InvalidAlgorithmParameterException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		} catch (NoSuchAlgorithmException e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getLocalizedMessage());
		}
		
	}

}
