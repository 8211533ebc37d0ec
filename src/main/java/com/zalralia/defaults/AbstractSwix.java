/*
 * Base for screens built from SwiXML descriptors. The constructor creates a SwingEngine bound to
 * the instance and registers the custom database-aware component tags on it, so XML rendered
 * through that engine can use those tags. The other members are protected slots for the table,
 * navigation bar, search field, lookups and their lists, read through plain getters. The shown
 * code assigns none of these fields, so they hold whatever subclasses or the engine put there and
 * are null otherwise.
 */
package com.zalralia.defaults;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbComboBoxLookupRow;
import com.infokaw.udf.tags.KawDbDateField;
import com.infokaw.udf.tags.KawDbEditorPane;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbNavField;
import com.infokaw.udf.tags.KawDbNavToolBar;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTableAuxiliar;
import com.infokaw.udf.tags.KawDbTableScrollPane;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.infokaw.udf.tags.KawPagination;
import com.infokaw.udf.tags.KawTabbedPane;

import java.util.ArrayList;

import org.swixml.SwingEngine;

public abstract class AbstractSwix {
    
    /**
     * Engine created by geraSwix with this object as its client; it is replaced each time geraSwix
     * runs.
     */
    protected SwingEngine swix;
    protected KawDbTable table;
    protected ArrayList<KawDbTable> tables;
    protected ArrayList<QueryDataSet> queryDataSets;
    protected ArrayList<KawDbTextFieldLookup> textFieldLookups;
    protected ArrayList<KawDbTextField> textFields;
    protected ArrayList<KawDbTextFieldLookupRow> textFieldLookupRows;
    protected ArrayList<KawDbComboBoxLookupRow> comboBoxRows;
    protected ArrayList<KawLookupButton> lookupButtons;
    protected KawDbNavToolBar navToolBar;
    
    
    /**
     * Private and without a setter, so subclasses can only read it through getId.
     */
    private KawDbTextField id; // PK;

    protected KawDbNavField navField;

    protected KawDbTextField pPesquisa;
    protected KawDbCheckBox pPesquisaConteudo;


    /**
     * Running geraSwix here gives every instance a configured engine before any subclass
     * constructor body executes.
     */
    public AbstractSwix() {
        geraSwix();
    }

    /**
     * Builds a fresh engine and registers each tag name against its component class; a tag must be
     * registered before a descriptor that uses it is rendered. Calling this again discards the
     * previous engine, and getSwix then returns the new one.
     */
    public void geraSwix() {
        swix = new SwingEngine(this);
        swix.getTaglib().registerTag("KawDbComboBox", KawDbComboBox.class);        
        swix.getTaglib().registerTag("KawDbTable", KawDbTable.class);        
        swix.getTaglib().registerTag("KawDbTableAuxiliar", KawDbTableAuxiliar.class);        
        swix.getTaglib().registerTag("KawDbNavToolBar", KawDbNavToolBar.class);        
        swix.getTaglib().registerTag("KawDbNavField", KawDbNavField.class);        
        swix.getTaglib().registerTag("KawDbTextArea", KawDbTextArea.class);        
        swix.getTaglib().registerTag("KawDbTextField", KawDbTextField.class);        
        swix.getTaglib().registerTag("KawDbCheckBox", KawDbCheckBox.class);        
        swix.getTaglib().registerTag("KawDbTableScrollPane", KawDbTableScrollPane.class);        
        swix.getTaglib().registerTag("KawLookupButton", KawLookupButton.class);        
        swix.getTaglib().registerTag("KawDbDateField", KawDbDateField.class);        
        swix.getTaglib().registerTag("KawDateField", KawDateField.class);        
        swix.getTaglib().registerTag("KawTabbedPane", KawTabbedPane.class);        
        swix.getTaglib().registerTag("KawDbEditorPane", KawDbEditorPane.class);        
        swix.getTaglib().registerTag("kawdbtextfieldlookup", KawDbTextFieldLookup.class); 
        swix.getTaglib().registerTag("kawdbtextfieldlookuprow", KawDbTextFieldLookupRow.class); 
        swix.getTaglib().registerTag("kawdbcomboboxlookuprow", KawDbComboBoxLookupRow.class); 
        swix.getTaglib().registerTag("kawdblabel", KawDbLabel.class); 
        swix.getTaglib().registerTag("kawpagination", KawPagination.class); 
        
    }

    public SwingEngine getSwix() {
        return swix;
    }

    public KawDbTable getTable() {
        return table;
    }

    public KawDbNavToolBar getNavToolBar() {
        return navToolBar;
    }


    public KawDbNavField getNavField() {
        return navField;
    }

    public KawDbTextField getPPesquisa() {
        return pPesquisa;
    }

    public KawDbCheckBox getPPesquisaConteudo() {
        return pPesquisaConteudo;
    }

    public KawDbTextField getId() {
        return id;
    }

    /**
     * The list getters return the field references themselves, not copies, so callers that add or
     * remove elements change the shared list; they return null while a list is unassigned.
     */
    public ArrayList<KawDbTable> getTables() {
        return tables;
    }

    public ArrayList<QueryDataSet> getQueryDataSets() {
        return queryDataSets;
    }

    public ArrayList<KawDbTextFieldLookup> getTextFieldLookups() {
        return textFieldLookups;
    }

    public ArrayList<KawDbTextFieldLookupRow> getTextFieldLookupRows() {
        return textFieldLookupRows;
    }

    public ArrayList<KawDbComboBoxLookupRow> getComboBoxRows() {
        return comboBoxRows;
    }

    public ArrayList<KawLookupButton> getLookupButtons() {
        return lookupButtons;
    }

    public ArrayList<KawDbTextField> getTextFields() {
        return textFields;
    }
}
