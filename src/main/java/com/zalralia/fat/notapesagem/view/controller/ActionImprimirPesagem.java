/*
 * Prints the current fat_notapesagem record. It fills the compiled report JKNotaPesagem.jasper
 * over the session's selected connection, passing three parameters: NOTA_PESAGEM (the current
 * row's id), LOGOTIPO (an image path) and MOSTRAR_LOGO (a flag). The result is shown in a
 * JasperViewer, and the finally block closes the report stream whether filling succeeds or not.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionImprimirPesagem implements ActionListener {

	private NotaPesagemSwix swix;

	public ActionImprimirPesagem(NotaPesagemSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		InputStream relatorio = null;
		JasperPrint impressao = null;
		try {
			relatorio = XmlUtil.class
					.getResourceAsStream("/relatorios/jasper/JKNotaPesagem.jasper");

			Connection con = KawSession.getSelectedConnection();
			Map parametros = new HashMap();
			parametros
					.put("NOTA_PESAGEM",
							((KawDbTable) swix.getSwix().find(
									"fat_notapesagem")).getCurrentQDS()
									.getInt("id"));

			// The configured logo path is used only if that file exists. Otherwise a fixed image
			// path under the user directory is used, and that path is not checked.
			File file = new File(swix.getParameters().getNfeLogotipo());
			if (!file.exists()) {
				file = new File(infokaw.getUserPath()
						+ ".jkaw-upgrade/images/jkx-256px.png");
			}

			try {
				Properties properties = infokaw.getPropertiesZalraLia();
				// A missing key defaults to "true". Any other text, for example "sim", parses to
				// false. If the properties cannot be read, MOSTRAR_LOGO is left out and printing
				// continues.
				String MOSTRAR_LOGO = properties
						.getProperty("MOSTRAR_LOGO", "true");
				parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			parametros.put("LOGOTIPO", file.getAbsolutePath());

			impressao = JasperFillManager.fillReport(relatorio, parametros, con);

			// Passing false makes closing the viewer close only this window rather than exit the
			// application.
			JasperViewer viewer = new JasperViewer(impressao, false);
			// The id is zero-padded to nine digits, so 42 gives "000000042".
			viewer.setTitle("Nota de Pesagem N.:"
					+ String.format("%09d", ((KawDbTable) swix.getSwix().find(
							"fat_notapesagem")).getCurrentQDS().getInt("id")));
			viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
					infokaw.class.getResource("image/jkx.png")));
			viewer.setVisible(true);
		} catch (JRException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} finally {
			// The stream is null when the report resource is not found, hence this check.
			if (relatorio != null) {
				try {
					relatorio.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
