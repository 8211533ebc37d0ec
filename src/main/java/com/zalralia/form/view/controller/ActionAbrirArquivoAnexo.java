/*
 * Opens a form's attachment with the desktop's default handler. actionPerformed reads an int id
 * from the current row of the table, using the column bound to the form's "arquivoId" text field.
 * It passes that id and the session JDBC connection to infokaw.getFile, then hands the returned
 * File to openAnexo. openAnexo is static, so any other code can open a File the same way.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.form.swix.FormSwix;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;

public class ActionAbrirArquivoAnexo implements ActionListener {

	/**
	 * The form is used only to find the "arquivoId" field; the table supplies the row the id is
	 * read from.
	 */
	private FormSwix formSwix;
	private KawDbTable table;

	public ActionAbrirArquivoAnexo(FormSwix swix, KawDbTable table) {
		this.formSwix = swix;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		  // The form must contain a KawDbTextField named "arquivoId", or the cast fails, and its
		  // column must be readable as an int.
		  File anexo = infokaw.getFile(table.getCurrentQDS().getInt(
					((KawDbTextField) formSwix.getSwix().find("arquivoId")).getColumnName()),
					KawSession.getDatabase().getJdbcConnection()); 
		  openAnexo(anexo);
	}
    
    
	public static void openAnexo(File anexo){
         

        try {
			// abrir
	        if (Desktop.isDesktopSupported()) {
	                  if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
	                        Desktop.getDesktop().open(anexo.getAbsoluteFile());
	                  } else if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
	                        Desktop.getDesktop().browse(anexo.getAbsoluteFile().toURI());
	                  } else if (Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
	                        Desktop.getDesktop().mail(new URI("mailto", anexo.getAbsolutePath() , null));
	                  } else if (Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) {
	                        Desktop.getDesktop().print(anexo.getAbsoluteFile());
	                  } else{
	                        infokaw.mensagem("Arquivo:"+anexo.getAbsolutePath()+"\n \n O anexo foi restaurado na pasta "+infokaw.getTmpPath());
	                  }
	        } else{
	              infokaw.mensagem("Arquivo:"+anexo.getAbsolutePath()+"\n \n O anexo foi restaurado na pasta "+infokaw.getTmpPath());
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
