/*
 * Tests a database login using the user and password typed in the dialog. It reloads the ZalraLia
 * properties file and requires the user, database name and password to be given either in the form
 * or in the file. It then calls KawSession.validaLogin with the company "1-Empresa Padrao" and
 * shows success or failure. Missing values are raised as DataSetException with code -1 and, like
 * any other exception, are printed and shown with a "Conexao Erro:" prefix.
 */
package com.zalralia.main.config.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.main.config.swix.ConfigSwix;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.postgresql.util.PSQLException;

public class TestarAction extends AbstractAction implements Action {

	private static final long serialVersionUID = 6673070436464967026L;
	
	private ConfigSwix configSwiX;
	
	public TestarAction(ConfigSwix configSwiX) {
		
		this.configSwiX = configSwiX;

	}

	public void actionPerformed(ActionEvent e) {
	try {

		// The password field's chars are concatenated into a String, for example a, b give "ab".
		String SenhaInput = "";

		for (int i = 0; i < configSwiX.getSenhaBD().getPassword().length; i++) {
			SenhaInput = SenhaInput + configSwiX.getSenhaBD().getPassword()[i];
		}
		Properties properties = configSwiX.getProperties();
		properties = infokaw.getPropertiesZalraLia();
		
		// reCarregando properties
		FileInputStream propertiesInput = new FileInputStream(infokaw
				.getFileNamePropertiesZalraLia());
		// The finally block closes the stream even when load throws.
		try {
			properties.load(propertiesInput);
		} finally {
			propertiesInput.close();
		}
		
		properties = infokaw.getPropertiesZalraLia();
		
		// reCarregando properties
		propertiesInput = new FileInputStream(infokaw
				.getFileNamePropertiesZalraLia());
		try {
			properties.load(propertiesInput);
		} finally {
			propertiesInput.close();
		}
		
		
		// Each check fails only when both the form field and the stored property are empty; for
		// example, an empty user field with usuario=admin in the file passes.
		if (configSwiX.getUsuario().getText().equalsIgnoreCase("")&&
				properties.getProperty("usuario").equalsIgnoreCase("")){
				throw new DataSetException(-1, "Nao foi informado o Usuario !");
		}
		
		if (configSwiX.getNomeBancoDados().getText().equalsIgnoreCase("") &&
				properties.getProperty("nomeBancoDados").equalsIgnoreCase("")){
				throw new DataSetException(-1, "Nao foi informado o o nome do banco de dados, exemplo:\n(zalralia, infokaw, etc)");
		}

		if (SenhaInput.equalsIgnoreCase("")&&
				properties.getProperty("senha").equalsIgnoreCase("")){
				throw new DataSetException(-1, "Nao foi informado a senha");
		}
		
		KawSession kawSession = new KawSession();
		// validaLogin receives the form's user field and typed password, not the stored values; a
		// false result shows an error message instead of throwing.
		if (kawSession.validaLogin(
				configSwiX.getUsuario().getText(), 
				SenhaInput,
				"1-Empresa Padrao")) {
			infokaw.mensagem("Conexao OK","Conexao com banco de dados configurada com sucesso");
		} else
			infokaw
				.mensagem("Conexao Erro:",
						"Configuracao de acesso ao banco de dodos nao validada \n Verifique o problema. ");

		
	} catch (PSQLException ex) {
		ex.printStackTrace();
		infokaw.mensException(ex, "Conexao Erro:"+ ex.getLocalizedMessage());
	} catch (DataSetException ex) {
		ex.printStackTrace();
		infokaw.mensException(ex, "Conexao Erro:"+ ex.getLocalizedMessage());
	} catch (MalformedURLException ex) {
		ex.printStackTrace();
		infokaw.mensException(ex, "Conexao Erro:"+ ex.getLocalizedMessage());
	} catch (IOException ex) {
		ex.printStackTrace();
		infokaw.mensException(ex, "Conexao Erro:"+ ex.getLocalizedMessage());
	} catch (SQLException ex) {
		ex.printStackTrace();
		infokaw.mensException(ex, "Conexao Erro:"+ ex.getLocalizedMessage());
	}catch (Exception ex) {
		ex.printStackTrace();
		infokaw.mensException(ex, "Conexao Erro:"+ ex.getLocalizedMessage());
	}



}
}
