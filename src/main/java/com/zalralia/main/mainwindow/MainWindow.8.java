package com.zalralia.main.mainwindow;
import com.infokaw.udf.Editor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawTabbedPane;
import com.jasongoodwin.monads.Try;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.BlackList;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.financ.ccmovto.view.CcMovtoView;
import com.zalralia.financ.rp.view.ReceberPagar;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.PropertiesEditorController;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;
import com.zalralia.graficos.GraficoCompraVendas;
import com.zalralia.graficos.GraficoPagarReceber;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashSet;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.stage.Stage;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;
import org.controlsfx.glyphfont.FontAwesome;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.swixml.SwingEngine;

/**
 * Spring-managed window listener; the static fields below are shared by every screen that reads
 * them, not per instance.
 */
@Component
public class MainWindow  extends WindowAdapter implements  ApplicationContextAware { 

  public static Font FONTAWESOME;
  public static BlackList BLACKLIST;	
  public static Usuario USUARIO;
  public static FatParameter PARAMETERS;
  

  static {
	// A failure to load the icon font is only printed, so FONTAWESOME stays null and callers must
	// allow for that. The font is derived at 23 points.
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
	// These are created at class load, so BLACKLIST, USUARIO and PARAMETERS are never null before
	// anything else assigns them.
	BLACKLIST = new BlackList();
	USUARIO = new Usuario();
    PARAMETERS = new FatParameter();
  }

  
  public static boolean TESTE_HABILITADO = false;
  public static boolean TESTE_CCMOVTO = false;
  
  
  /**
   * Rereads both test flags from the jkaw properties. Any failure while reading counts as "false",
   * and only the exact lowercase value "true" turns a flag on, so "TRUE" or " true" leave it off.
   */
  public static void reloadTesteHabilidato() {
	  TESTE_HABILITADO = Try.ofFailable(
				()-> new PropertiesEditorController
				.GetJkawProperties()
				.invoke()
				.getProps()
				.getOrDefault("teste.habilitado", "false")
				).orElse("false").equals("true");

	  // Chooses which implementation actionLancamentoCC opens: true opens the JavaFX list, false
	  // opens the Swing CcMovtoView.
	  TESTE_CCMOVTO = Try.ofFailable(
				()-> new PropertiesEditorController
				.GetJkawProperties()
				.invoke()
				.getProps()
				.getOrDefault("teste.ccmovto", "false")
				).orElse("false").equals("true");

	  
  }
  

  public static Stage STAGE_LCTO = null;
    
  private HashSet conj;
  private JPanel panelGrafico = null;

  private SwingEngine swix = new SwingEngine(this);
  
  private static boolean isClickFat = false;
  /**
   * Must be assigned before any of the tab-opening actions runs; every one of them dereferences
   * it.
   */
  private static KawTabbedPane mainTabbedPane;
  

  static boolean isStandalone = false;

  
  private Diretiva diretiva;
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
		    // The dialog offers OK and Cancel while the check is against YES_OPTION; both
		    // constants are 0, so OK confirms. Both database connections are closed before exit.
		    if (JOptionPane.showConfirmDialog(swix.getRootComponent(),
		                                      "Sair do Sistema ? ", "",
		                                      JOptionPane.OK_CANCEL_OPTION) ==
		      JOptionPane.YES_OPTION) {

		    	  KawSession.getDatabase().closeConnection();
				  KawSession.getDatabaseLogin().closeConnection();
		      closeAndExit();
		    }
		  }  

  @Override
  public void windowClosing(java.awt.event.WindowEvent e) {
	  super.windowClosing(e);
	  // Closing the window exits straight away, without the confirmation dialog that
	  // closeAndExitOption shows.
	  closeAndExit();
  }

  
  public static JPanel panelNFe = null;
  public static boolean isClickNFe = false;

  protected JPanel panelLancamentoCC;
  protected boolean isClickLancamentoCC = false;
  protected JFXPanel jfxPanelLancamentoCC;
  protected boolean isClickLancamentoCCFx = false;
  /**
   * Each tab-opening action follows the same pattern. A flag records whether its tab was built. If
   * selecting the stored panel throws, for example because its tab is no longer in the pane, the
   * flag and panel are cleared so the tab is built again instead of failing on every click.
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
					  // The flag is set only once the runnable has run, after the tab exists.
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
				  // getFocusTraversalKeys returns an unmodifiable set, so it is copied before
				  // Enter is added. Enter then moves to the next field as Tab does, and the
				  // default keys are kept.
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

  public Action actionLOOKANDFEEL_PADRAO =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
	      try {
	        // Inside this anonymous class, this is the Action, so the new SwingEngine is bound to
	        // the Action rather than to the window.
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        swix = new SwingEngine(this);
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
	        // This look and feel exists only on some JREs and platforms. Elsewhere setLookAndFeel
	        // throws, and the error is only shown to the user.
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
	        // The Ocean theme is set before the Metal look and feel is installed so that the
	        // installed instance picks it up.
	        MetalLookAndFeel.setCurrentTheme(new OceanTheme());
	        UIManager.setLookAndFeel(new MetalLookAndFeel());
	        // Only the root component is repainted.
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

  public Action actionExit =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
		  closeAndExitOption();
	  }
  };

  protected JPanel panelReceber;
  protected boolean isClickReceber = false;
  public Action actionReceber =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {

		  // Returns before any tab state is touched when the module is not enabled, so a blocked
		  // click never leaves a half-built tab.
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
	          // The same ReceberPagar view serves receivables and payables; the descriptor file
	          // passed here selects which screen it builds.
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
	          // Uses its own panel and flag, separate from the receivables tab, so both tabs can
	          // be open at once.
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

	      // isClickFat is static while panelGrafico belongs to the instance.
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
	          }

	          JPanel demo = graficoCompraVendas.getChartPanel();

	          panelGrafico = new JPanel(new BorderLayout());
	          HashSet conj = new HashSet(panelGrafico.getFocusTraversalKeys(
	              KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	          conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
	          panelGrafico.setFocusTraversalKeys(KeyboardFocusManager.
	                                             FORWARD_TRAVERSAL_KEYS,
	                                             conj);
	          panelGrafico.add(demo, BorderLayout.CENTER);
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
  public Action actionLan =  new AbstractAction(){
	  public void actionPerformed(ActionEvent e) {
		  

		  // This chart is gated on the payables/receivables flag.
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

	      // The tab is rebuilt whenever the panel is null or the flag is false. It is reused only
	      // when both hold.
	      if (panelGrafico2 != null && isClickLan){
	          mainTabbedPane.setSelectedComponent(panelGrafico2);
	        }
	        else {


	          GraficoPagarReceber graficoPagarReceber = new GraficoPagarReceber();

	          JPanel demo2 = graficoPagarReceber.getChartPanel();

	          panelGrafico2 = new JPanel(new BorderLayout());
	          HashSet conj2 = new HashSet(panelGrafico2.getFocusTraversalKeys(
	              KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	          conj2.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
	          panelGrafico2.setFocusTraversalKeys(KeyboardFocusManager.
	                                             FORWARD_TRAVERSAL_KEYS,
	                                             conj2);
	          panelGrafico2.add(demo2, BorderLayout.CENTER);
	          mainTabbedPane.addTab("Grafico de Contas a pagar e Receber", panelGrafico2);
	          mainTabbedPane.setSelectedComponent(panelGrafico2);
	          isClickLan = true;
	        }
	    }
  };


}
