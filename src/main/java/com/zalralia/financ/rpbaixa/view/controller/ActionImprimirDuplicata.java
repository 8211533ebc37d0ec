/*
 * Prints a duplicata for the current financ_rp row by filling a compiled Jasper report from the
 * classpath against the session database's JDBC connection and showing it in a viewer. The
 * parameters carry the default branch's trade name, a logo path and a logo on/off switch read from
 * the application properties. They also carry the row's fatura number and the current user.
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
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionImprimirDuplicata implements ActionListener {

	private FormSwix swix;
	private Filial filial;

	public ActionImprimirDuplicata(FormSwix swix) {
		super();
		this.swix = swix;
		filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		InputStream relatorio = null;
		try {
			// The report stream is closed in the finally block whether filling succeeds or fails.
			relatorio = XmlUtil.class
					.getResourceAsStream("/relatorios/jasper/JKVendaDuplicata.jasper");
			Map parametros = new HashMap();

			System.out.println("getNControle:"
					+ ((KawDbTextField) swix.getSwix().find("fatura"))
							.getText());

			// The branch must be loaded here, before getNomeFantasia is read for EMPRESA below.
			filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
			File file = new File(Parameters.getInstance().getNfeLogotipo());
			// When the configured logo file does not exist, a default image under the user path is
			// used instead.
			if (!file.exists()) {
				file = new File(infokaw.getUserPath()
						+ ".jkaw-upgrade/images/jkx-256px.png");
			}
			Properties properties = infokaw.getPropertiesZalraLia();
			String MOSTRAR_LOGO = properties.getProperty("MOSTRAR_LOGO",
					"true");
			// Boolean parses without regard to case: only "true" gives true. A missing property
			// therefore shows the logo, and any other value hides it.
			parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
			parametros.put("LOGOTIPO", file.getAbsolutePath());
			parametros.put("CONTROLE",
					((KawDbTable) swix.getSwix().find("financ_rp"))
							.getCurrentQDS().getLong("fatura"));
			parametros.put("EMPRESA", filial.getNomeFantasia());

			parametros.put("USUARIO", KawSession.getUsuario());
			JasperPrint impressao = JasperFillManager.fillReport(relatorio,
					parametros, KawSession.getDatabase().getJdbcConnection());
			// Passing false means closing the viewer does not exit the application.
			JasperViewer viewer = new JasperViewer(impressao, false);
			viewer.setTitle("Duplicata - "
					+ ((KawDbTable) swix.getSwix().find("financ_rp"))
							.getCurrentQDS().getString("cadastro_lookup"));
			viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
					infokaw.class.getResource("image/jkx.png")));
			viewer.setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, ex.getMessage());
		} finally {
			if (relatorio != null) {
				try {
					// A failure while closing is ignored so it cannot replace an error already
					// reported.
					relatorio.close();
				} catch (IOException ignored) {
				}
			}
		}
		
	}

}
