/*
 * Fills and shows a compiled Jasper report for one cadastro record when its button is clicked. The
 * record id comes from the constructor or, when a CadastroSwix was given, from the current row of
 * cad_cadastro at click time. The id is passed as report parameter ID and the report runs on the
 * session's selected connection. The report template stream is closed in the finally block whether
 * or not filling succeeds.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionImprimirFichaButton implements ActionListener {
	
	private CadastroSwix swix=null;
	/**
	 * Stays zero when the CadastroSwix constructor is used, until a click overwrites it from the
	 * current row.
	 */
	private int cadastroId = 0;
	public ActionImprimirFichaButton(CadastroSwix swix) {
		this.swix=swix;
	}

	public ActionImprimirFichaButton(int cadastroId) {
		this.cadastroId = cadastroId;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		//fill parameters map
		
	   InputStream relatorio = null;
	   try {
		   // The leading slash makes the path absolute on the classpath rather than relative to
		   // the package of XmlUtil.
		   relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKFichaPessoa.jasper");
		   Connection con = KawSession.getSelectedConnection() ;
		   Map parametros = new HashMap();

		   if (swix != null) {
			   // This runs on every click, so the report follows whichever row is current when the
			   // button is pressed, not when the listener was built.
			   cadastroId = ((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS().getInt("id");   
		   }
		   parametros.put("ID", cadastroId);
		   JasperPrint impressao = JasperFillManager.fillReport(relatorio,parametros, con);

		   // Passing false keeps the application running when the viewer window is closed.
		   JasperViewer viewer = new JasperViewer(impressao,false);
		   viewer.setTitle("Ficha Cadastral");
		   viewer.setIconImage(
		   (Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png"))));
		   viewer.setVisible(true);
		} catch (JRException ex) {
		   ex.printStackTrace();
		   infokaw.mensException(ex, ex.getMessage());
		} finally {
		   // This is null when the lookup found no resource or failed before assignment.
		   if (relatorio != null) {
			   try {
				   relatorio.close();
			   } catch (IOException ignored) {
			   }
		   }
		}
		
	}



}
