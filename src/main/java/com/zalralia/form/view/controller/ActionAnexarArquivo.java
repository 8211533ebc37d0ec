/*
 * Lets the user pick a file, stores it in the database and adds a row to the form's table.
 * actionPerformed shows a JFileChooser with a filter for document and image extensions and an
 * image preview. It sends the chosen file to infokaw.insertFile over the session JDBC connection.
 * It then appends a row at the end of the table's current query data set and enables the form's
 * "btnAbrirAnexo" button.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.ExtensionFileFilter;
import com.infokaw.udf.ImagePreviewPanel;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ActionAnexarArquivo implements ActionListener {

	private FormSwix formSwix;
	private KawDbTable table;

	public ActionAnexarArquivo(FormSwix swix, KawDbTable table) {
		this.formSwix = swix;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    try {	
			JFileChooser fileChooser = new JFileChooser();
			// The filter is only the chooser's selected filter, so the user can still switch to
			// other files in the dialog.
			FileFilter filter1 = new ExtensionFileFilter
			  ("PDF,DOC,XLS,BMP,GIF,PNG,JPG and JPEG", new String[] {
					"PDF", "DOC","XLS", "BMP", "GIF", "PNG","JPG", "JPEG" });
			ImagePreviewPanel preview = new ImagePreviewPanel();
			fileChooser.setFileFilter(filter1);
			fileChooser.setAccessory(preview);
			// The preview panel is both the accessory and a property-change listener, so it is
			// told each time the selection changes.
			fileChooser.addPropertyChangeListener(preview); // listen for updates
					int result = fileChooser.showOpenDialog(formSwix.getSwix()
							.getRootComponent());
					if (result == JFileChooser.APPROVE_OPTION) {
					  File file = fileChooser.getSelectedFile();
						if (file != null) {
							// The file is stored before the row is added, so if insertFile throws,
							// no row is inserted and the error is reported below.
							infokaw.insertFile(fileChooser.getSelectedFile(),
							KawSession.getDatabase().getJdbcConnection());
							// Insert is enabled before moving to the last row, so the new row can
							// be added even where the data set had inserts turned off.
							table.getCurrentQDS().setEnableInsert(true); 
							table.getCurrentQDS().last();	
							table.getCurrentQDS().insertRow(false);
							((JButton) formSwix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
					}
			}
	    } catch (DataSetException dse){
		   infokaw.mensException(dse, dse.getMessage());
		   dse.printStackTrace();
	   } 
	   catch (Exception dse){
		   infokaw.mensException(dse, dse.getMessage());
		   dse.printStackTrace();
	   }
   }

}
