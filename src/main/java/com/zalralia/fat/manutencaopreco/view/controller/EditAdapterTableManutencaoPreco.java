/*
 * Fills in defaults for a new price-maintenance row and prints margin values during edits. On
 * insert it stamps the date and takes the branch and charge ids from the Parameters singleton. It
 * then loads the matching EncargoPadrao record and copies its charge amounts into the row, and
 * sets the saldo, margin, profit and price columns to zero. The update and modify hooks print
 * lucro_s_precocusto to standard output and then defer to the base adapter.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.infokaw;
import com.zalralia.entity.fat.domain.EncargoPadrao;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;

public class EditAdapterTableManutencaoPreco extends EditAdapterTableForm {

	private FormSwix swix;
	/**
	 * One EncargoPadrao is reused for every insert, and setInstance reloads it each time, so it
	 * holds whichever charge set was loaded last.
	 */
	private EncargoPadrao encargoPadrao;
	public EditAdapterTableManutencaoPreco(FormSwix swix) {
		super(swix);
		this.swix = swix;

		encargoPadrao = new EncargoPadrao();

	}

	@Override
	public void inserted(DataSet ds) {
		
		ds.setDate("data", infokaw.DatetoSQLDate());
		ds.setInt("cad_filial_id", Parameters.getInstance().getFatFilialPadrao());
		ds.setInt("fat_encargo_id", Parameters.getInstance().getFatEncargoId());

		// Must run before the getters below, which read the record this call loads; it uses the
		// same id just written to fat_encargo_id.
		encargoPadrao.setInstance(Parameters.getInstance().getFatEncargoId());
		
		
		ds.setBigDecimal("saldo", BigDecimal.ZERO);

		
		ds.setBigDecimal("imposto_s_venda", encargoPadrao.getSubtotimp());
		ds.setBigDecimal("acrescimofinanceiro", encargoPadrao.getAcrescfin());

		ds.setBigDecimal("despesaoperacional", encargoPadrao.getDespop());

		ds.setBigDecimal("outros", encargoPadrao.getOutros());

		ds.setBigDecimal("comissao", encargoPadrao.getComissao());

		ds.setBigDecimal("lucros_s_precovenda", BigDecimal.ZERO);
		ds.setBigDecimal("valorprecovenda", BigDecimal.ZERO);
		ds.setBigDecimal("lucro_s_precocusto", BigDecimal.ZERO);
		ds.setBigDecimal("valorprecocusto", BigDecimal.ZERO);

		ds.setBigDecimal("precovenda", BigDecimal.ZERO);
		
		
		super.inserted(ds);
		
	}

	
	@Override
	public void updating(DataSet ds, ReadWriteRow newrow, ReadRow oldrow) throws Exception {
		
		// Prints the new value and then the old value, so the two can be compared before the base
		// update runs.
		System.out.println(newrow.getBigDecimal("lucro_s_precocusto"));
		System.out.println(oldrow.getBigDecimal("lucro_s_precocusto"));
		
		super.updating(ds, newrow, oldrow);
	}
	
	
	@Override
	public void modifying(DataSet ds) throws Exception {
		
		System.out.println(ds.getBigDecimal("lucro_s_precocusto"));
		
		super.modifying(ds);
	}
}
