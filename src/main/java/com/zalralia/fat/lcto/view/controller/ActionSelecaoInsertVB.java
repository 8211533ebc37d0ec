/*
 * Starts a new counter sale, but only after the same billing-module check. When TESTE_HABILITADO
 * is set, it opens a JavaFX stage on the FX thread around the Spring bean "vendaBalcaoController",
 * closing any stage registered for VENDA_BALCAO, and creates and loads a new FatDoctoC once the
 * stage is shown. Otherwise it builds a Swing LancamentoVBViewII from an XML layout and runs the
 * cart insert action on its form. Errors thrown outside the FX lambda are printed and shown
 * through infokaw.mensException.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoVBViewII;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ActionSelecaoInsertVB implements ActionListener {

	private LctoSelecaoSwix	swix;
	private String xml;
	private DisplayMode originalDM;
	private JDialog frameNFCe;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	/**
	 * Swing view built on each call that takes the non-test path.
	 */
	private LancamentoVBViewII venda;


    public ActionSelecaoInsertVB(LctoSelecaoSwix swix) {
		this.swix=swix;
		this.xml=xml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {


			if (!MainWindow.BLACKLIST.isFaturamentoLiberado()) {

				JOptionPane.showMessageDialog(null,
						"Módulo Faturamento não habilitado \n" +
								"Entre em contato para verificar seu cadastro:\n" +
								" email:atendimento@empresa.example \n Tel: (00) 0000-0000 \n Cel: (00) 00000-0000",
						"ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);

				return;

			}


			if (MainWindow.TESTE_HABILITADO) {

					// Beans are fetched on the calling thread and used later inside the FX lambda.
					VendaController vendaBalcaoController =
							StartMainWindow.SPRING_CONTEXT.getBean("vendaBalcaoController", VendaController.class);
					FatDoctoCCommandService fatDoctoCCommandService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCCommandService.class);
					// This try covers only the scheduling by runLater; exceptions inside the
					// lambda happen later on the FX thread and are not caught here.
					try {

						Platform.runLater(() -> {
							try {
								// Any earlier counter-sale stage is closed first; errors while
								// closing are ignored.
								if (VendaController.getStageLcto(TipoOperacao.VENDA_BALCAO) != null)
									VendaController.getStageLcto(TipoOperacao.VENDA_BALCAO).close();
							} catch (Exception e1) {

							}

							Stage st = new Stage();
						// The sale document is created only once the stage is shown, by the
						// command service for the current user, and is then loaded into the
						// controller.
						st.addEventHandler(WindowEvent.WINDOW_SHOWN, event -> {
							FatDoctoC vendaBalcao = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.VENDA_BALCAO);
							vendaBalcaoController.loadVenda(Optional.of(vendaBalcao));
						});


						Scene sc =
								MainWindow.loadFXScene(vendaBalcaoController.setArqFxml("/fat/fxml/vendaBalcao.fxml"), true);

						st.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, t -> {
						});

						st.getIcons().add(new Image("images/jkx-48.png"));
						st.setAlwaysOnTop(true);

						st.initOwner(
								vendaBalcaoController.getBtnFechar().getScene().getWindow());

						st.setScene(sc);

						st.centerOnScreen();
						st.setTitle("VENDA BALCÃO - NOVA VENDA");
						// Insert mode is set before showing: the installments and new buttons are
						// disabled and the save button is enabled.
						vendaBalcaoController.setOpcao(Opcao.INSERT);
						vendaBalcaoController.getBtnParcelas().setDisable(true);
						vendaBalcaoController.getBtnNovo().setDisable(true);
						vendaBalcaoController.getBtnSalvar().setDisable(false);

						VendaController.closeStage(st, vendaBalcaoController, "FECHAR VENDA RÁPIDA", "Fechar Venda Rápida?");

						// Registered under VENDA_BALCAO, so the next call closes this stage before
						// opening another.
						VendaController.setStageLcto(TipoOperacao.VENDA_BALCAO, st);
						st.show();

						});


					} catch (Exception e1) {
						e1.printStackTrace();
						vendaBalcaoController.getAlertError(e1, "ERRO INCLUINDO NOVA VENDA", vendaBalcaoController.getBtnFechar().getScene().getWindow());
					}



			} else {

				// Non-test path: the view is built from LctoVendaBalcaoII.xml, and the cart insert
				// action runs on its form with 2 as its second argument.
				venda = new LancamentoVBViewII("LctoVendaBalcaoII.xml");
				new ActionNavToolBarInsertCarrinhoButton(venda.getFormSwix(), 2)
						.actionPerformed(new ActionEvent(venda.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));

			}



		} catch (Exception e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, e1.getMessage());
		}   
	       
	}

}
