/*
 * Builds the dialog for choosing post-dated cheques to settle: it loads a form definition, then
 * wires the cheque table financ_rp_chpd to its selection fields and buttons. Three
 * ListenerFiltroSelecaoBCHPD instances watch the customer column and the two date fields. A
 * ColumnChangeListenerSelectBaixaCHPD watches the baixado column, and the Baixar button hands the
 * shared RPBaixaSwix and the table's dataset to ActionRpBaixaBaixarCHPD. The dataset is opened
 * only after its column listeners are attached, and any setup failure is printed and shown to the
 * user rather than thrown.
 */
package com.zalralia.financ.ccmovto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.ccmovto.view.controller.ListenerFiltroSelecaoBCHPD;
import com.zalralia.financ.ccmovto.view.controller.columns.ColumnChangeListenerSelectBaixaCHPD;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.financ.rpbaixa.view.controller.ActionRpBaixaBaixarCHPD;
import com.zalralia.form.view.FormView;

import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class RpBaixaBCHPDView extends FormView {
	
	/**
	 * Owning screen controller, passed to the baixado listener and to the Baixar action so both
	 * act on the same screen.
	 */
	private RPBaixaSwix swix;
	
	public RpBaixaBCHPDView(RPBaixaSwix swix) {
		super("CCMovtoBCHPD.xml");
		this.swix=swix;
		// init looks components up through getFormSwix(), so it must run after the superclass
		// constructor has loaded the form.
		init();
	}

	private void init() {
		try {

		    getFormSwix().getNavToolBar();
			getFormSwix().getNavToolBar().setButtonStateDelete(4);
			getFormSwix().getNavToolBar().setButtonStateCancel(4);
			getFormSwix().getNavToolBar().setButtonStateDitto(4);
			getFormSwix().getNavToolBar().setButtonStateInsert(4);
			getFormSwix().getNavToolBar().setButtonStateSave(4);

			((KawDbTable) getFormSwix().getSwix().find("financ_rp_chpd"))
			.getCurrentQDS()
			.getColumn("cad_cadastro_id")
			.addColumnChangeListener(
					new ListenerFiltroSelecaoBCHPD(
							getFormSwix(),
							(KawDbTable) getFormSwix().getSwix().find(
									"financ_rp_chpd")));

			// período padrão da seleção: 180 dias antes e depois da data atual
			Calendar c = Calendar.getInstance();
			// Calendar is lenient, so a negative day rolls back across months: day 10 minus 180
			// gives day -170, which normalizes to a date about six months earlier. The time of day
			// is kept from getInstance.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)-180);
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).setValue(c.getTime());
			
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao"))
			.addChangeListener(
					new ListenerFiltroSelecaoBCHPD(
							getFormSwix(),
							(KawDbTable) getFormSwix().getSwix().find(
									"financ_rp_chpd")));			
			
			
			// A fresh Calendar is needed because c was already moved back 180 days; the +180 day
			// rolls forward across months the same way.
			c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)+180);
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).setValue(c.getTime());
			
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao"))
			.addChangeListener(
					new ListenerFiltroSelecaoBCHPD(
							getFormSwix(),
							(KawDbTable) getFormSwix().getSwix().find(
									"financ_rp_chpd")));			
						

			((KawDbTable) getFormSwix().getSwix().find("financ_rp_chpd"))
			.getCurrentQDS()
			.getColumn("baixado")
			.addColumnChangeListener(
					new ColumnChangeListenerSelectBaixaCHPD(
							swix));			
			
			
			((KawDbTable) getFormSwix().getSwix().find("financ_rp_chpd"))
					.getCurrentQDS()
					.open();			

			((JButton) getFormSwix().getSwix().find("btnBaixar")).addActionListener(
					new ActionRpBaixaBaixarCHPD(swix, ((KawDbTable) getFormSwix().getSwix().find("financ_rp_chpd"))
							.getCurrentQDS()));
			((JButton) getFormSwix().getSwix().find("btnBaixar")).setIcon(new ImageIcon(infokaw.class
					.getResource("image/"
							+ ((JButton) getFormSwix().getSwix().find("btnBaixar"))
									.getName())));

			((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta"))
					.requestFocus();
			
			((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta"))
			.setToolTipText("Digite 0(Zero) para selecionar títulos de todos os "
					+ ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta"))
					.getName()
					+ " do período Informado.");
			
			//para trazer todos
			((KawDbTable) getFormSwix().getSwix().find("financ_rp_chpd")).getCurrentParameterQuery().setInt("pcliente", 0);
			((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta"))
			.requestFocus();
			swix.getSwix().getRootComponent().requestFocus();
		} catch (Exception e) {
			// Setup errors are not rethrown, and any wiring steps after the failing one are
			// skipped.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}	
	
}
