/*
 * Opens the romaneio listing report that FormViewRel builds from ListagemRomaneio.xml; any failure
 * is printed and reported with a fixed error message.
 */
package com.zalralia.fx.fat.romaneio.controller.action;

import com.infokaw.udf.infokaw;
import com.zalralia.form.view.FormViewRel;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class ActionRelatorios implements EventHandler<ActionEvent> {

	public void handle(ActionEvent e) {
		FormViewRel romaneio;
		try {
			romaneio = new FormViewRel("ListagemRomaneio.xml");
			romaneio.setVisible();
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Erro ao gerar Relatorio");
		}
	}

}
