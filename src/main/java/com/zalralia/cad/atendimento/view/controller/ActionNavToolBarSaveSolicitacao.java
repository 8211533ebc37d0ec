/*
 * Saves the Solicitacao form. It posts the pending edit of the "cad_sugestoes" current dataset,
 * then posts all datasets. It then asks that table's database to save changes for every query
 * dataset the form lists. After that it runs the inherited save.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

public class ActionNavToolBarSaveSolicitacao extends ActionNavToolBarSave {

	private static final long serialVersionUID = 1L;

/**
 * Typed reference to the form, so the Solicitacao-specific accessors can be reached.
 */
SolicitacaoSwix swix;
  /**
   * ActionNavToolBarSaveSolicitacao
   * @param swx SolicitacaoSwix
   */
  public ActionNavToolBarSaveSolicitacao(SolicitacaoSwix swx) {
    super(swx);
    swix = swx;
  }

  /**
   * actionPerformed
   * @param e ActionEvent
   */
  @Override
  public void actionPerformed(ActionEvent e) {
	  try {
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().post();
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentQDS().postAllDataSets();
		((KawDbTable) swix.getSwix().find("cad_sugestoes")).getCurrentDatabase().saveChanges(swix.getQueryDataSets().toArray(new DataSet[(swix.getQueryDataSets().size())]));
	} catch (DataSetException e1) {
		e1.printStackTrace();
		infokaw.mensException(e1,"Alteracoes na Tabela  "+e1.getLocalizedMessage());
	}	  
    // Sits outside the try, so the inherited save still runs after a DataSetException has been
    // printed and shown.
    super.actionPerformed(e);
  }
}
