/*
 * Builds a lookup form from a SwixML XML description and binds its data-aware widgets to the
 * dataset of the result table. The constructor renders the file and fetches the table, search
 * field, content checkbox and navigation toolbar by id. It then walks the id map once to bind each
 * recognised widget to that same dataset. The lookup button and the form parent are injected
 * afterwards through setters, and LookupView reads the engine and the dataset view to attach its
 * listeners. Rendering failures are reported through infokaw.mensException rather than thrown, so
 * a partly built object can still be returned.
 */
package com.zalralia.lookup.swix;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbSlider;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.defaults.AbstractSwix;
import com.zalralia.lookup.view.controller.KeyAdapterTableLookup;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.swixml.SwingEngine;

public class LookupSwix extends AbstractSwix {
	/**
	 * Created at field initialisation, so it already exists when the constructor renders the XML
	 * into it.
	 */
	private SwingEngine swix = new SwingEngine(this);
	/**
	 * Id-to-component map of the rendered form; it stays null if rendering fails.
	 */
	private Map<String, Object> map;

	/**
	 * Empty view created in the constructor; LookupView later points it at the table's dataset.
	 */
	private DataSetView dataSetView;

	private KawLookupButton lookupButton;
	/**
	 * Holds a plain placeholder Object until setFormParent replaces it.
	 */
	private Object formParent;

	public LookupSwix(String xml) {
		try {
			// The name is resolved under the xml folder, so an argument of a.xml renders
			// xml/a.xml.
			infokaw.renderXml(swix, "xml/" + xml);
			map = swix.getIdMap();
			int i = 0;
			// The table and search field must exist in the XML; if either is missing, the calls on
			// it below throw and the outer catch ends the constructor.
			table = (KawDbTable) swix.find("tableLookup");
			pPesquisa = (KawDbTextField) swix.find("pPesquisa");
			pPesquisaConteudo = (KawDbCheckBox) swix.find("pPesquisaConteudo");
			navToolBar = (KawDbNavToolBar) swix.find("navToolBar");

			dataSetView = new DataSetView();
			formParent = new Object();
			pPesquisa.setFocusCycleRoot(true);
			pPesquisa.requestFocus();
			pPesquisa.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {

				}

				@Override
				public void keyPressed(KeyEvent e) {
					// Enter moves the focus to the result table
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						getTable().requestFocus();

				}

				@Override
				public void keyReleased(KeyEvent e) {

				}
			});
			table.setColumnSortEnabled(false);

			// binds every data-aware component of the form to the table's dataset
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				try {

					// The comparison is on the exact runtime class, so a subclass of a listed
					// widget is not bound. A class from the bootstrap loader, such as a plain
					// JPanel, has a null class loader. The resulting NullPointerException is
					// swallowed below and that entry is skipped. Each bound widget's current
					// column is then given the column name declared on the widget itself.
					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbTextField")) {
						((KawDbTextField) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbTextField) swix.find(key)).getCurrentColumn()
								.setColumnName(((KawDbTextField) swix.find(key)).getColumnName());
					}

					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbComboBox")) {
						((KawDbComboBox) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbComboBox) swix.find(key)).getCurrentColumn()
								.setColumnName(((KawDbComboBox) swix.find(key)).getColumnName());
					}
					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbCheckBox")) {
						((KawDbCheckBox) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbCheckBox) swix.find(key)).getCurrentColumn()
								.setColumnName(((KawDbCheckBox) swix.find(key)).getColumnName());
					}
					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbTextArea")) {
						((KawDbTextArea) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbTextArea) swix.find(key)).getCurrentColumn()
								.setColumnName(((KawDbTextArea) swix.find(key)).getColumnName());
					}
					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbSlider")) {
						((KawDbSlider) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbSlider) swix.find(key)).getCurrentColumn()
								.setColumnName(((KawDbSlider) swix.find(key)).getColumnName());
					}

					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbTextFieldLookup")) {
						((KawDbTextFieldLookup) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbTextFieldLookup) swix.find(key)).getCurrentColumn()
								.setColumnName(((KawDbTextFieldLookup) swix.find(key)).getColumnName());
					}

					// Labels get no column name, only the dataset and the same
					// KeyAdapterTableLookup key handling that LookupView gives the table.
					if (value.getClass() == value.getClass().getClassLoader()
							.loadClass("com.infokaw.udf.tags.KawDbLabel")) {
						((KawDbLabel) swix.find(key)).setDataSet(table.getCurrentQDS());
						((KawDbLabel) swix.find(key)).addKeyListener(new KeyAdapterTableLookup(this));
					}

					((JPanel) swix.find("pesquisas"))
							.setBorder(new TitledBorder(new EtchedBorder(), "Pesquisa:"));
				} catch (ClassNotFoundException e) {
					// A class that cannot be loaded is printed, and only that entry is skipped.
					e.printStackTrace();
				} catch (NullPointerException e) {
				}
			}

		} catch (Exception e) {
			// Any failure while rendering or looking up widgets is shown to the user, not
			// rethrown, so callers get an object whose later fields may be unset.
			e.printStackTrace();
			infokaw.mensException(e, "Erro reenderizando Lookup " + e.getLocalizedMessage());
		}
	}

	@Override
	public SwingEngine getSwix() {
		return swix;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public DataSetView getDataSetView() {
		return dataSetView;
	}

	public void setLookupButton(KawLookupButton lookupButton) {
		this.lookupButton = lookupButton;
	}

	public KawLookupButton getLookupButton() {
		return lookupButton;
	}

	public void setFormParent(Object formParent) {
		this.formParent = formParent;
	}

	public Object getFormParent() {
		return formParent;
	}

}
