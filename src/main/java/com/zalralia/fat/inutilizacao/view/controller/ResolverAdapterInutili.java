/*
 * Resolver hook that checks ef_inutilizacao rows while they are being saved. For a row whose two
 * versions differ, and when swix does not report that an inutilization is being processed, a
 * statuslcto of 102 brings up a warning that the document is homologated. In that case persistence
 * failure is signalled and the update is aborted. Update errors go unchanged to the base resolver.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import javax.swing.JOptionPane;

/**
 * Implementando resolver persit changes
 *
 */
public class ResolverAdapterInutili extends ResolverAdapterTableForm {

	InutilizacaoNFeSwix swix;
	
	public ResolverAdapterInutili(KawDbTable table, InutilizacaoNFeSwix swix) {
		super(table);
		this.swix = swix;

	}

	@Override
	public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow,
			ResolverResponse response) {


		// The check runs only when the two rows are not equal and isProcessandoInutili is false;
		// otherwise the update proceeds untouched.
		if(readRow.equals(readWriteRow)==false && swix.isProcessandoInutili()==false){

			System.out.println("statuslcto-readRow:"+readRow.getInt("statuslcto"));
			System.out.println("statuslcto-readWriteRow:"+readWriteRow.getInt("statuslcto"));

			// Only statuslcto 102 in readWriteRow has a case; any other value leaves the switch
			// without action, so the update goes through.
			switch(readWriteRow.getInt("statuslcto")){
			case 102:
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
						"Inutilizacao de numero homologado!"+"\n"+"Nao sera possivel alterar esse documento!!", "Atenção", JOptionPane.WARNING_MESSAGE);
				SinalizaPersistencia.FALHA();
				
				// abort() stops this row's update after FALHA() has signalled the failure.
				response.abort();
				break;
				
			}
			
		}
		


	}

	

	@Override
	public void updateError(DataSet dataSet, ReadWriteRow row,
			ReadRow oldRow, ReadWriteRow updRow, DataSetException ex,
			ErrorResponse response) {

		super.updateError(dataSet, row, oldRow, updRow, ex, response);
		
	}
	
	
	
	
}
