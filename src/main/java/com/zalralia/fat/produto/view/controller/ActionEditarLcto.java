/*
 * Opens the launch dialog for the document whose control number is on the selected movement row.
 * It builds a LancamentoView from LctoDialog.xml, opens its header and item data sets, sets the
 * header query's pcontrole parameter to that control number and refreshes the header. The dialog
 * is then sized to the first screen's display mode, centered, titled with the control number, made
 * modal and bound to Escape for closing. All steps share one try block, so any failure, including
 * a screen list with no devices, is reported through the error dialog.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.form.swix.FormSwix;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class ActionEditarLcto implements ActionListener {


	private FormSwix swix;
	private LancamentoView lcto;
	private DisplayMode originalDM;
	private JDialog frameLcto;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w, h;
	private int x, y;
	private KeyStroke escapeKeyStroke;
	private Action escapeAction;

	public ActionEditarLcto(FormSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{

			this.lcto = new LancamentoView("LctoDialog.xml");
			
			((KawDbTable) this.lcto.getFormSwix().getSwix().find("fat_docto_c"))
				.getCurrentQDS().open();
			((KawDbTable) this.lcto.getFormSwix().getSwix().find("fat_docto_i"))
				.getCurrentQDS().open();

			((KawDbTable) this.lcto.getFormSwix().getSwix().find("fat_docto_c"))
				.getCurrentParameterQuery().setLong("pcontrole", ((KawDbTable) swix.getSwix().find("fat_produto_movto"))
																					.getCurrentQDS()
																					.getLong("fat_docto_c_controle"));

			((KawDbTable) this.lcto.getFormSwix().getSwix().find("fat_docto_c"))
			.getCurrentQDS().refresh();

			// The root component is cast to JDialog, so the view's layout file must produce a
			// dialog root, or a ClassCastException is reported.
			frameLcto = (JDialog)this.lcto.getFormSwix().getSwix().getRootComponent();
			ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
			frameLcto.setIconImage(icon.getImage());

			env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			devices = env.getScreenDevices();
			originalDM = devices[0].getDisplayMode();
			// Full screen width and height less 128 pixels: on a 1920x1080 mode this gives
			// 1920x952, so x is 0 and y is (1080-952)/2 = 64.
			frameLcto.setSize(new Dimension(originalDM.getWidth(),originalDM.getHeight() - 128));
			this.w = frameLcto.getSize().width;
			this.h = frameLcto.getSize().height;
			this.x = (originalDM.getWidth()-w)/2;
			this.y = (originalDM.getHeight()-h)/2;
			frameLcto.setLocation(x,y);
			frameLcto.setModal(true);
			frameLcto.setTitle("Lan\u00e7amento: "+ ((KawDbTable) swix.getSwix().find("fat_produto_movto"))
					.getCurrentQDS()
					.getLong("fat_docto_c_controle"));
			escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			escapeAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent ev) {
					frameLcto.dispose();
				}
			};
			// WHEN_IN_FOCUSED_WINDOW makes Escape work from any focused component inside the
			// dialog.
			frameLcto.getRootPane().getInputMap(
					JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
			frameLcto.getRootPane().getActionMap().put("ESCAPE", escapeAction);
			// Because the dialog is modal, this call blocks until the dialog is disposed.
			frameLcto.setVisible(true);
			frameLcto.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		}catch(Exception ex){
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

}
