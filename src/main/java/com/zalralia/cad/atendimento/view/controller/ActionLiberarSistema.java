/*
 * Builds a system-release key from a day count and an access code that the user types. It writes a
 * summary with validity, expiry date, code and key into the relatorio field of the current
 * cad_atendimento row.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.AtendimentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

public class ActionLiberarSistema implements ActionListener {

	private AtendimentoSwix swix;

	public ActionLiberarSistema(AtendimentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			StringBuilder atendimento = new StringBuilder();
			String dias = javax.swing.JOptionPane
					.showInputDialog(
							swix.getSwix().getRootComponent(),
							"Informe a qtde de dias a ser liberado:",
							"Liberação Sistema INFOKAW",
							JOptionPane.PLAIN_MESSAGE);
			// Cancelling either prompt returns without any change.
			if (dias == null) {
				return;
			}
			String codigoAcesso = javax.swing.JOptionPane
					.showInputDialog(
							swix.getSwix().getRootComponent(),
							"Informe o registro de acesso para gerar chave de liberação:",
							"Liberação Sistema INFOKAW",
							JOptionPane.PLAIN_MESSAGE);
			if (codigoAcesso == null) {
				return;
			}

			Date data1 = new Date();
			Date data2 = new Date();
			Calendar calendar1980 = Calendar.getInstance();
			// The base date is fixed; Calendar months count from zero, so month 1 here is
			// February.
			calendar1980.set(1980, 1, 1);
			data1.setTime(calendar1980.getTimeInMillis());

			Calendar calendar = Calendar.getInstance();

			// Adding the days to the day of month relies on the calendar's lenient rollover: day
			// 25 plus 10 in a 30-day month lands on the 5th of the next month. A non-numeric entry
			// makes parseInt throw, and the catch reports it.
			calendar.set(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					(calendar.get(Calendar.DAY_OF_MONTH) + Integer
							.parseInt(dias)));
			data2.setTime(calendar.getTimeInMillis());

			data1.setTime(calendar1980.getTimeInMillis());
			data2.setTime(calendar.getTimeInMillis());
			SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
			formatdata.setCalendar(calendar);

			// The key is checkSum of the trimmed code, a dot, the day difference between the
			// expiry and base dates, a dot, and then checkSum of that whole prefix, including its
			// trailing dot.
			long checkSum = infokaw.checkSum(codigoAcesso.trim());
			String chaveAcesso = String.valueOf(checkSum) + "."
					+ infokaw.diffInDays(data2, data1) + ".";
			System.out.println(chaveAcesso);
			chaveAcesso += String.valueOf(infokaw.checkSum(chaveAcesso));

			// The summary passes through UTF8toISO into the row's relatorio column; this handler
			// does not save the row.
			atendimento
					.append("LIBERACAO DE ACESSO SISTEMA INFOKAW\n");
			atendimento
					.append("-------------------------------------------------------------------------------------\n");
			atendimento.append("VALIDADE: " + dias
					+ " DIAS - VENCIMENTO DA CHAVE DE LIBERACAO :"
					+ formatdata.format(data2) + "\n");
			atendimento
					.append("CODIGO DE ACESSO PARA GERACAO DA CHAVE DE LIBERACAO: "
							+ codigoAcesso.trim() + "\n");
			atendimento.append("CHAVE DE LIBERACAO DE ACESSO: "
					+ chaveAcesso.trim() + "\n");

			((KawDbTable) swix.getSwix().find("cad_atendimento")).getCurrentQDS()
					.setString("relatorio", infokaw.UTF8toISO(atendimento.toString()));

		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}
}
