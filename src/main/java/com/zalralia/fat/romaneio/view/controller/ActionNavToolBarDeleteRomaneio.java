/*
 * Handles the toolbar delete for a romaneio. It first looks in fat_romaneio_pedido for rows linked
 * to the current romaneio id. If one exists, it loads that row's document into getDoctoC(), shows
 * a warning that depends on the document status, signals failure through
 * SinalizaPersistencia.FALHA() and stops. Only when no linked row is found does it ask for
 * confirmation, run one SQL batch that deletes linked documents, items, order links and the
 * header, restore the date-range query parameters and refresh the form. One Statement serves both
 * phases and is closed in the finally block, and an exception in either phase shows an error and
 * signals failure.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class ActionNavToolBarDeleteRomaneio extends ActionNavToolBarDelete {
	private static final long serialVersionUID = 1L;
	RomaneioSwix swix;

	public ActionNavToolBarDeleteRomaneio(RomaneioSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Statement st = null;
		try {
			// The Statement comes from the JDBC connection behind the fat_romaneio table's current
			// database, so the lookup and the later delete use the same connection.
			st = ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentDatabase()
					.getJdbcConnection().createStatement();
			// The current romaneio id is read from the open fat_romaneio dataset and concatenated
			// into the SQL text.
			st.execute("SELECT * FROM fat_romaneio_pedido WHERE fat_romaneio_id = "
					+ ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("id") + ";");

			ResultSet rs = st.getResultSet();
			// Only the first linked row is examined, and every branch of the switch below returns,
			// so any linked order row blocks the delete whatever its document status.
			if (rs.next()) {

				// setInstance loads the document by the fat_docto_c_controle_g value of that row,
				// and getStatusLcto then reads that document's status.
				swix.getDoctoC().setInstance(
						rs.getLong("fat_docto_c_controle_g"));
				switch (swix.getDoctoC().getStatusLcto()) {

				case 100:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento Autorizado Uso da NF-e (Status 100)!\nNao sera possivel excluir esse Romaneio\nVerifique !!",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					// Every refusal flags the failure before returning, so the caller sees the
					// delete as not persisted rather than silently skipped.
					SinalizaPersistencia.FALHA();
					return;

				case 135:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento Evento Cancelado (Status: 135) !\nNao sera possivel excluir esse Romaneio\nVerifique !!",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;

				case 136:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento Evento Cancelado (Status: 136) !\nNao sera possivel excluir esse Romaneio\nVerifique !!",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;
				case 6:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento Emitido!\nNao sera possivel excluir esse Romaneio\nVerifique !!",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;
				case 7:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento Cancelado!\nNao sera possivel excluir esse Romaneio\nVerifique !!",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;
				// Statuses 8, 205 and 302 fall through to one shared "denied document" message.
				case 8:
				case 205:
				case 302:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento Denegado!\nNao sera possivel excluir esse Romaneio\nVerifique !!",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;
				case 204:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Neste Romaneio existe  Documento em duplicidade com (status 204) !\nVerifique antes se já existe lancamento com mesmo numero, caso nao exista,\nproceda da seguinte forma:\nEdite o lançamento e consulte a nota, isso fará com que essa nota  seja sincronizada\ncom o sistema, para maiores detalhes entre em contato com Suporte...",
									"A T E N Ç Ã O  !",
									JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;

				// Any other status, including a document that is merely generated, is also
				// refused, and the message shows its controle padded to ten digits, so 123 appears
				// as 0000000123.
				default:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"** A T E N Ç Ã 0 ** \n\nNeste Romaneio existe  Documento gerado!!\nDelete os documentos gerados por esse Romanio  e depopis repita a operacao\n"+
									"Foi encontrado Documento c/ controle: "+String.format("%010d",swix.getDoctoC().getControle())+
									"\nVerifique antes de confirmar a exclusão ",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					return;

				}
			}

			// With YES_NO_OPTION, Yes returns 0, the same value as OK_OPTION, so only Yes
			// proceeds. No or closing the dialog does nothing and does not call FALHA.
			if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
					"Confirma exclusão do Romaneio: "
							+ String.format("%010d", ((KawDbTable) swix.getSwix().find("fat_romaneio"))
									.getCurrentQDS().getInt("id")),
					"Excluindo Romaneio", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
				try {

					// The first Statement still holds the lookup's result set, so it is closed and
					// a new one is taken from the same connection.
					st.close();
					st = ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentDatabase()
							.getJdbcConnection().createStatement();
					StringBuilder query = new StringBuilder();
					// This walks every row loaded in the fat_romaneio_pedidos detail dataset with
					// goToRow, so its cursor ends on the last row.
					for (int i = 0; i < ((KawDbTable) swix.getSwix().find("fat_romaneio_pedidos"))
							.getCurrentQDS().getRowCount(); i++) {
						((KawDbTable) swix.getSwix().find("fat_romaneio_pedidos")).getCurrentQDS().goToRow(i);
						// A controle of zero or less means the order row has no document, so no
						// DELETE is added for it.
						if (((KawDbTable) swix.getSwix().find("fat_romaneio_pedidos")).getCurrentQDS()
								.getLong("fat_docto_c_controle_g") > 0) {
							query.append("DELETE FROM fat_docto_c where controle = "
									+ ((KawDbTable) swix.getSwix().find("fat_romaneio_pedidos")).getCurrentQDS()
											.getLong("fat_docto_c_controle_g")
									+ ";\n");
						}

					}

					// Children are deleted before the parent: documents, then items, then order
					// links, and the fat_romaneio header last.
					query.append("DELETE FROM fat_romaneio_item where fat_romaneio_id= "
							+ ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("id")
							+ ";\n");
					query.append("DELETE FROM fat_romaneio_pedido CASCADE where fat_romaneio_id="
							+ ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("id")
							+ ";\n");
					query.append("DELETE FROM fat_romaneio CASCADE where id= "
							+ ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("id"));
					// The whole batch goes out in a single execute call, with statements separated
					// by semicolons and newlines.
					st.execute(query.toString());
					// Both date fields get the dd/MM/yy format before their values are read back
					// for the query parameters.
					SimpleDateFormat formatdata = new SimpleDateFormat(
							"dd/MM/yy");
					((KawDateField) swix.getSwix().find("dataInicialSelecao"))
							.setDateFormat(formatdata);
					((KawDateField) swix.getSwix().find("dataFinalSelecao"))
							.setDateFormat(formatdata);

					// The selected start and end dates are turned into longs with DatetoLong and
					// set as datainicial and datafinal, so the refresh reloads the same date
					// range.
					Date dataI = (Date) ((KawDateField) swix.getSwix()
							.find("dataInicialSelecao")).getValue();
					Date dataF = (Date) ((KawDateField) swix.getSwix()
							.find("dataFinalSelecao")).getValue();
					((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentParameterQuery()
							.setDate("datainicial", infokaw.DatetoLong(dataI));
					((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentParameterQuery()
							.setDate("datafinal", infokaw.DatetoLong(dataF));

					// The refresh runs in place through a new ActionNavToolBarRefresh given a
					// synthetic ACTION_PERFORMED event.
					new ActionNavToolBarRefresh(swix)
							.actionPerformed(new ActionEvent(swix,
									ActionEvent.ACTION_PERFORMED, ""));

				} catch (Exception e2) {
					// This inner handler covers failures after confirmation, such as the batch
					// delete or the refresh. The outer one covers the first lookup.
					e2.printStackTrace();
					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
							"Erro deletando Romanieo!" + "\n" + e2.getMessage(),
							"Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
					"Erro deletando Romanieo!" + "\n" + e1.getMessage(),
					"Atenção", JOptionPane.WARNING_MESSAGE);
			SinalizaPersistencia.FALHA();
		} finally {
			// This closes whichever Statement is current, and an error on close is only printed.
			if (st != null) {
				try {
					st.close();
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		}
	}
}
