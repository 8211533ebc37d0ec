/*
 * Collects the columns bound to the widgets of a FormSwixRel form. It walks the form's component
 * map and matches each value's exact class against the same ten widget types as ColumnsForm. On a
 * match it takes the current column of the widget found again by key. Only slider and tree widgets
 * are filtered by the grid's current table name. Text fields, check boxes, combo and lookup
 * widgets, text areas and labels are added whatever table their column belongs to.
 */
package com.zalralia.form.view.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbComboBoxLookupRow;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbSlider;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawDbTree;
import com.zalralia.form.swix.FormSwixRel;

import java.util.ArrayList;
import java.util.Map;

public class ColumnsFormRel {

	private FormSwixRel formSwixRel;
	/**
	 * Consulted only for slider and tree widgets.
	 */
	private KawDbTable table;

	public ColumnsFormRel(FormSwixRel swix, KawDbTable table) {
		this.formSwixRel = swix;
		this.table=table;
	}

	public Column[] getColumns() {
		ArrayList<Column> columns = new ArrayList<>();
		for (Map.Entry<String, Object> entry : formSwixRel.getMap().entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			try {

				// Exact class match through the value's own loader, as in ColumnsForm. A
				// bootstrap-loaded value gives a null loader and is dropped through the caught
				// NullPointerException.
				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbTextField")) {
					// pPesquisa here and pPesquisaConteudo below are the only keys excluded by
					// name.
					if (!key.equals("pPesquisa"))
						columns.add(((KawDbTextField) formSwixRel.getSwix()
								.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbCheckBox")) {
					if (!key.equals("pPesquisaConteudo"))
						columns.add(((KawDbCheckBox) formSwixRel.getSwix()
								.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass(
								"com.infokaw.udf.tags.KawDbComboBoxLookupRow")) {
					// No table check here, so a lookup row bound to a column of any table is
					// collected.
					columns.add(((KawDbComboBoxLookupRow) formSwixRel.getSwix()
							.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass(
								"com.infokaw.udf.tags.KawDbTextFieldLookupRow")) {
					columns.add(((KawDbTextFieldLookupRow) formSwixRel
							.getSwix()
							.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass(
								"com.infokaw.udf.tags.KawDbTextFieldLookup")) {
					columns.add(((KawDbTextFieldLookup) formSwixRel.getSwix()
							.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbSlider")) {
					// Example: with the grid on PEDIDO, a slider bound to a CLIENTE column is
					// skipped. The same slider bound to a PEDIDO column is added.
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbSlider) formSwixRel
									.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
					columns.add(((KawDbSlider) formSwixRel.getSwix().find(key))
							.getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbTextArea")) {
					columns.add(((KawDbTextArea) formSwixRel.getSwix()
							.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbComboBox")) {
					columns.add(((KawDbComboBox) formSwixRel.getSwix()
							.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbTree")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbTree) formSwixRel.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
					columns.add(((KawDbTree) formSwixRel.getSwix().find(key))
							.getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbLabel")) {
					columns.add(((KawDbLabel) formSwixRel.getSwix().find(key))
							.getCurrentColumn());
				}

			} catch (ClassNotFoundException e) {
				// A missing widget class is printed and the rest of this entry's checks are
				// skipped. Nulls anywhere in an entry are swallowed by the empty catch and drop
				// that entry.
				e.printStackTrace();
			} catch (NullPointerException e) {

			}

		}

		// Order follows the map's iteration, and duplicate columns are kept.
		return columns.toArray(new Column[columns.size()]);

	}

}
