/*
 * Forwards the current request. After confirmation it appends a stamped entry that names the
 * chosen responsible user, saves the row, and emails a PDF of the request to the responsible user
 * and to the customer's addresses. It follows the same sequence as the add-text handler: baixado
 * check, save through ActionNavToolBarSaveSolicitacao, report fill, PDF in the temp folder, then
 * sendEmail. Only the recipient list is built differently.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.AreaTextoRolagem;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.entity.cad.Usuario;
import com.zalralia.nfe.XmlUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class ActionEncaminhar implements ActionListener {

	private SolicitacaoSwix swix;
	private DataSetView vUsuarios;

	public ActionEncaminhar(SolicitacaoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			vUsuarios = ((KawDbComboBox) swix.getSwix().find("usuario"))
					.getCurrentQDS().cloneDataSetView();

			// A baixado row stops the handler with a DataSetException, which the final catch shows
			// as a dialog.
			if (((KawDbTable) swix.getSwix().find("cad_sugestoes"))
					.getCurrentQDS().getBoolean("baixado")) {
				throw new DataSetException(-1,
						"Nao e permitido adicionar texto em uma Solicitacao \nconcluida ou baixada !");
			}

			// The dialog object is created before the confirmation, but its text is read with
			// getAreaTexto only after confirma returns 0.
			AreaTextoRolagem app = new AreaTextoRolagem(
					"Adicionar texto de encaminhamento dq solicitacao",
					15,
					70);

			// Only a return of 0 proceeds; anything else leaves the row and the description area
			// untouched.
			if (!(infokaw.confirma("Confirma ecaminhamento de solicitacao ?") != 0)) {

				// After the session user, date and time, the header adds the text of the item
				// selected in the usuarioResponsavel combo.
				String texto = "\n ----------------------------------------------------<< "
						+ KawSession.getUsuario()
						+ " "
						+ infokaw.DatetoString(new Date(), "dd/MM/yyyy")
						+ " " + infokaw.DatetoSQLTime()
						+ " >>---------------------------------------------------- \n"
						+ "ENCAMINHAMENTO SOLICITACAO PARA..:"
						+ ((KawDbComboBox) swix.getSwix().find(
								"usuarioResponsavel")).getSelectedItem()
								.toString() + "\n";
				texto += app.getAreaTexto();
				((KawDbTextArea) swix.getSwix().find("descricao")).append(texto);
				((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
						.setString("descricao",
								((KawDbTextArea) swix.getSwix().find("descricao"))
								.getText());
				((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
						.setTimestamp("dataencaminhadoresponsavel",
								infokaw.DatetoSQLTimestamp());
				// The save runs before any mailing, so the report, filled by id from the session
				// connection, is built after the save action.
				new ActionNavToolBarSaveSolicitacao(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_FIRST,""));;

				infokaw.mensagem("Aguarde ... \nAtualizando dados ", "Aguarde ...",true, 3);

				String[] emails = null;
				// The customer's e-mail field may hold several addresses separated by ';'. For
				// example "a@x;b@x" yields two entries, which makes a recipient array of three.
				swix.getCadastro().setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes"))
								.getCurrentQDS().getInt("cad_cadastro_id"));
				if (swix.getCadastro().getEmail() != null) {
					emails = swix.getCadastro().getEmail().trim().split(";");
				}

				// first slot is the responsible user, followed by the customer's addresses
				String[] destinatarios = new String[ (emails != null ? (emails
						.length + 1) : 1)];
				// The responsible user's address comes from a Usuario loaded by the row's
				// usuarioresponsavel value, not from the combo used in the header text.
				Usuario usuario = new Usuario();
				usuario.setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes"))
						.getCurrentQDS().getString("usuarioresponsavel"));

				destinatarios[0] = usuario.getEmail();
				if (emails != null) {
					for (int i = 0; i < emails.length; i++) {
						destinatarios[i + 1] = emails[i];
					}
				}

				List<String> files = new ArrayList<String>();
				// The report stream is closed in finally whether or not fillReport succeeds.
				InputStream relatorio = XmlUtil.class
						.getResourceAsStream("/relatorios/jasper/Solicitacao.jasper");

				Map parametros = new HashMap();
				Connection con = KawSession.getSelectedConnection();
				// The parameters match the add-text and print handlers: request id, selected
				// company, user and report file name.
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

				// Id 7 gives Silicitacao-000007.pdf in the temp path, and the stream is closed
				// even when the export throws.
				FileOutputStream pdf = new FileOutputStream(new File(infokaw.getTmpPath()
								+ "Silicitacao-"
								+ String.format("%06d", ((KawDbTable) swix
										.getSwix().find("cad_sugestoes"))
										.getCurrentQDS().getInt("id")) + ".pdf"));
				try {
					JasperExportManager.exportReportToPdfStream(impressao, pdf);
				} finally {
					pdf.close();
				}
				// This path must match the file just written, because it is the attachment list
				// handed to sendEmail.
				files.add(infokaw.getTmpPath()
						+ "Silicitacao-"
						+ String.format("%06d", ((KawDbTable) swix.getSwix().find(
								"cad_sugestoes")).getCurrentQDS().getInt("id"))
								+ ".pdf");

				// Every hyphen is removed from the entry in the body, which drops its dash frame
				// and any hyphen in the typed text.
				swix.sendEmail(
						destinatarios,
						"INFOKAW - SUPORTE",
						"ENCAMINHADO PELO USUARIO:"
						+ KawSession.getUsuario()
						+ "\nDATA.:  "
						+ infokaw.DatetoSQLDate()
						+ " - "
						+ infokaw.DatetoSQLTime()
						+ "\nNo.ATENDIMENTO:  "
						+ ((KawDbTable) swix.getSwix().find("cad_sugestoes"))
						.getCurrentQDS().getInt("cad_atendimento_protocolo")
						+ "\nNo.SOLICITACAO:  "
						+ ((KawDbTable) swix.getSwix().find("cad_sugestoes"))
						.getCurrentQDS().getInt("id")
						+ "\nASSUNTO/REFERENTE:  "
						+ ((KawDbTable) swix.getSwix().find("cad_sugestoes"))
						.getCurrentQDS().getString("referente")
						+ "\nCLIENTE:  "
						+ ((KawDbTable) swix.getSwix().find("cad_sugestoes"))
						.getCurrentQDS().getInt("cad_cadastro_id")
						+ " - "
						+ ((KawDbTable) swix.getSwix().find("cad_sugestoes"))
						.getCurrentQDS().getString("codigo_cadastro")
						+ "\n\nTexto:\n--------------------------------------------------------------------------------------\n"
						+ texto.replaceAll("-", ""), files);

				((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
						.setTimestamp("dataencaminhadoresponsavel",
								infokaw.DatetoSQLTimestamp());
				((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
						.setTimestamp("dataencaminhadoresponsavel",
								infokaw.DatetoSQLTimestamp());
			}
		} catch (Exception e2) {
			// Any parse, I/O, report or mail exception is printed and shown to the user; the
			// earlier save is not undone.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}
}
