/*
 * Settles the cheques marked in the selection grid against the current bank-account entry. It sums
 * the valor of every row whose baixado flag is set, builds one fixed-width text line per marked
 * cheque, and compares that sum with the entry's own valor. When the two match, or the user
 * confirms a mismatch, it closes the selection dialog and writes the lines into the entry's
 * historico column. Exceptions are printed and shown rather than propagated.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ActionBaixarCHPD implements ActionListener {

	private CcMovtoSwix swix;
	/**
	 * Dataset behind the cheque grid; it is only read here, through a cloned view.
	 */
	private QueryDataSet qdsCHPD;

	public ActionBaixarCHPD(CcMovtoSwix swix, QueryDataSet qdsCHPD) {
		this.swix = swix;
		this.qdsCHPD = qdsCHPD;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// necessário para não afetar registro posicionado atual na grid
			DataSetView viewCHPDSelected = qdsCHPD.cloneDataSetView();

			// The pattern always prints two decimals with grouping, using the default locale's
			// symbols; 0.5 becomes ".50" because the integer digits are optional.
			DecimalFormat df = new DecimalFormat("#,###.00");
			boolean selecionado = false;
			StringBuilder chequesSelecionados = new StringBuilder();

			// Amount of the current financ_cc_movto row, which the marked cheques are expected to
			// add up to.
			BigDecimal valorLcto = ((KawDbTable) swix.getSwix()
					.find("financ_cc_movto")).getCurrentQDS()
					.getBigDecimal("valor");
			BigDecimal valorSelecionado = BigDecimal.ZERO;

			for (int i = 0; i < viewCHPDSelected.getRowCount(); i++) {
				viewCHPDSelected.goToRow(i);
				// This flag turns true as soon as the view has any row, so only an empty view
				// skips the dialog and the history update.
				selecionado = true;
				if (viewCHPDSelected.getBoolean("baixado")) {
					valorSelecionado = valorSelecionado
							.add(viewCHPDSelected.getBigDecimal("valor"));

					// Pads the document number with zeros on the left to 10 characters, so "123"
					// becomes "0000000123"; longer values are not cut.
					chequesSelecionados.append("\nNo.CH.:"
							+ StringUtils.leftPad(viewCHPDSelected.getString(
									"documento").trim(), 10, "0"));

					chequesSelecionados.append(" VALOR:"
							+ StringUtils.leftPad(
									df.format(viewCHPDSelected
											.getBigDecimal("valor")), 12));

					// The bank id is zero-padded to three digits (1 becomes "001") and then padded
					// with a space to four columns.
					chequesSelecionados.append(" BANCO:"
							+ StringUtils
									.rightPad(
											String.format("%03d",
													viewCHPDSelected
															.getInt("banco_id"))
													.trim(), 4, " "));

					chequesSelecionados.append(" AG.:"
							+ StringUtils.leftPad(
									viewCHPDSelected.getString("agencia"), 5,
									" "));

					// rightPad never truncates, so an issuer name longer than 35 characters makes
					// that line wider.
					chequesSelecionados
							.append(" EMITENTE:"
									+ StringUtils
											.rightPad(
													viewCHPDSelected.getString(
															"nomeemitente")
															.trim(), 35, " "));

					chequesSelecionados.append(" CPF/CNPJ:"
							+ StringUtils.rightPad(viewCHPDSelected.getString(
									"cpf_cnpj").trim(), 15, " ")
							+ " ");

				}
			}
			if (selecionado) {
				// compareTo ignores scale, so 100.0 and 100.00 count as equal here, which
				// BigDecimal.equals would not.
				if (valorLcto.compareTo(valorSelecionado) != 0) {
					if (JOptionPane.showConfirmDialog(swix.getSwix()
							.getRootComponent(),

							"Valor do Lancamento e diferete do Valor Selecionando"
									+ "\nVALOR DO LANCAMENTO:("
									+ df.format(valorLcto) + " )"
									+ "\nVALOR SELECIONADO: "
									+ df.format(valorSelecionado)
									+ "\n\nConfirma a baixa dos Cheques?",

							"Confirma baixa de chque(s) !",
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						((JDialog) swix.getCcMovtoBCHPD().getFormSwix()
								.getSwix().getRootComponent()).dispose();
						montaHistorico(chequesSelecionados.toString());
					}
				} else {
					((JDialog) swix.getCcMovtoBCHPD().getFormSwix().getSwix()
							.getRootComponent()).dispose();
					montaHistorico(chequesSelecionados.toString());
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}

	/**
	 * Each cheque entry already begins with a line break, so every cheque lands on its own line
	 * after the prefix; only the current row of financ_cc_movto is changed.
	 */
	private void montaHistorico(String texto) {
		((KawDbTable) swix.getSwix().find("financ_cc_movto"))
				.getCurrentQDS().setString("historico", "BAIXA CHPD(S):"
				+ texto);
	}
}
