/*
 * Builds the main Swing window from xml/MainWindow.xml and holds the menu commands as public
 * Action fields. SwiXML looks up the action names in that XML among this object's fields. A
 * command opens its screen in one of three ways: as a report or form window, as a JavaFX
 * controller taken from the Spring context through loadFX, or as a panel docked in the shared
 * mainTabbedPane, tracked by a panel field and an isClick flag. inicio must run first, because it
 * loads the static USUARIO, PARAMETERS and BLACKLIST that the commands read, and it also checks
 * the license and schedules notifications. The static loadFX, loadStage, loadFXScene and getModal
 * helpers build or reuse JavaFX stages and scenes on the JavaFX thread.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.udf.Login;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.calculadora.CalcInterface;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawTabbedPane;
import com.zalralia.cad.cadastro.view.MultiHttpSecurityConfig;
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
import com.zalralia.fat.romaneio.view.RomaneioView;
import com.zalralia.financ.factoring.view.FactoringView;
import com.zalralia.fx.fat.lcto.controller.EfInutilizacaoController;
import com.zalralia.fx.fat.lcto.gnfe.controller.GerenciadorNfeController;
import com.zalralia.fx.fat.romaneio.controller.RomaneioSelecaoController;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.Opcao;
import com.zalralia.def.TipoLcto;
import com.zalralia.def.TipoOperacao;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.view.LancamentoCTeView;
import com.zalralia.fat.lcto.view.LancamentoTeleVendas;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinho;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.notapesagem.view.NotaPesagemView;
import com.zalralia.form.view.FormFrame;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Date;
import java.util.Optional;
import javafx.scene.Scene;
import javafx.stage.WindowEvent;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fat.lcto.view.LancamentoMLBView;
import com.zalralia.fat.lcto.view.LancamentoOSView;
import com.zalralia.fat.lcto.view.LancamentoVendaRapida;
import com.infokaw.udf.KawAlterPassword;
import com.infokaw.udf.KawSession;
import com.zalralia.fat.lcto.view.LancamentoNFCeView;
import com.zalralia.fat.parameters.view.ParametersView;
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
import com.zalralia.fx.fat.lcto.controller.MarketPlacePublicaController;
import com.zalralia.utils.ImportaDados;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import javax.swing.SwingWorker;
import org.apache.commons.lang3.SystemUtils;
import com.zalralia.fat.produto.view.ProdutoView;
import com.zalralia.fx.cad.cadastro.controller.ContratoController;
import com.zalralia.fx.cad.filial.controller.FilialController;
import com.zalralia.fx.fat.auditoria.controller.AuditoriaController;
import com.zalralia.fx.fat.autorizacao.controller.AutorizacaoController;
import com.zalralia.fx.fat.condpg.controller.FatCondPgController;
import com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoController;
import com.zalralia.fx.fat.lcto.controller.ConferenciaController;
import com.zalralia.fx.fat.lcto.controller.FatDoctoPaController;
import com.zalralia.fx.fat.preco.controller.FatListaPrecoController;
import com.zalralia.fx.fat.produto.controller.MarcaController;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import com.infokaw.udf.SysPropList;
import com.zalralia.cad.cadastro.view.CadastroView;
import com.zalralia.fat.lcto.view.UpdateCadMunTask;
import com.zalralia.fat.lcto.view.UpdateCodigoAndUUIDTask;
import com.zalralia.fat.relatorios.ListagemEtiquetasProduto;
import com.zalralia.fat.transacao.view.TransacaoView;
import com.zalralia.financ.reciboavulso.view.ReciboAvulsoView;
import com.zalralia.financ.rpbaixa.view.RpBaixaSelecaoView;
import com.zalralia.form.view.FormDialog;
import com.zalralia.fx.fat.transacao.controller.TransacaoListController;
import com.zalralia.fx.financ.agencia.controller.FinancAgenciaController;
import com.zalralia.fx.financ.banco.controller.FinancBancoController;
import com.zalralia.fx.financ.cc.controller.FinancCcController;
import java.io.IOException;
import java.net.URL;
import javax.help.JHelp;
import com.infokaw.udf.Editor;
import com.zalralia.financ.ccmovto.view.CcMovtoView;
import com.zalralia.financ.rp.view.ReceberPagar;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;
import com.zalralia.graficos.GraficoCompraVendas;
import com.zalralia.graficos.GraficoPagarReceber;
import java.awt.FontFormatException;
import java.text.ParseException;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;
import org.controlsfx.glyphfont.FontAwesome;
import static com.zalralia.main.mainwindow.StartMainWindow.SPRING_CONTEXT;
import static com.zalralia.main.mainwindow.StartMainWindow.START_UP_TIME;
import com.infokaw.jk.util.ExceptionChain;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.tags.KawClock;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.main.mainwindow.controller.ItemListenerSelectEmpresa;
import com.zalralia.repository.empresa.BlackListRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.BlackListCommandService;
import com.zalralia.service.BlackListQueryService;
import com.zalralia.service.CadArquivoCommandService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.sync.service.SyncService;
import com.zalralia.upgrade.DownloadManager;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javafx.scene.control.Alert;
import javafx.stage.Modality;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.FontUIResource;
import lombok.Getter;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.web.client.HttpServerErrorException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.KeyCode;
import javafx.stage.Screen;
import javafx.stage.Window;
import javax.net.ssl.SSLContext;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.DefaultPropertiesPersister;

/**
 * Spring-managed main window. The public Action fields are the menu commands. Each one either
 * opens a report or form, loads a JavaFX controller taken from the Spring context, or docks a form
 * as a tab in mainTabbedPane. The static fields are shared by every action, so they must be
 * assigned before any menu command fires.
 *
 * Main application window. Each menu action opens its screen in a tab of the
 * main tabbed pane, or selects the tab when it is already open.
 *
 * Spring component that holds the menu actions. They open the Nota Pesagem and Lançamentos tabs in
 * the main tabbed pane, and the carrinho, CTe and tele-vendas entry dialogs.
 *
 * Spring component holding the menu actions that open the quick sale, service order and MDF-e
 * entry windows. Each action opens a JavaFX stage when TESTE_HABILITADO is set, and a modal Swing
 * dialog otherwise.
 *
 * Main application window; holds the menu actions that open tabs,
 * configuration screens, importers and exports in the main tabbed pane.
 *
 * Spring component that holds the menu actions of the main window. Each tab-opening action keeps a
 * panel plus an isClick flag, which together mean the tab was already built and can be selected
 * again instead of duplicated.
 *
 * A Spring bean that holds the menu actions. Several screens open as a single tab in
 * mainTabbedPane. Each is tracked by a panel field plus an isClick flag, so a second click
 * reselects the tab instead of duplicating it.
 *
 * Spring-managed window listener; the static fields below are shared by every screen that reads
 * them, not per instance.
 */
@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware
{
 
  /**
   * Loaded once by the static initializer below at 23 points. inicio sets it on the toolbar
   * buttons and writes glyph characters as their text. It stays null when the font resource cannot
   * be read.
   */
  public static Font FONTAWESOME;
  public static final String VERSAO = "4.00";
  public static final String VERSAO_NF = "4.00";
  public static final String DESCRIPTOR = "xml/MainWindow.xml";
  /**
   * License record for this installation. It starts as an empty BlackList from the static
   * initializer. inicio fills its code and name from the default branch, posts it to the license
   * service and replaces it with the response. Module gates such as isFaturamentoLiberado and
   * isContasPagarReceberLiberado read it.
   */
  public static BlackList BLACKLIST;	

  /**
   * Logged-in user. The static initializer gives it an empty Usuario so that early reads do not
   * hit null. inicio replaces it with the repository row for the session login. Most permission
   * checks in the commands read isSuperUsuario or the user name from here.
   */
  public static Usuario USUARIO;

  /**
   * Billing parameters: the first FatParameter row loaded in inicio, or a new empty one when the
   * table has no rows. Its default branch id chooses the filial whose registration becomes the
   * license code.
   */
  public static FatParameter PARAMETERS;

	/**
	 * When true, several commands open their JavaFX screens instead of the Swing forms, among them
	 * products, customers, romaneio, price maintenance and the sales dialogs.
	 * reloadTesteHabilidato sets it from the teste.habilitado property.
	 */
	public static boolean TESTE_HABILITADO=false;
  /**
   * A separate switch read from the teste.ccmovto property. Of the commands here, only
   * actionLancamentoCC checks it.
   */
  public static boolean TESTE_CCMOVTO = false;
  

  public static Stage STAGE_LCTO = null;

  /**
   * 86400 seconds, that is 24 hours.
   */
  private final int periodNotificacao = 86400;
  //---------------------------------------------------------------------------------

  // Notificacao Periodica
  private int notificacaoInitialDelay= 60* 3;

  private CadVeiculoController cadVeiculoController;
  /**
   * Fetched from the Spring context the first time either sync command runs, and then kept. Both
   * sync commands therefore share one LoginController.
   */
  private LoginController loginController;
  @Inject
  @Lazy
  private ProdutoListController produtoListController;
  
  @Lazy
  @Inject
  private CadastroListController cadastroListController;
  @Inject
  @Lazy
  private MdfeController mdfeController;
  @Inject
  @Lazy
  private VendaController vendaController;

	/**
	 * A second VendaController bean, chosen by qualifier. The quick-sale stage keeps its own
	 * controller state, while the cart and service-order stages share vendaController.
	 */
	@Lazy
	@Inject
	@Qualifier("vendaRapidaController")
	private VendaController vendaRapidaController;
  @Inject
  @Lazy
  private NotificacaoController notificacaoController;
  /**
   * Creates the new document header that each sales or MDF-e stage loads once the stage is shown.
   */
  @Inject
  @Lazy
  private FatDoctoCCommandService fatDoctoCCommandService;
  private double xOffset;
  private double yOffset;
  private static final String HS_FILE = "com/zalralia/main/manual/helpset.hs";
  /**
   * Assigned anew on every help request in actionHelp.
   */
  private HelpSet helpSet;
  private HelpBroker helpBroker;
  /**
   * Scratch set shared by several tab commands. Each one copies its panel's forward focus keys
   * into it, adds Enter and hands the set back to the panel. Some commands use a local set of the
   * same name instead.
   */
  private HashSet conj;
  /**
   * Sales chart tab built by actionFat. It pairs with the static isClickFat flag.
   */
  private JPanel panelGrafico = null;
  
  /**
   * SwiXML engine bound to this object. inicio renders xml/MainWindow.xml through it, and SwiXML
   * looks up the XML's action names among this object's fields. Its root component owns the exit
   * confirmation dialog.
   */
  @Getter
  private SwingEngine swix = new SwingEngine(this);


	/**
	 * Static so that other code can reach the selection view built by actionLcto. Each new
	 * Lançamentos tab replaces it.
	 */
	public static  LctoSelecaoView lctoSelecaoView = null;
  private LancamentoVendaCarrinho lctoVendaCarrinho;

  private java.awt.Image icon;
    
  /*****************************************************************
   * =====|    Var   |===== Declaração Variáveis
   *****************************************************************/
  private ImageIcon imageicon;

  private Login login;
  
  /**
   * Static, unlike the other isClick flags, so it is shared by every instance. It pairs with
   * panelGrafico.
   */
  private static boolean isClickFat = false;

  private JProgressBar mainProgressBar;

  private DisplayMode originalDM;

  /**
   * Label that inicio fills with the upper-cased session login and then makes visible.
   */
  private KawDbLabel UsuarioLogin;
  
  /**
   * One calculator window, created together with this object. actionCalc only makes it visible
   * again.
   */
  private final CalcInterface calculadora = new CalcInterface();
  /**
   * The single tabbed pane that every docking command adds its panel to and selects. Swing's
   * setSelectedComponent throws IllegalArgumentException for a component that is no longer in the
   * pane. The commands rely on that exception to notice that the user closed a tab.
   */
  private static KawTabbedPane mainTabbedPane;
  private final boolean framesInitialized = false;
  

  static boolean isStandalone = false;

  @Getter
  private Diretiva diretiva;

  /**
   * Apuracao tab panel. Together with isClickApuracao it means the tab was built and may still be
   * open.
   */
  protected JPanel panelApuracao = null;
  protected boolean isClickApuracao = false;

  /**
   * The range is 0 to 100. A value of 50 therefore shows the bar half full.
   */
  final JProgressBar initProgress = new JProgressBar(SwingConstants.HORIZONTAL, 0, 100);

  private RestTemplate template;

  /**
   * Report commands such as this one build a new FormViewRel from the named XML on every click.
   * Repeated clicks therefore open separate report windows.
   */
  public Action actionExtratoCC = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      FormViewRel extratCC = new FormViewRel("ListagemExtratoCC.xml");
      extratCC.setVisible();
    }
  };

  /**
   * Builds a new EmailView on every click. Nothing is tracked or reused.
   */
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

  /**
   * The LancamentoView is built only so that its form engine can be handed to ImportaDoctos. This
   * command never calls setVisible on it.
   */
  public Action actionImpDoctos = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      LancamentoView lcto = new LancamentoView("Lancamento.xml");
      new ImportaDoctos(lcto.getFormSwix());
    }
  };

  /**
   * loadFX reuses the controller's window if it already has one. Otherwise it builds a new stage
   * with the given title.
   */
  public Action actionMdfeUtils = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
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

  /**
   * Shows a warning and calls SinalizaPersistencia.FALHA, and does nothing else. The working
   * import commands are actionImpDFeXml400 and actionImpDFeXml310.
   */
  public Action actionImpDFeXml = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      JOptionPane.showMessageDialog(null,
        "OPCAO COM PROBLEMAS ENTRE EM CONTATO COM O SUPORTE!", "Atenção", JOptionPane.WARNING_MESSAGE);
      SinalizaPersistencia.FALHA();
    }
  };

  /**
   * Wrapped in Platform.runLater. loadFX also posts its own work to the JavaFX thread, so the
   * stage is built one queue turn later.
   */
  public Action actionBackup = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      Platform.runLater(() -> MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(BackupController.class), new String[] { "Backup" }));
    }
  };

  /**
   * Runs only when the billing module is enabled on the license record. Otherwise it warns and
   * returns before anything is built.
   */
  public Action actionImpBaixaRP = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      if (!MainWindow.BLACKLIST.isFaturamentoLiberado()) {
        JOptionPane.showMessageDialog(null,
          "Módulo Faturamento não habilitado \nEntre em contato para verificar seu cadastro:\n email:suporte@empresa.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000",
          "ATENÇÃO!!!", 1);

        return;
      }

      // As in actionImpDoctos, the LancamentoView only supplies the form engine that
      // ImportaBaixasRP receives.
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

  /**
   * A new AtendimentoView on every click. actionSolicitacao below works the same way with
   * SoliciatacaoView.
   */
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

  /**
   * Tab pattern repeated by many commands below, each with its own panel field and isClick flag.
   * When the flag is set, the command first tries to select the stored panel. If the user closed
   * that tab, setSelectedComponent throws and both fields are reset, so a fresh tab is built in
   * the same click. Otherwise the form is created, wrapped in a BorderLayout panel, added to the
   * pane and selected, and then the flag is set.
   */
  public Action actionApuracao = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // the tab may have been closed: reopen it when selecting fails
      if (MainWindow.this.isClickApuracao) {
        try {
          MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelApuracao);
        } catch (Exception e2) {
          // Clearing both fields sends the check below down the build branch during this same
          // click.
          MainWindow.this.panelApuracao = null;
          MainWindow.this.isClickApuracao = false;
        }
      }

      // The flag is still true here only when the selection above succeeded. The else branch then
      // selects the same tab again, which changes nothing.
      if (!MainWindow.this.isClickApuracao) {
        FormView apuracao = new FormView("Apuracao.xml");
        apuracao.setVisible();

        MainWindow.this.panelApuracao = new JPanel(new BorderLayout());
        // getFocusTraversalKeys returns an unmodifiable set, so it is copied before a key is
        // added.
        MainWindow.this.conj = new HashSet<>(MainWindow.this.panelApuracao.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        // Enter with no modifiers moves focus forward inside the
        // docked form, the same as Tab.
        MainWindow.this.conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        MainWindow.this.panelApuracao.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, MainWindow.this.conj);
        // The form's SwiXML root component goes into the centre of the panel, so the form fills
        // the whole tab.
        MainWindow.this.panelApuracao.add(apuracao.getFormSwix().getSwix().getRootComponent(), "Center");
        // addTab appends the tab at the end of the pane under this title.
        MainWindow.mainTabbedPane.addTab("Apuracao", MainWindow.this.panelApuracao);
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelApuracao);
        // The flag is set only after the tab exists. If building the form throws, the flag stays
        // false and the next click tries again.
        MainWindow.this.isClickApuracao = true;
      } else {
        MainWindow.mainTabbedPane.setSelectedComponent(MainWindow.this.panelApuracao);
      }
    }
  };

  /**
   * Opens Modelo.xml in a window of its own. Nothing is tracked, so every click opens another one.
   */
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
      // users get past this check, and everyone else sees a warning.
      if (MainWindow.USUARIO.isSuperUsuario()) {
        // The false argument gives the stage the scene's natural size instead of the screen size
        // minus 128 pixels. It matters only when loadFX has to build a new stage.
        MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(ManutencaoPrecoCopiaTabelaController.class),
          false, new String[] { "Manutenção de Preço por lançamento!" });
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n \n",
          "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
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
          "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
      }
    }
  };

  public Action actionManutencaoPrecos = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Super users only. TESTE_HABILITADO then picks the JavaFX ManutencaoPrecoController or the
      // Swing ManutencaoPrecoView.
      if (MainWindow.USUARIO.isSuperUsuario()) {
        if (MainWindow.TESTE_HABILITADO) {
          MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(ManutencaoPrecoController.class),
            false, new String[] { "Manutenção de Preço!" });
        } else {
          ManutencaoPrecoView form = new ManutencaoPrecoView();
          form.setVisible();
        }
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n \n",
          "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
      }
    }
  };

  /**
   * Opens a new EncargoPadraoView on every click.
   */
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
      // Keeps the JavaFX runtime alive after its last window closes, so later JavaFX screens can
      // still open. loadFX sets the same flag again.
      Platform.setImplicitExit(false);
      MainWindow.loadFX((AbstractController)StartMainWindow.SPRING_CONTEXT.getBean(OrdemProducaoController.class),
        new String[] { "Ordem de Produção" });
    }
  };

  protected JPanel panelTextoCartas = null;

  protected boolean isClickTextoCartas = false;

  /**
   * Same tab pattern as actionApuracao. It docks TextoPadrao.xml under the title Texto Cartas.
   */
  public Action actionTextoCartas = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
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
        MainWindow.this.conj = new HashSet<>(MainWindow.this.panelTextoCartas.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        MainWindow.this.conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        MainWindow.this.panelTextoCartas.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, MainWindow.this.conj);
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
  /**
   * Same tab pattern as actionApuracao, with TabImpostoSImples.xml.
   */
  public Action actionTabImpostoSimples = new AbstractAction()
  {
    @Override
    public void actionPerformed(ActionEvent e) {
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
        MainWindow.this.conj = new HashSet<>(MainWindow.this.panelTabImpostoSimples.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        MainWindow.this.conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        MainWindow.this.panelTabImpostoSimples.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, MainWindow.this.conj);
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

	/**
	 * Two independent tab pairs. With TESTE_HABILITADO it docks a JFXPanel that shows
	 * RomaneioSelecaoController's scene; otherwise it docks the Swing RomaneioView. If the switch
	 * changes while a tab is open, that tab stays and the other kind opens beside it.
	 */
	public Action actionRomaneio = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (TESTE_HABILITADO) {
				if (isClickRomaneioFx) {
					try {
						mainTabbedPane.setSelectedComponent(jfxPanelRomaneio);
					} catch (Exception ex) {
						// the tab was closed: rebuild it below
						jfxPanelRomaneio = null;
						isClickRomaneioFx = false;
					}
				}

				if (!isClickRomaneioFx) {
					// The panel, its scene, the tab and the flag are all set inside this runnable
					// on the JavaFX thread, after this handler has returned. Until the runnable
					// runs, the flag is still false.
					Platform.runLater(() -> {
						jfxPanelRomaneio = new JFXPanel();

						// loadFXScene reuses the scene that the controller's pane already belongs
						// to, if there is one. Otherwise it loads the controller's view.
						jfxPanelRomaneio.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean(RomaneioSelecaoController.class)));

					      mainTabbedPane.addTab("Romaneio", jfxPanelRomaneio);

						mainTabbedPane.setSelectedComponent(jfxPanelRomaneio);

						isClickRomaneioFx = true;
					});
				}else{
					mainTabbedPane.setSelectedComponent(jfxPanelRomaneio);
				}
			} else {
				if (isClickRomaneio) {
					try {
						mainTabbedPane.setSelectedComponent(panelRomaneio);
					} catch (Exception ex) {
						panelRomaneio = null;
						isClickRomaneio = false;
					}
				}

				if (!isClickRomaneio) {
					RomaneioView romaneio = new RomaneioView();
					romaneio.setVisible();
					// Swing branch. It follows the actionApuracao pattern with a RomaneioView.
					panelRomaneio = new JPanel(new BorderLayout());
					
					// ENTER also moves the focus forward
					conj = (new HashSet<>(panelRomaneio.getFocusTraversalKeys(KeyboardFocusManager
				                .FORWARD_TRAVERSAL_KEYS)));
				        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				        panelRomaneio.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
					panelRomaneio.add(romaneio.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
					mainTabbedPane.addTab("Romaneio", panelRomaneio);
					mainTabbedPane.setSelectedComponent(panelRomaneio);

					isClickRomaneio = true;
				}
				
				else{
					mainTabbedPane.setSelectedComponent(panelRomaneio);
				}
			}
		}
	};
	protected JPanel panelDescontoPorCheque = null;
	protected boolean isClickDescontoPorCheque = false;

	/**
	 * Docks a FactoringView built from FacDescontoPorCheque.xml as a tab, following the
	 * actionApuracao pattern.
	 */
	public Action actionDescontoPorCheque = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickDescontoPorCheque) {
				try {
					mainTabbedPane.setSelectedComponent(panelDescontoPorCheque);
				} catch (Exception ex) {
					panelDescontoPorCheque = null;
					isClickDescontoPorCheque = false;
				}
			}

			if (!isClickDescontoPorCheque) {
				FactoringView descontoPorCheque = new FactoringView("FacDescontoPorCheque.xml");
				descontoPorCheque.setVisible();
				panelDescontoPorCheque = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelDescontoPorCheque.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelDescontoPorCheque.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelDescontoPorCheque.add(descontoPorCheque.getFormSwix().getSwix().getRootComponent(),
						BorderLayout.CENTER);
				mainTabbedPane.addTab("Desconto Por Cheque", panelDescontoPorCheque);
				mainTabbedPane.setSelectedComponent(panelDescontoPorCheque);

				isClickDescontoPorCheque = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelDescontoPorCheque);
			}
		}
	};

	protected JPanel panelGerenciador = null;
	protected boolean isClickGerenciadorNFe = false;

	/**
	 * Opens GerenciadorNfeController through loadFX, in its own JavaFX window rather than a tab.
	 */
	public Action actionNFe = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {

			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(GerenciadorNfeController.class), ("Enviar Arquivos"));

		}
	};

	protected JPanel panelSituacaoTributaria = null;
	protected boolean isClickSituacaoTributaria = false;
	/**
	 * Tab pattern as in actionApuracao, docking SituacaoTributaria.xml.
	 */
	public Action actionSituacaoTributaria = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickSituacaoTributaria) {
				try {
					mainTabbedPane.setSelectedComponent(panelSituacaoTributaria);
				} catch (Exception ex) {
					panelSituacaoTributaria = null;
					isClickSituacaoTributaria = false;
				}
			}

			if (!isClickSituacaoTributaria) {
				FormView situacaoTributaria = new FormView("SituacaoTributaria.xml");
				situacaoTributaria.setVisible();
				panelSituacaoTributaria = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelSituacaoTributaria.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelSituacaoTributaria.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelSituacaoTributaria.add(situacaoTributaria.getFormSwix().getSwix().getRootComponent(),
						BorderLayout.CENTER);
				mainTabbedPane.addTab("Situacao Tributaria", panelSituacaoTributaria);
				mainTabbedPane.setSelectedComponent(panelSituacaoTributaria);

				isClickSituacaoTributaria = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelSituacaoTributaria);
			}
		}
	};

	protected JPanel panelTextoAdic = null;
	protected boolean isClickTextoAdic = false;
	/**
	 * Tab pattern as in actionApuracao, docking TextoAdicional.xml.
	 */
	public Action actionTextoAdicional = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickTextoAdic) {
				try {
					mainTabbedPane.setSelectedComponent(panelTextoAdic);
				} catch (Exception ex) {
					panelTextoAdic = null;
					isClickTextoAdic = false;
				}
			}

			if (!isClickTextoAdic) {
				FormView textoAdicional = new FormView("TextoAdicional.xml");
				textoAdicional.setVisible();
				panelTextoAdic = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelTextoAdic.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelTextoAdic.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelTextoAdic.add(textoAdicional.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Texto Adicional", panelTextoAdic);
				mainTabbedPane.setSelectedComponent(panelTextoAdic);

				isClickTextoAdic = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelTextoAdic);
			}
		}
	};

	protected JPanel panelPlanoContas = null;
	protected boolean isClickPlanoContas = false;
	/**
	 * Tab pattern as in actionApuracao, docking PlanoContas.xml.
	 */
	public Action actionPlanoContas = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickPlanoContas) {
				try {
					mainTabbedPane.setSelectedComponent(panelPlanoContas);
				} catch (Exception ex) {
					panelPlanoContas = null;
					isClickPlanoContas = false;
				}
			}

			if (!isClickPlanoContas) {
				FormView planoContas = new FormView("PlanoContas.xml");
				planoContas.setVisible();
				panelPlanoContas = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelPlanoContas.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelPlanoContas.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelPlanoContas.add(planoContas.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Plano Contas", panelPlanoContas);
				mainTabbedPane.setSelectedComponent(panelPlanoContas);

				isClickPlanoContas = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelPlanoContas);
			}
		}
	};
	/**
	 * A plain form window. Each click opens another one.
	 */
	public Action actionIrregularidade = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {

			FormView form = new FormView("Irregularidade.xml");
			form.setVisible();

		}
	};

	protected JPanel panelInutilizacao = null;
	protected boolean isClickInutilizacao = false;
	/**
	 * Opens the numbering inutilização screen at the scene's natural size.
	 */
	public Action actionInutiliNFe = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {

			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(EfInutilizacaoController.class), false, ("Inutilizar numeração"));

		}
	};

	protected JPanel panelRazaoContab = null;
	protected boolean isClickRazaoContab = false;
	/**
	 * Tab pattern as in actionApuracao, docking RazaoContab.xml.
	 */
	public Action actionRazaoContab = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickRazaoContab) {
				try {
					mainTabbedPane.setSelectedComponent(panelRazaoContab);
				} catch (Exception ex) {
					panelRazaoContab = null;
					isClickRazaoContab = false;
				}
			}

			if (!isClickRazaoContab) {
				FormView razaoContab = new FormView("RazaoContab.xml");
				razaoContab.setVisible();
				panelRazaoContab = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelRazaoContab.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelRazaoContab.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelRazaoContab.add(razaoContab.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("razao de Contabilidade", panelRazaoContab);
				mainTabbedPane.setSelectedComponent(panelRazaoContab);

				isClickRazaoContab = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelRazaoContab);
			}

		}
	};

	protected JPanel panelSaldoContab;
	protected boolean isClickSaldoContab;
	/**
	 * These fields have no explicit initializers. By Java defaults the flag starts false and the
	 * panel null, as in the other pairs.
	 */
	public Action actionSaldoContab = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickSaldoContab) {
				try {
					mainTabbedPane.setSelectedComponent(panelSaldoContab);
				} catch (Exception ex) {
					panelSaldoContab = null;
					isClickSaldoContab = false;
				}
			}

			if (!isClickSaldoContab) {
				FormView saldoContab = new FormView("SaldoContab.xml");
				saldoContab.setVisible();
				panelSaldoContab = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelSaldoContab.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelSaldoContab.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelSaldoContab.add(saldoContab.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Saldo de Contabilidade", panelSaldoContab);
				mainTabbedPane.setSelectedComponent(panelSaldoContab);

				isClickSaldoContab = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelSaldoContab);
			}

		}
	};

	protected JPanel panelTotalContab = null;
	protected boolean isClickTotalContab = false;
	/**
	 * Tab pattern as in actionApuracao, docking TotalContab.xml.
	 */
	public Action actionTotalContab = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickTotalContab) {
				try {
					mainTabbedPane.setSelectedComponent(panelTotalContab);
				} catch (Exception ex) {
					panelTotalContab = null;
					isClickTotalContab = false;
				}
			}

			if (!isClickTotalContab) {
				FormView totalContab = new FormView("TotalContab.xml");
				totalContab.setVisible();
				panelTotalContab = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelTotalContab.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelTotalContab.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelTotalContab.add(totalContab.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Total de Contabilidade", panelTotalContab);
				mainTabbedPane.setSelectedComponent(panelTotalContab);

				isClickTotalContab = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelTotalContab);
			}

		}
	};

	protected JPanel panelHistoPad = null;
	protected boolean isClickHistoPad = false;
	/**
	 * Tab pattern as in actionApuracao, docking HistoPad.xml.
	 */
	public Action actionHistoPad = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickHistoPad) {
				try {
					mainTabbedPane.setSelectedComponent(panelHistoPad);
				} catch (Exception ex) {
					panelHistoPad = null;
					isClickHistoPad = false;
				}
			}

			if (!isClickHistoPad) {
				FormView histoPad = new FormView("HistoPad.xml");
				histoPad.setVisible();
				panelHistoPad = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelHistoPad.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelHistoPad.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelHistoPad.add(histoPad.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Historico Padrao", panelHistoPad);
				mainTabbedPane.setSelectedComponent(panelHistoPad);

				isClickHistoPad = true;
			}else{
				mainTabbedPane.setSelectedComponent(panelHistoPad);
			}

		}
	};
	
	protected JPanel panelCotacao = null;
	protected boolean isClickFatCotacao = false;
	/**
	 * Tab pattern as in actionApuracao, docking Cotacao.xml under the title Cotacao de Compras.
	 */
	public Action actionFatCotacao = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (isClickFatCotacao) {
				try {
					mainTabbedPane.setSelectedComponent(panelCotacao);
				} catch (Exception ex) {
					panelCotacao = null;
					isClickFatCotacao = false;
				}
			}
			
			if (!isClickFatCotacao) {
				FormView cotacao = new FormView("Cotacao.xml");
				cotacao.setVisible();
				panelCotacao = new JPanel(new BorderLayout());
				
				conj = (new HashSet<>(panelCotacao.getFocusTraversalKeys(KeyboardFocusManager
			                .FORWARD_TRAVERSAL_KEYS)));
			        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
			        panelCotacao.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				
				panelCotacao.add(cotacao.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Cotacao de Compras", panelCotacao);
				mainTabbedPane.setSelectedComponent(panelCotacao);
				
				isClickFatCotacao = true;
				
			}else{
				mainTabbedPane.setSelectedComponent(panelCotacao);
			}
			
		}
	};
	
	
	protected JPanel NotaPesagem = null;
	protected boolean isClickNotaPesagem = false;

	/**
	 * Tab pattern as in actionApuracao, with a NotaPesagemView.
	 */
	public Action actionNotaPesagem = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (isClickNotaPesagem) {
				try {
					mainTabbedPane.setSelectedComponent(NotaPesagem);
				} catch (Exception ex) {
					NotaPesagem = null;
					isClickNotaPesagem = false;
				}
			}
			if (!isClickNotaPesagem) {
				NotaPesagemView form = new NotaPesagemView();
				form.setVisible();
				NotaPesagem = new JPanel(new BorderLayout());
				// habilitar tecla ENTER para mudar de campo
				conj = new HashSet(NotaPesagem.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				NotaPesagem.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				NotaPesagem.add(form.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Nota Pesagem", NotaPesagem);
				mainTabbedPane.setSelectedComponent(NotaPesagem);
				isClickNotaPesagem = true;
			} else {
				mainTabbedPane.setSelectedComponent(NotaPesagem);
			}
		}
	};



	protected JPanel panelVeiculo = null;
	protected boolean isClickPanelVeiculo = false;

	/**
	 * Opens the vehicle list controller in a JavaFX window through loadFX.
	 */
	public Action actionVeiculo =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					loadFX((AbstractController) StartMainWindow.SPRING_CONTEXT.getBean(VeiculoListController.class), "Cadastro de Veículos");
				}
			};

  
  /**
   * Static pair, so the state of the Lançamentos tab is shared by every instance and other classes
   * can read it.
   */
  public static JPanel panelNFe = null;
  public static boolean isClickNFe = false;
	protected FormFrame frameLcto = null;

	/**
	 * Builds the LctoSelecaoView and stores it in the static lctoSelecaoView, then docks it as the
	 * Lançamentos tab.
	 */
	public Action actionLcto =
			new javax.swing.AbstractAction() {

				public void actionPerformed(ActionEvent e) {
					if (isClickNFe) {
						try {
							mainTabbedPane.setSelectedComponent(panelNFe);
						} catch (Exception ex) {
							panelNFe = null;
							isClickNFe = false;
						}
					}
					if (!isClickNFe) {
						lctoSelecaoView = new LctoSelecaoView();
						System.out.println("LCTO");
						panelNFe = new JPanel(new BorderLayout());
						// habilitar tecla ENTER para mudar de campo
						conj = new HashSet(panelNFe.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
						conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
						panelNFe.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);

						panelNFe.add(lctoSelecaoView.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
						mainTabbedPane.addTab("Lançamentos", panelNFe);
						mainTabbedPane.setSelectedComponent(panelNFe);
						isClickNFe = true;
					} else {
						mainTabbedPane.setSelectedComponent(panelNFe);
					}
				}
			};




	protected JDialog frameLctoCarrinho = null;
	protected LancamentoVendaCarrinho lctoCarrinho;
	/**
	 * Opens a new cart sale. With TESTE_HABILITADO it builds a JavaFX stage on the JavaFX thread;
	 * otherwise it opens a modal Swing dialog from LctoVendaCarrinho.xml. The Swing dialog blocks
	 * this handler until it closes.
	 */
	public Action actionLctoCarrinho =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (TESTE_HABILITADO) {
						try {
							// The surrounding try covers only the posting of this runnable.
							// Failures inside it surface on the JavaFX thread.
							Platform.runLater(()-> {
								try {
									// Any cart stage still open is closed first, so at most one
									// cart stage is registered at a time. A failure while closing
									// it is ignored.
									if (VendaController.getStageLcto(TipoOperacao.VENDA_CARRINHO) != null) {
										VendaController.getStageLcto(TipoOperacao.VENDA_CARRINHO).close();
									}
								} catch (Exception ex) {
								}
								Stage stage = new Stage();
								// The document is created in WINDOW_SHOWN. Each newly shown cart
								// stage therefore starts with a fresh FatDoctoC for the logged-in
								// user.
								stage.addEventHandler(WindowEvent.WINDOW_SHOWN, windowEvent -> {
									FatDoctoC carrinho = fatDoctoCCommandService.create(USUARIO, TipoLcto.VENDA_CARRINHO);
									vendaController.loadVenda(Optional.of(carrinho));
								});
								// setArqFxml points the shared vendaController at the cart FXML
								// before the scene is built, because the same controller also
								// serves the service-order screen.
								Scene scene = loadFXScene(vendaController.setArqFxml("/fat/fxml/carrinho.fxml"),true);
								stage.getIcons().add(new Image("images/jkx-48.png"));
								stage.setAlwaysOnTop(true);
								// The stage is owned by the window of the controller's close
								// button. JavaFX allows initOwner only before the stage is first
								// shown.
								stage.initOwner(vendaController.getBtnFechar().getScene().getWindow());
								stage.setScene(scene);
								stage.centerOnScreen();
								stage.setTitle("VENDA CARRINHO - NOVA VENDA");
								vendaController.setOpcao(Opcao.INSERT);
								vendaController.getBtnParcelas().setDisable(true);
								vendaController.getBtnNovo().setDisable(true);
								vendaController.getBtnSalvar().setDisable(true);
								AbstractController.closeStage(stage, vendaController, "FECHAR VENDA CARRINHO", "Fechar Venda Carrinho?");
								// Registered under VENDA_CARRINHO so that the next click can find
								// this stage and close it.
								VendaController.setStageLcto(TipoOperacao.VENDA_CARRINHO, stage);
								stage.show();
							});
						} catch (Exception ex) {
							ex.printStackTrace();
							vendaController.getAlertError(ex,"ERRO INCLUINDO NOVO MDFE",vendaController.getBtnFechar().getScene().getWindow());
						}
					} else {

						try {
							// Swing path. The insert action is fired with a synthetic event before
							// the dialog becomes visible, because setVisible on the modal dialog
							// blocks until the dialog closes.
							lctoCarrinho = new LancamentoVendaCarrinho("LctoVendaCarrinho.xml");
							new com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinho(lctoCarrinho.getFormSwix())
									.actionPerformed(new ActionEvent(lctoCarrinho.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
							// The form's root component must be a JDialog. Any other root type
							// makes this cast throw ClassCastException, which the catch below
							// reports.
							frameLctoCarrinho = (JDialog) lctoCarrinho.getFormSwix().getSwix().getRootComponent();
							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
							frameLctoCarrinho.setIconImage(icon.getImage());
							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice[] devices = env.getScreenDevices();
							// Size comes from the first screen device: the full width, and the
							// height minus 128. On a 1920x1080 display the dialog is 1920x952,
							// placed at x = (1920-1920)/2 = 0 and y = (1080-952)/2 = 64.
							originalDM = devices[0].getDisplayMode();

							frameLctoCarrinho.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
							int w = frameLctoCarrinho.getSize().width;
							int h = frameLctoCarrinho.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoCarrinho.setLocation(x, y);

							// Closing asks for confirmation. Yes disposes the dialog, refreshes
							// the fat_docto_c table and stops the autosave timer. No sets
							// DO_NOTHING_ON_CLOSE, which already applies to this close, because
							// JDialog runs its default close operation after the window listeners.
							frameLctoCarrinho.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {

											int intOpcao = JOptionPane.showOptionDialog(frameLctoCarrinho, "Fechar Lançamento? ",
													"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
													JOptionPane.QUESTION_MESSAGE, null,
													null, null);

											if (intOpcao == JOptionPane.YES_OPTION) {

												frameLctoCarrinho.dispose();
												// Removing the listener after dispose keeps it from
												// firing again for this dialog.
												frameLctoCarrinho.removeWindowListener(this);
												((KawDbTable) lctoCarrinho.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS().refresh();
												// Stopping the timer is wrapped in Try. A failure
												// there is swallowed and does not stop the close.
												if (lctoCarrinho.getTimer() != null) {
													Try.ofFailable(() -> {
														lctoCarrinho.getTimer().stop();
														System.out.println("Parou Salva Automática em " + new Date());
														return null;
													});
												}
											} else {
												frameLctoCarrinho.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
											}
										}
									});
							// Esc runs the same confirmation as the window's close button. It is
							// bound with WHEN_IN_FOCUSED_WINDOW, so it works from any focused
							// field in the dialog.
							Action escapeAction = null;
							KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
									false);
							escapeAction = new AbstractAction() {

								public void actionPerformed(ActionEvent e) {

									int intOpcao = JOptionPane.showOptionDialog(frameLctoCarrinho, "Fechar Lançamento? ",
											"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
											JOptionPane.QUESTION_MESSAGE, null,
											null, null);

									if (intOpcao == JOptionPane.YES_OPTION) {
										frameLctoCarrinho.dispose();
										((KawDbTable) lctoCarrinho.getFormSwix().getSwix().find("fat_docto_c"))
												.getCurrentQDS().refresh();
										if (lctoCarrinho.getTimer() != null) {
											Try.ofFailable(() -> {
												lctoCarrinho.getTimer().stop();
												System.out.println("Parou Salva Automática em " + new Date());
												return null;
											});
										}
									} else {
										frameLctoCarrinho.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
									}
								}
							};

							frameLctoCarrinho.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
									escapeKeyStroke, "ESCAPE");
							frameLctoCarrinho.getRootPane().getActionMap().put("ESCAPE", escapeAction);
							// Modal: setVisible on the next line blocks this handler until the
							// dialog is closed.
							frameLctoCarrinho.setModal(true);

							frameLctoCarrinho.setVisible(true);
							// Runs only after the modal dialog has closed, because setVisible
							// blocked until then.
							frameLctoCarrinho.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

						} catch (Exception ex) {
							ex.printStackTrace();
							// Failures while building or setting up the dialog are reported
							// through infokaw.mensException, and the dialog is not shown.
							infokaw.mensException(ex, ex.getMessage());
						}
					}
				}
			};



	protected JDialog frameLctoCTe = null;
	protected LancamentoCTeView lctoCTe;
	/**
	 * Swing-only CT-e entry, set up like the cart dialog. The differences are the
	 * LctoDialogCTe.xml form, ActionNavToolBarInsertDocto as the insert action, the cte icon, and
	 * no autosave timer to stop on close.
	 */
	public Action actionLctoCTe =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					try {
						lctoCTe = new LancamentoCTeView("LctoDialogCTe.xml");
							new ActionNavToolBarInsertDocto(lctoCTe.getFormSwix())
									.actionPerformed(new ActionEvent(lctoCTe.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
						frameLctoCTe = (JDialog) lctoCTe.getFormSwix().getSwix().getRootComponent();
						ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/cte.png"));
						frameLctoCTe.setIconImage(icon.getImage());
						GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
						GraphicsDevice[] devices = env.getScreenDevices();
						originalDM = devices[0].getDisplayMode();

						// Same sizing as the cart dialog: full width, height minus 128, centred on
						// the first screen.
						frameLctoCTe.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
						int w = frameLctoCTe.getSize().width;
						int h = frameLctoCTe.getSize().height;
						int x = (originalDM.getWidth() - w) / 2;
						int y = (originalDM.getHeight() - h) / 2;
						frameLctoCTe.setLocation(x, y);

						frameLctoCTe.addWindowListener(
								new WindowAdapter() {
									public void windowClosing(java.awt.event.WindowEvent evt) {

										int intOpcao = JOptionPane.showOptionDialog(frameLctoCTe, "Fechar Lançamento? ",
												"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE, null,
												null, null);

										if (intOpcao == JOptionPane.YES_OPTION) {

											frameLctoCTe.dispose();
											((KawDbTable) lctoCTe.getFormSwix().getSwix().find("fat_docto_c"))
													.getCurrentQDS().refresh();
										} else {
											frameLctoCTe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
										}
									}
								});
						Action escapeAction = null;
						KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
								false);
						escapeAction = new AbstractAction() {

							public void actionPerformed(ActionEvent e) {

								int intOpcao = JOptionPane.showOptionDialog(frameLctoCTe, "Fechar Lançamento? ",
										"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE, null,
										null, null);

								if (intOpcao == JOptionPane.YES_OPTION) {
									frameLctoCTe.dispose();
									((KawDbTable) lctoCTe.getFormSwix().getSwix().find("fat_docto_c"))
											.getCurrentQDS().refresh();
								} else {
									frameLctoCTe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
								}
							}
						};

						frameLctoCTe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
								escapeKeyStroke, "ESCAPE");
						frameLctoCTe.getRootPane().getActionMap().put("ESCAPE", escapeAction);
						frameLctoCTe.setModal(true);
						frameLctoCTe.setVisible(true);
						frameLctoCTe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

					} catch (Exception ex) {
						ex.printStackTrace();
						infokaw.mensException(ex, ex.getMessage());
					}
				}
			};


	protected JDialog frameLctoTeleVendas = null;
	protected LancamentoTeleVendas lctoTeleVendas;
	/**
	 * Tele-sales dialog from LctoTeleVendas.xml, set up like the cart dialog. It fires the cart
	 * insert action and has no timer to stop on close.
	 */
	public Action actionLctoTeleVendas =
			new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					try {
						lctoTeleVendas = new LancamentoTeleVendas("LctoTeleVendas.xml");
						new ActionNavToolBarInsertCarrinho(lctoTeleVendas.getFormSwix())
								.actionPerformed(new ActionEvent(lctoTeleVendas.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
						frameLctoTeleVendas = (JDialog) lctoTeleVendas.getFormSwix().getSwix().getRootComponent();
						ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
						frameLctoTeleVendas.setIconImage(icon.getImage());
						GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
						GraphicsDevice[] devices = env.getScreenDevices();
						originalDM = devices[0].getDisplayMode();

						frameLctoTeleVendas.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
						int w = frameLctoTeleVendas.getSize().width;
						int h = frameLctoTeleVendas.getSize().height;
						int x = (originalDM.getWidth() - w) / 2;
						int y = (originalDM.getHeight() - h) / 2;
						frameLctoTeleVendas.setLocation(x, y);

						frameLctoTeleVendas.addWindowListener(
								new WindowAdapter() {
									public void windowClosing(java.awt.event.WindowEvent evt) {

										int intOpcao = JOptionPane.showOptionDialog(frameLctoTeleVendas, "Fechar Lançamento? ",
												"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE, null,
												null, null);

										if (intOpcao == JOptionPane.YES_OPTION) {

											frameLctoTeleVendas.dispose();
											((KawDbTable) lctoTeleVendas.getFormSwix().getSwix().find("fat_docto_c"))
													.getCurrentQDS().refresh();
										} else {
											frameLctoTeleVendas.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
										}
									}
								});
						Action escapeAction = null;
						KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
								false);
						escapeAction = new AbstractAction() {

							public void actionPerformed(ActionEvent e) {

								int intOpcao = JOptionPane.showOptionDialog(frameLctoTeleVendas, "Fechar Lançamento? ",
										"Fechar Lançamento", JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE, null,
										null, null);

								if (intOpcao == JOptionPane.YES_OPTION) {
									frameLctoTeleVendas.dispose();
									((KawDbTable) lctoTeleVendas.getFormSwix().getSwix().find("fat_docto_c"))
											.getCurrentQDS().refresh();
								} else {
									frameLctoTeleVendas.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
								}
							}
						};

						frameLctoTeleVendas.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
								escapeKeyStroke, "ESCAPE");
						frameLctoTeleVendas.getRootPane().getActionMap().put("ESCAPE", escapeAction);
						frameLctoTeleVendas.setModal(true);
						frameLctoTeleVendas.setVisible(true);
						frameLctoTeleVendas.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

					} catch (Exception ex) {
						ex.printStackTrace();
						infokaw.mensException(ex, ex.getMessage());
					}
				}
			};
	protected JDialog frameLctoVendaRapida = null;
	protected LancamentoVendaRapida lctoVendaRapida;

	/**
	 * Quick sale. With TESTE_HABILITADO it opens a JavaFX stage driven by vendaRapidaController;
	 * otherwise a modal Swing dialog from LctoVendaRapida.xml.
	 */
	public Action actionLctoVendaRapida =
			new AbstractAction() {
				public void actionPerformed(final ActionEvent evt) {
					if (TESTE_HABILITADO) {
						try {
							Platform.runLater(
									() -> {
										try {
											// An earlier quick-sale stage is closed first. Errors
											// while looking it up or closing it are ignored.
											Stage stageLcto = VendaController.getStageLcto(TipoOperacao.VENDA_RAPIDA);
											if (stageLcto != null) {
												stageLcto.close();
											}

										} catch (Exception e) {
										}

										Stage stage = new Stage();
										stage.addEventHandler(
												WindowEvent.WINDOW_SHOWN, event -> this.onStageShown(event));
										Scene scene =
												MainWindow.loadFXScene(
														vendaRapidaController.setArqFxml("/fat/fxml/vendaRapida.fxml"),
														true);
										stage
												.getIcons()
												.add(new javafx.scene.image.Image("images/jkx-48.png"));
										stage.setAlwaysOnTop(true);
										stage.initOwner(
												vendaRapidaController.getBtnFechar().getScene().getWindow());
										stage.setScene(scene);
										stage.centerOnScreen();
										stage.setTitle("VENDA RÁPIDA - NOVA VENDA");

										vendaRapidaController.setOpcao(Opcao.INSERT);
										vendaRapidaController.getBtnParcelas().setDisable(true);
										vendaRapidaController.getBtnNovo().setDisable(true);
										vendaRapidaController.getBtnSalvar().setDisable(true);

										AbstractController.closeStage(
												stage,
												vendaRapidaController,
												"FECHAR VENDA RÁPIDA",
												"Fechar Venda Rápida?");

										VendaController.setStageLcto(TipoOperacao.VENDA_RAPIDA, stage);
										stage.show();
									});
						} catch (Exception e) {
							e.printStackTrace();

							vendaRapidaController.getAlertError(
									e,
									"ERRO INCLUINDO NOVA VENDA",
									vendaRapidaController.getBtnFechar().getScene().getWindow());
						}
					} else {
						try {
							// Before the dialog is shown, the insert action is fired with a
							// synthetic event.
							lctoVendaRapida = new LancamentoVendaRapida("LctoVendaRapida.xml");
							(new ActionNavToolBarInsertCarrinho(lctoVendaRapida.getFormSwix()))
									.actionPerformed(
											new ActionEvent(lctoVendaRapida.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));

							frameLctoVendaRapida =
									(JDialog) lctoVendaRapida.getFormSwix().getSwix().getRootComponent();

							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
							frameLctoVendaRapida.setIconImage(icon.getImage());

							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice vc[] = env.getScreenDevices();
							originalDM = vc[0].getDisplayMode();

							// 64 * 2 gives the same 128-pixel height reduction as the other entry
							// dialogs. On 1920x1080 the dialog is again 1920x952 at (0, 64).
							frameLctoVendaRapida.setSize(
									new Dimension(originalDM.getWidth(), originalDM.getHeight() - 64 * 2));

							int w = frameLctoVendaRapida.getSize().width;
							int h = frameLctoVendaRapida.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoVendaRapida.setLocation(x, y);

							frameLctoVendaRapida.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoVendaRapida,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoVendaRapida.dispose();
												// Atualiza bd
												((KawDbTable) lctoVendaRapida.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoVendaRapida.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									});

							// Na Tecla Escape fecha
							KeyStroke escapeKeyStroke =
									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
							Action escapeAction =
									new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoVendaRapida,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoVendaRapida.dispose();
												// Atualiza bd
												((KawDbTable) lctoVendaRapida.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoVendaRapida.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									};
							// The same key goes into the input map and the action map. The two
							// must match for Esc to reach escapeAction.
							String CLOSE_ = "ESCAPE"; // Escape
							frameLctoVendaRapida
									.getRootPane()
									.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
									.put(escapeKeyStroke, CLOSE_);
							frameLctoVendaRapida.getRootPane().getActionMap().put(CLOSE_, escapeAction);

							frameLctoVendaRapida.setModal(true);
							frameLctoVendaRapida.setVisible(true);
							frameLctoVendaRapida.setDefaultCloseOperation(
									javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
						} catch (Exception e) {
							e.printStackTrace();
							infokaw.mensException(e, e.getMessage());
						}
					}
				}

				// Every show of a new quick-sale stage creates one FatDoctoC of type VENDA_RAPIDA
				// for USUARIO. It is wrapped with Optional.of, so the controller receives a
				// present value here.
				private void onStageShown(WindowEvent event) {
					FatDoctoC carrinho =
							fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.VENDA_RAPIDA);
					vendaRapidaController.loadVenda(Optional.of(carrinho));
				}
			};

	protected JDialog frameLctoMLB = null;
	protected LancamentoMLBView lctoMLB;

	protected JDialog frameLctoOS = null;
	protected LancamentoOSView lctoOS;

	/**
	 * Service order. The JavaFX path reuses vendaController with the ordemServico FXML, so it
	 * shares controller state with the cart screen. The Swing path uses LctoOS.xml.
	 */
	public Action actionLctoOS =
			new AbstractAction() {
				public void actionPerformed(final ActionEvent evt) {
					if (TESTE_HABILITADO) {
						try {
							Platform.runLater(
									() -> {
										try {
											// An earlier service-order stage is closed first, so
											// only one is registered under ORDEM_SERVICO.
											Stage stageLcto = VendaController.getStageLcto(TipoOperacao.ORDEM_SERVICO);
											if (stageLcto != null) {
												stageLcto.close();
											}

										} catch (Exception e) {
										}

										Stage stage = new Stage();
										stage.addEventHandler(
												WindowEvent.WINDOW_SHOWN, event -> this.onStageShown(event));
										Scene scene =
												MainWindow.loadFXScene(
														vendaController.setArqFxml("/fat/fxml/ordemServico.fxml"),
														true);
										stage
												.getIcons()
												.add(new javafx.scene.image.Image("images/jkx-48.png"));
										stage.setAlwaysOnTop(true);
										stage.initOwner(
												vendaController.getBtnFechar().getScene().getWindow());
										stage.setScene(scene);
										stage.centerOnScreen();
										stage.setTitle("ORDEM DE SERVIÇO - NOVO LCTO");

										vendaController.setOpcao(Opcao.INSERT);
										vendaController.getBtnParcelas().setDisable(true);
										vendaController.getBtnNovo().setDisable(true);
										vendaController.getBtnSalvar().setDisable(true);

										AbstractController.closeStage(
												stage, vendaController, "FECHAR LCTO", "Fechar Ordem de serviço?");

										VendaController.setStageLcto(TipoOperacao.ORDEM_SERVICO, stage);
										stage.show();
									});
						} catch (Exception e) {
							e.printStackTrace();

							mdfeController.getAlertError(
									e,
									"ERRO INCLUINDO NOVO LANÇAMENTO",
									mdfeController.getBtnFechar().getScene().getWindow());
						}

					} else {
						try {
							lctoOS = new LancamentoOSView("LctoOS.xml");
							(new ActionNavToolBarInsertCarrinho(lctoOS.getFormSwix()))
									.actionPerformed(new ActionEvent(lctoOS.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));

							frameLctoOS = (JDialog) lctoOS.getFormSwix().getSwix().getRootComponent();

							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/nfce310.png"));
							frameLctoOS.setIconImage(icon.getImage());

							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice vc[] = env.getScreenDevices();
							originalDM = vc[0].getDisplayMode();

							frameLctoOS.setSize(
									new Dimension(originalDM.getWidth(), originalDM.getHeight() - 64 * 2));

							int w = frameLctoOS.getSize().width;
							int h = frameLctoOS.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoOS.setLocation(x, y);

							frameLctoOS.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoOS,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoOS.dispose();
												// Atualiza bd
												((KawDbTable) lctoOS.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoOS.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									});

							// Na Tecla Escape fecha
							KeyStroke escapeKeyStroke =
									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
							Action escapeAction =
									new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoOS,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoOS.dispose();
												// Atualiza bd
												((KawDbTable) lctoOS.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoOS.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									};
							String CLOSE_ = "ESCAPE"; // Escape
							frameLctoOS
									.getRootPane()
									.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
									.put(escapeKeyStroke, CLOSE_);
							frameLctoOS.getRootPane().getActionMap().put(CLOSE_, escapeAction);

							frameLctoOS.setModal(true);
							frameLctoOS.setVisible(true);
							frameLctoOS.setDefaultCloseOperation(
									javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
						} catch (Exception e) {
							e.printStackTrace();
							infokaw.mensException(e, e.getMessage());
						}
					}
				}

				// Creates an ORDEM_SERVICO document for the logged-in user and loads it into
				// vendaController.
				private void onStageShown(WindowEvent event) {
					FatDoctoC carrinho = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.ORDEM_SERVICO);
					vendaController.loadVenda(Optional.of(carrinho));

				}
			};

	protected JDialog frameLctoMDFe = null;
	protected LancamentoMDFeView lctoMDFe;
	/**
	 * MDF-e entry. The JavaFX path uses the injected mdfeController and neither closes an earlier
	 * stage nor registers this one, unlike the sales stages. The Swing path uses
	 * LctoDialogMDFe.xml with the document insert action.
	 */
	public Action actionLctoMDFe =
			new AbstractAction() {

				public void actionPerformed(final ActionEvent evt) {

					if (TESTE_HABILITADO) {
						try {
							Platform.runLater(
									() -> {
										Stage stage = new Stage();
										stage.addEventHandler(
												WindowEvent.WINDOW_SHOWN, event -> this.onStageShown(event));

										Scene scene =
												MainWindow.loadFXScene(mdfeController, true);

										stage.setTitle("MDFE -  NOVO LANÇAMENTO");
										stage.getIcons().add(new javafx.scene.image.Image("images/jkx-48.png"));
										stage.setAlwaysOnTop(true);

										stage.initOwner(mdfeController.getBtnFechar().getScene().getWindow());

										stage.setScene(scene);
										stage.centerOnScreen();

										AbstractController.closeStage(
												stage, mdfeController, "FECHAR MDFE", "Fechar MDF-e?");

										// Unlike the sales stages, insert mode and the disabled
										// route, vehicle and reference buttons are set after
										// show().
										stage.show();
										mdfeController.setOpcao(Opcao.INSERT);
										mdfeController.getBtnDadosPercurso().setDisable(true);
										mdfeController.getBtnDadosVeiculo().setDisable(true);
										mdfeController.getBtnDoctoRef().setDisable(true);
									});

						} catch (Exception e) {
							e.printStackTrace();

							mdfeController.getAlertError(
									e,
									"ERRO INCLUINDO NOVO MDFE",
									mdfeController.getBtnFechar().getScene().getWindow());
						}

					} else {
						try {
							lctoMDFe = new LancamentoMDFeView("LctoDialogMDFe.xml");
							(new ActionNavToolBarInsertDocto(lctoMDFe.getFormSwix()))
									.actionPerformed(new ActionEvent(lctoMDFe.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));

							frameLctoMDFe = (JDialog) lctoMDFe.getFormSwix().getSwix().getRootComponent();

							ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/cte.png"));
							frameLctoMDFe.setIconImage(icon.getImage());

							GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
							GraphicsDevice vc[] = env.getScreenDevices();
							originalDM = vc[0].getDisplayMode();

							frameLctoMDFe.setSize(
									new Dimension(originalDM.getWidth(), originalDM.getHeight() - 64 * 2));

							int w = frameLctoMDFe.getSize().width;
							int h = frameLctoMDFe.getSize().height;
							int x = (originalDM.getWidth() - w) / 2;
							int y = (originalDM.getHeight() - h) / 2;
							frameLctoMDFe.setLocation(x, y);

							frameLctoMDFe.addWindowListener(
									new WindowAdapter() {
										public void windowClosing(java.awt.event.WindowEvent evt) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoMDFe,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoMDFe.dispose();
												// Atualiza bd
												((KawDbTable) lctoMDFe.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoMDFe.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									});

							// Na Tecla Escape fecha
							KeyStroke escapeKeyStroke =
									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
							Action escapeAction =
									new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											int intOpcao =
													JOptionPane.showOptionDialog(
															frameLctoMDFe,
															"Fechar Lançamento? ",
															"Fechar Lançamento",
															JOptionPane.YES_NO_OPTION,
															JOptionPane.QUESTION_MESSAGE,
															null,
															null,
															null);

											if (intOpcao == JOptionPane.YES_OPTION) {
												frameLctoMDFe.dispose();
												// Atualiza bd
												((KawDbTable) lctoMDFe.getFormSwix().getSwix().find("fat_docto_c"))
														.getCurrentQDS()
														.refresh();
											} else {
												frameLctoMDFe.setDefaultCloseOperation(
														javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
											}
										}
									};
							String CLOSE_ = "ESCAPE"; // Escape
							frameLctoMDFe
									.getRootPane()
									.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
									.put(escapeKeyStroke, CLOSE_);
							frameLctoMDFe.getRootPane().getActionMap().put(CLOSE_, escapeAction);

							frameLctoMDFe.setModal(true);
							frameLctoMDFe.setVisible(true);
							frameLctoMDFe.setDefaultCloseOperation(
									javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
						} catch (Exception e) {
							e.printStackTrace();
							infokaw.mensException(e, e.getMessage());
						}
					}
				}

				// Creates an MDFE document for the logged-in user and passes it to loadMdfe.
				private void onStageShown(WindowEvent event) {
					FatDoctoC mdfe = fatDoctoCCommandService.create(MainWindow.USUARIO, TipoLcto.MDFE);
					mdfeController.loadMdfe(Optional.of(mdfe));
				}
			};

	protected FormFrame frameNFCe = null;
	protected int qtdeInstanceVendas = 0;

  
  /**
   * Shares panelNFCe and isClickNFCe with actionLctoNFCe. Whichever command opens the Venda Balcao
   * NFCe tab first decides its content, and the other then only selects that tab.
   */
  public Action actionNFCe = new AbstractAction() {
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

        LctoSelecaoView NFCe = new LctoSelecaoView();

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
  
  /**
   * Declared after actionNFCe, so these null and false initializers run after that command object
   * is built. This does no harm, because the command reads the fields only when it fires.
   */
  protected JPanel panelNFCe = null;
  protected boolean isClickNFCe = false;
  
  /**
   * Docks a LancamentoNFCeView from LacamentoNFCe.xml in the NFCe tab that it shares with
   * actionNFCe.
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
   * Same view class as actionLctoNFCe, but with VendaBalcao.xml and its own panel and flag, so
   * both tabs can be open at once.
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

  /**
   * Super users get two JavaFX windows: the properties editor and the marketplace parameters.
   * Everyone else only sees the warning.
   */
  public Action actionConfigBD = new AbstractAction() {
    /**
     * CONFIG BD
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      if (USUARIO.isSuperUsuario()) {

        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(PropertiesEditorController.class), "Configurações");
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(MarkParameterController.class), "Mark Param");
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  };

  public Action actionMarketplacePublica = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      loadFX(StartMainWindow.SPRING_CONTEXT.getBean(MarketPlacePublicaController.class), "Publicar no Marketplace");
    }
  };

  
  /**
   * Super users only. It opens the defaults properties editor.
   */
  public Action actionConfigDF = new AbstractAction() {
    /**
     * CONFIG DEFAULTS
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      if (USUARIO.isSuperUsuario()) {
        
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(PropertiesDefaultsEditorController.class), "Configurações DEFAULTS");
      } else {
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a essa Opção.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  };

  
  
  /**
   * Anyone can open the parameters form. Users other than root and super users get it read-only.
   */
  public Action actionConfigSistema = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      ParametersView parameters = new ParametersView();


      // only root or a super user may edit
      if (!KawSession.getUsuario().equals("root") && !USUARIO.isSuperUsuario()) {

        ((KawDbTable)parameters.getFormSwix().getSwix().find("fat_parameters")).getCurrentQDS().setEnableInsert(false);
        ((KawDbTable)parameters.getFormSwix().getSwix().find("fat_parameters")).getCurrentQDS().setEnableUpdate(false);
        ((KawDbTable)parameters.getFormSwix().getSwix().find("fat_parameters")).getCurrentQDS().setEnableDelete(false);

        // The three setEnable calls above turn off insert, update and delete on the fat_parameters
        // dataset. The warning comes next, and setVisible still runs below.
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a Alteração/Edição.\n" + " \n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);

      }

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

  
  /**
   * Same read-only rule as actionConfigSistema, applied to the empresa dataset.
   */
  public Action actionEmpresa = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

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

  
  /**
   * Allowed for the user named root or any super user. This check reads USUARIO's name, while
   * actionConfigSistema checks the session login.
   */
  public Action actionUsuario = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {
        
        loadFX(StartMainWindow.SPRING_CONTEXT.getBean(UsuarioListController.class), false, "Cadastro de Usuário");
        
        
      } else {
        JOptionPane.showMessageDialog(null, "ACESSO NÃO PERMITIDO." + "\n", "A T E N Ç Ã O !",
            JOptionPane.WARNING_MESSAGE);
      }
    }

  };

  
  /**
   * Root or super user only. It opens the SPED controller.
   */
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


                              // Root or super user only. It opens the chart-of-accounts controller
                              // in a JavaFX window.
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
  /**
   * Root or super user only. It then follows the JavaFX tab pattern with ContabLctoListController,
   * and the tab is built on the JavaFX thread.
   */
  public Action actionContabLcto = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {

        if (isClickContabListFx) {

          try {
            mainTabbedPane.setSelectedComponent(contabListFx);
          } catch (Exception e2) {

            contabListFx = null;
            isClickContabListFx = false;

          }

        }

        if (!isClickContabListFx) {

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
  
 /**
  * JavaFX tab for DFDistribuicaoXmlController. The panel, tab and flag are set in the runnable on
  * the JavaFX thread, so the flag stays false until that runnable has run.
  */
 public Action actionDFDistribuicaoXml = new AbstractAction() {
   
   @Override
   public void actionPerformed(final ActionEvent e) {

     if (isClickDFDistribuicaoXml) {
       try {
          mainTabbedPane.setSelectedComponent(panelDFDistribuicaoXml);
       } catch (Exception e2) {
          panelDFDistribuicaoXml = null;
          isClickDFDistribuicaoXml = false;
       }
     }

     if (!isClickDFDistribuicaoXml) {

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
 
   
 /**
  * Opens the NSU query controller in a JavaFX window.
  */
 public Action actionConsultaNSU = new AbstractAction() {
   @Override
   public void actionPerformed(final ActionEvent e) {

     loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ConsultaDfeController.class),"Consulta DFe por NSU");
   
   }//actionPerformed
   
 };
 
 /**
  * Runs the external 4.00 importer jar from the user's home directory in a separate JVM. If the
  * jar is missing, it shows a warning and does nothing more.
  */
 public Action actionImpDFeXml400 = new AbstractAction() {
   @Override
   public void actionPerformed(final ActionEvent e) {
     
     File file = new File(
         System.getProperty("user.home")
             + "/.jkaw-upgrade/imp/zalralia-importa-4.00-SNAPSHOT.jar");
     if (!file.exists()) {
       JOptionPane.showMessageDialog(null,
           "COMPLEMENTO DE IMPORTAÇÃO NÃO CONFIGURADO.\n",
           "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
       return;
     }

     // The SwingWorker keeps the external process off the event thread. Exceptions are printed and
     // the worker returns null.
     SwingWorker worker = new SwingWorker() {

       @Override
       protected Object doInBackground() throws Exception {
         String arquivo;
         String linha = "";
         try {
           // The log name ends with the abbreviated weekday from the EEE pattern, for example
           // jkaw-log-importa-4.00-Mon.log in an English locale. At most seven such logs exist,
           // and each is reused a week later.
           arquivo = infokaw.getUserPath() + "jkaw-log-importa-4.00-"
               + new SimpleDateFormat("EEE").format(new Date()) + ".log";

           File arq = new File(arquivo);
           // A non-empty log left from the same weekday is deleted before the run. An empty one is
           // kept.
           if (arq.exists() && (arq.length() > 0l)) {
             arq.delete();
           }

           // The command runs through /bin/sh -c on Unix and through cmd.exe /c on Windows, with a
           // 60 MB initial and 1024 MB maximum heap. On any other system nothing is started. The
           // log file is passed to StartMainWindow.exec along with the command.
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

     worker.execute();
     
   }//actionPerformed
   
 };

  /**
   * Same as the 4.00 import, but for the 3.10 jar, and only for root or super users.
   */
  public Action actionImpDFeXml310 = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      
      

      // LOGIN USUARIO ROOT
      if (USUARIO.getUsuario().equals("root") || USUARIO.isSuperUsuario()) {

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
              arquivo = infokaw.getUserPath() + "jkaw-log-importa-3.10-"
                  + new SimpleDateFormat("EEE").format(new Date()) + ".log";
              
              File arq = new File(arquivo);
              if (arq.exists() && (arq.length() > 0l)) {
                arq.delete();
              }

              // Creates an empty log file before the process starts. The writer is closed at once,
              // without writing anything.
              FileWriter fw = new FileWriter(arquivo);// cria um fileWriter
              PrintWriter gravarArq = new PrintWriter(fw);
              gravarArq.close();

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
      

      // Root or super user only. It opens the scale export controller.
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

      
      KawAlterPassword.createAndShowGUI();

    }

  };
  
  
  public Action actionImportaDados = new AbstractAction() {
    @Override
    public void actionPerformed(final ActionEvent e) {

      new ImportaDados();

    }

  };

	/**
	 * Both sync commands reuse the same cached LoginController. Only the LoadSyncInfokaw flag
	 * differs: false here and true in actionSyncContatos. It is set before the login window opens.
	 */
	public Action actionSyncForcaVenda = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (loginController == null) {
				loginController = StartMainWindow.SPRING_CONTEXT.getBean(LoginController.class);
			}
			loginController.setLoadSyncInfokaw(false);
			loadFX(loginController, "Login jkawlflex.com");
		}
	};

	public Action actionSyncContatos = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (loginController == null) {
				loginController = StartMainWindow.SPRING_CONTEXT.getBean(LoginController.class);
			}
			loginController.setLoadSyncInfokaw(true);
			loadFX(loginController, "Login jkawlflex.com");
		}
	};

	public Action actionPensa = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			try {
				ImageIcon imagem = new ImageIcon(infokaw.class
						.getResource("image/jkx-splash.jpg"));

				JLabel logo = new JLabel();

				Pensamento pensa = new Pensamento();

				// Pensamento.xml is rendered into its own engine. The logo is scaled to 281 pixels
				// wide with its aspect ratio kept: height = iconHeight * 281 / iconWidth, in
				// integer arithmetic. A 562x200 image therefore becomes 281x100.
				SwingEngine swixPensa = new SwingEngine();
				infokaw.renderXml(swixPensa, "xml/Pensamento.xml");

				((JLabel) swixPensa.find("pensamento")).setText(pensa.getPensamentoHtml());

				((JLabel) swixPensa.find("pensamento"))
						.setHorizontalAlignment(SwingConstants.CENTER);

				((JLabel) swixPensa.find("pensamento")).setBorder(null);

				((JLabel) swixPensa.find("imagemLogoTipo"))
						.setIcon(new ImageIcon(imagem
								.getImage().getScaledInstance(281, imagem
										.getIconHeight()
										* 281
										/ imagem
												.getIconWidth(), java.awt.Image.SCALE_DEFAULT)));

				swixPensa.getRootComponent().setVisible(true);

			} catch (Exception e1) {
				e1.printStackTrace();

			}

		}
	};

	protected JPanel panelFilial = null;
	protected boolean isClickFilial = false;
	/**
	 * In one click, it opens the FilialController JavaFX window titled for digital certificate
	 * setup and also docks Filial.xml as the Filial tab.
	 */
	public Action actionCadFilial = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FilialController.class),
					"Configuração Certificado Digital");

			if (isClickFilial) {
				try {
					mainTabbedPane.setSelectedComponent(panelFilial);
				} catch (Exception e) {
					panelFilial = null;
					isClickFilial = false;
				}
			}
			if (!isClickFilial) {
				FormView filial = new FormView("Filial.xml");
				filial.setVisible();
				panelFilial = new JPanel(new BorderLayout());
				// Uses a local set here, not the shared conj field.
				HashSet conj = new HashSet<>(
						panelFilial.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				panelFilial.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				panelFilial.add(
						filial.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Filial", panelFilial);
				mainTabbedPane.setSelectedComponent(panelFilial);
				isClickFilial = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelFilial);
			}
		}
	};

	public Action actionCadPais = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Pais.xml");
			form.setVisible();
		}
	};

	public Action actionCadEstado = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Estado.xml");
			form.setVisible();
		}
	};

	public Action actionCadCidade = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Cidade.xml");
			form.setVisible();
		}
	};

	public Action actionCadGrupoCadastro = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("GrupoCadastro.xml");
			form.setVisible();
		}
	};

	public Action actionCadSetor = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("Setor.xml");
			form.setVisible();
		}
	};

	public Action actionFatMarcas = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(MarcaController.class),
					"Cadastro - Marcas");
		}
	};

	/**
	 * Requires both super-user status and the isAutorizaLcto permission.
	 */
	public Action actionAutorizar = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			if (USUARIO.isSuperUsuario() && USUARIO.isAutorizaLcto()) {

				loadFX(StartMainWindow.SPRING_CONTEXT.getBean(AutorizacaoController.class),
						false, "Autorizações");

			} else {
				JOptionPane.showMessageDialog(null,
						"ACESSO NÃO PERMITIDO.\n", "A T E N Ç Ã O !",
						JOptionPane.WARNING_MESSAGE);

			}

		}
	};

	// FATURAMENTO ------------------------------------------------------------------------
	public Action actionFatGrupoProdutos = new AbstractAction() {
		// With TESTE_HABILITADO it opens the JavaFX product group controller; otherwise it opens
		// GrupoProdutos.xml in a window.
		public void actionPerformed(ActionEvent ae) {
			if (MainWindow.TESTE_HABILITADO) {
				loadFX(StartMainWindow.SPRING_CONTEXT.getBean(GrupoProdutoController.class),
						false, "Cadastro - Grupo de Produtos");
			} else {
				FormView form = new FormView("GrupoProdutos.xml");
				form.setVisible();

			}
		}
	};

	protected JPanel panelProduto = null;
	protected boolean isClickProdutos = false;

  protected JFXPanel f = null;
  protected JFXPanel panelProdutoFx = null;
	protected boolean isClickProdutosFx = false;

	/**
	 * With TESTE_HABILITADO it docks the injected produtoListController's scene in a JFXPanel tab;
	 * otherwise it docks the Swing ProdutoView. Each kind has its own panel and flag.
	 */
	public Action actionFatProduto = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			if (MainWindow.TESTE_HABILITADO) {

				if (isClickProdutosFx) {
					try {
						mainTabbedPane.setSelectedComponent(panelProdutoFx);
					} catch (Exception e) {
						panelProdutoFx = null;
						isClickProdutosFx = false;
					}
				}
				if (!isClickProdutosFx) {
					// The panel and tab are added here on the Swing thread and the flag is set at
					// once; only the scene is built later on the JavaFX thread.
					//CRIA O PANEL PARA A CENA FX
					
					panelProdutoFx = new JFXPanel();
					// A final copy for the lambda. It keeps pointing at the panel made by this
					// click even if panelProdutoFx is reset before the runnable runs.
					final JFXPanel panelFx = panelProdutoFx;
						
					//ADICIONA AO TABPANE O PANEL E NOME DA ABA
					mainTabbedPane.addTab("Cadastro de Produtos", panelProdutoFx);
					
					//SETA O PANEL PARA EXIBIR NO TABPANE JAVA SWING
					mainTabbedPane.setSelectedComponent(panelProdutoFx);
					
					//INFORMA QUE JÁ CRIOU A TAB COM A SCENA FX
					isClickProdutosFx = true;
					Platform.runLater(() -> {
					//ADICIONA A CENA FX
					panelFx.setScene(loadFXScene(produtoListController));
					
					});
				} else {

					mainTabbedPane.setSelectedComponent(panelProdutoFx);

				}

			} else {

				if (isClickProdutos) {
					try {
						mainTabbedPane.setSelectedComponent(panelProduto);
					} catch (Exception e) {
						panelProduto = null;
						isClickProdutos = false;
					}
				}
				if (!isClickProdutos) {
					ProdutoView produtoView = new ProdutoView("Produto.xml");
					produtoView.setVisible();
					panelProduto = new JPanel(new BorderLayout());
					HashSet conj = new HashSet<>(
							panelProduto.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
					conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
					panelProduto.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
					panelProduto.add(produtoView.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
					mainTabbedPane.addTab("Produto", panelProduto);
					mainTabbedPane.setSelectedComponent(panelProduto);
					isClickProdutos = true;
				} else {
					mainTabbedPane.setSelectedComponent(panelProduto);
				}

			}
		}
	};

	protected JFXPanel jfxPanelAuditoria = null;
	protected boolean isClickAud = false;

	/**
	 * Super users only. It then follows the JavaFX tab pattern with AuditoriaController, and the
	 * flag is set on the JavaFX thread.
	 */
	public Action actionAuditoria = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			if (!USUARIO.isSuperUsuario()) {

				JOptionPane.showMessageDialog(null,
						"Usuário não tem  acesso a AUDITORIA.\n \n",
						"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);

			} else {
				if (isClickAud) {
					try {
						mainTabbedPane.setSelectedComponent(jfxPanelAuditoria);
					} catch (Exception e) {
						jfxPanelAuditoria = null;
						isClickAud = false;
					}
				}
				if (!isClickAud) {
					Platform.runLater(() -> {
						//CRIA O PANEL PARA A CENA FX
						jfxPanelAuditoria = new JFXPanel();
						//ADICIONA A CENA FX
						jfxPanelAuditoria.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean((AuditoriaController.class))));
							
						//ADICIONA AO TABPANE O PANEL E NOME DA ABA
						mainTabbedPane.addTab("Auditoria do Sistema", jfxPanelAuditoria);
						
						//SETA O PANEL PARA EXIBIR NO TABPANE JAVA SWING
						mainTabbedPane.setSelectedComponent(jfxPanelAuditoria);
						
						//INFORMA QUE JÁ CRIOU A TAB COM A SCENA FX
						isClickAud = true;
						
						});

				} else {
					mainTabbedPane.setSelectedComponent(jfxPanelAuditoria);
				}
			}
		}
	};
	
	// INICIO CONTRATO
	protected JFXPanel jfxPanelContrato = null;
	protected boolean isClickContrato = false;

	/**
	 * Super users only. It follows the same JavaFX tab pattern as auditing, with
	 * ContratoController.
	 */
	public Action actionContrato = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			if (!USUARIO.isSuperUsuario()) {

				JOptionPane.showMessageDialog(null,
						"Usuário não tem  acesso ao Contrato.\n \n",
						"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);

			} else {
				if (isClickContrato) {
					try {
						mainTabbedPane.setSelectedComponent(jfxPanelContrato);
					} catch (Exception e) {
						jfxPanelContrato = null;
						isClickContrato = false;
					}
				}
				if (!isClickContrato) {
					Platform.runLater(() -> {
						//CRIA O PANEL PARA A CENA FX
						jfxPanelContrato = new JFXPanel();
						//ADICIONA A CENA FX
						jfxPanelContrato.setScene(loadFXScene(StartMainWindow.SPRING_CONTEXT.getBean((ContratoController.class))));
							
						//ADICIONA AO TABPANE O PANEL E NOME DA ABA
						mainTabbedPane.addTab("Contrato do Sistema", jfxPanelContrato);
						
						//SETA O PANEL PARA EXIBIR NO TABPANE JAVA SWING
						mainTabbedPane.setSelectedComponent(jfxPanelContrato);
						
						//INFORMA QUE JÁ CRIOU A TAB COM A SCENA FX
						isClickContrato = true;
						
						});

				} else {
					mainTabbedPane.setSelectedComponent(jfxPanelContrato);
				}
			}
		}
	};

	public Action actionMovtoProdCli = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoPaController.class),
					"Movimentação de produtos por Clientes/Fornecedor");
		}
	};

	public Action actionConfere = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(ConferenciaController.class),
					"Conferência de Documento/Lançamento");
		}
	};
	public Action actionFatClassOrigem = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView classOrigem = new FormView("ClassOrigem.xml");
			classOrigem.setVisible();
		}
	};
	public Action actionFatClassFiscal = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView classFiscal = new FormView("ClassFiscal.xml");
			classFiscal.setVisible();
		}
	};
	public Action actionFatClassTIPI = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView classTIPI = new FormView("ClassTIPI.xml");
			classTIPI.setVisible();
		}
	};

	public Action actionFatClassTributaria = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("ClassTributaria.xml");
			form.setVisible();
		}
	};
	
	public Action actionFatAliquotasICMS = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasICMS.xml");
			form.setVisible();
		}
	};

	public Action actionFatAliquotasINSS = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasINSS.xml");
			form.setVisible();
		}
	};

	public Action actionFatAliquotasIRRF = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasIRRF.xml");
			form.setVisible();
		}
	};

	public Action actionFatAliquotasISSQN = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasISSQN.xml");
			form.setVisible();
		}
	};

	public Action actionFatSituacaoTributaria = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView form = new FormView("AliquotasISSQN.xml");
			form.setVisible();
		}
	};

	/**
	 * Opens the price list controller at the scene's natural size.
	 */
	public Action actionFatListaPrecos = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FatListaPrecoController.class),
					false, "Cadastro - Lista de Preços");
		}
	};

	public Action actionFatUnMedida = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			FormView unMedida = new FormView("UnMedida.xml");
			unMedida.setVisible();
		}
	};

	protected JPanel panelCondPg = null;
	protected boolean isClickCondPg = false;
	public Action actionFatCondPg = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			loadFX(StartMainWindow.SPRING_CONTEXT.getBean(FatCondPgController.class),
					false, "Cadastro - Condições de Pagamento");
			
		}
	};
	
	protected JPanel panelFormaPagamento = null;
	protected boolean isClickFormaPagamento = false;
	/**
	 * Tab pattern as in actionApuracao, docking FormaPagamento.xml under the title Condicoes de
	 * Pagamentos.
	 */
	public Action actionFatFormaPagto = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			if (isClickFormaPagamento) {
				try {
					mainTabbedPane.setSelectedComponent(panelFormaPagamento);
				} catch (Exception e) {
					panelFormaPagamento = null;
					isClickFormaPagamento = false;
				}
			}
			if (!isClickFormaPagamento) {
				FormView formaPagamento = new FormView(
						"FormaPagamento.xml");
				formaPagamento.setVisible();
				panelFormaPagamento = new JPanel(new BorderLayout());
				HashSet conj = new HashSet<>(
						panelFormaPagamento.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				panelFormaPagamento.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				panelFormaPagamento.add(
						formaPagamento.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Condicoes de Pagamentos", panelFormaPagamento);
				mainTabbedPane.setSelectedComponent(panelFormaPagamento);
				isClickFormaPagamento = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelFormaPagamento);
			}
		}
	};
	
	

	protected JPanel panelSerie = null;
	protected boolean isClickSerie = false;
	/**
	 * Tab pattern as in actionApuracao, docking Serie.xml.
	 */
	public Action actionFatSerie = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {

			if (isClickSerie) {
				try {
					mainTabbedPane.setSelectedComponent(panelSerie);
				} catch (Exception e) {
					panelSerie = null;
					isClickSerie = false;
				}
			}
			if (!isClickSerie) {
				FormView serie = new FormView("Serie.xml");
				serie.setVisible();
				panelSerie = new JPanel(new BorderLayout());
				HashSet conj = new HashSet<>(
						panelSerie.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				panelSerie.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
				panelSerie.add(
						serie.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				mainTabbedPane.addTab("Serie de Documentos", panelSerie);
				mainTabbedPane.setSelectedComponent(panelSerie);
				isClickSerie = true;
			} else {
				mainTabbedPane.setSelectedComponent(panelSerie);
			}
		}
	};

	protected JPanel panelAlmoxarifado = null;
  protected boolean isClickAlmoxarifado = false;
  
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

            isClickAlmoxarifado = true;
        } else {
            mainTabbedPane.setSelectedComponent(panelAlmoxarifado);
        }
    }
  };
  
  protected JPanel panelDiretiva = null;
  protected boolean isClickDiretiva = false;
  
  /**
   * Super users only. Anyone else sees their trimmed login in the warning, and the method returns
   * before any screen is built.
   */
  public Action actionFatTransacoes = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

        if (!USUARIO.isSuperUsuario()){
          JOptionPane.showMessageDialog(null, "Acesso nao permitido para Usuário: " + 
                  USUARIO.getUsuario().trim() + ".\n \n", 
                  "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
          return;
        }        

        if (TESTE_HABILITADO){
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
  
  /**
   * Tab pattern as in actionApuracao, docking Classificacao_G.xml.
   */
  public Action actionFinanceiroClassificacao_G = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

        if (isClickPanelClassificacao_G){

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
      new ListagemEtiquetasProduto();
    }
  };

  /**
   * The FormView is shown by wrapping it in a FormDialog, not by calling setVisible on it.
   */
  public Action actionEtiquetaProduto = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {

      FormView etiquetaProduto = new FormView("EtiquetaProduto.xml");
      new FormDialog(etiquetaProduto);

    }
  };

  public Action actionGerarArquivoContab = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
    }
  };
  
  /**
   * Opens the system properties list.
   */
  public Action actionAbout = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      new SysPropList();
    }
      };

  /**
   * Only the session login root may run it. The task starts through invokeLater, after the current
   * event has finished.
   */
  public Action actionUpdateUUID = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      if (!KawSession.getUsuario().equals("root")){
        JOptionPane.showMessageDialog(null, "Usuário não tem  acesso a opção.\n \n", "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
        return;
      }

      try {
              javax.swing.SwingUtilities.invokeLater(() -> {
              UpdateCodigoAndUUIDTask updateUUIDTask = new UpdateCodigoAndUUIDTask();
              updateUUIDTask.startTask(updateUUIDTask,"Atualizar UUID vazios!");
              });
      } catch (Exception ex) {
          ex.printStackTrace();
      }
      
    }
  };

  /**
   * startTask receives the task itself and the title to show for it. It starts after the current
   * event, through invokeLater.
   */
  public Action actionUpdateCadMun = new AbstractAction() {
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

  /**
   * Restarts with an update through StartMainWindow. The runnable passed in only prints a line.
   */
  public Action actionAtualizar = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        StartMainWindow.restartApplicationAndUpdate( () ->System.out.println("restartApplicationAndUpdate"));
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

  };


  /**
   * Looks up helpset.hs through this class loader on every click and shows it in a new 800x600
   * frame. The frame icon comes from imageicon, which inicio sets, so this command depends on
   * inicio having run. Failures are shown with mensException.
   */
  public Action actionHelp = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      ClassLoader cl = this.getClass().getClassLoader();
      try {
        URL hsURL = HelpSet.findHelpSet(cl, "com/zalralia/main/manual/helpset.hs");
        helpSet = new HelpSet(null, hsURL);
        JHelp help = new JHelp(helpSet);

        JFrame f = new JFrame();
        f.setContentPane(help);
        f.setTitle("Exemplo Softwares - Manual do Sistema");
        f.setSize(800, 600);
        icon = imageicon.getImage();
        f.setIconImage(icon);
        f.setVisible(true);

      } catch (Exception exc) {
        exc.printStackTrace();
        infokaw.mensException(exc, exc.getMessage() );
      }
    }
  };

  /**
   * Shows the calculator created with this object. Closing it and opening it again reuses the same
   * window.
   */
  public Action actionCalc = new AbstractAction() {
    @Override
    public void actionPerformed(ActionEvent e) {
      calculadora.setVisible(true);
    }
  };


  protected JPanel panelCadastro;
  protected boolean isClickCadastro = false;
  protected boolean isClickCadastroFx = false;
  protected JFXPanel panelCadastroFx = null;
  
  /**
   * With TESTE_HABILITADO it docks the JavaFX customer list; otherwise the Swing CadastroView.
   * Each kind has its own panel and flag.
   */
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
          Platform.runLater(() ->{
            panelCadastroFx = new JFXPanel();

            // cadastroListController is injected lazily, so the first JavaFX click also creates
            // the bean.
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
  /**
   * Docks an RpBaixaSelecaoView built from RBaixa.xml. actionBaixaPagar uses the same view class
   * with PBaixa.xml and its own panel and flag.
   */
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
  

  static {
	// Runs once when the class loads, before any instance exists. Font failures are only printed,
	// which leaves FONTAWESOME null.
	try {
		FONTAWESOME = Font
			       .createFont(Font.TRUETYPE_FONT, 
			    		  FontAwesome.class.getResourceAsStream("fontawesome-webfont.ttf"))
			       .deriveFont(23f);
		} catch (FontFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	// Empty placeholders, so these static fields are not null before inicio replaces them.
	BLACKLIST = new BlackList();
	USUARIO = new Usuario();
    PARAMETERS = new FatParameter();
  }
  
  
  /**
   * Reads both switches from the properties that PropertiesEditorController.GetJkawProperties
   * loads. A missing key defaults to false, and any failure while loading also gives false. Only
   * the exact lower-case text true turns a switch on, so True or yes leave it off.
   */
  public static void reloadTesteHabilidato() {
	  TESTE_HABILITADO = Try.ofFailable(
				()-> new PropertiesEditorController
				.GetJkawProperties()
				.invoke()
				.getProps()
				.getOrDefault("teste.habilitado", "false")
				).orElse("false").equals("true");

	  TESTE_CCMOVTO = Try.ofFailable(
				()-> new PropertiesEditorController
				.GetJkawProperties()
				.invoke()
				.getProps()
				.getOrDefault("teste.ccmovto", "false")
				).orElse("false").equals("true");

	  
  }
  /**
   * @return the diretiva
   */
  public Diretiva getDiretiva() {
	return diretiva;
  }

  
  /**
   * @param diretiva the diretiva to set
   */
  public void setDiretiva(Diretiva diretiva) {
	this.diretiva = diretiva;
  }



/**
	    * Exit the Application
	    */
	  
	  public void closeAndExitOption() {
		    // Asks with an OK/Cancel dialog and compares the answer with YES_OPTION. YES_OPTION
		    // has the same value, 0, as OK_OPTION, so OK confirms. On OK both session database
		    // connections are closed before the process exits.
		    if (JOptionPane.showConfirmDialog(swix.getRootComponent(),
		                                      "Sair do Sistema ? ", "",
		                                      JOptionPane.OK_CANCEL_OPTION) ==
		      JOptionPane.YES_OPTION) {

		    	  KawSession.getDatabase().closeConnection();
				  KawSession.getDatabaseLogin().closeConnection();
		      closeAndExit();
		    }
		  }  

  /**
   * Exits straight away with no confirmation. The listener that inicio adds to the application
   * frame goes through closeAndExitOption instead.
   */
  @Override
  public void windowClosing(java.awt.event.WindowEvent e) {
	  super.windowClosing(e);
	  closeAndExit();
  }
  /**
   * TESTE_CCMOVTO, not TESTE_HABILITADO, chooses between the JavaFX FinancCcMovtoListController
   * tab and the Swing CcMovtoView tab. Each kind has its own panel and flag.
   */
  public Action actionLancamentoCC =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
		  if (TESTE_CCMOVTO) {
			  if (isClickLancamentoCCFx) {
				  try {
					  mainTabbedPane.setSelectedComponent(jfxPanelLancamentoCC);
				  }
				  catch (Exception ex) {
					  jfxPanelLancamentoCC = null;
					  isClickLancamentoCCFx = false;
				  }
			  }
			  if (!isClickLancamentoCCFx) {
				  // the JavaFX scene is built on the FX application thread
				  Platform.runLater(() -> {
					  jfxPanelLancamentoCC = new JFXPanel();
					  jfxPanelLancamentoCC.setScene(loadFXScene(
							  (AbstractController) StartMainWindow.SPRING_CONTEXT.getBean(FinancCcMovtoListController.class)));
					  mainTabbedPane.addTab("Movimentacao C/C", jfxPanelLancamentoCC);
					  mainTabbedPane.setSelectedComponent(jfxPanelLancamentoCC);
					  isClickLancamentoCCFx = true;
				  });
			  }
			  else {
				  mainTabbedPane.setSelectedComponent(jfxPanelLancamentoCC);
			  }
		  }
		  else {
			  if (isClickLancamentoCC) {
				  try {
					  mainTabbedPane.setSelectedComponent(panelLancamentoCC);
				  }
				  catch (Exception ex) {
					  panelLancamentoCC = null;
					  isClickLancamentoCC = false;
				  }
			  }
			  if (!isClickLancamentoCC) {
				  CcMovtoView cCMovto = new CcMovtoView();
				  cCMovto.setVisible();
				  panelLancamentoCC = new JPanel(new BorderLayout());
				  HashSet conj = new HashSet(panelLancamentoCC.getFocusTraversalKeys(
						  KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				  conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
				  panelLancamentoCC.setFocusTraversalKeys(KeyboardFocusManager.
						  FORWARD_TRAVERSAL_KEYS,
						  conj);
				  panelLancamentoCC.add(cCMovto.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
				  mainTabbedPane.addTab("Movimentacao C/C", panelLancamentoCC);
				  mainTabbedPane.setSelectedComponent(panelLancamentoCC);
				  isClickLancamentoCC = true;
			  }
			  else {
				  mainTabbedPane.setSelectedComponent(panelLancamentoCC);
			  }
		  }
	  }
  };

  /**
   * The look-and-feel commands set UIManager's current look and feel and then repaint the main
   * root component. Errors of any kind are reported through mensException.
   */
  public Action actionLOOKANDFEEL_PADRAO =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
	      try {
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        swix.getRootComponent().repaint();
	      } catch (ClassNotFoundException ex1) {
	        infokaw.mensException(ex1, "NullPointerException:");					
	        ex1.printStackTrace();
	      } catch (UnsupportedLookAndFeelException ex2) {
	          infokaw.mensException(ex2, "NullPointerException:");					
	        ex2.printStackTrace();
	      } catch (Exception ex3) {
	          infokaw.mensException(ex3, "NullPointerException:");					
	        ex3.printStackTrace();
	      }
	    }
  };
  public Action actionLOOKANDFEEL_WINDOWS =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
	      try {
	        UIManager.
	            setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	    	  swix = new SwingEngine(this);
	      } catch (UnsupportedLookAndFeelException ex2) {
	          infokaw.mensException(ex2, "NullPointerException:");					
	        ex2.printStackTrace();
	      } catch (Exception ex3) {
	          infokaw.mensException(ex3, "NullPointerException:");					
	        ex3.printStackTrace();
	      }
	    }
  };
  public Action actionLOOKANDFEEL_METAL =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
	      try {
	        // The Ocean theme has to be set before MetalLookAndFeel is installed, because the look
	        // and feel picks up the current theme when it is installed.
	        MetalLookAndFeel.setCurrentTheme(new OceanTheme());
	        UIManager.setLookAndFeel(new MetalLookAndFeel());
	        swix.getRootComponent().repaint();
	       } catch (UnsupportedLookAndFeelException ex2) {
	          infokaw.mensException(ex2, "NullPointerException:");					
	        ex2.printStackTrace();
	      } catch (Exception ex3) {
	          infokaw.mensException(ex3, "NullPointerException:");					
	        ex3.printStackTrace();
	      }
	    }
  };
  public Action actionLOOKANDFEEL_MOTIF =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
	      try {
	        UIManager.
	            setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	        swix.getRootComponent().repaint();
	      } catch (ClassNotFoundException ex1) {
	          infokaw.mensException(ex1, "NullPointerException:");					
	        ex1.printStackTrace();
	      } catch (UnsupportedLookAndFeelException ex2) {
	          infokaw.mensException(ex2, "NullPointerException:");					
	        ex2.printStackTrace();
	      } catch (Exception ex3) {
	          infokaw.mensException(ex3, "NullPointerException:");					
	        ex3.printStackTrace();
	      }
	    }
  };
  public Action actionLOOKANDFEEL_GTK =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
	      try {
	        UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
	        swix.getRootComponent().repaint();
	      } catch (ClassNotFoundException ex1) {
	          infokaw.mensException(ex1, "NullPointerException:");					
	        ex1.printStackTrace();
	      } catch (UnsupportedLookAndFeelException ex2) {

	          infokaw.mensException(ex2, "NullPointerException:");					
	        ex2.printStackTrace();
	      } catch (Exception ex3) {
	          infokaw.mensException(ex3, "NullPointerException:");					
	        ex3.printStackTrace();
	      }
	    }
  };

  public Action actionEditor =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
		  new Editor().setVisible(true);
	  }
  };

  /**
   * Goes through the confirmation in closeAndExitOption.
   */
  public Action actionExit =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
		  closeAndExitOption();
	  }
  };

  protected JPanel panelReceber;
  protected boolean isClickReceber = false;
  /**
   * Needs the payable/receivable module to be enabled on the license record. It then docks a
   * ReceberPagar built from ContasReceber.xml as a tab.
   */
  public Action actionReceber =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {

		  if (!BLACKLIST.isContasPagarReceberLiberado()){
				 JOptionPane
				 .showMessageDialog(null, "Módulo Contas à PAGAR/RECEBER não habilitado "
				    		+ "\nEntre em contato para verificar seu cadastro:" 
				    		+"\n email:suporte@empresa.example "
				    		+"\n Tel: (00)0000-0000 "
				    		+"\n Cel: (00) 00000-0000", "ATENÇÃO!!!",
						      JOptionPane.INFORMATION_MESSAGE);
				 return;
			 }

	      if (isClickReceber){
	          try {
	            mainTabbedPane.setSelectedComponent(panelReceber);
	          }
	          catch (Exception ex) {
	            panelReceber = null;
	            isClickReceber = false;
	          }
	        }

	      if (!isClickReceber){
	          ReceberPagar receber = new ReceberPagar("ContasReceber.xml");
	          receber.setVisible();
	          panelReceber = new JPanel(new BorderLayout());
	          HashSet conj = new HashSet(panelReceber.getFocusTraversalKeys(
	              KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	          conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
	          panelReceber.setFocusTraversalKeys(KeyboardFocusManager.
	                                             FORWARD_TRAVERSAL_KEYS,
	                                             conj);
	          panelReceber.add(receber.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
	          mainTabbedPane.addTab("Contas a Receber", panelReceber);
	          mainTabbedPane.setSelectedComponent(panelReceber);
	          isClickReceber = true;
	        }
	        else {
	          mainTabbedPane.setSelectedComponent(panelReceber);
	        }
	    }
  };

  protected JPanel panelPagar = null;
  protected boolean isClickPagar = false;
  /**
   * Same gate and view class as actionReceber, but with ContasPagar.xml and its own panel and
   * flag.
   */
  public Action actionPagar =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {

		  if (!BLACKLIST.isContasPagarReceberLiberado()){
				 JOptionPane
				 .showMessageDialog(null, "Módulo Contas à PAGAR/RECEBER não habilitado "
				    		+ "\nEntre em contato para verificar seu cadastro:" 
				    		+"\n email:suporte@empresa.example "
				    		+"\n Tel: (00)0000-0000 "
				    		+"\n Cel: (00) 00000-0000", "ATENÇÃO!!!",
						      JOptionPane.INFORMATION_MESSAGE);
				 return;
			 }

	      if (isClickPagar){
	          try {
	            mainTabbedPane.setSelectedComponent(panelPagar);
	          }
	          catch (Exception ex) {
	            panelPagar = null;
	            isClickPagar = false;
	          }
	        }

	      if (!isClickPagar){
	          ReceberPagar pagar = new ReceberPagar("ContasPagar.xml");
	          pagar.setVisible();
	          panelPagar = new JPanel(new BorderLayout());
	          HashSet conj = new HashSet(panelPagar.getFocusTraversalKeys(
	              KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	          conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
	          panelPagar.setFocusTraversalKeys(KeyboardFocusManager.
	                                           FORWARD_TRAVERSAL_KEYS,
	                                           conj);
	          panelPagar.add(pagar.getFormSwix().getSwix().getRootComponent(), BorderLayout.CENTER);
	          mainTabbedPane.addTab("Contas a Pagar", panelPagar);
	          mainTabbedPane.setSelectedComponent(panelPagar);
	          isClickPagar = true;
	        }
	        else {
	          mainTabbedPane.setSelectedComponent(panelPagar);
	        }
	    }
  };

  /**
   * Checks the billing module gate, then opens the sales chart tab. If GraficoCompraVendas fails
   * with ParseException, the error is shown and neither the tab nor the flag is set.
   */
  public Action actionFat =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {

		  if (!BLACKLIST.isFaturamentoLiberado()){
				 JOptionPane
				 .showMessageDialog(null, "Módulo Faturamento não habilitado "
				    		+ "\nEntre em contato para verificar seu cadastro:" 
				    		+"\n email:suporte@empresa.example "
				    		+"\n Tel: (00)0000-0000 "
				    		+"\n Cel: (00) 00000-0000", "ATENÇÃO!!!",
						      JOptionPane.INFORMATION_MESSAGE);
				 return;
			 }

	      if (isClickFat){
	          try {
	            mainTabbedPane.setSelectedComponent(panelGrafico);
	          }
	          catch (Exception ex) {
	            panelGrafico = null;
	            isClickFat = false;
	          }
	        }

	      if (!isClickFat){
	          GraficoCompraVendas graficoCompraVendas = null;
	          try {
	            graficoCompraVendas = new GraficoCompraVendas();
	          }
	          catch (ParseException ex1) {
	            ex1.printStackTrace();
	            infokaw.mensException(ex1, ex1.getMessage());
	            return;
	          }

	          JPanel chartPanel = graficoCompraVendas.getChartPanel();

	          panelGrafico = new JPanel(new BorderLayout());
	          HashSet conj = new HashSet(panelGrafico.getFocusTraversalKeys(
	              KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	          conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
	          panelGrafico.setFocusTraversalKeys(KeyboardFocusManager.
	                                             FORWARD_TRAVERSAL_KEYS,
	                                             conj);
	          panelGrafico.add(chartPanel, BorderLayout.CENTER);
	          mainTabbedPane.addTab("Grafico de Vendas", panelGrafico);
	          mainTabbedPane.setSelectedComponent(panelGrafico);
	          isClickFat = true;
	        }
	        else {
	          mainTabbedPane.setSelectedComponent(panelGrafico);
	        }
	    }
  };


  private boolean isClickLan = false;
  protected JPanel panelGrafico2 = null;
  /**
   * Checks the payable/receivable flag. Each rebuild creates a new GraficoPagarReceber and a new
   * panel for the chart tab.
   */
  public Action actionLan =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
		  

		  if (!BLACKLIST.isContasPagarReceberLiberado()){
				 JOptionPane
				 .showMessageDialog(null, "Módulo Faturamento não habilitado "
				    		+ "\nEntre em contato para verificar seu cadastro:" 
				    		+"\n email:suporte@empresa.example "
				    		+"\n Tel: (00)0000-0000 "
				    		+"\n Cel: (00) 00000-0000", "ATENÇÃO!!!",
						      JOptionPane.INFORMATION_MESSAGE);
				 return;
			 }

	      if (isClickLan){
	          try {
	            mainTabbedPane.setSelectedComponent(panelGrafico2);
	          }
	          catch (Exception ex) {
	            panelGrafico2 = null;
	            isClickLan = false;
	          }
	        }

	      // The tab is reselected only when both the panel and the flag are set. In every other
	      // case the chart is rebuilt.
	      if (panelGrafico2 != null && isClickLan){
	          mainTabbedPane.setSelectedComponent(panelGrafico2);
	        }
	        else {


	          GraficoPagarReceber graficoPagarReceber = new GraficoPagarReceber();

	          JPanel chartPanel = graficoPagarReceber.getChartPanel();

	          panelGrafico2 = new JPanel(new BorderLayout());
	          HashSet conj2 = new HashSet(panelGrafico2.getFocusTraversalKeys(
	              KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	          conj2.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
	          panelGrafico2.setFocusTraversalKeys(KeyboardFocusManager.
	                                             FORWARD_TRAVERSAL_KEYS,
	                                             conj2);
	          panelGrafico2.add(chartPanel, BorderLayout.CENTER);
	          mainTabbedPane.addTab("Grafico de Contas a pagar e Receber", panelGrafico2);
	          mainTabbedPane.setSelectedComponent(panelGrafico2);
	          isClickLan = true;
	        }
	    }
  };

  /*****************************************************************
   * =====|    Método   |===== Iniciar o Sistema
   *****************************************************************/
  public void inicio(Splash splash) throws Exception {
    // Startup order: render the main window, load the parameters and the user, hide menus, fill
    // the company selector, set fonts, validate the default branch, check the license, show the
    // window, then schedule notifications. The Metal look and feel is installed before any
    // component is rendered.
    diretiva = new Diretiva();
    imageicon = new ImageIcon(infokaw.class.getResource("image/jkx.png"));
    
    UIManager.setLookAndFeel(new MetalLookAndFeel());

    try {
    	
    
      splash.setIconImage(imageicon.getImage());

      Splash.progressBar.setIndeterminate(true);
      Splash.progressBar.setMaximum(3);

      Splash.progressBar.setString("Atualizando Banco de Dados...");
      Splash.progressBar.setValue(0);
      Splash.progressBar.setValue(1);
      Splash.progressBar.setValue(2);
      Splash.progressBar.setString("Iciando Sistema ...");
      Splash.progressBar.setValue(3);
      Splash.progressBar.setString("Iniciando sistema ! 100% aguarde...");
      
      
      // Custom tags must be registered before renderXml, so that the XML can use KawClock,
      // KawDbLabel and KawTabbedPane elements.
      swix.getTaglib().registerTag("KawClock",KawClock.class);
      swix.getTaglib().registerTag("KawDbLabel",KawDbLabel.class);
      swix.getTaglib().registerTag("KawTabbedPane",KawTabbedPane.class);
      infokaw.renderXml(swix, "xml/MainWindow.xml");

      
      icon = imageicon.getImage();
      
      
      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] devices = env.getScreenDevices();
      // originalDM is taken from the first screen device here. The entry dialogs overwrite it when
      // they open.
      originalDM = devices[0].getDisplayMode();
      SwingEngine.getAppFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
      SwingEngine.getAppFrame().setIconImage(imageicon.getImage());
            
      // The chat and transport buttons are hidden for every user.
      swix.find("bChat").setVisible(false);
      swix.find("bTransporte").setVisible(false);
      
      
      JButton btnSair = (JButton)swix.find("btnSair");
      // Each toolbar button gets the FontAwesome font and a single glyph character as its text, so
      // the character is drawn as an icon.
      btnSair.setFont(FONTAWESOME);
      btnSair.setText(String.valueOf(FontAwesome.Glyph.SIGN_OUT.getChar()));
      
      JButton btnCalculadora = (JButton)swix.find("btnCalculadora");
      btnCalculadora.setFont(FONTAWESOME);
      btnCalculadora.setText(String.valueOf(FontAwesome.Glyph.CALCULATOR.getChar()));
      JButton btnAnotacoes = (JButton)swix.find("btnAnotacoes");
      btnAnotacoes.setFont(FONTAWESOME);
      btnAnotacoes.setText(String.valueOf(FontAwesome.Glyph.FILE_TEXT_ALT.getChar()));
      JButton btnAtndimento = (JButton)swix.find("btnAtndimento");
      btnAtndimento.setFont(FONTAWESOME);
      btnAtndimento.setText(String.valueOf(FontAwesome.Glyph.COMMENTS.getChar()));
      JButton btnContatos = (JButton)swix.find("btnContatos");
      btnContatos.setFont(FONTAWESOME);
      btnContatos.setText(String.valueOf(FontAwesome.Glyph.USERS.getChar()));
      JButton btnAutorizacao = (JButton)swix.find("btnAutorizacao");
      btnAutorizacao.setFont(FONTAWESOME);
      btnAutorizacao.setText(String.valueOf(FontAwesome.Glyph.UNLOCK_ALT.getChar()));
      System.out.println(SPRING_CONTEXT.isActive());
      
      // The first FatParameter row, or an empty one when the table has none.
      PARAMETERS = SPRING_CONTEXT.getBean(FatParameterRepository.class).findAll().stream().findFirst().orElse(new FatParameter());
      
      // The switches are read here, before the user is loaded and before any command that checks
      // them can fire.
      this.reloadTesteHabilidato();
      
      // The login is lower-cased for the lookup. Optional.get throws NoSuchElementException when
      // no row matches. The generic catch at the end of inicio then shows that error.
      this.USUARIO = SPRING_CONTEXT.getBean(UsuarioRepository.class).findByUsuario(KawSession.getUsuario().toLowerCase()).get();
      // Each true flag on the user hides the matching menu. The billing flag hides both the
      // billing menu and the cart menu.
      if (this.USUARIO.isBfactoring()){
        swix.find("bFactoring").setVisible(false);
      }
      if (this.USUARIO.isBgrafico()){
        swix.find("bGrafico").setVisible(false);
      }
      if (this.USUARIO.isBos()){
        swix.find("bOS").setVisible(false);
      }
      if (this.USUARIO.isBfinanceiro()){
        swix.find("bFinanceiro").setVisible(false);
      }
      if (this.USUARIO.isBprincipal()){
        swix.find("bPrincipal").setVisible(false);
      }
      if (this.USUARIO.isBfaturamento()){
        swix.find("bFaturamento").setVisible(false);
        swix.find("bCarrinho").setVisible(false);
      }
      if (this.USUARIO.isButils()){
        swix.find("bUtils").setVisible(false);
      }
      Optional<CadFilial> filial = SPRING_CONTEXT.getBean(CadFilialRepository.class).findById(1);
      // The contact sync menu item stays visible only when branch 1 exists with one specific
      // federal registration number, the session login is root, and the user is a super user. In
      // every other case it is hidden.
      if (!(filial.isPresent() && filial.get().getInscricaoFederal().equalsIgnoreCase("12.837.069/0001-53") && KawSession.getUsuario().equals("root") && this.USUARIO.isSuperUsuario())){
        swix.find("syncContatosMenuItem").setVisible(false);
      }
      
        ManutencaoVersao manutencao = new ManutencaoVersao(Splash.getProgressBar());

        UsuarioLogin.setText(KawSession.getUsuario().toUpperCase());
    	  // The window title carries the version update number from ManutencaoVersao and the build
    	  // number from StartMainWindow.
    	  SwingEngine.getAppFrame().setTitle("KawFlex 4.00."+manutencao.getVersaoUpdate()+ " - Exemplo Software  - BUILD "+StartMainWindow.BUILD);
    	  
      //EMPRESA
      Statement st = null;
      ResultSet rs = null;
      st = KawSession.getSelectedConnection().createStatement();
      // Lists active companies only, where a null desativado counts as false, ordered by code. The
      // Statement st is reused later for the branch query and closed after it.
      rs =
          st.executeQuery("SELECT codigo, nome FROM padrao.empresa WHERE NOT COALESCE(desativado, false) Order by codigo");
      int x = 0;
      // Each row adds an item name-code, with hyphens in the name turned into spaces. For example,
      // name LOJA-CENTRO with code 3 gives LOJA CENTRO-3. Removing the name's hyphens keeps
      // split("-")[1] in the listener equal to the code.
      while (rs.next()) {
        ((JComboBox)swix.find("selectedEmpresa")).addItem(rs.getString("nome").replaceAll("-", " ").trim()+ "-" + rs.getInt("codigo"));
          // The current schema is matched on the text after "empresa": schema empresa3 splits into
          // "" and "3", so the row with code 3 is selected and becomes the session company. x
          // counts rows to give the combo index.
          if (SPRING_CONTEXT.getBean(SchemaHolder.class).getSchema().split("empresa")[1].equals(rs.getInt("codigo")+"")){
              ((JComboBox)swix.find("selectedEmpresa")).setSelectedIndex(x);
              KawSession.setEmpresa("empresa"+rs.getInt("codigo"));
              System.out.println("EMPRESA SELECIONADA: " + KawSession.getSelectedEmpresa());
          }
          x++;
      }
      // The item listener is added only after the loop, so setSelectedIndex during loading does
      // not trigger the prompt.
      rs.close();
      ((JComboBox)swix.find("selectedEmpresa")).addItemListener(e-> {
              // A selection change fires DESELECTED for the old item and SELECTED for the new one.
              // Only SELECTED continues, which gives one prompt per change.
              if (e.getStateChange() == ItemEvent.SELECTED){
                  String msg = e.getItem().toString();
                  System.out.println("EMPRESA SELECIONADA - "+msg);
                  if (infokaw.confirma("SELECIONAR:" + msg + "?") == JOptionPane.YES_OPTION) {
                      new ItemListenerSelectEmpresa(swix);
                      // On Yes the schema becomes "empresa" plus the code after the hyphen; LOJA
                      // CENTRO-3 gives empresa3. The same code is then saved as currentSchema in
                      // the properties file.
                      SPRING_CONTEXT.getBean(SchemaHolder.class).setSchema("empresa" + e.getItem().toString().split("-")[1]);

                      try {
                          // Restarts only if the properties file was written. After a one-second
                          // pause, DownloadManager restarts the application so it starts in the
                          // chosen company. Failures are printed, and the window stays as it is.
                          if (this.saveParamChanges(e.getItem().toString().split("-")[1])){
                          Thread.sleep(1000);
                          DownloadManager.restartApplication(() -> {
                              System.out.println("restartApplication");
                          });
                          }
                      } catch (Exception e1) {
                          e1.printStackTrace();
                      }
                  }
              }
      });

        // The status bar from the XML becomes the shared bar that SinalizaPersistencia drives. It
        // is set to a range of 0 to 100 and left full, with empty text, in blue, with its string
        // painted.
        SinalizaPersistencia.progressBar = (JProgressBar) this.swix.find("mainProgressBar");
        SinalizaPersistencia.progressBar.setMinimum(0);
        SinalizaPersistencia.progressBar.setMaximum(100);
        SinalizaPersistencia.progressBar.setValue(0);
        SinalizaPersistencia.progressBar.setValue(50);
        SinalizaPersistencia.progressBar.setValue(100);
        SinalizaPersistencia.progressBar.setString("");
        SinalizaPersistencia.progressBar.setForeground(Color.BLUE);
        SinalizaPersistencia.progressBar.repaint();
        SinalizaPersistencia.progressBar.setStringPainted(true);
        UsuarioLogin.setVisible(true);

      swix.find("selectedEmpresa").setVisible(true);

      swix.getRootComponent().repaint();

      swix.getRootComponent().requestFocus();
      infokaw.traduzirUI();


      System.out.println("infokaw.getPropertiesZalraLia():"+infokaw.getPropertiesZalraLia());      
      System.out.println(infokaw.getPropertiesZalraLia().getProperty("table.fontDefault", "true"));


      // When table.fontDefault is false, in any case, sizes come from table.fontSize and
      // textField.fontSize, defaulting to 13; otherwise every size is 13. Font families come from
      // the properties in both branches. Label.font is put twice in each branch, and the later
      // put, which uses the textField.font family, is the value that stays. A size that is not a
      // number throws NumberFormatException, which the generic catch handles.
      if(infokaw.getPropertiesZalraLia().getProperty("table.fontDefault", "true").equalsIgnoreCase("false")){

        //aplica fontes escolhidas nas propriedades do ZalraLia
        UIManager.put("Table.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("table.fontSize", "13")))));

        UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("table.fontSize", "13")))));


        UIManager.put("TextField.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("textField.fontSize", "13")))));
      
              UIManager.put("TextArea.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font","monospaced"),Font.PLAIN, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("textField.fontSize", "13")))));
      

                UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("textField.fontSize", "13")))));
      
      
      }else{

        //aplica fonte padrão quando o usuario não escolheu fontes
        UIManager.put("Table.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, 13)));

        UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, 13)));

          UIManager.put("TextField.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, 13)));
        UIManager.put("TextArea.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font","monospaced"),Font.PLAIN, 13)));

                  UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, 13)));
        
      
      }
      // Dialog message and button text at 20 points, with messages in blue. This applies to every
      // JOptionPane created from here on, including the license messages below.
      UIManager.put("OptionPane.messageFont", new FontUIResource(new Font("ARIAL", Font.PLAIN, 20)));
      UIManager.put("OptionPane.messageForeground", Color.blue);
      UIManager.put("OptionPane.buttonFont", new FontUIResource(new Font("ARIAL", Font.PLAIN, 20)));

      //habilita o foco automatico nos botoes
      UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
      
      System.out.println("PARAMETERS = "+PARAMETERS);
      System.out.println(" PARAMETERS.getFatFilialPadrao() = "+ PARAMETERS.getFatFilialPadrao());
      // The default branch id from PARAMETERS.getFatFilialPadrao is joined into the query text.
      ResultSet rsFilial = st.executeQuery("SELECT inscricaofederal, razaosocial, nomefantasia FROM cad_filial WHERE id = "+PARAMETERS.getFatFilialPadrao());
      String cnpj="", razaosocial="",nomefantasia="";
      if (rsFilial.next()) {
        // The federal registration is cleaned with limpaString. If that fails, the value becomes
        // 0.
        cnpj = Try.ofFailable(()->infokaw.limpaString(rsFilial.getString("inscricaofederal"))).orElse("0");
        razaosocial =  rsFilial.getString("razaosocial");
        nomefantasia = rsFilial.getString("nomefantasia");

        String finalCnpj = cnpj;
        // The registration is valid only if it passes as a CNPJ or a CPF and is not numerically
        // zero; text that does not parse as a number also counts as zero. If it is invalid, or the
        // branch row is missing, validaFilialMsg shows a message and exits the process, so nothing
        // below runs.
        if ((!infokaw.validaCNPJ(cnpj) && !infokaw.validaCPF(cnpj))
                || Try.ofFailable(()->new BigDecimal(finalCnpj)).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0 ){
          this.validaFilialMsg();
        }

      }else{
        this.validaFilialMsg();
      }
      rsFilial.close();
      st.close();
      
      // The license record is identified by the cleaned registration and named razão social - nome
      // fantasia.
      this.BLACKLIST.setCodigo(cnpj);
      this.BLACKLIST.setNome(razaosocial+" - "+nomefantasia);
      String url = SyncService.API_URL+"blacklist/saveOrUpdate";
      RestTemplate restTemplate = this.configureRestTemplate();
      ResponseEntity<BlackList> onBlackList = null;
      // The server check and the offline checks below run only when jkaw.login.escape is blank or
      // absent.
      String test = infokaw.getPropertiesZalraLia().getProperty("jkaw.login.escape");
      System.out.println("Site escape:"+ test);
      if (StringUtils.isBlank(test)) {
          try {
              try{
              // All user names, joined with commas, are sent with the record. A failure here is
              // ignored, and the post goes ahead without them.
              String users = SPRING_CONTEXT.getBean(UsuarioRepository.class).findAllUsuario().parallelStream().collect(Collectors.joining(","));
              this.BLACKLIST.setUsers(users);
              }catch (Exception e) {
            }
            // The response body replaces BLACKLIST entirely, so the flags that the module gates
            // read come from the server.
            onBlackList = restTemplate.postForEntity(url, BLACKLIST, BlackList.class, new HashMap<String, Object>());

            this.BLACKLIST = onBlackList.getBody();
              
              try {

                  boolean contratoAssinado = this.BLACKLIST.containsContratoAssinado();
                  System.out.println("CONTRATO ASSINADO?"+this.BLACKLIST.containsContratoAssinado());

                  // Each successful contact stores the server's updatedAt under jkaw.login, as ISO
                  // date-time text encrypted with infokaw.Criptografar. The offline checks below
                  // read it back.
                  this.saveParamChanges("jkaw.login", infokaw.Criptografar(this.BLACKLIST.getUpdatedAt().format(DateTimeFormatter.ISO_DATE_TIME)));
                  if (contratoAssinado) {
                      // With a signed contract, its file is fetched from the blacklist/{uuid}/2
                      // endpoint, and its Base64 arquivoToSend is decoded into arquivo.
                      ResponseEntity<CadArquivo> arquivoResponseEntity = restTemplate.getForEntity(SyncService.API_URL + "blacklist/" + this.BLACKLIST.getUuid() + "/2", CadArquivo.class);
                      CadArquivo body = arquivoResponseEntity.getBody();
                      System.out.println("CONTRATO ASSINADO PARA(" + this.BLACKLIST.getCodigo() + "):" + body.getNome());

                      body.setArquivo(Base64.decodeBase64(arquivoResponseEntity.getBody().getArquivoToSend()));

                      // The local record is looked up by uuid. contrato is cleared before the
                      // record is saved.
                      Optional<BlackList> byUuid = SPRING_CONTEXT.getBean(BlackListQueryService.class).getByUuid(this.BLACKLIST.getUuid());

                      this.BLACKLIST.setContrato(null);
                      
                      // With no local row, the id and both contract links are cleared, so
                      // saveAndFlush inserts a new row.
                      if (!byUuid.isPresent()) {
                          System.out.println("NENHUM BLACKLIST ENCONTRADO, SALVANDO...");
                          this.BLACKLIST.setId(null);
                          this.BLACKLIST.setContratoAssinado(null);
                          this.BLACKLIST.setContratoAssinadoCliente(null);
                          this.BLACKLIST = SPRING_CONTEXT.getBean(BlackListRepository.class).saveAndFlush(this.BLACKLIST);
                      }
                      // A local row that already has a signed contract keeps its CadArquivo, whose
                      // bytes and name are overwritten from the download and saved. Otherwise the
                      // downloaded CadArquivo itself is saved, and the client contract link is
                      // copied from the local row if there is one.
                      if (byUuid.isPresent() && byUuid.get().containsContratoAssinado()) {
                          this.BLACKLIST.setContratoAssinado(null);
                          this.BLACKLIST.setContratoAssinadoCliente(byUuid.get().getContratoAssinadoCliente());
                          byUuid.get().getContratoAssinado().setArquivo(body.getArquivo());
                          byUuid.get().getContratoAssinado().setNome(body.getNome());
                          this.BLACKLIST.setContratoAssinado(SPRING_CONTEXT.getBean(CadArquivoCommandService.class).saveOrUpdate(byUuid.get().getContratoAssinado()));
                      } else {
                          this.BLACKLIST.setContratoAssinadoCliente(byUuid.isPresent() ? byUuid.get().getContratoAssinadoCliente() : null);
                          this.BLACKLIST.setContratoAssinado(SPRING_CONTEXT.getBean(CadArquivoCommandService.class).saveOrUpdate(body));
                      }
                      // The merged record is saved through the command service bean. Any failure
                      // in this contract block is only printed, and the license decision below
                      // still runs.
                      SPRING_CONTEXT.getBean("blackListCommandService", BlackListCommandService.class).saveOrUpdate(this.BLACKLIST);
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
                // The splash loses always-on-top so that the license dialogs can appear above it.
                splash.setAlwaysOnTop(false);
                // A blocked record shows a message and exits the process.
                if (this.BLACKLIST.isOnBlackList()){
                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU ! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00)5555-0100 \n Cel: (00) 95555-0199", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                    this.closeAndExit();
                }else{
                    if (this.BLACKLIST.getVencimento() != null){
                        // Days until expiry, truncated toward zero: an expiry 3 days 20 hours away
                        // gives 3, and a past date gives 0 or a negative count. A result of 5 or
                        // less shows the warning.
                        long days = Duration.between(LocalDateTime.now(), this.BLACKLIST.getVencimento()).toDays();

                        if (days <= 5){
                            splash.setAlwaysOnTop(false);
                            JOptionPane.showMessageDialog(null, "A SUA LICENÇA IRÁ EXPIRAR ! \nSUA LICENÇA EXPIRA EM : "+days+" DIA(S) \n\nEntre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
                            splash.setAlwaysOnTop(true);
                        }
                    }
                }

          
        } catch (HttpServerErrorException h) {

            // A server error response (5xx) only shows a warning, and startup continues. The
            // offline checks below do not run in this case.
            splash.setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null, "Erro ao comunicar com servidor de licenças !\n\nEntre em contato para verificar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            splash.setAlwaysOnTop(true);

        } catch (Exception e) {

            splash.setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null, "Erro ao comunicar com servidor de licenças !\n\nEntre em contato para verificar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            splash.setAlwaysOnTop(true);
            e.printStackTrace();

            // Any other failure, such as a timeout, falls back to the last stored jkaw.login
            // value. A blank value means no further checks are made.
            String lastLogin = infokaw.getPropertiesZalraLia().getProperty("jkaw.login");
            if (StringUtils.isNotBlank(lastLogin)) {
              String desc = null;
              try {
                desc = infokaw.Descriptografar(lastLogin);
                // A decrypted value that is not all digits and contains T is read as the last
                // server timestamp. If that timestamp is in the future the clock went back; if 5
                // or more whole days have passed since it, the system was offline too long. Either
                // case shows a message and exits.
                if (!StringUtils.isNumeric(desc) && StringUtils.containsIgnoreCase(desc, "T")) {
                  LocalDateTime year = LocalDateTime.parse(desc, DateTimeFormatter.ISO_DATE_TIME);

                  if (LocalDateTime.now().isBefore(year)) {
                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n\nRelógio do Sistema errado! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                    this.closeAndExit();
                  }

                  // Example: last contact at noon on day 1 with now at noon on day 6 gives 5 days,
                  // which blocks. 4 days 23 hours gives 4, which passes.
                  if (Duration.between(year, LocalDateTime.now()).toDays() >= 5) {
                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n\nNumero de dias sem contato com o servidor expirou! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                    this.closeAndExit();
                  }

                } else if (StringUtils.isNumeric(desc)) {
                  // An all-digit value is a counter. Below 10, the message shows the remaining
                  // attempts as 10 - dias; 7 shows 3. At 10 or more it throws, and the catch below
                  // turns that into a block and an exit.
                  int dias = Integer.valueOf(desc);
                  if (dias < 10) {

                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n\nSistema não registrado , tentativas p/ regularizar:"+ (10 - dias) +"! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);

                  } else {
                    throw new Exception("TENTATIVA " + desc);
                  }
                }

              } catch (Exception e2) {
                // Decryption, parse and counter failures all block and exit.
                e2.printStackTrace();
                JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n Não foi possível entrar em contato com o servidor de licenças \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00)5555-0100 \n Cel: (00) 95555-0199", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                this.closeAndExit();
              }

            }

        }
      }



      // The main window appears only after the license checks, which exit the process whenever
      // they block.
      swix.getRootComponent().setVisible(true);
      swix.getRootComponent().validate();
      JFrame jFrame = (JFrame) SwingEngine.getAppFrame();
      jFrame.setIconImage(imageicon.getImage());
      // DO_NOTHING_ON_CLOSE leaves the close button to the listener below, which asks for
      // confirmation through closeAndExitOption.
      jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      SwingEngine.getAppFrame().addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(final java.awt.event.WindowEvent arg0) {
          MainWindow.this.closeAndExitOption();
        }
      });

      CadCadastroQueryService cadCadastroQueryService = SPRING_CONTEXT.getBean("cadCadastroQueryService",CadCadastroQueryService.class);
      //Init Panel;
      JFXPanel fxPanel = new JFXPanel();

      // The JFXPanel created just above starts the JavaFX runtime, which Platform.runLater below
      // needs. Birthday alerts run only for users with this flag set. They cover today's month and
      // day and people of type Fisica, ordered by birth date as MMdd; a date that fails to format
      // sorts as an empty string.
      if (this.USUARIO.isAniversPeloCadastro()) {
        LocalDate localDate = LocalDate.now();
        List<CadCadastro> aniversariantes = cadCadastroQueryService.getByMonthAndDay(localDate.getMonthValue(), localDate.getDayOfMonth(), USUARIO, Arrays.asList("Fisica")).stream().
                sorted(Comparator.comparing(o -> Try.ofFailable(() -> infokaw.DatetoString(o.getDataNasc(), "MMdd")).orElse(""))).
                collect(Collectors.toList());

        if (aniversariantes.size() > 0) {
          // Implicit exit is turned off, so closing the alert does not stop the JavaFX runtime
          // that the other screens use.
          Platform.setImplicitExit(false);

          Platform.runLater(() -> {
            Alert alert = new Alert(Alert.AlertType.INFORMATION);

            alert.setTitle("ANIVERSARIANTES");
            alert.setHeaderText("Há Aniversariantes no período selecionado!");
            // One line per person: the id, the birth day as dd/MM, and the fantasy name cut to 26
            // characters.
            String cont = aniversariantes.stream().map(cadCadastro -> cadCadastro.getId() + " - " + new SimpleDateFormat("dd/MM").format(cadCadastro.getDataNasc()) + " - " + StringUtils.truncate(cadCadastro.getNomeFantasia(), 26)).collect(Collectors.joining("\n"));
            alert.setContentText(cont);
            alert.initModality(Modality.WINDOW_MODAL);
            alert.showAndWait();
          });
        }
      }


      Splash.progressBar.setString("Atualizando pedidos...");
      System.out.println("Atualizando pedidos...");
      // Runs ManutencaoVersao's order update on a new statement from the session database before
      // startup finishes.
      ManutencaoVersao.deleteAtualizaProdutoAtendidoEmDoctoPI(KawSession.getDatabase().createStatement());
      
      // After this timing line, a PeriodicTrigger of 1*60*60*24 = 86400 seconds is scheduled. Its
      // first run comes notificacaoInitialDelay = 180 seconds after scheduling. It runs
      // NotificacaoHandler on Spring's ThreadPoolTaskScheduler, with the same RestTemplate used
      // for the license call.
      System.out.println("TEMPO DE INICIO TOTAL DO SISTEMA COM LOGIN->> " + START_UP_TIME.until(LocalDateTime.now(), ChronoUnit.SECONDS) + " SEGUNDOS");

      
      ///instancia um trigger de 24 horas
      PeriodicTrigger trigger = new PeriodicTrigger(1* 60 * 60* 24, TimeUnit.SECONDS);
      
      //DELAY inicial em segundos
      trigger.setInitialDelay(this.notificacaoInitialDelay);

      //Registra a execucao
      SPRING_CONTEXT.getBean(ThreadPoolTaskScheduler.class)
    		  .schedule(new NotificacaoHandler(restTemplate), trigger);
      
    } catch (DataSetException DataSet) {
      // Dataset errors are shown and end the process. SQL errors and any other errors are only
      // shown, and whatever part of startup had already completed stays in place.
      ExceptionChain chain = new ExceptionChain();
      chain.append(DataSet);
      infokaw.mensException(DataSet, "");
      DataSet.printStackTrace();
      this.closeAndExit();
    } catch (SQLException SQLe) {
      ExceptionChain chain = new ExceptionChain();
      chain.append(SQLe);
      infokaw.mensException(SQLe, "");
      SQLe.printStackTrace();
    } catch (Exception ex) {
      ExceptionChain chain = new ExceptionChain();
      chain.append(ex);
      infokaw.mensException(ex, ex.getLocalizedMessage());
      ex.printStackTrace();

    }
  }
	/**
	 * Starts from the RestTemplate that MultiHttpSecurityConfig builds, then swaps in an Apache
	 * HttpClient request factory with the default SSL context and 5000 ms connect and read
	 * timeouts. A license server that does not answer therefore fails after about 5 seconds per
	 * phase.
	 */
	public static RestTemplate configureRestTemplate()
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
		
		MultiHttpSecurityConfig multiHttpSecurityConfig=new MultiHttpSecurityConfig();				
		
		RestTemplate restTemplate = multiHttpSecurityConfig.restTemplate();

		SSLContext sslContext = SSLContexts.createDefault();

		SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);
		CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();

		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();

		requestFactory.setReadTimeout(5000);
		requestFactory.setConnectTimeout(5000);

		requestFactory.setHttpClient(httpClient);
		restTemplate.setRequestFactory(requestFactory);
		
		return restTemplate;

	}

	/**
	 * Shows the missing-branch message and ends the process through closeAndExit.
	 */
	private void validaFilialMsg() {
		JOptionPane.showMessageDialog(null,
				"PROBLEMA COM SUA LICENÇA ! \n Sistema detectou que nao existe uma FILIAL PADRAO cadastrada\n "
						+ "Entre em contato para regularizar seu cadastro:\n " + "email:suporte@empresa.example \n "
						+ "Tel: (00)0000-0000 \n " + "Cel: (00) 00000-0000",
				"SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
		closeAndExit();
	}
	 
	/**
	 * Stores the chosen schema under the currentSchema key.
	 */
	public boolean saveParamChanges(String schema) {
	  return saveParamChanges("currentSchema", schema);
	}
	
	 /**
	  * Writes one key to the properties file in the user's home directory, creating the file if
	  * needed. Existing keys are loaded first and kept, and the whole file is rewritten with the
	  * new value. Returns false on any failure, after printing it.
	  */
	 public boolean saveParamChanges(String key, String value) {
	  try {
	    File f = new File(System.getProperty("user.home") + "/.ZalraLia.properties");
	    // createNewFile does nothing when the file already exists, so the load below does not run
	    // against a missing file.
	    f.createNewFile();
	    Properties props = PropertiesLoaderUtils.loadProperties(new FileSystemResource(f));
	    props.setProperty(key, value);

	    try (OutputStream out = new FileOutputStream(f)) {
	      DefaultPropertiesPersister p = new DefaultPropertiesPersister();
	      p.store(props, out, "Configuracoes padrao");
	    }
	  } catch (Exception e) {
	    e.printStackTrace();
	    return false;
	  }
	  // Returns true only when the file was saved.
	  return true;
	}
	
	/**
	 * Returns a listener that ends the process once the window it is attached to has closed.
	 */
	public static WindowAdapter windowAdapterCLose() {
      return new WindowAdapter() {
          
          @Override
          public void windowClosed(java.awt.event.WindowEvent e) {
            closeAndExit();           
              super.windowClosed(e);
          }
      };
  }
	
	/**
	 * Closes StartMainWindow.launcher, then exits with status 0. If closing throws IOException,
	 * the process exits at once with status -1.
	 */
	public static void closeAndExit(){
    try {
      System.out.println("Fechando o sistema");
			StartMainWindow.launcher.close();
		} catch (IOException e1) {
			System.exit(-1);
			e1.printStackTrace();
		}
    System.exit(0);

}
	
  public void start() {
  }

  public void stop() {
  }

  public void destroy() {

  }

  /**
   * The context passed in is not stored. The code reaches beans through
   * StartMainWindow.SPRING_CONTEXT instead.
   */
  public void setApplicationContext(ApplicationContext arg0) throws BeansException {

  }


	/**
	 * Builds the modal stage through getModal and blocks in showAndWait until it closes, then
	 * returns the closed stage.
	 */
	protected static Stage showModal(Parent view, String title, Window owner) {

		Stage stage = getModal(view, title, owner);
		stage.showAndWait();
		return stage;
	}

	/**
	 * Reuses the view's existing scene, or wraps the view in a new one. The stage is
	 * application-modal, always on top, sized to the scene and centred. ESC closes it only when
	 * the scene contains a node with id btnLookupCancel.
	 */
	protected static Stage getModal(Parent view, String title, Window owner) {

		Scene scene = view.getScene() != null ? view.getScene() : new Scene(view);
		Stage stage = new Stage();
		stage.setScene(scene);
		// A null owner leaves the stage unowned. initOwner is called only when an owner is given.
		if (owner != null)
			stage.initOwner(owner);
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.setAlwaysOnTop(true);
		stage.centerOnScreen();
		stage.sizeToScene();
		stage.setTitle(title);
		// ESC closes the modal when it holds a lookup cancel button
		stage.addEventHandler(javafx.scene.input.KeyEvent.KEY_RELEASED, (event) -> {
			if (event.getCode() == KeyCode.ESCAPE) {
				Node s = scene.lookup("#btnLookupCancel");
				if (s != null) {
					stage.close();
				}
			}
		});
		return stage;
	}
	
  /**
   * Shows the controller's window and creates it when needed. The screen size is read on the
   * calling thread, and the rest runs on the JavaFX thread. A controller with neither an anchor
   * pane nor a scroll pane gets a new stage; otherwise the window of its pane's scene is reused
   * and brought forward.
   */
  public static void loadFX(AbstractController abstractController, boolean redimensionar, String... title) {
    Platform.setImplicitExit(false);
    int screenWidth=(int) Screen.getPrimary().getBounds().getWidth();
    int screenHeight=(int) Screen.getPrimary().getBounds().getHeight();
    
		Platform.runLater(() -> {
		  Stage stage=null;
			// Neither pane is set, so the controller's view has not been loaded yet. A new stage
			// is built and shown at once.
			if (abstractController.getAnchorPane() == null &&
					abstractController.getScrollPane() == null) {
				stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
				stage.show();
			} else {
				// The scroll pane is attached to a scene, so its window is reused.
				if(abstractController.getScrollPane() != null && abstractController.getScrollPane().getScene()!=null) {
					stage=(Stage) abstractController.getScrollPane().getScene().getWindow();
				}else if(abstractController.getAnchorPane()==null) {
				  stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
				}else {
					// The anchor pane is present, so its window is used. If that fails, for
					// example because the pane has no scene yet, a new stage is built.
					try {
						stage= (Stage) abstractController.getAnchorPane().getScene().getWindow();
					} catch (Exception e) {
						 stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
					}
				}
				// The stage is restored from minimised, kept on top, and maximised on screens 1200
				// pixels wide or narrower.
				stage.setIconified(false);
				stage.setAlwaysOnTop(true);
				if(screenWidth<=1200)
				  stage.setMaximized(true);
				stage.centerOnScreen();
				stage.getIcons().add(new Image("images/jkx-48.png"));
				// show() is called only when the stage is not already showing.
				if(!stage.isShowing())
				  stage.show();
			}
		});
	
	}

	/**
	 * Loads the controller's view into a new stage that is not yet shown. With redimensionar, the
	 * scene is the screen size minus 128 in each direction, so 1920x1080 gives 1792x952; otherwise
	 * it takes the view's natural size. The controller is marked loaded when the stage starts
	 * showing.
	 */
	public static Stage loadStage(AbstractController abstractController, boolean redimensionar, int screenWidth,
			int screenHeight, String[] title, Boolean alwaysOnTop) {
		Scene scene;
		Parent parent = abstractController.load();
		
		System.out.println("TAMANHO DA TELA:"+(screenWidth-128)+"X"+(screenHeight-128));
		scene=redimensionar ? new Scene(parent,screenWidth-128,screenHeight-128) : new Scene(parent);
		abstractController.addCSSIfAvailable(parent);
		Stage stage = new Stage();
		// Uses the first title passed, or "ZALRALIA" when none is given.
		stage.setTitle(Arrays.asList(title).stream().findFirst().orElse("ZALRALIA"));
		stage.getIcons().add(new Image("images/jkx-48.png"));
		stage.setAlwaysOnTop(alwaysOnTop);
		if(screenWidth<=1200)
	      stage.setMaximized(true);
		stage.centerOnScreen();
		
		stage.setScene(scene);
		
		// WINDOW_SHOWING fires before the stage appears, so setLoaded(true) runs before the user
		// sees the window.
		stage.addEventFilter(WindowEvent.WINDOW_SHOWING, event -> {
		  abstractController.setLoaded(true);
		});
		stage.setOnShown(event->{
		  
		});
		
		return stage;
	}
  
  // Shows and closes the stage right away so the controller's view gets loaded
  public static void loadFXAndClose(AbstractController abstractController,boolean redimensionar, String... title) {
    // Same lookup as loadFX, with the grid pane also checked in the first test and an extra VBox
    // branch. When the stage was not already showing, it is shown and closed in the same step.
    Platform.setImplicitExit(false);
    int screenWidth=(int) Screen.getPrimary().getBounds().getWidth();
    int screenHeight=(int) Screen.getPrimary().getBounds().getHeight();
    
    Platform.runLater(() -> {
      Stage stage=null;
      if (abstractController.getAnchorPane() == null &&
          abstractController.getScrollPane() == null && abstractController.getGridPane() == null) {
        stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
        stage.show();
        stage.close();
      } else {
        if(abstractController.getScrollPane() != null && abstractController.getScrollPane().getScene()!=null) {
          stage=(Stage) abstractController.getScrollPane().getScene().getWindow();
        }else if(abstractController.getVBox() != null && abstractController.getVBox().getScene()!=null) {
          stage=(Stage) abstractController.getVBox().getScene().getWindow();
          abstractController.load();
        }else {          
          // The anchor pane has no scene, so the view is loaded first to give it one.
          if(abstractController.getAnchorPane().getScene() == null)
              abstractController.load();          
          try {
            stage= (Stage) abstractController.getAnchorPane().getScene().getWindow();
          } catch (Exception e) {
            e.printStackTrace();
            // If no window can be found, a modal stage is built around the FXML loader's root, and
            // that stage's window is used.
            stage=(Stage) getModal((Parent) abstractController.getFxmlLoader().getRoot() , "",null).getScene().getWindow();
          }
        }
        stage.setIconified(false);
        stage.setAlwaysOnTop(true);
        if(screenWidth<=1200)
          stage.setMaximized(true);
        stage.centerOnScreen();
        stage.getIcons().add(new Image("images/jkx-48.png"));
        if(!stage.isShowing()) {
          stage.show();
          stage.close();
        }
      }      
    });
  
  }
	
	/**
	 * Uses the natural scene size.
	 */
	public static void loadFX(AbstractController abstractController, String... title) {
	  loadFX(abstractController, false,title);
  }
	
	/**
	 * Instance shortcut used by the docking commands.
	 */
	public Scene loadFXScene(AbstractController abstractController) {
	  return loadFXScene(abstractController,false);
	}
	
	/**
	 * When no anchor, scroll or VBox pane is set, the controller's view is loaded. On screens 1200
	 * pixels wide or narrower, a scene the view already has is returned unchanged; otherwise a new
	 * scene 128 pixels smaller in each direction is built. On wider screens the scene takes the
	 * view's natural size. CSS is added only to newly built scenes.
	 */
	public static Scene loadFXScene(AbstractController abstractController,boolean redimensionar) {
    Platform.setImplicitExit(false);

    if (abstractController.getAnchorPane() == null &&
        abstractController.getScrollPane() == null &&
        abstractController.getVBox() == null) {
      Parent parent = abstractController.load();
      Scene scene;
      int screenWidth=(int) Screen.getPrimary().getBounds().getWidth();
      int screenHeight=(int) Screen.getPrimary().getBounds().getHeight();
      if(screenWidth<=1200) {
        if(parent.getScene()!=null) {
          return parent.getScene();
        }
        scene=new Scene(parent,screenWidth-128,screenHeight-128);
      } else {
        scene=new Scene(parent);
      }
      abstractController.addCSSIfAvailable(parent);
      return scene;
    } else {
      // Otherwise the scroll pane's scene is tried first, then the anchor pane's, then the VBox's.
      // A later getter is used only when an earlier one throws, for example on a null pane. A pane
      // that exists but has no scene yields null.
      Scene scene=Try.ofFailable(()->abstractController.getScrollPane().getScene())
          .orElse(Try
              .ofFailable(() -> abstractController.getAnchorPane().getScene())
              .orElse(Try
                  .ofFailable(() -> abstractController.getVBox().getScene()).orElse(null)));
     return scene;
    }
  }

	public JProgressBar getMainProgressBar() {
		return mainProgressBar;
	}

}
