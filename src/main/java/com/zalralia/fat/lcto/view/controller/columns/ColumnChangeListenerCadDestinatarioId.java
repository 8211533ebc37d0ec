/*
 * Loads the recipient chosen by id into the form's destinatario cadastro. validate refuses an id
 * with no matching row, showing a message and throwing DataSetException. For "Conhecimento"
 * documents only, changed points the product search parameters at the recipient's state and id,
 * mirroring ColumnChangeListenerCadastroId, which sets them for every other document type.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ColumnChangeListenerCadDestinatarioId implements ColumnChangeListener {

	private LancamentoSwix swix;

	public ColumnChangeListenerCadDestinatarioId(LancamentoSwix swix) throws Exception, DataSetException {
		this.swix = swix;
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		swix.getCadastroDestinatario().setInstance(value.getInt());
		System.out.println(this.swix.getQdsSearchProd().getParameterRow().getString("puf"));
		System.out.println(this.swix.getQdsSearchProd().getParameterRow().getInt("pcadastro_codigo"));
		// For other document types the search parameters stay as they are, so the client set by
		// ColumnChangeListenerCadastroId keeps driving the product search.
		if (this.swix.getDiretiva().getD13TipoDocumento().equals("Conhecimento")){
			this.swix.getQdsSearchProd().getParameterRow().setString("puf", this.swix.getCadastroDestinatario().getUf());
			this.swix.getQdsSearchProd().getParameterRow().setInt("pcadastro_codigo",value.getInt());
			
		}
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
		swix.getCadastroDestinatario().setInstance(value.getInt());
		if (swix.getCadastroDestinatario().getQueryDataSet().getRowCount() <= 0 )
		{
			infokaw.mensagem("Destinatário(Cliente/Fonecedor) não Cadastrado !");
			throw new DataSetException(-1,"Destinatário(Cliente/Fonecedor) não Cadastrado !");
		}
	}

}
