/*
 * Appends a stamped text entry to the current request's description, saves the row, and then
 * emails a PDF of the request to every user in the user combo's dataset and to the customer's
 * addresses. The handler reads and writes the current row of the cad_sugestoes table throughout,
 * so that row must stay selected from the first check through to the email. The save runs through
 * ActionNavToolBarSaveSolicitacao before the report is filled, and the report is filled by request
 * id from the session connection.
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

public class ActionAddTexto implements ActionListener {

	private SolicitacaoSwix swix;
	private DataSetView vUsuarios;

	public ActionAddTexto(SolicitacaoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			// The recipient loop below moves through this cloned view with goToRow, not through
			// the combo's own dataset.
			vUsuarios = ((KawDbComboBox) swix.getSwix().find("usuario"))
					.getCurrentQDS().cloneDataSetView();

			// A row flagged baixado is rejected by throwing a DataSetException, which the final
			// catch turns into an error dialog; nothing is changed or sent.
			if (((KawDbTable) swix.getSwix().find("cad_sugestoes"))
					.getCurrentQDS().getBoolean("baixado")) {
				throw new DataSetException(-1,
						"Nao e permitido adicionar texto em uma Solicitacao \nconcluida ou baixada !");
			}

			AreaTextoRolagem app = new AreaTextoRolagem(
					"Adicionar texto",
					15,
					70);

			// The header carries the session user, today's date as dd/MM/yyyy and the
			// SQL-formatted time, framed by dashes, and the typed text follows it.
			String texto = "\n --------------------------------------------------------------<< "
					+ KawSession.getUsuario()
					+ " "
					+ infokaw.DatetoString(new Date(),"dd/MM/yyyy")
					+ " "
					+ infokaw.DatetoSQLTime()
					+ " >>-------------------------------------------------------------- \n";
			texto += app.getAreaTexto();
			// A return of 0 from confirma counts as consent; any other value skips the whole
			// update and mailing block without a message.
			if (!(infokaw.confirma("Confirma inclusao do texto ?") != 0)) {
				((KawDbTextArea) swix.getSwix().find("descricao")).append(texto);
				((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
						.setString("descricao", ((KawDbTextArea) swix.getSwix().find("descricao"))
								.getText());
				((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS()
						.setTimestamp("dataencaminhadoresponsavel",
								infokaw.DatetoSQLTimestamp());
	
				// The save runs here, before any report or mail work, so a failure further on
				// happens after the new text has gone through the save action.
				new ActionNavToolBarSaveSolicitacao(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_FIRST,""));;
	
				infokaw.mensagem("Aguarde ... \nAtualizando dados ", "Aguarde ...",true, 3);
				String[] emails = null;
				// Loading the customer by cad_cadastro_id fills getEmail. A stored value such as
				// "a@x; b@x" is trimmed as a whole and split on ';' into two addresses, and the
				// second keeps its leading space.
				swix.getCadastro().setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes"))
								.getCurrentQDS().getInt("cad_cadastro_id"));
				if (swix.getCadastro().getEmail() != null) {
					emails = swix.getCadastro().getEmail().trim().split(";");
				}
	
				// The user loop visits rows 0 through getRowCount()-1, and customer addresses start
				// at getRowCount(). With 3 users and 2 addresses the array has 5 slots: 0-2 come
				// from the loop and 3-4 from the addresses.
				String[] destinatarios = new String[((this.vUsuarios
						.getRowCount()) + (emails != null ? emails.length
						: 0))];
				for (int i = 0; i < vUsuarios.getRowCount(); i++) {
					vUsuarios.goToRow(i);
					destinatarios[i] = vUsuarios.getString("email");
				}
				for (int i = 0; emails != null && i < emails.length; i++) {
					destinatarios[(this.vUsuarios.getRowCount()) + i] = emails[i];
				}
	
				List<String> files = new ArrayList<String>();
				// The compiled report is loaded from the classpath and closed in the finally block
				// whether or not filling succeeds.
				InputStream relatorio = XmlUtil.class
						.getResourceAsStream("/relatorios/jasper/Solicitacao.jasper");
	
				Map parametros = new HashMap();
				Connection con = KawSession.getSelectedConnection();
				// The report receives the request id, selected company, user and a file name, and
				// queries through the session connection.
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
	
				// The PDF goes to the temp path with the id padded to six digits, so id 42 becomes
				// Silicitacao-000042.pdf; the stream is closed even if the export fails.
				FileOutputStream saidaPdf = new FileOutputStream(new File(infokaw.getTmpPath()
								+ "Silicitacao-"
								+ String.format("%06d", ((KawDbTable) swix
										.getSwix().find("cad_sugestoes"))
										.getCurrentQDS().getInt("id")) + ".pdf"));
				try {
					JasperExportManager.exportReportToPdfStream(impressao, saidaPdf);
				} finally {
					saidaPdf.close();
				}
				// This rebuilt path must match the file written above, because it is the
				// attachment passed to sendEmail.
				files.add(infokaw.getTmpPath()
						+ "Silicitacao-"
						+ String.format("%06d", ((KawDbTable) swix.getSwix().find(
								"cad_sugestoes")).getCurrentQDS().getInt("id"))
						+ ".pdf");
	
				// The body repeats the request's key fields and the new entry. replaceAll strips
				// every hyphen from the entry, which removes the dash frame and also any hyphen
				// the user typed.
				swix.sendEmail(
						destinatarios,
						"INFOKAW - SUPORTE",
						"ADICIONADO TEXTO PELO USUARIO:"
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
	
			}
		} catch (Exception e2) {
			// Every failure, including the baixado rejection, ends here and is shown through
			// mensException.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}
}
