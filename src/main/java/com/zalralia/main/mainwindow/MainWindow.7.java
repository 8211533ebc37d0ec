package com.zalralia.main.mainwindow;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SysPropList;
import com.infokaw.udf.calculadora.CalcInterface;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawTabbedPane;
import com.zalralia.cad.cadastro.view.CadastroView;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.view.UpdateCadMunTask;
import com.zalralia.fat.lcto.view.UpdateCodigoAndUUIDTask;
import com.zalralia.fat.relatorios.ListagemEtiquetasProduto;
import com.zalralia.fat.transacao.view.TransacaoView;
import com.zalralia.financ.reciboavulso.view.ReciboAvulsoView;
import com.zalralia.financ.rpbaixa.view.RpBaixaSelecaoView;
import com.zalralia.form.view.FormDialog;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.FormViewRel;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
import com.zalralia.fx.fat.transacao.controller.TransacaoListController;
import com.zalralia.fx.financ.agencia.controller.FinancAgenciaController;
import com.zalralia.fx.financ.banco.controller.FinancBancoController;
import com.zalralia.fx.financ.cc.controller.FinancCcController;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;


/**
 * A Spring bean that holds the menu actions. Several screens open as a single tab in
 * mainTabbedPane. Each is tracked by a panel field plus an isClick flag, so a second click
 * reselects the tab instead of duplicating it.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware{

  /**
   * These are static so every action can read them. USUARIO must be set before the access-checked
   * actions run.
   */
  public static Usuario USUARIO;
  public static boolean TESTE_HABILITADO;
  private HelpSet helpSet;
  private HashSet conj;
  private java.awt.Image icon;
  private ImageIcon imageicon;
  
  private final CalcInterface calculadora = new CalcInterface();
  /**
   * This field is static and shared. It must be assigned before any tab-opening action runs, or
   * they fail on the first use.
   */
  private static KawTabbedPane mainTabbedPane;

  protected JFXPanel f = null;
  protected JFXPanel panelProdutoFx = null;
  protected JPanel panelAlmoxarifado = null;
  protected boolean isClickAlmoxarifado = false;
  
  /**
   * The field is resolved only on first use, so the controller bean is not needed when this window
   * is created.
   */
  @Lazy
  @Inject
  private CadastroListController cadastroListController;
  
  public Action actionFatAlmoxarifado = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

        // aba já aberta: tenta selecioná-la; se foi fechada, recria
        if (isClickAlmoxarifado){

            try {
                mainTabbedPane.setSelectedComponent(panelAlmoxarifado);
            } catch (Exception ex) {
                panelAlmoxarifado = null;
                isClickAlmoxarifado = false;
            }

        }

        // This is a fresh check and not an else, so a reset in the catch above rebuilds the tab in
        // the same click.
        if (!isClickAlmoxarifado){
            

            FormView almoxarifado = new FormView("Almoxarifado.xml");
            almoxarifado.setVisible();

            panelAlmoxarifado = new JPanel(new BorderLayout());
            // ENTER também avança o foco
            HashSet conj = new HashSet(panelAlmoxarifado.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER,0));
            panelAlmoxarifado.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
            panelAlmoxarifado.add(almoxarifado.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
            
            mainTabbedPane.addTab("Almoxarifado", panelAlmoxarifado);
            mainTabbedPane.setSelectedComponent(panelAlmoxarifado);

            // The flag is set last. If building the form throws, the next click starts over with
            // no half-registered tab.
            isClickAlmoxarifado = true;
        } else {
            // This branch runs only after the selection above succeeded, so selecting again does
            // no harm.
            mainTabbedPane.setSelectedComponent(panelAlmoxarifado);
        }
    }
  };
  
  protected JPanel panelDiretiva = null;
  protected boolean isClickDiretiva = false;
  
  public Action actionFatTransacoes = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

        // USUARIO must be assigned before this action fires. Only super users get past this check.
        if (!USUARIO.isSuperUsuario()){
          JOptionPane.showMessageDialog(null, "Acesso nao permitido para Usuário: " + 
                  USUARIO.getUsuario().trim() + ".\n \n", 
                  "A T E N Ç Ã O !", 2);
          return;
        }        

        if (TESTE_HABILITADO){
          // The JavaFX variant takes its controller from StartMainWindow.SPRING_CONTEXT, which
          // must already be started.
          loadFX(StartMainWindow.SPRING_CONTEXT.getBean(TransacaoListController.class),
                false,"Cadastro de Transações");
        }
        else {
            
          TransacaoView transacao = new TransacaoView();
          transacao.setVisible();
        }
        
    }
  };

  public Action actionFinanceiroBancos = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FinancBancoController.class),"Cadastro - Banco");
    }
  };
  
  
  public Action actionFinanceiroAgencias = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FinancAgenciaController.class),"Cadastro - Agência");
    }
  };
  
  
  
  public Action actionFinanceiroCC = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FinancCcController.class),"Cadastro - Conta Corrente");
    }
  };
  
  
  public Action actionFinanceiroTipoCC = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormView form = new FormView("TipoCC.xml");
      form.setVisible();

    }
  };
  

  public Action actionReciboAvulso = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      
      ReciboAvulsoView form = new ReciboAvulsoView();
      form.setVisible();

    }
  };
  
  public Action actionFinanceiroPortador = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormView form = new FormView("Portador.xml");
      form.setVisible();

    }
  };

  public Action actionFinanceiroTipoCobranca = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

      FormView form = new FormView("TipoCobranca.xml");
      form.setVisible();
      
      
    }
  };
  
  
  protected JPanel panelClassificacao_G = null;
  protected boolean isClickPanelClassificacao_G = false;
  
  public Action actionFinanceiroClassificacao_G = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

        if (isClickPanelClassificacao_G){

            // The same reopen pattern as Almoxarifado. If the tab was closed, selecting the stale
            // panel throws, and the pair is reset so the block below recreates it.
            try {
                mainTabbedPane.setSelectedComponent(panelClassificacao_G);
            } catch (Exception ex) {
                panelClassificacao_G = null;
                isClickPanelClassificacao_G = false;
            }

        }

        if (!isClickPanelClassificacao_G){
            

            FormView classificacao_G = new FormView("Classificacao_G.xml");
            classificacao_G.setVisible();

            panelClassificacao_G = new JPanel(new BorderLayout());
            HashSet conj = new HashSet(panelClassificacao_G.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER,0));
            panelClassificacao_G.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
            panelClassificacao_G.add(classificacao_G.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
            
            mainTabbedPane.addTab("Classificacao Gerencial", panelClassificacao_G);
            mainTabbedPane.setSelectedComponent(panelClassificacao_G);

            isClickPanelClassificacao_G = true;
        } else {
            mainTabbedPane.setSelectedComponent(panelClassificacao_G);
        }
    }
  };
  
  
  public Action actionFinanceiroMoeda = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormView form = new FormView("Moeda.xml");
      form.setVisible();

    }
  };

  public Action actionEscritaTabCFOP = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormView form = new FormView("TabCFOP.xml");
      form.setVisible();

    }
  };


  public Action actionListagemPrecoProduto = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel llistagemPRECO = new FormViewRel("ListagemPreco.xml");
      llistagemPRECO.setVisible();

    }
  };

  public Action actionListagemProdutos = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel llistagemPRODUTO = new FormViewRel("ListagemProduto.xml");
      llistagemPRODUTO.setVisible();

    }
  };

  public Action actionInventarioProduto = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel llistagemPRODUTOINVENTARIO = new FormViewRel("ListagemProdutoInventario.xml");
      llistagemPRODUTOINVENTARIO.setVisible();

    }
  };

  public Action actionListagemEtiquetas = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // No reference is kept. Only the constructor is invoked.
      new ListagemEtiquetasProduto();
    }
  };

  public Action actionEtiquetaProduto = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

      FormView etiquetaProduto = new FormView("EtiquetaProduto.xml");
      // This form is shown inside a FormDialog instead of calling setVisible on it.
      new FormDialog(etiquetaProduto);

    }
  };

  public Action actionGerarArquivoContab = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
    }
  };
  
  public Action actionAbout = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // No reference is kept. Only the constructor is invoked.
      new SysPropList();
    }
      };

  public Action actionUpdateUUID = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Access is checked against the session user, not USUARIO. Only the exact, case-sensitive
      // name "root" passes.
      if (!KawSession.getUsuario().equals("root")){
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a opção.\n \n", "A T E N Ç Ã O !", 2);
        return;
      }

      try {
              // The task starts later on the event thread. The surrounding catch only covers
              // scheduling, not errors thrown inside the task.
              javax.swing.SwingUtilities.invokeLater(() -> {
              UpdateCodigoAndUUIDTask updateUUIDTask = new UpdateCodigoAndUUIDTask();
              updateUUIDTask.startTask(updateUUIDTask,"Atualizar UUID vazios!");
              });
      } catch (Exception ex) {
          ex.printStackTrace();
      }
      
    }
  };

  public Action actionUpdateCadMun = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {


      try {
              // Same deferred start as the UUID task. This action has no user check.
              javax.swing.SwingUtilities.invokeLater(() -> {
              UpdateCadMunTask updateCadMunTask = new UpdateCadMunTask();
              updateCadMunTask.startTask(updateCadMunTask,"Atualizar Municípios!");
              });
      } catch (Exception ex) {
          ex.printStackTrace();
      }
      
    }
  };
  
  
  public Action actionUpdateCondPg = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      try {
              javax.swing.SwingUtilities.invokeLater(() -> {
              UpdateCadMunTask updateCadMunTask = new UpdateCadMunTask();
              updateCadMunTask.startTask(updateCadMunTask,"Atualizar Municípios!");
              });
      } catch (Exception ex) {
          ex.printStackTrace();
      }
      
    }
  };

  public Action actionAtualizar = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        // The callback given to the restart only writes a line to standard output.
        StartMainWindow.restartApplicationAndUpdate( () ->System.out.println("restartApplicationAndUpdate"));
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

  };


  public Action actionHelp = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      ClassLoader cl = this.getClass().getClassLoader();
      try {
        // The path is resolved by this action's class loader from the classpath root, so it has no
        // leading slash.
        URL hsURL = HelpSet.findHelpSet(cl, "com/zalralia/main/manual/helpset.hs");
        // A new HelpSet and frame are built on every click and replace the previous helpSet field.
        helpSet = new HelpSet(null, hsURL);
        JHelp help = new JHelp(helpSet);

        // This local frame hides the field of the same name inside this block.
        JFrame f = new JFrame();
        f.setContentPane(help);
        f.setTitle("Exemplo Softwares - Manual do Sistema");
        f.setSize(800, 600);
        // imageicon must be set before this runs. A null there falls into the catch and is shown
        // to the user.
        icon = imageicon.getImage();
        f.setIconImage(icon);
        f.setVisible(true);

      } catch (Exception exc) {
        exc.printStackTrace();
        // Help failures are printed and shown through infokaw.mensException instead of being
        // thrown on.
        infokaw.mensException(exc, exc.getMessage() );
      }
    }
  };

  public Action actionCalc = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // One calculator instance is created with the window, so repeated clicks show the same
      // calculator.
      calculadora.setVisible(true);
    }
  };


  /**
   * The Swing and JavaFX screens keep separate panel and flag pairs, so toggling TESTE_HABILITADO
   * never selects the other variant's tab.
   */
  protected JPanel panelCadastro;
  protected boolean isClickCadastro = false;
  protected boolean isClickCadastroFx = false;
  protected JFXPanel panelCadastroFx = null;
  
  public Action actionCadastro = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      // modo de teste usa a tela JavaFX; caso contrário, a tela Swing
      if (TESTE_HABILITADO){
         
        if (isClickCadastroFx){
          try {
            mainTabbedPane.setSelectedComponent(panelCadastroFx);
          } catch (Exception ex) {
            panelCadastroFx = null;
            isClickCadastroFx = false;
          }

        }

        if (!isClickCadastroFx){
          // The panel and scene are built on the JavaFX thread. isClickCadastroFx becomes true
          // only when this block runs, after the tab is added.
          Platform.runLater(() ->{
            panelCadastroFx = new JFXPanel();

            // The first call through the lazy field resolves the controller bean here.
            panelCadastroFx.setScene(loadFXScene(cadastroListController));
            mainTabbedPane.addTab("Cadastro ", panelCadastroFx);
            mainTabbedPane.setSelectedComponent(panelCadastroFx);
            isClickCadastroFx = true;

          });

        }
        else {
          mainTabbedPane.setSelectedComponent(panelCadastroFx);
        }
        
      }    
      else {
        if (isClickCadastro){
          try {
            mainTabbedPane.setSelectedComponent(panelCadastro);
          } catch (Exception ex) {
            panelCadastro = null;
            isClickCadastro = false;
          }

        }

        if (!isClickCadastro){
          CadastroView cadastro = new CadastroView("Cadastro.xml");
          cadastro.setVisible();



          panelCadastro = new JPanel(new BorderLayout());
          // This block writes the field conj, while the other actions use a local set of the same
          // name.
          conj = new HashSet(panelCadastro.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
          conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER,0));
          panelCadastro.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
          panelCadastro.add(cadastro.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);



          mainTabbedPane.addTab("Cadastro", panelCadastro);
          mainTabbedPane.setSelectedComponent(panelCadastro);

          isClickCadastro = true;
        } else {
          mainTabbedPane.setSelectedComponent(panelCadastro);
        }
      }
    }
  };


  protected JPanel panelBaixaReceber;
  protected boolean isClickBaixaReceber;
  public Action actionBaixaReceber = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      
      if (isClickBaixaReceber){

              try {
                  mainTabbedPane.setSelectedComponent(panelBaixaReceber);
              } catch (Exception ex) {
                  panelBaixaReceber = null;
                  isClickBaixaReceber = false;
              }

      }

      if (!isClickBaixaReceber){


              // The receivable and payable screens use the same view class and differ only in the
              // XML name and tab title.
              RpBaixaSelecaoView rbaixa = new RpBaixaSelecaoView("RBaixa.xml");
              rbaixa.setVisible();

              panelBaixaReceber = new JPanel(new BorderLayout());
              HashSet conj = new HashSet(panelBaixaReceber.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
              conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER,0));
              panelBaixaReceber.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
              panelBaixaReceber.add(rbaixa.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
              
              mainTabbedPane.addTab("Baixas Contas a Receber", panelBaixaReceber);
              mainTabbedPane.setSelectedComponent(panelBaixaReceber);

              isClickBaixaReceber = true;
      } else {
          mainTabbedPane.setSelectedComponent(panelBaixaReceber);
      }
        
        
    }
  };


  protected boolean isClickBaixaPagar = false;
  protected JPanel panelBaixaPagar;
  
  public Action actionBaixaPagar = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

      if (isClickBaixaPagar){

              try {
                  mainTabbedPane.setSelectedComponent(panelBaixaPagar);
              } catch (Exception ex) {
                  panelBaixaPagar = null;
                  isClickBaixaPagar = false;
              }

      }

      if (!isClickBaixaPagar){


              RpBaixaSelecaoView pbaixa = new RpBaixaSelecaoView("PBaixa.xml");
              pbaixa.setVisible();

              panelBaixaPagar = new JPanel(new BorderLayout());
              HashSet conj = new HashSet(panelBaixaPagar.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
              conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER,0));
              panelBaixaPagar.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
              panelBaixaPagar.add(pbaixa.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
              
              mainTabbedPane.addTab("Baixas Contas a Pagar", panelBaixaPagar);
              mainTabbedPane.setSelectedComponent(panelBaixaPagar);

              isClickBaixaPagar = true;
      } else {
          mainTabbedPane.setSelectedComponent(panelBaixaPagar);
      }
    }
  };

  

  protected JPanel panelLancamentoCC;
  protected boolean isClickLancamentoCC = false;
  
  protected JFXPanel jfxPanelLancamentoCC;
  protected boolean isClickLancamentoCCFx = false;
  
}
