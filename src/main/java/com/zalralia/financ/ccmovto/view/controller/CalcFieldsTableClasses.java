/*
 * Splits each classification row's valor into valor_d or valor_c according to its natureza text,
 * then runs the inherited calculated fields.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.form.view.controller.CalcFieldsTableForm;

import java.math.BigDecimal;

public class CalcFieldsTableClasses extends CalcFieldsTableForm {
  
  CcMovtoSwix swix;
  KawDbTable table;
  
  public CalcFieldsTableClasses(CcMovtoSwix swix, KawDbTable table) {
    super(swix,table);
    this.swix=swix;
    this.table=table;
  }
  
  @Override
  public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
    // For natureza "Debito" and valor 50, valor_d is 50 and valor_c is 0; any natureza other than
    // "Debito" or "Credito" gives zero in both.
    calcRow.setBigDecimal("valor_d", changedRow.getString("natureza").equals("Debito") ? changedRow.getBigDecimal("valor") : BigDecimal.ZERO);
    calcRow.setBigDecimal("valor_c", changedRow.getString("natureza").equals("Credito") ? changedRow.getBigDecimal("valor") : BigDecimal.ZERO);
    
    // Called after valor_d and valor_c are set, so the inherited logic sees them.
    super.calcFields(changedRow,calcRow,isPosted);
    
  }
  

}
