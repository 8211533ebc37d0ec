/*
 * Handles a code typed in the cart screen by passing the dataset and code to the form's
 * addProdutoCarrinho helper. On success it either clears the alternative-code field and runs the
 * F7 action or focuses the quantity field; on failure it alerts for a positive code and then runs
 * F7 in every case. The whole call is timed and the elapsed time printed with the form's xml.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionF7;
import com.zalralia.utils.Chronometer;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ColumnChangeListenerProdutoAlternativoCarrinho implements
		ColumnChangeListener {

	private LancamentoSwix swix;

	public ColumnChangeListenerProdutoAlternativoCarrinho(LancamentoSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		Chronometer.start();

		try {
			if (swix.getDiretiva().isD120EntraItemCB()) {
				if (dataSet.getInt("fat_produto_id") > 0) {
					Long codigoDigitado = value.getLong();
					// Value is set to the row's product id and then back, so it ends up holding
					// the typed code.
					value.setLong(dataSet.getInt("fat_produto_id"));
					value.setLong(codigoDigitado);
				}
			}
			swix.getAddProdutoCarrinho().setDataSet(dataSet);
			swix.getAddProdutoCarrinho().setProdutoDigitado(value.getLong());
			if (swix.getAddProdutoCarrinho().add()) {

				if (swix.getDiretiva().isD120EntraItemCB()) {
					((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setText("");
					((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setText(null);
					new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
				} else {
					((KawDbTextField) swix.getSwix().find("qtde")).requestFocus();
				}

			} else {
				// A zero or negative code skips the beeps and warning dialog; the toolkit beep
				// plus three BEL characters on standard output sound the alert.
				if (value.getLong()>0) {
					Toolkit.getDefaultToolkit().beep();
					System.out.print("\007");
					System.out.flush();
					System.out.print("\007");
					System.out.flush();
					System.out.print("\007");
					System.out.flush();
					JOptionPane.showMessageDialog(
							swix.getSwix().getRootComponent(),
							"ATENÇÃO  !\nPRODUTO DESATIVADO OU NÃO CADASTRADO...",
							"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
				}
				new ActionF7(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
			}
		} catch (Exception e) {
			infokaw.mensException(e, "Incluindo produto");
			e.printStackTrace();
		}
		// Because every exception is caught above, the chronometer is always stopped and the time
		// printed.
		Chronometer.stop();
		System.out.println(swix.getXml()+" -> Tempo inlusao iteM: "+Chronometer.elapsedTime());
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {

	}

}
