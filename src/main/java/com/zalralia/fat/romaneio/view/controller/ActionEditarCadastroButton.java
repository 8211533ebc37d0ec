/*
 * Opens the cadastro form for the pedido selected in this romaneio. When the pedido dataset has
 * rows, the form's search parameter is set to the pedido's cadastro_id_lookup. Every query dataset
 * that supports refresh is then opened and refreshed, the second tab is selected and the form is
 * handed to FormDialog. With no rows it only shows a warning.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.view.CadastroView;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.FormDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * classe chamada Quando pressionado o botao na tool bar para editar o cadastro do pedido posicionado
 **************************************************
 */

public class ActionEditarCadastroButton implements ActionListener {

	/*
	 * Objetos Globais
	 */

	private RomaneioSwix swix;

	/*
	 * Construtor
	 */
	public ActionEditarCadastroButton(final RomaneioSwix swix) {
		this.swix = swix;
	}

	public void actionPerformed(ActionEvent actionEvent) {

		try {

			// Editar cadastro do pedido posicionado deste Romaneio
			if (((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getRowCount() > 0) {
				// The form is built from "Cadastro.xml", and ppesquisa receives the id as text, so
				// id 57 becomes "57".
				CadastroView form = new CadastroView("Cadastro.xml");
				((KawDbTable) form.getFormSwix().getSwix().find("cad_cadastro")).getCurrentParameterQuery().setString("ppesquisa",
						((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS()
								.getInt("cadastro_id_lookup") + "");

				// This loop runs after the parameter is set so the queries use it; datasets
				// without refresh support are left closed and untouched.
				for (int f = 0; f < form.getFormSwix().getQueryDataSets().size(); f++) {
					if (form.getFormSwix().getQueryDataSets().get(f).refreshSupported()) {
						form.getFormSwix().getQueryDataSets().get(f).open();
						form.getFormSwix().getQueryDataSets().get(f).refresh();
					}
				}
          
				((JTabbedPane) form.getFormSwix().getSwix().find("tabbedPane_cad_cadastro")).requestFocusInWindow();
				((JTabbedPane) form.getFormSwix().getSwix().find("tabbedPane_cad_cadastro"))
						.setSelectedIndex(1);

				
				// Displaying the form is left to FormDialog's constructor; nothing is kept here.
				new FormDialog(form);
				
				
			} else {
				JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
						"Não foi posicionado nehnum pedido para Edição!", "Atenção", JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in this method, including building the form, is printed and shown with
			// this fixed text.
			infokaw.mensException(e, "Erro ao gerar Relatorio");
		}

	}

}
