/*
 * Issues a fiscal coupon on a Bematech printer for the document held in the screen's data sets and
 * reports each step in a progress dialog. The constructor takes the header and item data sets from
 * swix, sizes the bar to the item count plus 6, and starts a thread that runs executaConsulta.
 * That method runs a fixed sequence: open the coupon, read its number, sell each item, subtotal,
 * start closing with the header discount, register payment, and finish closing. After a successful
 * close it writes the coupon number and status back to the header and runs the save action. Every
 * step appends a line to the dialog and a timestamped line to LOG; the first failure turns the bar
 * red and calls done(), which ends the run by pushing progress past longTask.
 */
package com.zalralia.fat.lcto.view.controller.ecf;

import bemajava.BemaString;
import bemajava.Bematech;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.Produto;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

/**
 * Builds on KawProgressBar, whose dialog, bar and text area (getDialog, getProgressBar,
 * getTaskOutput) are reused for every message written here.
 */
public class EcfEmitirCupom extends KawProgressBar {

	
  /**
   * Source of the data sets, the printer status check (isStatusPrinter) and the printer message
   * (getRetornoECF) used after each Bematech call.
   */
  private LancamentoSwix swix;
  /**
   * Timestamped record of every step, kept apart from the on-screen text and exposed through
   * getLOG.
   */
  private StringBuilder LOG;
  /**
   * Bar maximum: item rows plus 6, fixed at construction.
   */
  private  int longTask;
  /**
   * Return code of the latest Bematech call; a positive value sends the flow into its success
   * branch.
   */
  private int iReturn;
  /**
   * Header (fat_docto_c) and item (fat_docto_i) rows are read during emission; qdsFinancRP is only
   * looked up in the constructor.
   */
  QueryDataSet qdsFatDoctoC, qdsFatDoctoI,qdsFatDoctoCAnexos, qdsFinancRP;
  
  /**
   * Shared by the bar and the while guard in executaConsulta, so raising it past longTask is what
   * stops the run.
   */
  int progress;
  Thread queryThread;
  
  public EcfEmitirCupom(LancamentoSwix swix) {
    
	  this.swix =	swix;  
	LOG = new StringBuilder();
		
	  qdsFatDoctoC  =((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS();
	  qdsFatDoctoI = ((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS();
	  qdsFinancRP = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS();
	  
	  iReturn = 0;
	// Example: 3 item rows give longTask 9; the seven fixed increments plus one per item end at
	// 10, which equals the longTask+1 that done() sets.
	longTask = (qdsFatDoctoI.getRowCount() + 6);
	getDialog().setTitle ("Emitindo Cupom Fiscal ...");
	getDialog().setLocationRelativeTo (swix.getSwix().getRootComponent());
	getDialog().setCursor (new java.awt.Cursor (java.awt.Cursor.WAIT_CURSOR));
	getProgressBar().setMaximum (longTask);
	
    // The whole emission runs on this thread, so the constructor returns as soon as the dialog is
    // configured.
    queryThread =  new Thread() {
      public void run() {
         executaConsulta();
      }
    };
    //start the thread!
    queryThread.start();
  }

  /**
   * Drives the coupon through the printer in one pass of the while loop. Every branch either
   * breaks or calls done(), so the loop body never runs a second time.
   */
  protected void executaConsulta() {
	  // Sets the busy cursor on the main window; done() and the catch block set it back to the
	  // default.
	  swix.getSwix().getRootComponent().setCursor (new java.awt.Cursor (java.awt.Cursor.WAIT_CURSOR));
    progress = 0;
    getDialog().setSize (840, 370);
	getDialog().setVisible(true);
	getDialog().setAlwaysOnTop(true);
    setProgress(0);
	
	while (progress <= longTask){
	    try {
	        try {
	          // Thread.sleep is static, so this pauses the thread running this method, which is
	          // queryThread, for one second before the printer is touched.
	          queryThread.sleep (1000);
	        } catch (InterruptedException e) {}
	    
			  progress++;
				getProgressBar().setValue (progress);

				getTaskOutput().append ("Abrindo Cupom ! Aguarde ...\n");
				getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
				LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Abrindo Cupom ...\n");
				
				iReturn = 0;
				//TODO: TESTAR EMISSÃO DE CUPOM COM E SEM CPF
				iReturn = Bematech.AbreCupom(qdsFatDoctoC.getString("cnpj_cpf").trim());
				
				// A positive return only means the call went through; isStatusPrinter then decides
				// whether the printer accepted the step.
				if (iReturn > 0) {
					if (!swix.isStatusPrinter()) {
						getProgressBar().setValue(progress);
						getTaskOutput().append("Erro abrindo Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro abrindo Cupom ...\n");
						getProgressBar().setForeground(Color.RED);
						getProgressBar().repaint();
						done();
						break;
					} else {
						getTaskOutput().append("Cupom aberto com sucesso ...\n");
						LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Cupom aberto com sucesso ...\n");
						
						
						
						// Inicio de Cupom aberto 
						progress++;
						getProgressBar().setValue (progress);
						getTaskOutput().append ("Obtendo numero do Cupom ! Aguarde ...\n");
						getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
						LOG.append(infokaw.DatetoSQLTimestamp() + " | OK:Obtendo numero do Cupom ...\n");
						iReturn = 0;
						BemaString strNumeroCupom = new BemaString();
						// Fills strNumeroCupom; its buffer is parsed into numero_docto once the
						// coupon has been closed.
						iReturn = Bematech.NumeroCupom(strNumeroCupom);
						if (iReturn > 0) {
							if (swix.isStatusPrinter()) {
								getTaskOutput().append("Numero obtido " + strNumeroCupom + " ...\n");
								getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
								LOG.append(infokaw.DatetoSQLTimestamp() + " | OK:Numero obtido " + strNumeroCupom + " ...\n");

								// Inicio de vendeItens
								progress++;
								getProgressBar().setValue(progress);
								getTaskOutput().append("Processando produtos ! Aguarde ...\n");
								getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
								LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Processando produtos ...\n");
							
								int itens = qdsFatDoctoI.getRowCount() / 70 + 1;
								Produto produtoItem = new Produto();

								iReturn = 0;

								getTaskOutput().append("Processando produtos ! Aguarde ...\n");
								getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
								LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Processando produtos ...\n");
							
								// Tratativa para CST: 10 e 30           

								qdsFatDoctoI.first();
								for (int i =0; i< qdsFatDoctoI.getRowCount(); i++) {

									qdsFatDoctoI.goToRow(i);
									
									// Loads the product so its id and description can be sent to
									// the printer.
									produtoItem.setInstance(qdsFatDoctoI.getInt("fat_produto_id"));
									progress++;
									getProgressBar().setValue (progress);
					                    
									getTaskOutput().append ("Item:" + String.format("%05d", (i+1)) + " Codigo: "+ produtoItem.getId()+" " + produtoItem.getDescricao() + "\n");
									getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
									LOG.append(infokaw.DatetoSQLTimestamp() + " | Item:" + String.format("%05d", (i+1)) + " Codigo: "+ produtoItem.getId()+" " + produtoItem.getDescricao() + "\n");
									// CASAS is fixed at 2 and passed to VendeItem right after the
									// quantity.
									int CASAS = 2;
									iReturn = 0;
									// aliq starts at 0000, so the 0000 test below only matters
									// after it is reformatted from icms_perc.
									String aliq= "0000", trib="";
									
										// Chooses the tax code. FF applies to CST 60, 10 or 70,
										// and to 30 when icms_perc is non-null and zero. CST 40
										// gives II and 41 gives NN. Any other CST uses the rate
										// itself.
										if ( (qdsFatDoctoI.getBigDecimal("icms_perc") != null && qdsFatDoctoI.getBigDecimal("icms_perc").signum() == 0 && qdsFatDoctoI.getString("icms_ricms").equals("30")) || 
												qdsFatDoctoI.getString("icms_ricms").equals("60") || 
												qdsFatDoctoI.getString("icms_ricms").equals("10") ||
												qdsFatDoctoI.getString("icms_ricms").equals("70")) {
											trib = "FF";
										} else {
											if (qdsFatDoctoI.getString("icms_ricms").equals("40")) {
												trib = "II";
											} else {
												if (qdsFatDoctoI.getString("icms_ricms").equals("41")) {
													trib = "NN";
												} else {
													// The rate is formatted to two decimals and every
													// comma is dropped. In a locale that uses a comma as
													// the decimal mark, 18 gives 18,00 and then 1800,
													// and 0 gives 0000, which maps to II.
													aliq = String.format("%05.2f", qdsFatDoctoI.getBigDecimal("icms_perc")).replace(",","");
													if (aliq.equals("0000")) {
														trib = "II";
													} else {
														trib = aliq;
													}
													
													// CST 500 overrides whatever code the rate produced
													// with FF.
													if (qdsFatDoctoI.getString("icms_ricms").equals("500")) {
														trib = "FF";
													}
													
												}
											}
										}
										// Echoes the same fields sent to VendeItem on standard
										// output, joined in order, with CASAS printed as a digit.
										System.out.println(               
												String.format("%05d", (produtoItem.getId()))+
																String.format("%-29s", infokaw.removeAcentos(produtoItem.getDescricao())).substring(0, 28)  +   
																trib   +
																"I"+
				
																String.format("%4.0f", qdsFatDoctoI.getBigDecimal("qtde"))+ CASAS+
															    String.format("%8.2f",qdsFatDoctoI.getBigDecimal("valor_unitario"))+
				
															    "%" +
																String.format("%05.2f",qdsFatDoctoI.getBigDecimal("desc_perc_unitario")).replace(",", "") +
																"\n"
												
										);
										
									// Product id is zero-padded to 5 digits (42 becomes 00042).
									// The description is padded to 29 and cut to its first 28
									// characters. Quantity uses %4.0f (3 becomes three spaces then
									// 3), and unit value uses %8.2f. The discount percent is
									// formatted like the rate, with commas removed.
									iReturn =Bematech.VendeItem(String.format("%05d", (produtoItem.getId())),
																String.format("%-29s", infokaw.removeAcentos(produtoItem.getDescricao())).substring(0, 28),   
																trib,   
																"I",
																String.format("%4.0f", qdsFatDoctoI.getBigDecimal("qtde")), CASAS ,
															    String.format("%8.2f",qdsFatDoctoI.getBigDecimal("valor_unitario")) , "%" , String.format("%05.2f",qdsFatDoctoI.getBigDecimal("desc_perc_unitario")).replace(",", ""));
	     									
										// A failure here only breaks out of the for loop; the
										// progress check after the loop is what ends the whole
										// run.
										if (iReturn <= 0) {
											getProgressBar().setValue(progress);
											getTaskOutput().append("Erro o gravando Item  ! Verifique ...\n"	+ swix.getRetornoECF() + " ...\n");
											getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
											LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro gravando Item  ...\n");
											getProgressBar().setForeground(Color.RED);
											getProgressBar().repaint();
											done();
											break;
										} else {
											
											// Even with a positive return, the item counts as sold
											// only if the printer status check passes.
											if (swix.isStatusPrinter()) {
												getTaskOutput().append("Item gravado com sucesso ...\n");
												getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
												LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Item vendido com sucesso ...\n");
											} else {
												getProgressBar().setValue (progress);
												getTaskOutput().append ("Erro gravando Item ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
												getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
												LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: gravando Item ...\n");
												getProgressBar().setForeground(Color.RED);
												getProgressBar().repaint();
												done();
												break;
											}
										}// Fim iretorno
								} // Fim do for FatDoctoI
								// done() has already set progress to longTask+1 when an item
								// failed, so this test tells a failed item loop apart from a
								// completed one.
								if (progress > longTask) {
									break;
								}

								// Inicio de subtotal
								progress++;
								getProgressBar().setValue (progress);
								getTaskOutput().append ("Subtotalizando Cupom ! Aguarde ...\n");
								getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
								LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Subtotalizando Cupom ...\n");
								iReturn = 0;
								// For this step only the return code is checked; there is no
								// printer status test.
								iReturn = Bematech.SubTotalizaRecebimentoMFD();
								if (iReturn > 0) {
	    
									getTaskOutput().append ("Cupom Subtotalizado com sucesso ...\n");
									getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
									LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Cupom Subtotalizado com sucesso ...\n");
								} else {
									getProgressBar().setValue (progress);
									getTaskOutput().append ("Erro Subtotalizando Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
									getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
									LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro Subtotalizando Cupom ...\n");
                                    getProgressBar().setForeground(Color.RED);
                                    getProgressBar().repaint();
									done();
									break;
								} // fim de // if (iReturn > 0)
								// Inicio da finalização
								progress++;
								getProgressBar().setValue (progress);
								getTaskOutput().append ("Finalizando Cupom ! Aguarde ...\n");
								getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
								LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Finalizando Cupom ...\n");
								iReturn = 0;
	    
								// Sends the header's descontodocto_valor, formatted %8.2f, as the
								// amount that opens the closing stage.
								iReturn = Bematech.IniciaFechamentoCupom("D","$", String.format("%8.2f",qdsFatDoctoC.getBigDecimal("descontodocto_valor")));
								if (iReturn > 0) {
									if (!swix.isStatusPrinter()) {
										getProgressBar().setValue (progress);
										getTaskOutput().append ("Erro Finalizando Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
										getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
										LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro Finalizando Cupom ...\n");
										done();
										break;
									} else {
										getTaskOutput().append ("Cupom Finalizado com sucesso ...\n");
										getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
										LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Cupom Subtotalizado com sucesso ...\n");
										
										// Inicio da forma de pagamento
										progress++;
										getProgressBar().setValue (progress);
										getTaskOutput().append ("Efetuando Forma de pgto ! Aguarde ...\n");
										getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
										LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Efetuando Forma de pgto ...\n");
										iReturn = 0;
										// The payment is registered under the header's
										// condpg_lookup text for the full valortotal_docto amount.
										iReturn = Bematech.EfetuaFormaPagamento(qdsFatDoctoC.getString("condpg_lookup"), String.format("%8.2f",qdsFatDoctoC.getBigDecimal("valortotal_docto")));
	    
										if (iReturn > 0) {
											if (!swix.isStatusPrinter()) {
												getProgressBar().setValue (progress);
												getTaskOutput().append ("Erro Efetuando Forma de pgto ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
												getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
												LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro Finalizando Cupom ...\n");
												done();
												break;
											} else {
												getTaskOutput().append ("Forma de pagamento efetuado com sucesso ...\n");
												getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
												LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Forma de pagamento efetuado com sucesso ...\n");
												
												// Inicio da Fechamento do cupom
												progress++;
												getProgressBar().setValue (progress);
												getTaskOutput().append ("Fechando Cupom ! Aguarde ...\n");
												getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
												LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Fechando Cupom ...\n");
												
												// The closing text is Nome: plus the accent-stripped
												// name, a newline, then Dados Adicionais: plus the
												// accent-stripped extra data.
												String texto = ("Nome:" +infokaw.removeAcentosNormalizer(qdsFatDoctoC.getString("nome")).trim()+ "\n");
												texto = texto + ("Dados Adicionais:" + infokaw.removeAcentosNormalizer(qdsFatDoctoC.getString("dadosadicionais")).trim());
	    
												iReturn = 0;
												iReturn = Bematech.TerminaFechamentoCupom(texto); 												
												if (iReturn > 0) {   
													if (!swix.isStatusPrinter()) {
														getProgressBar().setValue (progress);
														getTaskOutput().append ("Erro Fechando Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
														getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
														LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Fechando Cupom ...\n");
														done();
														break;
													} else {
														getTaskOutput().append ("Cupom fechado/finalizado com sucesso ...\n");
														getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
														LOG.append(infokaw.DatetoSQLTimestamp() + " | OK: Cupom fechado/finalizado com sucesso ...\n");
														// atualizar lançtos
														qdsFatDoctoC.setLong("numero_docto", Long.parseLong(strNumeroCupom.buffer));
														// Sets statuslcto to 6 before the save, so the
														// stored row carries both the coupon number and the
														// new status.
														qdsFatDoctoC.setInt("statuslcto", 6);
														
														// ACCESIONAR CONTROLLER PARA SALVAR CUPOM
														new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
														
														getTaskOutput().append("\nProcessamento Finalizado com sucesso...\n");
														getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
														LOG.append(infokaw.DatetoSQLTimestamp() + " | Processamento finalizado com sucesso ...\n");
														getProgressBar().setForeground(Color.GREEN);
														getProgressBar().repaint();
														done();
														break;
													}
												} else {
													getProgressBar().setValue (progress);
													getTaskOutput().append ("Erro Efetuando Forma de pgto ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
													getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
													LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro Efetuando Forma de pgto ...\n");
													done();
													break;
												} // Fim do Fechamento do Cupom	
											}
										} else {
											getProgressBar().setValue (progress);
											getTaskOutput().append ("Erro Efetuando Forma de pgto ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
											getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
											LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro Efetuando Forma de pgto ...\n");
											done();
											break;
										}
									}
								} else {
									getProgressBar().setValue (progress);
									getTaskOutput().append ("Erro Finalizando Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
									getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
									LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro Finalizando Cupom ...\n");
									done();
									break;
								} // Fim da finalização
							
							} else {
								getProgressBar().setValue (progress);
								getTaskOutput().append ("Erro obtendo numero do Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
								getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
								LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: obtendo numero do Cupom ...\n");
								getProgressBar().setForeground(Color.RED);
								getProgressBar().repaint();
								done();
							} 
						} else {
							getProgressBar().setValue (progress);
							getTaskOutput().append ("Erro abrindo Cupom ! Verifique ...\n" + swix.getRetornoECF() + " ...\n");
							getTaskOutput().setCaretPosition (getTaskOutput().getText().length());
							LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro abrindo Cupom ...\n");
							getProgressBar().setForeground(Color.RED);
							getProgressBar().repaint();
							done();
						}
					}
				} else {
					getProgressBar().setValue(progress);  
					getTaskOutput().append("Erro abrindo Cupom ! Verifique ...\n" +swix.getRetornoECF() +    " ...\n");
					LOG.append(infokaw.DatetoSQLTimestamp() + " | ERRO: Erro abrindo Cupom ...\n");
					getProgressBar().setForeground(Color.RED);
					getProgressBar().repaint();
					done();
					break;
				}// Fim iretorno   
			} catch (Exception e){
				  		  e.printStackTrace();
						getTaskOutput().append(e.getLocalizedMessage()+"\n");
						getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
						LOG.append(infokaw.DatetoSQLTimestamp() + " | " + e.getLocalizedMessage()+"\n");
						swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						getProgressBar().setForeground(Color.RED);
						getProgressBar().repaint();
						done();
						break;  
			} // Fim catch 
	} // 	Fim	While
	// done() runs here as well, after whichever branch ended the loop.
	done();
  }

    /**
     * Resets the cursors on the main window and the dialog, fills the bar by setting progress to
     * longTask+1 (which also fails the while guard), then hands off to the superclass cancel(true)
     * and done().
     */
    protected void done() {
		swix.getSwix().getRootComponent().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		getDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		progress = longTask+1;
		getProgressBar().setValue(progress);
		super.cancel(true);
		super.done();
	}
	
	/**
	 * Returns the same builder the run keeps appending to, so its contents grow while emission is
	 * still in progress.
	 */
	public StringBuilder getLOG() {
		return LOG;
	}

	/**
	 * Replaces the log builder; lines appended after this call go to the new one.
	 */
	public void setLOG(StringBuilder lOG) {
		LOG = lOG;
	}

	/**
	 * Value fixed in the constructor as item rows plus 6, equal to the bar maximum.
	 */
	public int getLongTask() {
		return longTask;
	}


 
} // Fim da classe
