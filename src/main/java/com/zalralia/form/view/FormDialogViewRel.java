/*
 * Hosts a JasperViewer's content pane inside an 800x600 dialog centered on screen, with an icon
 * loaded relative to the infokaw class. One constructor creates its own hidden owner frame and
 * disposes it when the dialog closes; the other attaches to a dialog the caller supplies.
 */
package com.zalralia.form.view;

import com.infokaw.udf.infokaw;

import java.awt.DisplayMode;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

import net.sf.jasperreports.view.JasperViewer;

public class FormDialogViewRel{
	private static final long serialVersionUID = 1L;

	private DisplayMode originalDM;									
	JDialog viewer;
	
	public FormDialogViewRel(JasperViewer jrViewer, String titulo,
			boolean modal) {

		// Created modal with a fresh hidden frame as its owner, so setVisible below blocks until
		// the dialog is closed.
		viewer = new JDialog(new JFrame(), titulo, true);

		viewer.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		viewer.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// Disposing the owner on close keeps the hidden frame from outliving the dialog.
				e.getWindow().getOwner().dispose();
			}
		});

		viewer.setSize(800, 600);
		viewer.setLocationRelativeTo(null);
		viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
		viewer.getContentPane().add(jrViewer.getContentPane()); // Muito
																// importante,
																// pegar este
																// contentpane
																// do
																// jasperviewer

		viewer.setVisible(true);

	}

	public FormDialogViewRel(JDialog owner, JasperViewer jrViewer, String titulo,
			boolean modal) {

		// Here modality follows the modal argument, and the caller's owner dialog is left open
		// when this one closes.
		viewer = new JDialog(owner, titulo, modal);
		viewer.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		viewer.setSize(800, 600);
		viewer.setLocationRelativeTo(null);
		viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
		viewer.getContentPane().add(jrViewer.getContentPane()); // Muito
																// importante,
																// pegar este
																// contentpane
																// do
																// jasperviewer

		viewer.setVisible(true);

	}	

}
