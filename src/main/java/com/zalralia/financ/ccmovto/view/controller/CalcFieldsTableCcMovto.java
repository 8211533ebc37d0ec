/*
 * Calculated-field callback for financ_cc_movto rows. For each changed row it points the swix's
 * directive, transaction, branch, city and ContaCorrente at the ids in that row. It then builds
 * the status_lcto_lookup text. An id of zero or less skips its lookup, so the object keeps its
 * previous instance.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.CalcFieldsTableForm;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FinancCcRepository;

import org.apache.commons.lang3.StringUtils;

public class CalcFieldsTableCcMovto extends CalcFieldsTableForm{

  private CcMovtoSwix swix;
  private KawDbTable table;

  /**
   * Replaced by a new DisplayLookupFields on every calcFields call, built from the same rows and
   * flag.
   */
  private DisplayLookupFields displayLookupFields;

  public CalcFieldsTableCcMovto(CcMovtoSwix swix, KawDbTable table) {
    super(swix,table);
    this.swix = swix;
    this.table = table;
  }

  
  
  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
    displayLookupFields = new DisplayLookupFields(swix, table, changedRow, calcRow, isPosted);

    if ((changedRow.getInt("fat_transacao_id") > 0)) {
      swix.getDiretiva().setInstance(changedRow.getInt("fat_transacao_id"));
      swix.getTransacao().setInstance(changedRow.getInt("fat_transacao_id"));
    }

    if ((changedRow
        .getInt("cad_filial_id") > 0)) {
      swix.getFilial()
          .setInstance(changedRow.getInt("cad_filial_id"));
      // Must follow the filial setInstance, because the city id is read from that filial.
      swix.getCidade().setInstance(swix.getFilial().getCadMunId());
    }
    if (changedRow.getInt("financ_cc_id")>0){
    // The repository is taken from the Spring context on every call; when no record matches,
    // orElse sets ContaCorrente to null.
    FinancCcRepository cc = StartMainWindow.SPRING_CONTEXT.getBean("financCcRepository", FinancCcRepository.class);
    swix.setContaCorrente(cc.findById(changedRow
        .getInt("financ_cc_id")).orElse(null));
    }
    // Controle 123 becomes 0000000123, and each saldo is formatted with swix's df and left-padded
    // to 10 characters. The transaction id is followed by the transacao_lookup text already in
    // calcRow. Unlike CalcFieldsTableClasses, this override does not call super.calcFields.
    calcRow.setString("status_lcto_lookup","CONTROLE:"+String.format("%010d",changedRow
        .getLong("Controle"))+"  << SALDO ONTEM:"+StringUtils.leftPad(swix.getDf().format(swix.getSaldoOntem()),10)+"   SALDO HOJE:"+StringUtils.leftPad(swix.getDf().format(swix.getSaldoHoje()),10) +" ] TRANSAÇÃO: "+
    changedRow.getInt("fat_transacao_id")+"-"+
    calcRow.getString("transacao_lookup"));
      
    
  }
  
  
  
}
