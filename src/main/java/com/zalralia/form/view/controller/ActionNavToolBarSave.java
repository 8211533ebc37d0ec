/*
 * Saves all edits of a form. Each query data set of the form is posted in list order. Then the
 * database of the form's first table saves them all in one saveChanges call. The SyncService bean
 * is fetched from StartMainWindow.SPRING_CONTEXT when the action is built, so that context must
 * exist before construction.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.sync.service.SyncService;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ActionNavToolBarSave extends AbstractAction {

	private static final long serialVersionUID = 7690426124468018591L;
	private FormSwix formSwix;
	/**
	 * Set in the constructor; actionPerformed does not use it.
	 */
	protected SyncService syncService;
	public ActionNavToolBarSave(FormSwix swix) {
		this.formSwix=swix;
		this.syncService= StartMainWindow.SPRING_CONTEXT.getBean("syncService",SyncService.class);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		         try {
		        	 for (int qds=0;qds<formSwix.getQueryDataSets().size();qds++) {
		        		 System.out.println(formSwix.getQueryDataSets().get(qds).getTableName());
		        		 formSwix.getQueryDataSets().get(qds).post(); 
		        	 }
		        	 // The data sets are posted before saveChanges, so pending row edits are
		        	 // included. The array keeps the order of getQueryDataSets.
		        	 formSwix.getTables().get(0).getCurrentDatabase().saveChanges(formSwix.getQueryDataSets().toArray(new DataSet[formSwix.getQueryDataSets().size()]));
				} catch (DataSetException e1) {
					e1.printStackTrace();
					// The dialog has no parent component, so it is not tied to the form's window.
					JOptionPane.showMessageDialog(null, e1.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
				}
	}
}
