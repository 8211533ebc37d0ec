/*
 * Stand-alone launcher for the registration form. main starts the shared Spring context, logs in
 * with the user and encrypted password from the properties file, and only after a successful login
 * schedules the window on the Swing event thread. createAndShowGUI builds a CadastroView from the
 * XML given as the first argument and places its root component in a fixed-size frame. The static
 * fields hold the session and login data between these steps.
 */
package com.zalralia.cad.cadastro.view;

import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class StartCadastroViewTests {

	private static KawSession kawSession;
	private static String fileName;
	private static Properties properties;
	private static String user;
	private static String passwd;

	/**
	 * Look-and-feel failures are ignored, so the window still opens with the default look.
	 */
	private static void createAndShowGUI(final String xml) {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
		}

		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		// Create and set up the window.
		JFrame frame = new JFrame("Formulario Padrao");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		CadastroView view = new CadastroView(xml);
		Container contentPane = frame.getContentPane();
		contentPane.add(view.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);

		// Display the window.
		frame.pack();
		// Centering uses the packed size; the fixed 1600x900 size is applied afterwards from that
		// position.
		frame.setLocationRelativeTo(null);
		frame.setSize(1600, 900);

		frame.setVisible(true);

		// The title is taken from the root component's name and replaces the constructor's title
		// once the frame is visible.
		frame.setTitle(view.getFormSwix().getSwix().getRootComponent().getName());

	}

	public static void main(String[] args) {
		// With no argument, this throws before the context is created.
		final String xml = args[0];
		// This is set first because code in this program, such as the e-mail action, looks up
		// beans through this static field.
		StartMainWindow.SPRING_CONTEXT = new AnnotationConfigApplicationContext(AppConfig.class);
		// Login errors are printed and stop the launcher before the window opens.
		try {
			kawSession = new KawSession();
			fileName = infokaw.getFileNamePropertiesZalraLia();
			properties = infokaw.getPropertiesZalraLia();
			// The file named by the helper is loaded into the properties object it returns, and
			// the stream is closed even if loading fails.
			try (InputStream inputStream = new FileInputStream(fileName)) {
				properties.load(inputStream);
			}

			user = properties.getProperty("usuario");
			try {
				// If decryption fails, the trace is printed and login is still attempted with
				// whatever passwd holds, which is null on a first run.
				passwd = infokaw.Descriptografar(properties.getProperty("senha"));
			} catch (InvalidKeyException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException
					| NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			}
			kawSession.validaLogin(user, passwd, "1-Empresa Padrao");
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
			return;
		} catch (IOException e2) {
			e2.printStackTrace();
			return;
		} catch (SQLException e2) {
			e2.printStackTrace();
			return;
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		}
		try {
			// The catch below only sees errors raised while scheduling. Exceptions thrown inside
			// createAndShowGUI occur later, on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createAndShowGUI(xml);
				}
			});
		} catch (Exception e) {
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}

}
