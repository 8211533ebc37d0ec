/*
 * Swing action that collects the controle keys of every row flagged selecionado in the fat_docto_c
 * table and passes them to EnviarEmailsFX. That task is then started under the title "Enviar
 * Emails". The scan moves the table's cursor row by row, so afterwards the current row is the last
 * one visited. A new LancamentoSwix is created for the task instead of reusing the selection form.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.dfe.EnviarEmailsFX;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionEnviarEmails implements ActionListener {

	@Autowired
	private LctoSelecaoSwix swix;
	private String xml;
	private DisplayMode originalDM;
	private JDialog frameNFCe;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	private LancamentoView lcto;

	public ActionEnviarEmails(LctoSelecaoSwix swix) {
		this.swix = swix;
		this.xml = xml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			KawDbTable kawDbTable = ((KawDbTable) this.swix
																		.getSwix().find("fat_docto_c"));
			
	       // A set, so a controle value repeated across rows is collected once; insertion order is
	       // not kept.
	       Set<Long> selected = new HashSet<Long>();
	       // Rows are visited by index from 0 to getRowCount()-1; with three rows where rows 0 and
	       // 2 are flagged, the set ends up holding those two controle values.
	       for(int i=0;i<kawDbTable.getRowCount();i++) {
						kawDbTable.getCurrentQDS().goToRow(i);  
						if(kawDbTable.getCurrentQDS().getBoolean("selecionado")) {
			         selected.add(kawDbTable.getCurrentQDS().getLong("controle"));
			       }  
	       }

	      LancamentoSwix lancamentoSwix = new LancamentoSwix();
	 			EnviarEmailsFX enviarEmailsFX = new EnviarEmailsFX(lancamentoSwix, selected); 
	      // ExecutarFX
	 			enviarEmailsFX.startTask(enviarEmailsFX, "Enviar Emails");
	 			
		} catch (Exception e2) {
			// A failure while scanning rows happens before startTask, so in that case no sending
			// is started.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}
	

}
