/*
 * Calc-fields listener for the Solicitacao table. On each calculation it builds a
 * DisplayLookupFields helper from the form, the table and the row data. It then relabels the
 * "lbContatoCargo" label to suit the row's "pessoa" value.
 */
package com.zalralia.cad.atendimento.view.controller;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.atendimento.swix.SolicitacaoSwix;
import com.zalralia.defaults.DisplayLookupFields;

import javax.swing.JLabel;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableSolicitacao implements CalcFieldsListener {

  private SolicitacaoSwix swix;
  private KawDbTable table;
  
  /**
   * Replaced on every calcFields call, so after the first call it holds the helper built for the
   * latest row.
   */
  @Autowired
  private DisplayLookupFields displayLookupFields;

  public CalcFieldsTableSolicitacao(SolicitacaoSwix swix, KawDbTable table) {
    this.swix = swix;
    this.table = table;
  }

  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow,
                         boolean isPosted) {
	  displayLookupFields = new DisplayLookupFields(swix,table, changedRow, calcRow, isPosted);
	  // The match is exact and case-sensitive. "Fisica" gives "Parentesco:", and any other value,
	  // including "fisica", gives "Cargo:".
	  if ( changedRow.getString("pessoa").equals("Fisica") )
		  ((JLabel) swix.getSwix().find("lbContatoCargo")).setText("Parentesco:");
	  else
		  ((JLabel) swix.getSwix().find("lbContatoCargo")).setText("Cargo:");
  }
}
