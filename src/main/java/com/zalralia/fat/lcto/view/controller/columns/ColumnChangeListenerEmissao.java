/*
 * Keeps the document's emission date within rules when it changes. A date after today, or any date
 * for a user whose MainWindow.USUARIO permission forbids changing it, is replaced with today's
 * date from infokaw.DatetoSQLDate(). New rows then copy the result into dataentradasaida.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.MainWindow;

public class ColumnChangeListenerEmissao implements ColumnChangeListener {
   private LancamentoSwix swix;

   public ColumnChangeListenerEmissao(LancamentoSwix swix) {
      super();
      this.swix = swix;
   }
   
   
   /**
    * New rows copy the resulting emissao into dataentradasaida, including when emissao itself was
    * changed to today.
    */
   public void changed(DataSet dataSet, Column column, Variant value){
      // Debug output of the stored date, today's date and the comparison.
      System.out.println("Date:"+dataSet.getDate("emissao"));
      System.out.println("Date:"+infokaw.DatetoSQLDate());
      System.out.println(dataSet.getDate("emissao").after(infokaw.DatetoSQLDate()));
      // emissao nao pode ser posterior a data atual
      if (dataSet.getDate("emissao").after(infokaw.DatetoSQLDate()))
      {
         dataSet.setDate("emissao", infokaw.DatetoSQLDate());
      }
      // Checked independently of the future-date test, so for a user without this permission every
      // edit resets the date to today.
      if (!MainWindow.USUARIO.isAlterarDataEmissaoDocto())
         dataSet.setDate("emissao", infokaw.DatetoSQLDate());
      // status 4: linha em inclusao
      if (dataSet.getStatus() == 4 )
         dataSet.setDate("dataentradasaida", dataSet.getDate("emissao"));
   }
   
   @Override
   public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
   }

}
