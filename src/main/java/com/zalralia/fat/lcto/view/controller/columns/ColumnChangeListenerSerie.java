/*
 * Loads the serie chosen on the row into the shared swix and refills numero_docto. When the serie
 * follows numbering, the number comes from infokaw.maxNumeroDocto for the serie code and its
 * initial and final numbers, cut to an int. Otherwise it is the current value of
 * fat_docto_c_controle_seq.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ColumnChangeListenerSerie implements ColumnChangeListener {
	private LancamentoSwix swix;

	public ColumnChangeListenerSerie(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
		try {
			// This must run before the branch, because isSeguirNumeracao and the range limits are
			// read from the serie loaded here.
			swix.getSerie().setInstance(newValue.getInt());

			if (swix.getSerie().isSeguirNumeracao()) {
				
				dataSet.setLong("numero_docto", infokaw.maxNumeroDocto(KawSession.getSelectedEsquema(), "fat_docto_c",
						swix.getSerie().getCodigo(), swix.getSerie().getNumeracaoInicial(), swix.getSerie().getNumeracaoFinal()).intValue());

			} else {
				// Senão apenas sequencia
				dataSet.setLong("numero_docto", infokaw.currVal("fat_docto_c_controle_seq"));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
			// If the query fails, numero_docto keeps its old value and the user is told; a
			// NumberFormatException is only printed.
			JOptionPane.showMessageDialog(null, "Não foi possível obter o número do documento para a série: " + e.getMessage(),
					"Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

}
