/*
 * Listens for edits on the Solicitacao table. New rows get the current date, time and session
 * user, and focus moves to "solicitante" on the second tab. On a changed update of a row flagged
 * "baixado", a change of "usuario" is refused; otherwise closing text is appended to "descricao".
 * Rows flagged "efetuado" get their conclusion text appended the same way. Delete requests are
 * refused with a message.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.util.Date;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class EditAdapterTableSolicitacao extends EditAdapterTableForm {

	
	private SolicitacaoSwix swix;

	public EditAdapterTableSolicitacao(SolicitacaoSwix swix) {
		super(swix);
		this.swix = swix;
	}



	@Override
	public void inserted(DataSet dataSet) {
		super.inserted(dataSet);
		dataSet.setDate("emissao"	, infokaw.DatetoSQLDate());
		dataSet.setTime("horaemissao"			, infokaw.DatetoSQLTime());
		dataSet.setString("usuario"     , KawSession.getUsuario());
		
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).requestFocusInWindow();
		((JTabbedPane) swix.getSwix().find("tabbedPaneMain")).setSelectedIndex(1);		
		((KawDbTextField) swix.getSwix().find("solicitante")).requestFocus();		
	}

	@Override
	public void updating(DataSet dataSet, ReadWriteRow rwRow,
			ReadRow rwNewRow) throws Exception {
		// The block runs only when rwNewRow.equals(rwRow) is false. For equal rows only the
		// parent's updating runs.
		if ( !rwNewRow.equals(rwRow) ){
			Date data = new Date(); 
			
			// "baixado" is tested first. A row with both flags set gets only the baixa handling
			// and never the conclusion text.
			if ( rwRow.getBoolean("baixado")) {
			
				// Objects.equals treats two nulls as equal, so the check passes when "usuario" is
				// null on both sides and trips when it is null on only one.
				if ( !Objects.equals(rwNewRow.getString("usuario"), rwRow.getString("usuario")) ) {
	  				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
		   				              "N\u00e3o e permitido alteracao do atendente da Solicita\u00e7\u00e3o N\u00ba: " + rwNewRow.getInt("id") + "\n",
		   				              "Aten\u00e7\u00e3o",
		   				              JOptionPane.WARNING_MESSAGE);
					// Signals the persistence failure and cancels the edit. The return then skips
					// the parent's updating.
					SinalizaPersistencia.FALHA();
					dataSet.cancel();
					return;
				}
				
				//Trata Baixa com Motivo
				try {
					// Builds a separator line holding the session user, the date as dd/MM/yyyy and
					// the current time. Under it goes the "descricaoBaixado" text. That block is
					// appended to the "descricao" area, and the area's whole text is then written
					// into the current row's "descricao" column.
					String texto = "";
					texto += "\n --------------------------------------------------------------<< "+KawSession.getUsuario()+" "+infokaw.DatetoString(data,"dd/MM/yyyy")+" "+infokaw.DatetoSQLTime()+" >>-------------------------------------------------------------- ";
					texto += "\nTEXTO DA BAIXA:"
					+ "\n" + ((KawDbTextArea) swix.getSwix().find("descricaoBaixado")).getText()+"\n";
					((KawDbTextArea) swix.getSwix().find("descricao")).append(texto);
					((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().setString("descricao",((KawDbTextArea) swix.getSwix().find("descricao")).getText());
				} catch (Exception e1) {
					// A failure while appending is only printed, and the update goes on to the
					// parent's updating.
					e1.printStackTrace();
				}
			} else if (rwRow.getBoolean("efetuado")) {
				//Trata Efetuado com Conclusão
				try {
					// Same separator as the baixa case, but it carries the "descricaoEfetuado"
					// text under the conclusion heading.
					String texto = "";
					texto += "\n --------------------------------------------------------------<< "+KawSession.getUsuario()+" "+infokaw.DatetoString(data,"dd/MM/yyyy")+" "+infokaw.DatetoSQLTime()+" >>-------------------------------------------------------------- ";
					texto += "\nTEXTO DE CONCLUSAO:"
					+ "\n" + ((KawDbTextArea) swix.getSwix().find("descricaoEfetuado")).getText()+"\n";
					((KawDbTextArea) swix.getSwix().find("descricao")).append(texto);
					((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().setString("descricao",((KawDbTextArea) swix.getSwix().find("descricao")).getText());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		// Reached for unchanged rows, for rows with neither flag, and after a successful append.
		// It is skipped only when a "usuario" change is refused.
		super.updating(dataSet, rwRow, rwNewRow);
	}
	
	
	@Override
	public void deleted(DataSet dataSet) {
		// Shows the refusal, cancels the dataset's pending operation and reloads it from its
		// source. Only after that does the parent's deleted handler run.
		infokaw.mensagem("Deletar", "N\u00e3o \u00e9 permitido deletar uma solicita\u00e7\u00e3o.\nPermitido apenas Baixar a solicita\u00e7\u00e3o.");
		dataSet.cancel();
		dataSet.refresh();
		
		super.deleted(dataSet);
	}
	
}
