/*
 * Aggregate callback for the classification rows. On each add or delete it subtracts
 * aggtotalclasses_d from aggtotalclasses_c, takes the absolute value, and writes the entry's valor
 * minus that amount into aggrestante.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.CalcAggFieldsAdapter;
import com.infokaw.jkx.dataset.CalcAggFieldsListener;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

import java.math.BigDecimal;

public class CalcAggTableClasses extends CalcAggFieldsAdapter implements CalcAggFieldsListener {

  private CcMovtoSwix swix;
  
  public CalcAggTableClasses(CcMovtoSwix swix) {
    this.swix=swix;
  }
  
  @Override
  public void calcAggAdd(ReadRow row, ReadWriteRow resultRow) {
    // The absolute value makes the order irrelevant: c=70 and d=20, or c=20 and d=70, both give
    // 50, and with a valor of 100 aggrestante becomes 50.
    BigDecimal totLancado = row.getBigDecimal("aggtotalclasses_c").subtract(row.getBigDecimal("aggtotalclasses_d")).abs();
    row.getBigDecimal("aggtotalclasses_c");
    row.getBigDecimal("aggtotalclasses_d");
    System.out.println("aggtotalclasses_d:"+row.getBigDecimal("aggtotalclasses_d"));
    System.out.println("aggtotalclasses_c:"+row.getBigDecimal("aggtotalclasses_c"));
    System.out.println("totLancado:"+totLancado);
        
    
    resultRow.setBigDecimal("aggrestante", ((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor").subtract(totLancado));
    
  }

  @Override
  public void calcAggDelete(ReadRow row, ReadWriteRow resultRow) {
    // The result is recomputed from the row's totals rather than adjusted step by step, so a
    // delete can reuse the add logic.
    this.calcAggAdd(row, resultRow);
    
  }

}
