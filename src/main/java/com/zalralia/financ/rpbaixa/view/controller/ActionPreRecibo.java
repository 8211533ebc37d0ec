/*
 * Opens a pre-receipt report for each financ_rp row whose darbaixa flag is set, one viewer window
 * per row. Each report is filled with the row's id as NUMERO over the session's selected
 * connection. Pending edits are posted and the rows are read from a cloned view. If no row is
 * selected, a warning is shown instead.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.cad.Filial;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionPreRecibo implements ActionListener {

	private FormSwix swix;
	private Filial filial;
	
	public ActionPreRecibo(FormSwix swix) {
		super();
		this.swix = swix;
		this.filial= new Filial();
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().post();
			 // Walking a clone moves the clone's row position and not the grid's.
			 DataSetView lista = ((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().cloneDataSetView();
			int selecionado=0;
			boolean nfeNaoAutorizado=false;
			for (int i = 0; i < lista.getRowCount(); i++) {
				lista.goToRow(i);

				if (lista.getBoolean("darbaixa")){
					selecionado++;
					
					 // The report stream is opened again for each row because fillReport consumes
					 // it and it cannot be reused; it is closed after each row.
					 try (InputStream relatorio = XmlUtil.class
								.getResourceAsStream("/relatorios/jasper/JKRecibos-009.jasper")) {
					 // This action uses the session's selected connection, not the database's JDBC
					 // connection used by the other print actions.
					 Connection con = KawSession.getSelectedConnection();

							Map parametros = new HashMap();
							// The cast makes the map hold a Long instead of an Integer. For
							// example, id 42 is stored as 42L.
							parametros.put("NUMERO",(long)lista.getInt("id"));

							JasperPrint impressao = JasperFillManager.fillReport(
									relatorio, parametros, con);
						JasperViewer viewer = new JasperViewer(impressao, false);
						viewer.setTitle("Recibo (Pré-Recibo)");
						viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
								infokaw.class.getResource("image/jkx.png")));
						viewer.setVisible(true);
					 }
				}
			}
			
			// Checked after the loop, so the warning appears only when no viewer was opened.
			if(selecionado<=0){
				JOptionPane.showMessageDialog(swix.getSwix()
						.getRootComponent(),
						"Não foi Selecionado nehnum Registro para Impressão do Pré-Recibo!",
						"Atenção", JOptionPane.WARNING_MESSAGE);
			}
		
		 } catch (JRException | IOException ex) {
				// Only report and stream errors are caught here. Any other exception propagates
				// out of the handler.
				ex.printStackTrace();
				infokaw.mensException(ex, ex.getMessage());
			}
	}
	}
