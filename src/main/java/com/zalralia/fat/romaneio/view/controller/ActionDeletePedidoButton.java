/*
 * Deletes the pedido selected in the romaneio and its item rows, after the user confirms.
 * actionPerformed checks that the toolbar has a focused dataset and asks for confirmation. It then
 * calls doInBackground directly, so the work runs on the thread that delivered the event.
 * doInBackground runs two JDBC deletes keyed by the pedido's fat_docto_c_controle and then
 * refreshes the pedido and item datasets so the removed rows disappear.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * classe chamada Quando pressionado o botao na tool bar <b>apenas</b> para
 * deletar o pedido posicionado do romaneio e seus itens
 **************************************************
 */

public class ActionDeletePedidoButton extends SwingWorker<Void, Void> implements ActionListener {

	/*
	 * Objetos Globais
	 */
	private RomaneioSwix swix;

	/*
	 * Construtor
	 */
	public ActionDeletePedidoButton(final RomaneioSwix swix) {
		// Supplies the navigation toolbar, the root component used as dialog owner and the named
		// tables looked up in doInBackground.
		this.swix = swix;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		
		try {
			// A null focused dataset means no row is selected, so the else branch tells the user
			// to pick one.
			if (this.swix.getNavToolBar().getFocusedDataSet() != null) {
				if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
						"Deseja realmente deletar este registro? ", "Deletar Linha/Registro", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					try {
						// Called directly rather than through execute(), so the deletes and
						// refreshes finish before this method returns and any failure reaches the
						// catch just below.
						this.doInBackground();
					} catch (Exception e2) {
						e2.printStackTrace();
						infokaw.mensException(e2,"Clique << Proximo >> para descricao do erro\n"+
								"em sequida << Detalhe >> para detalhar erro");
					}
				}
			} else {
				// The answer to this dialog is ignored; it only informs the user.
				JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
						"Selecione a Linha/Registro que deseja deletar e repita o comando", "Deletando Linha/Registro",
						JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (DataSetException e) {
			e.printStackTrace();
			// Reached when reading the toolbar's focused dataset throws.
			infokaw.mensException(e,"Alteracoes Cadastrais "+e.getLocalizedMessage());
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		// The statement comes from the JDBC connection behind the fat_romaneio table, so the
		// deletes bypass the datasets and need the refreshes below.
		Statement st=((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentDatabase().getJdbcConnection().createStatement();
		try {
		// Item rows go first, then the pedido row, both matched on the controle of the current
		// pedido row; for controle 1234 the SQL ends in "=1234".
		st.execute("DELETE FROM fat_romaneio_item where fat_docto_c_controle="+((KawDbTable)this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getLong("fat_docto_c_controle"));
		st.execute("DELETE FROM fat_romaneio_pedido where fat_docto_c_controle="+((KawDbTable)this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().getLong("fat_docto_c_controle"));
		} finally {
			// Closed even when a delete fails; in that case the refreshes are skipped and the
			// exception goes to the caller.
			st.close();
		}
		((KawDbTable)this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().refresh();
		((KawDbTable)this.swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().refresh();
		return null;
	}

}
