/*
 * When a product row marked desativado is saved, first deletes that product's
 * fat_produto_alternativo rows through a statement on the fat_produto grid's JDBC connection. The
 * base resolver then applies the update. An SQLException from the delete is only printed.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.sql.SQLException;
import java.sql.Statement;

public class ResolverAdapterProduto extends ResolverAdapterTableForm {
	ProdutoSwix swix;

	public ResolverAdapterProduto(KawDbTable table, ProdutoSwix swix) {
		super(table);
		this.swix = swix;
	}

	@Override
	public void updatedRow(ReadWriteRow updatedRow, ReadRow fetchedRow) {
		try {

			if (updatedRow.getBoolean("desativado")){
				try (Statement st = ((KawDbTable)swix.getSwix().find("fat_produto")).getCurrentDatabase().getJdbcConnection().createStatement()) {
					st.execute("DELETE FROM fat_produto_alternativo where produto_id= "+updatedRow.getInt("id"));
				}
				
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Reached whether the delete ran, was skipped or failed with an SQLException.
		super.updatedRow(updatedRow, fetchedRow);
		
	}
	
}
