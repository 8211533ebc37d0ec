package com.zalralia.fat.lcto.view;

import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.StartMainWindow;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.awt.BorderLayout;
import java.awt.Container;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Standalone launcher: it logs in with credentials from the ZalraLia properties file, then opens
 * LancamentoView for the XML named in the first argument.
 */
public class StartLancamentoViewTests {
	private static KawSession kawSession;
	private static String fileName;
	private static Properties properties;
	private static String user;
	private static String passwd;

	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event dispatch thread.
	 */
	private static void createAndShowGUI(String xml) {
		try {
			UIManager
					.setLookAndFeel(UIManager
							.getCrossPlatformLookAndFeelClassName());

		} catch (Exception e) {
			{
			}
		}
		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		// Create and set up the window.
		JFrame frame = new JFrame("Formulario Padrao");
		// Closing the window ends the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		LancamentoView form = new LancamentoView(xml);
		Container c = frame.getContentPane();
		// The descriptor's root is a dialog, which cannot go into a container: its contents go into the frame.
		c.add(((RootPaneContainer) form.getFormSwix().getSwix().getRootComponent()).getContentPane(),
				BorderLayout.CENTER);

		frame.pack();
		frame.setLocationRelativeTo(null);
		// Setting the size after pack overrides the packed size with a fixed 1600x900.
		frame.setSize(1600, 900);
		frame.setVisible(true);
		frame.setTitle(form.getFormSwix().getSwix().getRootComponent().getName());
	}

	public static void main(String[] args) {
		// args[0] is required; without it an ArrayIndexOutOfBoundsException is thrown before the
		// login.
		final String xml = args[0];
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
				// The password is stored encrypted under "senha" and is decrypted before the
				// login.
				passwd = infokaw.Descriptografar(properties.getProperty("senha"));
			} catch (InvalidKeyException | BadPaddingException
					| NoSuchPaddingException | IllegalBlockSizeException
					| NoSuchAlgorithmException
					| InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			}
			// Login errors are printed and stop the launcher before the GUI is scheduled.
			kawSession.validaLogin(user, passwd, "1-Empresa Padrao");

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// The GUI is built on the event dispatch thread, as createAndShowGUI requires.
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createAndShowGUI(xml);

				}
			});
			
		} catch (Exception e) {
			infokaw.mensException(e,e.getLocalizedMessage());
		}
	}

}
