/*
 * Fills the defaults of each new post-dated cheque row and posts it straight away. The value is
 * whatever is still uncovered on the current payoff entry, and the cursor moves to the cheque
 * due-date field. From the second row on, bank, agency, issuer and tax-id fields come from the
 * swix default-value properties.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableRpChpd extends EditAdapterTableForm {
	private RPBaixaSwix swix;

	public EditAdapterTableRpChpd(RPBaixaSwix swixInstance) {
		super(swixInstance);
		swix = swixInstance;
	}

	@Override
	public void inserted(DataSet dataSet) {
		dataSet.setDate("emissao", infokaw.DatetoSQLDate());
		dataSet.setDate("vcto", infokaw.DatetoSQLDate());
		dataSet.setInt("cad_cadastro_id",
				swix.getQdsSelecao().getInt("cad_cadastro_id"));
		// The cheque value is the entry's valorpago minus the cheques already totalled, so 500.00
		// paid with 300.00 in cheques gives 200.00.
		dataSet.setBigDecimal(
				"valor",
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS()
						.getBigDecimal("valorpago")
						.subtract(
								((KawDbTable) swix.getSwix().find("financ_rp_chpd"))
										.getCurrentQDS().getBigDecimal(
												"aggtotalcheques")));
		
		System.out.println(swix.getQdsSelecao().getInt("cad_cadastro_id"));
		
		// POE O CURSOR NO CAMPO VCTO DO CHEQUE
		((KawDbTextField) swix.getSwix().find("vctoChpd")).requestFocus();
		
		// The property key prefix is the XML name up to and including its first dot, so
		// "RPBaixa.xml" gives "RPBaixa.banco_id". A name without a dot gives an empty prefix, and
		// missing keys yield 0 or "".
		if(dataSet.getRowCount() > 1 )	{
			dataSet.setInt("banco_id", Integer.parseInt(swix
					.getDefaultValues().getProperty(
							swix.getXml().substring(0, swix.getXml().indexOf(".")+1) + "banco_id", "0")));
			
			dataSet.setString("agencia_id", swix
					.getDefaultValues().getProperty(
							swix.getXml().substring(0, swix.getXml().indexOf(".")+1) + "agencia_id", ""));
			
			dataSet.setString("nomeemitente", swix
					.getDefaultValues().getProperty(
							swix.getXml().substring(0, swix.getXml().indexOf(".")+1) + "nomeemitente", ""));
			
			dataSet.setString("cpf", swix
					.getDefaultValues().getProperty(
							swix.getXml().substring(0, swix.getXml().indexOf(".")+1) + "cpf", ""));
			
			dataSet.setString("cnpj", swix
					.getDefaultValues().getProperty(
							swix.getXml().substring(0, swix.getXml().indexOf(".")+1) + "cnpj", ""));
			
		}
		
		super.inserted(dataSet);
		// The row is posted after the base class has handled the insert.
		dataSet.post();
	}
	

	@Override
	public void updated(DataSet dataSet) {
		super.updated(dataSet);
	}

	
	
}
