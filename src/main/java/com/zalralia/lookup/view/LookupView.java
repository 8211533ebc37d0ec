/*
 * Opens a modal lookup dialog over a LookupSwix form and turns it into a read-only picker. Each
 * constructor builds the form from the named XML, injects the lookup button (and, in one variant,
 * the form parent) and then runs init. init binds the table and toolbar to the table's current
 * dataset, adds Novo and Editar buttons and strips the toolbar's own editing actions. It also
 * attaches the mouse, key, focus and window listeners. Errors from construction or init are shown
 * with infokaw.mensException instead of being thrown, and setVisible shows the dialog afterwards.
 */
package com.zalralia.lookup.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.lookup.swix.LookupSwix;
import com.zalralia.lookup.view.columns.ColumnsLookup;
import com.zalralia.lookup.view.controller.ActionEditarLookup;
import com.zalralia.lookup.view.controller.ActionInserirLookup;
import com.zalralia.lookup.view.controller.ActionOk;
import com.zalralia.lookup.view.controller.AdapterViewLookup;
import com.zalralia.lookup.view.controller.KeyAdapterNavToolBar;
import com.zalralia.lookup.view.controller.KeyAdapterTableLookup;
import com.zalralia.lookup.view.controller.ListenerFiltroSelecao;
import com.zalralia.lookup.view.controller.MousedAdapterTableLookup;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

public class LookupView  extends WindowAdapter implements WindowListener {
	private JButton btnEditar;
	private JButton btnInserir;
	
	protected LookupSwix lookupSwix;

	public LookupView(String xml) {
		// Supplies a fresh KawLookupButton that the caller holds no reference to.
		this(xml, new KawLookupButton());
	}
	public LookupView(String xml, KawLookupButton lookupButton, Object formParent) {
		try {
			lookupSwix = new LookupSwix(xml);
			lookupSwix.setLookupButton(lookupButton);
			lookupSwix.setFormParent(formParent);
			init();
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}
	
	
	/**
	 * Leaves the form parent at the placeholder Object created by LookupSwix.
	 */
	public LookupView(String xml, KawLookupButton lookupButton) {
		try {
			lookupSwix = new LookupSwix(xml);
			lookupSwix.setLookupButton(lookupButton);
			init();
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}

	/**
	 * A missing okButton id or a root component that is not a JDialog makes this throw; both
	 * constructors catch that.
	 */
	public void init() throws Exception {
		lookupSwix.getTable().setDataSet(lookupSwix.getTable().getCurrentQDS());
		lookupSwix.getTable().getCurrentQDS().setColumns(new ColumnsLookup(lookupSwix).getColumns());

		btnEditar = new JButton("Editar");
		// Relative resource names resolve against the infokaw class's package, so the images must
		// sit beside that class on the classpath.
		btnEditar.setIcon(new ImageIcon(infokaw.class.getResource("image/edit.png")));
		btnEditar.addActionListener(new ActionEditarLookup(lookupSwix));
		btnInserir = new JButton("Novo");
		btnInserir.setIcon(new ImageIcon(infokaw.class.getResource("image/insert.png")));
		btnInserir.addActionListener(new ActionInserirLookup(lookupSwix));
		
		JButton okButton = (JButton) lookupSwix.getSwix().find("okButton");
		okButton.addActionListener(new ActionOk(lookupSwix));
		
		
		lookupSwix.getNavToolBar().setDataSet(lookupSwix.getTable().getCurrentQDS());
		lookupSwix.getNavToolBar().setButtonStateDelete(4);
		lookupSwix.getNavToolBar().setButtonStatePost(4);
		lookupSwix.getNavToolBar().setButtonStateCancel(4);
		lookupSwix.getNavToolBar().setButtonStateDitto(4);
		lookupSwix.getNavToolBar().setButtonStateInsert(4);
		lookupSwix.getNavToolBar().setButtonStateSave(4);
		lookupSwix.getNavToolBar().add(btnInserir);
		lookupSwix.getNavToolBar().add(btnEditar);

		 
		lookupSwix.getNavToolBar().setDataSet(lookupSwix.getTable().getCurrentQDS());
		// the lookup is read-only: detach the default editing actions of the toolbar
		for (ActionListener listener : lookupSwix.getNavToolBar().getDittoButton().getActionListeners()) {
			// getActionListeners returns an array, so removing listeners while looping over it
			// does not disturb the loop.
			lookupSwix.getNavToolBar().getDittoButton().removeActionListener(listener);

		}

		for (ActionListener listener : lookupSwix.getNavToolBar().getInsertButton().getActionListeners()) {
			lookupSwix.getNavToolBar().getInsertButton().removeActionListener(listener);

		}

		for (ActionListener listener : lookupSwix.getNavToolBar().getPostButton().getActionListeners()) {
			lookupSwix.getNavToolBar().getPostButton().removeActionListener(listener);

		}

		for (ActionListener listener : lookupSwix.getNavToolBar().getCancelButton().getActionListeners()) {
			lookupSwix.getNavToolBar().getCancelButton().removeActionListener(listener);

		}

		for (ActionListener listener : lookupSwix.getNavToolBar().getDeleteButton().getActionListeners()) {
			lookupSwix.getNavToolBar().getDeleteButton().removeActionListener(listener);

		}

		// After closing, the view shares storage with the table's dataset, so it sees the same
		// rows the table shows.
		lookupSwix.getDataSetView().close();
		lookupSwix.getDataSetView().setStorageDataSet(lookupSwix.getTable().getCurrentQDS());

		lookupSwix.getTable().addMouseListener(new MousedAdapterTableLookup(lookupSwix));
		lookupSwix.getTable().addKeyListener(new KeyAdapterTableLookup(lookupSwix));
		lookupSwix.getNavToolBar().addKeyListener(new KeyAdapterNavToolBar(lookupSwix));
		lookupSwix.getPPesquisa().addFocusListener(new ListenerFiltroSelecao(lookupSwix));
		// Focus starts in the search field; the content checkbox is ticked and taken out of the
		// focus cycle so Tab never lands on it.
		lookupSwix.getPPesquisa().requestFocus();
		lookupSwix.getPPesquisaConteudo().setSelected(true);
		lookupSwix.getPPesquisaConteudo().setFocusable(false);
		JDialog telaLookup = (JDialog) lookupSwix.getSwix().getRootComponent();
		telaLookup.addWindowListener(new AdapterViewLookup(lookupSwix));
		telaLookup.setModal(true);
	}
	
	/**
	 * Because init made the dialog modal, this call blocks its caller until the dialog is closed.
	 */
	public void setVisible(){
		lookupSwix.getSwix().getRootComponent().setVisible(true);
	}
	
	
	
	public LookupSwix getLookupSwix() {
		return lookupSwix;
	}
}
