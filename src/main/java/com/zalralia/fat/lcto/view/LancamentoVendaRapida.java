/*
 * Builds and wires a quick-sale entry window whose components are defined in XML and reached by
 * name through a LancamentoSwix. The constructor creates that swix, hands it to FormView, builds
 * the view and then runs init. init styles the fields, binds buttons and function keys to the
 * F-key and printing actions, and chains focus through the item entry fields. It also replaces the
 * navigation toolbar's insert and save handlers, attaches edit, calculation and column-change
 * listeners to the fat_docto_c, fat_docto_i and financ_rp datasets, opens every query dataset and
 * applies number masks. Every listener reads and acts on the one shared swix, and a keyboard
 * dispatcher is added or removed as the dialog is shown or hidden.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionF10;
import com.zalralia.fat.lcto.view.controller.ActionF12;
import com.zalralia.fat.lcto.view.controller.ActionF3;
import com.zalralia.fat.lcto.view.controller.ActionF4;
import com.zalralia.fat.lcto.view.controller.ActionF5;
import com.zalralia.fat.lcto.view.controller.ActionF7;
import com.zalralia.fat.lcto.view.controller.ActionF8;
import com.zalralia.fat.lcto.view.controller.ActionF9;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertCarrinhoButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveCarrinho;
import com.zalralia.fat.lcto.view.controller.CalcAggTableVendaCarrinho;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableCarrinhoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableCarrinhoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCondPg;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPDias;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPPortadorId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPTipoCobrancaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPVcto;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativoCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtdeCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerVendedorId;
import com.zalralia.fat.lcto.view.controller.columns.FocusListenerDescontoDoctoValor;
import com.zalralia.form.view.FormView;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A FormView whose components and datasets all come from the single LancamentoSwix created in the
 * constructor. Each anonymous listener in init reaches that swix through
 * LancamentoVendaRapida.this, so the listeners work on this form's components for as long as they
 * stay registered.
 */
public class LancamentoVendaRapida extends FormView 
implements WindowListener, WindowFocusListener{

  private static LancamentoVendaRapida instance;
  /**
   * Set once in the constructor and returned by getFormSwix; every component lookup in this class
   * goes through swix.getSwix().find with the component's name from the XML.
   */
  private LancamentoSwix swix;
  /**
   * Holds the product lookup view fetched during init; the key listener on produtoAlternativo
   * fetches its own view into a local variable and does not use this field.
   */
  private LookupProdutoView lookupView;
  /**
   * No code in this class assigns this field, so getTimer returns null here.
   */
  private Timer timer = null;
  /**
   * Kept so the same dispatcher object that was registered can later be passed to
   * removeKeyEventDispatcher; the componentShown and componentHidden handlers rely on this
   * reference.
   */
  private KeyEventDispatcher keyDispatcher;
  
  
  /**
   * The order matters: setFormSwix and viewBuilder run before init, and init finds every component
   * by name through the swix. If any lookup in init returns null or the wrong type, the outer
   * catch in init reports the error and the rest of the setup is skipped.
   */
  public LancamentoVendaRapida(String xml) {
    this.swix = new LancamentoSwix(xml);
	  this.setFormSwix(swix);
    this.viewBuilder();
    this.init();
	}  

  /**
   * Runs once from the constructor. It does styling, tab setup, key and focus wiring, toolbar
   * handler replacement, dataset listeners, opening the datasets, masks and window listeners, in
   * that order. Column listeners are attached before the datasets are opened, and the window
   * listeners are added last.
   */
  private void init() {
    // A single try covers the whole setup, so the first exception stops every later step while
    // earlier changes stay in place. For example, a failure while opening a dataset leaves the
    // masks and window listeners unset, and the user sees the message from infokaw.mensException.
    try {
      ((JLabel) this.swix.getSwix().find("labelProdutosItens"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((JLabel) this.swix.getSwix().find("labelProdutosItens")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg"))
      .setFont(new Font("Arial", Font.BOLD, 35));
      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);
      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg")).setVisible(true);

      ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo")).setToolTipText("Tecle F3 ou digite a descricao do produto para consultar.");
            
      ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo"))
      .setFont(new Font("Arial", Font.BOLD, 30));

      ((KawDbTextField) this.swix.getSwix().find("qtde"))
      .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) this.swix.getSwix().find("qtde"))
      .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("qtde"))
      .setFocusable(true);

      ((KawDbTextField) this.swix.getSwix().find("valorUnitario"))
      .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) this.swix.getSwix().find("valorUnitario"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido"))
      .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido"))
      .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido"))
      .setFocusable(true);

      ((KawDbTextField) this.swix.getSwix().find("valorTotal"))
      .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) this.swix.getSwix().find("valorTotal"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorTotalLiquido"))
      .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) this.swix.getSwix().find("valorTotalLiquido"))
      .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("valorTotalLiquido"))
      .setFocusable(true);

      ((KawDbTextField) this.swix.getSwix().find("nomeCliente"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("nomeCliente"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("cnpjCpfCliente"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("cnpjCpfCliente"))
      .setForeground(Color.BLUE);

      ((KawDbTextFieldLookup) this.swix.getSwix().find("produtoLookup"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookup) this.swix.getSwix().find("produtoLookup"))
      .setForeground(Color.BLUE);

      // Kept in a local variable because the focus listeners below capture it. It is never
      // reassigned, which is what lets the anonymous classes capture it.
      KawDbTextField descPercUnitario = ((KawDbTextField) this.swix.getSwix().find("descPercUnitario"));
      descPercUnitario
      .setFont(new Font("Arial", Font.BOLD, 20));
      descPercUnitario
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("descValorUnitario"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("descValorUnitario"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoPerc"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoPerc"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoValor"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoValor"))
      .setForeground(Color.BLUE);


      ((KawDbTextFieldLookup) this.swix.getSwix().find("condpgLookup"))
      .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) this.swix.getSwix().find("condpgLookup"))
      .setForeground(Color.BLUE);

      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("condpgCodigo"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("condpgCodigo"))
      .setForeground(Color.BLUE);

      ((KawDbTextFieldLookup) this.swix.getSwix().find("lookupTransacao"))
      .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) this.swix.getSwix().find("lookupTransacao"))
      .setForeground(Color.BLUE);

      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("transacaoId"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("transacaoId"))
      .setForeground(Color.BLUE);

      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("cadastroCodigo"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("cadastroCodigo"))
      .setForeground(Color.BLUE);
      
      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("cadastroVendedorCodigo"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) this.swix.getSwix().find("cadastroVendedorCodigo"))
      .setForeground(Color.BLUE);
      
      ((KawDbTextFieldLookup) this.swix.getSwix().find("cadastroVendedorLookup"))
      .setFont(new Font("Arial", Font.BOLD, 12));
      ((KawDbTextFieldLookup) this.swix.getSwix().find("cadastroVendedorLookup"))
      .setForeground(Color.BLUE);
      
      ((KawDbTextFieldLookup) this.swix.getSwix().find("codigoCadastroLookup"))
      .setFont(new Font("Arial", Font.BOLD, 12));
      ((KawDbTextFieldLookup) this.swix.getSwix().find("codigoCadastroLookup"))
      .setForeground(Color.BLUE);
      
      ((KawDbTextField) this.swix.getSwix().find("Endereco"))
      .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("Endereco"))
      .setFont(new Font("Arial", Font.BOLD, 12));
      
      ((KawDbTextField) this.swix.getSwix().find("enderecoNumero"))
      .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("enderecoNumero"))
      .setFont(new Font("Arial", Font.BOLD, 12));
      
      ((KawDbTextField) this.swix.getSwix().find("Bairro"))
      .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("Bairro"))
      .setFont(new Font("Arial", Font.BOLD, 12));
      
      ((KawDbTextField) this.swix.getSwix().find("aggTotalProdutos"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("aggTotalProdutos"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("aggTotalLiquidoProdutos"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("aggTotalLiquidoProdutos"))
      .setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorTotalDocto"))
      .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("valorTotalDocto"))
      .setForeground(Color.BLUE);
      
      // Runs before LookupProdutoView.getInstance below. The product lookup button is then reset
      // to not-selected and given the current dataset of the fat_docto_i table as its origin,
      // before the lookup view is requested with that button and its XML.
      LookupProdutoView.setInstanceNull();
      ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton"))
      .setLookupSelected(false);
      ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton"))
      .setCurrentDataSetOrigem(
          ((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
          .getCurrentQDS());

      // getInstance receives the button's lookup XML and the button itself. The keyPressed handler
      // on produtoAlternativo repeats the same button preparation and getInstance call before each
      // opening of the lookup.
      this.lookupView =
          LookupProdutoView.getInstance(
              ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton"))
              .getXmlLookupView(),
              (KawLookupButton) this.swix.getSwix().find("produtoLookupButton"));


      // A ClassCastException or NullPointerException here, when TabbedPane_Venda is missing or is
      // not a JTabbedPane, ends init through the outer catch.
      JTabbedPane tabbedPane = (JTabbedPane) this.swix.getSwix().find("TabbedPane_Venda");
      
      // The higher index is removed first so that index 3 still names the original fourth tab.
      // With 5 tabs, remove(4) leaves 4, then remove(3) leaves tabs 0 to 2. With exactly 4 tabs,
      // only remove(3) runs. With 3 or fewer tabs, nothing is removed.
      if (tabbedPane.getComponentCount()>=5)
        tabbedPane.remove(4);
      if (tabbedPane.getComponentCount()>=4)
        tabbedPane.remove(3);
      
      // Index 0 is selected before the change listener is added further down, so this selection
      // does not run the post logic that listener attaches to tab 1.
      tabbedPane.setSelectedIndex(0);


      // Each F-key button is optional in the XML. When a button is absent, find returns null and
      // it is skipped; the same action can still be reached through the global key dispatcher
      // registered below.
      if ((JButton) this.swix.getSwix().find("btnF3") != null)
        ((JButton) this.swix.getSwix().find("btnF3"))
        .addActionListener(new ActionF3(this.swix));

      if ((JButton) this.swix.getSwix().find("btnF4") != null)
        ((JButton) this.swix.getSwix().find("btnF4"))
        .addActionListener(new ActionF4(this.swix));

      if ((JButton) this.swix.getSwix().find("btnF7") != null)
        ((JButton) this.swix.getSwix().find("btnF7"))
        .addActionListener(new ActionF7(this.swix));

      if ((JButton) this.swix.getSwix().find("btnF8") != null)
        ((JButton) this.swix.getSwix().find("btnF8"))
        .addActionListener(new ActionF8(this.swix));

      // The printer icon is loaded with infokaw.class.getResource, so the path is resolved
      // relative to that class's package on the classpath. The same icon is set on each of the
      // three form buttons that exist.
      if ((JButton) this.swix.getSwix().find("btnForm1") != null) {
        ((JButton) this.swix.getSwix().find("btnForm1"))
        .setIcon(new ImageIcon(
            infokaw.class.getResource("image/impressora.png")));

        ((JButton) this.swix.getSwix().find("btnForm1"))
        .addActionListener(new ActionFormulario1(this.swix));
      }

      if ((JButton) this.swix.getSwix().find("btnForm2") != null) {
        ((JButton) this.swix.getSwix().find("btnForm2"))
        .setIcon(new ImageIcon(
            infokaw.class.getResource("image/impressora.png")));

        ((JButton) this.swix.getSwix().find("btnForm2"))
        .addActionListener(new ActionFormulario2(this.swix));
      }

      if ((JButton) this.swix.getSwix().find("btnForm3") != null) {
        ((JButton) this.swix.getSwix().find("btnForm3"))
        .setIcon(new ImageIcon(
            infokaw.class.getResource("image/impressora.png")));

        ((JButton) this.swix.getSwix().find("btnForm3"))
        .addActionListener(new ActionFormulario3(this.swix));
      }
      
      ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo"))
      .addKeyListener(new KeyListener() {
        
        @Override
        public void keyTyped(KeyEvent e) {
        }
        
        @Override
        public void keyReleased(KeyEvent e) {
        }
        
        // Handles keys only while produtoAlternativo has focus. Without Ctrl, a letter opens the
        // product lookup. With Ctrl, F1 to F3 run the three printing actions. F5 is checked after
        // both branches, so it runs ActionF5 whether or not Ctrl is held.
        @Override
        public void keyPressed(KeyEvent e) {
          if (!e.isControlDown()) {
            // a letter typed in the product code opens the product lookup
            if (e.getKeyCode() != KeyEvent.VK_F1 && e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) {
              ((KawLookupButton) LancamentoVendaRapida.this.swix.getSwix().find("produtoLookupButton"))
              .setLookupSelected(false);
              ((KawLookupButton) LancamentoVendaRapida.this.swix.getSwix().find("produtoLookupButton"))
              .setCurrentDataSetOrigem(
                  ((KawDbTable) LancamentoVendaRapida.this.swix.getSwix().find("fat_docto_i"))
                  .getCurrentQDS());
              
              // The lookup button is reset and re-pointed at the current fat_docto_i dataset on
              // each keypress. This local variable hides the lookupView field and is what the next
              // lines act on.
              LookupProdutoView lookupView = LookupProdutoView
                  .getInstance(
                      ((KawLookupButton) LancamentoVendaRapida.this.swix.getSwix().find("produtoLookupButton"))
                      .getXmlLookupView(),
                      (KawLookupButton) LancamentoVendaRapida.this.swix.getSwix().find("produtoLookupButton"));
              
              // Focus goes to the lookup's search field before its text is set and before the view
              // is shown, so the search starts from that field.
              lookupView.getLookupSwix().getPPesquisa().requestFocus();
              // The search text is KeyEvent.getKeyText of the pressed key code, so the letter key
              // that opened the lookup becomes the starting search text instead of being typed
              // into the product code field.
              lookupView.getLookupSwix()
              .getPPesquisa().setText(KeyEvent.getKeyText(e.getKeyCode()));
              // Shown only after the origin dataset, focus and search text are prepared, so the
              // lookup opens already filled in.
              lookupView.setVisible();
              
            }
            
            
          }
          else
          if (e.isControlDown()) {
            if (e.getKeyCode() == KeyEvent.VK_F1) {
              
              // The action is invoked directly with swix as
              // the source, as if its button had been pressed.
              new ActionFormulario1(LancamentoVendaRapida.this.swix)
              .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            // Like Ctrl+F1 above, Ctrl+F2 builds a new ActionFormulario2 for the swix and runs it
            // at once, with an empty action command.
            if (e.getKeyCode() == KeyEvent.VK_F2) {
              new ActionFormulario2(LancamentoVendaRapida.this.swix)
              .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            // Ctrl+F3 runs the third printing action. The global dispatcher treats F3 without Ctrl
            // as the ActionF3 key instead.
            if (e.getKeyCode() == KeyEvent.VK_F3) {
              new ActionFormulario3(LancamentoVendaRapida.this.swix)
              .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
            }
            
          }
          
          // F5 is not among the keys the global dispatcher handles, so ActionF5 is reached by
          // keyboard only while produtoAlternativo has focus. The same constant 7 is also passed
          // to the replacement insert action on the toolbar.
          if (e.getKeyCode() == KeyEvent.VK_F5) {
            new ActionF5(LancamentoVendaRapida.this.swix, 7)
                .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
          }
        }
      });

      // Needs at least three tabs after the removals above; with fewer, setEnabledAt throws and
      // the outer catch stops init. Both tabs stay disabled until the listener below succeeds in
      // posting.
      tabbedPane.setEnabledAt(1, false);
      tabbedPane.setEnabledAt(2, false);
      // Checks only index 1. Because tab 1 starts disabled, this branch runs only when the
      // selection reaches index 1 by some means other than a click on a disabled tab.
      tabbedPane.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
          JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
          
          // Selecting tab 1 posts the current fat_docto_c row first. If the post throws, the error
          // is shown to the user and both tabs stay disabled.
          if (tabbedPane.getSelectedIndex() == 1) {
            try {
              // The inner catch takes every exception from post and reports it, so the outer catch
              // only sees failures raised inside that error handling.
              try {
                ((KawDbTable) LancamentoVendaRapida.this.swix.getSwix().find("fat_docto_c"))
                .getCurrentQDS().post();
                // These run only after post returns without throwing, so tabs 1 and 2 become
                // usable only once the fat_docto_c row has been posted.
                tabbedPane.setEnabledAt(1, true);
                tabbedPane.setEnabledAt(2, true);
              } catch (Exception e1) {
                e1.printStackTrace();
                infokaw.mensException(e1, e1.getLocalizedMessage());
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
      });
      

      ((JPanel) this.swix.getSwix().find("Panel_Pesquisa"))
      .setBorder(new TitledBorder(
          new EtchedBorder(),
          "Status:"));

      // Installs on sp_status the UIManager border stored under the given key.
      // LookAndFeel.installBorder changes the border only when the pane has none or has one that
      // came from the look and feel.
      LookAndFeel.installBorder((JScrollPane) this.swix.getSwix().find("sp_status"), "BorderFactory.createEmptyBorder()");


      ((KawDbTextField) this.swix.getSwix().find("qtde")).addFocusListener(
            new FocusListener() {
              @Override
              public void focusLost(FocusEvent e) {
              }
              // Moves the caret of produtoAlternativo to the end of its text and selects the whole
              // quantity, so typing a digit replaces the old quantity instead of adding to it.
              @Override
              public void focusGained(FocusEvent e) {
                ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).setCaretPosition(
                      ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo"))
                      .getText().length());
                ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("qtde")).selectAll();
              }
            });


      ((KawDbTextField) this.swix.getSwix().find("valorUnitarioLiquido")).addFocusListener(
              new FocusListener() {
                // The next field depends on the D144 directive. When it is off, focus returns to
                // produtoAlternativo with its text selected, ready for the next product. When it
                // is on, focus moves to descPercUnitario, and its own focusLost then passes focus
                // to descValorUnitario. This runs on any loss of focus, including a mouse click
                // elsewhere.
                @Override
                public void focusLost(FocusEvent e) {
                  if (! LancamentoVendaRapida.this.swix.getDiretiva().isD144InformeDescontoItem()) {
                    ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).setFocusable(true);
                    ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).requestFocus();
                    ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).selectAll();
                  } else {
                    System.out.println("SETFOCUS DESCONETO:"+LancamentoVendaRapida.this.swix.getDiretiva().isD144InformeDescontoItem());
                    descPercUnitario.setFocusable(true);
                    descPercUnitario.requestFocus();
                    ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("descPercUnitario")).selectAll();
                  }
                }
                // The same pattern as qtde: the previous field's caret goes to the end, and this
                // field's text is selected so that a new value replaces it.
                @Override
                public void focusGained(FocusEvent e) {
                  ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("qtde")).setCaretPosition(
                        ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("qtde"))
                        .getText().length());
                  ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("valorUnitarioLiquido")).selectAll();
                }
              });
      
      // Second step of the discount chain. When the percentage field loses focus, focus always
      // moves to descValorUnitario with its text selected, whatever the directive says.
      descPercUnitario.addFocusListener(
          new FocusListener() {
            @Override
            public void focusLost(FocusEvent e) {
              System.out.println("SETFOCUS DESCONTO VALOR:"+LancamentoVendaRapida.this.swix.getDiretiva().isD144InformeDescontoItem());
              ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("descValorUnitario")).setFocusable(true);
              ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("descValorUnitario")).requestFocus();
              ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("descValorUnitario")).selectAll();
            }
            @Override
            public void focusGained(FocusEvent e) {
                ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("valorUnitarioLiquido")).setCaretPosition(
                        ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("valorUnitarioLiquido"))
                        .getText().length());
            }
          });
      
      ((KawDbTextField) this.swix.getSwix().find("descValorUnitario")).addFocusListener(
      new FocusListener() {
        // Last step of the discount chain. Leaving descValorUnitario sends focus back to
        // produtoAlternativo with its text selected, which closes the entry loop of product,
        // quantity, price, discounts and back to product.
        @Override
        public void focusLost(FocusEvent e) {
          System.out.println("SETFOCUS CODIGO DO PRODUTO:"+LancamentoVendaRapida.this.swix.getDiretiva().isD144InformeDescontoItem());
          ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).setFocusable(true);
          ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).requestFocus();
          ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).selectAll();
        }
        @Override
        public void focusGained(FocusEvent e) {
          System.out.println("LancamentoVendaRapida.focusGained - descValorUnitario");
          // When the unit discount value gains focus, the caret of the percentage field moves to
          // the end of its text, matching what the earlier fields do for the field before them.
          descPercUnitario.setCaretPosition(
              descPercUnitario.getText().length());
        }
      });


      // This dispatcher is registered with the global KeyboardFocusManager, so it sees KEY_PRESSED
      // events from every window of the application, not only this dialog. It returns false except
      // for Ctrl+F1, F2 and F3, so other keys still reach the focused component after the action
      // here has run.
      KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .addKeyEventDispatcher(
            this.keyDispatcher = new KeyEventDispatcher() {
              // Runs for every key event the KeyboardFocusManager dispatches, before the focused
              // component sees it. Each matching key creates a new action object, which is then
              // run on the event thread with swix as the event source.
              @Override
              public boolean dispatchKeyEvent(KeyEvent e) {
                boolean keyHandled = false;
                // Only KEY_PRESSED is acted on. KEY_TYPED and KEY_RELEASED for the same keystroke
                // fall through with keyHandled still false, so they reach the focused component.
                if (e.getID() == KeyEvent.KEY_PRESSED) {
                  
                  if (e.isControlDown() && e.isControlDown()) {
                    if (e.getKeyCode()==KeyEvent.VK_F1) {
                      
                      new ActionFormulario1(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }

                    if (e.getKeyCode()==KeyEvent.VK_F2) {
                      new ActionFormulario2(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }

                    if (e.getKeyCode()==KeyEvent.VK_F3) {
                      new ActionFormulario3(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    // True only for Ctrl+F1, Ctrl+F2 or Ctrl+F3. Returning true tells the focus
                    // manager the event was dispatched, so the focused component does not receive
                    // that press. Every other press, including the F4 to F12 handled below, is
                    // passed on after its action runs.
                    keyHandled = e.getKeyCode()==KeyEvent.VK_F1 || e.getKeyCode()==KeyEvent.VK_F2 || e.getKeyCode()==KeyEvent.VK_F3;
                  }
                  
                  
                    // F4 through F12 are checked outside the Ctrl block, so they fire whether or
                    // not Ctrl is held. F3 runs ActionF3 only without Ctrl.
                    if (e.getKeyCode()==KeyEvent.VK_F3 && !e.isControlDown()) {
                      new ActionF3(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }


                    // F4, F7, F8, F9, F10 and F12 each run the action with the matching name. F5
                    // and F6 have no entry here.
                    if (e.getKeyCode()==KeyEvent.VK_F4) {
                      new ActionF4(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    
                    
                    if (e.getKeyCode()==KeyEvent.VK_F7) {
                      new ActionF7(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }


                    if (e.getKeyCode()==KeyEvent.VK_F8) {
                      new ActionF8(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    
                    if (e.getKeyCode()==KeyEvent.VK_F9) {
                      new ActionF9(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    
                    if (e.getKeyCode()==KeyEvent.VK_F10) {
                      new ActionF10(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    
                    // F11 builds an ActionF8, so F8 and F11 run the same action class.
                    if (e.getKeyCode()==KeyEvent.VK_F11) {
                      new ActionF8(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    
                    if (e.getKeyCode()==KeyEvent.VK_F12) {
                      new ActionF12(LancamentoVendaRapida.this.swix)
                      .actionPerformed(new ActionEvent(LancamentoVendaRapida.this.swix, ActionEvent.ACTION_PERFORMED, ""));
                    }
                    
                  }
                
                // Returning false for unhandled keys keeps normal typing, Tab traversal and the
                // produtoAlternativo key listener working, because the event is still delivered to
                // the focused component.
                return keyHandled;
              }
            });
      
    
      // The toolbar itself is removed from the insert button's listeners, so the button's
      // ActionEvent runs the ActionNavToolBarInsertCarrinhoButton added below and not the
      // toolbar's own handling. The label and tooltip tell the user to press F7 and then F5.
      this.swix.getNavToolBar().getInsertButton().removeActionListener(this.swix.getNavToolBar());
      this.swix.getNavToolBar().getInsertButton().setText("(F7+F5) Nova Venda");
      this.swix.getNavToolBar().getInsertButton().setToolTipText("Tecle F7 depois F5 para Nova Venda!");
      this.swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertCarrinhoButton(this.swix, 7));
      // The save button gets the same swap: the toolbar's own listener is removed and
      // ActionNavToolBarSaveCarrinho is added in its place.
      this.swix.getNavToolBar().getSaveButton().removeActionListener(this.swix.getNavToolBar());
      this.swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveCarrinho(this.swix));
      
                                                                            
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .addEditListener(new EditAdapterTableCarrinhoC(this.swix));
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .addEditListener(new EditAdapterTableCarrinhoI(this.swix));
      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
        .addEditListener(new EditAdapterTableDoctoRP(this.swix));

      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .removeCalcAggFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
            .getCalcAggFieldsListener());
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addCalcAggFieldsListener(new CalcAggTableVendaCarrinho(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
      .removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getCalcFieldsListener());
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .addCalcFieldsListener(new CalcFieldsTableDoctoC(this.swix, ((KawDbTable) this.swix.getSwix().find("fat_docto_c"))));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("cad_filial_id")
          .addColumnChangeListener(new ColumnChangeListenerFilialId(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("fat_transacao_id")
          .addColumnChangeListener(new ColumnChangeListenerTransacaoId(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("seriedocto_id")
          .addColumnChangeListener(new ColumnChangeListenerSerie(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("cad_cadastro_id")
          .addColumnChangeListener(new ColumnChangeListenerCadastroId(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("fat_listapre_id")
          .addColumnChangeListener(new ColumnChangeListenerListaId(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("fat_listapre_tabela_tabela")
          .addColumnChangeListener(new ColumnChangeListenerTabelaId(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("descontodocto_valor")
          .addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("descontodocto_perc")
          .addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("cadastro_vendedor_id")
          .addColumnChangeListener(new ColumnChangeListenerVendedorId(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
        .getColumn("fat_condpg_id")
          .addColumnChangeListener(new ColumnChangeListenerCondPg(this.swix));

      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoValor"))
        .addFocusListener(new FocusListenerDescontoDoctoValor(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("fat_produto_alternativo")
          .addColumnChangeListener(new ColumnChangeListenerProdutoAlternativoCarrinho(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("qtde")
          .addColumnChangeListener(new ColumnChangeListenerQtdeCarrinho(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("valor_unitario")
          .addColumnChangeListener(new ColumnChangeListenerValorUnit(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("desc_valor_unitario")
          .addColumnChangeListener(new ColumnChangeListenerDescValorUnit(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("desc_perc_unitario")
          .addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("valor_unitario_liquido")
          .addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(this.swix));
      
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
        .getColumn("valor_total")
          .addColumnChangeListener(new ColumnChangeListenerValorTotal(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
        .getColumn("valor_total")
          .addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
      .getColumn("vcto")
        .addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
      .getColumn("dias")
        .addColumnChangeListener(new ColumnChangeListenerFinancRPDias(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
      .getColumn("tipocobranca_id")
        .addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
      .getColumn("portador_id")
        .addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(this.swix));

      
      // Datasets are opened only after every edit, calculation and column listener has been
      // attached, and the masks that follow are applied after opening. Each mask parameter is
      // split on ";": part 0 becomes the display mask and part 1 the edit mask. A parameter
      // without ";" makes index 1 throw, and the outer catch then skips the remaining steps,
      // including the window listeners.
      for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
        this.swix.getQueryDataSets().get(i).open();
      }
      
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .getColumn("qtde").setDisplayMask(this.swix.getParameters().getFatMaskQtde().split(";")[0]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .getColumn("qtde").setEditMask(this.swix.getParameters().getFatMaskQtde().split(";")[1]);
      
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .getColumn("valor_unitario").setDisplayMask(this.swix.getParameters().getFatMaskValor().split(";")[0]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .getColumn("valor_unitario").setEditMask(this.swix.getParameters().getFatMaskValor().split(";")[1]);



      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .getColumn("valor_total").setDisplayMask(this.swix.getParameters().getFatMaskValor().split(";")[0]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .getColumn("valor_total").setEditMask(this.swix.getParameters().getFatMaskValor().split(";")[1]);
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).setColumnSortEnabled(false);
      ((KawDbTable) this.swix.getSwix().find("financ_rp")).setColumnSortEnabled(false);
      
      ((JDialog) this.swix.getSwix().getRootComponent()).addWindowListener(
          new WindowAdapter() {
            // Puts focus on produtoAlternativo as soon as the dialog first opens, so the user can
            // type a product code without clicking.
            @Override
            public void windowOpened(WindowEvent e) {
              ((KawDbTextField) LancamentoVendaRapida.this.swix.getSwix().find("produtoAlternativo")).requestFocus();
              // Calls the WindowAdapter implementation after the focus request, which keeps any
              // behaviour of the base method.
              super.windowOpened(e);
            };
          }
          );
      ((JDialog) this.swix.getSwix().getRootComponent()).addComponentListener(
          new ComponentAdapter() {
            // Removing before adding keeps a single registration of this dispatcher each time the
            // dialog is shown, so its actions run once per key press. init registers it before the
            // first show.
            @Override
            public void componentShown(ComponentEvent e) {
              KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(LancamentoVendaRapida.this.keyDispatcher);
              KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(LancamentoVendaRapida.this.keyDispatcher);
            }
            @Override
            public void componentHidden(ComponentEvent e) {
              // While the dialog is hidden the dispatcher is removed, so function keys pressed in
              // other windows no longer run this form's actions until it is shown again.
              KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(LancamentoVendaRapida.this.keyDispatcher);
            }
          });
    } catch (Exception e) {
      // Covers every step of init. The stack trace is printed and infokaw.mensException shows the
      // localized message, while the half-configured form stays as it is.
      e.printStackTrace();
      infokaw.mensException(e, e.getLocalizedMessage());
    }
  }

  /**
   * Returns the concrete LancamentoSwix type, so callers get its typed accessors, such as the
   * diretiva, parameters and nav toolbar used in init, without casting.
   */
  @Override
  public LancamentoSwix getFormSwix() {
    return this.swix;
  }

  /**
   * Shows the root component built from the XML. Its componentShown listener then re-registers the
   * global key dispatcher.
   */
  @Override
  public void setVisible() {
    this.swix.getSwix().getRootComponent().setVisible(Boolean.TRUE);
  } 

  @Override
  public Timer getTimer() {
    // Always null in this class, since the timer field is only initialised to null and never
    // assigned.
    return timer;
  }  

}
