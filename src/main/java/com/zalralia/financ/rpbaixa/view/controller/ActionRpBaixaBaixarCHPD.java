/*
 * Confirms which post-dated cheques settle the current payoff entry and appends them to that
 * entry's notes. On each action it walks a copy of the cheque dataset and sums the value of every
 * row marked baixado. It also builds one description line per marked cheque. It compares that sum
 * with the entry's selected debit total and asks for confirmation when they differ. Only after
 * that check does it close the cheque dialog, extend the notes and set the shared chpdSelecionado
 * flag on the swix.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ActionRpBaixaBaixarCHPD implements ActionListener {

	private RPBaixaSwix swix;
	private QueryDataSet qdsCHPD;

	public ActionRpBaixaBaixarCHPD(RPBaixaSwix swixInstance,
			QueryDataSet qdsCHPDInstance) {
		swix = swixInstance;
		qdsCHPD = qdsCHPDInstance;

		// A new listener starts with the flag false, so the caller never sees a confirmation left
		// over from an earlier dialog.
		swix.setChpdSelecionado(false);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The loop walks a cloned view instead of qdsCHPD itself, so the rows are read through
			// a separate cursor.
			DataSetView viewCHPDSelected = qdsCHPD.cloneDataSetView();
			DecimalFormat df = new DecimalFormat("#,###.00");
			boolean selecionado = false;
			String chequesSelecionados = "";

			// REUPERA VALOR TOTAL DO LANCAMENTO
			BigDecimal valorLcto = ((KawDbTable) swix.getSwix().find(
					"financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal(
					"totalDebitoSelected");

			BigDecimal valorSelecionado = BigDecimal.ZERO;
			for (int i = 0; i < viewCHPDSelected.getRowCount(); i++) {
				viewCHPDSelected.goToRow(i);
				// This is set for every row visited, not only marked ones, so it is false only
				// when the view has no rows at all.
				selecionado = true;

				if (viewCHPDSelected.getBoolean("baixado")) {

					// CALCULO O VALOR DOS CHEQUES SELECIONADOS
					valorSelecionado = valorSelecionado.add(viewCHPDSelected
							.getBigDecimal("valor"));

					// ALIMENTANDO A STRING chequesSelecionados
					chequesSelecionados += ("N.CH.:"
							+ viewCHPDSelected.getString("documento")
							+ " Emitente:"
							+ viewCHPDSelected.getString("cpf_cnpj").trim()
							+ " "
							+ viewCHPDSelected.getString("nomeemitente").trim()
							+ " "
							+ viewCHPDSelected.getString("banco").trim()
							+ " AG.:"
							+ viewCHPDSelected.getString("agencia").trim()
							+ " Cliente:"
							+ String.format("%05d",
									viewCHPDSelected.getInt("cad_cadastro_id"))
							+ "-"
							+ viewCHPDSelected.getString("nomerazao").trim()
							+ "\n");
				}
			}

			if (selecionado) {
				// compareTo ignores scale, so 100.0 against 100.00 counts as equal and skips the
				// prompt.
				if (valorLcto.compareTo(valorSelecionado) != 0) {
					// No or closing the prompt keeps the dialog open and the flag false.
					if (JOptionPane.showConfirmDialog(
							swix.getSwix().getRootComponent(),
							"Valor do Lancamento e diferete do Valor Selecionando\nVALOR DO LANCAMENTO:("
									+ df.format(valorLcto)
									+ " )\nVALOR SELECIONADO: "
									+ df.format(valorSelecionado)
									+ "\n\nConfirma a baixa dos Cheques?",
							"Confirma baixa de chque(s) !",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						((JDialog) swix.getRpBaixaBCHPDView().getFormSwix()
								.getSwix().getRootComponent()).dispose();
						// DEVE MONTAR HISTORICO
						montaHistorico(chequesSelecionados);
						// The flag goes true only after the dialog is closed and the notes are
						// extended.
						swix.setChpdSelecionado(true);
					}
				} else {
					((JDialog) swix.getRpBaixaBCHPDView().getFormSwix()
							.getSwix().getRootComponent()).dispose();
					// DEVE MONTAR HISTORICO
					montaHistorico(chequesSelecionados);
					swix.setChpdSelecionado(true);
				}
			} else {
				// An empty cheque view clears any earlier confirmation.
				swix.setChpdSelecionado(false);
			}

		} catch (Exception e2) {
			// Any failure is logged and shown to the user, and the flag keeps the value it had
			// before.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}

	/**
	 * Appends a newline, a header and the cheque lines to the existing obs text of the current
	 * entry row, leaving earlier notes in place.
	 */
	private void montaHistorico(String texto) {
		((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().setString("obs",
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("obs") + "\n" + 
				"PGTO C/ BAIXA CHPD(S):" + "\n"+ texto);
	}
}
