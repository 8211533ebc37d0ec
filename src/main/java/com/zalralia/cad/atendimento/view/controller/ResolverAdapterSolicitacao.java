/*
 * After a solicitation row is saved with a change, sends an e-mail notice with the solicitation
 * report attached as a PDF. The row is handled when baixado is true, or otherwise when efetuado is
 * true; both branches run the same steps and differ only in the heading of the body text.
 * Recipients, report parameters, file name and body fields come from the current row of the
 * screen's cad_sugestoes table, not from the row passed in. Exceptions in those steps are printed
 * and swallowed, so the base class's updatedRow still runs afterwards.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.entity.cad.Usuario;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;
import com.zalralia.nfe.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class ResolverAdapterSolicitacao extends ResolverAdapterTableForm {

	SolicitacaoSwix swix;

	public ResolverAdapterSolicitacao(KawDbTable table, SolicitacaoSwix swix) {
		super(table);
		this.swix = swix;
	}
	

	@Override
	public void deletedRow(ReadWriteRow readWriteRow) {
		super.deletedRow(readWriteRow);
	}

	@Override
	public void insertedRow(ReadWriteRow readWriretRow) {
		super.insertedRow(readWriretRow);
	}

	@Override
	public void updateError(DataSet dataSet, ReadWriteRow row, ReadRow oldRow, ReadWriteRow updRow, DataSetException ex, ErrorResponse response) {
		super.updateError(dataSet, row, oldRow, updRow, ex, response);
	}

	/**
	 * Overridden with an empty body, so no check runs before an update and the base class's
	 * updatingRow is not called.
	 */
	@Override
	public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow, ResolverResponse response) {
	}

	@Override
	public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {
		if (!(readRow.equals(readWriteRow))) {
			java.util.Date dataAuxiliaAlteracao = new java.util.Date();
			// baixado is tested first, so a row with both baixado and efetuado true gets only the
			// TEXTO DA BAIXA message.
			if (readWriteRow.getBoolean("baixado") == true) {
			
				try {
					

							java.util.Date dataAtual = new java.util.Date();
							// The header holds the session user, the date as dd/MM/yyyy and the
							// time; the dash runs around it are removed later by replaceAll, which
							// also removes any dash in the user name.
							String texto= "\n --------------------------------------------------------------<< " + KawSession.getUsuario()
												+ " " + infokaw.DatetoString(dataAtual, "dd/MM/yyyy") + " " +infokaw.DatetoSQLTime() + 
												" >>-------------------------------------------------------------- \n"
												+ "TEXTO DA BAIXA:\n";
							
							infokaw.mensagem("Aguarde ... \nAtualizando dados ", "Aguarde ...", true, 3);

							String[] emails = null;
							// Loads the client record into the screen's cadastro object by the
							// current row's cad_cadastro_id, so getEmail below returns that
							// client's address list.
							swix.getCadastro().setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("cad_cadastro_id"));
						
								if (swix.getCadastro().getEmail() != null) {
									emails = swix.getCadastro().getEmail().trim().split(";");
								}
					// Slot 0 is kept for the responsible user, so the array is one longer than the
					// client list: "a@x;b@y" splits into two addresses and gives three recipients,
					// while a null client e-mail gives one.
					String[] destinatarios = new String[emails != null ? emails.length+1 : 1];
					Usuario usuario = new Usuario();
					usuario.setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getString("usuarioresponsavel"));
					/* Destinatarios: usuario responsavel e emails do cliente */	
					destinatarios[0] = usuario.getEmail();
					for (int i = 0; emails != null && i < emails.length; i++) {
						destinatarios[i+1] = emails[i];
					}					
					/* Anexos e Parametros*/	
					
					List<String> files = new ArrayList<>();
					JasperPrint impressao;
					// The compiled report is read from the classpath and its stream is closed once
					// fillReport has filled it from the session connection with the solicitation
					// id, company, user and file name.
					try (InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/Solicitacao.jasper")) {
					Map parametros = new HashMap();
					Connection con = KawSession.getSelectedConnection();
					parametros.put("ID_SOLICITACAO", ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id"));
					parametros.put("EMPRESA", KawSession.getSelectedEmpresa());				
					parametros.put("USUARIO", KawSession.getUsuario());
					parametros.put("ARQUIVO","Solicitacao.jrxml");
					impressao = JasperFillManager.fillReport(relatorio,parametros, con);
					}
					// The file is named from the temp path, "Silicitacao-" and the id padded to
					// six digits; id 42 gives Silicitacao-000042.pdf. The files.add below rebuilds the
					// same name for the attachment, so the two must change together.
					try (FileOutputStream pdf = new FileOutputStream(new File(infokaw.getTmpPath() +  "Silicitacao-" + String.format("%06d",((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id")) + ".pdf"))) {
						JasperExportManager.exportReportToPdfStream(impressao, pdf);
					}
					// The PDF stream is already closed at this point, so the file is complete when
					// sendEmail attaches it.
					files.add(infokaw.getTmpPath() +  "Silicitacao-" + String.format("%06d",((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id")) + ".pdf");						
					// The body lists the concluding user, the current date and time, the service
					// protocol, the solicitation id, the subject, the client id and code, and then
					// the header text.
					swix.sendEmail(destinatarios, "INFOKAW - SUPORTE", 
													"CONLUIDA PELO USUARIO:" +  KawSession.getUsuario() 
													+ "\n"
													+ "DATA.:  "
														+ infokaw.DatetoSQLDate()
														+ " - "
														+ infokaw.DatetoSQLTime()
														+ "\n"
													+ "No.ATENDIMENTO:  "
														+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("cad_atendimento_protocolo")
														+ "\n"
													+ "No.SOLICITACAO:  "
														+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id")
														+ "\n"
													+ "ASSUNTO/REFERENTE:  "
														+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getString("referente")
														+ "\n"
													+ "CLIENTE:  "														
														+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("cad_cadastro_id")
														+ " - "														
														+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getString("codigo_cadastro")
														+ "\n\n"
													+ "Texto:"
														+ "\n"
														+ "--------------------------------------------------------------------------------------"
														+ "\n"
														+ texto.replaceAll("-", ""), files);
				
					

				} catch (Exception e) {
					// A failure in the lookup, report or sending is only printed and does not
					// reach the resolver.
					e.printStackTrace();
				}
								
			} else {
				// Reached only when baixado is false; repeats the steps above with the TEXTO DE
				// CONCLUSAO heading.
				if (readWriteRow.getBoolean("efetuado") == true) {
					try {

						
						java.util.Date dataAtual = new java.util.Date();
						String texto= "\n --------------------------------------------------------------<< " + KawSession.getUsuario()
											+ " " + infokaw.DatetoString(dataAtual, "dd/MM/yyyy") + " " +infokaw.DatetoSQLTime() + 
											" >>-------------------------------------------------------------- \n"
											+ "TEXTO DE CONCLUSAO:\n";
						
						infokaw.mensagem("Aguarde ... \nAtualizando dados ", "Aguarde ...", true, 3);

						String[] emails = null;
						swix.getCadastro().setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("cad_cadastro_id"));
							if (swix.getCadastro().getEmail() != null) {
								emails = swix.getCadastro().getEmail().trim().split(";");
							}
				String[] destinatarios = new String[emails != null ? emails.length+1 : 1];
				Usuario usuario = new Usuario();
				usuario.setInstance(((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getString("usuarioresponsavel"));
				/* Destinatarios: usuario responsavel e emails do cliente */	
				destinatarios[0] = usuario.getEmail();
				for (int i = 0; emails != null && i < emails.length; i++) {
					destinatarios[i+1] = emails[i];
				}					
				/* Anexos e Parametros*/	
				
				List<String> files = new ArrayList<>();
				JasperPrint impressao;
				try (InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/Solicitacao.jasper")) {
				Map parametros = new HashMap();
				Connection con = KawSession.getSelectedConnection();
				parametros.put("ID_SOLICITACAO", ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id"));
				parametros.put("EMPRESA", KawSession.getSelectedEmpresa());				
				parametros.put("USUARIO", KawSession.getUsuario());
				parametros.put("ARQUIVO","Solicitacao.jrxml");
				impressao = JasperFillManager.fillReport(relatorio,parametros, con);
				}
				// Uses the same Silicitacao-NNNNNN.pdf name as the baixado branch, so both notices
				// for one id write the same temporary file.
				try (FileOutputStream pdf = new FileOutputStream(new File(infokaw.getTmpPath() +  "Silicitacao-" + String.format("%06d",((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id")) + ".pdf"))) {
					JasperExportManager.exportReportToPdfStream(impressao, pdf);
				}
				files.add(infokaw.getTmpPath() +  "Silicitacao-" + String.format("%06d",((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id")) + ".pdf");						
				swix.sendEmail(destinatarios, "INFOKAW - SUPORTE", 
													"CONLUIDA PELO USUARIO:" +  KawSession.getUsuario() 
													+ "\n"
													+ "DATA.:  "
													+ infokaw.DatetoSQLDate()
													+ " - "
													+ infokaw.DatetoSQLTime()
													+ "\n"
													+ "No.ATENDIMENTO:  "
													+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("cad_atendimento_protocolo")
													+ "\n"
													+ "No.SOLICITACAO:  "
													+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("id")
													+ "\n"
													+ "ASSUNTO/REFERENTE:  "
													+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getString("referente")
													+ "\n"
													+ "CLIENTE:  "														
													+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getInt("cad_cadastro_id")
													+ " - "														
													+ ((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().getString("codigo_cadastro")
													+ "\n\n"
													+ "Texto:"
													+ "\n"
													+ "--------------------------------------------------------------------------------------"
													+ "\n"
													+ texto.replaceAll("-", ""), files);
			
				

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Runs after either branch, including when its exceptions were caught, so the base class
		// still handles the saved row.
		super.updatedRow(readWriteRow, readRow);
	}
}
