/*
 * Copies looked-up values into a calculated row when a related row changes, doing all of its work
 * in the constructor. It handles each text-field lookup row and each combo-box row whose column
 * belongs to the same table as the given table's current data set. For each one it fills a key row
 * from the changed row's relation-key values and runs a lookup. Text-field rows go through lookup
 * buttons: the button's parameter query is bound from the changed row, its data set is refreshed,
 * and then it is searched. Combo-box rows search their own data set directly, and on a match every
 * text-field lookup tied to that row's column receives its result column in calcRow.
 */
package com.zalralia.defaults;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBoxLookupRow;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.form.swix.FormSwixRel;

import org.springframework.beans.factory.annotation.Autowired;

public class DisplayLookupFieldsRel {
	private FormSwixRel formSwixRel;
	/**
	 * Only lookup rows whose column's table name equals the table name of this table's current
	 * data set are processed.
	 */
	private KawDbTable table;
	/**
	 * Source of every key and parameter value; relation-key column names are read from this row.
	 */
	private ReadRow changedRow;
	/**
	 * Receives the copied lookup results; all shown lookups write into the same row.
	 */
	private DataRow calcRow;
	private boolean isPosted;

	/**
	 * Construction runs display immediately, so creating the object performs the whole update.
	 * formSwixRel, table, changedRow and calcRow are dereferenced there, so none may be null.
	 */
	public DisplayLookupFieldsRel(FormSwixRel formSwixRel, KawDbTable table,
			ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		this.formSwixRel = formSwixRel;
		this.table = table;
		this.changedRow = changedRow;
		this.calcRow = calcRow;
		this.isPosted = isPosted;
		this.display();
	}
	
	/**
	 * Two independent passes run in order, text-field lookup rows first and then combo-box rows.
	 * Both share the lookupRow and resultRow locals, which are rebuilt for each match.
	 */
	private void display() {
		DataRow lookupRow;
		DataRow resultRow;
		// The lookup lists are read again on each iteration, so they must not change size while
		// this runs.
		for (int lkpRows = 0; lkpRows < this.formSwixRel.getTextFieldLookupRows().size(); lkpRows++) {
			// The compare is exact and case-sensitive String.equals on table names, so a row bound
			// to another table is skipped entirely.
			if (this.formSwixRel.getTextFieldLookupRows().get(lkpRows)
					.getCurrentColumn().getTableName()
					.equals(table.getCurrentQDS().getTableName())) {
				// A button serves this lookup row when one of its destination columns equals the
				// row's column name. If a button lists that column twice, the bind, refresh and
				// lookup below run twice.
				for (int lkpBtns = 0; lkpBtns < formSwixRel.getLookupButtons()
						.size(); lkpBtns++) {
					for (int i = 0; i < formSwixRel.getLookupButtons().get(lkpBtns)
							.getColumnsDestino().length; i++) {
						if (formSwixRel.getLookupButtons().get(lkpBtns)
								.getColumnsDestino()[i].equals(formSwixRel
								.getTextFieldLookupRows().get(lkpRows)
								.getColumnName())) {
							// Writes the matching button's name to standard error on every match.
							System.err.println((formSwixRel.getLookupButtons()
									.get(lkpBtns).getName()));
							// bind the matching relation key values as parameters of the button's query
							for (int pq = 0; pq < formSwixRel.getLookupButtons()
									.get(lkpBtns).getParameterColumns().length; pq++) {
								// Parameters are paired with relation keys by name, not by
								// position. For example, parameter columns {A, B} against relation
								// keys {B} binds only B, leaving A as it was.
								for (int k = 0; k < formSwixRel
										.getTextFieldLookupRows().get(lkpRows)
										.getColumnNameRelationLookupKey().length; k++) {
									if (formSwixRel.getTextFieldLookupRows()
											.get(lkpRows)
											.getColumnNameRelationLookupKey()[k]
											.equals(formSwixRel
													.getLookupButtons()
													.get(lkpBtns)
													.getParameterColumns()[pq]
													.getColumnName())) {

										
											// The parameter's own type code picks the setter: 16
											// uses setString, 4 setInt, 5 setLong and 11
											// setBoolean. Any other code leaves that parameter
											// unbound. The value comes from changedRow's column of
											// the same name as the parameter.
											switch (formSwixRel
													.getLookupButtons()
													.get(lkpBtns)
													.getParameterColumns()[pq]
													.getDataType()) {
											
											case 16:
											formSwixRel
													.getLookupButtons()
													.get(lkpBtns)
													.getCurrentParameterQuery()
													.setString(
															formSwixRel
																	.getTextFieldLookupRows()
																	.get(lkpRows)
																	.getColumnNameRelationLookupKey()[k],
															changedRow
																	.getString(formSwixRel
																			.getTextFieldLookupRows()
																			.get(lkpRows)
																			.getColumnNameRelationLookupKey()[k]));
											break;
											case 4:
												formSwixRel
												.getLookupButtons()
												.get(lkpBtns)
												.getCurrentParameterQuery()
												.setInt(
														formSwixRel
																.getTextFieldLookupRows()
																.get(lkpRows)
																.getColumnNameRelationLookupKey()[k],
														changedRow
																.getInt(formSwixRel
																		.getTextFieldLookupRows()
																		.get(lkpRows)
																		.getColumnNameRelationLookupKey()[k]));
											break;
											case 5:
												formSwixRel
												.getLookupButtons()
												.get(lkpBtns)
												.getCurrentParameterQuery()
												.setLong(
														formSwixRel
																.getTextFieldLookupRows()
																.get(lkpRows)
																.getColumnNameRelationLookupKey()[k],
														changedRow
																.getLong(formSwixRel
																		.getTextFieldLookupRows()
																		.get(lkpRows)
																		.getColumnNameRelationLookupKey()[k]));
											break;
											case 11:
												formSwixRel
												.getLookupButtons()
												.get(lkpBtns)
												.getCurrentParameterQuery()
												.setBoolean(
														formSwixRel
																.getTextFieldLookupRows()
																.get(lkpRows)
																.getColumnNameRelationLookupKey()[k],
														changedRow
																.getBoolean(formSwixRel
																		.getTextFieldLookupRows()
																		.get(lkpRows)
																		.getColumnNameRelationLookupKey()[k]));
											break;
											default:
											break;
											}

									}
								
								}
							}

							// The refresh comes after the parameters are bound and before the key
							// and result rows are built over this data set, which the lookup then
							// searches.
							formSwixRel.getLookupButtons().get(lkpBtns)
									.getCurrentQDS().refresh();

							// The key row holds only the lookup row's lookup-key columns of the
							// button's data set; these are the columns the search compares.
							lookupRow = new DataRow(formSwixRel
									.getLookupButtons().get(lkpBtns)
									.getCurrentQDS(), formSwixRel
									.getTextFieldLookupRows().get(lkpRows)
									.getColumnNameLookupKey());
							// The result row spans every column of the data set, so any origin
							// column named by a text-field lookup can be read from it.
							resultRow = new DataRow(formSwixRel
									.getLookupButtons().get(lkpBtns)
									.getCurrentQDS());
							// All three branches make the same two calls, so the column's type
							// code does not change the outcome here.
							switch (formSwixRel.getTextFieldLookupRows()
									.get(lkpRows).getCurrentColumn().getDataType()) {
								default:
									this.setRelationLookupKey(lookupRow,
											formSwixRel.getTextFieldLookupRows()
													.get(lkpRows));
									this.setCalcRows(calcRow,
											formSwixRel.getLookupButtons()
													.get(lkpBtns),
											formSwixRel.getTextFieldLookupRows()
													.get(lkpRows), lookupRow,
											resultRow);
	
									break;
								case 4:
									this.setRelationLookupKey(lookupRow,
											formSwixRel.getTextFieldLookupRows()
													.get(lkpRows));
									this.setCalcRows(calcRow,
											formSwixRel.getLookupButtons()
													.get(lkpBtns),
											formSwixRel.getTextFieldLookupRows()
													.get(lkpRows), lookupRow,
											resultRow);
									break;
								case 5:
									this.setRelationLookupKey(lookupRow,
											formSwixRel.getTextFieldLookupRows()
													.get(lkpRows));
									this.setCalcRows(calcRow,
											formSwixRel.getLookupButtons()
													.get(lkpBtns),
											formSwixRel.getTextFieldLookupRows()
													.get(lkpRows), lookupRow,
											resultRow);
	
									break;
							}
						}
					}
				}
			}
		}
		
		// The combo-box pass needs no lookup button, because each combo-box row carries its own
		// data set.
		for (int cbbRows = 0; cbbRows < formSwixRel.getComboBoxRows().size(); cbbRows++) {
			// These three lines print the table and key names for each combo-box row before the
			// table check, so they print even for rows that are skipped.
			System.out.println((formSwixRel.getComboBoxRows().get(cbbRows).getCurrentColumn().getTableName()+">>>"+table.getCurrentQDS().getTableName()));
			System.out.println((formSwixRel.getComboBoxRows().get(cbbRows).getCurrentQDS().getTableName()+">>>"+formSwixRel.getComboBoxRows().get(cbbRows).getColumnNameLookupKey()));
			System.out.println((formSwixRel.getComboBoxRows().get(cbbRows).getCurrentColumn().getColumnName()+">>>"+formSwixRel.getComboBoxRows().get(cbbRows).getColumnNameLookupKey()));
			if (formSwixRel.getComboBoxRows().get(cbbRows)
					.getCurrentColumn().getTableName()
					.equals(table.getCurrentQDS().getTableName())) {
					// Built over the combo-box row's own data set, with its lookup-key columns as
					// the compared columns.
					lookupRow = new DataRow(formSwixRel.getComboBoxRows().get(cbbRows).getCurrentQDS(), formSwixRel.getComboBoxRows().get(cbbRows).getColumnNameLookupKey());
					resultRow = new DataRow(formSwixRel.getComboBoxRows().get(cbbRows).getCurrentQDS());
					
					// Both branches make the same calls. The lookup runs on the combo-box row's
					// own query, so no button is passed.
					switch (formSwixRel.getComboBoxRows().get(cbbRows).getCurrentColumn().getDataType()) {
					case 4:
						this.setRelationLookupKey(lookupRow,
								formSwixRel.getComboBoxRows().get(cbbRows));
						this.setCalcRows(calcRow,
								null,
										formSwixRel.getComboBoxRows().get(cbbRows), lookupRow,
								resultRow);
						break;

					default:
						this.setRelationLookupKey(lookupRow,
								formSwixRel.getComboBoxRows().get(cbbRows));
						this.setCalcRows(calcRow,
						null,
						formSwixRel.getComboBoxRows().get(cbbRows), lookupRow,
						resultRow);
					}
					
			 }
		}
		
	}
	
	/**
	 * Fills the key row by position: lookup key k takes the value of changedRow's relation key k.
	 * The relation-key array must be at least as long as the lookup-key array, or indexing fails.
	 */
	@Autowired
	private void setRelationLookupKey(DataRow lookupRow,
			KawDbTextFieldLookupRow textFieldLookupRow) {
		// Example: lookup keys {ID, BR} with relation keys {CUST_ID, BRANCH} sets ID from
		// changedRow.CUST_ID and BR from changedRow.BRANCH.
		for (int k = 0; k < textFieldLookupRow.getColumnNameLookupKey().length; k++) {
			// The type of the key row's column, not the changed row's, picks the getter and setter
			// pair.
			switch (lookupRow.getColumn(textFieldLookupRow.getColumnNameLookupKey()[k]).getDataType()) {
			// Any type code without a case, including unlisted ones, is copied as a string.
			default:
				lookupRow.setString(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getString(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			case 4:
				lookupRow.setInt(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getInt(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			case 5:
				lookupRow.setLong(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getLong(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			case 10:
				lookupRow.setBigDecimal(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getBigDecimal(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			case 13:
				lookupRow.setDate(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getDate(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			case 14:
				lookupRow.setTime(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getTime(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			case 15:
				lookupRow.setTimestamp(textFieldLookupRow.getColumnNameLookupKey()[k], changedRow.getTimestamp(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
				break;
			}
		}

	}
	
	/**
	 * The lookup-key array must be non-null and hold at least one entry, because index 0 is always
	 * read.
	 */
	private void setRelationLookupKey(DataRow lookupRow,
			KawDbComboBoxLookupRow comboBoxLookupRow) {
		// Uses the same positional pairing and type rules as the text-field version above. Without a
		// relation key, only the first lookup key column is filled, from the combo-box row's own
		// column.
		String[] relationKeys = comboBoxLookupRow.getColumnNameRelationLookupKey() != null
				? comboBoxLookupRow.getColumnNameRelationLookupKey() : new String[]{comboBoxLookupRow.getColumnName()};
		// Example: with no relation keys, column name STATUS and lookup keys {CODE, X}, the loop
		// runs once and sets CODE from changedRow.STATUS, leaving X unset.
		for (int k = 0; k < (comboBoxLookupRow.getColumnNameRelationLookupKey() != null ? comboBoxLookupRow.getColumnNameLookupKey().length : 1); k++) {
			switch (lookupRow.getColumn(comboBoxLookupRow.getColumnNameLookupKey()[k]).getDataType()) {
			default:
				lookupRow.setString(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getString(relationKeys[k]));
				break;
			case 4:
				lookupRow.setInt(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getInt(relationKeys[k]));
				break;
			case 5:
				lookupRow.setLong(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getLong(relationKeys[k]));
				break;
			case 10:
				lookupRow.setBigDecimal(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getBigDecimal(relationKeys[k]));
				break;
			case 13:
				lookupRow.setDate(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getDate(relationKeys[k]));
				break;
			case 14:
				lookupRow.setTime(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getTime(relationKeys[k]));
				break;
			case 15:
				lookupRow.setTimestamp(comboBoxLookupRow.getColumnNameLookupKey()[k], changedRow.getTimestamp(relationKeys[k]));
				break;
			}
		}
	
		
	}
	
	/**
	 * Runs the lookup on the combo-box row's query and, on a match, copies the result values into
	 * calcRow. Any exception is printed and then reported through infokaw.mensException with both
	 * rows; it is not rethrown.
	 */
	private void setCalcRows(DataRow calcRow2,
			KawLookupButton lookupButton, KawDbComboBoxLookupRow comboBoxLookupRow, DataRow lookupRow,
			DataRow resultRow) {
		try {
			// The search compares the key row's columns against the combo-box row's data set and,
			// when it returns true, leaves the found row's values in resultRow. The 32 is passed
			// through as given.
			if (comboBoxLookupRow.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
				// Every configured text-field lookup is checked, so several calculated columns can
				// be filled from one match. When the lookup finds nothing, calcRow keeps its
				// earlier values.
				for (int lkps = 0; lkps < formSwixRel.getTextFieldLookups().size(); lkps++) {
					// The type code of the lookup's own target column picks the setter and getter.
					// A matched lookup whose code has no case here is skipped silently.
					switch (formSwixRel.getTextFieldLookups().get(lkps).getCurrentColumn()
							.getDataType()) {
					case 4:
						// A lookup applies only when its lookup-row column name equals the
						// combo-box row's column name. Example: lookup row CUST, column CUST_NAME
						// and origin NAME sets calcRow.CUST_NAME to resultRow.NAME.
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setInt(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getInt(formSwixRel.getTextFieldLookups()
											.get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 5:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setLong(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getLong(formSwixRel.getTextFieldLookups()
											.get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 10:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setBigDecimal(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getBigDecimal(formSwixRel.getTextFieldLookups()
											.get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 11:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setBoolean(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getBoolean(formSwixRel.getTextFieldLookups()
											.get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 13:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setDate(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getDate(formSwixRel.getTextFieldLookups()
											.get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 14:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setTime(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getTime(formSwixRel.getTextFieldLookups()
											.get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 15:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setTimestamp(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getTimestamp(formSwixRel
											.getTextFieldLookups().get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					case 16:
						if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
								.equals(comboBoxLookupRow.getColumnName()))
							calcRow.setString(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
									resultRow.getString(formSwixRel
											.getTextFieldLookups().get(lkps)
											.getColumnOriginNameLookupRow()));
						break;
					default:
						break;
					}
				}
			}

		} catch (Exception e) {
			// The trace is printed first, then the same exception is reported with both rows
			// rendered as text, so the display pass continues with the next row.
			e.printStackTrace();
			infokaw.mensException(e, "lookupRow:" + lookupRow
					+ "\nresultRow:" + resultRow + "\n" + e.getMessage());
		}
	}
	
	/**
	 * Same copying rules as the combo-box version, but it searches the lookup button's data set
	 * instead. It has no catch, so an exception from the lookup or a setter propagates out of
	 * display and the constructor.
	 */
	private void setCalcRows(DataRow calcRow,
		KawLookupButton lookupButton, KawDbTextFieldLookupRow textFieldLookupRow, DataRow lookupRow,
		DataRow resultRow) {
	
		// Needs a non-null button, since its data set is dereferenced at once. Only the text-field
		// pass calls this overload, and it always passes the matched button.
		if (lookupButton.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
			// Every text-field lookup whose lookup-row column matches this row's column is filled,
			// so several targets can be updated from one result row.
			for (int lkps = 0; lkps < formSwixRel.getTextFieldLookups().size(); lkps++) {
				// Type codes 4, 5, 10, 11, 13, 14, 15 and 16 are copied with their typed
				// accessors. Any other code is skipped even when the column names match.
				switch (formSwixRel.getTextFieldLookups().get(lkps).getCurrentColumn()
						.getDataType()) {
				case 4:
					// Example: text-field row ORDER_CUST with a lookup whose lookup-row column is
					// ORDER_CUST, target CUST_ID and origin ID copies resultRow.ID into
					// calcRow.CUST_ID as an int.
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setInt(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getInt(formSwixRel.getTextFieldLookups()
										.get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 5:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setLong(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getLong(formSwixRel.getTextFieldLookups()
										.get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 10:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setBigDecimal(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getBigDecimal(formSwixRel.getTextFieldLookups()
										.get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 11:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setBoolean(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getBoolean(formSwixRel.getTextFieldLookups()
										.get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 13:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setDate(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getDate(formSwixRel.getTextFieldLookups()
										.get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 14:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setTime(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getTime(formSwixRel.getTextFieldLookups()
										.get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 15:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setTimestamp(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getTimestamp(formSwixRel.getTextFieldLookups().get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				case 16:
					if (formSwixRel.getTextFieldLookups().get(lkps).getColumnNameLookupRow()
							.equals(textFieldLookupRow.getColumnName()))
						calcRow.setString(formSwixRel.getTextFieldLookups().get(lkps).getColumnName(),
								resultRow.getString(formSwixRel.getTextFieldLookups().get(lkps)
										.getColumnOriginNameLookupRow()));
					break;
				default:
					break;
				}
			}
		}
	}

}
