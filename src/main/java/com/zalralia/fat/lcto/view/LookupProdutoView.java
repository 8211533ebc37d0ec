/*
 * Builds a modal product lookup dialog from an XML descriptor. The constructors create a
 * LookupSwix, attach the lookup button (and, in one variant, the parent form) and then call init.
 * init binds the table to its query dataset and sets its columns, adds Novo and Editar buttons to
 * the navigation toolbar, and strips the action listeners from five standard toolbar buttons. It
 * then wires table, toolbar and search-field listeners and makes the root dialog modal. A static
 * INSTANCE caches one view for the getInstance factories until setInstanceNull clears it.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.view.controller.ActionEditarLookupProduto;
import com.zalralia.lookup.swix.LookupSwix;
import com.zalralia.lookup.view.columns.ColumnsLookup;
import com.zalralia.lookup.view.controller.ActionInserirLookup;
import com.zalralia.lookup.view.controller.ActionOk;
import com.zalralia.lookup.view.controller.AdapterViewLookup;
import com.zalralia.lookup.view.controller.KeyAdapterNavToolBar;
import com.zalralia.lookup.view.controller.KeyAdapterTableLookup;
import com.zalralia.lookup.view.controller.ListenerFiltroSelecao;
import com.zalralia.lookup.view.controller.MousedAdapterTableLookup;

import java.awt.event.WindowAdapter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class LookupProdutoView extends WindowAdapter{

	/**
	 * This same LookupSwix is handed to every action and adapter created in init, so they all act
	 * on one table and toolbar.
	 */
	protected LookupSwix lookupSwix;
	private JButton btnInserir;
	private JButton btnEditar;

	/**
	 * While INSTANCE is set, both getInstance methods return it and ignore their arguments.
	 */
	private static LookupProdutoView INSTANCE;

	/**
	 * With no lookup button given, a new KawLookupButton is created and used.
	 */
	public LookupProdutoView(String xml) {
		this(xml, new KawLookupButton());
	}

	/**
	 * @param lookupButton
	 * @param formParent form that opened the lookup
	 */
	public LookupProdutoView(String xml, KawLookupButton lookupButton, Object formParent) {
		// Unlike the two-argument constructor, this one sets formParent before init runs. Any
		// exception from construction or init is printed and shown, and the object is still
		// returned, possibly only partly set up.
		super();
		try {
			lookupSwix = new LookupSwix(xml);
			lookupSwix.setLookupButton(lookupButton);
			lookupSwix.setFormParent(formParent);
			init();
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e,e.getLocalizedMessage());
		}
	}

	public LookupProdutoView(String xml, KawLookupButton lookupButton) {
		super();
		try {
			lookupSwix = new LookupSwix(xml);
			lookupSwix.setLookupButton(lookupButton);
			init();
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e,e.getLocalizedMessage());
		}
	}
	
	/**
	 * For example, getInstance with a.xml followed by getInstance with b.xml returns the view
	 * built from a.xml both times, until setInstanceNull is called.
	 */
	public static LookupProdutoView getInstance(String xml) {
		if (INSTANCE==null) {
			INSTANCE = new LookupProdutoView(xml);
		}
		return INSTANCE;
	}
	
	public static LookupProdutoView getInstance(String xml, KawLookupButton lookupButton) {
		if (INSTANCE==null) {
			INSTANCE = new LookupProdutoView(xml, lookupButton);
		}
		return INSTANCE;
	}
	
	/**
	 * After this call, the next getInstance call builds a new view from the arguments it receives.
	 */
	public static void setInstanceNull() {
		INSTANCE = null;
	}

	
	
	public void init() throws Exception {
        // The table is bound to its own current query dataset before ColumnsLookup supplies the
        // columns for that dataset.
        lookupSwix.getTable().setDataSet(
                lookupSwix.getTable().getCurrentQDS());
        lookupSwix.getTable().getCurrentQDS()
                .setColumns(new ColumnsLookup(lookupSwix).getColumns());
		btnEditar = new JButton("Editar");
		btnEditar.setIcon(new ImageIcon(infokaw.class.getResource("image/edit.png")));
		btnEditar.addActionListener(new ActionEditarLookupProduto(lookupSwix));
		btnInserir = new JButton("Novo");
		btnInserir
				.setIcon(new ImageIcon(infokaw.class.getResource("image/insert.png")));
		btnInserir.addActionListener(new ActionInserirLookup(lookupSwix));
		// If the descriptor has no okButton, the null dereference on the next line leaves init and
		// reaches the constructor's catch, skipping every later step.
		JButton okButton = (JButton) lookupSwix.getSwix().find("okButton");
		okButton.addActionListener(new ActionOk(lookupSwix));
		lookupSwix.getNavToolBar().setDataSet(lookupSwix.getTable().getCurrentQDS());
		lookupSwix.getNavToolBar().setButtonStateDelete(
				4);
		lookupSwix.getNavToolBar().setButtonStatePost(
				4);
		lookupSwix.getNavToolBar().setButtonStateCancel(
				4);
		lookupSwix.getNavToolBar().setButtonStateDitto(
				4);
		lookupSwix.getNavToolBar().setButtonStateInsert(
				4);
		lookupSwix.getNavToolBar().setButtonStateSave(
				4);
		// Novo and Editar are appended after the toolbar's existing buttons.
		lookupSwix.getNavToolBar().add(btnInserir);
		lookupSwix.getNavToolBar().add(btnEditar);
		
		lookupSwix.getNavToolBar().setDataSet(lookupSwix.getTable().getCurrentQDS());

		// removed from the last index down so that no listener is skipped
		for (int i = lookupSwix.getNavToolBar().getDittoButton()
				.getActionListeners().length - 1; i >= 0; i--) {
			lookupSwix.getNavToolBar().getDittoButton()
					.removeActionListener(
							lookupSwix.getNavToolBar().getDittoButton()
									.getActionListeners()[i]);
		}
		// The same removal runs for the insert, post, cancel and delete buttons. Among the toolbar
		// buttons, only Novo and Editar keep listeners added in this method.
		for (int i = lookupSwix.getNavToolBar().getInsertButton()
				.getActionListeners().length - 1; i >= 0; i--) {
			lookupSwix.getNavToolBar()
					.getInsertButton()
					.removeActionListener(
							lookupSwix.getNavToolBar().getInsertButton()
									.getActionListeners()[i]);
		}
		for (int i = lookupSwix.getNavToolBar().getPostButton()
				.getActionListeners().length - 1; i >= 0; i--) {
			lookupSwix.getNavToolBar().getPostButton()
					.removeActionListener(
							lookupSwix.getNavToolBar().getPostButton()
									.getActionListeners()[i]);
		}
		for (int i = lookupSwix.getNavToolBar().getCancelButton()
				.getActionListeners().length - 1; i >= 0; i--) {
			lookupSwix.getNavToolBar().getCancelButton()
					.removeActionListener(
							lookupSwix.getNavToolBar().getCancelButton()
									.getActionListeners()[i]);
		}

		for (int i = lookupSwix.getNavToolBar().getDeleteButton()
				.getActionListeners().length - 1; i >= 0; i--) {
			lookupSwix.getNavToolBar().getDeleteButton()
					.removeActionListener(
							lookupSwix.getNavToolBar().getDeleteButton()
									.getActionListeners()[i]);
		}

		// The view dataset is closed before its storage dataset is switched to the table's query
		// dataset.
		lookupSwix.getDataSetView().close();
		lookupSwix.getDataSetView().setStorageDataSet(lookupSwix.getTable().getCurrentQDS());

		lookupSwix.getTable().addMouseListener(new MousedAdapterTableLookup(lookupSwix));
		lookupSwix.getTable().addKeyListener(new KeyAdapterTableLookup(lookupSwix));
		lookupSwix.getNavToolBar().addKeyListener(new KeyAdapterNavToolBar(lookupSwix));

		// The search field gets ListenerFiltroSelecao on focus events. The content field is made
		// unfocusable so that the focus request lands on the search field.
		lookupSwix.getPPesquisa().addFocusListener(new ListenerFiltroSelecao(lookupSwix));
		
	
		lookupSwix.getPPesquisaConteudo().setFocusable(false);
		 lookupSwix.getPPesquisa().requestFocus();

		 JDialog telaLookup = (JDialog) lookupSwix.getSwix().getRootComponent();
	      telaLookup.addWindowListener(new AdapterViewLookup(lookupSwix));
		  // Because the dialog is modal, setVisible(true) blocks the calling code until the dialog
		  // is hidden or closed.
		  telaLookup.setModal(true);

	}

	public void setVisible() {
		lookupSwix.getSwix().getRootComponent().setVisible(true);

	}

	public LookupSwix getLookupSwix() {
		return lookupSwix;
	}

}
