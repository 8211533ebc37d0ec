/*
 * Builds the electronic invoice (NFe) management screen from an XML layout and wires behaviour
 * onto the components that layout defines. The constructor gives the XML to a LancamentoSwix,
 * registers it with the FormView base, builds the view and then runs init. init looks up every
 * component by name in that swix and applies the setup in order: styles and icons first, then
 * button actions, then toolbar states, then dataset listeners (resolver, edit, calculated,
 * aggregate and column-change), then keyboard and focus listeners. It ends by opening the header
 * table's detail datasets and giving that table focus. Every listener receives the same swix
 * instance, which is the state they share. Any exception stops init at the failing step, and the
 * exception is then reported.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionDeleteDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.ActionFormulario2;
import com.zalralia.fat.lcto.view.controller.ActionFormulario3;
import com.zalralia.fat.lcto.view.controller.ActionInsertDoctoRefButton;
import com.zalralia.fat.lcto.view.controller.ActionInsertItemButton;
import com.zalralia.fat.lcto.view.controller.CalcAggTableDoctoI;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoAnexos;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoC;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoAnexos;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoC;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoCce;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.EditAdapterTableDoctoRP;
import com.zalralia.fat.lcto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDocC;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoCce;
import com.zalralia.fat.lcto.view.controller.KeyAdapterTableDoctoI;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoDocto;
import com.zalralia.fat.lcto.view.controller.ResolverAdapterDoctoC;
import com.zalralia.fat.lcto.view.controller.cce.ActionDeleteCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionEnviarEmailCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionImprimirCceButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionInsertCorrecaoButton;
import com.zalralia.fat.lcto.view.controller.cce.ActionProcessarCceButton;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerCadastroId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoPer;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescDoctoVal;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescPercValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerDescValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerFilialId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerListaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerProdutoAlternativo;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerQtde;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerSerie;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTabelaId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnit;
import com.zalralia.fat.lcto.view.controller.columns.ColumnChangeListenerValorUnitLiq;
import com.zalralia.fat.lcto.view.controller.dfe.ActionAutorizarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionCancelarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultaStatusDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionConsultarDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionEnviarEmailDFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionEnviarEmailRegistrosSelecionados;
import com.zalralia.fat.lcto.view.controller.dfe.ActionImprimirDanfeNFeButton;
import com.zalralia.fat.lcto.view.controller.dfe.ActionSelecionarRegistros;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.form.view.controller.ActionAnexarArquivo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * FormView subclass that keeps its own LancamentoSwix, so code reaching the form through the base
 * type still works with the same swix that init configures.
 */
public class GerenciadorNFe extends FormView {

  /**
   * Created once in the constructor and never replaced; every find() lookup in init and every
   * listener it creates works on this one instance.
   */
  private LancamentoSwix swix;


  public GerenciadorNFe(String xml) {
    // The swix has to exist before setFormSwix, viewBuilder and init run, because each of them
    // reads it.
    this.swix = new LancamentoSwix(xml);
    // Registers the swix with the FormView base; getFormSwix is overridden below to return this
    // same field.
    this.setFormSwix(this.swix);
    // Runs before init, so any component setup that viewBuilder performs is already in place when
    // init starts looking components up by name.
    this.viewBuilder();
    // Must be the last step, since it assumes the swix is set and the view has been built.
    init();
  }

  /**
   * Configures the built view in a fixed order: appearance, button actions, toolbar states,
   * dataset listeners, key and focus listeners, then opening the details and setting focus. It
   * takes no input and returns nothing; all its effects land on components held by the swix.
   */
  private void init() {

    // A single try covers every step. A ClassCastException, or a NullPointerException from a
    // required component the layout lacks, ends the wiring at that point, and the steps already
    // applied stay in effect.
    try {

      ((KawDbLabel) this.swix.getSwix().find("labelStatusDocto")).setVisible(false);
      ((KawDbLabel) this.swix.getSwix().find("labelStatusDocto")).setForeground(Color.RED);
      ((KawDbTextField) this.swix.getSwix().find("statusDoctoLookup"))
          .setForeground(Color.BLUE);
      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg"))
      .setFont(new Font("Arial", Font.BOLD, 80 ));
      ((KawDbTextField) this.swix.getSwix().find("valorTotalAgg"))
      .setForeground(Color.RED);

      // Optional component: the find() result is checked against null before use, so a layout
      // without this checkbox is skipped instead of failing. Casting null never throws, so the
      // cast inside the check is harmless.
      if ((JCheckBox) this.swix.getSwix().find("chkRegistros") != null) {
        ((JCheckBox) this.swix.getSwix().find("chkRegistros"))
            .addActionListener(new ActionSelecionarRegistros(this.swix));
      }
      // Also optional; when present, the button sends email for the records selected through
      // chkRegistros.
      if ((JButton) this.swix.getSwix().find("btnEnviarRegistros") != null) {
        ((JButton) this.swix.getSwix().find("btnEnviarRegistros"))
            .addActionListener(new ActionEnviarEmailRegistrosSelecionados(this.swix));
      }

      // The DFe action buttons each follow the same pattern: check that the button exists, load
      // its icon from the infokaw class's resource path, then add the action that gets the shared
      // swix.
      if ((JButton) this.swix.getSwix().find("autorizarNfeButton") != null) {
        ((JButton) this.swix.getSwix().find("autorizarNfeButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
        ((JButton) this.swix.getSwix().find("autorizarNfeButton"))
            .addActionListener(new ActionAutorizarDFeButton(this.swix));
      }

      // Query button. If the layout has no component with this name, nothing is wired.
      if ((JButton) this.swix.getSwix().find("consultarNfeButton") != null) {
        ((JButton) this.swix.getSwix().find("consultarNfeButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
        ((JButton) this.swix.getSwix().find("consultarNfeButton"))
            .addActionListener(new ActionConsultarDFeButton(this.swix));
      }

      // Cancel button. The action gets the swix, so it works on whatever document the swix
      // currently holds.
      if ((JButton) this.swix.getSwix().find("cancelarNfeButton") != null) {
        ((JButton) this.swix.getSwix().find("cancelarNfeButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/cancel.png")));
        ((JButton) this.swix.getSwix().find("cancelarNfeButton"))
            .addActionListener(new ActionCancelarDFeButton(this.swix));
      }

      // DANFE print button. It uses the same printer icon as the CCe and form buttons further
      // down.
      if ((JButton) this.swix.getSwix().find("imprimirDanfeButton") != null) {
        ((JButton) this.swix.getSwix().find("imprimirDanfeButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("imprimirDanfeButton"))
            .addActionListener(new ActionImprimirDanfeNFeButton(this.swix));
      }
      // Email button for the document itself. The CCe email button below uses the same icon but a
      // different action.
      if ((JButton) this.swix.getSwix().find("enviarEmailButton") != null) {
        ((JButton) this.swix.getSwix().find("enviarEmailButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
        ((JButton) this.swix.getSwix().find("enviarEmailButton"))
            .addActionListener(new ActionEnviarEmailDFeButton(this.swix));
      }
      // Status query button. Its action is ActionConsultaStatusDFeButton, which is separate from
      // the document query wired to consultarNfeButton above.
      if ((JButton) this.swix.getSwix().find("statusButton") != null) {
        ((JButton) this.swix.getSwix().find("statusButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/consultarstatus.png")));
        ((JButton) this.swix.getSwix().find("statusButton"))
            .addActionListener(new ActionConsultaStatusDFeButton(this.swix));
      }
      // The lookup key processarCCeButon has to match the component name in the XML exactly as
      // spelled here, or this block is silently skipped.
      if ((JButton) this.swix.getSwix().find("processarCCeButon") != null) {
        ((JButton) this.swix.getSwix().find("processarCCeButon"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/transmitenfe.png")));
        ((JButton) this.swix.getSwix().find("processarCCeButon"))
            .addActionListener(new ActionProcessarCceButton(this.swix));
      }
      // The same exact-name rule applies to imprimirCCeButtonn, including the doubled final
      // letter.
      if ((JButton) this.swix.getSwix().find("imprimirCCeButtonn") != null) {
        ((JButton) this.swix.getSwix().find("imprimirCCeButtonn"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("imprimirCCeButtonn"))
            .addActionListener(new ActionImprimirCceButton(this.swix));
      }

      // CCe email button. It is optional like the other CCe buttons.
      if ((JButton) this.swix.getSwix().find("enviarEmailCCeButton") != null) {
        ((JButton) this.swix.getSwix().find("enviarEmailCCeButton"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/enviaremail.png")));
        ((JButton) this.swix.getSwix().find("enviarEmailCCeButton"))
            .addActionListener(new ActionEnviarEmailCceButton(this.swix));
      }

      // btnForm1, btnForm2 and btnForm3 each get the printer icon and the matching
      // ActionFormulario1, ActionFormulario2 or ActionFormulario3.
      if ((JButton) this.swix.getSwix().find("btnForm1") != null) {
        ((JButton) this.swix.getSwix().find("btnForm1"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("btnForm1"))
            .addActionListener(new ActionFormulario1(this.swix));
      }

      // Wired independently of btnForm1, so any subset of the three buttons may appear in the
      // layout.
      if ((JButton) this.swix.getSwix().find("btnForm2") != null) {
        ((JButton) this.swix.getSwix().find("btnForm2"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("btnForm2"))
            .addActionListener(new ActionFormulario2(this.swix));
      }

      // Last optional button. The components wired from here on have no null check.
      if ((JButton) this.swix.getSwix().find("btnForm3") != null) {
        ((JButton) this.swix.getSwix().find("btnForm3"))
            .setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
        ((JButton) this.swix.getSwix().find("btnForm3"))
            .addActionListener(new ActionFormulario3(this.swix));
      }



      // All six navigation toolbar buttons (delete, cancel, ditto, insert, save, post) get the
      // same state value 4. What that state does is up to the toolbar.
      this.getFormSwix().getNavToolBar().setButtonStateDelete(4);
      this.getFormSwix().getNavToolBar().setButtonStateCancel(4);
      this.getFormSwix().getNavToolBar().setButtonStateDitto(4);
      this.getFormSwix().getNavToolBar().setButtonStateInsert(4);
      this.getFormSwix().getNavToolBar().setButtonStateSave(4);
      this.getFormSwix().getNavToolBar().setButtonStatePost(4);

      /**
       * Monta os ouvintes
       */
      ((KawDbTable) this.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver()
          .removeResolverListener(((KawDbTable) this.getFormSwix().getSwix().find("fat_docto_c"))
              .getCurrentQResolver().fetchResolverListener());
      ((KawDbTable) this.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQResolver()
          .addResolverListener(new ResolverAdapterDoctoC(
              (KawDbTable) this.getFormSwix().getSwix().find("fat_docto_c"), this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoC(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoI(this.swix));

      ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS()
          .addEditListener(new EditAdapterTableDoctoRP(this.swix));

      ((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
      .addEditListener(new EditAdapterTableDoctoAnexos(this.swix));

      ((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce") ).getCurrentQDS().addEditListener(
          new EditAdapterTableDoctoCce(this.swix));;

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .removeCalcAggFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS().getCalcAggFieldsListener());

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addCalcAggFieldsListener(
              new CalcAggTableDoctoI(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_c"))
              .getCurrentQDS().getCalcFieldsListener());

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
          .addCalcFieldsListener(new CalcFieldsTableDoctoC(this.swix,
              (KawDbTable) this.swix.getSwix().find("fat_docto_c")));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS().getCalcFieldsListener());
          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
          .addCalcFieldsListener(new CalcFieldsTableDoctoI(this.swix,
              (KawDbTable) this.swix.getSwix().find("fat_docto_i")));


          ((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
          .removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos"))
              .getCurrentQDS().getCalcFieldsListener());
          ((KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")).getCurrentQDS()
          .addCalcFieldsListener(new CalcFieldsTableDoctoAnexos(this.swix,
              (KawDbTable) this.swix.getSwix().find("fat_docto_c_anexos")));

          ((JButton) this.swix
              .getSwix()
              .find("btnAnexar") )
              .setToolTipText("Incluir/Anexar arquivo");

          ((JButton) this.swix
              .getSwix()
              .find("btnAnexar") )
              .setIcon(new ImageIcon(infokaw.class.getResource("image/anexo1.png")));

          ((JButton) this.swix
              .getSwix()
              .find("btnAnexar") )
              .setText("Incluir Anexo");

          ((JButton) this.swix
              .getSwix()
              .find("btnAnexar") ).setEnabled(true);

          ((JButton) this.swix
              .getSwix()
              .find("btnAnexar") )
              .addActionListener(new ActionAnexarArquivo(
                  this.swix,
                  (KawDbTable)this.swix.getSwix().find("fat_docto_c_anexos")));

          ((JButton) this.swix
              .getSwix()
              .find("btnAbrirAnexo") )
              .setToolTipText("Abrir anexo");

          ((JButton) this.swix
              .getSwix()
              .find("btnAbrirAnexo") )
              .setIcon(new ImageIcon(infokaw.class.getResource("image/folder.png")));

          ((JButton) this.swix
              .getSwix()
              .find("btnAbrirAnexo") )
              .setText("Abrir Anexo");

          ((JButton) this.swix
              .getSwix()
              .find("btnAbrirAnexo") ).setEnabled(true);

          ((JButton) this.swix
              .getSwix()
              .find("btnAbrirAnexo") )
              .addActionListener(new ActionAbrirArquivoAnexo(
                  this.swix,
                  (KawDbTable)this.swix.getSwix().find("fat_docto_c_anexos")));

          ((JButton)this.swix.getSwix().find("insereButton_"+
              ((KawDbTable)this.swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS().getTableName())).setIcon(
                  new ImageIcon(infokaw.class
                      .getResource("image/insert.png")));

          ((JButton)this.swix.getSwix().find("insereButton_"+
              ((KawDbTable)this.swix.getSwix().find("fat_docto_i"))
              .getCurrentQDS().getTableName())).addActionListener(new ActionInsertItemButton(this.swix));

          ((JButton)this.swix.getSwix().find("insereButton_"+
              ((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce"))
              .getCurrentQDS().getTableName())).addActionListener(new ActionInsertCorrecaoButton(this.swix));

          ((JButton)this.swix.getSwix().find("excluiButton_"+
              ((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce"))
              .getCurrentQDS().getTableName())).addActionListener(new ActionDeleteCorrecaoButton(this.swix));

          ((JButton)this.swix.getSwix().find("insereButton_"+
              ((KawDbTable)this.swix.getSwix().find("fat_docto_ref"))
              .getCurrentQDS().getTableName())).addActionListener(new ActionInsertDoctoRefButton(this.swix));

          ((JButton)this.swix.getSwix().find("excluiButton_"+
              ((KawDbTable)this.swix.getSwix().find("fat_docto_ref"))
              .getCurrentQDS().getTableName())).addActionListener(new ActionDeleteDoctoRefButton(this.swix));

          // Table Doctoc
          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_filial_id").addColumnChangeListener(
                  new ColumnChangeListenerFilialId(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_transacao_id").addColumnChangeListener(
              new ColumnChangeListenerTransacaoId(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("seriedocto_id").addColumnChangeListener(
              new ColumnChangeListenerSerie(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("cad_cadastro_id").addColumnChangeListener(
              new ColumnChangeListenerCadastroId(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_id").addColumnChangeListener(
              new ColumnChangeListenerListaId(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("fat_listapre_tabela_tabela").addColumnChangeListener(
              new ColumnChangeListenerTabelaId(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_valor").addColumnChangeListener(
              new ColumnChangeListenerDescDoctoVal(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("descontodocto_perc").addColumnChangeListener(
              new ColumnChangeListenerDescDoctoPer(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("fat_produto_alternativo").addColumnChangeListener(
              new ColumnChangeListenerProdutoAlternativo(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("qtde").addColumnChangeListener(
              new ColumnChangeListenerQtde(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario").addColumnChangeListener(
              new ColumnChangeListenerValorUnit(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_valor_unitario").addColumnChangeListener(
              new ColumnChangeListenerDescValorUnit(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("desc_perc_unitario").addColumnChangeListener(
              new ColumnChangeListenerDescPercValorUnit(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getColumn("valor_unitario_liquido").addColumnChangeListener(
              new ColumnChangeListenerValorUnitLiq(this.swix));

          // Every table in the swix gets its existing key listeners removed, then one
          // KeyAdapterTableDocC added. The inner loop counts down and calls getKeyListeners again
          // on each pass, so the index stays valid as the array shrinks. With 3 listeners, k=2
          // removes [2] of 3, k=1 removes [1] of 2, and k=0 removes [0] of 1.
          for (int i = 0; i < this.swix.getTables().size(); i++) {
            // The starting length is read once when the loop begins; each later getKeyListeners
            // call returns the current, shorter array.
            for (int k = this.swix.getTables().get(i).getKeyListeners().length - 1; k >= 0; k--) {
              // Removes the listener at index k of the current array; after a removal, index k-1
              // still exists for the next pass.
              this.swix.getTables().get(i).removeKeyListener(this.swix.getTables().get(i).getKeyListeners()[k]);
            }
            // After this line the new adapter is the table's only key listener. fat_docto_i gets a
            // second one, KeyAdapterTableDoctoI, further down.
            this.swix.getTables().get(i).addKeyListener(new KeyAdapterTableDocC(this.swix));
          }

          // Lookup rows get KeyAdapterTableDocC added without their existing key listeners being
          // removed, so those earlier listeners keep firing too.
          for (int i = 0; i < this.swix.getTextFieldLookupRows().size(); i++) {
            // Each row gets its own adapter instance; all of them share the swix.
            this.swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterTableDocC(this.swix));
          }

          // Plain text fields follow the same countdown removal as the tables, so
          // KeyAdapterTableDocC ends up as their only key listener.
          for (int i = 0; i < this.swix.getTextFields().size(); i++) {
            // Counts down for the same shrinking-array reason as the table loop above.
            for (int k = this.swix.getTextFields().get(i).getKeyListeners().length - 1; k >= 0; k--) {
              this.swix.getTextFields().get(i).removeKeyListener(this.swix.getTextFields().get(i).getKeyListeners()[k]);
            }
            // Added after the removal loop, so the new adapter is not removed again.
            this.swix.getTextFields().get(i).addKeyListener(new KeyAdapterTableDocC(this.swix));
          }



          // The search field and the two selection fields get the key adapter added on top of
          // their existing key listeners. For the search field, only its focus listeners are
          // cleared, below.
          this.swix.getPPesquisa().addKeyListener(new KeyAdapterTableDocC(this.swix));
          ((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).addKeyListener(new KeyAdapterTableDocC(this.swix));
          ((KawDbTextField) this.swix.getSwix().find("numeroDoctoSelecao")).addKeyListener(new KeyAdapterTableDocC(this.swix));

          ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).addKeyListener(
              new KeyAdapterTableDoctoI(this.swix));

          ((KawDbTextArea) this.swix.getSwix().find("dadosAdicionais")).addKeyListener(
              new KeyAdapterDadosAdicionais(this.swix));

          ((KawDbTextArea) this.swix.getSwix().find("correcao")).addKeyListener(
              new KeyAdapterTableDoctoCce(this.swix));

          // Clears every focus listener on the search field, counting down for the same
          // shrinking-array reason as above, so that ListenerFiltroSelecaoDocto is its only focus
          // listener.
          for (int i = this.swix.getPPesquisa().getFocusListeners().length - 1; i >= 0; i--) {
            // Re-fetches the current array on each pass, as the key-listener loops do.
            this.swix.getPPesquisa().removeFocusListener(
                this.swix.getPPesquisa().getFocusListeners()[i]);
          }

         // The document filter is driven from five inputs. It is a focus listener on the search
         // field and on the control-number and document-number fields, and a change listener on
         // the start and end date fields. Each input gets its own instance bound to the
         // fat_docto_c table.
         this.swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoDocto(this.swix,(KawDbTable) this.swix.getSwix().find("fat_docto_c")));
         ((KawDbTextField) this.swix.getSwix().find("numeroControleSelecao")).addFocusListener(new ListenerFiltroSelecaoDocto(this.swix,(KawDbTable) this.swix.getSwix().find("fat_docto_c")));
         ((KawDbTextField) this.swix.getSwix().find("numeroDoctoSelecao")).addFocusListener(new ListenerFiltroSelecaoDocto(this.swix,(KawDbTable) this.swix.getSwix().find("fat_docto_c")));;

         ((KawDateField) this.swix.getSwix().find("dataInicialSelecao"))
         .addChangeListener( new ListenerFiltroSelecaoDocto(this.swix,(KawDbTable) this.swix.getSwix().find("fat_docto_c")));

         ((KawDateField) this.swix.getSwix().find("dataFinalSelecao"))
         .addChangeListener( new ListenerFiltroSelecaoDocto(this.swix,(KawDbTable) this.swix.getSwix().find("fat_docto_c")));

         ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getColumn("check").setEditable(true);

         ((JPanel) this.swix.getSwix().find("panelTotalProdutos")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelTotalProdutos")).getName()));


          ((JPanel) this.swix.getSwix().find("panelTotalLiquido")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelTotalLiquido")).getName()));


          ((JPanel) this.swix.getSwix().find("panelICMS")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelICMS")).getName()));

          ((JPanel) this.swix.getSwix().find("panelFUNRURAL")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelFUNRURAL")).getName()));


          ((JPanel) this.swix.getSwix().find("panelItens")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelItens")).getName()));

          ((JPanel) this.swix.getSwix().find("panelImpressao")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelImpressao")).getName()));


          ((JPanel) this.swix.getSwix().find("panelBtnAux")).setBorder(new TitledBorder(new EtchedBorder(),((JPanel) this.swix.getSwix().find("panelBtnAux")).getName()));



          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
          ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).requestFocus();

    } catch (Exception e) {
      // After a failure the stack trace is printed and the message is shown through
      // infokaw.mensException. The constructor still returns, leaving a form that is wired only up
      // to the failing step.
      e.printStackTrace();
      // Passes both the exception and its localized message, which can be null if the exception
      // carries none.
      infokaw.mensException(e,e.getLocalizedMessage());
    }
  }

  /**
   * Covariant override: it returns the field typed as LancamentoSwix, so the calls in init such as
   * getFormSwix().getNavToolBar() act on the same instance held in swix.
   */
  @Override
  public LancamentoSwix getFormSwix() {
    // Returns the instance built in the constructor; it is not null once construction has
    // finished.
    return swix;
  }

  /**
   * Overrides the base setVisible, which takes no argument.
   */
  @Override
  public void setVisible() {
// Shows the swix's root component, which comes from the XML layout, rather than calling setVisible
// on the form object itself.
this.swix.getSwix().getRootComponent().setVisible(true);

  }

}
