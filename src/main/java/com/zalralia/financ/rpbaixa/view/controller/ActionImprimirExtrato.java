/*
 * Prints an open-items statement for the customer of the current financ_rp row and shows it in a
 * viewer titled with the row's nomerazao. The report is filled with the row's natureza and
 * cad_cadastro_id, a fixed title, the default branch's trade name and the current user. It runs
 * over the session database's JDBC connection.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionImprimirExtrato implements ActionListener {

	private FormSwix swix;
	private Filial filial;

	public ActionImprimirExtrato(FormSwix swix) {
		super();
		this.swix = swix;
		filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// try-with-resources closes the report stream after the viewer is shown or after a
		// failure.
		try (InputStream relatorio = XmlUtil.class
					.getResourceAsStream("/relatorios/jasper/jkExtratoMobile.jasper")) {
			Map parametros = new HashMap();

			System.out.println("getNControle:"
					+ ((KawDbTextField) swix.getSwix().find("fatura"))
							.getText());

			// The branch is loaded before getNomeFantasia is read for EMPRESA.
			filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
			File file = new File(Parameters.getInstance().getNfeLogotipo());
			if (!file.exists()) {
				file = new File(infokaw.getUserPath()
						+ ".jkaw-upgrade/images/jkx-256px.png");
			}
			infokaw.getPropertiesZalraLia();
			
			parametros.put("NATUREZA",((KawDbTable) swix.getSwix().find("financ_rp"))
					.getCurrentQDS().getString("natureza"));
			// Only the row under the cursor decides which customer the statement is for.
			parametros.put("CLIENTE_INICIAL",((KawDbTable) swix.getSwix().find("financ_rp"))
					.getCurrentQDS().getInt("cad_cadastro_id"));
			
			parametros.put("TITULO","EXTRATO EM ABERTO");
			parametros.put("EMPRESA", filial.getNomeFantasia());
			

			parametros.put("USUARIO", KawSession.getUsuario());
			JasperPrint impressao = JasperFillManager.fillReport(relatorio,
					parametros, KawSession.getDatabase().getJdbcConnection());
			// Passing false means closing the viewer does not exit the application.
			JasperViewer viewer = new JasperViewer(impressao, false);
			viewer.setTitle("EXTRATO - "
					+ ((KawDbTable) swix.getSwix().find("financ_rp"))
							.getCurrentQDS().getString("nomerazao"));
			viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
					infokaw.class.getResource("image/jkx.png")));
			viewer.setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		}
		
	}

}
