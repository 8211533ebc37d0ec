/*
 * Checks edits to service records before they are saved and blocks certain changes to records
 * flagged as generating a solicitation. The resolver hook updatingRow compares the original row
 * with the edited one; on a forbidden change it warns the user, signals a failed save through
 * SinalizaPersistencia and aborts the resolver response. The other hooks pass straight to the
 * table-form base class.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.util.Objects;

import javax.swing.JOptionPane;

public class ResolverAdapterAtendimento extends ResolverAdapterTableForm {

	private AtendimentoSwix swix;
	private SolicitacaoSwix solicitacaoSwix;
	private DataSetView vUsuarios;

	public ResolverAdapterAtendimento(KawDbTable table, AtendimentoSwix swix) {
		super(table);
		this.swix = swix;
		// The solicitation screen is built from Solicitacao.xml here, separate from the service
		// screen passed in.
		this.solicitacaoSwix = new SolicitacaoSwix("Solicitacao.xml");
	}

	@Override
	public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow, ResolverResponse response) {
		/* Verifica se há alterações para manipulação */
		if (!(readRow.equals(readWriteRow))) {
			java.util.Date dataAuxiliaAlteracao = new java.util.Date();
			if (readRow.getBoolean("gerarsolicitacao")) {
				/* Se o Atendente mudou de um registro onde Gerar Solicitacao = .T. */
				boolean ook = true;
				// Objects.equals tolerates a null user on either side; a change of attendant is
				// refused whatever the date or the logged-in user.
				if (!Objects.equals(readRow.getString("usuario"), readWriteRow.getString("usuario"))) {

					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Não e permitido alteracao do atendente do atendimento Nº: " + readRow.getInt("protocolo") + "\n" +

					"O registro se trata de uma Solicitação!\n ", "Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
					ook = false;
					// Each refusal returns at once, so only the first broken rule is reported.
					response.abort();
					return;
				} /* Se o Registro não tiver a data Igual a data de hoje e o Atendente for Diferente de Quem abriu */
				// The history and flag rules apply only when the record's date string differs from
				// today's in the same format and the original attendant is not the session user;
				// the opening attendant may still edit, as may anyone on the record's own date.
				if ((!Objects.equals(infokaw.DatetoString(readRow.getDate("dataatendimento"), "yyyyMMDD"), infokaw.DatetoString(dataAuxiliaAlteracao, "yyyyMMDD"))) && (!Objects.equals(readRow.getString("usuario"), KawSession.getUsuario()))) {
					/* Se o Historico foi alterado */
					if (!Objects.equals(readRow.getString("relatorio"), readWriteRow.getString("relatorio"))) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Não é permitido alteração do Histórico no atendimento Nº: " + readRow.getInt("protocolo") + "\n" +

						"O registro se trata de uma Solicitação!\n ", "Atenção", JOptionPane.WARNING_MESSAGE);
						SinalizaPersistencia.FALHA();
						ook = false;
						response.abort();
						return;
					} /* Se o campo Gerar Solicitacao foi alterado */
					if (readRow.getBoolean("gerarsolicitacao") != readWriteRow.getBoolean("gerarsolicitacao")) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Não é permitido alteração do campo 'Gerar Solitação?' no atendimento Nº: " + readRow.getInt("protocolo") + "\n" +

						"O registro se trata de uma Solicitação!\n ", "Atenção", JOptionPane.WARNING_MESSAGE);
						SinalizaPersistencia.FALHA();
						ook = false;
						response.abort();
						return;
					}

				}

			}
		}
	}

	@Override
	public void updateError(DataSet dataSet, ReadWriteRow row, ReadRow oldRow, ReadWriteRow updRow, DataSetException ex, ErrorResponse response) {
		super.updateError(dataSet, row, oldRow, updRow, ex, response);
	}

	@Override
	public void deletedRow(ReadWriteRow readWriteRow) {
		super.deletedRow(readWriteRow);

	}

	@Override
	public void insertedRow(ReadWriteRow readWriretRow) {
		super.insertedRow(readWriretRow);
	}
}
