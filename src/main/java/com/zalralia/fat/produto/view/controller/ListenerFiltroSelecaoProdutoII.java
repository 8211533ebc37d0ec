/*
 * Reacts to the product form's filter controls and reruns the product search. Leaving the
 * reference or barcode field, or changing a parameter column, writes the value into the table's
 * parameter query and then calls doInBackground. Every caller in this class invokes doInBackground
 * directly, not through execute, so the reload runs on the caller's thread. The pesqRefCodeBar
 * flag is set only on the reference path, and it tells doInBackground to clear both search fields
 * afterwards. A date change reloads the movement and balance datasets with the chosen period.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ListenerFiltroSelecaoProdutoII extends SwingWorker<Void, Void>
		implements FocusListener, ChangeListener, ColumnChangeListener {

	private FormSwix swix;
	private KawDbTable table;
	/**
	 * Set just before a reference search and reset inside doInBackground. When it is true, that
	 * run also empties refSelecao and codigoBarrasSelecao and moves focus to the table.
	 */
	private boolean pesqRefCodeBar;

	public ListenerFiltroSelecaoProdutoII(FormSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {

		// Prints the source of every focus loss from any component this listener is attached to.
		System.out.println(e.getSource());

		// Compares by identity with the component found by name, so only the pDesativado checkbox
		// updates pdesativado here. No reload follows, because doInBackground reads the checkbox
		// again on each run.
		if (e.getSource() == ((KawDbCheckBox) swix.getSwix().find(
				"pDesativado"))) {
			table.getCurrentParameterQuery().setBoolean(
					"pdesativado",
					((KawDbCheckBox) swix.getSwix().find("pDesativado"))
							.isSelected());
		}

		// Runs only for the refSelecao field and only when it has text. An empty field leaves the
		// parameters untouched and starts no search.
		if (e.getSource() == ((KawDbTextField) swix.getSwix().find(
				"refSelecao"))
				&& ((KawDbTextField) swix.getSwix().find("refSelecao")) != null
				& !((KawDbTextField) swix.getSwix().find("refSelecao"))
						.getText().isEmpty()) {
			try {

				table.getCurrentParameterQuery().setString(
						"preferencia",
						((KawDbTextField) swix.getSwix().find("refSelecao"))
								.getText());

				pesqRefCodeBar = true;
				doInBackground();
				// preferencia is set back to null after the search so that a later barcode search
				// is not also filtered by this reference.
				table.getCurrentParameterQuery().setString("preferencia", null);
				((KawDbTextField) (swix.getSwix().find("codigoBarrasSelecao")))
						.setText("");

			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}

		//
		// Localiza o codigo de barras
		//
		if (e.getSource() == ((KawDbTextField) swix.getSwix().find(
				"codigoBarrasSelecao"))
				&& ((KawDbTextField) swix.getSwix().find("codigoBarrasSelecao")) != null
				& !((KawDbTextField) swix.getSwix().find("codigoBarrasSelecao"))
						.getText().isEmpty()) {
			try {

				table.getCurrentParameterQuery().setString(
						"pcodebar",
						((KawDbTextField) swix.getSwix().find(
								"codigoBarrasSelecao")).getText());

				// pesqRefCodeBar is not set on this path, so only the pcodebar parameter is
				// cleared afterwards.
				doInBackground();

				table.getCurrentParameterQuery().setString("pcodebar", null);

			} catch (Exception ex) {
				infokaw.mensException(ex, ex.getMessage());
				ex.printStackTrace();
			}
		}

	}

	@Override
	public void stateChanged(ChangeEvent e) {
		SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
		((KawDateField) swix.getSwix().find("dataInicialSelecao"))
				.setDateFormat(formatdata);
		((KawDateField) swix.getSwix().find("dataFinalSelecao"))
				.setDateFormat(formatdata);
		// The steps run in this order: both dates are set on the fat_produto_movto grid's query,
		// not on this listener's table. Then the fat_produto_movto and fat_produto_saldo datasets
		// are refreshed, and cancelOperation is called on fat_produto_movto.
		try {

			Date dataI = (Date) ((KawDateField) swix.getSwix().find(
					"dataInicialSelecao")).getValue();
			Date dataF = (Date) ((KawDateField) swix.getSwix().find(
					"dataFinalSelecao")).getValue();

			
			((KawDbTable) swix.getSwix().find("fat_produto_movto"))
					.getCurrentParameterQuery().setDate("datainicial",
							infokaw.DatetoLong(dataI));
			((KawDbTable) swix.getSwix().find("fat_produto_movto"))
			.getCurrentParameterQuery().setDate("datafinal",
					infokaw.DatetoLong(dataF));
			
			((KawDbTable) swix.getSwix().find("fat_produto_movto"))
					.getCurrentQDS().refresh();
			
			((KawDbTable) swix.getSwix().find("fat_produto_saldo"))
			.getCurrentQDS().refresh();
			
			((KawDbTable) swix.getSwix().find("fat_produto_movto"))
			.getCurrentQDS().cancelOperation();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
	}

	/**
	 * Performs no check, so every value passes.
	 */
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

	/**
	 * A new pcodebar clears preferencia before the search, and a new preferencia clears pcodebar,
	 * so this path never filters by both at once. Any other column only moves focus to the
	 * ppesquisa lookup field.
	 */
	public void changed(DataSet dataSet, Column column, Variant value) {
		try {
			if (column.getColumnName().equals("pcodebar")) {

				table.getCurrentParameterQuery().setString("preferencia", null);

				doInBackground();

				table.requestFocus();
			} else if (column.getColumnName().equals("preferencia")) {

				table.getCurrentParameterQuery().setString("pcodebar", null);

				doInBackground();

				table.requestFocus();
			} else {
				((KawDbTextFieldLookupRow) swix.getSwix()
						.find("ppesquisa")).requestFocus();
			}
		} catch (Exception ex) {
			infokaw.mensException(ex, ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		// Shows a wait cursor on the root component. The finally block puts back the default
		// cursor even if the reload throws.
		swix.getSwix().getRootComponent()
				.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		try {
			// Pauses half a second before reloading. An interruption is ignored, and the search
			// continues.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		table.getCurrentParameterQuery().setBoolean("pdesativado",
				((KawDbCheckBox) swix.getSwix().find("pDesativado"))
						.isSelected());

		// The pagination component is found by the table's trimmed name plus _pagination; for
		// example, fat_produto gives fat_produto_pagination. When it exists, the reload goes
		// through it from page 1; otherwise it goes through the navigation toolbar's refresh
		// action.
		KawPagination kawPagination = (KawPagination) swix
				.getSwix()
				.find(table.getKawDbTableName().trim() + "_pagination");

		if (kawPagination != null) {
			kawPagination.refreshTotalPages();
			kawPagination.refreshPageButtonPanel();
			kawPagination.setCurrentPage(1);
			kawPagination.paginate();
		} else {
			new ActionNavToolBarRefresh(swix)
					.actionPerformed(new ActionEvent(swix,
							ActionEvent.ACTION_PERFORMED, ""));
		}

		if (pesqRefCodeBar) {
			pesqRefCodeBar = false;
			((KawDbTextField) (swix.getSwix().find("refSelecao"))).setText("");
			((KawDbTextField) (swix.getSwix().find("codigoBarrasSelecao")))
					.setText("");
			table.requestFocus();
		}

		} finally {
			swix.getSwix().getRootComponent()
					.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// Reached only when the body completes without throwing, after the cursor has been
		// restored.
		done();
		return null;
	}

}
