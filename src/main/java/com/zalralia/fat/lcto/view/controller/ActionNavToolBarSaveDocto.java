/*
 * Saves the fiscal document shown in the form: the header table "fat_docto_c" and its items in
 * "fat_docto_i", each looked up by name through the swix form. The items are tidied and posted
 * first. Their aggregates are then copied to the header, and for some statuses the additional-data
 * text is rebuilt. After the swix checks run, the header, items, optional lot and order tables and
 * the "financ_rp" titles are saved. Under some directives, a title due today is then offered for
 * settlement in a modal dialog. The sucesso flag records the outcome for isSucesso. rateioDesconto
 * separately spreads the header discount over the items.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.jk.util.ExceptionChain;
import com.infokaw.jk.util.ExceptionHandler;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextArea;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ActionNavToolBarSaveDocto extends AbstractAction implements ExceptionHandler{
  
	private static final long serialVersionUID = 1L;
  LancamentoSwix swix;
  private StringBuilder historico;
  private RPBaixaView rpBaixaView;

  /**
   * Set back to true at the start of each save. It becomes false on a rejected zero total, on a
   * failed aggregate copy, or through handleException.
   */
  private boolean sucesso = true;
  private boolean imprimindoLcto = false;
  
  public ActionNavToolBarSaveDocto(LancamentoSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  	// Reset first so that a failure from an earlier save does not carry over into this one.
  	sucesso = true;
  	
  	KawDbTable fatDoctoC = ((KawDbTable)this.swix.getSwix().find("fat_docto_c"));
  	
  	// compareTo is used rather than equals, so a total of 0.00 counts as zero whatever its scale.
  	BigDecimal totalDcto = fatDoctoC.getCurrentQDS().getBigDecimal("valortotal_docto");
  	
  	//VALOR ZERADO SÓ PROSSEGUE SE A DIRETIVA PERMITIR PREÇO ZERO
  	if (totalDcto.compareTo(BigDecimal.ZERO) == 0 && !swix.getDiretiva().isD143PermitePrecoZero()) {
      JOptionPane.showMessageDialog(	this.swix.getSwix().getRootComponent(),
      																"O VALOR DO LANÇAMENTO ESTÁ ZERADO\n"
      																+ " ADICIONE ITENS OU SALVE O LANÇAMENTO!",
      																"ATENÇÃO!",
      																JOptionPane.WARNING_MESSAGE);
      sucesso = false;
  		return;
  	}
    try {
      // Stores the current row of the "fat_docto_c_cce" table so it can be restored after the
      // saves and refreshes below. It stays 0 when that table is absent or empty.
      int posCCE = 0;
      if (this.swix.getSwix().find("fat_docto_c_cce") != null && ((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getRowCount() > 0) {
        posCCE = ((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().getRow();
      }
      //REMOVE O ÚLTIMO ITEM QUANDO ESTÁ SEM PRODUTO
      if (
      		this.swix.getDiretiva().getD121TipoDoLancamento() != 6 && 
      		((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getRowCount() > 0) {
        ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().last();
        // Only the last item row is checked, and only when the launch-type directive is not 6. A
        // product id of zero or less marks the row as having no product, so it is deleted before
        // posting.
        if (((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getInt("fat_produto_id") <= 0) {
          ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().deleteRow();
        }
      }
      ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().post();
      ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().postAllDataSets();
      
      // This try has its own catch, so a failed copy marks the save unsuccessful but does not stop
      // the rest of the save.
      try {
        if (!this.swix.getSerie().getSerieModelo().equals("58")) {
          // Columns are copied pairwise by position, so "aggtotaltdescitens" goes into
          // "desconto_valor", and so on. Both arrays must stay in the same order. The copy is
          // skipped when the series model is "58".
          ReadRow.copyTo(
                  new String[]{"aggtotaltdescitens", "aggtotalprodutos", "aggtotalliquidoprodutos", "aggTotalIcmsBaseCalculo", "aggTotalIcmsValor", "aggtotalipi", "aggfunruralvalor","aggTotalNcmVlImposto"},
                  ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS(),
                  new String[]{"desconto_valor", "totalprodutos", "totalliquidoprodutos", "icms_basecalculo", "icms_valor", "ipi_valor", "funrural_valor", "ncmtotalvlimposto"},
                  ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
                  );
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        sucesso = false;
      }

      // A status of 5 is turned into 11 before the switch reads it.
      if (((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto") == 5) {
        ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().setInt("statuslcto", 11);
      }
      switch (((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")) {
        case 5:
        case 11:
        case 90:
          // The text is rebuilt from scratch on each save, and only when the document-type
          // directive starts with "N". Lines containing IBPT or FUNRURAL are left out. For the
          // funrural case, a new line built from the current aggregate is appended below.
          historico = new StringBuilder();
          if (this.swix.getDiretiva().getD13TipoDocumento().substring(0, 1).equals("N")) {
            for (int i = 0; i < ((KawDbTextArea)this.swix.getSwix().find("dadosAdicionais")).getLineCount(); i++) {
              try {
                int inicio = ((KawDbTextArea)this.swix.getSwix().find("dadosAdicionais")).getLineStartOffset(i);
                int fim = ((KawDbTextArea)this.swix.getSwix().find("dadosAdicionais")).getLineEndOffset(i);
                String linha = ((KawDbTextArea)this.swix.getSwix().find("dadosAdicionais")).getText(inicio, fim - inicio);
                if (!(linha.contains("IBPT") || linha.contains("FUNRURAL"))) {
                  historico.append(linha);
                }
              } catch (Exception ex) {
                // A failed offset lookup on one line only skips that line; the rest of the text is
                // still collected.
                ex.printStackTrace();
              }
            }

            // The funrural line is added only for launch type 1 or 2, with operation 3, and when
            // the funrural directive is not "N". The format "%8.2f" pads to width 8, so 12.5
            // becomes "   12.50".
            switch (this.swix.getDiretiva().getD121TipoDoLancamento()) {
              case 1:
              case 2:
                switch (this.swix.getDiretiva().getD122Operacao()) {
                  case 3:
                    if (!this.swix.getDiretiva().getD16CalcularFunrual().equals("N")) {
                      historico.append("\n" + Res.bundle.format(31, String.format("%8.2f",((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggfunruralvalor"))));
                    }
                  break;
                }
              break;
            }
            ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().setString("dadosadicionais", historico.toString());
          }
          break;
        default:
          break;
      }
      
      // checaLcto and chkStatus run after the header fields above are set and before anything is
      // written to the database.
      this.swix.checaLcto();

      // Next, the header is posted and saved, then the items. The header is saved a second time
      // after "horaalteracao" is stamped. The financial titles are saved, refreshed and
      // recalculated so that the loop below sees current balances.
      this.swix.chkStatus();

      ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().postAllDataSets();
      ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getDatabase().saveChanges(((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
      ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getDatabase().saveChanges(((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS());
      // The lot table is saved only when the form contains it.
      if (this.swix.getSwix().find("fat_docto_il") != null) {
        ((KawDbTable)this.swix.getSwix().find("fat_docto_il")).getCurrentQDS().getDatabase().saveChanges(((KawDbTable)this.swix.getSwix().find("fat_docto_il")).getCurrentQDS());
      }
      // The three order datasets are passed to a single saveChanges call together.
      if (this.swix.getDoctoPCView() != null) {
        this.swix.getDoctoPCView().getSwix().getQdsFatDoctoPI().getDatabase().saveChanges(new DataSet[]{this.swix.getDoctoPCView().getSwix().getQdsFatDoctoPC(), this.swix.getDoctoPCView().getSwix().getQdsFatDoctoPI(), this.swix.getDoctoPCView().getSwix().getQdsFatDoctoPA()}, true);
      }
      ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().setTime("horaalteracao", infokaw.DatetoSQLTime());
      ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getDatabase().saveChanges(((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
      ((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().getDatabase().saveChanges(((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS());
      ((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().refresh();
      ((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().recalc();
      // goToClosestRow restores the stored position, falling back to the nearest row if the row
      // count has changed.
      if (this.swix.getSwix().find("fat_docto_c_cce") != null) {
        ((KawDbTable)this.swix.getSwix().find("fat_docto_c_cce")).getCurrentQDS().goToClosestRow(posCCE);
      }

      
    	// SE LANÇA CONTAS A RECEBER/PAGAR OFERECE A BAIXA DOS TÍTULOS
      if (
      		this.swix.getDiretiva().isD49LancarContasReceberPagar() && 
      		!this.swix.getDiretiva().isD119NFe()) {
      	
      	System.out.println(swix.getDiretiva().isD410AtSaldoCC());
        //CASO TENHA ALGUM COM VENCIMENTO PARA HOJE EXECUTA A BAIXA
        //DEPOIS A CONSULTA É RECALCULADA
      	if (this.swix.getDiretiva().isD410AtSaldoCC()) {
      		// Rows not due today get darbaixa cleared and leave aVista unchanged. aVista turns true
      		// at any row due today with a nonzero balance, and a later row does not reset it.
      		boolean aVista = false;
      		// This ends up holding the last row due today with a nonzero balance. For example, if
      		// rows 1 and 2 both qualify, it is 2.
      		int linhaTituloAVista = 0;
	        //SE O VENCIMENTO FOR PARA HOJE PEDE BAIXA DO RECEBIVEL
	        for (int i = 0; i < ((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++) {
	        	((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
						// Both sides are formatted with the same pattern, so only the calendar day
						// is compared and the time of day is ignored. Rows due today with a zero
						// balance keep their "darbaixa" value.
						if (
								!(infokaw.DatetoString(((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().getDate("vcto"),"yyyMMdd")
									
									.equals(infokaw.DatetoString(new Date(),"yyyMMdd")))) {
											((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().setBoolean("darbaixa", false);
								
						}	else {
	    				//O VENCIMENTO É PARA HOJE E O SALDO É DIFERENTE DE ZERO
	    				if (infokaw.DatetoString(((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().getDate("vcto"),"yyyMMdd").equals(infokaw.DatetoString(new Date(),"yyyMMdd"))
	    							&& ((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().getBigDecimal("saldo_titulo").compareTo(BigDecimal.ZERO) !=0) {
	    					aVista = true;
	    					linhaTituloAVista = i;
	    				}
	    			}
					}
				
	        // The cursor is moved back to the chosen row and posted, because RPBaixaView is built
	        // on the dataset at its current position.
	        if (aVista) {
	          
	        	((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(linhaTituloAVista);
	        	((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().post();
	        	this.rpBaixaView = new RPBaixaView(((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS());	          
	          JDialog dialog = (JDialog)this.rpBaixaView.getFormSwix().getSwix().getRootComponent();
	          // Because the dialog is modal, setVisible blocks until the user closes it. The
	          // refresh that follows therefore sees any settlement made in it.
	          dialog.setModal(true);
	          dialog.setVisible(true);
	        }
      	}
      	((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().refresh();
      	((KawDbTable)this.swix.getSwix().find("financ_rp")).getCurrentQDS().recalc();
        
      }
      
    } catch (Exception ex) {
    	// A failure anywhere in the save reports through SinalizaPersistencia, prints the trace
    	// and then goes to handleException, which clears sucesso.
    	SinalizaPersistencia.FALHA();
      ex.printStackTrace();
      handleException(ex);
    }
  }

  public boolean isImprimindoLcto() {
    return this.imprimindoLcto;
  }

  public void setImprimindoLcto(boolean imprimindoLcto) {
    this.imprimindoLcto = imprimindoLcto;
  }

	public boolean isSucesso() {
		return this.sucesso;
	}

	/**
	 * Spreads the header "desconto_valor" over the items in proportion to each item's net value.
	 * The per-unit discount is the header discount times (unit price minus unit discount) divided
	 * by "aggtotalliquidoprodutos". For example, with a discount of 10.00, unit 50.00, unit
	 * discount 0.00, qtde 2.000 and aggregate 100.00, the result is 5.000000. That gives a
	 * percentage of 10.000000, a net unit price of 45.000000 and a net total of 90.000000.
	 */
	public void rateioDesconto() {
    BigDecimal rateio_desc_valor_nf = BigDecimal.ZERO;
    BigDecimal rateio_desc_valor_nf_perc = BigDecimal.ZERO;
    BigDecimal rateio_vl_unit_liq = BigDecimal.ZERO;
    BigDecimal rateio_vl_total_liq = BigDecimal.ZERO;
    BigDecimal bDescValorTotal = ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("desconto_valor");
    QueryDataSet itens = ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS();
    for (int i = 0; i < itens.getRowCount(); i++) {
      itens.goToRow(i);
      System.out.println(itens.getBigDecimal("valor_unitario"));
      // HALF_DOWN in divide is a rounding mode, not a scale, so quotients keep the
      // dividend's scale. A zero qtde or aggregate throws ArithmeticException.
      rateio_desc_valor_nf = bDescValorTotal.multiply(itens.getBigDecimal("valor_unitario").subtract(itens.getBigDecimal("desc_valor_unitario")).multiply(itens.getBigDecimal("qtde")).divide(itens.getBigDecimal("aggtotalliquidoprodutos"), RoundingMode.HALF_DOWN).multiply(new BigDecimal(100)).divide(new BigDecimal(100), RoundingMode.HALF_DOWN).divide(itens.getBigDecimal("qtde"), RoundingMode.HALF_DOWN)).setScale(6, RoundingMode.HALF_UP);
      System.out.println(rateio_desc_valor_nf);
      rateio_desc_valor_nf_perc = rateio_desc_valor_nf.divide(itens.getBigDecimal("valor_unitario"), RoundingMode.HALF_DOWN).multiply(new BigDecimal(100));
      rateio_vl_unit_liq = itens.getBigDecimal("valor_unitario").subtract(itens.getBigDecimal("desc_valor_unitario")).subtract(rateio_desc_valor_nf).setScale(6, RoundingMode.HALF_UP);
      itens.setBigDecimal("valor_unitario_liquido", rateio_vl_unit_liq);
      itens.setBigDecimal("valor_total_liquido", rateio_vl_unit_liq.multiply(itens.getBigDecimal("qtde")).setScale(6, RoundingMode.HALF_UP));
      itens.setBigDecimal("desc_valor_nf", rateio_desc_valor_nf);
      itens.setBigDecimal("desc_perc_nf", rateio_desc_valor_nf_perc);
      System.out.println(itens.getBigDecimal("valor_unitario_liquido"));
    }
  }

	/**
	 * Wraps the original message of the exception chain in a DataSetException for
	 * DBExceptionHandler to show, then marks the save as failed.
	 */
	public void handleException(Exception ex) {
		new ExceptionChain();
		DBExceptionHandler.handleException(
				new DataSetException(ExceptionChain.getOriginalMessage(ex))
				);
		this.sucesso = false;
	}
}
