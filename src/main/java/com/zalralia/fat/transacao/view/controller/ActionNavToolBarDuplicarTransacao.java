/*
 * Copies the selected transaction, with its directives and directive rules, under a new id, then
 * shows only the copy in the form. actionPerformed calls doInBackground directly on the calling
 * thread. doInBackground reads the current id, takes a new one from a sequence, and runs delete
 * and insert statements on the table's own JDBC connection with auto-commit off. After the
 * statements it restores the connection's mode, filters the form's search to the new id, refreshes
 * the data, and moves focus to the description field.
 */
package com.zalralia.fat.transacao.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.form.swix.FormSwix;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

import org.postgresql.util.PSQLException;

public class ActionNavToolBarDuplicarTransacao extends SwingWorker<Void, Void> implements ActionListener {
	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix swix;
	
	public ActionNavToolBarDuplicarTransacao(FormSwix swix) {
		this.swix = swix;
	}

	/**
	 * Runs the work synchronously instead of through execute(). Every catch branch shows the same
	 * message.
	 */
	public void actionPerformed(ActionEvent e) {

		try {
			
			doInBackground();

		} catch (DataSetException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Erro Duplicando Registro " + ((KawDbTable) this.swix.getSwix().find("fad_produto")).getName() + "\n" + ex.getMessage());
		} catch (PSQLException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Erro Duplicando Registro " + ((KawDbTable) this.swix.getSwix().find("fad_produto")).getName() + "\n" + ex.getMessage());
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Erro Duplicando Registro " + ((KawDbTable) this.swix.getSwix().find("fad_produto")).getName() + "\n" + ex.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Erro Duplicando Registro " + ((KawDbTable) this.swix.getSwix().find("fad_produto")).getName() + "\n" + ex.getMessage());
		}
	}


	@Override
	protected Void doInBackground() throws Exception {
		
		// The wait cursor is reset in the outer finally, so it is cleared even when duplication
		// fails.
		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
		
		try {
			// An interrupted pause is ignored and the duplication goes on.
			Thread.sleep(100);
		} catch (InterruptedException ex) {

		}

		int id = ((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentQDS().getInt("id");
		int idDuplicado = infokaw.nextVal("fat_transacao_id_seq");
		Connection con = ((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentDatabase().getJdbcConnection();
		// The original mode is restored in the finally below, whether the statements succeed or
		// fail.
		boolean autoCommit = con.getAutoCommit();
		Statement st = con.createStatement();
		try {
		// Turning auto-commit off groups the deletes and inserts into one transaction.
		con.setAutoCommit(false);

		// Clears any rule rows, then directive rows, that already carry the new id; this is the
		// reverse of the insert order below.
		st.execute("DELETE FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = "+idDuplicado+";");
    	st.execute("DELETE FROM fat_transacao_d  WHERE fat_transacao_id                 = "+idDuplicado+";");
	
		
		// The header copy uses the new id for both id and codigo and wraps the trimmed
		// description: "Venda" becomes "<< Venda >>". Every other column is copied as it is.
		String query = "INSERT INTO fat_transacao (id, codigo,  filial_id, desativado, financ_classificacao_g, descricao, natureza,";
		query = query + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,";
		query = query + "horainclusao, usuarioinclusao) ";
		query = query + "SELECT "+idDuplicado+" AS id, " + idDuplicado
				+ " AS codigo, filial_id, desativado, financ_classificacao_g, '<< '|| trim(descricao) ||' >>', natureza,";
		query = query + "tipodocto, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,";
		query = query + "horainclusao, usuarioinclusao FROM fat_transacao WHERE id ="
				+ ((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentQDS().getInt("id") + ";";
		st.execute(query);

		//FAT_TRANSACAO_D
		query = "INSERT INTO fat_transacao_d (";
		query = query + "fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,";
		query = query + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, ";
		query = query + "usuarioinclusao)";
		// Directive rows get the new transaction id; the audit columns are copied from the
		// original rows rather than set anew.
		query = query + "SELECT  " + idDuplicado + " AS fat_transacao_id, fat_diretiva_id, observacao, dataalteracao,";
		query = query + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, ";
		query = query + "usuarioinclusao FROM fat_transacao_d WHERE fat_transacao_id = "
				+ ((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentQDS().getInt("id") + ";";
		st.execute(query);
		
		//FAT_TRANSACAO_DR
		query = "INSERT INTO fat_transacao_dr(";
		query = query + "fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,";
		query = query + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao,";
		query = query + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, ";
		query = query + "usuarioinclusao)";
		// Rule rows are inserted last, after their header and directives exist under the new id.
		query = query + "SELECT " + idDuplicado + " AS fat_transacao_d_fat_transacao_id, fat_transacao_d_fat_diretiva_id,";
		query = query + "diretiva_regra_id, diretiva_regra_propriedade, dataalteracao, ";
		query = query + "horaalteracao, usuarioalteracao, datainclusao, horainclusao, ";
		query = query + "usuarioinclusao FROM fat_transacao_dr WHERE fat_transacao_d_fat_transacao_id = "
				+ ((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentQDS().getInt("id") + ";";

		st.execute(query);

		
		// Commit and rollback run only when the connection was in auto-commit mode before;
		// otherwise the statements stay in the connection's open transaction.
		if (autoCommit) con.commit();
		} catch (Exception ex) {
		if (autoCommit) con.rollback();
		throw ex;
		} finally {
		st.close();
		con.setAutoCommit(autoCommit);
		}
		// Puts the new id in the search field and refreshes fat_transacao with ppesquisa set to
		// it, so only the copy is loaded.
		this.swix.getPPesquisa().setText(""+idDuplicado);
		this.swix.getPPesquisa().setFocusable(true);
		
		//BUSCA MERGE REFRESH
		((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentParameterQuery().clearValues();
		((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentParameterQuery().setString("ppesquisa", this.swix.getPPesquisa().getText().trim());
		((KawDbTable) this.swix.getSwix().find("fat_transacao")).getCurrentQDS().refresh();

		((JTabbedPane) this.swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);

		((KawDbTextField) this.swix.getSwix().find("descricao")).setFocusable(true);
		
		((KawDbTextField) this.swix.getSwix().find("descricao")).setSelectionEnd(((KawDbTextField) this.swix.getSwix().find("descricao")).getText().length());

		this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// For example, it shows "Transacao duplicada 15 para 42" when row 15 was copied to id 42.
		infokaw.mensagem("Duplicado", "Transacao duplicada "+id + " para "+idDuplicado+ "\n\n" + "" +
				"Ao Clicar OK, sera selecionado apenas a Trasacao duplicada\n" +
				"para configuracao/alteracao necessaria da mesma. \n ");
		} finally {
			this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
				
		this.done();
		this.cancel(true);
		
		return null;
	}
	
}
