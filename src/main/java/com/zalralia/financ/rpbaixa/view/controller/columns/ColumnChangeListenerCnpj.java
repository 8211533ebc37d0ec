/*
 * Checks an entered CNPJ and keeps it as a default for later entries. validate shows a warning,
 * focuses the cnpj field and throws when a non-blank value fails infokaw.validaCNPJ. changed puts
 * the CNPJ, along with the row's nomeemitente, agencia_id and banco_id, into the swix
 * default-value properties and saves them to a file under the user path.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ColumnChangeListenerCnpj implements ColumnChangeListener {
	private RPBaixaSwix swix;
	public ColumnChangeListenerCnpj(RPBaixaSwix swix) {
		this.swix=swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
			// A blank value skips the check, so an empty CNPJ is accepted.
			if ((StringUtils.isNotBlank(value.getString()) && (!infokaw.validaCNPJ(value.getString())))){
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "CNPJ:"+value.getString()+ " inválido !", "\tA T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
				((KawDbTextField) swix.getSwix().find("cnpj")).requestFocus();
				throw new DataSetException("CNPJ:"+value.getString()+ " invalido !");
			}
		
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		if((dataSet.getStatus() == 4)  && (StringUtils.isNotBlank(value.getString()))){
			// Runs only when the dataset status equals 4 and the value is non-blank. Each key is
			// getXml() up to and including its first dot, followed by the field name, so
			// "rpbaixa.xml" gives "rpbaixa.cnpj". With no dot, the prefix is empty.
			swix.getDefaultValues().setProperty(swix.getXml().substring(0,swix.getXml().indexOf(".")+1)+column.getColumnName(), value.getString());
			swix.getDefaultValues().setProperty(swix.getXml().substring(0,swix.getXml().indexOf(".")+1)+"nomeemitente", dataSet.getString("nomeemitente"));
			swix.getDefaultValues().setProperty(swix.getXml().substring(0,swix.getXml().indexOf(".")+1)+"agencia_id", dataSet.getString("agencia_id"));
			swix.getDefaultValues().setProperty(swix.getXml().substring(0,swix.getXml().indexOf(".")+1)+"banco_id", String.valueOf(dataSet.getInt("banco_id")));
			// The whole property set overwrites the file on each save. An IOException is only
			// printed, and the values stay in memory.
			try (FileOutputStream out = new FileOutputStream(infokaw.getUserPath() + ".JKawDefaulValue.properties")) {
				swix.getDefaultValues().store(out, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
