/*
 * Starts a single lookup dialog for manual testing. It first stores a new Spring context in
 * StartMainWindow.SPRING_CONTEXT, then logs in with the user and the encrypted password read from
 * the ZalraLia properties file. Finally it opens the lookup whose XML name is the first argument.
 */
package com.zalralia.lookup.view;

import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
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

public class StartLookupTests {
	private static KawSession kawSession;
	private static String fileName;
	private static Properties properties;
	private static String user;
	private static String passwd;

	public static void main(String[] args) {
		StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class);
		try {
			kawSession = new KawSession();
			fileName = infokaw.getFileNamePropertiesZalraLia();
			properties = infokaw.getPropertiesZalraLia();
			try (FileInputStream in = new FileInputStream(fileName)) {
				properties.load(in);
			}
			user = properties.getProperty("usuario");
			try {
				passwd = infokaw.Descriptografar(properties.getProperty("senha"));
			} catch (InvalidKeyException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException
					| NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
				// A decryption failure is only printed; passwd stays null and the login below is
				// still attempted.
				e.printStackTrace();
			}
			kawSession.validaLogin(user, passwd, "1-Empresa Padrao");
		} catch (MalformedURLException e) {
			// Login and file errors are only printed, and the lookup still opens even if no
			// session was validated.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Needs one argument, the XML file name under xml; with none, args[0] throws
		// ArrayIndexOutOfBoundsException.
		LookupView lookupView = new LookupView(args[0]);
		lookupView.setVisible();
	}
}
