/*
 * Recalculates payment amounts when a posting row's date is validated. If valorpago is non-zero,
 * it adds up the interest, surcharge, discount and balance that getCalcJuros returns for the new
 * date, taken over each installment marked darbaixa in a view cloned from the selection dataset,
 * and writes those totals into the row. validate calls doInBackground directly, so the sums are
 * complete before validate reads them. The four totals are fields shared by both methods and are
 * reset at the start of each run, and lblRecalculo shows the progress.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

public class ColumnChangeListenerEmissao  extends SwingWorker<Void, Void> implements ColumnChangeListener {
	
	private RPBaixaSwix swix;
	private BigDecimal juros;
	private BigDecimal acrescimo;
	private BigDecimal valorSaldo;
	private BigDecimal descontos;
	private Date data;
	private DataSetView viewSelected;
	public ColumnChangeListenerEmissao(RPBaixaSwix swix) {
		this.swix=swix;
	
		juros = BigDecimal.ZERO;
		acrescimo = BigDecimal.ZERO;
		valorSaldo = BigDecimal.ZERO;
		descontos = BigDecimal.ZERO;
		// The view is cloned once, here, so every later run walks this same view of qdsSelecao.
		viewSelected = this.swix.getQdsSelecao().cloneDataSetView();
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
		// When valorpago is zero, nothing is recalculated, and vcto, Emissao and valortroco are
		// left unchanged.
		if(dataSet.getBigDecimal("valorpago").compareTo(BigDecimal.ZERO) != 0){
			// recalculate the selected installments for the new date
			
			this.data = value.getDate();
			this.doInBackground();
			
			// The totals replace the row's amounts only when the summed balance is positive. For
			// example, balances of 100.00 and 50.50 put 150.50 into valorpago. A zero total keeps
			// the old amounts, but valortroco is still reset and the dates are still set.
			if(valorSaldo.compareTo(BigDecimal.ZERO) > 0){
				dataSet.setBigDecimal("valorpago",valorSaldo);
				dataSet.setBigDecimal("valorjuros",juros);
				dataSet.setBigDecimal("valordesconto",descontos);
				dataSet.setBigDecimal("valordespesa",acrescimo);
			}
			
			dataSet.setBigDecimal("valortroco",BigDecimal.ZERO);
			dataSet.setDate("vcto", value.getDate());
			dataSet.setDate("Emissao", value.getDate());
			((JLabel) swix.getSwix().find("lblRecalculo")).setText("RECALCULADO.");

		}
	
	}

	@Override
	public void changed(DataSet ds, Column column, Variant value) {
		
	}

	@Override
	protected Void doInBackground() throws Exception {
		String query;
		
		juros = BigDecimal.ZERO;
		acrescimo = BigDecimal.ZERO;
		valorSaldo = BigDecimal.ZERO;
		descontos = BigDecimal.ZERO;
		((JLabel) swix.getSwix().find("lblRecalculo")).setVisible(true);
		((JLabel) swix.getSwix().find("lblRecalculo")).setText("RECALCULANDO...");
		// A single JDBC statement from financ_rp_lctobaixa's database serves every installment
		// query, and it is closed in the finally block.
		Statement st = ((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().getJdbcConnection().createStatement();
		try {
		
		for(int i=0; i<viewSelected.getRowCount(); i++) {
		  viewSelected.goToRow(i);
		  
		  if(viewSelected.getBoolean("darbaixa")){
		  // The codes '1' to '4' pick which figure getCalcJuros returns, matching by alias the
		  // juros, acrescimo, desconto and saldo totals. Each figure is cast to NUMERIC(14,3), and
		  // the date is passed as yyyy-MM-dd.
		  query = "SELECT cad_cadastro_id, fatura, parcela,CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '1', '" + 
					  infokaw.DatetoString(data,"yyyy-MM-dd") +
					  "') AS NUMERIC(14,3)) as valor_juros, "+
					  "CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '2', '" + 
					  infokaw.DatetoString(data,"yyyy-MM-dd") +
					  		"') AS NUMERIC(14,3)) as valor_acrescimo, "+
			  "CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '3', '" + 
					  infokaw.DatetoString(data,"yyyy-MM-dd") +
					  		"') AS NUMERIC(14,3)) as valor_desconto, "+
			  "CAST(getCalcJuros(financ_rp.cad_cadastro_id, fatura, parcela,natureza, '4', '" + 
					  infokaw.DatetoString(data,"yyyy-MM-dd") +
					  "') AS NUMERIC(14,3)) as valor_saldo " +
			  "  FROM financ_rp  WHERE fatura  = " + viewSelected.getLong("fatura")+ 
			  "   AND parcela = " +
			  viewSelected.getInt("parcela");
			try {
				st.execute(query+";\n");
			// Only the first result row is added. An SQLException for one installment is printed,
			// and that installment is left out of the totals.
			if (st.getResultSet().next()) {
				valorSaldo = valorSaldo.add(st.getResultSet().getBigDecimal("valor_saldo")); 
				juros = juros.add(st.getResultSet().getBigDecimal("valor_juros"));
				descontos = descontos.add(st.getResultSet().getBigDecimal("valor_desconto"));
				acrescimo = acrescimo.add(st.getResultSet().getBigDecimal("valor_acrescimo"));
			}
		 } catch (SQLException e) {
			  e.printStackTrace();
		      }
		    }
		  }
		} finally {
			st.close();
		}
		return null;
		}

}
