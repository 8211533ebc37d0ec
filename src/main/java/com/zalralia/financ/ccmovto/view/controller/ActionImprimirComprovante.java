/*
 * Shows a payment or receipt voucher for the current financ_cc_movto row. It gathers report
 * parameters: the logo path and flag, the row's controle number, the company and the user. It then
 * loads a compiled Jasper report whose name comes from the directives set for the row's
 * fat_transacao_id, fills it over the session's JDBC connection and opens it in a viewer. Dataset
 * and report errors are shown to the user.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionImprimirComprovante implements ActionListener {

	private CcMovtoSwix swix;

	public ActionImprimirComprovante(CcMovtoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			Map parametros = new HashMap();
			File file = new File(swix.getParameters().getNfeLogotipo());
			// Falls back to the bundled image under the user path when the configured logo file
			// does not exist.
			if (!file.exists()) {
				file = new File(infokaw.getUserPath()
						+ ".jkaw-upgrade/images/jkx-256px.png");
			}

			// Points the directives at this transaction, so getD417FormularioRecibo below returns
			// the form for it.
			swix.getDiretiva().setInstance(
					((KawDbTable) swix.getSwix()
							.find("financ_cc_movto")).getCurrentQDS()
							.getInt("fat_transacao_id"));

			
			try {
				Properties properties = infokaw.getPropertiesZalraLia();
				String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO",
						"true");
				// new Boolean is true only for "true", ignoring case; if the properties cannot be
				// read, the parameter is left out entirely.
				parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			
			
			parametros.put("LOGOTIPO", file.getAbsolutePath());
			parametros.put("NUMERO",
					((KawDbTable) swix.getSwix().find(
							"financ_cc_movto")).getCurrentQDS()
							.getLong("controle"));
			parametros.put("EMPRESA", KawSession.getSelectedEmpresa());
			parametros.put("USUARIO", KawSession.getUsuario());

			// The path starts with a slash, so it is resolved from the classpath root; a missing
			// file yields a null stream.
			InputStream relatorio = XmlUtil.class
					.getResourceAsStream("/relatorios/jasper/"
							+ swix.getDiretiva().getD417FormularioRecibo()
									.trim() + ".jasper");
			JasperPrint impressao;
			try {
				impressao = JasperFillManager.fillReport(relatorio,
						parametros, KawSession.getDatabase().getJdbcConnection());
			} finally {
				if (relatorio != null) {
					try {
						relatorio.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

			// Only the window title differs: natureza "Debito" is labelled a payment voucher, and
			// anything else a receipt.
			if(
					((KawDbTable) swix.getSwix().find(
							"financ_cc_movto")).getCurrentQDS()
							.getString("natureza").equals("Debito")){
			// Visualizador do relatorio
			JasperViewer viewer = new JasperViewer(impressao, false);
			viewer.setTitle("Visualizador - Comprovante de Pagamento");
			viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
					infokaw.class.getResource("image/jkx.png")));
			viewer.setVisible(true);
			}else{
				// The false flag keeps the application running when the viewer window is closed.
				JasperViewer viewer = new JasperViewer(impressao, false);
				viewer.setTitle("Visualizador - Comprovante de Recebimento");
				viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
						infokaw.class.getResource("image/jkx.png")));
				viewer.setVisible(true);				
				
			}
		} catch (DataSetException | JRException dse) {
			dse.printStackTrace();
			infokaw.mensException(dse, dse.getMessage());
		} catch (MalformedURLException e1) {
			// A malformed URL is only printed, not shown to the user.
			e1.printStackTrace();
		}

	}

}
