/*
 * Replaces the current launch dialog with a fresh launch form and starts a new insert in it. It
 * first offers to save a pending document whose statuslcto is 5, then disposes the current dialog
 * and builds the form that the operacao code selects. For most codes the new Swing dialog is sized
 * to the first screen and given a discard/cancel/save prompt on window close and on Escape, then
 * shown modally. Code 2 with the test flag set instead opens a JavaFX stage on the FX thread and
 * returns at once. The lancamento field keeps the new form so the close and Escape handlers can
 * later reach its fat_docto_c table and its timer.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LancamentoOSView;
import com.zalralia.fat.lcto.view.LancamentoTeleVendas;
import com.zalralia.fat.lcto.view.LancamentoVBViewII;
import com.zalralia.fat.lcto.view.LancamentoVendaCarrinho;
import com.zalralia.fat.lcto.view.LancamentoVendaRapida;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.math.BigDecimal;
import java.util.Date;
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class ActionNavToolBarInsertCarrinhoButton extends ActionNavToolBarInsert{
  private static final long serialVersionUID = 1L;
  LancamentoSwix swix;
  /**
   * Selects which form is opened: 0, 4, 8, 7 and 2 each map to one form class and XML descriptor,
   * and any other value opens the generic LancamentoView.
   */
  private int operacao = 0;
  
  /**
   * Set on every run before the close and Escape handlers are attached; the handlers read it when
   * they fire, so a later run of this action replaces the form they see.
   */
  FormView lancamento;
  
  public ActionNavToolBarInsertCarrinhoButton(LancamentoSwix swix, int operacao) {
    super(swix);
    this.swix = swix;
    this.operacao = operacao;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    // All query data sets are opened first so the status check below can read the current
    // fat_docto_c row.
    for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
      swix.getQueryDataSets().get(i).open();
    }
    // LANÇAMENTO ATUAL AINDA NÃO FINALIZADO
    if (((KawDbTable) swix.getSwix().find("fat_docto_c"))
        .getCurrentQDS().open() && 
        ((KawDbTable) swix.getSwix().find("fat_docto_c"))
        .getCurrentQDS().getInt("statuslcto") == 5) {
      // Declining returns before anything is disposed, so the current dialog stays open and no new
      // form is built.
      if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
          "Lançamento atual não foi finalizado\nDeseja Salvar/Finalizar o lançamento atual",
          "ATENÇÃO !", JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
        // The pending row is saved through the cart save action before the dialog is replaced.
        new ActionNavToolBarSaveCarrinho(swix)
            .actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
      } else {
        return;
      }
    }
    
        
    // Assumes the root component is a JDialog; it is disposed even on the JavaFX path, which then
    // opens its own stage instead.
    JDialog dialog =  (JDialog) swix.getSwix().getRootComponent();
    dialog.dispose();

    JDialog frameNFCe;
    
    // Each Swing branch builds its form from an XML descriptor, runs
    // ActionNavToolBarInsertCarrinho on that form's swix to insert the new row, and takes the
    // form's root JDialog as frameNFCe.
    if (operacao == 0){
     lancamento = new LancamentoVendaCarrinho("LctoVendaCarrinho.xml");
     new ActionNavToolBarInsertCarrinho((LancamentoSwix)lancamento.getFormSwix())
     .actionPerformed(new ActionEvent(lancamento.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
     frameNFCe =  (JDialog) lancamento.getFormSwix().getSwix().getRootComponent();
    } else if (operacao == 4){
      // This branch builds the form in a local variable and then assigns it to the lancamento field.
      LancamentoOSView lancamentoOS = new LancamentoOSView("LctoOS.xml");
      lancamento = lancamentoOS;
      new ActionNavToolBarInsertCarrinho(lancamentoOS.getFormSwix())
      .actionPerformed(new ActionEvent(lancamentoOS.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
      frameNFCe =  (JDialog) lancamentoOS.getFormSwix().getSwix().getRootComponent();
    } else if (operacao == 8){
     lancamento = new LancamentoTeleVendas("LctoTeleVendas.xml");
     new ActionNavToolBarInsertCarrinho((LancamentoSwix)lancamento.getFormSwix())
       .actionPerformed(new ActionEvent(lancamento.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
     frameNFCe =  (JDialog) lancamento.getFormSwix().getSwix().getRootComponent();
  } else if (operacao == 7){
    lancamento = new LancamentoVendaRapida("LctoVendaRapida.xml");
    new ActionNavToolBarInsertCarrinho((LancamentoSwix)lancamento.getFormSwix())
      .actionPerformed(new ActionEvent(lancamento.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
    frameNFCe =  (JDialog) lancamento.getFormSwix().getSwix().getRootComponent();
    } else if (operacao == 2){
      // With the test flag set, the controller and service come from the Spring context, the stage
      // is built on the JavaFX thread, and the method returns so none of the Swing setup below
      // runs.
      if (MainWindow.TESTE_HABILITADO){
        VendaController vendaBalcaoController = StartMainWindow.SPRING_CONTEXT.getBean("vendaBalcaoController",VendaController.class);
        FatDoctoCCommandService fatDoctoCCommandService = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCCommandService.class);
        // This catch only sees failures from scheduling the runLater call; exceptions thrown
        // inside the lambda happen later on the FX thread and are not caught here.
        try {
          Platform.runLater(()->{
            vendaBalcaoController.setTipoOperacao(TipoOperacao.VENDA_BALCAO);
            
            // Closes the stage left from an earlier counter sale, if one is registered; any error
            // while closing is swallowed so the new stage still opens.
            try {
              if (VendaController.getStageLcto(TipoOperacao.VENDA_BALCAO)!=null) 
                VendaController.getStageLcto(TipoOperacao.VENDA_BALCAO).close();
            }catch (Exception e2){}
            Stage stage = new Stage();
            // The document is created only once the window is shown, and it is then loaded into
            // the controller as the sale being edited.
            stage.addEventHandler(WindowEvent.WINDOW_SHOWN, event -> {
            //CRIA O CARRINHO DE VENDAS
            FatDoctoC vendaBalcao = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.VENDA_BALCAO);
            vendaBalcaoController.loadVenda(Optional.of(vendaBalcao));
            });
            Scene scene = MainWindow.loadFXScene(vendaBalcaoController.setArqFxml("/fat/fxml/vendaBalcao.fxml"),true);
            stage.getIcons().add(new Image("images/jkx-48.png"));
            stage.setAlwaysOnTop(true);
            // The owner is the window that holds the controller's close button, so that button
            // must already belong to a scene when this runs.
            stage.initOwner(vendaBalcaoController.getBtnFechar().getScene().getWindow());            
            stage.setScene(scene);
            stage.centerOnScreen();            
            // Registering the stage here is what lets the next run find and close it at the check
            // above.
            VendaController.setStageLcto(TipoOperacao.VENDA_BALCAO, stage);
            stage.setTitle("VENDA BALCÃO - NOVO LANÇAMENTO");
            vendaBalcaoController.setOpcao(Opcao.INSERT);
            vendaBalcaoController.getBtnParcelas().setDisable(true);
            vendaBalcaoController.getBtnNovo().setDisable(true);
            vendaBalcaoController.getBtnSalvar().setDisable(false);
            VendaController.closeStage(stage, vendaBalcaoController, "FECHAR VENDA RÁPIDA", "Fechar Venda Rápida?");
            stage.show();
          });
          
        } catch (Exception e2) {
          e2.printStackTrace();
          vendaBalcaoController.getAlertError(e2,"ERRO INCLUINDO NOVA VENDA",vendaBalcaoController.getBtnFechar().getScene().getWindow());
        }
        return;
      }
      
      
     lancamento = new LancamentoVBViewII("LctoVendaBalcaoII.xml");
     new ActionNavToolBarInsertCarrinho((LancamentoSwix)lancamento.getFormSwix())
      .actionPerformed(new ActionEvent(lancamento.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
     frameNFCe =  (JDialog) lancamento.getFormSwix().getSwix().getRootComponent();
    } else{
     lancamento = new LancamentoView("LctoDialog.xml");
     new ActionNavToolBarInsertCarrinho((LancamentoSwix)lancamento.getFormSwix())
      .actionPerformed(new ActionEvent(lancamento.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
     frameNFCe =  (JDialog) lancamento.getFormSwix().getSwix().getRootComponent();
    }
    
    
    // Ícone da janela
    ImageIcon icon =
        new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
    frameNFCe.setIconImage(icon.getImage());
    
    GraphicsEnvironment env =
        GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice[] devices = env.getScreenDevices();
    // Only the first screen device is used. On a 1920x1080 display the dialog becomes 1920x952,
    // and it is placed at x = (1920-1920)/2 = 0 and y = (1080-952)/2 = 64.
    DisplayMode originalDM = devices[0].getDisplayMode();   
    
    frameNFCe.setSize(new Dimension(originalDM.getWidth(),originalDM.getHeight()-128));
    
    int w = frameNFCe.getSize().width;
    int h = frameNFCe.getSize().height;
    int x = (originalDM.getWidth()-w)/2;
    int y = (originalDM.getHeight()-h)/2;
    frameNFCe.setLocation( x, y );
    
    frameNFCe.addWindowListener(new WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        // The total is read from the new form's fat_docto_c row at closing time, not when the
        // handler is attached.
        KawDbTable fatDoctoC = ((KawDbTable) lancamento.getFormSwix().getSwix().find("fat_docto_c"));
        BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
        String[] buttons = null;
        // SALVAR is offered only when the total is above zero; with a zero or negative total there
        // are two buttons, so index 2 cannot be returned.
        if (totalDcto.compareTo(BigDecimal.ZERO) > 0)
          buttons = new String[] {"DESCARTAR",  "CANCELAR", "SALVAR"};
        else
          buttons = new String[] {"DESCARTAR", "CANCELAR"};

        // The option type argument is ignored because a custom button array is passed; buttons[1],
        // CANCELAR, is the default choice.
        int intOpcao =
            JOptionPane.showOptionDialog(frameNFCe, "Fechar Lançamento? ", "Fechar Lançamento",
                JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[1]);

        // showOptionDialog returns the button index: 0 DESCARTAR, 1 CANCELAR, 2 SALVAR. If the
        // prompt is dismissed it returns -1, which is handled like CANCELAR.
        if (intOpcao == JOptionPane.YES_OPTION) {
          // DESCARTAR disposes the dialog without saving; for code 0 the form's timer is also
          // stopped, and Try.ofFailable captures any exception from stop instead of letting it
          // propagate.
          frameNFCe.dispose();
          
          //CANCELA TIMER
          if (operacao==0) 
            if(lancamento != null && lancamento.getTimer()!=null){
              Try.ofFailable(()->{
                lancamento.getTimer().stop();
                System.out.println("Parou Salva Automática em "+new Date());
                return null;
              });
            }
          
        }else if (intOpcao == JOptionPane.NO_OPTION || intOpcao == JOptionPane.CLOSED_OPTION) {
          // DO_NOTHING_ON_CLOSE keeps the dialog open after this closing event, so the user stays
          // in the launch.
          frameNFCe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        } else if (intOpcao == JOptionPane.CANCEL_OPTION) {
          //SALVAR
          new ActionNavToolBarSaveDocto((LancamentoSwix)lancamento.getFormSwix()).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, "")); 
          ((KawDbTable) lancamento.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
          // The row is saved and refreshed before the dialog is disposed, so the refresh still
          // runs against the live form.
          frameNFCe.dispose();
        }
      }
    });

    KeyStroke escapeKeyStroke = 
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    // Escape shows the same prompt, but a dismissed prompt (-1) matches no branch here and nothing
    // happens, so the dialog stays open.
    Action escapeAction = new AbstractAction(){
        public void actionPerformed(ActionEvent e){
          KawDbTable fatDoctoC = ((KawDbTable) lancamento.getFormSwix().getSwix().find("fat_docto_c"));
          BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
          String[] buttons = null;
          if (totalDcto.compareTo(BigDecimal.ZERO) > 0)
            buttons = new String[] {"DESCARTAR",  "CANCELAR", "SALVAR"};
          else
            buttons = new String[] {"DESCARTAR", "CANCELAR"};

          int intOpcao =
              JOptionPane.showOptionDialog(frameNFCe, "Fechar Lançamento? ", "Fechar Lançamento",
                  JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[1]);
          if (intOpcao == JOptionPane.YES_OPTION) {
            frameNFCe.dispose();
            //CANCELA TIMER
            if (operacao==0) 
              if(lancamento != null && lancamento.getTimer()!=null)
                Try.ofFailable(()->{
                  lancamento.getTimer().stop();
                  System.out.println("Parou Salva Automática em "+new Date());
                  return null;
                });
          }else if (intOpcao == JOptionPane.NO_OPTION) {
            frameNFCe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
          } else if (intOpcao == JOptionPane.CANCEL_OPTION) {
            //SALVAR
            new ActionNavToolBarSaveDocto((LancamentoSwix)lancamento.getFormSwix()).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, "")); 
            ((KawDbTable) lancamento.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
            frameNFCe.dispose();
          }       
          
        }
      };
      
      // WHEN_IN_FOCUSED_WINDOW makes Escape fire from any focused component inside the dialog.
      frameNFCe.getRootPane()
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(escapeKeyStroke, "ESCAPE");
      frameNFCe.getRootPane()
        .getActionMap()
        .put("ESCAPE", escapeAction);
      // Because the dialog is modal, setVisible blocks until it is disposed, so actionPerformed
      // returns only after the new launch is closed.
      frameNFCe.setModal(true);
    frameNFCe.setVisible(true);
    
    
  }
}
