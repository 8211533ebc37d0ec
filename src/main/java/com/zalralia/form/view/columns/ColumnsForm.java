/*
 * Collects the data columns bound to form widgets that belong to the same table as the given
 * grid's current query. getColumns walks every entry of the form's component map and tests the
 * exact runtime class of each value against ten widget types. On a match it fetches the widget
 * again by its key through the form's swix finder. It keeps that widget's current column when the
 * column's table name equals the grid's current table name. The result follows the map's iteration
 * order.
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
import com.zalralia.form.swix.FormSwix;

import java.util.ArrayList;
import java.util.Map;

public class ColumnsForm {

	private FormSwix formSwix;
	/**
	 * Grid whose current query's table name decides which widget columns are kept.
	 */
	private KawDbTable table;

	public ColumnsForm(FormSwix swix, KawDbTable table) {
		this.formSwix = swix;
		this.table = table;
	}

	/**
	 * Returns an empty array when no widget matches. A column bound to two widgets is added twice,
	 * since nothing removes duplicates.
	 */
	public Column[] getColumns() {
		ArrayList<Column> columns = new ArrayList<>();
		for (Map.Entry<String, Object> entry : formSwix.getMap().entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// Any null along the way throws NullPointerException, which is caught below and
			// silently drops that entry. This covers the map value, the widget found by key, its
			// current column, the grid's current query and either table name.
			try {

				// Classes are compared with ==, so only an exact type matches, and a subclass
				// instance is not picked up by a parent type's check. The class is loaded by name
				// through the value's own loader. For a bootstrap-loaded value such as a String,
				// getClassLoader gives null, and the entry is dropped.
				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbTextField")) {
					// The search field pPesquisa is skipped even when it is bound to the grid's
					// table.
					if (!key.equals("pPesquisa"))
						if (table.getCurrentQDS().getTableName()
								.equals(((KawDbTextField) this.formSwix
								.getSwix().find(key)).getCurrentColumn()
								.getTableName()))
							columns.add(((KawDbTextField) this.formSwix
									.getSwix().find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbCheckBox")) {
					// Same table filter for check boxes, except that pPesquisaConteudo is excluded
					// by name.
					if (!key.equals("pPesquisaConteudo"))
						if (table.getCurrentQDS().getTableName()
								.equals(((KawDbCheckBox) this.formSwix
								.getSwix().find(key)).getCurrentColumn()
								.getTableName()))
							columns.add(((KawDbCheckBox) this.formSwix
									.getSwix().find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass(
								"com.infokaw.udf.tags.KawDbComboBoxLookupRow")) {
					// Example: with the grid's current query on table PEDIDO, a lookup row bound
					// to a column of table CLIENTE is left out. One bound to a PEDIDO column is
					// added.
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbComboBoxLookupRow) this.formSwix
							.getSwix().find(key)).getCurrentColumn()
							.getTableName()))
						columns.add(((KawDbComboBoxLookupRow) this.formSwix
								.getSwix().find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass(
								"com.infokaw.udf.tags.KawDbTextFieldLookupRow")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbTextFieldLookupRow) this.formSwix
							.getSwix().find(key)).getCurrentColumn()
							.getTableName()))
						columns.add(((KawDbTextFieldLookupRow) this.formSwix
								.getSwix().find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass(
								"com.infokaw.udf.tags.KawDbTextFieldLookup")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbTextFieldLookup) this.formSwix
							.getSwix().find(key)).getCurrentColumn()
							.getTableName()))
						columns.add(((KawDbTextFieldLookup) this.formSwix
								.getSwix().find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbSlider")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbSlider) this.formSwix.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
						columns.add(((KawDbSlider) this.formSwix.getSwix()
								.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbTextArea")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbTextArea) this.formSwix.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
						columns.add(((KawDbTextArea) this.formSwix.getSwix()
								.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbComboBox")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbComboBox) this.formSwix.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
						columns.add(((KawDbComboBox) this.formSwix.getSwix()
								.find(key)).getCurrentColumn());
				}

				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbTree")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbTree) this.formSwix.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
						columns.add(((KawDbTree) this.formSwix.getSwix()
								.find(key)).getCurrentColumn());
				}

				// Labels bound to a column of the same table are collected as well.
				if (value.getClass() == value.getClass()
						.getClassLoader()
						.loadClass("com.infokaw.udf.tags.KawDbLabel")) {
					if (table.getCurrentQDS().getTableName()
							.equals(((KawDbLabel) this.formSwix.getSwix()
									.find(key)).getCurrentColumn()
									.getTableName()))
						columns.add(((KawDbLabel) this.formSwix.getSwix()
								.find(key)).getCurrentColumn());
				}

			} catch (ClassNotFoundException e) {
				// A widget class missing from the classpath is only printed. The remaining checks
				// for this entry are skipped, but the loop goes on with the next entry.
				e.printStackTrace();
			} catch (NullPointerException e) {

			}

		}

		// A new array is built on each call, so changing it does not affect the list or the form.
		return columns.toArray(new Column[columns.size()]);

	}

}
