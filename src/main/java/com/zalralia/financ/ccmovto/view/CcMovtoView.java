/*
 * Builds a form from CCMovto.xml for the financ_cc_movto and financ_cc_movcl tables and replaces
 * several generic form handlers with ones written for them. In one fixed sequence, the constructor
 * creates a CcMovtoSwix, installs it and builds the view. It then trims the sheetEditarBaixas
 * tabs, swaps the toolbar's delete, insert and save handlers, and attaches edit, column-change,
 * resolver, calculated-field and aggregate listeners. Finally it wires the class and print
 * buttons, sets the datainicial, datafinal and pcc query parameters from the selection fields, and
 * binds pagination. Every handler created here receives the same CcMovtoSwix instance.
 */
package com.zalralia.financ.ccmovto.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.ccmovto.view.controller.ActionDeleteMovClButton;
import com.zalralia.financ.ccmovto.view.controller.ActionEstornarConciliacao;
import com.zalralia.financ.ccmovto.view.controller.ActionImprimirCheque;
import com.zalralia.financ.ccmovto.view.controller.ActionImprimirComprovante;
import com.zalralia.financ.ccmovto.view.controller.ActionInsertMovClButton;
import com.zalralia.financ.ccmovto.view.controller.ActionNavToolBarDeleteLcto;
import com.zalralia.financ.ccmovto.view.controller.ActionNavToolBarInsertLcto;
import com.zalralia.financ.ccmovto.view.controller.ActionNavToolBarSaveLcto;
import com.zalralia.financ.ccmovto.view.controller.CalcAggTableClasses;
import com.zalralia.financ.ccmovto.view.controller.CalcFieldsTableCcMovto;
import com.zalralia.financ.ccmovto.view.controller.CalcFieldsTableClasses;
import com.zalralia.financ.ccmovto.view.controller.EditAdapterTableCcMovCl;
import com.zalralia.financ.ccmovto.view.controller.EditAdapterTableCcMovto;
import com.zalralia.financ.ccmovto.view.controller.KeyAdapterDadosAdicionais;
import com.zalralia.financ.ccmovto.view.controller.ListenerFiltroSelecaoCcMovto;
import com.zalralia.financ.ccmovto.view.controller.ResolverAdapterTableCcMovcl;
import com.zalralia.financ.ccmovto.view.controller.ResolverAdapterTableCcMovto;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerCadCadastroId;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerClasse;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerClasseValor;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerContaTransf;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerDataConciliacao;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerDataEmissao;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerHistorico;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerTransacaoId;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerValor;
import com.zalralia.form.view.FormView;

import java.util.Calendar;
import java.util.Date;
import java.util.TooManyListenersException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

/**
 * Unlike CcMovtoBCHPDView, this form creates its own CcMovtoSwix instead of receiving one.
 */
public class CcMovtoView extends FormView {

  /**
   * Created once in the constructor; every listener and action registered below gets this
   * instance.
   */
  private CcMovtoSwix swix;

  /**
   * A DataSetException or TooManyListenersException from any step after viewBuilder skips the rest
   * of the outer block, so later listeners, buttons, parameters and pagination stay unset.
   */
  public CcMovtoView() {
    this.setXml("CCMovto.xml");
    // setXml must run first because CcMovtoSwix is built from the name getXml() returns.
    this.swix = new CcMovtoSwix(this.getXml());
    this.setFormSwix(swix);
    // The find results below are cast directly; a component of another type throws
    // ClassCastException, which neither catch handles, so it escapes the constructor.
    this.viewBuilder();
    
    try {

      JTabbedPane editar_baixas = 
          (JTabbedPane)this.swix.getSwix().find("sheetEditarBaixas");
      
      // Tab 1 is selected before the removals below take tabs 1 to 3 away.
      editar_baixas.setSelectedIndex(1);
      
      
      // Tabs go from the highest index down so each remove leaves the lower indices in place: with
      // four tabs, indices 3, 2 and 1 are removed in turn, leaving only tab 0. Each guard skips
      // its removal when the pane has fewer components, so a pane with two loses only index 1.
      if (editar_baixas.getComponentCount() >= 4){
        editar_baixas.remove(3);
      }

      if (editar_baixas.getComponentCount() >= 3){
        editar_baixas.remove(2);
      }
      
      
      if (editar_baixas.getComponentCount() >= 2){
        editar_baixas.remove(1);
      };
      
      
      //remove listener do botao deletar e cria o meu...
      this.swix.getNavToolBar()
          .getDeleteButton()
            .setText("Deletar Lcto");
      // Detaching the toolbar itself as a listener means a click runs only
      // ActionNavToolBarDeleteLcto; adding without removing would run both.
      this.swix.getNavToolBar()
        .getDeleteButton()
          .removeActionListener(this.swix.getNavToolBar());
      
      this.swix.getNavToolBar()
      .getDeleteButton()
        .addActionListener(new ActionNavToolBarDeleteLcto(this.swix));
      
      
      //remove listener do botao novo e cria o meu...
      this.swix.getNavToolBar()
        .getInsertButton()
          .removeActionListener(this.swix.getNavToolBar());

      this.swix.getNavToolBar()
      .getInsertButton()
        .setText("Novo Lcto");
      
      // Insert gets the same swap: the toolbar's listener is removed and
      // ActionNavToolBarInsertLcto is added in its place.
      this.swix.getNavToolBar()
        .getInsertButton()
          .addActionListener(new ActionNavToolBarInsertLcto(this.swix));
      
      
      // The ditto button only loses the toolbar's listener and gets no replacement here.
      this.swix.getNavToolBar()
        .getDittoButton()
          .removeActionListener(this.swix.getNavToolBar());

      this.swix.getNavToolBar()
        .getSaveButton()
          .removeActionListener(this.swix.getNavToolBar());

      // After the save swap, edit listeners go on both datasets and a key listener on the
      // historico text area. ccConsulta is then focused and filled from the CCMovto.ccConsulta
      // default value, falling back to the getFinancCcCaixa parameter as text. Focus changes on
      // ccConsulta, numeroDoctoSelecao and numeroControleSelecao reach
      // ListenerFiltroSelecaoCcMovto for financ_cc_movto.
      this.swix.getNavToolBar()
      .getSaveButton()
        .addActionListener(new ActionNavToolBarSaveLcto(this.swix));

      
      ((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().addEditListener(new EditAdapterTableCcMovto(swix));
      ((KawDbTable)swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().addEditListener(new EditAdapterTableCcMovCl(swix));
      
      
      ((KawDbTextArea)swix.getSwix().find("historico")).addKeyListener(new KeyAdapterDadosAdicionais(swix));

      
      ((KawDbTextFieldLookupRow)swix.getSwix().find("ccConsulta")).requestFocus();
      ((KawDbTextFieldLookupRow)swix.getSwix().find("ccConsulta")).setText(
          swix.getDefaultValues().getProperty("CCMovto.ccConsulta", String.valueOf(swix.getParameters().getFinancCcCaixa()))
          );
      ((KawDbTextFieldLookupRow)swix.getSwix().find("ccConsulta")).addFocusListener(
          new ListenerFiltroSelecaoCcMovto(this.swix, (KawDbTable)swix.getSwix().find("financ_cc_movto")));

      ((KawDbTextField)this.swix.getSwix().find("numeroDoctoSelecao")).addFocusListener(new ListenerFiltroSelecaoCcMovto(this.swix, (KawDbTable)swix.getSwix().find("financ_cc_movto")));

      ((KawDbTextField)this.swix.getSwix().find("numeroControleSelecao")).addFocusListener(new ListenerFiltroSelecaoCcMovto(this.swix, (KawDbTable)swix.getSwix().find("financ_cc_movto")));

      // Setting the current year, month and day leaves the instant unchanged, so both date fields
      // start at now, time of day included. The dataInicialSelecao listener is added only after
      // its default is set.
      @SuppressWarnings("deprecation")
      Calendar calendar = Calendar.getInstance();
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));
      ((KawDateField)this.swix.getSwix()
          .find("dataInicialSelecao"))
          .setValue(
              calendar.getTime()
              );


      ((KawDateField)this.swix.getSwix().find("dataInicialSelecao"))
      .addChangeListener(new ListenerFiltroSelecaoCcMovto(this.swix, 
           ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))));
      
      // The value is read back from the field rather than from calendar, converted with
      // infokaw.DatetoLong and written to datainicial; the cast assumes getValue returns a Date.
      Date dataI = (Date) ((KawDateField)getFormSwix().getSwix().find("dataInicialSelecao")).getValue(); 
      ((KawDbTable)swix.getSwix().find("financ_cc_movto"))
        .getCurrentParameterQuery()
          .setDate("datainicial", infokaw.DatetoLong(dataI));

      calendar = Calendar.getInstance();
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));
      ((KawDateField)this.swix.getSwix()
          .find("dataFinalSelecao"))
          .setValue(calendar.getTime());
      
      
      ((KawDateField)this.swix.getSwix().find("dataFinalSelecao"))
      .addChangeListener(new ListenerFiltroSelecaoCcMovto(this.swix, 
           ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))));
      
      // The same is done for datafinal. Next, column-change listeners go on seven financ_cc_movto
      // columns and two financ_cc_movcl columns. For each table, the resolver listener returned by
      // fetchResolverListener is then removed and replaced by ResolverAdapterTableCcMovto or
      // ResolverAdapterTableCcMovcl.
      Date dataF = (Date) ((KawDateField)getFormSwix().getSwix().find("dataFinalSelecao")).getValue(); 
      ((KawDbTable)swix.getSwix().find("financ_cc_movto"))
        .getCurrentParameterQuery()
          .setDate("datafinal", infokaw.DatetoLong(dataF));
      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
        .getCurrentQDS()
          .getColumn("fat_transacao_id")
            .addColumnChangeListener(new ColumnChangeListenerTransacaoId(this.swix));
      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQDS()
        .getColumn("data_conciliacao")
          .addColumnChangeListener(new ColumnChangeListenerDataConciliacao(this.swix));

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQDS()
        .getColumn("data_emissao")
          .addColumnChangeListener(new ColumnChangeListenerDataEmissao(this.swix));

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQDS()
        .getColumn("valor")
          .addColumnChangeListener(new ColumnChangeListenerValor(this.swix));
      

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQDS()
        .getColumn("historico")
          .addColumnChangeListener(new ColumnChangeListenerHistorico(this.swix));

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQDS()
        .getColumn("conta_transf")
          .addColumnChangeListener(new ColumnChangeListenerContaTransf(this.swix));

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQDS()
        .getColumn("cad_cadastro_id")
          .addColumnChangeListener(new ColumnChangeListenerCadCadastroId(this.swix));
      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
      .getCurrentQDS()
        .getColumn("financ_classificacao_g_id")
          .addColumnChangeListener(new ColumnChangeListenerClasse(this.swix));

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
      .getCurrentQDS()
        .getColumn("valor")
          .addColumnChangeListener(new ColumnChangeListenerClasseValor(this.swix));
      
      
      //troca o resolver listener padrao pelo proprio
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQResolver()
        .removeResolverListener(
           ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
             .getCurrentQResolver()
                .fetchResolverListener());
      
      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentQResolver()
        .addResolverListener(new ResolverAdapterTableCcMovto((KawDbTable)this.swix.getSwix().find("financ_cc_movto"), swix));
      
      //troca o resolver listener padrao pelo proprio
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
      .getCurrentQResolver()
        .removeResolverListener(
           ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
             .getCurrentQResolver()
                .fetchResolverListener());
      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
      .getCurrentQResolver()
        .addResolverListener(new ResolverAdapterTableCcMovcl((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"), swix));
    
      //troca os listeners de campos calculados pelos proprios
      try{
        ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
        .getCurrentQDS()
          .removeCalcFieldsListener(
            ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
            .getCurrentQDS().getCalcFieldsListener()
          );
            ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
            .getCurrentQDS()
              .addCalcFieldsListener(new CalcFieldsTableCcMovto(this.swix, (KawDbTable)this.swix.getSwix().find("financ_cc_movto")));

            
            ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
            .getCurrentQDS()
              .removeCalcFieldsListener(
                ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().getCalcFieldsListener()
              );
                ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
                .getCurrentQDS()
                  .addCalcFieldsListener(new CalcFieldsTableClasses(this.swix, (KawDbTable)this.swix.getSwix().find("financ_cc_movcl")));

            
      } catch (DataSetException | TooManyListenersException e) {
        // The calculated-field swap has its own catch, so a failure in it is reported and the
        // constructor continues with the aggregate listener, buttons and parameters. A failure
        // partway through skips the swap steps after it, for example leaving
        // CalcFieldsTableClasses unadded.
        e.printStackTrace();
        infokaw.mensException(e, e.getLocalizedMessage());
      }
      
      
      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
      .getCurrentQDS()
        .removeCalcAggFieldsListener(
          ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().getCalcAggFieldsListener());
          ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl"))
          .getCurrentQDS()
            .addCalcAggFieldsListener(new CalcAggTableClasses(this.swix));
      
      
      //actions nos botoes inserir e excluir das classes
      ((JButton)this.swix.getSwix()
        .find("insereButton_"+
         ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().getTableName()))
          .addActionListener(
              new ActionInsertMovClButton(this.swix));
      
      ((JButton)this.swix.getSwix()
          .find("excluiButton_"+
           ((KawDbTable)this.swix.getSwix().find("financ_cc_movcl")).getCurrentQDS().getTableName()))
            .addActionListener(
                new ActionDeleteMovClButton(this.swix));
      
      
      
      ((JButton)this.swix.getSwix()
          .find("btnEstornar")).addActionListener(
              new ActionEstornarConciliacao(this.swix));
      
      
      

      

      ((JButton)this.swix.getSwix().find("btnImprimirComprovante")).addActionListener(
               new ActionImprimirComprovante(this.swix));

      

      ((JButton)this.swix.getSwix().find("btnImprimirComprovante")).
      setIcon(
      new ImageIcon(
          infokaw.class
          .getResource("image/impressora.png")));
      

      ((JButton)this.swix.getSwix().find("btnImprimirCheque")).addActionListener(
               new ActionImprimirCheque(this.swix));

      
     ((JButton)this.swix.getSwix().find("btnImprimirCheque")).
      setIcon(
      new ImageIcon(
          infokaw.class
          .getResource("image/impressora.png")));

      
      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentParameterQuery()
        .setDate("datainicial", infokaw.DatetoLong(dataI));

      ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
      .getCurrentParameterQuery()
        .setDate("datafinal", infokaw.DatetoLong(dataF));
      
      // After the class buttons (found as insereButton_ and excluiButton_ plus the dataset's table
      // name) and the print buttons are wired, and datainicial and datafinal are written again
      // from dataI and dataF, pcc takes the ccConsulta text parsed as an int.
      try {
        ((KawDbTable)this.swix.getSwix().find("financ_cc_movto"))
        .getCurrentParameterQuery()
          .setInt("pcc", 
            Integer.parseInt(
                ((KawDbTextFieldLookupRow)
                  swix.getSwix().find("ccConsulta")).getText()
                )
              );
      } catch (NumberFormatException e) {
        // Text that parseInt rejects is only printed: pcc is not set here, and the constructor
        // goes on to the pagination setup.
        e.printStackTrace();
      }
      

      KawDbTable kawDbTable = 
          ((KawDbTable)this.getFormSwix().getSwix().find("financ_cc_movto"));
      // Found by the table name plus the _pagination suffix, that is financ_cc_movto_pagination.
      KawPagination kawPagination = 
          ((KawPagination)this.getFormSwix().getSwix().find("financ_cc_movto"+"_pagination"));
      
      // The table is bound first and the default page size applied last, after all the query
      // parameters above are in place.
      kawPagination.setCurrentKawDbTable(kawDbTable);
      kawPagination.setDefaultValuePageSize();
      
      
    } catch (DataSetException e) {
      // Outer-block errors are printed and passed to infokaw.mensException with their message. The
      // form is still constructed, with whatever wiring finished before the failure.
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
    } catch (TooManyListenersException e) {
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
    }
    

  }
  
}
