/*
 * Reloads the table's query when the search field loses focus, when a Swing or dataset change
 * fires, or when a combo item changes. The reload runs through doInBackground, which is called
 * directly, so the worker never runs on its own thread. When the search field loses focus with
 * text in it, the text is first stored as the "ppesquisa" query parameter, together with
 * "ppesquisaconteudo" from the checkbox when the text is not a number. After each reload the table
 * returns to page 1 of its pagination, or is refreshed through the toolbar action when it has no
 * pagination, and the search text is cleared.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.form.swix.FormSwix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * Acionado pelos combos box, ppesquisa e ppesquisaconteudo;
 * aplica os parametros de pesquisa e recarrega a consulta da tabela.
 */
public class ListenerFiltroSelecao
		extends SwingWorker<Void, Void>
		implements FocusListener,
		ChangeListener,
		ColumnChangeListener,
		ItemListener {

	/**
	 * Only the two-argument constructor sets formSwix and table, and every handler dereferences
	 * them.
	 */
	private FormSwix formSwix;
	private KawDbTable table;

	public ListenerFiltroSelecao(FormSwix swix, KawDbTable table) {
		super();
		this.formSwix = swix;
		this.table = table;
	}

	/**
	 * Leaves formSwix and table null.
	 */
	public ListenerFiltroSelecao() {
		super();
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (e.getSource() == formSwix.getPPesquisa()) {

			System.out.println("getPPesquisa:" + formSwix.getPPesquisa().getText());
			if (!formSwix.getPPesquisa().getText().equalsIgnoreCase("")) {
				try {
					try {
						// Whole numbers of zero or more set only "ppesquisa", as with "42". If the
						// conversion throws, as with "abc", the catch sets "ppesquisa" and also
						// "ppesquisaconteudo" from the checkbox. A negative number sets neither.
						if (infokaw.StringtoInteiro(formSwix.getPPesquisa().getText().trim()) >= 0) {

							this.table.getCurrentParameterQuery()
									.setString("ppesquisa", formSwix.getPPesquisa().getText().trim());

						}

					} catch (Exception e1) {
						this.table.getCurrentParameterQuery()
								.setString("ppesquisa", formSwix.getPPesquisa().getText().trim());
						this.table.getCurrentParameterQuery()
								.setBoolean("ppesquisaconteudo", formSwix.getPPesquisaConteudo().isSelected());
					}

					// This call runs the reload on the calling event thread rather than on a
					// worker thread.
					doInBackground();
				} catch (Exception q) {
					q.printStackTrace();
					infokaw.mensException(q, q.getMessage());
				}

				// Restores the cursor even when the reload failed and was reported above.
				formSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				formSwix.getPPesquisa().requestFocus();
				// Focus moves to the table only when the reloaded query has rows, so an empty
				// result leaves the caret in the search field.
				if (this.table.getCurrentQDS().getRowCount() > 0) {
					this.table.requestFocus();
				}
			}
		} else {
			// qualquer outro componente
			if (e.getSource() != null) {
				// Any other non-null source reloads without changing the query parameters.
				try {
					doInBackground();
				} catch (Exception q) {
					q.printStackTrace();
					infokaw.mensException(q, q.getMessage());
				}

			}
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (e.getSource() == formSwix.getPPesquisa()) {
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		try {
			doInBackground();
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}

	}

	@Override
	protected Void doInBackground() throws Exception {
		// The finally block below puts back the default cursor even when the reload throws.
		formSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		try {
			// Waits 300 ms before reloading, and an interrupt only cuts the wait short.
			Thread.sleep(300);
		} catch (InterruptedException ignore) {
		}

		this.table.getCurrentQDS().openDetails();
		// Finds the pagination by the trimmed table name plus "_pagination", so a table named
		// "clientes " maps to "clientes_pagination".
		KawPagination kawPagination =
				(KawPagination) formSwix.getSwix().find(this.table.getKawDbTableName().trim() + "_pagination");

		
		if (kawPagination != null) {
			kawPagination.refreshTotalPages();
			kawPagination.refreshPageButtonPanel();

			// Totals are recomputed first, then the view jumps to page 1 so a new filter never
			// lands past its last page.
			kawPagination.setCurrentPage(1);
			kawPagination.paginate();
		} else {
			 // Without pagination, the navigation toolbar's refresh action reloads the data
			 // instead.
			 new ActionNavToolBarRefresh(formSwix)
			    	.actionPerformed(new ActionEvent(formSwix, ActionEvent.ACTION_PERFORMED, ""));
		}

		// Clearing the text means a later focus loss with the field still empty skips the
		// parameter update.
		formSwix.getPPesquisa().setText("");
		} finally {
		formSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// done() is invoked directly on the same thread, not by the SwingWorker machinery.
		this.done();

		return null;
	}

	/**
	 * Accepts every value, so column edits are never rejected here.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {
			doInBackground();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure is shown to the user only as a "no record found" message.
			infokaw.mensagem("ATENÇÃO !!!", "NENHUM REGISTRO ENCONTRADO");
		}

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			doInBackground();
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensagem("ATENÇÃO !!!", "NEMNUM REGISTRO ENCONTRADO");
		}

	}

}
