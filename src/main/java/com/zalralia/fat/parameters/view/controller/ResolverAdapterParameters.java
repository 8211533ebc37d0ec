/*
 * Resolver listener for the parameters table that, after a row is saved, offers to copy changed
 * late-interest and fine percentages to open titles in financ_rp. Insert, delete and error events
 * go straight to ResolverAdapterTableForm, and updatingRow does nothing. updatedRow first lets the
 * parent handle the save, then compares financjurosmora and financmulta between its two row
 * arguments. If either differs and the user confirms, it asks for a start date and runs a bulk
 * UPDATE over the selected session connection.
 */
package com.zalralia.fat.parameters.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.KawDialog;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ResolverAdapterParameters extends ResolverAdapterTableForm{

	/**
	 * Form whose root component parents both dialogs; the date dialog casts that component to
	 * JDialog.
	 */
	FormSwix swix;
	
	public ResolverAdapterParameters(KawDbTable kawDbTable, FormSwix swix) {
		super(kawDbTable);
		this.swix = swix;
	}

	@Override
	public void updatingRow(ReadWriteRow paramReadWriteRow,
			ReadRow paramReadRow, ResolverResponse paramResolverResponse) {
		
	}


	@Override
	public void deletedRow(ReadWriteRow paramReadWriteRow) {
		super.deletedRow(paramReadWriteRow);
		
	}

	@Override
	public void insertedRow(ReadWriteRow paramReadWriretRow) {
		super.insertedRow(paramReadWriretRow);
		
	}


	@Override
	public void updateError(DataSet paramDataSet, ReadWriteRow paramReadWriteRow,
			ReadRow paramReadRow, ReadWriteRow paramReadWriteRow2,
			DataSetException paramDataSetException,
			ErrorResponse paramErrorResponse) {
		super.updateError(paramDataSet, paramReadWriteRow, paramReadRow,
				paramReadWriteRow2, paramDataSetException, paramErrorResponse);
	}

	@Override
	public void updatedRow(ReadWriteRow paramReadWriteRow,
			ReadRow paramReadRow) {
		// The parent's handling runs before any prompt, so it completes whatever the user answers.
		super.updatedRow(paramReadWriteRow, paramReadRow);
		
		// Because of the short-circuiting ||, the confirmation dialog appears only when at least
		// one percentage changed. OK_OPTION equals YES_OPTION, so "Yes" passes.
		try {
			
			// aplica apenas se houve alteração nos percentuais e o usuário confirmou
			if(!(paramReadWriteRow
					.getBigDecimal("financjurosmora")
					.compareTo(
							paramReadRow
			    					.getBigDecimal("financjurosmora")) == 0 
									&& paramReadWriteRow
									.getBigDecimal("financmulta")
									.compareTo(
											paramReadRow
							    					.getBigDecimal("financmulta")) == 0 

				||
			
			JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
					"Juros Mora e Multa!\n"
				    +"O Sistema detectou altera\u00e7\u00e3o nos campos % juros mora ou % multa!\n\n"
					+"Deseja que o sistema aplique  essa altera\u00e7\u00e3o nos titulos a receber em aberto ", "ATEN\u00c7\u00c3O !", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION 
				
			)){
					// Asks for a start date with the mask ##/##/####, and an empty answer skips
					// the update entirely. If the root component is not a JDialog, the cast throws
					// ClassCastException, which the generic catch below reports.
					KawDialog kd = new KawDialog((JDialog) swix.getSwix().getRootComponent(),"Informe a Data Inicial para aplicar as alteraceos nos t\u00edtulos em aberto  :", "Aplicar Juros Mora e Multa", "##/##/####");
					if(!kd.getResponse().isEmpty()){
						
						KawDateField dataInicial = new KawDateField();
						// The typed text goes through a KawDateField so its value can be read back
						// as a Date and formatted as yyyy-MM-dd for the SQL literal.
						dataInicial.setValue(kd.getResponse());
	
						System.out.println("UPDATE financ_rp "
							    + "  SET per_jurosmora = "+paramReadWriteRow.getBigDecimal("financjurosmora")+","
							    + "       per_multa     = "+paramReadWriteRow.getBigDecimal("financmulta")+" "
							    + "WHERE natureza = 'R' "
							    + "AND valor_total = valor_saldo "
							    + "AND vcto >= "+infokaw.DatetoString((Date)dataInicial.getValue(), "yyyy-MM-dd")+";");

						// Triggers on financ_rp are disabled around the bulk update so that it
						// does not fire them for every title. ENABLE runs after the UPDATE
						// statement, also when it fails.
						Statement st = KawSession.getSelectedConnection().createStatement();
						try {
						st.executeUpdate("ALTER TABLE financ_rp DISABLE TRIGGER ALL;");
						// Only titles with natureza 'R' whose valor_total still equals valor_saldo
						// and whose vcto falls on or after the start date get the new percentages,
						// which are inserted as the BigDecimal text of the saved row.
						st.executeUpdate("UPDATE financ_rp "
							    + "  SET per_jurosmora = "+paramReadWriteRow.getBigDecimal("financjurosmora")+","
							    + "       per_multa     = "+paramReadWriteRow.getBigDecimal("financmulta")+" "
							    + "WHERE natureza = 'R' "
							    + "   AND valor_total = valor_saldo "
							    + "   AND vcto >= '"+infokaw.DatetoString((Date)dataInicial.getValue(), "yyyy-MM-dd")+"';");

						} finally {
							try {
								st.executeUpdate("ALTER TABLE financ_rp ENABLE TRIGGER ALL;");
							} finally {
								st.close();
							}
						}
					}
					
			}

			
			
					
		} catch (SQLException ex) {
		    // SQL failures, including a failing trigger toggle, are printed and shown to the user;
		    // this method does not undo the saved parameters row.
		    ex.printStackTrace();
		    infokaw.mensException(ex,
		            "Tabela (Custos)\n" + ex.getLocalizedMessage());
		} catch (Exception ex) {
		    ex.printStackTrace();
		    infokaw.mensException(ex,
		            "abela (Custos)\n" + ex.getLocalizedMessage());
		}

		
	}

	
}
