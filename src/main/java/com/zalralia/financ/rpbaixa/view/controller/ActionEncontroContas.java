/*
 * Fills and shows the compiled Jasper report JkListagemRP-035 for the cadastro of the row
 * positioned in financ_rp. The report is read from the classpath and filled over the session's
 * JDBC connection. Its parameters are the client id, a title built from the trimmed nomerazao, the
 * default branch's trade name and the current user. The result is shown in a JasperViewer whose
 * false flag keeps closing it from exiting the application.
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

public class ActionEncontroContas implements ActionListener {
	private FormSwix swix;
	private Filial filial;

	public ActionEncontroContas(FormSwix swix) {
		super();
		this.swix = swix;
		this.filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The report stream is closed when the try block ends, after fillReport has read it.
		try (InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JkListagemRP-035.jasper")) {
			Map parametros = new HashMap();

			System.out.println("getNControle:" + ((KawDbTextField) swix.getSwix().find("fatura")).getText());

			// The branch is loaded for the configured default filial before getNomeFantasia() is
			// read for the EMPRESA parameter.
			filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
			File file = new File(Parameters.getInstance().getNfeLogotipo());
			if (!file.exists()) {
				file = new File(infokaw.getUserPath() + ".jkaw-upgrade/images/jkx-256px.png");
			}

			infokaw.getPropertiesZalraLia();
			// CLIENTE_INICIAL takes cad_cadastro_id from the positioned row, so the report depends
			// on which row is current at the time of the click.
			parametros.put("CLIENTE_INICIAL", ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getInt("cad_cadastro_id"));
			// trim() throws NullPointerException when nomerazao is null, and the catch below then
			// reports it.
			parametros.put("TITULO", "ENCONTRO CONTAS RECEBER/PAGAR " + ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getString("nomerazao").trim());
			parametros.put("EMPRESA", filial.getNomeFantasia());
			parametros.put("USUARIO", KawSession.getUsuario());

			JasperPrint impressao = JasperFillManager.fillReport(relatorio, parametros, KawSession.getDatabase().getJdbcConnection());
			JasperViewer viewer = new JasperViewer(impressao, false);
			viewer.setTitle("ENCONTRO DE CONTAS - " + ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().getString("nomerazao"));
			viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
			viewer.setVisible(true);
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}
}
