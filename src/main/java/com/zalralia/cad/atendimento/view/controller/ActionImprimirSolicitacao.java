/*
 * Shows the current request's report in a JasperViewer window, filled from the session connection
 * with the row's id and session values. When the row has no positive id, it shows a message
 * instead.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class ActionImprimirSolicitacao implements ActionListener {

	private SolicitacaoSwix swix;

	public ActionImprimirSolicitacao(SolicitacaoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// An id of zero or less is treated as no saved request, so only a message appears and
			// no report is built.
			if (((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
					.getInt("id") <= 0) {
				infokaw.mensagem("Nenhum lancamento selecionado ou no. de protocolo em branco!!!!");
			} else {
				// The compiled report is read from the classpath and closed in finally once
				// filling finishes or fails.
				InputStream relatorio = this.getClass()
						.getResourceAsStream(
								"/relatorios/jasper/Solicitacao.jasper");

				Map parametros = new HashMap();
				Connection con = KawSession.getSelectedConnection();
				parametros.put("ID_SOLICITACAO",
						((KawDbTable) swix.getSwix().find("cad_sugestoes"))
								.getCurrentQDS().getInt("id"));
				parametros.put("EMPRESA", KawSession.getSelectedEmpresa());
				parametros.put("USUARIO", KawSession.getUsuario());
				parametros.put("ARQUIVO", "Solicitacao.jrxml");
				JasperPrint impressao;
				try {
					impressao = JasperFillManager.fillReport(relatorio,
							parametros, con);
				} finally {
					if (relatorio != null) {
						relatorio.close();
					}
				}

				// The false argument keeps a closed viewer from exiting the application. The title
				// pads the id to eight digits, so id 42 shows as Solicitacao:00000042.
				JasperViewer viewer = new JasperViewer(impressao, false);
				viewer.setTitle("Solicitacao:"
						+ String.format("%08d", ((KawDbTable) swix.getSwix().find(
								"cad_sugestoes")).getCurrentQDS().getInt("id")));
				viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(
						infokaw.class.getResource("image/jkx.png")));
				viewer.setVisible(true);
			}

		} catch (DataSetException dse) {
			// Both catch branches report the error and switch tabbedPaneCadastro back to its first
			// tab.
			dse.printStackTrace();
			infokaw.mensException(dse, dse.getMessage());
			((JTabbedPane) swix.getSwix().find("tabbedPaneCadastro"))
					.setSelectedIndex(0);
		} catch (Exception dse) {
			dse.printStackTrace();
			infokaw.mensException(dse, dse.getMessage());
			((JTabbedPane) swix.getSwix().find("tabbedPaneCadastro"))
					.setSelectedIndex(0);
		}
	}
}
