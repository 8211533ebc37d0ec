/*
 * Checks the entered CPF or CNPJ against the person type of the client loaded in the form's
 * cadastro: "Fisica" gets CPF rules, any other type CNPJ rules. An empty entry is replaced by an
 * all-zero mask. An invalid one only shows a message and the value stays, since validate does
 * nothing.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerCNPJCPF implements ColumnChangeListener {

	
	private LancamentoSwix swix;

	public ColumnChangeListenerCNPJCPF(LancamentoSwix formSwix) {
		this.swix = formSwix;
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		
		try
		{
			// The person type comes from the loaded client, not from this row; a null type throws
			// here and ends in the generic catch below.
			if (this.swix.getCadastro().getPessoa().equals("Fisica")) {
				if (value.getString().isEmpty()) {
					dataSet.setString("cnpj_cpf", "000.000.000-00");
				}
				else { 
					if (!infokaw.validaCPF(infokaw.limpaString(value.getString()))){
						infokaw.mensagem("CPF","CPF INVALIDO");
					}
				}
			}
			else {
				if (value.getString().isEmpty()) {
					dataSet.setString("cnpj_cpf", "00.000.000/0000-00");
				}
				else {
					if (! infokaw.validaCNPJ(infokaw.limpaString(value.getString()))) {
						infokaw.mensagem("CNPJ","CNPJ INVALIDO");
					}		
				}
			}
	    } catch (ArithmeticException exception) {
			  infokaw.mensException(exception,"Erro com CPF/CNPJ nda Nota") ;
	    } catch ( Exception exception) {
			  infokaw.mensException(exception,"Erro com CPF/CNPJ nda Nota") ;
		}

		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
	}

}
