/*
 * Configures the screen built from the given XML layout for selecting titles in the financ_rp
 * grid. It turns off the navigation toolbar's edit commands, adds three buttons of its own to that
 * toolbar, and wires action listeners to buttons that it finds by id in the layout. Changes to the
 * cad_cadastro_id, tipocobranca_id and pordem columns and to both date fields are each routed to a
 * ListenerFiltroSelecaoRpBaixa bound to financ_rp, the grid every action reads. Both dates start
 * on today and are copied into the table's query parameters, then the grid gets a key listener and
 * pagination, all once from the constructor.
 */
package com.zalralia.financ.rpbaixa.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.financ.rpbaixa.view.controller.ActionBaixaAutomatica;
import com.zalralia.financ.rpbaixa.view.controller.ActionBaixarTitulos;
import com.zalralia.financ.rpbaixa.view.controller.ActionEditarDFe;
import com.zalralia.financ.rpbaixa.view.controller.ActionEmitirBoleto;
import com.zalralia.financ.rpbaixa.view.controller.ActionEncontroContas;
import com.zalralia.financ.rpbaixa.view.controller.ActionFichaConferencia;
import com.zalralia.financ.rpbaixa.view.controller.ActionFichaDiaria;
import com.zalralia.financ.rpbaixa.view.controller.ActionGerarRemessa;
import com.zalralia.financ.rpbaixa.view.controller.ActionImprimirDuplicata;
import com.zalralia.financ.rpbaixa.view.controller.ActionImprimirExtrato;
import com.zalralia.financ.rpbaixa.view.controller.ActionPreRecibo;
import com.zalralia.financ.rpbaixa.view.controller.ActionReceberPagar;
import com.zalralia.financ.rpbaixa.view.controller.ActionReciboAvulso;
import com.zalralia.financ.rpbaixa.view.controller.KeyAdapterTableFinancRP;
import com.zalralia.financ.rpbaixa.view.controller.ListenerFiltroSelecaoRpBaixa;
import com.zalralia.form.view.FormView;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Only the three toolbar buttons are kept as fields; every other component is looked up by id in
 * the form each time it is used.
 */
public class RpBaixaSelecaoView extends FormView {

	private JButton btnExtrato;
	private JButton btnReciboAvulso;
	private JButton btnEncontroContas;

	/**
	 * init must run after super(xml), because every lookup in it depends on the form that the
	 * superclass builds from the XML.
	 */
	public RpBaixaSelecaoView(String xml) {
		super(xml);
		init();
	}

	private void init() {
		try {

			getFormSwix().getNavToolBar();
			// Imprimir Extrato
			btnExtrato = new JButton("Imprimir Extrato");
			// The image is loaded as a classpath resource next to the infokaw class; if it is
			// missing, getResource returns null and the ImageIcon constructor throws, which ends
			// in the catch below and skips the rest of the setup.
			btnExtrato.setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
			btnExtrato.setToolTipText("Imprimi o extrato do cliente selecionado...");
			// Each action receives the same FormSwix, so it reaches the same financ_rp table and
			// fields that this view configures.
			btnExtrato.addActionListener(new ActionImprimirExtrato(getFormSwix()));

			// Recibo Avulso
			btnReciboAvulso = new JButton("Recibo Avulso");
			btnReciboAvulso.setIcon(new ImageIcon(infokaw.class.getResource("image/sefaz2.png")));
			btnReciboAvulso.setToolTipText("Cadastro de Recibos Avulso...");
			btnReciboAvulso.addActionListener(new ActionReciboAvulso(getFormSwix()));

			btnEncontroContas = new JButton("Encontro de Contas");
			// Uses the same printer image as the extrato button.
			btnEncontroContas.setIcon(new ImageIcon(infokaw.class.getResource("image/impressora.png")));
			btnEncontroContas.setToolTipText("Relatorio de Encotro de Contas Receber/Pagar...");
			btnEncontroContas.addActionListener(new ActionEncontroContas(getFormSwix()));

			// Desabilitando comandos "Delete", "Cancelar", "Ditto"
			getFormSwix().getNavToolBar().setButtonStateDelete(4);
			getFormSwix().getNavToolBar().setButtonStateCancel(4);
			getFormSwix().getNavToolBar().setButtonStateDitto(4);

			// Desabilitando comandos "Insert", "Save"
			getFormSwix().getNavToolBar().setButtonStateInsert(4);
			// Insert and Save get the same state code 4 as the three commands above, so this
			// screen cannot add or save rows from the toolbar.
			getFormSwix().getNavToolBar().setButtonStateSave(4);

			// Incluindo botoes "Imprimir Extrato", "Recibo Avulso", "Encontro de Contas"
			getFormSwix().getNavToolBar().add(btnExtrato);
			getFormSwix().getNavToolBar().add(btnReciboAvulso);
			// The new buttons are appended after the toolbar's existing ones, in this order.
			getFormSwix().getNavToolBar().add(btnEncontroContas);

			((KawDbTable) getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getColumn("cad_cadastro_id")
					.addColumnChangeListener(
							new ListenerFiltroSelecaoRpBaixa(getFormSwix(), ((KawDbTable) getFormSwix().getSwix().find("financ_rp"))));
			((KawDbTable) getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getColumn("tipocobranca_id")
					.addColumnChangeListener(
							new ListenerFiltroSelecaoRpBaixa(getFormSwix(), ((KawDbTable) getFormSwix().getSwix().find("financ_rp"))));

			// Both date fields default to the current date, and each field takes its own fresh
			// Calendar instance.
			Calendar calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).setValue(calendar.getTime());
			((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).addChangeListener(
					new ListenerFiltroSelecaoRpBaixa(getFormSwix(), ((KawDbTable) getFormSwix().getSwix().find("financ_rp"))));

			calendar = Calendar.getInstance();
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).setValue(calendar.getTime());
			((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).addChangeListener(
					new ListenerFiltroSelecaoRpBaixa(getFormSwix(), ((KawDbTable) getFormSwix().getSwix().find("financ_rp"))));
			// The listeners were added after setValue, so the default period is passed to the query
			// here, as CcMovtoView does.
			((KawDbTable) getFormSwix().getSwix().find("financ_rp")).getCurrentParameterQuery().setDate("datainicial",
					infokaw.DatetoLong((Date) ((KawDateField) getFormSwix().getSwix().find("dataInicialSelecao")).getValue()));
			((KawDbTable) getFormSwix().getSwix().find("financ_rp")).getCurrentParameterQuery().setDate("datafinal",
					infokaw.DatetoLong((Date) ((KawDateField) getFormSwix().getSwix().find("dataFinalSelecao")).getValue()));

			((KawDbTable) getFormSwix().getSwix().find("financ_rp")).getCurrentQDS().getColumn("pordem")
					.addColumnChangeListener(
							new ListenerFiltroSelecaoRpBaixa(getFormSwix(), ((KawDbTable) getFormSwix().getSwix().find("financ_rp"))));

			((KawLookupButton) getFormSwix().getSwix().find("itensFaturadoLookupButton"))
					.setPreferredSize(new Dimension(230, 30));
			((KawLookupButton) getFormSwix().getSwix().find("itensFaturadoLookupButton"))
					.setToolTipText("Consultar Itens Faturado");
			((KawLookupButton) getFormSwix().getSwix().find("itensFaturadoLookupButton"))
					.setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
			((KawLookupButton) getFormSwix().getSwix().find("itensFaturadoLookupButton"))
					.setFocusable(false);

			// Each optional button is wired only if the layout declares a component with that id,
			// so a layout without it still loads.
			if(((JButton) getFormSwix().getSwix().find("btnEmitirBoleto"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnEmitirBoleto"))
						.addActionListener(new ActionEmitirBoleto(getFormSwix()));
			}
			// The automatic baixa icon file is taken from btnBaixar's component name, so the two
			// buttons show the same image, and btnBaixar must exist when btnBxAutom does.
			if(((JButton) getFormSwix().getSwix().find("btnBxAutom"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnBxAutom"))
						.addActionListener(new ActionBaixaAutomatica(getFormSwix()));
				((JButton) getFormSwix().getSwix().find("btnBxAutom"))
						.setIcon(new ImageIcon(infokaw.class.getResource("image/"+((JButton) getFormSwix().getSwix().find("btnBaixar")).getName())));
			}
			if(((JButton) getFormSwix().getSwix().find("btnGerarRemessa"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnGerarRemessa"))
						.addActionListener(new ActionGerarRemessa(getFormSwix()));
			}
			if(((JButton) getFormSwix().getSwix().find("btnImpDuplicata"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnImpDuplicata"))
						.addActionListener(new ActionImprimirDuplicata(getFormSwix()));
			}
			if(((JButton) getFormSwix().getSwix().find("btnEditarNFCe"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnEditarNFCe"))
						.addActionListener(new ActionEditarDFe(getFormSwix()));
			}
			// This is the component found by id in the layout, and it gets ActionPreRecibo; the
			// toolbar button created above keeps its ActionReciboAvulso.
			if(((JButton) getFormSwix().getSwix().find("btnReciboAvulso"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnReciboAvulso"))
						.addActionListener(new ActionPreRecibo(getFormSwix()));
			}
			if(((JButton) getFormSwix().getSwix().find("btnFichaDiaria"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnFichaDiaria"))
						.addActionListener(new ActionFichaDiaria(getFormSwix()));
			}

			if(((JButton) getFormSwix().getSwix().find("btnReceberPagar"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnReceberPagar"))
						.addActionListener(new ActionReceberPagar(getFormSwix()));
			}

			if(((JButton) getFormSwix().getSwix().find("btnFichaConferencia"))!=null) {
				((JButton) getFormSwix().getSwix().find("btnFichaConferencia"))
						.addActionListener(new ActionFichaConferencia(getFormSwix()));
			}

			((JButton) getFormSwix().getSwix().find("btnBaixar"))
					.addActionListener(new ActionBaixarTitulos(getFormSwix()));

				((JButton) getFormSwix().getSwix().find("btnBaixar"))
						.setIcon(new ImageIcon(infokaw.class.getResource("image/"+((JButton) getFormSwix().getSwix().find("btnBaixar")).getName())));

			((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta"))
					.setToolTipText("Digite 0(Zero) para selecionar títulos de todos os "
							+ ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta")).getName()
							+ " do período Informado.");
			( ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("cadastroIdConsulta"))).requestFocus();
			( ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("pCobranca"))).setText("0");
			( ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("pCobranca"))).setToolTipText("Digite 0(Zero) para selecionar títulos de todos os "
					+ ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find("pCobranca")).getName()
					+ " do período Informado.");

			((KawDbTable) getFormSwix().getSwix().find("financ_rp"))
					.addKeyListener(new KeyAdapterTableFinancRP(getFormSwix()));

			// The table and the pagination component are looked up without a null check, so a
			// layout that lacks either fails here and falls into the catch.
			KawDbTable table = ((KawDbTable) getFormSwix().getSwix().find("financ_rp"));

			KawPagination pagination =((KawPagination) getFormSwix().getSwix().find("financ_rp_pagination"));

			pagination.setCurrentKawDbTable(table);
			// Each page of the financ_rp grid holds 20 rows.
			pagination.setCurrentPageSize(20);


		} catch (Exception e) {
			// Any failure during setup is printed and shown to the user; every step after the
			// failing one is skipped, so the form opens only partly wired.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}


}
