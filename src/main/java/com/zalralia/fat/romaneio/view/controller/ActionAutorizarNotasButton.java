package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * classe chamada Quando pressionado o botao na tool bar para AUtorizar as
 * notas deste Romaneio
 **************************************************
 */

public class ActionAutorizarNotasButton implements ActionListener {

	/*
	 * Objetos Globais
	 */

	@Autowired
	private RomaneioSwix swix;

	/*
	 * Construtor
	 */
	public ActionAutorizarNotasButton(final RomaneioSwix swix) {
		this.swix = swix;
	}

	public void actionPerformed(ActionEvent actionEvent) {

		// Autorizar esse Romaneio
		try {

			SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
			// Romaneios whose cad_filial_id is above 500 are refused before any confirmation. A
			// value of exactly 500 still goes ahead.
			if (((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("cad_filial_id") > 500) {
				JOptionPane
						.showMessageDialog(
								this.swix.getSwix().getRootComponent(),
								"O Sistema detectou Tentativa de Autorização de Nota Eletrônica.\n\n"
										+ "A Filial desse romaneio não está liberada ainda para Emissão de Nota Eletrônica\n"
										+ "Por Favor Verifique. ", " A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
				return;

			} else {

				// Both dates come from the current fat_romaneio row. Only the Yes answer
				// starts authorization; No or closing the dialog does nothing.
				if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), "CONFIRMA AUTORIZAR NF-e ?\n"
						+ "\nData de Emissão:" + formato.format(((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS()
								.getDate("dataemissao"))
						+ "\nData de Saída..:" + formato.format(((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS()
								.getDate("datasaida"))
						+ "\n", "C O N F I R M A  !", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

					// The task is queued on the event thread, so it starts after this handler
					// returns and the dialog has closed.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							AutorizarNotas autorizarNotas = new AutorizarNotas(swix);
							autorizarNotas.startTask();

						}
					});

				}

			}

		} catch (Exception e) {
			// Failures are only printed; the user gets no message.
			e.printStackTrace();
		}

	}

}
