/*
 * Reads the stored user and encrypted password, tries a login with them, then opens the database
 * configuration window. Every exception is printed and skipped, so the window opens whether the
 * login worked or not.
 */
package com.zalralia.main.config.view;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class StartTest {

	private static KawSession kawSession;
	private static String fileName;
	private static Properties properties;
	private static String user;
	private static String passwd;
		
	

	public static void main(String[] args) {
			
		try {
			kawSession = new KawSession();
			fileName = infokaw.getFileNamePropertiesZalraLia();
			properties = infokaw.getPropertiesZalraLia();
			// try-with-resources closes the stream after loading, even when load throws.
			try (FileInputStream in = new FileInputStream(fileName)) {
				properties.load(in);
			}
			user = properties.getProperty("usuario");
			try {
				// If decryption throws, passwd keeps its default null and the login below is still
				// tried.
				passwd = infokaw.Descriptografar(properties.getProperty("senha"));
			} catch (InvalidKeyException | BadPaddingException | NoSuchPaddingException
					| IllegalBlockSizeException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			}
			// "1-Empresa Padrao" is passed as the third argument of validaLogin.
			kawSession.validaLogin(user, passwd, "1-Empresa Padrao");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Reached after any outcome of the block above, since every exception is caught there.
		new ConfiguraBD();
  
	}

	
}
