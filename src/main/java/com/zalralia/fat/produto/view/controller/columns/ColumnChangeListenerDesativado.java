/*
 * Blocks deactivating a product that still has pending future-delivery quantity. validate sums
 * qtde_pendente over fat_docto_pi rows of type '7S' for the row's id, using a JDBC statement from
 * the fat_produto table's database. If the sum is above zero, it shows a message, sets destivado
 * back to false and throws.
 */
package com.zalralia.fat.produto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Statement;

public class ColumnChangeListenerDesativado implements ColumnChangeListener {

	private FormSwix swix;

	/**
	 * Rebuilt from an empty builder on each validate call, so no text carries over between checks.
	 */
	private StringBuilder query;

	public ColumnChangeListenerDesativado(FormSwix swix){
		this.swix = swix;
	}
	
   public void changed(DataSet dataSet, Column column, Variant value) {
     
   }


   public void validate(DataSet dataSet, Column column, Variant value)
       throws Exception, DataSetException {
		Statement st = ((KawDbTable)this.swix.getSwix().find("fat_produto")).getCurrentDatabase().getJdbcConnection().createStatement();
		query = new StringBuilder();
		
		query.append("SELECT fat_produto_id, tipo, sum(qtde_pendente) AS pendencia\n");
		query.append("  FROM fat_docto_pi\n");
		query.append(" WHERE tipo = '7S'\n");
		query.append("	 AND fat_produto_id = "+dataSet.getInt("id")+"\n");
		query.append("GROUP BY fat_produto_id, fat_docto_pi.tipo;");
		ResultSet rs;
		st.execute(query.toString());
		rs = st.getResultSet();
		// No result row means the product has no '7S' lines, so deactivation goes ahead. A sum of
		// zero also passes, because compareTo returns 1 only when the sum is greater.
		if (rs.next()){
			if (rs.getBigDecimal("pendencia").compareTo(BigDecimal.ZERO)==1){
				//Tem pendencia esse produto 
				infokaw.mensagem("Existe pendencia (Entrega Futura) para esse produto\n"
						+ "Não é permitido destivar esse produto.");
				dataSet.setBoolean("destivado", false);
				throw new Exception("Existe pendencia (Entrega Futura) para esse produto\n" + 
						"Não é permitido destivar esse produto.");
			}
		}
		
   }



}
