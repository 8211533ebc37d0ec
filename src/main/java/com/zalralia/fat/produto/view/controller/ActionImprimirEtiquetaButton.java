/*
 * Records a label print request for the selected product and then opens the label listing. It asks
 * for a line count and clears the fat_etiqprod rows for today's date. It then inserts one row with
 * a new id from the fat_etiqprod_id_seq sequence, the current product id, today's date and the
 * count, and creates a ListagemEtiquetasProduto. The statement is closed in finally, whether or
 * not the SQL succeeds.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.fat.relatorios.ListagemEtiquetasProduto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JOptionPane;

public class ActionImprimirEtiquetaButton implements ActionListener {

	private ProdutoSwix swix;

	public ActionImprimirEtiquetaButton(ProdutoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A cancelled or non-numeric answer makes Integer.parseInt below throw, before the DELETE
		// runs.
		String qtdeEtiq = JOptionPane.showInputDialog("Informe a quantidade de linha(etiquetas) para Impressao");
		Statement st = null;
		try{
			int qtde = Integer.parseInt(qtdeEtiq);

			// Parsing comes first, so a bad count also leaves the sequence untouched.
			int idEtiq = infokaw.nextVal("fat_etiqprod_id_seq");
			st = ((KawDbTable) swix.getSwix().find("fat_produto")).getCurrentDatabase()
					.getJdbcConnection().createStatement();

			//Apago as etiquetas ja gravadas na data
			st.execute("DELETE FROM fat_etiqprod "
					+ "WHERE  data = ' "+infokaw.DatetoString(new Date(),"yyyy-MM-dd") + "';"
					+ "");
			
			// For an answer of 12, the values are the sequence id, the product id, today's date as
			// yyyy-MM-dd and 12.
			String query = "INSERT INTO       fat_etiqprod("
					+ "id, "
					+ "fat_produto_id, "
					+ "data, "
					+ "qtde) "
					+ "VALUES ("
					+  idEtiq+","
					+ ((KawDbTable) swix.getSwix().find("fat_produto")).getCurrentQDS().getInt("id")+",'"
					+ infokaw.DatetoString(new Date(),"yyyy-MM-dd") + "',"
					+ qtde+");";
			st.execute(query);
			new ListagemEtiquetasProduto();

		}catch(Exception ex){
			ex.printStackTrace();
			infokaw.mensException(ex,ex.getLocalizedMessage());
		}finally{
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignored) {
				}
			}
		}
	}

}
