/*
 * Recomputes derived prices when a price is edited in the product's price grid. A manual edit on a
 * row with a positive factor is cancelled. An edit on a table 1 row becomes the base from which
 * rows of the same price list are repriced by factor type, and the results are copied into
 * fat_produto.
 */
package com.zalralia.fat.produto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JOptionPane;

public class ColumnChangeListenerPreco implements ColumnChangeListener {

	private FormSwix swix;

	public ColumnChangeListenerPreco(FormSwix swix){
		this.swix = swix;
	}
	
   public void changed(DataSet dataSet, Column column, Variant value) {
	   
	   BigDecimal precoBase= BigDecimal.ZERO;
	   int listaPreco = dataSet.getInt("fat_listapre_tabela_fat_listapre_id");
	   // Captured before the loop because goToRow moves the cursor; pos brings it back to the
	   // edited row.
	   int pos = dataSet.getRow();
	   // A positive factor means this row's price is derived, so the edit is cancelled with a
	   // warning and nothing else runs.
	   if (dataSet.getBigDecimal("fatoracrescimo").compareTo(BigDecimal.ZERO)==1){
		   JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), 
				   "Sistema detectou a configuração de índice: "+dataSet.getBigDecimal("fatoracrescimo")
				   +" fator:"+dataSet.getString("fatortipo")+"\nNão é  permitiddo alteração manual do preço para essa Tabela.", 
				   "A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
		   dataSet.cancel();
		   return;
	   }
	   if (dataSet.getInt("fat_listapre_tabela_tabela_id")==1){
		   precoBase = value.getBigDecimal();
		   for (int i=1; i < dataSet.getRowCount(); i++){
			   dataSet.goToRow(i);
	 			if (listaPreco==dataSet.getInt("fat_listapre_tabela_fat_listapre_id")){
	 				// A row with no factor type ends the scan early, after moving the
	 				// fat_produto_preco table's dataset back to the edited row.
	 				if (dataSet.getString("fatortipo").isEmpty()){
	 					((KawDbTable)this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS().goToRow(pos);
	 					break;
	 				}
					// Only the first character picks the rule. Type 1 adds a percentage, so base
					// 100 with factor 10 gives 100 + 100 × 10/100 = 110. Type 2 multiplies, so 100
					// × 1.5 = 150. Any other code leaves preco as it is.
					switch (dataSet.getString("fatortipo").substring(0, 1)) {
					case "1":
						if (dataSet.getBigDecimal("fatoracrescimo").compareTo(BigDecimal.ZERO)==1){
					   		//(Preço * Fator) /100 + Preço
					   		dataSet.setBigDecimal("preco", 
					   				precoBase.add(precoBase.multiply(dataSet.getBigDecimal("fatoracrescimo").divide(new BigDecimal(100))))
					   				);
						}
						break;
					case "2":
						if (dataSet.getBigDecimal("fatoracrescimo").compareTo(BigDecimal.ZERO)==1){
					   		//(Preço * Fator)
					   		dataSet.setBigDecimal("preco", precoBase.multiply(dataSet.getBigDecimal("fatoracrescimo")));
						}
						System.out.println(dataSet.getBigDecimal("preco"));
						break;
					// Type 3 divides, rounding half up, at the base's scale: 50.00 / 3
					// gives 16.67. A zero factor never reaches the divide.
					case "3":
						if (dataSet.getBigDecimal("fatoracrescimo").compareTo(BigDecimal.ZERO)==1){
					   		//(Preço / Fator)
					   		dataSet.setBigDecimal("preco", 
					   				precoBase.divide(dataSet.getBigDecimal("fatoracrescimo"),RoundingMode.HALF_UP)
					   				);
						}
						break;
					default:
						break;
					}
					
				   //Atualiza a figura da tabela 1 do produto  
				   if (dataSet.getInt("fat_listapre_tabela_tabela_id")==1){
					   ReadRow.copyTo(new String[]{"preco"}, 
							   ((KawDbTable)this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS(),
							   new String[]{"preco1"}, 
							   ((KawDbTable)this.swix.getSwix().find("fat_produto")).getCurrentQDS());
				   }
	 			//Atualiza a figura da tabela 2 do produto  
				   if (dataSet.getInt("fat_listapre_tabela_tabela_id")==2){
					   ReadRow.copyTo(new String[]{"preco"}, 
							   ((KawDbTable)this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS(),
							   new String[]{"preco2"}, 
							   ((KawDbTable)this.swix.getSwix().find("fat_produto")).getCurrentQDS());
				   }
	 			}

			   }			   
		   dataSet.goToRow(pos);
	   }

	   ((KawDbTable)this.swix.getSwix().find("fat_produto_preco")).requestFocus();
	   // Unless the edited row is the last, the grid moves down one row and selects column 4,
	   // ready for the next price.
	   if (!dataSet.atLast() ){
		   ((KawDbTable)this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS().next();
		   ((KawDbTable)this.swix.getSwix().find("fat_produto_preco")).setColumnSelectionInterval(4, 4);
	   }

	   
      
   }


   public void validate(DataSet dataSet, Column column, Variant value)
       throws Exception, DataSetException {
      
   }


}
