/*
 * Reacts to a new due date on an installment by setting its extension date. When there are several
 * installments, it moves this one and every later one so they keep the condition's spacing,
 * shifted by how far the edited date moved. With a single installment it only updates the day
 * count. validate rejects a due date that falls before the emission date.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.CondPgP;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.util.Calendar;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerFinancRPVcto implements ColumnChangeListener {

	@Autowired
	private LancamentoSwix swix;
	private CondPgP condPgP;
	
	public ColumnChangeListenerFinancRPVcto(LancamentoSwix formSwix) {
		this.swix=formSwix;
		condPgP = new CondPgP();
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {

		int parcela = dataSet.getInt("parcela");
		int posicao = dataSet.getRow();
		int totalParcelas = dataSet.getRowCount();
		
		int difDias = 0;
		int prazoDeducao = 0;
		Date dataVctoPosicinada = value.getDate();
		Date dataEmissaoPosicionada = dataSet.getDate("emissao");
		
		//prorrogacao vai ser sempre com valor digitado na parcela
		dataSet.setDate("prorrogacao", value.getDate());
		
		Calendar primeiroVcto = Calendar.getInstance();
		// For monthly conditions, the day of month of row 0's due date becomes the day used for
		// the later rows.
		if(swix.getCondPg().getPrazoParcelas().equals("Mensal")){
			//capturando a dia do primeiro vencimento
			dataSet.goToRow(0);
			primeiroVcto.setTime(dataSet.getDate("vcto"));
			dataSet.goToRow(posicao);
			
		}
		
		//auto prenche parecelas
		if(totalParcelas>1){
			// Days from emission to the newly entered due date.
			difDias = infokaw.diffInDays(dataVctoPosicinada,dataEmissaoPosicionada);
			for(int i=posicao;i<dataSet.getRowCount();i++){
				// Loads the condition entry for installment i+1, so installments are taken to be
				// numbered by row starting from 1.
				condPgP.setInstance(((KawDbTable)this.swix.getSwix()
						.find("fat_docto_c")).getCurrentQDS().getInt("fat_condpg_id")
						, i+1);
				dataSet.goToRow(i);
				// Prints the condition's values and the row's dates to standard output on every
				// pass.
				System.out.println(condPgP.getParcela());
				System.out.println(condPgP.getDiasEmissao());
				System.out.println(condPgP.getDiasEmissao()-difDias);
				System.out.println(dataSet.getDate("vcto"));
				System.out.println(infokaw.diffInDays(dataSet.getDate("vcto"), dataSet.getDate("emissao")));
				System.out.println(difDias*dataSet.getInt("parcela"));
				
				if(parcela == dataSet.getInt("parcela")){
					// The edited row records the shift as condition days minus actual days.
					// Example: a 30-day condition with a new date 40 days after emission gives
					// -10, so a later 60-day installment moves to 70 days.
					prazoDeducao = condPgP.getDiasEmissao()-difDias;
				}else{					
					dataSet.setDate("vcto", infokaw.addDia(dataSet.getDate("emissao"), condPgP.getDiasEmissao()-prazoDeducao).getTime());
					if(swix.getCondPg().getPrazoParcelas().equals("Mensal")){
						Calendar dataMensal = Calendar.getInstance();
						Date vcto = dataSet.getDate("vcto");
						dataMensal.setTime(vcto);
						// Calendar is lenient by default, so the day is capped at the month's last
						// day to keep day 31 in a 30-day month from rolling over.
						dataMensal.set(Calendar.DAY_OF_MONTH,Math.min(primeiroVcto.get(Calendar.DAY_OF_MONTH),
								dataMensal.getActualMaximum(Calendar.DAY_OF_MONTH)));
						dataSet.setDate("vcto", infokaw.DatetoSQLDate(dataMensal.getTime()));
					}
				}
				// Each row's extension date follows its due date, and dias is recomputed from the
				// emission date.
				dataSet.setDate("prorrogacao", dataSet.getDate("vcto"));
				dataSet.setInt("dias", infokaw.diffInDays(dataSet.getDate("vcto"), dataSet.getDate("emissao")));
			}
		}else{
			dataSet.setInt("dias", infokaw.diffInDays(dataVctoPosicinada,dataEmissaoPosicionada));
		}
				
		dataSet.goToRow(posicao);
		
		((KawDbTable) swix.getSwix()
			.find("financ_rp"))
			.requestFocus();
		
		((KawDbTable) swix.getSwix().find("financ_rp")).setColumnSelectionInterval(0, 2);
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
		Date dataVctoPosicinada = value.getDate();
		Date dataEmissaoPosicionada = dataSet.getDate("emissao");
		// A diffInDays result below zero means the due date lies before emission, so the message
		// is shown and the row edit is cancelled.
		if (infokaw.diffInDays(dataVctoPosicinada,dataEmissaoPosicionada) < 0) {
			infokaw.mensagem("DESDOBRAMENTO DAS PARCELAS", "VENCIMENTO INVALIDO ! VERIFIQUE...");
			dataSet.cancel();
		}
	}

}
