/*
 * Saves a document edited on a LancamentoSwix screen, held in the header dataset fat_docto_c and
 * the items dataset fat_docto_i. When triggered, it posts pending edits and copies item aggregates
 * into the header. It then checks the seller when the directive requires one and rebuilds the
 * dadosadicionais text for status 11. Unless the printing flag is set, it runs the screen's checks
 * and saves header, items, optional order datasets and financ_rp. Every handled exception goes
 * through handleException, which reports it and clears the flag read by isSucesso. rateioDesconto
 * separately spreads the header discount over the item rows.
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
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.AbstractAction;

public class ActionNavToolBarSaveCarrinho extends AbstractAction implements ExceptionHandler {

  private static final long serialVersionUID = 1L;
  LancamentoSwix swix;
  /**
   * Rebuilt from scratch each time the status 11 branch runs, so text from an earlier save never
   * carries over.
   */
  private StringBuilder historico;
  /**
   * Reset to true at the start of each actionPerformed and set false only by handleException.
   */
  private boolean sucesso = true;
  /**
   * When true, actionPerformed still posts, copies totals and rebuilds the text, but skips the
   * checks and every saveChanges call.
   */
  private boolean imprimindoLcto = false;

  public ActionNavToolBarSaveCarrinho(LancamentoSwix swix) {
    super();
    this.swix = swix;

  }

  public void actionPerformed(ActionEvent e) {
    this.sucesso = true;
     
	  try {
	      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("aggTotalIcmsBaseCalculo");
	      ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().post();
	      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().post();
	      ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().postAllDataSets();
	      
	      // copia os totais agregados dos itens para o cabecalho do documento
	      try {
	        // Names pair by position, eight to eight, e.g. aggtotaltdescitens goes to
	        // desconto_valor. A failure here is reported but does not stop the save, though
	        // isSucesso will return false.
	        ReadRow.copyTo(new String[] {"aggtotaltdescitens", "aggtotalprodutos", "aggtotalliquidoprodutos", "aggTotalIcmsBaseCalculo", "aggTotalIcmsValor", "aggtotalipi", "aggfunruralvalor", "aggTotalNcmVlImposto"},
					         ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS(),
					         new String[] {"desconto_valor", "totalprodutos", "totalliquidoprodutos", "icms_basecalculo", "icms_valor", "ipi_valor", "funrural_valor", "ncmtotalvlimposto"},
					         ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS());
					      } catch (Exception e2) {
					        e2.printStackTrace();
					        this.handleException(e2);
					      }	      
	      // The thrown DataSetException reaches the outer catch, so nothing is saved and focus is
	      // left on the seller code field.
	      if (swix.getDiretiva().isD130ObrigatorioInformeVendedodr()) {
	    	  swix
			.getVendedor()
			.setInstance(
					((KawDbTable) swix.getSwix().find("fat_docto_c"))
							.getCurrentQDS().getInt("cadastro_vendedor_id"));
	        if (!swix.getVendedor().isVendedor()) {
	          SinalizaPersistencia.FALHA();
			  ((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroVendedorCodigo"))
					.requestFocus();
	          throw new DataSetException(
	              -1,
	              "Não foi informado um Vendedor Válido ! \n  Informe o vendedor antes de fechar Lancamento");
	        }
	      }
	      
	      // Status 5 is rewritten to 11 before the switch, so the switch sees 11 where 5 was
	      // stored.
	      if(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")==5)
	    	  ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setInt("statuslcto", 11);
	      
	      switch (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")){
	      case 5:
				case 11:
					historico = new StringBuilder();
					// Runs only when the directive's document type starts with N. An empty type
					// makes substring throw, and the outer catch reports it.
					if (swix.getDiretiva().getD13TipoDocumento().substring(0, 1)
							.equals("N")) {

						// Each line is read from its start to its end offset. Lines containing
						// IBPT or FUNRURAL are dropped, and the rest are appended in order.
						for (int inx_i = 0; inx_i < ((KawDbTextArea) swix
								.getSwix().find("dadosAdicionais")).getLineCount(); inx_i++) {
							try {
								int inicio = ((KawDbTextArea) swix.getSwix().find(
										"dadosAdicionais")).getLineStartOffset(inx_i);
								int fim = ((KawDbTextArea) swix.getSwix().find(
										"dadosAdicionais")).getLineEndOffset(inx_i);
								String linha;

								linha = ((KawDbTextArea) swix.getSwix().find(
										"dadosAdicionais")).getText(inicio, fim - inicio);
								if (!linha.contains("IBPT")
										&& !linha.contains("FUNRURAL"))
									historico.append(linha);
							} catch (Exception e2) {
								// A line that cannot be read is printed and skipped, and the loop
								// goes on to the next line.
								e2.printStackTrace();
							}
						}

						// The Funrural message is appended only for launch type 1 or 2 with
						// operation 3 and D16 not N. The value uses %8.2f, so 1234.5 becomes "
						// 1234.50".
						switch (swix.getDiretiva().getD121TipoDoLancamento()) {
						case 1:
						case 2:
							switch (swix.getDiretiva().getD122Operacao()) {
							case 3:
								if (!swix.getDiretiva().getD16CalcularFunrual().equals("N"))
									historico
											.append(("\n" + Res.bundle.format(
													31,
													String.format("%8.2f",
															((KawDbTable) swix
																	.getSwix().find(
																			"fat_docto_i"))
																	.getCurrentQDS()
																	.getBigDecimal(
																			"aggfunruralvalor")))));
								break;

							default:
								break;
							}
							break;

						default:
							break;
						}
						((KawDbTable) swix.getSwix().find("fat_docto_c"))
								.getCurrentQDS().setString("dadosadicionais",
										historico.toString());
					}
					break;

				default:
					break;
				}
				
	      // The whole save sequence, including checaLcto and chkStatus, is skipped while
	      // imprimindoLcto is true.
	      if(!this.isImprimindoLcto()) {
		      // Both checks run before any save, so an exception from either leaves the database
		      // untouched.
		      swix.checaLcto();
	    	  swix.chkStatus();
			
			  ((KawDbTable) swix.getSwix().find("fat_docto_c")).
			  getCurrentQDS().postAllDataSets();
			  				
			  ((KawDbTable) swix.getSwix().find("fat_docto_c")).
			  getCurrentQDS().getDatabase().
				 saveChanges(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS());
				 ((KawDbTable) swix.getSwix().find("fat_docto_c")).
				 getCurrentQDS().getDatabase().
				 saveChanges(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS());
			  
			  // The three order datasets are saved in one saveChanges call. After this, the header
			  // is stamped with horaalteracao and saved a second time, and then financ_rp is
			  // saved, refreshed and recalculated.
			  if(swix.getDoctoPCView() != null){
			   		swix.getDoctoPCView().getSwix().getQdsFatDoctoPI().getDatabase().saveChanges(
			   			new DataSet[] {
			   				swix.getDoctoPCView().getSwix().getQdsFatDoctoPC(),
			   				swix.getDoctoPCView().getSwix().getQdsFatDoctoPI(),
			   				swix.getDoctoPCView().getSwix().getQdsFatDoctoPA()}, true);
			     }
			  
				 ((KawDbTable) swix.getSwix().find("fat_docto_c")).
				 getCurrentQDS().setTime("horaalteracao", infokaw.DatetoSQLTime());
				 ((KawDbTable) swix.getSwix().find("fat_docto_c")).
				 getCurrentQDS().getDatabase().
				 saveChanges(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS());
				 ((KawDbTable) swix.getSwix().find("financ_rp")).
				 getCurrentQDS().getDatabase().
				 saveChanges(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS());
				 ((KawDbTable) swix.getSwix().find("financ_rp")).
				 getCurrentQDS().refresh();
				 ((KawDbTable) swix.getSwix().find("financ_rp")).
				 getCurrentQDS().recalc();
				 
				 // A null payment condition skips this. Otherwise, when installments may not be
				 // altered, EntraLctoBaixa runs before ImprimeNoLancamento.
				 if(swix.getCondPg() != null && !swix.getCondPg().isAlteraParcela()) {
					 swix.EntraLctoBaixa();
					 swix.ImprimeNoLancamento();
			  }
				 // Only for non-NFe documents with D49 set: financ_rp is refreshed and
				 // recalculated a second time, and the D410 flag is printed to standard output.
				 if ( (swix.getDiretiva().isD49LancarContasReceberPagar())) {
					 if(!swix.getDiretiva().isD119NFe())
					 {
						 System.out.println(this.swix.getDiretiva().isD410AtSaldoCC());
						 ((KawDbTable) swix.getSwix().find("financ_rp")).
						 getCurrentQDS().refresh();
						 ((KawDbTable) swix.getSwix().find("financ_rp")).
						 getCurrentQDS().recalc();
					 }						
			  }
	       }			     
	  
		} catch (DataSetException e1) {
			// Both catches do the same work: they signal persistence failure, print the trace and
			// report through handleException.
			SinalizaPersistencia.FALHA();
			e1.printStackTrace();
			handleException(e1);
		} catch (Exception e1) {
			SinalizaPersistencia.FALHA();
			e1.printStackTrace();
			handleException(e1);
		}
	  
 		
  }
  
  
  

/**
 * Lets callers choose whether actionPerformed persists or only prepares the document.
 */
public boolean isImprimindoLcto() {
		return imprimindoLcto;
	}

	public void setImprimindoLcto(boolean imprimindoLcto) {
		this.imprimindoLcto = imprimindoLcto;
	}	

/**
 * Returns false if any exception was handled in the last actionPerformed, including a failed total
 * copy that did not stop the save.
 */
public boolean isSucesso() {
	return sucesso;
}

public void rateioDesconto() {
		// Encontramos a porcentagem de desconto de cada item em comparação com o VALOR TOTAL DA NF
	    
		
		BigDecimal rateio_desc_valor_nf = BigDecimal.ZERO;
		BigDecimal rateio_desc_valor_nf_perc = BigDecimal.ZERO;
		BigDecimal rateio_vl_unit_liq = BigDecimal.ZERO;
		BigDecimal rateio_vl_total_liq = BigDecimal.ZERO;
		// Header desconto_valor, which actionPerformed fills from the items' aggtotaltdescitens.
		BigDecimal bDescValorTotal = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getBigDecimal("desconto_valor"); 
		
		QueryDataSet itens = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS();
		// Walks rows by index with goToRow, which leaves the cursor on the last row. Per unit, the
		// share is D times (vu minus dvu) times qtde over aggtotalliquidoprodutos, divided by
		// qtde. Example: D=10.00, vu=5.00, dvu=0.00, qtde=2.00, agg=20.00 gives
		// 10.0000/20.00=0.5000, then 0.2500 after dividing by qtde, and 10.00 times that is
		// 2.500000.
		for (int i = 0; i < itens.getRowCount(); i++) {			
		   itens.goToRow(i);
		   System.out.println(itens.getBigDecimal("valor_unitario"));
		   // Each divide keeps the dividend's scale and rounds half-down. Each step's precision
		   // therefore follows the scale of the column values. A qtde or aggtotalliquidoprodutos
		   // of zero throws ArithmeticException.
		   rateio_desc_valor_nf =  bDescValorTotal.multiply(
				   	itens.getBigDecimal("valor_unitario")
				   			.subtract(itens.getBigDecimal("desc_valor_unitario"))
				   			.multiply(itens.getBigDecimal("qtde"))
				   			.divide(itens.getBigDecimal("aggtotalliquidoprodutos"), RoundingMode.HALF_DOWN)
				   			.multiply(new BigDecimal(100))
				   			.divide(new BigDecimal(100),RoundingMode.HALF_DOWN)
				   			.divide(itens.getBigDecimal("qtde"),RoundingMode.HALF_DOWN)).setScale(6, RoundingMode.HALF_UP);
		   System.out.println(rateio_desc_valor_nf);
		   
		   
		   // The share as a percentage of the unit price, e.g. 2.500000/5.00*100 = 50.000000. A
		   // zero valor_unitario throws.
		   rateio_desc_valor_nf_perc = rateio_desc_valor_nf
						.divide(itens.getBigDecimal("valor_unitario"),RoundingMode.HALF_DOWN)
						.multiply(new BigDecimal(100));
		   // setScale rounds half-up to six decimals.
		   rateio_vl_unit_liq = itens.getBigDecimal("valor_unitario")
				   .subtract(itens.getBigDecimal("desc_valor_unitario"))
				   .subtract(rateio_desc_valor_nf)
				   .setScale(6, RoundingMode.HALF_UP);		   
		   // With the example above, the net unit price is 5.00 minus 0.00 minus 2.500000, which
		   // is 2.500000, and the net total is 5.000000. The four columns are set on the current
		   // row only.
		   itens.setBigDecimal("valor_unitario_liquido", rateio_vl_unit_liq);		   
		   itens.setBigDecimal("valor_total_liquido",
				   rateio_vl_unit_liq.multiply(itens.getBigDecimal("qtde")).setScale(6, RoundingMode.HALF_UP));
		   itens.setBigDecimal("desc_valor_nf", rateio_desc_valor_nf);
		   itens.setBigDecimal("desc_perc_nf",rateio_desc_valor_nf_perc);		   
		   System.out.println(itens.getBigDecimal("valor_unitario_liquido"));
		}

}


@Override
public void handleException(Exception ex) {
	// ExceptionChain extracts the original message, which is rewrapped as a DataSetException so
	// DBExceptionHandler displays it. sucesso is then cleared.
	ExceptionChain chain = new ExceptionChain();
	com.infokaw.dbswing.DBExceptionHandler.handleException(new DataSetException(chain.getOriginalMessage(ex)));	
	this.sucesso=false;
	
}

}
