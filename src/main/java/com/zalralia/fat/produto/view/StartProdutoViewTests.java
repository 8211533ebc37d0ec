package com.zalralia.fat.produto.view;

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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Manual launcher: logs in with credentials from the ZalraLia properties file, then opens
 * ProdutoView in a frame. args[0] is the form XML.
 */
public class StartProdutoViewTests {

	private static KawSession kawSession;
	private static String fileName;
	private static Properties properties;
	private static String user;
	private static String passwd;
	
    /**
     * Create the GUI and show it.  For thread safety,
     * this method is invoked from the
     * event dispatch thread.
     * @param xml definicao do formulario
     */
    private static void createAndShowGUI(String xml) {
        //Create and set up the window.
        
        try {
			// If the look and feel cannot be set, the default one stays.
			UIManager.setLookAndFeel(
			UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) { }
        
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        JFrame frame = new JFrame("Formulario Padrao");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Built on the event dispatch thread, because main schedules this method through
        // invokeLater.
        ProdutoView view = new ProdutoView(xml);
        
        Container contentPane = frame.getContentPane();
        contentPane.add(view.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
        frame.pack();
        
        frame.setLocationRelativeTo(null);
        // This fixed size replaces the size computed by pack.
        frame.setSize(1600, 900);

        frame.setVisible(true);
        frame.setTitle(view.getFormSwix().getSwix().getRootComponent().getName());
        
    }

    public static void main(String[] args) {
        // Without an argument this throws before any try block.
        final String xml =args[0];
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
				// If decryption fails, passwd stays null and login is still attempted with it.
				passwd = infokaw.Descriptografar(properties.getProperty("senha"));
			} catch (InvalidKeyException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException
					| NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			}
			kawSession.validaLogin(user, 
					passwd, "1-Empresa Padrao");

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
        
        //Schedule a job for the event dispatching thread:
        //creating and showing this application's GUI.
        try {
			// Login failures above are printed and stop the launcher before the form is
			// scheduled.
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
			        createAndShowGUI(xml);
			    }
			});
		} catch (Exception e) {
			infokaw.mensException(e,e.getLocalizedMessage());
		}
    }
}
