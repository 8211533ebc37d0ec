package com.zalralia.main.mainwindow;
import com.infokaw.udf.Login;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.calculadora.CalcInterface;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawTabbedPane;
import com.zalralia.cad.atendimento.view.AtendimentoView;
import com.zalralia.cad.atendimento.view.SoliciatacaoView;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.BlackList;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.view.LancamentoVendaCarrinho;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.LctoSelecaoView;
import com.zalralia.fat.lcto.view.controller.gnfe.ImportaBaixasRP;
import com.zalralia.fat.lcto.view.controller.gnfe.ImportaDoctos;
import com.zalralia.fat.manutencaopreco.view.EncargoPadraoView;
import com.zalralia.fat.manutencaopreco.view.ManutencaoPrecoView;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.FormViewRel;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.cadastro.controller.CadContatoController;
import com.zalralia.fx.fat.backup.controller.BackupController;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
import com.zalralia.fx.fat.lcto.controller.MdfeUtilsController;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoCopiaTabelaController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoLctoController;
import com.zalralia.fx.fat.op.controller.OrdemProducaoController;
import com.zalralia.fx.fat.produto.controller.FatTabelaMedidaController;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.fx.fat.veiculo.controller.CadVeiculoController;
import com.zalralia.fx.financ.rp.controller.FinancRPChPdController;
import com.zalralia.fx.notificacao.controller.NotificacaoController;
import com.zalralia.fx.sync.controller.LoginController;
import com.zalralia.service.FatDoctoCCommandService;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.swixml.SwingEngine;

/**
 * Spring-managed main window. The public Action fields are the menu commands. Each one either
 * opens a report or form, loads a JavaFX controller taken from the Spring context, or docks a form
 * as a tab in mainTabbedPane. The static fields are shared by every action, so they must be
 * assigned before any menu command fires.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware
{
  public static Font FONTAWESOME;
  /**
   * VERSAO and VERSAO_NF are separate constants that both read "4.00". Changing one does not
   * change the other.
   */
  public static final String VERSAO = "4.00";
  public static final String VERSAO_NF = "4.00";
  public static final String DESCRIPTOR = "xml/MainWindow.xml";
  public static BlackList BLACKLIST;
  public static Usuario USUARIO;
  public static FatParameter PARAMETERS;

  public static boolean TESTE_HABILITADO;
  public static boolean TESTE_CCMOVTO;

  public static Stage STAGE_LCTO;

  /**
   * 86400 equals 24 × 60 × 60. This is a fixed value, unlike notificacaoInitialDelay, which stays
   * mutable.
   */
  private final int periodNotificacao = 86400;
  private int notificacaoInitialDelay = 180;

  private CadVeiculoController cadVeiculoController;
  private LoginController loginController;
  @Inject
  @Lazy
  private ProdutoListController produtoListController;
  @Inject
  @Lazy
  private CadastroListController cadastroListController;
  @Inject
  @Lazy
  private MdfeController mdfeController;
  @Inject
  @Lazy
  private VendaController vendaController;
  @Inject
  @Lazy
  @Qualifier("vendaRapidaController")
  private VendaController vendaRapidaController;
  @Inject
  @Lazy
  private NotificacaoController notificacaoController;
  @Inject
  @Lazy
  private FatDoctoCCommandService fatDoctoCCommandService;
  private double xOffset;
  private double yOffset;
  private static final String HS_FILE = "com/zalralia/main/manual/helpset.hs";
  private HelpSet helpSet;
  private HelpBroker helpBroker;
  /**
   * Scratch set overwritten by every tab-opening action. It holds no state between calls, and each
   * panel keeps the set it was given.
   */
  private HashSet conj;
  private JPanel panelGrafico = null;

  /**
   * The engine is created with this instance as its client, so the descriptor can reach the public
   * Action fields by name. Renaming one of those fields breaks any descriptor entry that names it.
   */
  private SwingEngine swix = new SwingEngine(this);

  public static LctoSelecaoView lctoSelecaoView;
  private LancamentoVendaCarrinho lctoVendaCarrinho;
  private java.awt.Image icon;

  private ImageIcon imageicon;

  private Login login;

  private static boolean isClickFat;

  private JProgressBar mainProgressBar;

  private DisplayMode originalDM;

  private KawDbLabel UsuarioLogin;

  private final CalcInterface calculadora = new CalcInterface();
  /**
   * Static and read by every tab-opening action. It must be assigned before one of them fires, or
   * the first setSelectedComponent or addTab call throws.
   */
  private static KawTabbedPane mainTabbedPane;
  /**
   * Final and false, so it cannot be switched to true anywhere in this class.
   */
  private final boolean framesInitialized = false;

  static boolean isStandalone;

  private Diretiva diretiva;

  protected JPanel panelApuracao = null;
  protected boolean isClickApuracao = false;

  /**
   * Orientation 0 is SwingConstants.HORIZONTAL, and the range is 0 to 100. A value of 50 therefore
   * shows the bar half full.
   */
  final JProgressBar initProgress = new JProgressBar(0, 0, 100);

  private RestTemplate template;

  public Action actionExtratoCC = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel extratCC = new FormViewRel("ListagemExtratoCC.xml");
      extratCC.setVisible();
    }
  };

  public Action actionEmail = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      EmailView email = new EmailView();
      email.setVisible();
    }
  };

  public Action actionListagemCadastro = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel listagemCad = new FormViewRel("ListagemCadastro.xml");
      listagemCad.setVisible();
    }
  };

  public Action actionListagemRP = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel listagemRP = new FormViewRel("ListagemRP.xml");
      listagemRP.setVisible();
    }
  };

  public Action actionBalancoResultado = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel balanco = new FormViewRel("Balanco.xml");
      balanco.setVisible();
    }
  };

  public Action actionListagemClassABC = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel classABC = new FormViewRel("ListagemClassABC.xml");
      classABC.setVisible();
    }
  };

  public Action actionListagemVENDA = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel listagemVENDA = new FormViewRel("ListagemVENDA.xml");
      listagemVENDA.setVisible();
    }
  };

  public Action actionListagemSugestoes = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel listagemSOLICITACAO = new FormViewRel("ListagemSOLICITACAO.xml");
      listagemSOLICITACAO.setVisible();
    }
  };

  public Action actionListagemAtendimento = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel listagemAtendimento = new FormViewRel("ListagemAtendimento.xml");
      listagemAtendimento.setVisible();
    }
  };

  public Action actionImpDoctos = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      LancamentoView lcto = new LancamentoView("Lancamento.xml");
      new ImportaDoctos(lcto.getFormSwix());
    }
  };

  public Action actionMdfeUtils = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // The bean is fetched from the static Spring context on each click. The cast assumes the
      // controller extends AbstractController, and a bean that does not fails with
      // ClassCastException at click time.
      MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(MdfeUtilsController.class), new String[] { "Consulta MDFe não encerrados!" });
      System.out.println("actionMdfeUtils");
    }
  };

  public Action actionConsultaCHPD = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(FinancRPChPdController.class), new String[] { "Consulta Cheques Pré-datados" });
    }
  };

  public Action actionImpDFeXml = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      JOptionPane.showMessageDialog(null,
        "OPCAO COM PROBLEMAS ENTRE EM CONTATO COM O SUPORTE!", "Atenção", 2);
      SinalizaPersistencia.FALHA();
    }
  };

  public Action actionBackup = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Only this action posts loadFX to the JavaFX application thread. The other loadFX calls run
      // on the thread that delivered the Swing event.
      Platform.runLater(() -> MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(BackupController.class), new String[] { "Backup" }));
    }
  };

  public Action actionImpBaixaRP = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // BLACKLIST must be loaded before this runs, or the check throws NullPointerException. When
      // the module is not released, no LancamentoView is built.
      if (!MainWindow.BLACKLIST.isFaturamentoLiberado()) {
        // Message type 1 is JOptionPane.INFORMATION_MESSAGE.
        JOptionPane.showMessageDialog(null,
          "Módulo Faturamento não habilitado \nEntre em contato para verificar seu cadastro:\n email:suporte@empresa.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000",
          "ATENÇÃO!!!", 1);

        return;
      }

      LancamentoView lcto = new LancamentoView("Lancamento.xml");
      new ImportaBaixasRP(lcto.getFormSwix());
    }
  };

  public Action actionListagemProdutoMovto = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel listagemPRODUTOMOVTO = new FormViewRel("ListagemProdutoMovto.xml");
      listagemPRODUTOMOVTO.setVisible();
    }
  };

  public Action actionRazaoClasse = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel RPCGerencial = new FormViewRel("RazaoPorClasseGerencial.xml");
      RPCGerencial.setVisible();
    }
  };

  public Action actionListagemApuracao = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel BalancoResultado = new FormViewRel("BalancoResultado.xml");
      BalancoResultado.setVisible();
    }
  };

  public Action actionContato = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(CadContatoController.class), new String[] { "Cadastro de contatos" });
    }
  };

  public Action actionAtendimento = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      AtendimentoView atendimento = new AtendimentoView();
      atendimento.setVisible();
    }
  };

  public Action actionSolicitacao = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      SoliciatacaoView soliciatacao = new SoliciatacaoView();
      soliciatacao.setVisible();
    }
  };

  protected JPanel panelAtendimento = null;

  public Action actionApuracao = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // the tab may have been closed: reopen it when selecting fails
      if (MainWindow.this.isClickApuracao) {
        try {
          MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelApuracao);
        } catch (Exception e2) {
          // Both fields are reset together so the pair stays consistent. isClickApuracao is true
          // only while panelApuracao holds the panel that was added as a tab.
          MainWindow.this.panelApuracao = null;
          MainWindow.this.isClickApuracao = false;
        }
      }

      if (!MainWindow.this.isClickApuracao) {
        FormView apuracao = new FormView("Apuracao.xml");
        apuracao.setVisible();

        MainWindow.this.panelApuracao = new JPanel(new BorderLayout());
        // getFocusTraversalKeys returns an unmodifiable set, so it is copied before a key is
        // added. Index 0 is KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS.
        MainWindow.this.conj = new HashSet<>(MainWindow.this.panelApuracao.getFocusTraversalKeys(0));
        // Key code 10 is VK_ENTER with no modifiers, so Enter moves focus forward inside the
        // docked form, the same as Tab.
        MainWindow.this.conj.add(AWTKeyStroke.getAWTKeyStroke(10, 0));
        MainWindow.this.panelApuracao.setFocusTraversalKeys(0, MainWindow.this.conj);
        MainWindow.this.panelApuracao.add(apuracao.getFormSwix().getSwix().getRootComponent(), "Center");
        MainWindow.mainTabbedPane.addTab("Apuracao", MainWindow.this.panelApuracao);
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelApuracao);
        MainWindow.this.isClickApuracao = true;
      } else {
        // Reached only when the selection attempt above succeeded, so the panel is still a tab and
        // a second copy is not created.
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelApuracao);
      }
    }
  };

  public Action actionFatModelo = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormView form = new FormView("Modelo.xml");
      form.setVisible();
    }
  };

  public Action actionManuLP = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // USUARIO must hold the logged-in user before any price-maintenance action fires. Only super
      // users get past this check, and everyone else sees a warning (type 2, WARNING_MESSAGE).
      if (MainWindow.USUARIO.isSuperUsuario()) {
        MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(ManutencaoPrecoCopiaTabelaController.class),
          false, new String[] { "Manutenção de Preço por lançamento!" });
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n \n",
          "A T E N Ç Ã O !", 2);
      }
    }
  };

  public Action actionManuLcto = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      if (MainWindow.USUARIO.isSuperUsuario()) {
        MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(ManutencaoPrecoLctoController.class),
          false, new String[] { "Manutenção de Preço por lançamento!" });
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n \n",
          "A T E N Ç Ã O !", 2);
      }
    }
  };

  public Action actionManutencaoPrecos = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      if (MainWindow.USUARIO.isSuperUsuario()) {
        // TESTE_HABILITADO chooses between the JavaFX controller and the older Swing
        // ManutencaoPrecoView. Both are reachable only by super users.
        if (MainWindow.TESTE_HABILITADO) {
          MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(ManutencaoPrecoController.class),
            false, new String[] { "Manutenção de Preço!" });
        } else {
          ManutencaoPrecoView form = new ManutencaoPrecoView();
          form.setVisible();
        }
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n \n",
          "A T E N Ç Ã O !", 2);
      }
    }
  };

  public Action actionEncargoPadrao = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      EncargoPadraoView encargos = new EncargoPadraoView();
      encargos.setVisible();
    }
  };

  public Action actionFatTabelaMedidas = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(FatTabelaMedidaController.class),
        new String[] { "Cadastro de Tabela de Medidas!" });
    }
  };

  public Action actionOrdemProducao = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Keeps the JavaFX runtime alive after its last window closes, so later loadFX calls can
      // still open stages. With the default, closing this stage could end the FX platform for the
      // whole session.
      Platform.setImplicitExit(false);
      MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(OrdemProducaoController.class),
        new String[] { "Ordem de Produção" });
    }
  };

  protected JPanel panelTextoCartas = null;

  protected boolean isClickTextoCartas = false;

  public Action actionTextoCartas = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Same pattern as actionApuracao, with its own flag and panel pair. If selecting the
      // remembered panel throws, the tab is treated as closed and rebuilt. Otherwise the existing
      // tab is reused.
      if (MainWindow.this.isClickTextoCartas) {
        try {
          MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelTextoCartas);
        } catch (Exception e2) {
          MainWindow.this.panelTextoCartas = null;
          MainWindow.this.isClickTextoCartas = false;
        }
      }

      if (!MainWindow.this.isClickTextoCartas) {
        FormView textoCartas = new FormView("TextoPadrao.xml");
        textoCartas.setVisible();

        MainWindow.this.panelTextoCartas = new JPanel(new BorderLayout());
        MainWindow.this.conj = new HashSet<>(MainWindow.this.panelTextoCartas.getFocusTraversalKeys(0));
        MainWindow.this.conj.add(AWTKeyStroke.getAWTKeyStroke(10, 0));
        MainWindow.this.panelTextoCartas.setFocusTraversalKeys(0, MainWindow.this.conj);
        MainWindow.this.panelTextoCartas.add(textoCartas.getFormSwix().getSwix().getRootComponent(), "Center");
        MainWindow.mainTabbedPane.addTab("Texto Cartas", MainWindow.this.panelTextoCartas);
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelTextoCartas);
        MainWindow.this.isClickTextoCartas = true;
      } else {
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelTextoCartas);
      }
    }
  };

  public Action actionTabSubsTrib = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormView form = new FormView("TabSubsTrib.xml");
      form.setVisible();
    }
  };

  protected JPanel panelTabImpostoSimples = null;
  protected boolean isClickTabImpostoSimples = false;
  public Action actionTabImpostoSimples = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Same reopen-or-reuse pattern, using isClickTabImpostoSimples and panelTabImpostoSimples as
      // the pair.
      if (MainWindow.this.isClickTabImpostoSimples) {
        try {
          MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelTabImpostoSimples);
        } catch (Exception e2) {
          MainWindow.this.panelTabImpostoSimples = null;
          MainWindow.this.isClickTabImpostoSimples = false;
        }
      }

      if (!MainWindow.this.isClickTabImpostoSimples) {
        FormView tabImpostoSimples = new FormView("TabImpostoSImples.xml");
        tabImpostoSimples.setVisible();

        MainWindow.this.panelTabImpostoSimples = new JPanel(new BorderLayout());
        MainWindow.this.conj = new HashSet<>(MainWindow.this.panelTabImpostoSimples.getFocusTraversalKeys(0));
        MainWindow.this.conj.add(AWTKeyStroke.getAWTKeyStroke(10, 0));
        MainWindow.this.panelTabImpostoSimples.setFocusTraversalKeys(0, MainWindow.this.conj);
        MainWindow.this.panelTabImpostoSimples.add(tabImpostoSimples.getFormSwix().getSwix().getRootComponent(), "Center");
        MainWindow.mainTabbedPane.addTab("Tabela de Impostos Simples", MainWindow.this.panelTabImpostoSimples);
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelTabImpostoSimples);
        MainWindow.this.isClickTabImpostoSimples = true;
      } else {
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelTabImpostoSimples);
      }
    }
  };

  protected JPanel panelRomaneio = null;
  protected boolean isClickRomaneio = false;

  protected JFXPanel jfxPanelRomaneio;
  protected boolean isClickRomaneioFx = false;
}
