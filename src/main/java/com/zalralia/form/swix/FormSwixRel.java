/*
 * Builds a report parameter form from a SwiXML file and wires every recognized data-aware widget
 * to one shared single-row dataset. The constructor renders the XML and creates a KawDbTable on
 * cad_cadastro_grupo. It then walks the engine's id map, binding each widget to that table's
 * current query dataset, tagging its column with the table name, filling column defaults from
 * infokaw's default-value properties, and sorting it into per-type lists. Those lists, the id map,
 * the print-option combo box and the relParametros map are exposed through getters.
 */
package com.zalralia.form.swix;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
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
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.defaults.AbstractSwix;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.view.controller.KeyAdapterTableFormRel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.swixml.SwingEngine;

public class FormSwixRel extends AbstractSwix {

	/**
	 * Created with this object as its client, so the engine renders the XML against this instance.
	 */
	private SwingEngine swix = new SwingEngine(this);
	/**
	 * Id-to-component map taken from the rendered XML; the constructor's loop drives all widget
	 * wiring from it.
	 */
	private Map<String, Object> map;
	private KawLookupButton lookupButton;
	/**
	 * Starts as an empty map; callers may read or replace it through the accessor pair.
	 */
	private Map<String, Object> relParametros;
	private KawDbComboBox opcaoImpressao;
	private Parameters parameters;
	/**
	 * These per-type lists are filled only by the constructor loop, and the getters return the
	 * same list objects rather than copies.
	 */
	private ArrayList<KawDbComboBox> comboBoxs;
	private ArrayList<KawDateField> dateFields;
	private ArrayList<KawDbCheckBox> checkBoxs;
	private String xml;
	private Filial filial;
	
	/**
	 * The xml name is used twice: to locate the file under the xml/ folder and as the source of
	 * the prefix for default-value property keys.
	 */
	public FormSwixRel(String xml) {
		
		super();
		
		try {
			this.xml = xml;
			// Reads the shared Parameters singleton, unlike the separate Parameters object built a
			// few lines below.
			filial = new Filial();
			filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
			// The render must come first, because getIdMap and every find call only see components
			// once it has run.
			infokaw.renderXml(this.swix, "xml/" + xml);
			this.map = this.swix.getIdMap();
			int i = 0;

			this.parameters = new Parameters();
			this.parameters.setInstance();

			// A one-row query on cad_cadastro_grupo gives every widget a dataset to bind to. The
			// table has to exist before the loop, because every branch calls getCurrentQDS.
			this.table = new KawDbTable();
			this.table.setConnection("zalralia");
			this.table
			.setQueryDataSet("Select id FROM cad_cadastro_grupo LIMIT 1");
			this.table.setKawTableName("cad_cadastro_grupo");			

			// The inherited lists are recreated here, so each instance starts with empty
			// collections; all of them must exist before the loop adds to them.
			tables = new ArrayList<>();

			queryDataSets = new ArrayList<>();

			textFieldLookups = new ArrayList<>();

			textFields = new ArrayList<>();

			comboBoxRows = new ArrayList<>();

			textFieldLookupRows = new ArrayList<>();

			lookupButtons = new ArrayList<>();

			comboBoxs = new ArrayList<>();

			dateFields = new ArrayList<>();

			checkBoxs = new ArrayList<>();

			// If this combo box is also in the id map, the loop below binds it to the table and
			// adds it to comboBoxs like any other combo box.
			opcaoImpressao = (KawDbComboBox) this.swix.find("opcaoImpressao");

			this.tables.add(this.table);

			this.queryDataSets.add(this.table.getCurrentQDS());

			this.relParametros = new HashMap<>();

			// default values are looked up as "<xml name up to the first dot>.<column name>"
			Properties defaultValues = infokaw.getDefaultValue();

			// Each entry is tested against every widget type below. The tests use exact class
			// equality, so a subclass instance matches only the branch for its own class, and an
			// unlisted type falls through all of them untouched.
			for (Map.Entry<String, Object> entry : this.map.entrySet()) {

				String key = entry.getKey();
				Object value = entry.getValue();

				// The per-entry try keeps one failing component from stopping the rest of the
				// loop.
				try {

					// The class is resolved through the component's own class loader. For classes
					// loaded by the bootstrap loader, such as standard Swing containers,
					// getClassLoader returns null, and the resulting NullPointerException is
					// caught below, skipping that entry.
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbTextField")) {

						((KawDbTextField) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbTextField) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextField) this.swix.find(key)).getColumnName());
							((KawDbTextField) this.swix.find(key))
								.addKeyListener(new KeyAdapterTableFormRel(this));
						((KawDbTextField) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						// After registering, the column default is read without a fallback, so a
						// missing key passes null to setDefault. For example, xml "vendas.xml"
						// with column "valor" gives the key "vendas.valor". An xml name with no
						// dot gives just "valor": indexOf returns -1, so the substring runs from 0
						// to 0 and is empty.
						this.textFields.add(((KawDbTextField) this.swix.find(key)));
						
						((KawDbTextField) this.swix.find(key)).getCurrentColumn().setDefault(defaultValues.getProperty(this.xml.substring(0, this.xml.indexOf(".") + 1) + ((KawDbTextField) this.swix.find(key)).getColumnName()));
						
						
						
					}
					
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbComboBox")) {

						((KawDbComboBox) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbComboBox) this.swix.find(key)).getSelectedItem();
						((KawDbComboBox) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbComboBox) this.swix.find(key)).getColumnName());
						
						((KawDbComboBox) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						
						// Unlike text fields, combo boxes, check boxes and lookup rows pass the
						// column's current default as the fallback, so a missing property keeps
						// whatever default the column already had.
						this.comboBoxs.add(((KawDbComboBox) this.swix.find(key)));
						
						((KawDbComboBox) this.swix.find(key)).getCurrentColumn().setDefault(defaultValues.getProperty(this.xml.substring(0, this.xml.indexOf(".") + 1) + ((KawDbComboBox) this.swix.find(key)).getColumnName(),((KawDbComboBox) this.swix.find(key)).getCurrentColumn().getDefault()));
						
						
					}
					
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDateField")) {

						// Date fields are only collected; they are not bound to the dataset and
						// get no default.
						this.dateFields
								.add(((KawDateField) this.swix.find(key)));

					}
					
										
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbCheckBox")) {

						// Prints the id of each check box found to standard output.
						System.out.println(key);
						
						((KawDbCheckBox) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbCheckBox) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbCheckBox) this.swix.find(key)).getColumnName());
						((KawDbCheckBox) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						this.checkBoxs.add(((KawDbCheckBox) this.swix.find(key)));
						
						((KawDbCheckBox) this.swix.find(key)).getCurrentColumn().setDefault(defaultValues.getProperty(this.xml.substring(0, this.xml.indexOf(".") + 1) 
								+ ((KawDbCheckBox) this.swix.find(key)).getColumnName(),
								((KawDbCheckBox) this.swix.find(key)).getCurrentColumn().getDefault()));
					
					}
					
					// Text areas, and sliders below, are bound and tagged but not added to any
					// list, so no getter exposes them.
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbTextArea")) {

						((KawDbTextArea) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbTextArea) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextArea) this.swix.find(key)).getColumnName());
						((KawDbTextArea) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						
					}
					
					
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbSlider")) {

						((KawDbSlider) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbSlider) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbSlider) this.swix.find(key)).getColumnName());
							((KawDbSlider) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						
					}

					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass(
									"com.infokaw.udf.tags.KawDbTextFieldLookup")) {

						((KawDbTextFieldLookup) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbTextFieldLookup) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextFieldLookup) this.swix
								.find(key)).getColumnName());
						((KawDbTextFieldLookup) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						this.textFieldLookups
								.add(((KawDbTextFieldLookup) this.swix
										.find(key)));

					}

					// Lookup rows get a KeyAdapterTableFormRel listener tied to this form, as
					// plain text fields do. Unlike the other bound widgets, their column name is
					// not reset from getColumnName.
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass(
									"com.infokaw.udf.tags.KawDbTextFieldLookupRow")) {

						
						((KawDbTextFieldLookupRow) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbTextFieldLookupRow) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						
							((KawDbTextFieldLookupRow) this.swix.find(key))
								.addKeyListener(new KeyAdapterTableFormRel(this));

						this.textFieldLookupRows
								.add(((KawDbTextFieldLookupRow) this.swix
										.find(key)));

						
						((KawDbTextFieldLookupRow) this.swix.find(key)).getCurrentColumn().setDefault(defaultValues.getProperty(this.xml.substring(0, this.xml.indexOf(".") + 1) + ((KawDbTextFieldLookupRow) this.swix.find(key)).getColumnName(),
								((KawDbTextFieldLookupRow) this.swix.find(key)).getCurrentColumn().getDefault()));
					
						
					}

					// Combo box lookup rows are bound and collected but get no default-value
					// lookup.
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass(
									"com.infokaw.udf.tags.KawDbComboBoxLookupRow")) {

						((KawDbComboBoxLookupRow) this.swix.find(key))
								.setDataSet(this.table.getCurrentQDS());
						((KawDbComboBoxLookupRow) this.swix.find(key)).getCurrentColumn().setColumnName(((KawDbComboBoxLookupRow) this.swix
								.find(key)).getColumnName());
						((KawDbComboBoxLookupRow) this.swix.find(key))
						.setColumnTableName("cad_cadastro_grupo");
						this.comboBoxRows.add(((KawDbComboBoxLookupRow) this.swix
								.find(key)));

					}

					// Lookup buttons are only collected and pointed at cad_cadastro_grupo as both
					// table and relation; they receive no dataset.
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawLookupButton")) {

						this.lookupButtons
								.add(((KawLookupButton) this.swix.find(key)));
						((KawLookupButton) this.swix.find(key))
								.setKawTableName("cad_cadastro_grupo");
						((KawLookupButton) this.swix.find(key))
								.setKawTableNameRelation("cad_cadastro_grupo");

					}
					
					// Labels only get the dataset; no column name or table tag is set on them.
					if (value.getClass() == value
							.getClass()
							.getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbLabel")) {

						((KawDbLabel) this.swix.find(key)).setDataSet(this.table.getCurrentQDS());						
					}					

				} catch (ClassNotFoundException e) {
					// A failed class lookup prints the trace and drops the remaining type tests
					// for this entry only.
					e.printStackTrace();
				} catch (NullPointerException e) {
					// A null value or a null class loader lands here, and the entry is skipped
					// without any output.
					continue;
				}

			}

		} catch (Exception e) {
			// Anything that escapes the loop, such as a render or query failure, ends construction
			// early. The exception is then passed to infokaw.mensException, and the object keeps
			// whatever fields were set before the failure.
			e.printStackTrace();
			infokaw.mensException(e,
					"Erro reenderizando Lookup " + e.getLocalizedMessage());
		}

	}

	/**
	 * Returns the engine that rendered the XML; the view classes take its root component from
	 * here.
	 */
	@Override
	public SwingEngine getSwix() {
		return swix;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public void setLookupButton(KawLookupButton lookupButton) {
		this.lookupButton = lookupButton;
	}

	public KawLookupButton getLookupButton() {
		return lookupButton;
	}

	public Map<String, Object> getRelParametros() {
		return relParametros;
	}

	public void setRelParametros(Map<String, Object> relParametros) {
		this.relParametros = relParametros;
	}

	public KawDbComboBox getOpcaoImpressao() {
		return opcaoImpressao;
	}

	public void setOpcaoImpressao(KawDbComboBox opcaoImpressao) {
		this.opcaoImpressao = opcaoImpressao;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public ArrayList<KawDbComboBox> getComboBoxs() {
		return comboBoxs;
	}

	public ArrayList<KawDateField> getDateFields() {
		return dateFields;
	}

	public ArrayList<KawDbCheckBox> getCheckBoxs() {
		return checkBoxs;
	}

	public Filial getFilial() {
		return filial;
	}

	public String getXml() {
		return this.xml;
	}  

}
