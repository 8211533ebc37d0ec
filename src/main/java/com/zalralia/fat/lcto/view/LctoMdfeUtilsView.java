/*
 * Builds a form view from the XML descriptor given to the constructor. The constructor creates an
 * LctoMdfeUtilsSwix, registers it with setFormSwix, runs viewBuilder and then init, which looks up
 * three buttons by name.
 */
package com.zalralia.fat.lcto.view;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LctoMdfeUtilsSwix;
import com.zalralia.form.view.FormView;

import javax.swing.JButton;

public class LctoMdfeUtilsView extends FormView {
	
	private LctoMdfeUtilsSwix swix;
	
	
	public LctoMdfeUtilsView(String xml) {
		super();
		// init reaches the swix through getFormSwix, which returns this field, so the field is
		// assigned before init runs.
		swix = new LctoMdfeUtilsSwix(xml);
		((FormView)this).setFormSwix(swix);
		viewBuilder();
		init();
	}


	private void init() {
		try {
		JButton btnConsultar = (JButton) this.getFormSwix().getSwix().find("consultarNfeButton");
		if (btnConsultar!=null) {
		}
		
		JButton btnCancelar = (JButton) this.getFormSwix().getSwix().find("cancelarNfeButton");
		if (btnCancelar!=null) {
		}
		
		JButton btnEncerrar = (JButton) this.getFormSwix().getSwix().find("encerrarDfeButton");
		if (btnEncerrar!= null) {
			
		}
		} catch (DataSetException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getLocalizedMessage());
		}
	}


	@Override
	public LctoMdfeUtilsSwix getFormSwix() {
		return swix;
	}


	@Override
	public void setVisible() {
		// This shows the swix's root component rather than the FormView itself.
		swix.getSwix().getRootComponent().setVisible(true);
	}

}
