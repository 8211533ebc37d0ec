/*
 * Opens a saved billing document for editing in a modal dialog chosen from the document's own
 * data. The constructor loads the FatDoctoC for the given control number through the Spring
 * repository, then switches on the series model string. "65", "58" and "57" each open their own
 * view, and any other value picks a view from the operation number the Diretiva reports for the
 * document's transaction. Every branch opens the form's query data sets, sets the pcontrole
 * parameter and refreshes. It then sizes and places the root JDialog on the first screen, adds a
 * confirm-on-close listener and an Escape binding, and shows the dialog modally, so the
 * constructor returns only after the dialog closes.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.LancamentoCTeView;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.LancamentoMLBView;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fat.lcto.view.LancamentoTeleVendas;
import com.zalralia.fat.lcto.view.LancamentoVBViewII;
import com.zalralia.fat.lcto.view.LancamentoVendaCarrinho;
import com.zalralia.fat.lcto.view.LancamentoVendaRapida;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class EditarLcto {

	/**
	 * Display mode of the first screen device, read anew in each branch and used only to size and
	 * place the dialog.
	 */
	private DisplayMode originalDM; // receives the original DisplayMode
	/**
	 * Holds the dialog for the "65" case and for every view of the default branch; the anonymous
	 * listeners read this field, not a local.
	 */
	private JDialog frameNFCe; // the frame
	/**
	 * Dialog for the "57" case, read by that case's close listener and Escape action.
	 */
	private JDialog frameCTe; // the frame
	/**
	 * Dialog for the "58" case, read by that case's close listener and Escape action.
	 */
	private JDialog frameMDFe; // the frame

	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	/**
	 * Size and top-left corner of the dialog, overwritten by whichever branch runs.
	 */
	private int w, h, x, y, pos;
	private KeyStroke escapeKeyStroke;
	private Action escapeAction;

	/**
	 * Control number of the document being edited; the same value is passed as the pcontrole query
	 * parameter.
	 */
	private long controle;

	private FatDoctoC fatDoctoC;

	public EditarLcto(long controle) {
		this.controle = controle;
		try {
			// Looks the document up by control number in the bean named fatDoctoCRepository; the
			// series and the transaction read below both come from this entity.
			fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean("fatDoctoCRepository", FatDoctoCRepository.class).findByControle(controle);
			// Switch on a String: a null model makes it throw NullPointerException, which the
			// catch at the end reports like any other failure.
			switch (fatDoctoC.getSerie().getSerieModelo()) {
			case "65":
				// Components of the built form, such as the fat_docto_c table, are fetched below
				// by name through getFormSwix().getSwix().find; pcontrole is set on fat_docto_c
				// after both data sets are opened and before its refresh, so the refresh runs with
				// this document's control number.
				LancamentoNFCeView nfce = new LancamentoNFCeView("LctoNFCeDialog.xml");
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
				((KawDbTable) nfce.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
				// The sizing, listeners and modality below all act on this root component, cast to
				// JDialog.
				frameNFCe = (JDialog) nfce.getFormSwix().getSwix().getRootComponent();
				// The image path is resolved relative to the infokaw class on the classpath.
				ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
				frameNFCe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();

				// Only the first screen device is read, so the dialog is sized for that screen
				// even when several are attached.
				originalDM = devices[0].getDisplayMode();

				// Width is the full screen width and height is 128 pixels less; a 1920x1080 mode
				// gives 1920x952.
				frameNFCe.setSize(new java.awt.Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameNFCe.getSize().width;
				h = frameNFCe.getSize().height;
				// With the numbers above, x = (1920 - 1920) / 2 = 0 and y = (1080 - 952) / 2 = 64,
				// so the dialog sits flush left with 64 pixels free above and below.
				x = (originalDM.getWidth() - w) / 2;
				y = (originalDM.getHeight() - h) / 2;
				frameNFCe.setLocation(x, y);

				frameNFCe.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent evt) {
						// The prompt runs inside windowClosing, before JDialog applies its default
						// close operation to the same event.
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Venda Balcão? ", "Fechar Venda Balcão", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

						if (intOpcao == JOptionPane.YES_OPTION) {
							// Yes disposes the dialog, which also ends the modal setVisible call
							// the constructor is waiting in.
							frameNFCe.dispose();

						} else {
							// No switches the default close operation to do nothing, so the event
							// that raised this prompt does not hide the dialog; the setting also
							// stays for later close attempts, which then depend on this listener
							// alone.
							frameNFCe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				});

				// Escape with no modifiers, fired on key press rather than release.
				escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Same prompt and outcome as the window close listener, reached from the
						// keyboard instead.
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Venda Balcão? ", "Fechar Venda Balcão", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameNFCe.dispose();

						} else {
							frameNFCe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				// This lets us invoke the "close" action when the
				// ESCAPE key is pressed.
				frameNFCe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				// The "ESCAPE" key string is the only link between the input map entry and this
				// action, so both must use the same name; WHEN_IN_FOCUSED_WINDOW makes the binding
				// fire whichever component in the dialog has focus.
				frameNFCe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

				((JTabbedPane) nfce.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();

				// Modality is set before showing; setVisible(true) on a modal dialog blocks until
				// the dialog is disposed or hidden, so break runs only after the user closes it.
				frameNFCe.setModal(true);
				frameNFCe.setVisible(true);
				break;

			// Same sequence as the "65" case, with one more data set, fat_docto_ref, opened, and
			// with its own dialog field, icon and prompt text.
			case "58":
				LancamentoMDFeView mdfe = new LancamentoMDFeView("LctoDialogMDFe.xml");
				((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
				((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
				((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().open();
				((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
				((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
				frameMDFe = (JDialog) mdfe.getFormSwix().getSwix().getRootComponent();
				icon = new ImageIcon(infokaw.class.getResource("image/mdfe.png"));
				frameMDFe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();
				originalDM = devices[0].getDisplayMode();

				frameMDFe.setSize(new java.awt.Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameMDFe.getSize().width;
				h = frameMDFe.getSize().height;
				x = (originalDM.getWidth() - w) / 2;
				y = (originalDM.getHeight() - h) / 2;
				frameMDFe.setLocation(x, y);

				frameMDFe.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent evt) {
						int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e)? ", "Fechar Conhecimento (MDF-e)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

						if (intOpcao == JOptionPane.YES_OPTION) {
							frameMDFe.dispose();

						} else {
							frameMDFe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				});

				escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e) ", "Fechar Conhecimento (MDF-e)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameMDFe.dispose();

						} else {
							frameMDFe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				// This lets us invoke the "close" action when the
				// ESCAPE key is pressed.
				frameMDFe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameMDFe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

				((JTabbedPane) mdfe.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();

				frameMDFe.setModal(true);
				frameMDFe.setVisible(true);
				break;

			// Same sequence as the "58" case, including fat_docto_ref, but the dialog is stored in
			// frameCTe.
			case "57":
				LancamentoCTeView cte = new LancamentoCTeView("LctoDialogCTe.xml");
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().open();
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
				((KawDbTable) cte.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
				frameCTe = (JDialog) cte.getFormSwix().getSwix().getRootComponent();
				icon = new ImageIcon(infokaw.class.getResource("image/cte.png"));
				frameCTe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();
				originalDM = devices[0].getDisplayMode();

				frameCTe.setSize(new java.awt.Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameCTe.getSize().width;
				h = frameCTe.getSize().height;
				x = (originalDM.getWidth() - w) / 2;
				y = (originalDM.getHeight() - h) / 2;
				frameCTe.setLocation(x, y);

				frameCTe.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent evt) {
						int intOpcao = JOptionPane.showOptionDialog(frameCTe, "Fechar Conhecimento (CT-e)? ", "Fechar Conhecimento (CT-e)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

						if (intOpcao == JOptionPane.YES_OPTION) {
							frameCTe.dispose();

						} else {
							frameCTe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				});

				escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int intOpcao = JOptionPane.showOptionDialog(frameCTe, "Fechar Conhecimento (CT-e) ", "Fechar Conhecimento (CT-e)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameCTe.dispose();

						} else {
							frameCTe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				// This lets us invoke the "close" action when the
				// ESCAPE key is pressed.
				frameCTe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameCTe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

				((JTabbedPane) cte.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();

				frameCTe.setModal(true);
				frameCTe.setVisible(true);
				break;

			// Any other model value lands here; the view now depends on the document's
			// transaction, not on its series.
			default:
				// the form depends on the operation configured for the transaction
				Diretiva diretiva = new Diretiva();
				// Diretiva is bound to the document's transaction id before the operation number
				// is read from it.
				diretiva.setInstance(fatDoctoC.getFatTransacao().getId());
				int operacao = diretiva.getD122Operacao();
				// Operation 0 opens LancamentoVendaCarrinho, 8 LancamentoTeleVendas, 7
				// LancamentoVendaRapida, 2 LancamentoVBViewII, 10 LancamentoMLBView, and every
				// other number the general LancamentoView; each gets the same open, parameter and
				// refresh steps.
				if (operacao == 0) {
					LancamentoVendaCarrinho carrinho = new LancamentoVendaCarrinho("LctoVendaCarrinho.xml");
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					// Every operation view stores its dialog in frameNFCe, so the shared sizing,
					// listener and Escape code after the if chain works for all of them.
					frameNFCe = (JDialog) carrinho.getFormSwix().getSwix().getRootComponent();

				} else if (operacao == 8) {
					LancamentoTeleVendas carrinho = new LancamentoTeleVendas("LctoTeleVendas.xml");
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					frameNFCe = (JDialog) carrinho.getFormSwix().getSwix().getRootComponent();

				} else if (operacao == 7) {
					LancamentoVendaRapida carrinho = new LancamentoVendaRapida("LctoVendaRapida.xml");
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
					((KawDbTable) carrinho.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
					frameNFCe = (JDialog) carrinho.getFormSwix().getSwix().getRootComponent();

				} else if (operacao == 2) {
					LancamentoVBViewII nfce2 = new LancamentoVBViewII("LctoVendaBalcaoII.xml");
					((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
					((KawDbTable) nfce2.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

					frameNFCe = (JDialog) nfce2.getFormSwix().getSwix().getRootComponent();

				} else if (operacao == 10) {
					LancamentoMLBView mlb = new LancamentoMLBView("LctoDialogMLB.xml");
					((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
					((KawDbTable) mlb.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

					frameNFCe = (JDialog) mlb.getFormSwix().getSwix().getRootComponent();

				} else {
					LancamentoView nfe = new LancamentoView("LctoDialog.xml");
					((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
					((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
					((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", controle);
					((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

					frameNFCe = (JDialog) nfe.getFormSwix().getSwix().getRootComponent();

				}

				// All operation-based views get this icon, whichever one was built.
				icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
				frameNFCe.setIconImage(icon.getImage());
				env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				devices = env.getScreenDevices();

				originalDM = devices[0].getDisplayMode();

				frameNFCe.setSize(new java.awt.Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
				w = frameNFCe.getSize().width;
				h = frameNFCe.getSize().height;
				x = (originalDM.getWidth() - w) / 2;
				y = (originalDM.getHeight() - h) / 2;
				frameNFCe.setLocation(x, y);

				// Held in a final local so that both this listener and the Escape action below
				// refer to the same instance when detaching it.
				final WindowAdapter closeListener = new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent evt) {
						int intOpcao = JOptionPane.showOptionDialog( frameNFCe, "Fechar Lançamento ? ", " Lançamento (DFE)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {

							frameNFCe.dispose();
							// After dispose, this branch also detaches the listener from the
							// dialog, unlike the three fixed-model cases.
							frameNFCe.removeWindowListener(this);

						} else {
							frameNFCe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				frameNFCe.addWindowListener(closeListener);

				escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
				escapeAction = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int intOpcao = JOptionPane.showOptionDialog(frameNFCe, "Fechar Lançamento ? ", "LAnçamento", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
						if (intOpcao == JOptionPane.YES_OPTION) {
							frameNFCe.dispose();
							// Removes closeListener, the instance registered above; removing a
							// listener that is no longer registered does nothing.
							frameNFCe.removeWindowListener(closeListener);
						} else {
							frameNFCe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
						}
					}
				};
				// This lets us invoke the "close" action when the
				// ESCAPE key is pressed.
				frameNFCe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
				frameNFCe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

				frameNFCe.setModal(true);
				frameNFCe.setVisible(true);

				break;
			}

		} catch (Exception e) {
			// Any exception from the lookup, the form setup or the modal dialog is printed, then
			// passed to infokaw.mensException together with the root cause message from
			// ExceptionUtils.
			e.printStackTrace();
			infokaw.mensException(e, ExceptionUtils.getRootCauseMessage(e));
		}

	}

	/**
	 * Creates an instance without loading or showing any document; every field keeps its default
	 * value.
	 */
	public EditarLcto() {

	}

}
