/*
 * Shows the login form in its own always-on-top JFrame, prefilled with the name saved under
 * Login.usuario. It checks the credentials through KawSession against the company chosen by the
 * saved currentSchema. A good login disposes the frame and saves the name and the processed
 * password. A bad one raises the attempt count and asks whether to retry. Cancel, a No answer or
 * the third failure disposes the frame and calls MainWindow.closeAndExit.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.dbswing.DBPasswordDialog;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class JkawLogin extends DBPasswordDialog {

	private JFrame frame;

	private boolean cancelLogin;
	private boolean loginOk;
	private int tentativas;

	public JkawLogin() {

		try {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		frame = new JFrame("Acesso ao sistema KawFlex");
		Dimension frameSize = getPreferredSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image icone = kit.getImage(infokaw.class.getResource("image/jkx-48.jpg"));

		loginOk = false;
		cancelLogin = false;
		tentativas = 0;

		frame.setContentPane(getRootPane());
		// The frame is centred using the dialog's preferred size, read before setSize; a 1920x1080
		// screen and a 400x250 preferred size put the corner at (760, 415).
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setIconImage(icone);
		frame.setAlwaysOnTop(true);
		frame.setSize(350, 200);

		System.out.println("Acesso ao sistema KawFlex");

		try {
			this.setUserName(infokaw.getDefaultValue().getProperty("Login.usuario"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The title-bar close button is ignored, so only Cancel, a successful login or the retry
		// dialog can close the form.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setVisible();
	}

	public void setVisible() {
		frame.setVisible(true);
	}

	public JFrame getFrame() {
		return frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		super.actionPerformed(e);

		if (e.getSource() == this.getCancelButton()) {
			cancelLogin = true;
			frame.dispose();
			MainWindow.closeAndExit();
		}

		if (e.getSource() == this.getOkButton()) {

			if (this.validaLogin()) {
				// gravar PROPERTIES
				frame.dispose();
				try {
					Properties p = infokaw.getDefaultValue();

					try (OutputStream os = new FileOutputStream(
							infokaw.getUserPath() + ".JKawDefaulValue.properties")) {
						// Login.usuario is the key the constructor reads from these default
						// values. The name keeps its typed case here, while validaLogin stores it
						// lowercased.
						p.setProperty("Login.usuario", this.getUserName());
						System.out.println(this.getUserName());
						p.store(os, null);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}


			} else {

				tentativas++;

				// The count is shown before the answer, so the first failure reads "(1 de 3)".
				// Choosing No sets cancelLogin, disposes the frame and calls closeAndExit.
				if (JOptionPane.showConfirmDialog(frame,
						String.format(
								"Falha no acesso ao sistema, por favor! verifique se digitou corretamente\n"
								+ "Usuario e senha. Tentativas (%d de 3)\n\n"
								+ "Deseja nova tentativa ?" , tentativas),
								"Erro Login" , JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
					cancelLogin = true;
					frame.dispose();
					MainWindow.closeAndExit();
				}
				

				// This check runs even after a Yes answer, so at the third failure the form closes
				// whatever the answer was.
				if (tentativas >= 3) {
					frame.dispose();
					MainWindow.closeAndExit();
				}
			}
		}
	}

	private boolean validaLogin() {

		try {
			
			try {
				// An empty company list, or any error while reading it, shows a message and exits
				// the JVM with status 0 before the credentials are checked.
				if (KawSession.getInstance().getEmpresas().length ==0) {
					infokaw.mensagem("EMPRESA", "NENHUMA EMPRESA CADASTRADA (ESQUEMA)");
					System.exit(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				infokaw.mensagem("EMPRESA", "NENHUMA EMPRESA CADASTRADA (ESQUEMA)");
				System.exit(0);
			}
			
			Properties p = infokaw.getPropertiesZalraLia();
			try (FileInputStream in = new FileInputStream(infokaw.getFileNamePropertiesZalraLia())) {
				p.load(in);
			}

			String currentSchema =  p.getProperty("currentSchema", "1");
			
			// The company whose text before the first "-" equals currentSchema is used, otherwise
			// the first one; with companies {"2-B", "1-A"} and schema "1", "1-A" is passed.
			loginOk = KawSession.getInstance().validaLogin(this.getUserName().toLowerCase(), this.getPassword(), 
					Arrays.asList(KawSession.getInstance().getEmpresas()).stream().filter(empresa -> empresa.split("-")[0].equals(currentSchema)).findFirst().orElse(KawSession.getInstance().getEmpresas()[0]));
			
			if (loginOk) {
				p.setProperty("usuario.padrao", this.getUserName().toLowerCase());
				p.setProperty("senha.padrao", infokaw.Criptografar(this.getPassword()));
				try (OutputStream out = new FileOutputStream(infokaw.getFileNamePropertiesZalraLia())) {
					p.store(out, null);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception above is only printed, so the method then returns the current loginOk,
		// which is false unless an earlier check succeeded.
		return loginOk;
	}

	public boolean isCancelLogin() {
		return cancelLogin;
	}

	public boolean isLoginOk() {
		return loginOk;
	}

	public int getTentativas() {
		return tentativas;
	}

}
