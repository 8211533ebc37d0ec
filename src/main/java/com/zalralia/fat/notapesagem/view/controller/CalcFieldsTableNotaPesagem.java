/*
 * Derives the calculated columns of a weighing-note row whenever the base form asks for them. It
 * first loads the related producer, transaction, branch, product and FUNRURAL rate into the shared
 * swix. It then computes the average renda, the net and payable weights and each discount
 * percentage. When a tare is present, it goes on to price the load, the freight and the FUNRURAL
 * deduction. Every result is written to calcRow, and the base class calcFields runs last.
 */
package com.zalralia.fat.notapesagem.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.notapesagem.swix.NotaPesagemSwix;
import com.zalralia.form.view.controller.CalcFieldsTableForm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcFieldsTableNotaPesagem extends CalcFieldsTableForm {

	NotaPesagemSwix swix;
	KawDbTable table; 
	
	public CalcFieldsTableNotaPesagem(NotaPesagemSwix swix,
			KawDbTable table) {
		super(swix,table);
		this.swix = swix;
		this.table = table;
	}
	
	
	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
		
		// Each lookup is loaded only for a positive id, so an id of zero or below leaves the
		// previously loaded record in place.
		if (changedRow.getInt("cad_produtor_id") > 0) {
			swix.getCadastro().setInstance(changedRow.getInt("cad_produtor_id"));
		}

		if (changedRow.getInt("fat_transacao_id") > 0) {
			swix.getDiretiva().setInstance(changedRow.getInt("fat_transacao_id"));
		}

		if (changedRow.getInt("cad_filial_id") > 0) {
			swix.getFilial().setInstance(changedRow.getInt("cad_filial_id"));
		}


		if (changedRow.getInt("cad_produto_id") > 0) {
			// The product must be loaded before the FUNRURAL rate, because the rate is chosen by
			// the product's aliqInssId and later supplies percentualfunrural.
			swix.getProduto().setInstance(changedRow.getInt("cad_produto_id"));
			swix.getAliquotaFUNRURAL().setInstance(swix.getProduto().getAliqInssId());
		}


		
		
		// renda is the mean of the readings up to the last nonzero one. HALF_DOWN is a rounding
		// mode, not a scale, so the result keeps the sum's scale: 10.00+12.00+14.00 gives
		// 36.00/3 = 12.00. If all three readings are zero, renda is left untouched.
		if (changedRow.getBigDecimal("renda3").compareTo(BigDecimal.ZERO) != 0){
			calcRow.setBigDecimal("renda", changedRow.getBigDecimal("renda1").add(changedRow.getBigDecimal("renda2").add(changedRow.getBigDecimal("renda3"))).divide(new BigDecimal(3), RoundingMode.HALF_DOWN));
		} else {
			if (changedRow.getBigDecimal("renda2").compareTo(BigDecimal.ZERO) != 0){
				calcRow.setBigDecimal("renda", changedRow.getBigDecimal("renda1").add(changedRow.getBigDecimal("renda2")).divide(new BigDecimal(2), RoundingMode.HALF_DOWN));
			} else {
				if (changedRow.getBigDecimal("renda1").compareTo(BigDecimal.ZERO) != 0)
					calcRow.setBigDecimal("renda", changedRow.getBigDecimal("renda1"));
			}
		}

		
		// Net weight is gross minus tare, for example 25000.00 - 5000.00 = 20000.00.
		calcRow.setBigDecimal("pesoliquido", changedRow.getBigDecimal("pesobruto").subtract(changedRow.getBigDecimal("tara")));
		
		// subtotal also removes the packaging weight, and the percentages below divide by it, so
		// it has to be set before them.
		calcRow.setBigDecimal("subtotal", changedRow.getBigDecimal("pesobruto")
				.subtract(changedRow.getBigDecimal("tara"))
				.subtract(changedRow.getBigDecimal("pesoembalagem"))
				);

		
		// Each percentage is weight*100/subtotal, rounded half-up at the weight's scale.
		// For example, 300.00 over 20000 gives 1.50.
		if (changedRow.getBigDecimal("pesoumidade").movePointRight(2).doubleValue() > 0.0)
		  calcRow.setBigDecimal("umidade", changedRow.getBigDecimal("pesoumidade").multiply(new BigDecimal(100)).divide(calcRow.getBigDecimal("subtotal"), RoundingMode.HALF_UP));
		else 
			calcRow.setBigDecimal("umidade", new BigDecimal(0));

		// The test is a sign check: a zero or negative weight stores a percentage of 0 without
		// dividing.
		if (changedRow.getBigDecimal("pesoimpureza").movePointRight(2).doubleValue() > 0.0)
		 calcRow.setBigDecimal("impureza", changedRow.getBigDecimal("pesoimpureza").multiply(new BigDecimal(100)).divide(calcRow.getBigDecimal("subtotal"), RoundingMode.HALF_UP));
		else 
			calcRow.setBigDecimal("impureza", new BigDecimal(0));
						 
		
		if (changedRow.getBigDecimal("pesoavariado").movePointRight(2).doubleValue() > 0.0)
		 calcRow.setBigDecimal("avariado", changedRow.getBigDecimal("pesoavariado").multiply(new BigDecimal(100)).divide(calcRow.getBigDecimal("subtotal"), RoundingMode.HALF_UP));
		else 
			calcRow.setBigDecimal("avariado", new BigDecimal(0));

		
		if (changedRow.getBigDecimal("pesoquirera").movePointRight(2).doubleValue() > 0.0)
		 calcRow.setBigDecimal("quirera", changedRow.getBigDecimal("pesoquirera").multiply(new BigDecimal(100)).divide(calcRow.getBigDecimal("subtotal"), RoundingMode.HALF_UP));
		else 
			calcRow.setBigDecimal("quirera", new BigDecimal(0));

		
		// The payable weight is subtotal minus the four discount weights, for example 20000 - 300
		// - 100 - 0 - 0 = 19600.
		calcRow.setBigDecimal("pesopagar", changedRow.getBigDecimal("pesobruto") 
				.subtract(changedRow.getBigDecimal("tara")) 
				.subtract(changedRow.getBigDecimal("pesoembalagem")) 
				.subtract(changedRow.getBigDecimal("pesoumidade"))
				.subtract(changedRow.getBigDecimal("pesoimpureza"))
				.subtract(changedRow.getBigDecimal("pesoavariado"))
				.subtract(changedRow.getBigDecimal("pesoquirera"))
				);

		// Pricing, freight and FUNRURAL are recomputed only when the tare is nonzero; otherwise
		// these columns keep their earlier values.
		if (changedRow.getBigDecimal("tara").compareTo(BigDecimal.ZERO) != 0){
			
			// precoportonelada is the per-gram price scaled by the renda already stored in
			// calcRow.
			calcRow.setBigDecimal("precoportonelada", changedRow.getBigDecimal("precoporgrama").multiply(calcRow.getBigDecimal("renda")));
			
			System.err.println("precoPorTonelada:"+calcRow.getBigDecimal("precoportonelada"));
			
			// Payable weight is turned into tonnes at its own scale with HALF_DOWN, so 12345.00
			// gives 12.34, and the price per tonne is multiplied by that figure.
			calcRow.setBigDecimal("valortotal", calcRow.getBigDecimal("precoportonelada").multiply(calcRow.getBigDecimal("pesopagar").divide(new BigDecimal(1000), RoundingMode.HALF_DOWN)));
			calcRow.setBigDecimal("valorfrete", changedRow.getBigDecimal("precofreteportonelada").multiply(calcRow.getBigDecimal("pesopagar").divide(new BigDecimal(1000), RoundingMode.HALF_DOWN)));
			
			// Only directive values "D" and "S" charge FUNRURAL; any other value zeroes its base,
			// rate and amount.
			if (swix.getDiretiva().getD16CalcularFunrual().equals("D")||swix.getDiretiva().getD16CalcularFunrual().equals("S")){
				calcRow.setBigDecimal("basecalculofunrural", calcRow.getBigDecimal("valortotal"));
				calcRow.setBigDecimal("percentualfunrural", swix.getAliquotaFUNRURAL().getAliquotaPfisica());
				// Dividing by 100 always terminates, so no rounding mode is needed: 1000.00 at
				// 1.50 gives 15.0000.
				calcRow.setBigDecimal("valorfunrural", calcRow.getBigDecimal("valortotal").multiply(swix.getAliquotaFUNRURAL().getAliquotaPfisica()).divide(new BigDecimal(100)));
			} else {
				calcRow.setBigDecimal("basecalculofunrural", BigDecimal.ZERO);
				calcRow.setBigDecimal("percentualfunrural", BigDecimal.ZERO);
				calcRow.setBigDecimal("valorfunrural", BigDecimal.ZERO);
			}
			
			// The net total subtracts both FUNRURAL and freight, for example 1000.00 - 15.00 -
			// 40.00 = 945.00.
			calcRow.setBigDecimal("valortotalliquido", calcRow.getBigDecimal("valortotal").subtract(
					calcRow.getBigDecimal("valorfunrural")).subtract(calcRow.getBigDecimal("valorfrete"))
					);
			
			}
		
		// The base class runs after these columns are set.
		super.calcFields(changedRow, calcRow, isPosted);
	}

}
