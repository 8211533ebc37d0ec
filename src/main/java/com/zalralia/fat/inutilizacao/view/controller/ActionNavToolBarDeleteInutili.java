/*
 * Toolbar delete action for the ef_inutilizacao screen. It reads the current row's controle key,
 * asks the user to confirm with that key shown, runs a DELETE on the key through the table's JDBC
 * connection, then fires the refresh action to reload the screen. Any exception from the lookup,
 * the SQL or the refresh ends in an error dialog instead of propagating.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.event.ActionEvent;
import java.sql.Statement;

import javax.swing.JOptionPane;

/**
 * Model - Excluir
 *
 */
public class ActionNavToolBarDeleteInutili extends ActionNavToolBarDelete {

	private static final long serialVersionUID = 1L;

	InutilizacaoNFeSwix swix;

	public ActionNavToolBarDeleteInutili(InutilizacaoNFeSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {

			// The key is formatted with %010d, so controle 42 appears as 0000000042 in the prompt.
			if (JOptionPane
					.showConfirmDialog(
							swix.getSwix().getRootComponent(),
							"Confirma exclusao docto No.controle: "
									+ String.format(
											"%010d",
											((KawDbTable) swix.getSwix().find(
													"ef_inutilizacao"))
													.getCurrentQDS()
													.getInt("controle")),
							"Exclindo Lancamento",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				
				// The statement is created on the table's own database connection, so the delete
				// goes straight to the database and not through the data set.
				Statement st = ((KawDbTable) swix.getSwix().find("ef_inutilizacao"))
						.getCurrentDatabase().getJdbcConnection()
						.createStatement();
				
				try {
					st.execute("DELETE FROM ef_inutilizacao CASCADE where controle="
							+ ((KawDbTable) swix.getSwix().find(
									"ef_inutilizacao")).getCurrentQDS()
									.getInt("controle"));
				} finally {
					// Closed in finally so the statement is released even when the DELETE throws;
					// that exception still reaches the outer catch.
					st.close();
				}

				// A new refresh action is fired with this swix as source so the deleted row drops
				// out of the displayed data.
				new ActionNavToolBarRefresh(swix).actionPerformed(new ActionEvent(
						swix, ActionEvent.ACTION_PERFORMED, ""));

			}

		} catch (Exception e1) {
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
					"Erro ao excluir lancamento: " + e1.getMessage(),
					"Exclindo Lancamento", JOptionPane.ERROR_MESSAGE);
		}		
	}

}
