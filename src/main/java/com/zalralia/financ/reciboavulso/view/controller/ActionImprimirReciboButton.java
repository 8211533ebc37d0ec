/*
 * Prints the current standalone receipt. The form is saved first, then a compiled Jasper report is
 * chosen by the text selected in tipoPagamento. The report is filled through the session
 * connection with the receipt number and shown in a viewer window. Every report stream opened is
 * closed, whether it is replaced or used for filling.
 */
package com.zalralia.financ.reciboavulso.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;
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

public class ActionImprimirReciboButton implements ActionListener{
	private FormSwix swix;

	/**
	 * Skips null, which getResourceAsStream returns for a missing resource. A close failure is
	 * only printed, so it never stops printing.
	 */
	private static void fechar(InputStream in) {
		if (in == null) return;
		try {
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public ActionImprimirReciboButton(FormSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The toolbar save runs between the PENDENTE and OK signals, so the row identified by
			// numero is stored before the report is filled from the database connection.
			SinalizaPersistencia.PENDENTE();
			new ActionNavToolBarSave(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));		
			SinalizaPersistencia.OK();
			// The cash receipt is the default; any payment type not matched below keeps it.
			InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKReciboDinheiro.jasper");
			// Items are matched by exact display text; both "2 - Cheque bom" and "3 - Cheque pre
			// datado" lead to the cheque report. The default stream is closed before being
			// replaced.
			if(((KawDbComboBox)swix.getSwix().find("tipoPagamento")).getSelectedItem().equals("2 - Cheque bom")) {
				fechar(relatorio);
				relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKReciboCheque.jasper");				
			} else
			if(((KawDbComboBox)swix.getSwix().find("tipoPagamento")).getSelectedItem().equals("3 - Cheque pre datado")) {				
				fechar(relatorio);
				relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKReciboCheque.jasper");				
			} else
			if(((KawDbComboBox)swix.getSwix().find("tipoPagamento")).getSelectedItem().equals("4 - Cartao de credito")) {				
				fechar(relatorio);
				relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKReciboCartaodeCredito.jasper");				
			}
				Connection con = KawSession.getSelectedConnection();
				Map<String, Object> parametros = new HashMap<String, Object>();
				// NUMERO, the only report parameter, comes from the current row of
				// financ_reciboavulso.
				parametros.put("NUMERO", 
						((KawDbTable)swix.getSwix().find("financ_reciboavulso")).getCurrentQDS().getLong("numero"));
				JasperPrint impressao;
				// The finally closes the stream even when filling throws.
				try {
					impressao = JasperFillManager.fillReport(relatorio, parametros, con);
				} finally {
					fechar(relatorio);
				}
				// Passing false means closing the viewer disposes only that window, without
				// exiting the application.
				JasperViewer viewer = new JasperViewer(impressao, false);
				viewer.setTitle("Recibo Avulso");
				viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
				viewer.setVisible(true);
			} catch (JRException e1) {
				e1.printStackTrace();
				infokaw.mensException(e1, e1.getMessage());
			}

	}
}
