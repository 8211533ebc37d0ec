/*
 * Starts a new row for the email form. It inserts into the dataset the navigation toolbar has
 * focused, or into the first table's current query dataset when none is focused. In both cases the
 * first table gets focus first, and null-pointer or dataset errors are shown to the user instead
 * of propagating.
 */
package com.zalralia.cad.email.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.email.swix.EmailSwix;
import com.zalralia.form.view.controller.ActionNavToolBarInsert;

import java.awt.event.ActionEvent;

public class ActionNavToolBarInsertEmail extends ActionNavToolBarInsert {

	private EmailSwix swix;

	public ActionNavToolBarInsertEmail(EmailSwix swix) {
		super(swix);
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A null focused dataset chooses the fallback branch rather than throwing.
			if (swix.getNavToolBar().getFocusedDataSet() != null) {
				swix.getTables().get(0).requestFocus();
				swix.getNavToolBar().getFocusedDataSet().insertRow(true);

				System.out.println(swix.getSwix().getRootComponent().getName());

			} else {

				// No focused data set: insert into the first table
				swix.getTables().get(0).requestFocus();

				swix.getTables().get(0).getCurrentQDS().insertRow(true);

			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Alteracoes na Tabela  " + ex.getLocalizedMessage());

		} catch (DataSetException ex) {
			ex.printStackTrace();
			infokaw.mensException(ex, "Alteracoes na Tabela  " + ex.getLocalizedMessage());

		}
	}

}
