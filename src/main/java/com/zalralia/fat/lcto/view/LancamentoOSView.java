/*
 * Sets up a data-entry form defined by an XML layout. The constructor builds a LancamentoSwix from
 * the XML, registers it with FormView and builds the view. init then styles named components and
 * wires buttons, keys and tab changes to actions. It also attaches edit, calculation and
 * column-change listeners to the fat_docto_c, fat_docto_i and financ_rp datasets, opens every
 * dataset and applies masks from the parameters. Every handler reaches components and datasets
 * through the shared swix by name, so the layout must define each name used here.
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

public class LancamentoOSView extends FormView implements WindowListener, WindowFocusListener {

  /**
   * Holds the parsed layout, its datasets, parameters and nav toolbar; every listener created in
   * init gets this same instance.
   */
  private LancamentoSwix swix;
  /**
   * Set once in init from LookupProdutoView.getInstance; the produtoAlternativo key listener uses
   * its own local variable instead of this field.
   */
  private LookupProdutoView lookupView;
  /**
   * Starts as null, and no code in this class assigns it; getTimer returns it as it is.
   */
  private Timer timer = null;

  /**
   * Order matters: setFormSwix registers the layout before viewBuilder runs, and init comes last
   * because each of its steps looks components up through swix.getSwix().find.
   */
  public LancamentoOSView(String xml) {
    swix = new LancamentoSwix(xml);
    setFormSwix(swix);
    viewBuilder();
    init();
  }

  /**
   * Runs every setup step inside one outer try, in this order: styling, lookup setup, tab setup,
   * button and key wiring, listener registration, dataset opening, masks and window listeners. If
   * one step throws, the remaining steps are skipped, and the steps already done stay in effect.
   */
  private void init() {
    try {
      timer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Styling works by component name and casts each result to a concrete field type. The button
    // checks further down show that find can return null. No such check is made here, so a name
    // missing from the layout throws, and the outer catch then skips all remaining setup.
    try {
      ((JLabel) swix.getSwix().find("labelApontamento"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((JLabel) swix.getSwix().find("labelApontamento")).setForeground(Color.BLUE);
      ((JLabel) swix.getSwix().find("labelProdutosItens"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((JLabel) swix.getSwix().find("labelProdutosItens")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("valorTotalAgg"))
          .setFont(new Font("Arial", Font.BOLD, 50));
      ((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);
      ((KawDbTextField) swix.getSwix().find("valorTotalAgg")).setVisible(true);

      ((KawDbTextField) swix.getSwix().find("produtoAlternativo"))
          .setToolTipText("Tecle F3 ou digite a descricao do produto para consultar.");
      ((KawDbTextField) swix.getSwix().find("produtoAlternativo"))
          .setFont(new Font("Arial", Font.BOLD, 30));

      ((KawDbTextField) swix.getSwix().find("qtde"))
          .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) swix.getSwix().find("qtde")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("qtde")).setFocusable(true);

      ((KawDbTextField) swix.getSwix().find("valorUnitario"))
          .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) swix.getSwix().find("valorUnitario")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("valorUnitarioLiquido"))
          .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) swix.getSwix().find("valorUnitarioLiquido")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("valorUnitarioLiquido")).setFocusable(true);

      ((KawDbTextField) swix.getSwix().find("valorTotal"))
          .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) swix.getSwix().find("valorTotal")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("valorTotalLiquido"))
          .setFont(new Font("Arial", Font.BOLD, 30));
      ((KawDbTextField) swix.getSwix().find("valorTotalLiquido")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("valorTotalLiquido")).setFocusable(true);

      ((KawDbTextField) swix.getSwix().find("nomeCliente"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) swix.getSwix().find("nomeCliente")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("cnpjCpfCliente"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) swix.getSwix().find("cnpjCpfCliente")).setForeground(Color.BLUE);

      ((KawDbTextFieldLookup) swix.getSwix().find("produtoLookup"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookup) swix.getSwix().find("produtoLookup")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("descPercUnitario"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) swix.getSwix().find("descPercUnitario")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("descValorUnitario"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) swix.getSwix().find("descValorUnitario")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("descontoDoctoPerc"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) swix.getSwix().find("descontoDoctoPerc")).setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("descontoDoctoValor"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) swix.getSwix().find("descontoDoctoValor")).setForeground(Color.BLUE);

      ((KawDbTextFieldLookup) swix.getSwix().find("veiculoLookupPlaca"))
          .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) swix.getSwix().find("veiculoLookupDescricao"))
          .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) swix.getSwix().find("veiculoLookupAno"))
          .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) swix.getSwix().find("veiculoLookupModelo"))
          .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) swix.getSwix().find("veiculoLookupCor"))
          .setFont(new Font("Arial", Font.BOLD, 15));

      ((KawDbTextFieldLookup) swix.getSwix().find("condpgLookup"))
          .setForeground(Color.BLUE);
      ((KawDbTextFieldLookupRow) swix.getSwix().find("condpgCodigo"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) swix.getSwix().find("condpgCodigo"))
          .setForeground(Color.BLUE);

      ((KawDbTextFieldLookup) swix.getSwix().find("lookupTransacao"))
          .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) swix.getSwix().find("lookupTransacao"))
          .setForeground(Color.BLUE);
      ((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).setForeground(Color.BLUE);

      ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo"))
          .setForeground(Color.BLUE);

      ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroVendedorCodigo"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroVendedorCodigo"))
          .setForeground(Color.BLUE);
      ((KawDbTextFieldLookup) swix.getSwix().find("cadastroVendedorLookup"))
          .setFont(new Font("Arial", Font.BOLD, 12));
      ((KawDbTextFieldLookup) swix.getSwix().find("cadastroVendedorLookup"))
          .setForeground(Color.BLUE);

      ((KawDbTextFieldLookup) swix.getSwix().find("codigoCadastroLookup"))
          .setFont(new Font("Arial", Font.BOLD, 12));
      ((KawDbTextFieldLookup) swix.getSwix().find("codigoCadastroLookup"))
          .setForeground(Color.BLUE);

      ((KawDbTextField) swix.getSwix().find("Endereco")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("Endereco"))
          .setFont(new Font("Arial", Font.BOLD, 12));
      ((KawDbTextField) swix.getSwix().find("enderecoNumero")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("enderecoNumero"))
          .setFont(new Font("Arial", Font.BOLD, 12));
      ((KawDbTextField) swix.getSwix().find("Bairro")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("Bairro"))
          .setFont(new Font("Arial", Font.BOLD, 12));

      ((KawDbTextField) swix.getSwix().find("aggTotalProdutos"))
          .setFont(new Font("Arial", Font.BOLD, 22));
      ((KawDbTextField) swix.getSwix().find("aggTotalProdutos")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("aggTotalLiquidoProdutos"))
          .setFont(new Font("Arial", Font.BOLD, 22));
      ((KawDbTextField) swix.getSwix().find("aggTotalLiquidoProdutos")).setForeground(Color.BLUE);
      ((KawDbTextField) swix.getSwix().find("valorTotalDocto"))
          .setFont(new Font("Arial", Font.BOLD, 22));
      ((KawDbTextField) swix.getSwix().find("valorTotalDocto")).setForeground(Color.BLUE);

      // Runs before the lookup button is given its origin dataset and before getInstance is
      // called. The key listener on produtoAlternativo later calls getInstance again with the same
      // button and the XML view.
      LookupProdutoView.setInstanceNull();

      ((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
      ((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setCurrentDataSetOrigem(
          ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS());
      // The lookup gets the XML view and the button it belongs to. The button's origin dataset was
      // set just above to the current fat_docto_i dataset, so a chosen product goes to the item
      // rows.
      lookupView = LookupProdutoView
          .getInstance(((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
              .getXmlLookupView(), (KawLookupButton) swix.getSwix().find("produtoLookupButton"));

      // Index 5 is removed before index 4 because removing 4 first would shift the old tab 5 down
      // to index 4. For example, six tabs (0 to 5) become four (0 to 3). A layout with five tabs
      // loses only index 4.
      JTabbedPane tabbedPane = (JTabbedPane) swix.getSwix().find("TabbedPane_Venda");
      if (tabbedPane.getComponentCount() >= 6)
        tabbedPane.remove(5);
      if (tabbedPane.getComponentCount() >= 5)
        tabbedPane.remove(4);
      // After the removals, at least four tabs must remain. Otherwise setEnabledAt(3, false) below
      // throws, and the outer catch stops the rest of init.
      tabbedPane.setSelectedIndex(0);



      // The F-key and form buttons are optional in the layout. Each is wired only when find
      // returns a component, and the matching keys still work through the dispatcher below.
      if ((JButton) swix.getSwix().find("btnF3") != null)
        ((JButton) swix.getSwix().find("btnF3")).addActionListener(new ActionF3(swix));

      if ((JButton) swix.getSwix().find("btnF4") != null)
        ((JButton) swix.getSwix().find("btnF4")).addActionListener(new ActionF4(swix));

      if ((JButton) swix.getSwix().find("btnF7") != null)
        ((JButton) swix.getSwix().find("btnF7")).addActionListener(new ActionF7(swix));

      if ((JButton) swix.getSwix().find("btnF8") != null)
        ((JButton) swix.getSwix().find("btnF8")).addActionListener(new ActionF8(swix));

      // The three form buttons share the printer icon, loaded as a resource relative to the
      // infokaw class. Each button runs its own ActionFormulario action.
      if ((JButton) swix.getSwix().find("btnForm1") != null) {
        ((JButton) swix.getSwix().find("btnForm1")).setIcon(new ImageIcon(
            infokaw.class.getResource("image/impressora.png")));
        ((JButton) swix.getSwix().find("btnForm1")).addActionListener(
            new ActionFormulario1(swix));
      }

      if ((JButton) swix.getSwix().find("btnForm2") != null) {
        ((JButton) swix.getSwix().find("btnForm2")).setIcon(new ImageIcon(
            infokaw.class.getResource("image/impressora.png")));
        ((JButton) swix.getSwix().find("btnForm2")).addActionListener(
            new ActionFormulario2(swix));
      }

      if ((JButton) swix.getSwix().find("btnForm3") != null) {
        ((JButton) swix.getSwix().find("btnForm3")).setIcon(new ImageIcon(
            infokaw.class.getResource("image/impressora.png")));
        ((JButton) swix.getSwix().find("btnForm3")).addActionListener(
            new ActionFormulario3(swix));
      }

      ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).addKeyListener(new KeyListener() {
        @Override
        public void keyTyped(KeyEvent e) {}

        @Override
        public void keyReleased(KeyEvent e) {}

        // Only keyPressed acts; keyTyped and keyReleased are left empty.
        @Override
        public void keyPressed(KeyEvent e) {
          // A plain letter press starts a product search. For example, pressing m gives code VK_M,
          // and the lookup opens with M already in its search field.
          if (!e.isControlDown()) {
            // The A to Z range already excludes VK_F1. Digits, arrows and other keys fall through,
            // so the field handles them as usual.
            if ((e.getKeyCode() != KeyEvent.VK_F1)
                && ((e.getKeyCode() >= KeyEvent.VK_A) && ((e.getKeyCode() <= KeyEvent.VK_Z)))) {
              ((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
              ((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
                  .setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS());
              // The lookup origin is set again to the current fat_docto_i dataset on each press,
              // so the result goes to the item rows in use at that moment.
              LookupProdutoView lookupView = LookupProdutoView
                  .getInstance(((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
                      .getXmlLookupView(), (KawLookupButton) swix.getSwix().find("produtoLookupButton"));
              // Focus is requested before the text is set, so the typed letter lands in the search
              // field, which then has the focus when the lookup window opens.
              lookupView.getLookupSwix().getPPesquisa().requestFocus();
              lookupView.getLookupSwix().getPPesquisa().setText(KeyEvent.getKeyText(e.getKeyCode()));
              lookupView.setVisible();
            }



          } else if (e.isControlDown()) {
            // Ctrl+F1, F2 and F3 are also handled by the global dispatcher below. While it is
            // registered, the dispatcher consumes these key presses, so this branch does not see
            // them.
            if (e.getKeyCode() == KeyEvent.VK_F1)
              new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

            // Ctrl+F2 runs the second form action, with a new action object for each press.
            if (e.getKeyCode() == KeyEvent.VK_F2)
              new ActionFormulario2(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

            // Ctrl+F3 runs the third form action. The plain F3 in the dispatcher is checked only
            // without Ctrl, so one press never runs both.
            if (e.getKeyCode() == KeyEvent.VK_F3)
              new ActionFormulario3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
          }

          // F5 is checked after both branches, so it runs with or without Ctrl, but only while
          // produtoAlternativo has the focus. The dispatcher has no F5 entry. The value 7 is the
          // same one given to the toolbar insert action below.
          if (e.getKeyCode() == KeyEvent.VK_F5)
            new ActionF5(swix, 7)
                .actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
        }
      });

      // Tabs 2 and 3 stay disabled until the header dataset posts once, when tab 2 is selected in
      // the listener below.
      tabbedPane.setEnabledAt(2, false);
      tabbedPane.setEnabledAt(3, false);

      tabbedPane.addChangeListener(new ChangeListener() {
        // Remembers the tab that was selected before the current change, so a failed post can
        // switch back to it.
        private int lastIndex = 0;

        @Override
        public void stateChanged(ChangeEvent e) {
          // Uses the event source, which is the same pane as the outer tabbedPane variable and
          // shadows it.
          JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
          // Only entering tab 2 is guarded. Selecting any other tab just records its index in
          // lastIndex.
          if (tabbedPane.getSelectedIndex() == 2) {
            try {
              // If post throws, the error is shown to the user. Tabs 2 and 3 then stay as they
              // were, and the previous tab is selected again.
              try {
                ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().post();
                // Both tabs are enabled after the first post that succeeds. Nothing in this class
                // disables them again.
                tabbedPane.setEnabledAt(2, true);
                tabbedPane.setEnabledAt(3, true);
              } catch (Exception e1) {
                e1.printStackTrace();
                infokaw.mensException(e1, e1.getLocalizedMessage());
                // This call raises stateChanged again for the old tab. That nested call is not tab
                // 2, so it only sets lastIndex back to the same value. The return then keeps the
                // outer call from recording tab 2 as the last tab.
                tabbedPane.setSelectedIndex(lastIndex);
                return;
              }
            } catch (Exception ex) {
              // Catches anything thrown outside the inner try, such as a failing find or cast; it
              // only prints the trace.
              ex.printStackTrace();
            }
          }
          // Reached for every tab change except a failed post on tab 2.
          lastIndex = tabbedPane.getSelectedIndex();
        }
      });

      ((JPanel) swix.getSwix().find("Panel_Pesquisa")).setBorder(new TitledBorder(new EtchedBorder(), "Status:"));

      LookAndFeel.installBorder(((JScrollPane) swix.getSwix().find("sp_status")),
          "BorderFactory.createEmptyBorder()");



      /** Algumas customizações */
      ((KawDbTextField) swix.getSwix().find("valorUnitarioLiquido")).addFocusListener(new FocusListener() {

        // Any focus loss from valorUnitarioLiquido, whether to another field or another window,
        // moves the cursor back to produtoAlternativo. Its text is selected, so the next product
        // code replaces it.
        @Override
        public void focusLost(FocusEvent e) {
          ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFocusable(true);
          ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
          ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).selectAll();
        }

        @Override
        public void focusGained(FocusEvent e) {}

      });


      // Registered with the KeyboardFocusManager, so it sees key events before the focused
      // component, in any window, for as long as it is registered.
      final KeyEventDispatcher keyDispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
              // Stays false except for Ctrl+F1, Ctrl+F2 and Ctrl+F3. Only those three presses are
              // consumed here.
              boolean keyHandled = false;
              // Only KEY_PRESSED runs actions. KEY_TYPED and KEY_RELEASED pass through unchanged,
              // so one press runs an action once.
              if (e.getID() == KeyEvent.KEY_PRESSED) {

                // Ctrl+F1 to F3 run the three form actions. For any other key with Ctrl held, such
                // as Ctrl+F4, keyHandled is set to false, and the plain checks below still run.
                if (e.isControlDown() && e.isControlDown()) {
                  if (e.getKeyCode() == KeyEvent.VK_F1)
                    new ActionFormulario1(swix)
                        .actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                  if (e.getKeyCode() == KeyEvent.VK_F2)
                    new ActionFormulario2(swix)
                        .actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                  if (e.getKeyCode() == KeyEvent.VK_F3)
                    new ActionFormulario3(swix)
                        .actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
                  // Computed after the actions have run, so a form action that throws leaves this
                  // line unreached, and the exception leaves the dispatcher.
                  keyHandled = e.getKeyCode() == KeyEvent.VK_F1 || e.getKeyCode() == KeyEvent.VK_F2
                      || e.getKeyCode() == KeyEvent.VK_F3;
                }

                // The plain F-key checks ignore modifiers, except F3, which runs ActionF3 only
                // without Ctrl.
                if (e.getKeyCode() == KeyEvent.VK_F3 && !e.isControlDown())
                  new ActionF3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F4 runs ActionF4 whether or not Ctrl or Shift is held.
                if (e.getKeyCode() == KeyEvent.VK_F4)
                  new ActionF4(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F7 runs ActionF7; the insert button text below tells the user to press F7 and
                // then F5.
                if (e.getKeyCode() == KeyEvent.VK_F7)
                  new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F8 runs ActionF8 with a new action object for each press.
                if (e.getKeyCode() == KeyEvent.VK_F8)
                  new ActionF8(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F9 runs ActionF9. The layout has no button for it, so this key is its only
                // trigger in this class.
                if (e.getKeyCode() == KeyEvent.VK_F9)
                  new ActionF9(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F10 runs ActionF10, with no matching button in the layout.
                if (e.getKeyCode() == KeyEvent.VK_F10)
                  new ActionF10(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F11 uses the same action class as F8.
                if (e.getKeyCode() == KeyEvent.VK_F11)
                  new ActionF8(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

                // F12 runs ActionF12, with no matching button in the layout.
                if (e.getKeyCode() == KeyEvent.VK_F12)
                  new ActionF12(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }
              // Except for Ctrl+F1 to F3, returning false lets the event go on to the focused
              // component. Field key
              // listeners, such as the one on produtoAlternativo, still receive it.
              return keyHandled;
            }
          };
      // Registered during init, before the window is shown. windowOpened below removes it and adds
      // it again, and windowClosed removes it.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);


      /*
       * Adiciona a acao para incluir um novo itens nos carrinhos de venda
       */

      swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
      // The label and tooltip describe the F7 then F5 key sequence. Removing the toolbar itself as
      // a listener just above leaves the new action as the only handler this code attaches to the
      // button.
      swix.getNavToolBar().getInsertButton().setText("(F7+F5) Nova Venda");
      swix.getNavToolBar().getInsertButton().setToolTipText("Tecle F7 depois F5 para Nova Venda!");

      // Passes the same value 7 that the F5 key gives to ActionF5.
      swix.getNavToolBar()
          .getInsertButton()
          .addActionListener(new ActionNavToolBarInsertCarrinhoButton(swix, 7));

      /*
       * Adiciona a acao para salvar os dados da venda
       */

      swix.getNavToolBar().getSaveButton().removeActionListener(swix.getNavToolBar());
      // As with insert, the toolbar is detached first, so a save click runs
      // ActionNavToolBarSaveCarrinho and not the toolbar's own handler.
      swix.getNavToolBar().getSaveButton()
          .addActionListener(new ActionNavToolBarSaveCarrinho(swix));


      /*
       * Adiciona a classe para controlar a edicao do doctoc
       */

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .addEditListener(new EditAdapterTableCarrinhoC(swix));

      /*
       * Adiciona a classe para controlar a edicao do itens do doctoc
       */

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addEditListener(new EditAdapterTableCarrinhoI(swix));

      /*
       * Adiciona a classe para controlar a edicao do itens do contas a receber
       */

      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoRP(swix));


      /*
       * Adiciona a calculadora para executar os calculos dos itens da venda
       */

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .removeCalcAggFieldsListener(((KawDbTable) swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS().getCalcAggFieldsListener());


      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addCalcAggFieldsListener(new CalcAggTableVendaCarrinho(swix));

      /*
       * Removendo o listener padrao
       */
      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("fat_docto_c"))
              .getCurrentQDS().getCalcFieldsListener());

      /*
       * Recalculando o doctoC
       */
      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().addCalcFieldsListener(
          new CalcFieldsTableDoctoC(swix, (KawDbTable) swix
              .getSwix().find("fat_docto_c")));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("cad_filial_id")
          .addColumnChangeListener(new ColumnChangeListenerFilialId(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("fat_transacao_id")
          .addColumnChangeListener(new ColumnChangeListenerTransacaoId(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("seriedocto_id")
          .addColumnChangeListener(new ColumnChangeListenerSerie(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("cad_cadastro_id")
          .addColumnChangeListener(new ColumnChangeListenerCadastroId(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("fat_listapre_id")
          .addColumnChangeListener(new ColumnChangeListenerListaId(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("fat_listapre_tabela_tabela")
          .addColumnChangeListener(new ColumnChangeListenerTabelaId(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("descontodocto_valor")
          .addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("descontodocto_perc")
          .addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("cadastro_vendedor_id")
          .addColumnChangeListener(new ColumnChangeListenerVendedorId(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .getColumn("fat_condpg_id")
          .addColumnChangeListener(new ColumnChangeListenerCondPg(swix));

      ((KawDbTextField) swix.getSwix().find("descontoDoctoValor"))
          .addFocusListener(new FocusListenerDescontoDoctoValor(swix));



      /*
       * Adiciona a calculadora para executar os calculos dos itens da venda
       */

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("fat_produto_alternativo")
          .addColumnChangeListener(new ColumnChangeListenerProdutoAlternativoCarrinho(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("qtde")
          .addColumnChangeListener(new ColumnChangeListenerQtdeCarrinho(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_unitario")
          .addColumnChangeListener(new ColumnChangeListenerValorUnit(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("desc_valor_unitario")
          .addColumnChangeListener(new ColumnChangeListenerDescValorUnit(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("desc_perc_unitario")
          .addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(swix));

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_unitario_liquido")
          .addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(swix));


      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_total")
          .addColumnChangeListener(new ColumnChangeListenerValorTotal(swix));

      /*
       * Configurando os listeners do contas a receber
       */

      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
          .getColumn("valor_total")
          .addColumnChangeListener(
              new ColumnChangeListenerFinancRPValorTotal(swix));


      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
          .getColumn("vcto")
          .addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(swix));

      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
          .getColumn("dias")
          .addColumnChangeListener(new ColumnChangeListenerFinancRPDias(swix));

      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
          .getColumn("tipocobranca_id")
          .addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(swix));

      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS()
          .getColumn("portador_id")
          .addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(swix));



      /*
       * Abrindo os dataset das tabelas
       */
      for (int i = 0; i < swix.getQueryDataSets().size(); i++) {
        // Every dataset is opened after all the edit, calculation and column listeners above are
        // attached.
        swix.getQueryDataSets().get(i).open();
      }


      /*
       * Forçando a mascara da quantidade
       */
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("qtde")
          .setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0]);
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("qtde")
          .setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1]);
      /*
       * Forçando a mascara dos valores
       */
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_unitario")
          .setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_unitario")
          .setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

      /*
       * Forçando a mascara dos valores
       */
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_total")
          .setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
      ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_total")
          .setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

      ((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSortEnabled(false);

      ((KawDbTable) swix.getSwix().find("financ_rp")).setColumnSortEnabled(false);

      ((JDialog) swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
        // Removing the dispatcher before adding it again keeps the init registration from being
        // doubled. With two registrations, each F-key action would run twice per press. The first
        // field to get the focus is cadastroCodigo.
        @Override
        public void windowOpened(WindowEvent e) {
          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
          KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
          ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroCodigo")).requestFocus();
          super.windowOpened(e);
        }

        @Override
        public void windowClosed(WindowEvent e) {
          // Runs only once the dialog is disposed. The global dispatcher is then removed, so
          // F-keys stop reaching this form's actions.
          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
          super.windowClosed(e);
        }
      });

    } catch (Exception e) {
      // Any exception from the steps above lands here. It is printed and shown to the user, and
      // the form stays with whatever setup had finished before the failure.
      e.printStackTrace();
      infokaw.mensException(e, e.getLocalizedMessage());
    }
  }



  /**
   * Narrows the return type to LancamentoSwix, so callers get the concrete layout object without a
   * cast.
   */
  @Override
  public LancamentoSwix getFormSwix() {
    return swix;
  }

  /**
   * Shows the root component of the layout. In the window listener above, that root is cast to
   * JDialog.
   */
  @Override
  public void setVisible() {
    swix.getSwix().getRootComponent().setVisible(true);
  }

  /**
   * Runs FormView's own closing handling first, then prints a line to the console.
   */
  @Override
  public void windowClosing(WindowEvent e) {
    super.windowClosing(e);
    System.out.println("Fechando janela, parando processo");
  }

  /**
   * Returns the timer field as it currently stands; this class never assigns it.
   */
  @Override
  public Timer getTimer() {
    return timer;
  }
}
