/*
 * Handles edits to document item rows. On insert it focuses the fat_docto_i table and zeroes the
 * unit discounts. On update it records the editing user. During an update it recomputes
 * valor_total from the new valor_unitario and checks that price against the product's table price.
 * When valor_total was edited, it derives qtde or valor_unitario from that total instead.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.beans.factory.annotation.Autowired;

public class EditAdapterTableDoctoI extends EditAdapterTableForm {

	@Autowired
	private LancamentoSwix swix;
		  private StringBuilder historico;
	      
	      /**
	       * Constructor for accessing a SwingX object.
	       */
	      public EditAdapterTableDoctoI(LancamentoSwix swix) {
	        super(swix);
	        this.swix = swix;
	        historico = new StringBuilder();
	      }
	      
	      /**
	       * Focuses the item table and selects only its first column. The discount fields are
	       * filled before the base handler runs.
	       */
	      public void inserted(DataSet dataSet){
	  		(
	  				(KawDbTable) swix.getSwix().find("fat_docto_i"))
	  				.requestFocus();
	  		((KawDbTable) swix.getSwix().find("fat_docto_i"))
	  				.setColumnSelectionInterval(0, 0);
		        
	  		// New items start with no unit discount, in both value and percentage.
	  		dataSet.setBigDecimal("desc_valor_unitario", BigDecimal.ZERO);
		    dataSet.setBigDecimal("desc_perc_unitario", BigDecimal.ZERO);
		    
	  		super.inserted(dataSet);
	  	  }
	      
	      public void updated(DataSet dataSet) {
		        dataSet.setString("usuarioalteracao", KawSession.getUsuario());
		        super.updated(dataSet);
		      }
	      
	      public void updating(DataSet dataSet, ReadWriteRow newRow,
	          ReadRow oldRow) throws Exception {
	          System.out.println("dataSet.Status:" + dataSet.getStatus());
		      // Only rows whose dataset status is 4 are recalculated. Any other status returns at
		      // once, which also skips super.updating at the end.
		      if (dataSet.getStatus() != 4) {
		        return;
		      }
	    	  
	          BigDecimal bValorBrutoTotal = BigDecimal.ZERO;
	          BigDecimal bDescValorTotal = BigDecimal.ZERO;
	          BigDecimal bDescPercTotal = BigDecimal.ZERO;
	          BigDecimal bValorLiqTotal = BigDecimal.ZERO;
	          
	          BigDecimal bSubTotal = BigDecimal.ZERO;

	          System.out.println(oldRow.getBigDecimal("valor_unitario")+"-->>> "+newRow.getBigDecimal("valor_unitario"));
	          // The price block runs only when valor_unitario really changed. compareTo ignores
	          // scale, so 1.5 and 1.50 count as equal.
	          if(oldRow.getBigDecimal("valor_unitario").compareTo(newRow.getBigDecimal("valor_unitario"))!=0)
		         { 
	        	try {
	        		
	        		// Scale for the totals: 6 decimals when getD122Operacao() returns 3, otherwise
	        		// 3.
	        		int decimal = swix.getDiretiva().getD122Operacao()==3?6:3;

			          // The unit price is rounded HALF_DOWN before multiplying. With qtde 2 and
			          // valor_unitario 1.2345 at scale 3, the price becomes 1.234 and the total
			          // 2.468.
			          BigDecimal _valor_total=dataSet.getBigDecimal("qtde").multiply(newRow.getBigDecimal("valor_unitario").setScale(decimal, RoundingMode.HALF_DOWN));
	        		 
			          if(_valor_total.setScale(decimal, RoundingMode.HALF_DOWN).compareTo(dataSet.getBigDecimal("valor_total").setScale(decimal, RoundingMode.HALF_DOWN))!=0){
			        	  // Runs only when the rounded totals differ, and then stores the
			        	  // unrounded product. In the example, a stored 2.469 differs from 2.468,
			        	  // so valor_total becomes 2 × 1.2345.
			        	  dataSet.setBigDecimal("valor_total", dataSet.getBigDecimal("qtde").multiply(newRow.getBigDecimal("valor_unitario")));
			          }
			          
			          // Loads the product row whose preco is compared below. The int id is passed
			          // as a long parameter.
			          swix.getQdsSearchProdId().getParameterRow().setLong("pproduto_id", dataSet.getInt("fat_produto_id"));
			          swix.getQdsSearchProdId().refresh();
			          
					  dataSet.setBigDecimal("valor_unitario_liquido",dataSet.getBigDecimal("valor_unitario"));
					  
					// OPCAO PARA OBRIGATORIO INFORMAR PREÇO DA TABELA
			          if(swix.getDiretiva().getD134ObrigatorioInformePrecoTabela()==2){
			        	  // With D134 set to 2, a price below the table preco only warns and
			        	  // selects columns 0 to 8. The update still goes ahead.
			        	  if(newRow.getBigDecimal("valor_unitario").compareTo(swix.getQdsSearchProdId().getBigDecimal("preco"))<0){
			        		  infokaw.mensagem("Preço do Produto "+String.format("%05d", dataSet.getInt("fat_produto_id")), "Atenção!\nPreco abaixo da Tabela !");
					          ((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
					  		  ((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(0, 8);
			        	  }
			          }
			          if(swix.getDiretiva().getD134ObrigatorioInformePrecoTabela()==3){
			        	  // With D134 set to 3, the same check rejects the update by throwing
			        	  // after the warning.
			        	  if(newRow.getBigDecimal("valor_unitario").compareTo(swix.getQdsSearchProdId().getBigDecimal("preco"))<0){
			        		  infokaw.mensagem("Preço do Produto "+String.format("%05d", dataSet.getInt("fat_produto_id")), "Atenção!\nPreco abaixo da Tabela !");
					          ((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
					  		  ((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(0, 8);
					  		  
					  		  throw new DataSetException(-1,"Preço do Produto "+String.format("%05d", dataSet.getInt("fat_produto_id"))+"\nPreco abaixo da Tabela !");
			        	  }
			          }
			          ((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
			          ((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(0, 8);
			          		
	          } catch (ArithmeticException e) {
	            infokaw.mensException(e,"Erro calculando valor unitario bruto");
	          } catch (DataSetException e) {
	            // Rethrown so the price rejection reaches the caller instead of becoming a message
	            // in the generic catch below. Other failures are only reported, and the update
	            // continues.
	            throw e;
	          } catch (Exception e) {
	            infokaw.mensException(e,"Erro calculando valor unitario bruto");
	          }
	      	} 
	      
	          System.out.println(oldRow.getBigDecimal("valor_total")+"-->>> "+newRow.getBigDecimal("valor_total"));
	          if(oldRow.getBigDecimal("valor_total").compareTo(newRow.getBigDecimal("valor_total"))!=0){
	        	  try {

	        		  // A zero qtde is derived as total / unit price at 3 decimals HALF_DOWN. For
	        		  // example, 10 / 4 gives 2.500.
	        		  if(dataSet.getBigDecimal("qtde").compareTo(BigDecimal.ZERO)==0){
						  BigDecimal qtde = newRow.getBigDecimal("valor_total")
								.divide(dataSet.getBigDecimal("valor_unitario"), 3, RoundingMode.HALF_DOWN);
						   dataSet.setBigDecimal("qtde", qtde);
	        		  }else if(dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO)==0){
							// A zero unit price is derived as total / qtde. For example, 10 / 3
							// gives 3.333.
							BigDecimal vlUnit = newRow.getBigDecimal("valor_total")
									.divide(dataSet.getBigDecimal("qtde"), 3, RoundingMode.HALF_DOWN);
							  dataSet.setBigDecimal("valor_unitario", vlUnit);
	        		  }else{
							BigDecimal vlUnit = newRow.getBigDecimal("valor_total")
									.divide(dataSet.getBigDecimal("qtde"), 3, RoundingMode.HALF_DOWN);
							  dataSet.setBigDecimal("valor_unitario", vlUnit);
	        		  }
				} catch (ArithmeticException e) {
					// Division by zero, as when qtde and valor_unitario are both zero, cancels the
					// row's pending edit before the message is shown.
					dataSet.cancel();
					infokaw.mensException(e,"Erro calculando calculando valor unitario liquido");
				} catch (Exception e) {
					dataSet.cancel();
					infokaw.mensException(e,"Erro calculando calculando valor unitario liquido");
				}
	          }

	        super.updating(dataSet, newRow, oldRow);
	      }	  
		

}
