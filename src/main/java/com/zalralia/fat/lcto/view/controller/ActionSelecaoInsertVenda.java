/*
 * Opens the screen for entering a new NFC-e counter sale from the document selection window, once
 * it has checked that the billing module is enabled. When the test flag is on, it builds a JavaFX
 * stage around a Spring-managed sale controller and creates the new document after the stage is
 * shown. Otherwise it opens a Swing dialog, runs the toolbar insert action on it and sizes the
 * dialog to the first screen. Both paths ask before closing, and the Swing path refreshes the
 * selection window's fat_docto_c table when the dialog closes.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class ActionSelecaoInsertVenda implements ActionListener {
  private LctoSelecaoSwix swix;
  private String xml;

  /**
   * Dialog state is kept in fields: the window listener and the Escape action below reach
   * frameNFCe through this field, and x, y, w and h hold the last computed size and position.
   */
  private DisplayMode originalDM;
  private JDialog frameNFCe;
  private GraphicsEnvironment env;
  private GraphicsDevice[] devices;
  private int w, h, x, y;
  private LancamentoNFCeView venda;

  public ActionSelecaoInsertVenda(LctoSelecaoSwix swix) {
    this.swix = swix;
    this.xml = xml;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {

      // Stops before any window is built when the billing module is not released, showing only the
      // information message.
      if (!MainWindow.BLACKLIST.isFaturamentoLiberado()) {
        JOptionPane.showMessageDialog(
                null,
                "Módulo Faturamento não habilitado "
                        + "\nEntre em contato para verificar seu cadastro:"
                        + "\n email:suporte@empresa.example"
                        + " \n Tel: (00)0000-0000"
                        + " \n Cel: (00) 00000-0000",
                "ATENÇÃO!!!",
                JOptionPane.INFORMATION_MESSAGE);
        return;
      }


      // The flag picks the JavaFX sale screen; otherwise the Swing dialog built from
      // LctoNFCeDialog.xml is used.
      if (MainWindow.TESTE_HABILITADO){

        VendaController vendaCupomController = StartMainWindow.SPRING_CONTEXT
                .getBean("vendaCupomController", VendaController.class);

        FatDoctoCCommandService fatDoctoCCommandService =
                StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCCommandService.class);
      // Platform.runLater only queues the lambda for the JavaFX thread, so this catch sees
      // failures while queuing, not exceptions thrown later while the stage is being built.
      try {
        Platform.runLater(
                () -> {

                  try {

                    // The controller keeps one stage per operation type. Any earlier NFC-e stage
                    // is closed here, and the new one replaces it in the registration further
                    // down.
                    if (vendaCupomController.getStageLcto(TipoOperacao.VENDA) != null)
                      vendaCupomController.getStageLcto(TipoOperacao.VENDA).close();

                  } catch (Exception e1) {

                  }

                  // Each call builds a fresh stage, and its handlers are attached before show so
                  // that WINDOW_SHOWN fires on the first display.
                  Stage stage = new Stage();

                  //Definições de ação ao exibir - Event Handler
                  stage.addEventHandler(
                          WindowEvent.WINDOW_SHOWN,
                          event -> {
                              //Carrega a Venda
                              FatDoctoC vendaCupom = fatDoctoCCommandService
                                      .create(MainWindow.USUARIO, TipoLcto.NFCE);
                              // The document is created by the command service only once the
                              // window is on screen, so each showing of this stage creates and
                              // loads a new NFCE document for the current user.
                              vendaCupomController.loadVenda(Optional.of(vendaCupom));
                          });

                  //Definições de ação ao fechar p X - Event Handler
                  stage.addEventHandler(
                          WindowEvent.WINDOW_CLOSE_REQUEST,
                          event -> {
                          });

                  //Abre o Fxml
                  Scene scene = MainWindow.loadFXScene(
                          vendaCupomController.setArqFxml("/fat/fxml/vendaCupom.fxml"),
                          true);
                  //Icone do stage
                  stage.getIcons().add(new Image("images/jkx-48.png"));

                  //Sempre acima
                  stage.setAlwaysOnTop(true);

                  //Indica o owner
                  stage.initOwner(vendaCupomController.getBtnFechar().getScene().getWindow());

                  //Carrega Scena no Stage
                  stage.setScene(scene);

                  //Centraliza Janela
                  stage.centerOnScreen();

                  // Puts the shared controller in insert mode for a new coupon, with installments
                  // and New disabled and Save enabled.
                  stage.setTitle("VENDA CUPOM(NFC-e) - NOVO CUPOM");
                  vendaCupomController.setOpcao(Opcao.INSERT);
                  vendaCupomController.getBtnParcelas().setDisable(true);
                  vendaCupomController.getBtnNovo().setDisable(true);
                  vendaCupomController.getBtnSalvar().setDisable(false);

                  //Método que fecha o stage com mensagem de confirmação
                  vendaCupomController.closeStage(
                          stage,
                          vendaCupomController,
                          "FECHAR VENDA CUPOM(NFC-e)",
                          "Fechar Venda Cupom(NFC-e)?");

                  //Registra esse stage para a venda NFC-e
                  vendaCupomController.setStageLcto(TipoOperacao.VENDA, stage);

                  // Showing comes last, after the owner, scene, close confirmation and
                  // registration under TipoOperacao.VENDA are set, because JavaFX only accepts
                  // initOwner before a stage is first shown.
                  stage.show();

                });
      } catch (Exception e2) {
        e2.printStackTrace();
        vendaCupomController.getAlertError(e2, "ERRO INCLUINDO NOVA VENDA CCUPOM(NFC-e)",
                vendaCupomController.getBtnFechar().getScene().getWindow());
      }

      } else {
        // Builds the Swing form and immediately runs the toolbar insert action against it with a
        // synthetic event, so the dialog opens already on a new document.
        venda = new LancamentoNFCeView("LctoNFCeDialog.xml");
        new ActionNavToolBarInsertDocto(venda.getFormSwix())
                .actionPerformed(
                        new ActionEvent(venda.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
        frameNFCe = (JDialog) venda.getFormSwix().getSwix().getRootComponent();
        ImageIcon icon =
                new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
        frameNFCe.setIconImage(icon.getImage());
        env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        devices = env.getScreenDevices();
        // The size comes from the first screen device's current mode: the full width, and 128
        // pixels less than the full height.
        originalDM = devices[0].getDisplayMode();
        frameNFCe.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));

        w = frameNFCe.getSize().width;
        h = frameNFCe.getSize().height;
        // Determine the new location of the window
        x = (originalDM.getWidth() - w) / 2;
        // Centers the dialog on that mode. At 1920x1080 the dialog is 1920x952, so x = (1920 -
        // 1920) / 2 = 0 and y = (1080 - 952) / 2 = 64.
        y = (originalDM.getHeight() - h) / 2;
        // Move the window
        frameNFCe.setLocation(x, y);
        frameNFCe.addWindowListener(
                new WindowAdapter() {
                  @Override
                  public void windowClosing(java.awt.event.WindowEvent evt) {

                    int intOpcao =
                            JOptionPane.showOptionDialog(
                                    frameNFCe,
                                    "Fechar Venda Balcão (NFC-e)? ",
                                    "Fechar Venda Balcão (NFC-e)",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    null,
                                    null);

                    // On yes, the dialog is disposed and the selection window's fat_docto_c query
                    // is refreshed so that it reloads its rows.
                    if (intOpcao == JOptionPane.YES_OPTION) {
                      frameNFCe.dispose();
                      ((KawDbTable) swix.getSwix().find("fat_docto_c"))
                              .getCurrentQDS()
                              .refresh();
                    } else {
                      // On no, switching off the default dispose keeps the dialog open after this
                      // listener returns. The setting remains, so later closes rely on the
                      // explicit dispose in the yes branch.
                      frameNFCe.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
                    }
                  }
                });

        /*
                 * ESCAPE TO CLOSE DIALOG
                 */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        @SuppressWarnings("serial")
        Action escapeAction =
                new AbstractAction() {

                  @Override
                  public void actionPerformed(ActionEvent e) {
                    int intOpcao =
                            JOptionPane.showOptionDialog(
                                    frameNFCe,
                                    "Fechar Venda Balcão (NFC-e)? ",
                                    "Fechar Venda Balcão (NFC-e)",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    null,
                                    null);

                    // The outcome matches the close listener: yes disposes the dialog and
                    // refreshes the selection list, and any other answer leaves the dialog open.
                    if (intOpcao == JOptionPane.YES_OPTION) {
                      frameNFCe.dispose();
                      ((KawDbTable) swix.getSwix().find("fat_docto_c"))
                              .getCurrentQDS()
                              .refresh();
                    } else {
                      frameNFCe.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
                    }
                  }
                };

        // WHEN_IN_FOCUSED_WINDOW binds Escape for whichever component in the dialog has focus,
        // mapping it to the "ESCAPE" key in the root pane's action map below.
        frameNFCe
                .getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        frameNFCe.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Dispose on close is the starting behaviour; the no branches above switch it off.
        frameNFCe.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        frameNFCe.setModal(true);
        // Because the dialog is modal, setVisible blocks here until the dialog is disposed.
        frameNFCe.setVisible(true);
      }

    } catch (Exception e2) {
      // Any failure while setting up either screen is printed and passed with its message to
      // infokaw.mensException.
      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }
  }
}
