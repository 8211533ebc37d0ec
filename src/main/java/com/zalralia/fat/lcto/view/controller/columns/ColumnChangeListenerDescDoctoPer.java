/*
 * Recomputes the document discount and grand total when the discount percentage changes. For
 * non-super users the percentage is first capped to the payment condition's maximum. It is then
 * applied to the item totals aggregated on the fat_docto_i table, and the results go to
 * descontodocto_valor and valortotal_docto. The payment condition comes from the form, set by
 * ColumnChangeListenerCondPg or fetched here by the row's fat_condpg_id when none is set.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerDescDoctoPer implements ColumnChangeListener {

	
	@Autowired
	private LancamentoSwix swix;

	public ColumnChangeListenerDescDoctoPer(LancamentoSwix formSwix) {
		this.swix = formSwix;
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		//Reset var de Desconto Total
		
		BigDecimal bPercInformado = value.getBigDecimal();
		if (value.getBigDecimal().compareTo(BigDecimal.ZERO) ==0 ) {
			dataSet.setBigDecimal("descontodocto_valor",BigDecimal.ZERO);
		}else {
			// Zeroing the value first lets the check further down, which needs a non-positive
			// value, recompute the value from the percentage. Any failure in this block, such as a
			// condition still null after the lookup, is only printed, and the entered percentage
			// is then used uncapped.
			try {
				// Limita o desconto ao maximo da condicao de pagamento, exceto para super usuario
				dataSet.setBigDecimal("descontodocto_valor",BigDecimal.ZERO);
				if (swix.getCondPg() == null) {
					System.out.printf("Condicao pgto: "+dataSet.getInt("fat_condpg_id"));
					swix.setCondPg(StartMainWindow.SPRING_CONTEXT.getBean("fatCondPgRepository",FatCondPgRepository.class).findById(dataSet.getInt("fat_condpg_id")).orElse(null));
				}
				   // With a maximum of 10 and 15 entered by a normal user, the column is rewritten
				   // to 10 and 10 is used below; a maximum of 0 means no cap.
				   if ( swix.getCondPg().getPercDescontoMax().compareTo(BigDecimal.ZERO) == 1 && ! swix.getUsuario().isSuperUsuario())
				     if ( swix.getCondPg().getPercDescontoMax().compareTo(value.getBigDecimal()) < 0 ) {
				    		dataSet.setBigDecimal("descontodocto_perc", swix.getCondPg().getPercDescontoMax());
				    		bPercInformado = swix.getCondPg().getPercDescontoMax();
				   }
		    } catch ( Exception e) {
		    	e.printStackTrace();
		    }

		}
	   
		System.out.println("xml:"+swix.getXml());
		System.out.println("aggtotaltdescitens:"+ ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotaltdescitens"));
		
		
		// The base is total products minus item discounts; for the LctoVendaRapida.xml form the
		// liquid products aggregate is used instead.
		BigDecimal bValorBrutoTotal =  ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotalprodutos").subtract( ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotaltdescitens"));
		BigDecimal bSubTotal = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotalprodutos").subtract( ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotaltdescitens"));
		if (swix.getXml().equalsIgnoreCase("LctoVendaRapida.xml")){
			bValorBrutoTotal=((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotalliquidoprodutos");;
			bSubTotal=((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggtotalliquidoprodutos");;
		}
		
		
		System.out.println("bValorBrutoTotal:"+bValorBrutoTotal);
		System.out.println("bSubTotal.......:"+bSubTotal);

		BigDecimal bDescValorTotal = BigDecimal.ZERO;
		BigDecimal bDescPercTotal = bPercInformado;
		BigDecimal bValorLiqTotal = bValorBrutoTotal;		
		
		// Freight, expenses, insurance and ICMS substitution join only the subtotal, so the
		// discount is never computed on them.
		bSubTotal = bSubTotal
					.add(dataSet.getBigDecimal("frete_valor"))
					.add(dataSet.getBigDecimal("despesa_valor"))
					.add(dataSet.getBigDecimal("seguro_valor"))
					.add(dataSet.getBigDecimal("icmssubst_valor"))	;
		
		
		
		// With a base of zero or less nothing more is written, and valortotal_docto keeps its old
		// value.
		if (bValorBrutoTotal.doubleValue()>0 ) {
			if (bDescPercTotal.doubleValue() == 0) {
				//ZERANDO PORQUE DESCPERCTOTAL é 0
				  bDescValorTotal = BigDecimal.ZERO;
				  dataSet.setBigDecimal("descontodocto_valor", BigDecimal.ZERO);
				  dataSet.setBigDecimal("valortotal_docto", bSubTotal.subtract(bDescValorTotal)); 
				  return;
			}
			
			try {
		
			   if (bDescValorTotal.doubleValue() > 0) {
				    //Apurando Desconto Percentual Total							
					bDescPercTotal = bDescValorTotal.setScale(6, BigDecimal.ROUND_HALF_DOWN).divide((bValorBrutoTotal),RoundingMode.HALF_UP).multiply(new BigDecimal(100));
					dataSet.setBigDecimal(column.getColumnName(), bDescPercTotal);
					bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
					
			   }
			   else {
					if (bDescPercTotal.doubleValue() >0 && dataSet.getBigDecimal("descontodocto_valor").doubleValue()<=0) {
						// Gross times percentage over 100 is exact because dividing by 100 always
						// terminates. For example, a base of 200 at 5 percent gives a discount of
						// 10; with 15 of freight the total becomes 215 minus 10, which is 205.
						bDescValorTotal = bValorBrutoTotal.multiply( bDescPercTotal).divide(new BigDecimal(100));
					    dataSet.setBigDecimal("descontodocto_valor", bDescValorTotal);
					    bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);			   
					}
				}
				
			   	//Atualizando total produto inclusive com despesas
				dataSet.setBigDecimal("valortotal_docto", bSubTotal.subtract(bDescValorTotal) ); 
			} catch (ArithmeticException e) {
				// Calculation errors are reported, and columns already written keep their new
				// values.
				infokaw.mensException(e, "Erro calculando desconto");
			} catch ( Exception e) {
				infokaw.mensException(e, "Erro calculando desconto");
			}
		}
						
		
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
