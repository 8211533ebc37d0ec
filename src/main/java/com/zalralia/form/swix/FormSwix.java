/*
 * Builds a data-bound form from a SwiXML file. The constructor renders xml/<name>, wires key
 * handling on the root, the search field and the toolbar fields, then walks the id map. There it
 * binds each data-aware component to the query dataset of the KawDbTable whose id equals the
 * component column's table name, tints required fields and files components into the base class's
 * lists. The no-arg constructor does none of this, so its getters return null.
 */
package com.zalralia.form.swix;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbComboBoxLookupRow;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbSlider;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.defaults.AbstractSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.swixml.SwingEngine;

public class FormSwix  extends AbstractSwix{

	/**
	 * The engine owns the rendered component tree; subclasses reach components through find.
	 */
	protected SwingEngine swix;
	/**
	 * Id-to-component map from rendering; it stays null if rendering fails or the no-arg
	 * constructor was used.
	 */
	private Map<String, Object> map;
	/**
	 * Set only through the setter; the constructor never fills it.
	 */
	private KawLookupButton lookupButton;
	
	public FormSwix(String xml) {
		swix = new SwingEngine(this);
		
		try {
			// Any exception from here to the end of the setup lands in the outer catch, which
			// reports it and leaves the remaining setup undone.
			infokaw.renderXml(swix, "xml/"+xml);
			
			map = swix.getIdMap();
	
			int i=0;
			// The inherited lists are replaced for each form before the loop fills them, so
			// components from another form never mix in.
			tables = new ArrayList<>();
			queryDataSets = new ArrayList<>();
			textFieldLookups = new ArrayList<>();
			textFields = new ArrayList<>();
			comboBoxRows = new ArrayList<>();
			textFieldLookupRows = new ArrayList<>();
			lookupButtons = new ArrayList<>();

			System.out.println(xml);
			
			// The XML must define pPesquisa; without it, the addKeyListener call below fails, the
			// outer catch reports it and the binding loop never runs.
			pPesquisa = (KawDbTextField) swix.find("pPesquisa");
			pPesquisaConteudo = (KawDbCheckBox) swix.find("pPesquisaConteudo"); // PESQUISA CONTEUDO
			navToolBar = (KawDbNavToolBar) swix.find("navToolBar");
			swix.getRootComponent().addKeyListener(new KeyAdapterTableForm(this));
			
			pPesquisa.addKeyListener(new KeyAdapterTableForm(this));
			
			
			
			System.out.println("map.size():"+map.size());
			System.out.println("map.hashCode():"+map.hashCode());
			System.out.println("map.getClass():"+map.getClass());
			System.out.println("map.getClass():"+map.values());
			
			// Each entry is matched by exact class through loadClass, so a subclass of a listed
			// tag matches no branch and is left unbound.
			for(Map.Entry<String, Object> e: map.entrySet()){
				String key= e.getKey();
				Object v = e.getValue();
								
				try {
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextField")) {
						((KawDbTextField) swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbTextField)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbTextField) swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextField) swix.find(key)).getColumnName());
						
						// Required columns get a pale yellow background, RGB 255, 250, 228.
						if(((KawDbTextField) swix.find(key)).getCurrentColumn().isRequired()){
							((KawDbTextField) swix.find(key)).setBackground(new Color(255, 250, 228));
						}
						((KawDbTextField) swix.find(key)).addKeyListener(new KeyAdapterTableForm(this));						
						textFields.add(((KawDbTextField) swix.find(key)));
		            }
					// Combo boxes are bound and tinted like text fields but are not collected in
					// textFields.
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbComboBox")) {
						((KawDbComboBox)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbComboBox)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbComboBox)swix.find(key)).getSelectedItem();
						((KawDbComboBox)swix.find(key)).getCurrentColumn().setColumnName(((KawDbComboBox)swix.find(key)).getColumnName());
						
						if(((KawDbComboBox) swix.find(key)).getCurrentColumn().isRequired()){
							((KawDbComboBox) swix.find(key)).setBackground(new Color(255, 250, 228));
						}						
		            }
					// Check boxes are bound only; they are neither tinted nor collected.
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbCheckBox")) {
						System.out.println(key);
						((KawDbCheckBox)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbCheckBox)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbCheckBox)swix.find(key)).getCurrentColumn().setColumnName(((KawDbCheckBox)swix.find(key)).getColumnName());
						
		            }
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextArea")) {
						((KawDbTextArea)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbTextArea)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbTextArea)swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextArea)swix.find(key)).getColumnName());
						if(((KawDbTextArea) swix.find(key)).getCurrentColumn().isRequired()){
							((KawDbTextArea) swix.find(key)).setBackground(new Color(255, 250, 228));
						}	
						
		            }
					// Sliders are bound to their column but never tinted or collected.
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbSlider")) {
						((KawDbSlider)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbSlider)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbSlider)swix.find(key)).getCurrentColumn().setColumnName(((KawDbSlider)swix.find(key)).getColumnName());
		            }
					
					//KawDbTextFieldLookup
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextFieldLookup")) {
						((KawDbTextFieldLookup)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbTextFieldLookup)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbTextFieldLookup)swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextFieldLookup)swix.find(key)).getColumnName());
						// Plain lookups are collected without tinting or a key listener.
						textFieldLookups.add(((KawDbTextFieldLookup)swix.find(key)));
		            }
					//KawDbTextFieldLookupRow
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTextFieldLookupRow")) {
						((KawDbTextFieldLookupRow)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbTextFieldLookupRow)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbTextFieldLookupRow)swix.find(key)).getCurrentColumn().setColumnName(((KawDbTextFieldLookupRow)swix.find(key)).getColumnName());
						if(((KawDbTextFieldLookupRow) swix.find(key)).getCurrentColumn().isRequired()){
							((KawDbTextFieldLookupRow) swix.find(key)).setBackground(new Color(255, 250, 228));
						}
						((KawDbTextFieldLookupRow)swix.find(key)).addKeyListener(new KeyAdapterTableForm(this));
						
						
						// Lookup rows are tinted, get the form's key adapter and are collected,
						// like text fields.
						textFieldLookupRows.add(((KawDbTextFieldLookupRow)swix.find(key)));
		            }
					//KawDbComboBoxLookupRow
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbComboBoxLookupRow")) {
						((KawDbComboBoxLookupRow)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbComboBoxLookupRow)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
						((KawDbComboBoxLookupRow)swix.find(key)).getCurrentColumn().setColumnName(((KawDbComboBoxLookupRow)swix.find(key)).getColumnName());
						
						if(((KawDbComboBoxLookupRow) swix.find(key)).getCurrentColumn().isRequired()){
							((KawDbComboBoxLookupRow) swix.find(key)).setBackground(new Color(255, 250, 228));
						}
						
						// Combo-box lookup rows are tinted and collected but get no key adapter.
						comboBoxRows.add(((KawDbComboBoxLookupRow)swix.find(key)));
		            }
					// Lookup buttons are only collected, with no dataset binding.
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawLookupButton")) {
						lookupButtons.add(((KawLookupButton)swix.find(key)));
		            }
					// Labels only receive a dataset; they are not collected.
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbLabel")) {
						((KawDbLabel)swix.find(key)).setDataSet(((KawDbTable)swix.find(((KawDbLabel)swix.find(key)).getCurrentColumn().getTableName())).getCurrentQDS());
		            }
					
					
					// Tables set their dataset schema to "padrao" when infokaw.isEsquemaPadrao
					// accepts the table name, else to the session's selected schema, and both the
					// table and its dataset are collected.
					if (v.getClass() == v.getClass().getClassLoader().loadClass("com.infokaw.udf.tags.KawDbTable")) {
						tables.add((KawDbTable)swix.find(key));
						((KawDbTable)swix.find(key)).getCurrentQDS().setSchemaName(infokaw.isEsquemaPadrao(((KawDbTable)swix.find(key)).getCurrentQDS().getTableName()) ? "padrao" : KawSession.getSelectedEsquema());
						((KawDbTable)swix.find(key)).addKeyListener(new KeyAdapterTableForm(this));		
						queryDataSets.add(((KawDbTable)swix.find(key)).getCurrentQDS());
						System.out.println(((KawDbTable)swix.find(key)).getKawDbTableName());
		            }
					
					
					
					((JPanel) swix.find("pesquisas")).setBorder(new TitledBorder(new EtchedBorder(), "Pesquisa:"));
					
				} catch (ClassNotFoundException e1) {
					// An unloadable class only prints a trace. A NullPointerException, for
					// instance when no KawDbTable has the column's table name as id, ends that
					// entry quietly and the loop moves on.
					e1.printStackTrace();
				} catch(NullPointerException ne){
					
				} 

			}
			
			
		}catch(Exception e2){
			e2.printStackTrace();
			// The user sees the error message while the form stays partly built.
			infokaw.mensException(e2, "Erro reenderizando Lookup "+e2.getLocalizedMessage());
		}
	}
	
	
	/**
	 * Returns null for a form made with the no-arg constructor.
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
	
	
	/**
	 * Renders nothing and creates no lists; the engine, map and inherited lists all stay null
	 * until a subclass fills them.
	 */
	public FormSwix(){
		
		
		
	}
	
	
}
