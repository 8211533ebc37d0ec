/*
 * Builds a document entry form for the fat_docto_c, fat_docto_i and financ_rp tables from an XML
 * description, then wires it to its data. LancamentoSwix is created from the XML, and init styles
 * key fields and swaps the navigation toolbar's default handlers for document actions. It also
 * replaces the resolver and calculated-field listeners and attaches column, edit, key and focus
 * listeners, all of which receive the same LancamentoSwix and so share its components, data sets,
 * parameters and directives. Data sets are opened only after that wiring. Function keys go through
 * a global KeyEventDispatcher that lives from construction until the dialog is disposed.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionDeleteItemButton;
import com.zalralia.fat.lcto.view.controller.ActionF10;
import com.zalralia.fat.lcto.view.controller.ActionF3;
import com.zalralia.fat.lcto.view.controller.ActionF4;
import com.zalralia.fat.lcto.view.controller.ActionF7;
import com.zalralia.fat.lcto.view.controller.ActionF8;
import com.zalralia.fat.lcto.view.controller.ActionF9;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDeleteDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarDuplicarDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarInsertDocto;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveCarrinho;
import com.zalralia.fat.lcto.view.controller.CalcAggTableVendaBalcaoI;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableVendaBalcaoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCNPJCPF;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCondPg;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDespesaValor;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerEmissao;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPDias;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPPortadorId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPTipoCobrancaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPValorTotal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFinancRPVcto;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerNOME;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativoCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtdeCarrinho;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerVendedorId;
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Every component is reached through swix.getSwix().find by the name it has in the XML, so
 * renaming a component in the XML changes what init can wire.
 */
public class LancamentoVBViewII extends FormView implements WindowListener, WindowFocusListener {

  private static LancamentoVBViewII instance;
  /**
   * The one LancamentoSwix of this form, passed to every action and listener below, which
   * therefore all act on the same components and data sets.
   */
  private LancamentoSwix swix;
  /**
   * Filled in init through LookupProdutoView.getInstance; the letter-key shortcut on
   * produtoAlternativo builds its own LookupProdutoView on each press instead of reusing this one.
   */
  private LookupProdutoView lookupView;

  /**
   * Runs three steps in order: the swix is created and registered, viewBuilder runs, and init runs
   * last, since init looks up components through swix by name and attaches listeners to them.
   */
  public LancamentoVBViewII(String xml) {
    this.swix = new LancamentoSwix(xml);

    // Registers the swix with FormView; getFormSwix below is overridden to return this same field
    // typed as LancamentoSwix.
    this.setFormSwix(this.swix);

    this.viewBuilder();
    this.init();

  }

  /**
   * Styles the screen, replaces default toolbar, resolver and calc behavior with this form's
   * handlers, attaches listeners, opens the data sets, installs the function-key dispatcher and
   * finally runs the F7 action once. The qtde, valor_unitario and valor_total columns of
   * fat_docto_i get masks from the FatMaskQtde and FatMaskValor parameters: the text before the
   * first ';' is the display mask and the text after it the edit mask, so a parameter "P;Q" gives
   * display "P" and edit "Q".
   */
  private void init() {
    try {

      ((KawDbLabel) this.swix.getSwix().find("labelStatusDocto")).setVisible(true);

      ((KawDbLabel) this.swix.getSwix().find("labelStatusDocto")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("statusDoctoLookup")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg"))
          .setFont(new Font("Arial", Font.BOLD, 60));
      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg")).setForeground(Color.RED);

      ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo"))
          .setFont(new Font("Arial", Font.BOLD, 15));

      ((KawDbTextFieldLookup) this.swix.getSwix().find("produtoLookup"))
          .setFont(new Font("Arial", Font.BOLD, 15));
      ((KawDbTextFieldLookup) this.swix.getSwix().find("produtoLookup")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("qtde"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("qtde")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorUnitario"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("valorUnitario")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("valorTotalBruto"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("valorTotalBruto")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("descPercUnitario"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("descPercUnitario")).setForeground(Color.BLUE);

      ((KawDbTextField) this.swix.getSwix().find("descValorUnitario"))
          .setFont(new Font("Arial", Font.BOLD, 20));
      ((KawDbTextField) this.swix.getSwix().find("descValorUnitario")).setForeground(Color.BLUE);

      // Selecting index 0 makes the form open on its first tab whichever tab the built view had
      // selected.
      JTabbedPane tabbedPanePrincipal =
          ((JTabbedPane) this.swix.getSwix().find("tabbedPane_fat_docto_c"));

      tabbedPanePrincipal.setSelectedIndex(0);

      // The three print buttons are optional in the XML: each is set up only when find returns it,
      // getting the printer icon from the infokaw resources and its ActionFormulario action; the
      // same actions are also bound to Ctrl+F1, Ctrl+F2 and Ctrl+F3 further down.
      if (((JButton) this.swix.getSwix().find("btnForm1")) != null) {
        ((JButton) this.swix.getSwix().find("btnForm1"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("btnForm1"))
            .addActionListener(new ActionFormulario1(this.swix));
      }

      if (((JButton) this.swix.getSwix().find("btnForm2")) != null) {
        ((JButton) this.swix.getSwix().find("btnForm2"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("btnForm2"))
            .addActionListener(new ActionFormulario2(this.swix));
      }

      if (((JButton) this.swix.getSwix().find("btnForm3")) != null) {
        ((JButton) this.swix.getSwix().find("btnForm3"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("btnForm3"))
            .addActionListener(new ActionFormulario3(this.swix));
      }

      this.swix.getNavToolBar().getDeleteButton().setText("Deletar Lcto");

      // For each toolbar button handled here the toolbar itself is removed as ActionListener
      // before the replacement is added, so a click runs the form's action and not the toolbar's
      // own delete, insert, save or ditto handling as well.
      this.swix.getNavToolBar().getDeleteButton().removeActionListener(this.swix.getNavToolBar());

      this.swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteDocto(this.swix));

      this.swix.getNavToolBar().getInsertButton().removeActionListener(this.swix.getNavToolBar());
      
      this.swix.getNavToolBar().getInsertButton().setText("Nova Venda");


      // The toolbar's own insert handling was removed above, so only this action responds to "Nova
      // Venda" among the listeners this method manages.
      this.swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertDocto(this.swix));
      
      this.swix.getNavToolBar().getSaveButton().removeActionListener(this.swix.getNavToolBar());
      // Saving goes through ActionNavToolBarSaveCarrinho instead of the toolbar's own save.
      this.swix.getNavToolBar().getSaveButton().addActionListener(new ActionNavToolBarSaveCarrinho(this.swix));
      
      this.swix.getNavToolBar().getDittoButton().removeActionListener(this.swix.getNavToolBar());
      // The ditto button is handled by ActionNavToolBarDuplicarDocto once the toolbar's listener
      // is gone.
      this.swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarDuplicarDocto(this.swix));

      // Applies the toolbar's button-state value 4 to both the delete and ditto buttons after
      // their listeners have been replaced.
      this.getFormSwix().getNavToolBar().setButtonStateDelete(4);
      this.getFormSwix().getNavToolBar().setButtonStateDitto(4);

      // Clears LookupProdutoView's stored instance before getInstance is called below with this
      // form's lookup button and its XML.
      LookupProdutoView.setInstanceNull();


      ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);

      ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton"))
          .setCurrentDataSetOrigem(((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS());
      // Before this call the lookup button is unselected and pointed at the current fat_docto_i
      // data set, the same preparation the letter-key shortcut repeats before each new lookup
      // view.
      lookupView =
          LookupProdutoView.getInstance(
              ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")).getXmlLookupView(),
              ((KawLookupButton) this.swix.getSwix().find("produtoLookupButton")));

      ((KawDbTable) getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().removeResolverListener(((KawDbTable) getFormSwix().getSwix()
          .find("fat_docto_c")).getCurrentQResolver().fetchResolverListener());
      
      ((KawDbTable) getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver().addResolverListener(new ResolverAdapterDoctoC(((KawDbTable) getFormSwix().getSwix()
          .find("fat_docto_c")), this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoC(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoI(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoRP(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .removeCalcAggFieldsListener(
              ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
                  .getCalcAggFieldsListener());

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addCalcAggFieldsListener(new CalcAggTableVendaBalcaoI(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .removeCalcFieldsListener(
              ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
                  .getCalcFieldsListener());

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .addCalcFieldsListener(new CalcFieldsTableDoctoC(this.swix,
              ((KawDbTable) swix.getSwix().find("fat_docto_c"))));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
      .removeCalcFieldsListener(
          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
              .getCalcFieldsListener());

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addCalcFieldsListener(new CalcFieldsTableVendaBalcaoI(this.swix,
              ((KawDbTable) swix.getSwix().find("fat_docto_i"))));

      ((JButton) this.swix.getSwix().find("insereButton_"
          + ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName()))
              .addActionListener(new ActionInsertItemButton(this.swix));

      ((JButton) this.swix.getSwix().find("excluiButton_"
          + ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getTableName()))
              .addActionListener(new ActionDeleteItemButton(this.swix));


      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_filial_id")
          .addColumnChangeListener(new ColumnChangeListenerFilialId(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_transacao_id")
          .addColumnChangeListener(new ColumnChangeListenerTransacaoId(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("seriedocto_id")
      .addColumnChangeListener(new ColumnChangeListenerSerie(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_cadastro_id")
          .addColumnChangeListener(new ColumnChangeListenerCadastroId(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_id")
      .addColumnChangeListener(new ColumnChangeListenerListaId(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_tabela_tabela")
      .addColumnChangeListener(new ColumnChangeListenerTabelaId(this.swix));
      

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_valor")
      .addColumnChangeListener(new ColumnChangeListenerDescDoctoVal(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_perc")
      .addColumnChangeListener(new ColumnChangeListenerDescDoctoPer(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("despesa_valor")
      .addColumnChangeListener(new ColumnChangeListenerDespesaValor(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cnpj_cpf")
          .addColumnChangeListener(new ColumnChangeListenerCNPJCPF(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("nome")
          .addColumnChangeListener(new ColumnChangeListenerNOME(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("emissao")
          .addColumnChangeListener(new ColumnChangeListenerEmissao(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cadastro_vendedor_id")
          .addColumnChangeListener(new ColumnChangeListenerVendedorId(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_condpg_id")
          .addColumnChangeListener(new ColumnChangeListenerCondPg(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("fat_produto_alternativo")
      .addColumnChangeListener(new ColumnChangeListenerProdutoAlternativoCarrinho(this.swix));
      

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde")
      .addColumnChangeListener(new ColumnChangeListenerQtdeCarrinho(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario")
      .addColumnChangeListener(new ColumnChangeListenerValorUnit(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_valor_unitario")
      .addColumnChangeListener(new ColumnChangeListenerDescValorUnit(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_perc_unitario")
      .addColumnChangeListener(new ColumnChangeListenerDescPercValorUnit(this.swix));
      
      
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario_liquido")
      .addColumnChangeListener(new ColumnChangeListenerValorUnitLiq(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("valor_total")
      .addColumnChangeListener(new ColumnChangeListenerFinancRPValorTotal(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("vcto")
      .addColumnChangeListener(new ColumnChangeListenerFinancRPVcto(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("dias")
      .addColumnChangeListener(new ColumnChangeListenerFinancRPDias(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("tipocobranca_id")
      .addColumnChangeListener(new ColumnChangeListenerFinancRPTipoCobrancaId(this.swix));
      
      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().getColumn("portador_id")
      .addColumnChangeListener(new ColumnChangeListenerFinancRPPortadorId(this.swix));
      
      
      ((KawDbTextArea) this.swix.getSwix().find("dadosAdicionais"))
          .addKeyListener(new KeyAdapterDadosAdicionais(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).addKeyListener(new KeyAdapterTableDoctoI(this.swix));

      ((JPanel) this.swix.getSwix().find("panelItens"))
          .setBorder(new TitledBorder(new EtchedBorder(),
              ((JPanel) this.swix.getSwix().find("panelItens")).getName()));

      ((JPanel) this.swix.getSwix().find("panelImpressao"))
          .setBorder(new TitledBorder(new EtchedBorder(),
              ((JPanel) this.swix.getSwix().find("panelImpressao")).getName()));



      // Runs after every listener swap above: the resolver listener of fat_docto_c and the calc
      // listeners of fat_docto_c and fat_docto_i have each been removed and replaced, and edit and
      // column listeners attached, so the data sets are opened with the form's own handlers
      // already in place; they open in the order swix lists them.
      for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
        this.swix.getQueryDataSets().get(i).open();
      }

      ((KawDbTextField) this.swix.getSwix().find("produtoAlternativo")).addKeyListener(new KeyListener() {

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        // Handles key presses in produtoAlternativo: without Ctrl a letter opens a product search,
        // with Ctrl F1 to F3 run the print actions.
        @Override
        public void keyPressed(KeyEvent e) {

          // Only keys A to Z start a search; digits and other keys open no lookup, so a numeric
          // product code can be keyed straight into the field.
          if (!e.isControlDown()) {

            // Input Alfanumerico
            if ((e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z)) {

              ((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
              .setLookupSelected(false);
              
              ((KawLookupButton) swix.getSwix().find("produtoLookupButton"))
              .setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_i"))
                  .getCurrentQDS());
              
              
              // A new LookupProdutoView is built for each letter pressed, after the lookup button
              // is unselected and pointed at the current fat_docto_i data set again.
              LookupProdutoView lookupView = new LookupProdutoView(
                  ((KawLookupButton) swix.getSwix().find("produtoLookupButton")).getXmlLookupView(),
                  ((KawLookupButton) swix.getSwix().find("produtoLookupButton")));

              // Focus is requested on the search field before it is filled and the view shown.
              lookupView.getLookupSwix().getPPesquisa().requestFocus();

              // getKeyText gives the key's name rather than the typed character, so pressing m
              // with or without Shift puts "M" in the search field.
              lookupView.getLookupSwix().getPPesquisa().setText(KeyEvent.getKeyText(e.getKeyCode()));

              lookupView.setVisible();
            }

          } else {

            if (e.isControlDown()) {

              if (e.getKeyCode() == KeyEvent.VK_F1) {
                // The actions are called directly with an
                // empty command string, as if the button had been clicked.
                new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }

              if (e.getKeyCode() == KeyEvent.VK_F2) {
                new ActionFormulario2(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }

              if (e.getKeyCode() == KeyEvent.VK_F3) {
                new ActionFormulario3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }

            }

          }

          // Checked outside both branches, so F8 and Ctrl+F8 both reach ActionF8 here.
          if (e.getKeyCode() == KeyEvent.VK_F8) {
            new ActionF8(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
          }

        }

      });

      ((KawDbTextField) this.swix.getSwix().find("descValorUnitario")).addFocusListener(new FocusListener() {

        // Leaving the unit-discount field in any way sends focus back to produtoAlternativo with
        // its text selected, so the next product code overwrites the last; setFocusable(true)
        // comes first because Swing ignores requestFocus on a component that is not focusable.
        @Override
        public void focusLost(FocusEvent e) {

          ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFocusable(true);

          ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
          ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).selectAll();


        }

        @Override
        public void focusGained(FocusEvent e) {
        }
      });
      ((KawDbTextField) this.swix.getSwix().find("valorUnitario")).addFocusListener(new FocusListener() {

        // isD144InformeDescontoItem is read on every focus loss rather than kept, so a changed
        // directive applies at once; when it is true nothing happens here and focus follows normal
        // traversal until descValorUnitario's listener brings it back.
        @Override
        public void focusLost(FocusEvent e) {
          
          //se asrergunta não estiver ativa, ir p/ produto alternativo, 
          //senão deixa desconto por item ser executado ..
          
          if (!getFormSwix().getDiretiva().isD144InformeDescontoItem()) {

            ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFocusable(true);

            ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
            ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).selectAll();
            
            
          }


        }

        @Override
        public void focusGained(FocusEvent e) {
        }
      });

      // The current KeyboardFocusManager hands key events to this dispatcher before the focused
      // component receives them, so the function keys work whichever field has focus for as long
      // as it stays registered.
      final KeyEventDispatcher keyDispatcher = new KeyEventDispatcher() {
        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
          boolean keyHandled = false;
          // Only KEY_PRESSED is acted on, so the KEY_TYPED and KEY_RELEASED events of the same
          // press do not repeat the actions; a held key still repeats them, since auto-repeat
          // sends further KEY_PRESSED events.
          if (e.getID() == KeyEvent.KEY_PRESSED) {

            if (e.isControlDown() && e.isControlDown()) {
              // keyHandled becomes true only for Ctrl+F1, Ctrl+F2 and Ctrl+F3; Ctrl+F4, for
              // example, leaves it false and still runs ActionF4 below.
              keyHandled = e.getKeyCode() == KeyEvent.VK_F1 || e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_F3;
              if (e.getKeyCode() == KeyEvent.VK_F1) {
                new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }

              if (e.getKeyCode() == KeyEvent.VK_F2) {
                new ActionFormulario2(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }

              if (e.getKeyCode() == KeyEvent.VK_F3) {
                new ActionFormulario3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
              }

            }

            // Ctrl+F3 is left to the Ctrl branch above, so it runs only ActionFormulario3.
            if (e.getKeyCode() == KeyEvent.VK_F3 && !e.isControlDown()) {
              new ActionF3(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            // F4, F7, F8, F9 and F10 have no Ctrl test, so they fire with or without Ctrl held:
            // Ctrl+F7 runs ActionF7 just as F7 does.
            if (e.getKeyCode() == KeyEvent.VK_F4) {
              new ActionF4(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            if (e.getKeyCode() == KeyEvent.VK_F7) {
              new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            if (e.getKeyCode() == KeyEvent.VK_F8) {
              new ActionF8(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            if (e.getKeyCode() == KeyEvent.VK_F9) {
              new ActionF9(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
            }

            if (e.getKeyCode() == KeyEvent.VK_F10) {
              new ActionF10(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
            }

          }

          // True only for Ctrl+F1 to F3, which are already handled above. Other events still reach
          // the focused component, so key listeners such as the one on produtoAlternativo also
          // receive them (F8 there runs ActionF8 again, which is what leaves the cursor in
          // transacaoId after the tab change).
          return keyHandled;
        }
      };
      // Registered at once, so the keys work as soon as the dialog shows; the two window listeners
      // below manage the registration afterwards.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
      ((JDialog) swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
        @Override
        public void windowOpened(WindowEvent e) {
          // Removing before adding leaves one registration of the dispatcher when the window opens
          // instead of a second copy next to the one added just above.
          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
          KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
        }

        @Override
        public void windowClosed(WindowEvent e) {
          // windowClosed fires when the dialog is disposed, not when it is merely hidden, so a
          // hidden form keeps running its actions for function keys pressed elsewhere in the
          // application.
          KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
        }
      });

      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoPerc")).setFocusable(true);

      ((KawDbTextField) this.swix.getSwix().find("descontoDoctoValor")).setFocusable(true);


      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde")
          .setDisplayMask(swix.getParameters().getFatMaskQtde().split(";")[0]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde")
          .setEditMask(swix.getParameters().getFatMaskQtde().split(";")[1]);


      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_unitario")
          .setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_unitario")
          .setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_total")
          .setDisplayMask(swix.getParameters().getFatMaskValor().split(";")[0]);
      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .getColumn("valor_total")
          .setEditMask(swix.getParameters().getFatMaskValor().split(";")[1]);

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).setColumnSortEnabled(false);
      ((KawDbTable) this.swix.getSwix().find("financ_rp")).setColumnSortEnabled(false);


      // Runs the F7 action once at startup, after the data sets are opened and the listeners
      // attached, the same way a press of F7 would, with an empty command string.
      new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
      ((JDialog) swix.getSwix().getRootComponent()).addWindowListener(new WindowAdapter() {
        // On opening, focus goes to cadastroVendedorCodigo with its text selected; this listener
        // was added after the dispatcher's, so AWT calls it second for the same windowOpened
        // event.
        @Override
        public void windowOpened(WindowEvent e) {
          ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
          ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroVendedorCodigo")).selectAll();
          // WindowAdapter.windowOpened has an empty body, so this call adds no behavior.
          super.windowOpened(e);

        }
      });



    } catch (Exception e) {
      // If a component named in init is absent and find returns null, or a mask parameter has no
      // ';' so that split(";")[1] throws, every later step of init is skipped; the constructor
      // still completes, and the error is printed and shown to the user through
      // infokaw.mensException.
      e.printStackTrace();

      infokaw.mensException(e, e.getLocalizedMessage());
    }
  }

  @Override
  public LancamentoSwix getFormSwix() {
    // Returns the field directly, typed as LancamentoSwix, so callers need no cast.
    return swix;
  }

  @Override
  public void setVisible() {
    // Shows the root component built from the XML; init casts that root to JDialog, so this shows
    // the dialog and fires its windowOpened listeners on first display.
    swix.getSwix().getRootComponent().setVisible(true);
  }

}
