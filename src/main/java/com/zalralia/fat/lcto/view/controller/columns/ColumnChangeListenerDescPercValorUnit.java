/*
 * Handles an edit of an item's unit discount percentage. A nonzero percentage either yields a
 * discount amount (price × % / 100), or, when the row already holds an amount, is replaced by the
 * percentage that amount represents. Either way the net unit value becomes the unit price less the
 * item's share of the document discount and less the unit discount. The form's total calculator
 * from swix is then run on the same dataset, and focus moves according to the form descriptor
 * returned by swix.getXml(). A zero percentage takes a reset path that clears the unit discount
 * and recomputes the net unit and line values.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerDescPercValorUnit implements
      ColumnChangeListener {

   @Autowired
   private LancamentoSwix swix;

   public ColumnChangeListenerDescPercValorUnit(LancamentoSwix swix) {
      this.swix = swix;
   }

   @Override
   public void changed(DataSet dataSet, Column column, Variant value) {
      // A zero percentage goes to the else branch, which clears the unit discount and resets the
      // net values to gross less the document discount share.
      if (value.getBigDecimal().compareTo(BigDecimal.ZERO) != 0) {

         // Debug output of the header key of the edited item.
         System.out.println(dataSet.getLong("fat_docto_c_controle"));
         BigDecimal bValorBrutoTotal =
               dataSet.getBigDecimal("valor_unitario");
         BigDecimal bDescValorTotal;
         // status 4: linha em inclusao
         if (dataSet.getStatus() == 4) {
            // A new row ignores any stored amount, so the percentage branch below derives the
            // amount from the typed percentage.
            bDescValorTotal = BigDecimal.ZERO;
         } else {
            // An existing row keeps its stored amount, which takes precedence over the typed
            // percentage.
            bDescValorTotal =
                  dataSet.getBigDecimal("desc_valor_unitario");
         }

         BigDecimal bDescPercTotal = value.getBigDecimal();
         BigDecimal bValorLiqTotal = bValorBrutoTotal;
         // valor unitario subtraido o desconto na nota

         BigDecimal bSubTotal =
         dataSet.getBigDecimal("valor_unitario");
         // Base for the net unit value: the gross unit price less this item's share of the
         // document discount.
         bSubTotal = bSubTotal.subtract(dataSet.getBigDecimal("desc_valor_nf"));

         if ((bValorBrutoTotal.doubleValue() > 0)) {
            if (bDescPercTotal.doubleValue() == 0.0) {
               dataSet.setBigDecimal(
                     "valor_unitario_liquido",
                     bSubTotal.subtract(bDescValorTotal));
               return;
            }

            try {
               // % > 0 e valor > 0, calcula %
               if (bDescValorTotal.doubleValue() > 0) {
                  // Example: a stored amount of 5 on price 200 gives 5.000000 / 200 = 0.025000,
                  // times 100 is 2.500000. That value overwrites the 10 the user typed.
                  bDescPercTotal =
                        bDescValorTotal
                              .setScale(6, BigDecimal.ROUND_HALF_DOWN)
                              .divide(bValorBrutoTotal, BigDecimal.ROUND_HALF_UP)
                              .multiply(new BigDecimal(100));
                  dataSet.setBigDecimal(column.getColumnName(), bDescPercTotal);
                  bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
               }// else fim bDescValorTotal
                // % > 0 e valor = 0, calcula valor
               else if ((bDescPercTotal.doubleValue() > 0) && bDescValorTotal.doubleValue() <= 0) {
                  // Example: price 200 at 10% gives 2000 / 100 = 20, stored at scale 6; the
                  // unrounded amount is used in the subtractions below.
                  bDescValorTotal =
                        (bValorBrutoTotal.multiply(bDescPercTotal)).divide(new BigDecimal(100));
                  dataSet.setBigDecimal("desc_valor_unitario", bDescValorTotal.setScale(6, BigDecimal.ROUND_HALF_DOWN));
                  bValorLiqTotal = bValorBrutoTotal.subtract(bDescValorTotal);
               }
               // Example: 200 − document share 3 − 20 = 177.
               dataSet.setBigDecimal("valor_Unitario_liquido", bSubTotal.subtract(bDescValorTotal));
            } catch (ArithmeticException e) {
               // Errors are shown, and execution continues, so the total calculation below still
               // runs.
               infokaw.mensException(e, "Erro calculando desconto");
            } catch (Exception e) {
               infokaw.mensException(e, "Erro calculando desconto");
            }

            // Both branches pass the current dataset to the form's total calculator and run it.
            if ((swix.getXml().equals("LctoTeleVendas.xml")) || (swix.getXml().equals("LctoVendaRapida.xml"))
                  || (swix.getXml().equals("LctoOS.xml"))) {
               swix.getCalcValorTotal().setDataSet(dataSet);
               swix.getCalcValorTotal().calcular();
            } else {
               swix.getCalcValorTotal().setDataSet(dataSet);
               swix.getCalcValorTotal().calcular();
            }

            dataSet.goToRow(dataSet.getRow());
            // For these four form descriptors focus returns to the produtoAlternativo field with
            // its text selected. Other forms focus the item table and select columns 0 through 11.
            if ((swix.getXml().equals("LctoTeleVendas.xml")
                  || swix.getXml().equals("LctoVendaRapida.xml")
                  || swix.getXml().equals("LctoVendaBalcaoII.xml")
                  || (swix.getXml().equals("LctoOS.xml")))) {
               ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).setFocusable(true);
               ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).requestFocus();
               ((KawDbTextField) swix.getSwix().find("produtoAlternativo")).selectAll();
            } else {
               ((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
               ((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(0, 11);
            }

         }
      } else {

         // A zero percentage means no unit discount, so the net values become the gross ones less
         // the document discount share.
         dataSet.setBigDecimal("desc_valor_unitario", BigDecimal.ZERO);
         dataSet.setBigDecimal("valor_unitario_liquido",
               dataSet.getBigDecimal("valor_unitario").subtract(dataSet.getBigDecimal("desc_valor_nf")));
         // Example: valor_total 400, document share 3, qtde 2 gives 400 − 6 = 394.
         dataSet.setBigDecimal("valor_total_liquido", dataSet.getBigDecimal("valor_total")
               .subtract(dataSet.getBigDecimal("desc_valor_nf").multiply(dataSet.getBigDecimal("qtde"))));
         // The reset path also recalculates totals but does not move focus.
         swix.getCalcValorTotal().setDataSet(dataSet);
         swix.getCalcValorTotal().calcular();
      }
   }

   @Override
   public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {

   }
}
