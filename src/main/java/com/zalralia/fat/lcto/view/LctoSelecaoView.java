/*
 * Sets up the document selection screen described by LctoSelecao.xml, which is built around the
 * fat_docto_c table. The constructor creates and registers the swix, builds the view and then runs
 * init, which reaches each component by name through getFormSwix. init sets the navigation
 * toolbar's button states and attaches ListenerFiltroSelecaoLcto instances to the filter sources.
 * It fills the table's query parameters from today's date and MainWindow.USUARIO, replaces the
 * table's calc-fields listener with CalcFieldsTableSelecaoLcto, wires the optional action buttons
 * and links the pagination control. Everything runs inside one try block, so the first exception
 * skips every later step.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.infokaw.udf.tags.KawPagination;
import com.jasongoodwin.monads.Try;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.controller.ActionConferencia;
import com.zalralia.fat.lcto.view.controller.ActionEnviarEmails;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarIdemDocto;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoAgruparLcto;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoDeleteLcto;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoInsertLcto;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoInsertVB;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoInsertVenda;
import com.zalralia.fat.lcto.view.controller.ActionSelecaoUpdateLcto;
import com.zalralia.fat.lcto.view.controller.CalcFieldsTableSelecaoLcto;
import com.zalralia.fat.lcto.view.controller.KeyAdapterLctoSelecao;
import com.zalralia.fat.lcto.view.controller.ListenerFiltroSelecaoLcto;
import com.zalralia.form.view.FormView;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.apache.commons.lang3.ObjectUtils;

public class LctoSelecaoView extends FormView {

	/**
	 * Handed directly to each action listener created in init. Other steps reach the swix
	 * registered by setFormSwix through getFormSwix.
	 */
	private LctoSelecaoSwix swix;

	
	public LctoSelecaoView() {
		super();
		// The swix is created and registered before init, because init looks up every component
		// through getFormSwix.
		swix = new LctoSelecaoSwix("LctoSelecao.xml");
		((FormView) this).setFormSwix(swix);
		viewBuilder();
		init();
	}

	private void init() {
		try {

			// The toolbar returned here is discarded; each following statement fetches it again.
			getFormSwix().getNavToolBar();
			getFormSwix().getNavToolBar().setButtonStateDelete(
					4);
			getFormSwix().getNavToolBar().setButtonStateCancel(
					4);
			// The toolbar is unregistered as a listener of its own ditto button, and
			// ActionNavToolBarIdemDocto is registered in its place. A ditto click then reaches
			// only the new action, not the toolbar's handler.
			getFormSwix().getNavToolBar().getDittoButton()
			.removeActionListener(getFormSwix().getNavToolBar());
			getFormSwix().getNavToolBar().getDittoButton()
			.addActionListener(new ActionNavToolBarIdemDocto(swix));
			getFormSwix().getNavToolBar().setButtonStateInsert(
					4);

			getFormSwix().getNavToolBar().setButtonStateSave(
					4);
			// Each filter source below gets its own ListenerFiltroSelecaoLcto bound to the same
			// swix and fat_docto_c table. The sources are column changes on cad_cadastro_id and
			// fat_transacao_id, focus events on the two number fields, and change events on both
			// date fields.
			getFormSwix().getNavToolBar().setButtonStatePost(
					4);

			((KawDbTable) getFormSwix().getSwix().find("fat_docto_c"))
			.getCurrentQDS()
			.getColumn("cad_cadastro_id")
			.addColumnChangeListener(
					new ListenerFiltroSelecaoLcto(getFormSwix(),
							((KawDbTable) getFormSwix().getSwix().find(
									"fat_docto_c"))));

			((KawDbTable) getFormSwix().getSwix().find("fat_docto_c"))
			.getCurrentQDS()
			.getColumn("fat_transacao_id")
			.addColumnChangeListener(
					new ListenerFiltroSelecaoLcto(getFormSwix(),
							((KawDbTable) getFormSwix().getSwix().find(
									"fat_docto_c"))));

			((KawDbTextField) getFormSwix().getSwix().find(
					"numeroControleSelecao")).addFocusListener(
							new ListenerFiltroSelecaoLcto(getFormSwix(), ((KawDbTable) getFormSwix()
									.getSwix().find("fat_docto_c"))));

			((KawDbTextField) getFormSwix().getSwix().find("numeroDoctoSelecao"))
			.addFocusListener(new ListenerFiltroSelecaoLcto(getFormSwix(), ((KawDbTable) getFormSwix()
					.getSwix().find("fat_docto_c"))));
			
			// Calendar.set with year, month and day writes back the values just read, and hour,
			// minute and second are left alone. The field therefore receives the current moment,
			// not midnight.
			Calendar cal = Calendar.getInstance();
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			((KawDateField) getFormSwix().getSwix().find(
					"dataInicialSelecao")).setValue(cal.getTime());
			((KawDateField) getFormSwix().getSwix().find(
					"dataInicialSelecao")).addChangeListener(
							new ListenerFiltroSelecaoLcto(getFormSwix(), ((KawDbTable) getFormSwix()
									.getSwix().find("fat_docto_c"))));
			
			// setValue above runs before addChangeListener, so filling in the default date does
			// not fire the new listener. The datainicial parameter is set here instead, from the
			// value read back and converted by infokaw.DatetoLong.
			Date datainicial = (Date)((KawDateField) getFormSwix().getSwix().find(
					"dataInicialSelecao")).getValue();
						((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentParameterQuery().setDate("datainicial",infokaw.DatetoLong(datainicial));
			
			// A fresh Calendar is read for the final date, so both date fields start on the
			// current day.
			cal = Calendar.getInstance();
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));			
			((KawDateField) getFormSwix().getSwix().find(
					"dataFinalSelecao")).setValue(cal.getTime());
			((KawDateField) getFormSwix().getSwix().find(
					"dataFinalSelecao")).addChangeListener(
							new ListenerFiltroSelecaoLcto(getFormSwix(), ((KawDbTable) getFormSwix()
									.getSwix().find("fat_docto_c"))));

			// datafinal is filled the same way as datainicial. The parameters that follow come
			// from MainWindow.USUARIO. super_user is true when the login name equals root in any
			// letter case, or when isSuperUsuario is true, and a null isSuperUsuario counts as
			// false. vendedor_id falls back to -1 when reading the user's cadastro id throws, for
			// example when there is no cadastro.
			Date datafinal = (Date)((KawDateField) getFormSwix().getSwix().find(
					"dataFinalSelecao")).getValue();
			((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(datafinal));

			((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentParameterQuery().setString("transacoes_habilitadas", MainWindow.USUARIO.getTransacoesHabilitadas());

			((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentParameterQuery().setBoolean("super_user", 
					MainWindow.USUARIO.getUsuario().equalsIgnoreCase("root")
					|| ObjectUtils.defaultIfNull(MainWindow.USUARIO.isSuperUsuario(),
							false));

			((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentParameterQuery().setInt("vendedor_id", 
							Try.ofFailable(() ->MainWindow.USUARIO.getCadastro().getId()).orElse(-1));
							
			((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentQDS().removeCalcFieldsListener(
					((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentQDS().getCalcFieldsListener());
			
			((KawDbTable) getFormSwix().getSwix().find(
					"fat_docto_c")).getCurrentQDS().addCalcFieldsListener(
					new CalcFieldsTableSelecaoLcto(getFormSwix(), ((KawDbTable) getFormSwix()
							.getSwix().find("fat_docto_c"))));					
			
			// Each button is optional. A listener is attached only when the descriptor defines a
			// component with that name, so a descriptor without btnInsert2 still gets every other
			// button wired.
			if ((JButton)getFormSwix().getSwix().find("btnInsert") != null) {
				((JButton)getFormSwix().getSwix().find("btnInsert")).addActionListener(new ActionSelecaoInsertLcto(swix));
			}

			if ((JButton)getFormSwix().getSwix().find("btnInsert2") != null) {
				((JButton)getFormSwix().getSwix().find("btnInsert2")).addActionListener(new ActionSelecaoInsertVenda(swix));
			}

			if ((JButton)getFormSwix().getSwix().find("btnInsertVB") != null) {
				((JButton)getFormSwix().getSwix().find("btnInsertVB")).addActionListener(new ActionSelecaoInsertVB(swix));
			}
			
			if ((JButton)getFormSwix().getSwix().find("btnUpdate") != null) {
				((JButton)getFormSwix().getSwix().find("btnUpdate")).addActionListener(new ActionSelecaoUpdateLcto(swix));
			}
			
			if ((JButton)getFormSwix().getSwix().find("btnDelete") != null) {
				((JButton)getFormSwix().getSwix().find("btnDelete")).addActionListener(new ActionSelecaoDeleteLcto(swix));
			}
			
			if ((JButton)getFormSwix().getSwix().find("btnAgrupar") != null) {
				((JButton)getFormSwix().getSwix().find("btnAgrupar")).addActionListener(new ActionSelecaoAgruparLcto(swix));
			}

			if ((JButton)getFormSwix().getSwix().find("btnConfere") != null) {
				((JButton)getFormSwix().getSwix().find("btnConfere")).addActionListener(new ActionConferencia(swix));
			}

			if ((JButton)getFormSwix().getSwix().find("btnEmail") != null) {
				((JButton)getFormSwix().getSwix().find("btnEmail")).addActionListener(new ActionEnviarEmails(swix));
			}

			
			((KawLookupButton) getFormSwix().getSwix().find(
					"itensFaturadoLookupButton")).setPreferredSize(new Dimension(130,25));
			((KawLookupButton) getFormSwix().getSwix().find(
					"itensFaturadoLookupButton")).setToolTipText("Consultar Itens");
			((KawLookupButton) getFormSwix().getSwix().find(
					"itensFaturadoLookupButton")).setIcon(new ImageIcon(infokaw.class.getResource("image/search.png")));
			((KawLookupButton) getFormSwix().getSwix().find(
					"itensFaturadoLookupButton")).setFocusable(false);
			
			((KawDbTextFieldLookupRow) getFormSwix().getSwix().find(
					"cadastroIdConsulta")).setToolTipText("Digite 0(Zero) para selecionar lancamanto todos os " + ((KawDbTextFieldLookupRow) getFormSwix().getSwix().find(
			"cadastroIdConsulta")).getName() + " do período Informado.");
			
			
			((KawDbTextFieldLookupRow) getFormSwix().getSwix().find(
			"cadastroIdConsulta")).requestFocus();
			
			((KawDbTable) getFormSwix().getSwix().find("fat_docto_c")).addKeyListener(new KeyAdapterLctoSelecao(getFormSwix()));
			
	        // Before this step, the items lookup button is restyled, cadastroIdConsulta gets its
	        // tooltip and focus, and the table gets KeyAdapterLctoSelecao. If
	        // fat_docto_c_pagination is absent, the null dereference here goes to the catch below.
	        // Only this final step is lost.
	        KawDbTable fat_docto_c = (KawDbTable) getFormSwix().getSwix().find("fat_docto_c");
	        KawPagination kawPagination = ((KawPagination)getFormSwix().getSwix().find("fat_docto_c_pagination"));
	        kawPagination.setCurrentKawDbTable(fat_docto_c);
	        // The pagination control pages the fat_docto_c table 20 rows at a time.
	        kawPagination.setCurrentPageSize(20);

			
			
		}
		 catch (Exception e) {
			// The trace is printed and the message is shown through infokaw.mensException. The
			// view is still constructed, with whatever wiring finished before the failure.
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}



}
