package com.zalralia.main.mainwindow;
import com.infokaw.udf.KawAlterPassword;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawTabbedPane;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fat.lcto.view.LctoSelecaoView;
import com.zalralia.fat.parameters.view.ParametersView;
import com.zalralia.form.view.FormView;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.PropertiesDefaultsEditorController;
import com.zalralia.fx.PropertiesEditorController;
import com.zalralia.fx.contab.controller.ContabContaController;
import com.zalralia.fx.contab.controller.ContabLctoListController;
import com.zalralia.fx.ef.sped.controller.SpedController;
import com.zalralia.fx.fat.lcto.consulta.controller.ConsultaDfeController;
import com.zalralia.fx.fat.lcto.consulta.controller.DFDistribuicaoXmlController;
import com.zalralia.fx.fat.parametros.controller.ParametrosController;
import com.zalralia.fx.fat.produto.controller.ExportacaoBalancaController;
import com.zalralia.fx.fat.usuario.controller.UsuarioListController;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.utils.ImportaDados;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import org.apache.commons.lang3.SystemUtils;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Main application window; holds the menu actions that open tabs,
 * configuration screens, importers and exports in the main tabbed pane.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware {

  /**
   * Logged-in user. It must be set before any action fires, because most handlers dereference it
   * with no null check.
   */
  public static Usuario USUARIO;
  
  /**
   * Scratch set reused by every tab action; only its value during a single call matters.
   */
  private HashSet conj;

  /**
   * Shared by all tab actions and must be assigned before any of them runs.
   */
  private static KawTabbedPane mainTabbedPane;

  
  /**
   * Opens the counter-sale selection tab once, then only reselects it. It shares panelNFCe and
   * isClickNFCe with actionLctoNFCe, so whichever of the two opens first owns the tab that the
   * other one reselects.
   */
  public Action actionNFCe = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      // If reselecting the remembered panel throws, the cached panel and flag are dropped so the
      // next block builds a fresh tab. That is why the check below is a separate if and not an
      // else.
      if (isClickNFCe) {

        try {
          mainTabbedPane.setSelectedComponent(panelNFCe);
        } catch (Exception e2) {

          panelNFCe = null;
          isClickNFCe = false;
        }

      }

      if (!isClickNFCe) {

        LctoSelecaoView NFCe = new LctoSelecaoView();

        // Wrapper panel so the form root fills the tab and the focus keys can be set on one
        // container.
        panelNFCe = new JPanel(new BorderLayout());

        // ENTER also moves the focus forward
        conj = new HashSet(panelNFCe.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        // Modifier 0 means plain ENTER only. Because the default keys were copied in, TAB keeps
        // working too.
        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        // Components inside the panel that set no traversal keys of their own inherit this set.
        panelNFCe.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);

        panelNFCe.add(NFCe.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);

        mainTabbedPane.addTab("Venda Balcao NFCe", panelNFCe);
        mainTabbedPane.setSelectedComponent(panelNFCe);
        isClickNFCe = true;
      } else {
        mainTabbedPane.setSelectedComponent(panelNFCe);
      }

    }

  };
  
  /**
   * These fields are declared after the actions that use them. That is harmless because the
   * handlers only read them when clicked.
   */
  protected JPanel panelNFCe = null;
  protected boolean isClickNFCe = false;
  
  /**
   * Same tab logic as actionNFCe, but it loads LacamentoNFCe.xml under the same tab title.
   */
  public Action actionLctoNFCe = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      if (isClickNFCe) {

        try {
          mainTabbedPane.setSelectedComponent(panelNFCe);
        } catch (Exception e2) {

          panelNFCe = null;
          isClickNFCe = false;
        }

      }

      if (!isClickNFCe) {

        LancamentoNFCeView NFCe = new LancamentoNFCeView("LacamentoNFCe.xml");

        panelNFCe = new JPanel(new BorderLayout());

        // ENTER also moves the focus forward
        conj = new HashSet(panelNFCe.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        panelNFCe.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);

        panelNFCe.add(NFCe.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);

        mainTabbedPane.addTab("Venda Balcao NFCe", panelNFCe);
        mainTabbedPane.setSelectedComponent(panelNFCe);
        isClickNFCe = true;
      } else {
        mainTabbedPane.setSelectedComponent(panelNFCe);
      }

    }

  };
  
  protected JPanel panelBalcao = null;
  protected boolean isClickBalcao = false;
  /**
   * This has its own panel and flag, so the counter-sale tab can be open alongside the NFCe tab.
   */
  public Action actionBalcao = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      if (isClickBalcao) {

        try {
          mainTabbedPane.setSelectedComponent(panelBalcao);
        } catch (Exception e2) {

          panelBalcao = null;
          isClickBalcao = false;
        }

      }

      if (!isClickBalcao) {

        LancamentoNFCeView balcao = new LancamentoNFCeView("VendaBalcao.xml");

        panelBalcao = new JPanel(new BorderLayout());

        // ENTER also moves the focus forward
        conj = new HashSet(panelBalcao.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        panelBalcao.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);

        panelBalcao.add(balcao.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);

        mainTabbedPane.addTab("Venda Balcao", panelBalcao);
        mainTabbedPane.setSelectedComponent(panelBalcao);
        isClickBalcao = true;
      } else {
        mainTabbedPane.setSelectedComponent(panelBalcao);
      }

    }

  };

  public Action actionConfigBD = new AbstractAction() {
    /**
     * CONFIG BD
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      // Only a super user passes. Being root is not enough here, unlike in actionUsuario.
      if (USUARIO.isSuperUsuario()) {

        // Opens the properties editor and then the marketplace parameter screen, each through
        // loadFX.
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(PropertiesEditorController.class), "Configurações");
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(MarkParameterController.class), "Mark Param");
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  };

  
  public Action actionConfigDF = new AbstractAction() {
    /**
     * CONFIG DEFAULTS
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      // Super users only, as in actionConfigBD.
      if (USUARIO.isSuperUsuario()) {
        
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(PropertiesDefaultsEditorController.class), "Configurações DEFAULTS");
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  };

  
  
  public Action actionConfigSistema = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      // The form opens for everyone. For a user who is neither root nor a super user, the
      // fat_parameters dataset has insert, update and delete switched off first, leaving it
      // read-only. This check reads the name from KawSession, not from USUARIO.
      ParametersView parameters = new ParametersView();


      // only root or a super user may edit
      if (!KawSession.getUsuario().equals("root") && !USUARIO.isSuperUsuario()) {

        ((KawDbTable)parameters.getFormSwix().getSwix().find("fat_parameters")).getCurrentQDS().setEnableInsert(false);
        ((KawDbTable)parameters.getFormSwix().getSwix().find("fat_parameters")).getCurrentQDS().setEnableUpdate(false);
        ((KawDbTable)parameters.getFormSwix().getSwix().find("fat_parameters")).getCurrentQDS().setEnableDelete(false);

        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a Alteração/Edição.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);

      }

      // Shown after the restrictions and the warning, so a restricted user never sees an editable
      // form.
      parameters.setVisible();

    }// actionPerformed

  };// actionConfigSistema

  
  public Action actionConfigContab = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ParametrosController.class),"Configuração Contabilidade");
    }
  };

  
  public Action actionFatEspecificacaoTecnica = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      FormView especificacao = new FormView("EspecificacaoTecnica.xml");

      especificacao.setVisible();

    }

  };

  
  public Action actionEmpresa = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      // Same rule as actionConfigSistema, applied to the empresa dataset.
      FormView empresa = new FormView("Empresa.xml");


      // only root or a super user may edit
      if (!KawSession.getUsuario().equals("root") && !USUARIO.isSuperUsuario()) {

        ((KawDbTable)empresa.getFormSwix().getSwix().find("empresa")).getCurrentQDS().setEnableInsert(false);
        ((KawDbTable)empresa.getFormSwix().getSwix().find("empresa")).getCurrentQDS().setEnableUpdate(false);
        ((KawDbTable)empresa.getFormSwix().getSwix().find("empresa")).getCurrentQDS().setEnableDelete(false);

        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a Alteração/Edição.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);

      }

      empresa.setVisible();

    }

  };

  
  public Action actionUsuario = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      // Root or a super user. The other handlers use the same rule.
      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {
        
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(UsuarioListController.class), false, "Cadastro de Usuário");
        
        
      } else {
        JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }

  };

  
  public Action actionSped = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {
        
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(SpedController.class), "SPED");
        
      } else {
        JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }

  };

                          //Plano de Contas
                          public Action actionContabConta = new AbstractAction() {
                            @Override
                            public void actionPerformed(final ActionEvent e) {


                              if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {

                                loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ContabContaController.class), "Plano de contas");

                              } else {
                                JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
                                    JOptionPane.WARNING_MESSAGE);
                              }
                            }

                          };

  
  protected JFXPanel contabListFx = null;
  protected boolean isClickContabListFx = false;
  public Action actionContabLcto = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {

        // Same cache-and-reselect scheme as the NFCe tab, with the reset falling through to a
        // rebuild.
        if (isClickContabListFx) {

          try {
            mainTabbedPane.setSelectedComponent(contabListFx);
          } catch (Exception e2) {

            contabListFx = null;
            isClickContabListFx = false;

          }

        }

        if (!isClickContabListFx) {

           // Scene loading runs on the JavaFX application thread. contabListFx and its flag are
           // only set once this task runs.
           Platform.runLater(()->{
                  contabListFx = new JFXPanel();
                  contabListFx.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean(ContabLctoListController.class)));
                  mainTabbedPane.addTab("Lançamento contábil", contabListFx);
                  mainTabbedPane.setSelectedComponent(contabListFx);                  
                  isClickContabListFx = true;
                });

        } else {
          mainTabbedPane.setSelectedComponent(contabListFx);
        }

      } else {
        JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  };
  
  
 protected JFXPanel panelDFDistribuicaoXml = null;
 protected boolean isClickDFDistribuicaoXml = false;
  
 public Action actionDFDistribuicaoXml = new AbstractAction() {
   
   @Override
   public void actionPerformed(final ActionEvent e) {

     // A failed reselect clears the cached panel so the block below rebuilds it.
     if (isClickDFDistribuicaoXml) {
       try {
          mainTabbedPane.setSelectedComponent(panelDFDistribuicaoXml);
       } catch (Exception e2) {
          panelDFDistribuicaoXml = null;
          isClickDFDistribuicaoXml = false;
       }
     }

     if (!isClickDFDistribuicaoXml) {

       // Built inside the JavaFX task, as in actionContabLcto. The panel and flag change only when
       // the task runs.
       Platform.runLater(() -> {
         panelDFDistribuicaoXml = new JFXPanel();
         panelDFDistribuicaoXml.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean(DFDistribuicaoXmlController.class)));
         mainTabbedPane.addTab("Manifestar Ciência e Download de DF's emitidos contra meu CNPJ",panelDFDistribuicaoXml);
         mainTabbedPane.setSelectedComponent(panelDFDistribuicaoXml);
         isClickDFDistribuicaoXml = true;
       });

     } else {
       mainTabbedPane.setSelectedComponent(panelDFDistribuicaoXml);
     }
   }
 };
 
   
 public Action actionConsultaNSU = new AbstractAction() {
   @Override
   public void actionPerformed(final ActionEvent e) {

     loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ConsultaDfeController.class),"Consulta DFe por NSU");
   
   }//actionPerformed
   
 };
 
 public Action actionImpDFeXml400 = new AbstractAction() {
   @Override
   public void actionPerformed(final ActionEvent e) {
     
     // The importer is an external jar under the user's home. Without it, the user gets a warning
     // and nothing runs. This action checks no user rights.
     File file = new File(
         System.getProperty("user.home")
             + "/.jkaw-upgrade/imp/zalralia-importa-4.00-SNAPSHOT.jar");
     if (!file.exists()) {
       JOptionPane.showMessageDialog(null,
           "COMPLEMENTO DE IMPORTAÇÃO NÃO CONFIGURADO.\n",
           "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
       return;
     }

     SwingWorker worker = new SwingWorker() {

       @Override
       protected Object doInBackground() throws Exception {
         String arquivo;
         String linha = "";
         try {
           // One log per weekday name in the default locale, e.g. jkaw-log-importa-4.00-Mon.log in
           // an English locale. At most seven files exist, and each is reused a week later.
           arquivo = infokaw.getUserPath() + "jkaw-log-importa-4.00-"
               + new SimpleDateFormat("EEE").format(new Date()) + ".log";

           File arq = new File(arquivo);
           // Only a non-empty log is deleted, so each run starts from an empty file. An existing
           // empty file is simply reused.
           if (arq.exists() && (arq.length() > 0l)) {
             arq.delete();
           }

           // The jar runs through the platform shell with a 60 MB initial and 1024 MB maximum
           // heap. On a system that is neither Unix nor Windows, nothing is launched and no
           // message is shown.
           if (SystemUtils.IS_OS_UNIX) {
            StartMainWindow.exec(arq,"/bin/sh", "-c","java -Xms60m -Xmx1024m -jar " + file.getAbsolutePath());             
           } else if (SystemUtils.IS_OS_WINDOWS) {
             StartMainWindow.exec(arq,"cmd.exe","/c", "java -Xms60m -Xmx1024m -jar " + file.getAbsolutePath());
           }



         } catch (Exception e1) {
           // Failures are only printed. The user gets no dialog, and the worker returns null
           // either way.
           e1.printStackTrace();
         }
         return null;
       }

     };

     // The launch runs on a worker thread, not the Swing event thread.
     worker.execute();
     
   }//actionPerformed
   
 };

  public Action actionImpDFeXml310 = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      

      // LOGIN USUARIO ROOT
      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {

        // Same launch as the 4.00 importer, but only for root or a super user. It uses a separate
        // jar and its own weekday log.
        File file = new File(
            System.getProperty("user.home")
                + "/.jkaw-upgrade/imp/zalralia-importa-3.10-SNAPSHOT.jar");
        if (!file.exists()) {
          JOptionPane.showMessageDialog(null,
              "COMPLEMENTO DE IMPORTAÇÃO NÃO CONFIGURADO.\n",
              "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
          return;
        }

        SwingWorker worker = new SwingWorker() {

          @Override
          protected Object doInBackground() throws Exception {
            String arquivo;
            String linha = "";
            try {
              // Weekday log name as in the 4.00 importer, e.g. jkaw-log-importa-3.10-Mon.log.
              arquivo = infokaw.getUserPath() + "jkaw-log-importa-3.10-"
                  + new SimpleDateFormat("EEE").format(new Date()) + ".log";
              
              File arq = new File(arquivo);
              if (arq.exists() && (arq.length() > 0l)) {
                arq.delete();
              }

              FileWriter fw = new FileWriter(arquivo);// cria um fileWriter
              PrintWriter gravarArq = new PrintWriter(fw);

              if (SystemUtils.IS_OS_UNIX) {
               StartMainWindow.exec(arq,"/bin/sh", "-c","java -Xms60m -Xmx1024m -jar " + file.getAbsolutePath());             
              } else if (SystemUtils.IS_OS_WINDOWS) {
                StartMainWindow.exec(arq,"cmd.exe","/c", "java -Xms60m -Xmx1024m -jar " + file.getAbsolutePath());
              }



            } catch (Exception e1) {
              e1.printStackTrace();
            }
            return null;
          }

        };

        // Runs in the background like the 4.00 importer. Errors are only printed.
        worker.execute();
        
      } else {
        JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }

  };
  
  
  //EXPORTAÇÃO BALANÇA
  public Action actionExportacaoBalanca = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      

      // Root or a super user only.
      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {
        
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ExportacaoBalancaController.class),"Gera Arquivo de Exportação para Balança");

      } else {
        JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }

  };
  
  
  public Action actionAlterPassword = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      
      // Opens the password dialog for whoever is logged in, with no rights check.
      KawAlterPassword.createAndShowGUI();

    }

  };
  
  
  public Action actionImportaDados = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      new ImportaDados();

    }

  };
  
  
  
}
