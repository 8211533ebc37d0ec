/*
 * Builds the price maintenance screen and wires its controllers. A ManutencaoPrecoSwix is created
 * from ManutencaoPrecos.xml and installed as the form, and then init attaches screen-specific
 * actions and listeners. The toolbar's insert, ditto and delete buttons get their own actions. The
 * fat_manutencaoprecos dataset gets an edit listener, a replacement calc-fields listener and
 * change listeners on the product column and the input columns. When a save-price button is
 * present, it is wired to ActionGravarPrecoVenda. Every controller receives the same swix, so they
 * all share one Parameters, Produto and Calcular.
 */
package com.zalralia.fat.manutencaopreco.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;
import com.zalralia.fat.manutencaopreco.view.controller.ActionGravarPrecoVenda;
import com.zalralia.fat.manutencaopreco.view.controller.ActionNavToolBarCancelManutencaoPreco;
import com.zalralia.fat.manutencaopreco.view.controller.ActionNavToolBarDeleteManutencaoPreco;
import com.zalralia.fat.manutencaopreco.view.controller.ActionNavToolBarInsertManutencaoPreco;
import com.zalralia.fat.manutencaopreco.view.controller.CalcFieldsTableManutencaoPreco;
import com.zalralia.fat.manutencaopreco.view.controller.EditAdapterTableManutencaoPreco;
import com.zalralia.fat.manutencaopreco.view.controller.columns.ColumnChangeListenerMargemLucroSPrecoCusto;
import com.zalralia.fat.manutencaopreco.view.controller.columns.ColumnChangeListenerMargemLucroSPrecoVenda;
import com.zalralia.fat.manutencaopreco.view.controller.columns.ColumnChangeListenerPrecoVenda;
import com.zalralia.fat.manutencaopreco.view.controller.columns.ColumnChangeListenerProduto;
import com.zalralia.fat.manutencaopreco.view.controller.columns.ColumnChangeListenerValorLucroPrecoCusto;
import com.zalralia.fat.manutencaopreco.view.controller.columns.ColumnChangeListenerValorLucroPrecoVenda;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.FormView;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class ManutencaoPrecoView extends FormView {

	private ManutencaoPrecoSwix swix;

	public ManutencaoPrecoView() {
		// The swix is installed with setFormSwix before viewBuilder, and init runs last; every
		// component lookup in init goes through this swix.
		this.swix = new ManutencaoPrecoSwix("ManutencaoPrecos.xml");
		setFormSwix(this.swix);
		viewBuilder();
		init();

	}

	/**
	 * The steps run in order and stop at the first exception, which is printed and shown through
	 * infokaw.mensException. Listeners attached before that point stay in place. On the dataset,
	 * the existing calc-fields listener is removed before CalcFieldsTableManutencaoPreco is added,
	 * so the new one is not stacked on the old one.
	 */
	private void init() {
		try {

			// For each toolbar button, the toolbar itself is removed as a listener first, so a
			// click runs only the action added after it.
			swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getInsertButton().setText("Nova Manutenção/Simulação");
			swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertManutencaoPreco(swix));

			// The ditto button is repurposed to cancel the current row through
			// ActionNavToolBarCancelManutencaoPreco.
			swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarCancelManutencaoPreco(swix));

			swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteManutencaoPreco(swix));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS()
					.addEditListener(new EditAdapterTableManutencaoPreco(swix));
			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS()
					.removeCalcFieldsListener(((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS()
							.getCalcFieldsListener());
			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS()
					.addCalcFieldsListener(new CalcFieldsTableManutencaoPreco(swix,
							(KawDbTable) swix.getSwix().find("fat_manutencaoprecos")));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().getColumn("fat_produto_id")
					.addColumnChangeListener(new ColumnChangeListenerProduto(swix));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().getColumn("lucros_s_precovendaInput")
					.addColumnChangeListener(new ColumnChangeListenerMargemLucroSPrecoVenda(swix));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().getColumn("valorprecovendaInput")
					.addColumnChangeListener(new ColumnChangeListenerValorLucroPrecoVenda(swix));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS()
					.getColumn("lucro_s_precocustoInput")
					.addColumnChangeListener(new ColumnChangeListenerMargemLucroSPrecoCusto(swix));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS()
					.getColumn("valorprecocustoInput")
					.addColumnChangeListener(new ColumnChangeListenerValorLucroPrecoCusto(swix));

			((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().getColumn("precovendaInput")
					.addColumnChangeListener(new ColumnChangeListenerPrecoVenda(swix));

			// The save button is optional in the XML. When find returns null, both the icon and
			// the listener are skipped.
			if ((JButton) swix.getSwix().find("btnGravarPreco") != null) {
				((JButton) swix.getSwix().find("btnGravarPreco"))
						.setIcon(new ImageIcon(infokaw.class.getResource("image/save.png")));
				((JButton) swix.getSwix().find("btnGravarPreco")).addActionListener(new ActionGravarPrecoVenda(swix));
			}

			// tabbedPaneMain is also optional. Index 1, the second tab, is selected, which is the
			// same tab the insert action selects.
			JTabbedPane tabbedPane = (JTabbedPane) swix.getSwix().find("tabbedPaneMain");
			if (tabbedPane != null)
				tabbedPane.setSelectedIndex(1);

			((KawDbTextFieldLookupRow) swix.getSwix().find("produtoCodigo")).requestFocus();

		} catch (Exception exception) {
			exception.printStackTrace();
			infokaw.mensException(exception, exception.getMessage());

		}

	}

	/**
	 * Returns the typed field, which is the same object passed to setFormSwix in the constructor.
	 */
	@Override
	public FormSwix getFormSwix() {
		return this.swix;
	}

	/**
	 * Shows the swix's root component directly.
	 */
	@Override
	public void setVisible() {
		swix.getSwix().getRootComponent().setVisible(true);
	}

}
