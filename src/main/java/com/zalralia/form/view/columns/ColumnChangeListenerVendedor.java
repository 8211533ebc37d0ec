/*
 * Blocks manual edits to a seller column. When the column's value changes, a warning dialog is
 * shown over the form's root component. The column is then written back with the id of the
 * logged-in user's registration record, so no other seller can be chosen.
 */
package com.zalralia.form.view.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.form.swix.FormSwixRel;
import com.zalralia.main.mainwindow.MainWindow;

import javax.swing.JOptionPane;

public class ColumnChangeListenerVendedor implements ColumnChangeListener {

	private FormSwixRel swix;
	

	public ColumnChangeListenerVendedor(FormSwixRel swix) {
	     this.swix=swix;
	}
	
	/**
	 * Left empty, so no value is rejected before it is applied. The restriction happens
	 * afterwards, in changed.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant variant)
			throws Exception, DataSetException {

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant variant) {
	         try {
	        	 JOptionPane.showMessageDialog(
								this.swix.getSwix().getRootComponent(), "A T E N Ç Ã O !\n"
										+ "Acesso não Permitido.\n",
										"VENDEDOR", JOptionPane.WARNING_MESSAGE);
	        	 // Overwrites whatever was entered. Any failure here, including a missing
	        	 // logged-in user, is caught below and reported by the message helper plus a stack
	        	 // trace.
	        	 dataSet.setInt(column.getColumnName(), MainWindow.USUARIO.getCadastro().getId());
			 
			
			 } catch (Exception e) {
				infokaw.mensException(e, "Acesso a outro Vendor não permitido");
				e.printStackTrace();
			}
		
	}
    
	
}
