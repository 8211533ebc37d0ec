/*
 * Builds a form from CCMovtoBCHPD.xml around the financ_rp_chpd table, fills in a default date
 * window, opens the table's dataset and connects its filters and button.
 * ListenerFiltroSelecaoBCHPD is attached to the cad_cadastro_id column and to both date fields, so
 * filter changes reach financ_rp_chpd. The CcMovtoSwix passed in goes to the baixado column
 * listener and to the btnBaixar action, while components are looked up through getFormSwix().
 */
package com.zalralia.financ.ccmovto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.ccmovto.view.controller.ActionBaixarCHPD;
import com.zalralia.financ.ccmovto.view.controller.ListenerFiltroSelecaoBCHPD;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerSelectBaixaCHPD;
import com.zalralia.form.view.FormView;

import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class CcMovtoBCHPDView extends FormView {

  /**
   * Received from the caller rather than created here, so the listeners built in init act on the
   * caller's CcMovtoSwix instance.
   */
  private CcMovtoSwix swix;


  /**
   * The field is assigned before init runs because init passes it to the listeners it creates;
   * reversing the two lines would hand them null.
   */
  public CcMovtoBCHPDView(CcMovtoSwix swix) {
    super("CCMovtoBCHPD.xml");
    this.swix =  swix;
    init();
  }
  
  /**
   * Any exception stops the remaining steps, so later listeners, the button action and the
   * pcliente parameter stay unset. pcliente ends at 0, which the cadastroIdConsulta tooltip
   * presents as selecting every entry of the period.
   */
  private void init() {
    try {
      this.getFormSwix().getNavToolBar();
      this.getFormSwix().getNavToolBar().setButtonStateDelete(4);
      this.getFormSwix().getNavToolBar().setButtonStateCancel(4);
      this.getFormSwix().getNavToolBar().setButtonStateDitto(4);
      this.getFormSwix().getNavToolBar().setButtonStateInsert(4);
      this.getFormSwix().getNavToolBar().setButtonStateSave(4);


      ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd"))
        .getCurrentQDS()
          .getColumn("cad_cadastro_id")
            .addColumnChangeListener(new ListenerFiltroSelecaoBCHPD(this.getFormSwix(), 
                ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd"))));
      
      // Calendar is lenient by default, so a day below 1 rolls back into earlier months: on March
      // 10 of a non-leap year, day -35 becomes January 24. The time of day stays at now because
      // only year, month and day are set.
      Calendar calendar = Calendar.getInstance();
      calendar.set(calendar.get(Calendar.YEAR), 
          calendar.get(Calendar.MONTH), 
               calendar.get(Calendar.DAY_OF_MONTH) - 45);
      ((KawDateField)this.getFormSwix().getSwix()
          .find("dataInicialSelecao"))
          .setValue(calendar.getTime());

      ((KawDateField)this.getFormSwix().getSwix().find("dataInicialSelecao"))
          .addChangeListener(new ListenerFiltroSelecaoBCHPD(this.getFormSwix(), 
               ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd"))));

      // Adds 180 days the same way, rolling forward: from January 1 of a non-leap year, day 181
      // becomes June 30. Both date listeners are attached after setValue, so the defaults never
      // pass through them.
      calendar = Calendar.getInstance();
      calendar.set(calendar.get(Calendar.YEAR), 
          calendar.get(Calendar.MONTH), 
               calendar.get(Calendar.DAY_OF_MONTH) + (30 * 6));
      ((KawDateField)this.getFormSwix().getSwix()
          .find("dataFinalSelecao"))
          .setValue(calendar.getTime());

      ((KawDateField)this.getFormSwix().getSwix().find("dataFinalSelecao"))
      .addChangeListener(new ListenerFiltroSelecaoBCHPD(this.getFormSwix(), 
           ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd"))));

      ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd"))
        .getCurrentQDS()
          .getColumn("baixado")
            .addColumnChangeListener(new ColumnChangeListenerSelectBaixaCHPD(swix));
      
      ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd"))
      .getCurrentQDS().open();
      
      ((JButton)this.getFormSwix().getSwix().find("btnBaixar")).addActionListener(new ActionBaixarCHPD(
          swix,
          ((KawDbTable)this.getFormSwix().getSwix().find("financ_rp_chpd")).getCurrentQDS()));
      
      ((JButton)this.getFormSwix().getSwix().find("btnBaixar")).
      setIcon(
      new ImageIcon(
          infokaw.class
          .getResource("image/"+
              ((JButton)this.getFormSwix().getSwix()
                  .find("btnBaixar")).getName())));
      
      
      ((KawDbTextFieldLookupRow)
          this.getFormSwix()
            .getSwix()
              .find("cadastroIdConsulta")).requestFocus();
      
      ((KawDbTextFieldLookupRow)
          this.getFormSwix()
            .getSwix()
              .find("cadastroIdConsulta")).setToolTipText("Digite 0(Zero) para selecionar títulos de "
                  + "todos os "+ ((KawDbTextFieldLookupRow)
                        this.getFormSwix()
                          .getSwix().find("cadastroIdConsulta")).getName()+" do período Informado.");
      
      ((KawDbTable)this.getFormSwix().getSwix()
          .find("financ_rp_chpd")).getCurrentParameterQuery().setInt("pcliente", 0);;
      
      ((KawDbTextFieldLookupRow)
          this.getFormSwix()
            .getSwix()
              .find("cadastroIdConsulta")).requestFocus();
      
      
    } catch (Exception e) {
      e.printStackTrace();
      infokaw.mensException(e, e.getMessage());
    }
  }
  
  
}
