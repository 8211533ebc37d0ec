/*
 * Builds a report form from an XML description and prepares it for use. The XML-taking constructor
 * wraps the XML in a FormSwixRel and runs viewBuilder at once. viewBuilder binds the form's table
 * to its current query data set and installs its columns, the lookup and calculated-field
 * listeners, and the print and email buttons. It then opens the data set and writes defaults into
 * it for lookup-row fields, text fields, combo boxes and check boxes, in that order, followed by
 * the date fields. Because the lists are filled in that order, a column present in more than one
 * list keeps the value written last.
 */
package com.zalralia.form.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.jasongoodwin.monads.Try;
import com.zalralia.form.swix.FormSwixRel;
import com.zalralia.form.view.columns.ColumnChangeListenerVendedor;
import com.zalralia.form.view.columns.ColumnsFormRel;
import com.zalralia.form.view.controller.ActionLookupForm;
import com.zalralia.form.view.controller.ActionRelEnviarEmail;
import com.zalralia.form.view.controller.ActionRelImprimir;
import com.zalralia.form.view.controller.CalcFieldsTableFormRel;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.WindowAdapter;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class FormViewRel extends WindowAdapter {

	/**
	 * The parsed form whose table, component lists and swix lookup drive every step of
	 * viewBuilder; setVisible also reads it.
	 */
	private FormSwixRel formSwixRel;
	/**
	 * Setting this field later does not re-parse it or rebuild formSwixRel.
	 */
	private String xml;

	/**
	 * Leaves formSwixRel null, so setFormSwix must run before viewBuilder or setVisible.
	 */
	public FormViewRel() {

	}
	/**
	 * On return the form is fully wired and holds its defaults, but it is not shown until
	 * setVisible is called.
	 */
	public FormViewRel(String xml) {
		super();
		this.xml = xml;
		this.formSwixRel = new FormSwixRel(this.xml);
		this.viewBuilder();
	}

	
	public void viewBuilder() {
		try {
			
			// The table displays its own current query data set, the same one the default-writing
			// steps below fill in.
			formSwixRel.getTable().setDataSet(
					formSwixRel.getTable().getCurrentQDS());
			
				// Columns are installed before open and before the setter calls, which address
				// columns by name.
				formSwixRel.getTable()
						.getCurrentQDS()
						.setColumns(
								new ColumnsFormRel(formSwixRel, formSwixRel.getTable()).getColumns());

			// Only lookup buttons whose relation table equals the table's name, compared
			// case-sensitively, get an ActionLookupForm listener here.
			for (int i = 0; i < formSwixRel.getLookupButtons().size(); i++) {

				if (formSwixRel.getLookupButtons().get(i).getKawTableNameRelation()
						.equals(formSwixRel.getTable().getKawDbTableName())) {
					formSwixRel.getLookupButtons()
							.get(i)
							.addActionListener(
									new ActionLookupForm(formSwixRel.getLookupButtons()
											.get(i), formSwixRel.getTable()));
				}
			}

			// One text-field lookup belonging to the data set's table, compared
			// case-insensitively, is enough to add the calc-fields listener; break keeps it from
			// being added once per matching lookup. With no lookups, no listener is added.
			for (int lkps = 0; lkps < formSwixRel
					.getTextFieldLookups().size(); lkps++) {
				
				if (formSwixRel.getTextFieldLookups()
						.get(lkps).getCurrentColumn().getTableName()
						.equalsIgnoreCase(
								formSwixRel.getTable()
										.getCurrentQDS().getTableName())) {
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.addCalcFieldsListener(new CalcFieldsTableFormRel(formSwixRel,
									formSwixRel.getTable()));

					break;
				}
			}
			
			
			// The null check lets layouts without btnImprimir skip this block; the icon is loaded
			// as a resource relative to the infokaw class.
			if ((JButton) formSwixRel.getSwix().find("btnImprimir") != null) {
				
				((JButton) formSwixRel.getSwix().find("btnImprimir"))
				.setIcon(new ImageIcon(infokaw.class
						.getResource("image/impressora.png")));
				
				((JButton) formSwixRel.getSwix().find("btnImprimir"))
						.addActionListener(new ActionRelImprimir(formSwixRel));
			}

			// Same as the print button: a layout without btnEmail skips this block.
			if ((JButton) formSwixRel.getSwix().find("btnEmail") != null) {
				
				((JButton) formSwixRel.getSwix().find("btnEmail"))
				.setIcon(new ImageIcon(infokaw.class
						.getResource("image/enviaremail.png")));

				((JButton) formSwixRel.getSwix().find("btnEmail"))
						.addActionListener(new ActionRelEnviarEmail(formSwixRel));
			}

			// The data set is opened before any setter runs, because the defaults below are
			// written into the opened data set.
			formSwixRel.getTable().getCurrentQDS().open();
			formSwixRel.getTable().getCurrentQDS().openDetails();

			// data type codes: 4 int, 10 decimal, 11 boolean, 13 date, 16 string
			for (int i = 0; i < formSwixRel
					.getTextFieldLookupRows().size(); i++) {
					
				// Types not listed fall to the default branch and are left unset; unlike the
				// string case for text fields, none of these cases checks for a null default.
				switch (formSwixRel
						.getTextFieldLookupRows().get(i)
						.getCurrentColumn().getDataType()) {
				case 16:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setString(
									formSwixRel
											.getTextFieldLookupRows()
											.get(i).getCurrentColumn()
											.getColumnName(),
									formSwixRel
											.getTextFieldLookupRows()
											.get(i).getCurrentColumn()
											.getDefaultValue().getString());
					break;
				case 4:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setInt(formSwixRel.getTextFieldLookupRows().get(i)
									.getCurrentColumn().getColumnName(),
									formSwixRel.getTextFieldLookupRows().get(i)
											.getCurrentColumn()
											.getDefaultValue().getAsInt());
					
					//Nao e super Usuario
					if (! MainWindow.USUARIO.isSuperUsuario()){
						// The switch keys on the component's name, not the column name passed to
						// setInt; getColumn also uses that component name, so the data set needs a
						// column with the same name.
						String columnName= formSwixRel.getTextFieldLookupRows().get(i).getName();
						switch (columnName) {
						case "VENDEDOR_INICIAL":
							// Try.ofFailable turns any exception from the lookup into -1, so the
							// override applies only when the user's registration id is above zero.
							// For example, an id of 0 or a failed lookup leaves the column default
							// written above in place.
							if (Try.ofFailable(()-> MainWindow.USUARIO.getCadastro().getId()).orElse(-1)>0){
								
								// Replaces the default just written with the user's own id, and a
								// ColumnChangeListenerVendedor is attached to the column
								// afterwards.
								formSwixRel.getTable()
								.getCurrentQDS()
								.setInt(formSwixRel.getTextFieldLookupRows().get(i)
										.getCurrentColumn().getColumnName(),
										MainWindow.USUARIO.getCadastro().getId());
								
								formSwixRel.getTable()
								.getCurrentQDS().getColumn(columnName).addColumnChangeListener(new ColumnChangeListenerVendedor(formSwixRel));
								
							}

							break;
						// Mirrors VENDEDOR_INICIAL, so for a non-super user with an id, both ends
						// of the range carry that same id.
						case "VENDEDOR_FINAL":

							if (Try.ofFailable(()-> MainWindow.USUARIO.getCadastro().getId()).orElse(-1)>0){
								
								formSwixRel.getTable()
								.getCurrentQDS()
								.setInt(formSwixRel.getTextFieldLookupRows().get(i)
										.getCurrentColumn().getColumnName(),
										MainWindow.USUARIO.getCadastro().getId());
								
								formSwixRel.getTable()
								.getCurrentQDS().getColumn(columnName).addColumnChangeListener(new ColumnChangeListenerVendedor(formSwixRel));
								
							}

							break;

						default:
							break;
						}
					}
					
					break;
				case 11:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setBoolean(
									formSwixRel
									.getTextFieldLookupRows()
									.get(i).getCurrentColumn()
											.getColumnName(),
									formSwixRel
											.getTextFieldLookupRows()
											.get(i).getCurrentColumn()
											.getDefaultValue().getBoolean());
					break;
				case 13:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setDate(
									formSwixRel
											.getTextFieldLookupRows()
											.get(i).getCurrentColumn()
											.getColumnName(),
									formSwixRel
											.getTextFieldLookupRows()
											.get(i).getCurrentColumn()
											.getDefaultValue().getDate());
					break;
				case 10:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setBigDecimal(
									formSwixRel.getTextFieldLookupRows().get(i)
											.getCurrentColumn()
											.getColumnName(),
									formSwixRel.getTextFieldLookupRows().get(i)
											.getCurrentColumn()
											.getDefaultValue().getBigDecimal());
					break;

				default:
					break;
				}

			}
			
			// Text fields follow the lookup rows, so a column shared with one of them ends up with
			// the text field's default.
			for (int i = 0; i < formSwixRel.getTextFields().size(); i++) {
				
				switch (formSwixRel.getTextFields().get(i)
						.getCurrentColumn().getDataType()) {

				// A string column with no default gets an empty string instead of being left
				// unset; the other types use the default directly.
				case 16:
					if (formSwixRel.getTextFields().get(i)
							.getCurrentColumn().getDefaultValue() != null) {

						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setString(
										formSwixRel.getTextFields().get(i)
												.getCurrentColumn()
												.getColumnName(),
										formSwixRel.getTextFields().get(i)
												.getCurrentColumn()
												.getDefaultValue().getString());
					} else {
						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setString(
										formSwixRel.getTextFields().get(i)
												.getCurrentColumn()
												.getColumnName(), "");
					}

					break;
				case 10:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setBigDecimal(
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getColumnName(),
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getDefaultValue()
											.getBigDecimal());
					break;
				case 4:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setInt(formSwixRel.getTextFields().get(i)
									.getCurrentColumn().getColumnName(),
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getDefaultValue().getAsInt());
					break;
				case 11:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setBoolean(
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getColumnName(),
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getDefaultValue().getBoolean());
					break;
				case 13:
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setDate(
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getColumnName(),
									formSwixRel.getTextFields().get(i)
											.getCurrentColumn()
											.getDefaultValue().getDate());
					break;
				default:
					break;

				}

			}

			// Presence is tested with getDefault() while the value written comes from
			// getDefaultValue(); a combo box without a default leaves its column unchanged.
			for (int i = 0; i < formSwixRel.getComboBoxs().size(); i++) {

				if (formSwixRel.getComboBoxs().get(i).getCurrentColumn().getDefault() != null) {

					switch (formSwixRel.getComboBoxs().get(i)
							.getCurrentColumn().getDataType()) {

					case 16:
						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setString(
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getColumnName(),
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getDefaultValue().getString());
						break;
					case 10:
						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setBigDecimal(
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getColumnName(),
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getDefaultValue()
												.getBigDecimal());
						break;
					case 4:
						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setInt(formSwixRel.getComboBoxs().get(i)
										.getCurrentColumn().getColumnName(),
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getDefaultValue().getAsInt());
						break;
					case 11:
						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setBoolean(
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getColumnName(),
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getDefaultValue().getBoolean());
						break;
					case 13:
						formSwixRel
								.getTable()
								.getCurrentQDS()
								.setDate(
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getColumnName(),
										formSwixRel.getComboBoxs().get(i)
												.getCurrentColumn()
												.getDefaultValue().getDate());
						break;
					default:
						break;

					}
				}

			}

			// Check boxes are always written through setBoolean, whatever the column's data type,
			// and only when a default exists; the println calls write to standard output.
			for (int i = 0; i < formSwixRel.getCheckBoxs().size(); i++) {

				System.out.println("teste:"+formSwixRel.getTable());
				System.out.println("teste:"+formSwixRel.getTable().getCurrentQDS());
				System.out.println("teste:"+formSwixRel.getCheckBoxs().get(i).getCurrentColumn().getColumnName());
				if (formSwixRel.getCheckBoxs().get(i).getCurrentColumn()
						.getDefaultValue() != null) {

					System.out.println("teste:"+
							formSwixRel.getCheckBoxs().get(i)
							.getCurrentColumn().getDefaultValue()
							.getBoolean());
					formSwixRel
							.getTable()
							.getCurrentQDS()
							.setBoolean(
									formSwixRel.getCheckBoxs().get(i)
											.getCurrentColumn()
											.getColumnName(),
									formSwixRel.getCheckBoxs().get(i)
											.getCurrentColumn()
											.getDefaultValue().getBoolean());
				}
			}
			// With no DATA_FINAL field, the start is today; with one, it is the first day of the
			// current month. calendar.set keeps the time of day from getInstance. For example, on
			// the 17th of a 30-day month with both fields present, the start is the 1st.
			if ((KawDateField) formSwixRel.getSwix().find("DATA_INICIAL") != null) {
				Calendar calendar = Calendar.getInstance();
				
				if ((KawDateField) formSwixRel.getSwix().find("DATA_FINAL") == null)
					calendar.set(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
				else
					calendar.set(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		

				((KawDateField) formSwixRel.getSwix().find("DATA_INICIAL"))
						.setValue(calendar.getTime());

			}
			// getActualMaximum gives the month's real length: for the 30-day example the end is
			// the 30th, and February in a leap year gives the 29th.
			if ((KawDateField) formSwixRel.getSwix().find("DATA_FINAL") != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

				((KawDateField) formSwixRel.getSwix().find("DATA_FINAL"))
						.setValue(calendar.getTime());

			}

			// Receives the current date and time unchanged.
			if ((KawDateField) formSwixRel.getSwix().find("DATA_ATUAL") != null) {
				Calendar calendar = Calendar.getInstance();

				((KawDateField) formSwixRel.getSwix().find("DATA_ATUAL"))
						.setValue(calendar.getTime());

			}
		} catch (Exception ex) {
			// Any exception ends the build at the failing step, so the form can be left partly
			// wired; the exception is printed, then passed to infokaw.mensException with its
			// localized message.
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getLocalizedMessage());
		}
	}

	public FormSwixRel getFormSwix() {
		return formSwixRel;
	}

	/**
	 * Replaces the form without re-running viewBuilder; a caller must run it to wire and fill the
	 * new form.
	 */
	public void setFormSwix(FormSwixRel formSwix) {
		this.formSwixRel = formSwix;
	}

	/**
	 * Makes the swix root component visible; formSwixRel must be set first.
	 */
	public void setVisible() {
		this.formSwixRel.getSwix().getRootComponent().setVisible(true);
	}

	public String getXml() {
		return xml;
	}

	/**
	 * Changes only the stored string; the existing formSwixRel is kept.
	 */
	public void setXml(String xml) {
		this.xml = xml;
	}

}
