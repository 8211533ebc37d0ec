/*
 * Reacts to a change of the quantity column on an item row. It recomputes either the unit price or
 * the totals at a fixed rounding scale, warns when the searched product's stock balance is not
 * positive, and fills a missing unit price from the product search. changed does the arithmetic
 * and the focus moves, then, for rows with status 4, calls doInBackground directly, so the tax and
 * fiscal fields are copied synchronously on the same thread into the row set that changed stored.
 * validate cancels the edit when stock checking is set to "1" and the balance is not positive. All
 * shared data comes from the LancamentoSwix given to the constructor: its directive flags, product
 * search row, named components and emitter and destination cities.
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

import java.awt.Cursor;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Preencher dados do produto ao mudar a Qtde do item em fat_docto_i.
 */
public class ColumnChangeListenerQtde extends SwingWorker<Void, Void>
		implements ColumnChangeListener {
	/**
	 * Form object used for every lookup here: components by name, directive flags, the product
	 * search row, lancamento status and both cities.
	 */
	private LancamentoSwix swix;

	/**
	 * Row set from the latest changed call; doInBackground reads and writes it, so it must only
	 * run after changed has stored it.
	 */
	private DataSet dataSet;
	
	/**
	 * Only printed in the trace lines; nothing in this class starts or stops it.
	 */
	StopWatch stopWatch = new StopWatch();

	public ColumnChangeListenerQtde(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Stored first so that doInBackground, called later from this same method, writes to the
		// row set whose column changed.
		this.dataSet = dataSet;

		// Read before any write, so the later price checks see the unit price as it was when the
		// quantity changed, even after valor_unitario is filled from the product.
		BigDecimal preco =dataSet.getBigDecimal("valor_unitario");
		BigDecimal qtde = value.getBigDecimal();
		BigDecimal total = BigDecimal.ZERO;
		
		// compareTo ignores scale, so 0 and 0.000 both take this path: no arithmetic, the status-4
		// block is skipped, and the grid gets focus with column index 9 selected.
		if (qtde.compareTo(BigDecimal.ZERO)==0){
			((KawDbTable)this.swix.getSwix().find("fat_docto_i")).requestFocus();
			((KawDbTable)this.swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(9, 9); 

		} else {
			// Without the D120 flag the item grid takes focus; with it, the quantity and unit
			// price text fields are made unfocusable instead.
			if (!swix.getDiretiva().isD120EntraItemCB())
				((KawDbTable)this.swix.getSwix().find("fat_docto_i")).requestFocus();
			else{
				((KawDbTextField)this.swix.getSwix().find("qtde")).setFocusable(false);
				((KawDbTextField)this.swix.getSwix().find("valorUnitario")).setFocusable(false);
			}
			// BigDecimal.compareTo returns -1, 0 or 1, so this block runs only for a positive
			// price; with a zero or negative price the totals are left as they were.
			if (preco.compareTo(BigDecimal.ZERO)==1) {
				// Three decimal places by default and six when the directive's operation code is
				// 3; every rounding below uses this scale with HALF_DOWN.
				int casas = 3;
				if (this.swix.getDiretiva().getD122Operacao()==3)
					casas = 6;

				// For Entrada the typed total is kept and the unit price is derived from it. The
				// divide takes no scale, so the quotient keeps the
				// dividend's scale. With 100 / 3 and 3 places the unit price becomes 33.333.
				if ( this.swix.getDiretiva().getD12Natureza().equals("Entrada")){
					dataSet.setBigDecimal("valor_unitario",
							dataSet.getBigDecimal("valor_total").setScale(casas, RoundingMode.HALF_DOWN)
							   .divide(qtde.setScale(casas, RoundingMode.HALF_DOWN),RoundingMode.HALF_DOWN)
							   .setScale(casas, RoundingMode.HALF_DOWN));
					
				}else{
			        // The price is rounded to casas first, as ColumnChangeListenerValorUnit does. For
			        // 2.5 × 1.999 the product is 4.9975, and HALF_DOWN gives 4.997.
			        total = qtde.multiply(preco.setScale(casas, RoundingMode.HALF_DOWN))
			                .setScale(casas, RoundingMode.HALF_DOWN);
			        
			        dataSet.setBigDecimal("valor_total",total.setScale(casas, RoundingMode.HALF_DOWN));
			        System.out.println("ColumnChangeListenerQtde Entrada/saida : " + stopWatch.toString());
		        
                    // Propagar fields
                    dataSet.setBigDecimal("valor_unitario_liquido",
                    		((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("valor_unitario")
                    		.subtract(((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("desc_valor_unitario")));
                    
                    // The net unit price is read from the grid's current row as valor_unitario
                    // minus desc_valor_unitario. The net total has no final setScale, so its scale
                    // is the quantity's scale plus casas: 2.5 × 1.999 gives 4.9975.
                    dataSet.setBigDecimal("valor_total_liquido", qtde.multiply(dataSet.getBigDecimal("valor_unitario_liquido").setScale(casas, RoundingMode.HALF_DOWN)));
                    
                    // Navigates to the row index the row set is already on, after the column
                    // writes above.
                    dataSet.goToRow(dataSet.getRow());
				}
			}

			/**
			 * Verificar se o produto tem ou não Saldo suficiente, para não continuar
			 * o lancamento
			 */
			if (dataSet.getStatus() == 4) {
				// The stock warning needs a positive fat_transacao_id on the header row and
				// D210ChecarEstoque equal to "0". It only warns and unlocks
				// fat_produto_alternativo; the quantity stays, unlike in validate, which cancels
				// when the setting is "1".
				if (((KawDbTable) swix.getSwix().find("fat_docto_c"))
						.getCurrentQDS().getInt("fat_transacao_id") > 0
						&& this.swix.getDiretiva().getD210ChecarEstoque()
								.equals("0")) {
					// Compared as a double, so a saldo of exactly zero also triggers the warning.
					if (this.swix.getQdsSearchProd().getBigDecimal("saldo")
							.doubleValue() <= 0d) {
						JOptionPane
								.showMessageDialog(
										swix.getSwix().getRootComponent(),
										"Produto "
												+ this.swix.getAddProduto().getProdutoDigitado()
												+ "-"
												+ dataSet.getString("produto_lookup")
												+ "\nSaldo insuficiente ! VERIFIQUE ...",
										"A T E N Ç Ã O !",
										JOptionPane.WARNING_MESSAGE);
						((KawDbTable) swix.getSwix().find("fat_docto_i"))
								.requestFocus();
						// Makes fat_produto_alternativo editable on this row set once the balance
						// warning has been shown.
						dataSet.getColumn("fat_produto_alternativo").setEditable(
								true);
						this.swix.getSwix().getRootComponent()
								.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}
				
				// Uses the price captured at the start: when it was zero or negative, the unit
				// price is filled from the product search. custodigitado is used when the header's
				// fat_listapre_tabela_tabela is above 1000 and preco otherwise, so table 1001
				// takes custodigitado and 1000 takes preco.
				if (preco.compareTo(BigDecimal.ZERO) <= 0 ){
					dataSet.setBigDecimal("valor_unitario",
						this.swix.getQdsSearchProd()
						        .getBigDecimal(
						        		((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_tabela_tabela")>1000 ?
						        		"custodigitado"
						        		: "preco")
								);
				}
				
	            // Called directly instead of through execute, so the tax fields are filled on this
	            // thread before focus moves below. Any exception resets the cursor and is reported
	            // through mensException.
	            try {
					doInBackground();
				} catch (Exception e) {
					this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					infokaw.mensException(e, e.getMessage());
					e.printStackTrace();
				}

		         ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).requestFocus();
	             ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(8, 8); 

			}else{
				// A quantity change on a row whose status is not 4 moves focus only for an Entrada
				// Nota Fiscal, and only while getRowCount is greater than getRow; then column
				// index 6 is selected.
				if (this.swix.getDiretiva().getD12Natureza().equals("Entrada")
						&& this.swix.getDiretiva().getD13TipoDocumento()
								.equals("Nota Fiscal")
						&& dataSet.getRowCount() > dataSet.getRow()) {
					
					((KawDbTable)this.swix.getSwix().find("fat_docto_i")).requestFocus();
				
					((KawDbTable)this.swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(6, 6); 
				}

			}
		}

        // Reached on every call, including the zero-quantity path.
        System.out.println("Status:"+dataSet.getStatus());
        // The inner if has no braces of its own, so the whole block needs status 2 or 8 and a
        // lancamento status of 97.
        if ( (dataSet.getStatus() == 2) || dataSet.getStatus() == 8)
        	if (this.swix.getStatusLcto().intValue()==97){

				// Done once per form. It removes the grid's calc-fields listener and disables
				// insert and delete, and the flag set at the end keeps later calls from repeating
				// this.
				if (!this.swix.isCalcFieldsDesativado()) {
					((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
						.getCurrentQDS().removeCalcFieldsListener(((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getCalcFieldsListener());
	
					((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
					.getCurrentQDS().setEnableInsert(false);
	
					((KawDbTable) this.swix.getSwix().find("fat_docto_i"))
					.getCurrentQDS().setEnableDelete(false);
	
					this.swix.setCalcFieldsDesativado(true);
	
				}
	
				// Advances the changed row set to its next row before the grid is refocused at
				// column index 6.
				dataSet.next();
                ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).requestFocus();
				
                ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(6, 6); 
	
					
        }
				

	}

	/**
	 * On a status-4 row with stock checking "1" and a saldo of zero or less, this shows a warning
	 * and calls cancel on the row set, where ColumnChangeListenerQtdeCarrinho throws a
	 * DataSetException instead.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		if (dataSet.getStatus() == 4) {
			if (this.swix.getDiretiva().getD210ChecarEstoque().equals("1")) {
				if (this.swix.getQdsSearchProd().getBigDecimal("saldo")
						.doubleValue() <= 0d) {
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Produto "
											+ this.swix.getAddProduto().getProdutoDigitado()
											+ "-"
											+ dataSet.getString("produto_lookup")
											+ "\nSALDO INSUFICIENTE ! VERIFIQUE ...",
									"A T E N Ç Ã O !",
									JOptionPane.WARNING_MESSAGE);
					dataSet.cancel();
				}
			}
		}

	}

	/**
	 * Copies the product's tax data into the stored row in this order: FUNRURAL, IPI, ICMS rates,
	 * RICMS and tax class, origin, CFOP and reductions, then NCM, PIS, COFINS, ISS and fiscal
	 * benefit fields. The wait cursor is set at the start and the default is restored only at the
	 * end, so after an exception the cursor is reset by the catch in changed.
	 */
	@Override
	protected Void doInBackground() throws Exception {
		System.out.println("ColumnChangeListenerQtde doInBackground : " + stopWatch);
		this.swix.getSwix().getRootComponent()
				.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// FUNRURAL is set only for operation 3 with D16 equal to "S" or "D". The rate column
		// depends on whether the registered person is "Juridica".
		if( (this.swix.getDiretiva().getD16CalcularFunrual().equals("S") || this.swix
						.getDiretiva().getD16CalcularFunrual().equals("D"))
				&& this.swix.getDiretiva().getD122Operacao() == 3) {

			if (this.swix.getCadastro().getPessoa().equals("Juridica")) {
				this.dataSet.setBigDecimal(
						"funrural_perc",
						this.swix
								.getQdsSearchProd()
								.getBigDecimal("aliq_funrural_inss_juridica"));

			} else {
				this.dataSet.setBigDecimal(
						"funrural_perc",
						this.swix.getQdsSearchProd().getBigDecimal(
								"aliq_funrural_inss_fisica"));
			}
		}

		// The saida column is used only when natureza is exactly "Saida"; any other value reads
		// aliquota_ipi_entrada.
		if (this.swix.getDiretiva().isD15CalcularIPI()) {
			this.dataSet.setBigDecimal(
					"ipi_percentual",
					this.swix.getDiretiva().getD12Natureza()
							.equals("Saida") ? this.swix
							.getQdsSearchProd()
							.getBigDecimal("aliquota_ipi_saida") : this.swix
							.getQdsSearchProd().getBigDecimal(
									"aliquota_ipi_entrada"));
		}
		System.out.println("ColumnChangeListenerQtde doInBackground : " + stopWatch);

		if (this.swix.getDiretiva().isD14CalcularICMS()) {

			// The ICMS and substitution fields are copied only when the branch id is below 500;
			// otherwise they keep their current values.
			if (this.swix.getFilial().getId() < 500) {
				this.dataSet.setBigDecimal("icms_perc",
						this.swix.getQdsSearchProd().getBigDecimal("icms"));

				this.dataSet
						.setBigDecimal(
								"icms_subst_mva",
								this.swix.getQdsSearchProd()
										.getBigDecimal("icms_subst_mva"));

				this.dataSet
						.setBigDecimal(
								"icms_subst_aliq_dest",
								this.swix.getQdsSearchProd().getBigDecimal(
										"icms_subst_aliq_dest"));

				this.dataSet
						.setBigDecimal(
								"icms_subst_aliq_prop",
								this.swix.getQdsSearchProd().getBigDecimal(
										"icms_subst_aliq_prop"));

				System.out.println(this.swix.getQdsSearchProd().getBigDecimal(
						"icms"));
			}
		}
		System.out.println("ColumnChangeListenerQtde doInBackground : " + stopWatch);

		// Taken from the product first and overwritten below when the directive supplies its own
		// tax classification.
		this.dataSet.setString("icms_ricms",
				this.swix.getQdsSearchProd().getString("ricms"));
		
		// When D127 is 1, both classtrib and RICMS come from the directive's classification and
		// not from the product.
		if(this.swix.getDiretiva().getD127UsarClassTrib() == 1) {
			this.dataSet.setString("icms_classtrib",
					this.swix.getDiretiva().getD128ClassTrib());	

			this.dataSet.setString(
					"icms_ricms",
					this.swix.getClassTrib().getCodigoRicms());
			
			
		} else {
			this.dataSet.setString("icms_classtrib",
					this.swix.getQdsSearchProd().getString("classificacao_trib"));

		}

		System.out.println("ColumnChangeListenerQtde doInBackground : " + stopWatch);
		String classOrigem = this.swix.getQdsSearchProd().getString("classorigem_id");
		// Keeps only the first character, so "ABC" becomes "A". Math.min lets an empty
		// classorigem_id give an empty value instead of throwing.
		this.dataSet.setString(
				"icms_classorigem",
				classOrigem.substring(0, Math.min(1, classOrigem.length())));
		System.out.println("ColumnChangeListenerQtde doInBackground : " + stopWatch);

		// With rule "2" the CFOP is a prefix digit plus the product's classfiscal_id. Entrada uses
		// 1 for the same UF, 3 when the destination UF is EX and 2 otherwise; Saida uses 5, 7 and
		// 6 the same way. For example, Saida between different UFs with classfiscal 102 gives
		// 6102.
		if (this.swix.getDiretiva().getD18UsarClassificaoFiscal()
				.equals("2")) {
			if (this.swix.getDiretiva().getD12Natureza()
					.equalsIgnoreCase("Entrada")) {

				this.dataSet
						.setString("tabcfop_id", "2"
								+ this.swix.getQdsSearchProd()
										.getString("classfiscal_id"));

				if (this.swix.getCidadeEmit().getUf().trim()
						.equals(this.swix.getCidadeDest().getUf().trim()))
					this.dataSet
							.setString(
									"tabcfop_id",
									"1"
											+ this.swix.getQdsSearchProd().getString(
													"classfiscal_id"));
				else {

					if (this.swix.getCidadeDest().getUf().trim()
							.equalsIgnoreCase("EX"))
						this.dataSet
								.setString(
										"tabcfop_id",
										"3"
												+ this.swix.getQdsSearchProd().getString(
														"classfiscal_id"));

					else {
						if (!this.swix.getCidadeEmit().getUf().trim()
								.equals(this.swix.getCidadeDest().getUf().trim()))
							this.dataSet
									.setString(
											"tabcfop_id",
											"2"
													+ this.swix.getQdsSearchProd().getString(
															"classfiscal_id"));

					}
				}

				// Entrada takes the entry reduction icmsredent; the Saida branch takes icmsredsai
				// plus both deferral rates.
				this.dataSet.setBigDecimal("icms_preducao", this.swix
						.getQdsSearchProd().getBigDecimal("icmsredent"));
			} else {
				this.dataSet
						.setString("tabcfop_id", "5"
								+ this.swix.getQdsSearchProd()
										.getString("classfiscal_id"));

				if (this.swix.getCidadeEmit().getUf().trim()
						.equals(this.swix.getCidadeDest().getUf().trim()))
					this.dataSet
							.setString("tabcfop_id", "5"
									+ this.swix.getQdsSearchProd().getString("classfiscal_id"));
				else if (this.swix.getCidadeDest().getUf().trim()
						.equalsIgnoreCase("EX"))
					this.dataSet
							.setString("tabcfop_id", "7"
									+ this.swix.getQdsSearchProd().getString("classfiscal_id"));
				else if (!this.swix.getCidadeEmit().getUf().trim()
						.equals(this.swix.getCidadeDest().getUf().trim()))
					this.dataSet
							.setString("tabcfop_id", "6"
									+ this.swix.getQdsSearchProd().getString("classfiscal_id"));

				// Alterar ICMS Redução de Produção se Saida conforme
				// imposto do produto
				this.dataSet.setBigDecimal("icms_preducao", this.swix
						.getQdsSearchProd().getBigDecimal("icmsredsai"));
				this.dataSet.setBigDecimal("icms_pdiferimentoparcial", this.swix
						.getQdsSearchProd().getBigDecimal("icmsdifedifp"));
				this.dataSet.setBigDecimal("icms_pdiferimento", this.swix
						.getQdsSearchProd().getBigDecimal("icmsdife"));
			}
		}

		// Rule "1" builds the CFOP from the directive's D17 classification instead of the product.
		// Any other value goes to the else, which fills the CFOP only when the row has none, so a
		// code already set under rule "2" is kept.
		if (this.swix.getDiretiva().getD18UsarClassificaoFiscal()
				.equals("1")) {
			if (this.swix.getDiretiva().getD12Natureza()
					.equalsIgnoreCase("Entrada")) {
				this.dataSet.setString(
						"tabcfop_id",
						"2"
								+ this.swix.getDiretiva()
										.getD17ClassificacaoFiscal());

				if (this.swix.getCidadeEmit().getUf().trim()
						.equals(this.swix.getCidadeDest().getUf().trim()))
					this.dataSet.setString(
							"tabcfop_id",
							"1"
									+ this.swix.getDiretiva()
											.getD17ClassificacaoFiscal());
				else {
					if (this.swix.getCidadeDest().getUf().trim()
							.equalsIgnoreCase("EX"))
						this.dataSet.setString(
								"tabcfop_id",
								"3"
										+ this.swix.getDiretiva()
												.getD17ClassificacaoFiscal());
					else if (!this.swix.getCidadeEmit().getUf().trim()
							.equals(this.swix.getCidadeDest().getUf().trim()))
						this.dataSet.setString(
								"tabcfop_id",
								"2"
										+ this.swix.getDiretiva()
												.getD17ClassificacaoFiscal());

				}

				this.dataSet.setBigDecimal("icms_preducao", this.swix
						.getQdsSearchProd().getBigDecimal("icmsredent"));
			} else {
				// Starts at 6 and is replaced by 5 for the same UF or 7 when the destination UF is
				// EX.
				this.dataSet.setString(
						"tabcfop_id",
						"6"
								+ this.swix.getDiretiva()
										.getD17ClassificacaoFiscal());

				if (this.swix.getCidadeEmit().getUf().trim()
						.equals(this.swix.getCidadeDest().getUf().trim()))
					this.dataSet.setString(
							"tabcfop_id",
							"5"
									+ this.swix.getDiretiva()
											.getD17ClassificacaoFiscal());
				else if (this.swix.getCidadeDest().getUf().trim()
						.equalsIgnoreCase("EX"))
					this.dataSet.setString(
							"tabcfop_id",
							"7"
									+ this.swix.getDiretiva()
											.getD17ClassificacaoFiscal());
				else if (!this.swix.getCidadeEmit().getUf().trim()
							.equals(this.swix.getCidadeDest().getUf().trim()))
					this.dataSet.setString(
							"tabcfop_id",
							"6"
									+ this.swix.getDiretiva()
											.getD17ClassificacaoFiscal());

				// Alterar ICMS Redução de Produção se Saida conforme
				// imposto do produto
				this.dataSet.setBigDecimal("icms_preducao", this.swix
						.getQdsSearchProd().getBigDecimal("icmsredsai"));
			}
		} else {
			// Only an empty CFOP is filled here, using the same digit rules as rule "1".
			if (this.dataSet.getString("tabcfop_id").isEmpty())
				if (this.swix.getDiretiva().getD12Natureza()
						.equalsIgnoreCase("Entrada")) {
					this.dataSet.setString(
							"tabcfop_id",
							"2"
									+ this.swix.getDiretiva()
											.getD17ClassificacaoFiscal());

					if (this.swix.getCidadeEmit().getUf().trim()
							.equals(this.swix.getCidadeDest().getUf().trim()))
						this.dataSet.setString(
								"tabcfop_id",
								"1"
										+ this.swix.getDiretiva()
												.getD17ClassificacaoFiscal());
					else {
						if (this.swix.getCidadeDest().getUf().trim()
								.equalsIgnoreCase("EX"))
							this.dataSet.setString(
									"tabcfop_id",
									"3"
											+ this.swix.getDiretiva()
													.getD17ClassificacaoFiscal());
						else if (!this.swix.getCidadeEmit().getUf().trim()
									.equals(this.swix.getCidadeDest().getUf().trim()))
							this.dataSet.setString(
									"tabcfop_id",
									"2"
											+ this.swix.getDiretiva()
													.getD17ClassificacaoFiscal());

					}

					this.dataSet.setBigDecimal("icms_preducao", this.swix
							.getQdsSearchProd().getBigDecimal("icmsredent"));
				} else {
					this.dataSet.setString(
							"tabcfop_id",
							"6"
									+ this.swix.getDiretiva()
											.getD17ClassificacaoFiscal());

					if (this.swix.getCidadeEmit().getUf().trim()
							.equals(this.swix.getCidadeDest().getUf().trim()))
						this.dataSet.setString(
								"tabcfop_id",
								"5"
										+ this.swix.getDiretiva()
												.getD17ClassificacaoFiscal());
					else if (this.swix.getCidadeDest().getUf().trim()
							.equalsIgnoreCase("EX"))
						this.dataSet.setString(
								"tabcfop_id",
								"7"
										+ this.swix.getDiretiva()
												.getD17ClassificacaoFiscal());
					else if (!this.swix.getCidadeEmit().getUf().trim()
								.equals(this.swix.getCidadeDest().getUf().trim()))
						this.dataSet.setString(
								"tabcfop_id",
								"6"
										+ this.swix.getDiretiva()
												.getD17ClassificacaoFiscal());

					// Alterar ICMS Redução de Produção se Saida conforme
					// imposto do produto
					this.dataSet.setBigDecimal("icms_preducao", this.swix
							.getQdsSearchProd().getBigDecimal("icmsredsai"));
				}
		}

		// Tributações (Transparencia)
		this.dataSet.setBigDecimal("ncm_aliq", this.swix
				.getQdsSearchProd().getBigDecimal("ncm_aliqnac"));
		this.dataSet.setString("ncm", this.swix
				.getQdsSearchProd().getString("ncm"));

		// Alterar PIS - padrão do produto
		this.dataSet
				.setBigDecimal("pis_perc", this.swix
						.getQdsSearchProd().getBigDecimal("aliquota_pis"));

		// Alterar COFINS - padrão do produto
		this.dataSet.setBigDecimal("cofins_perc", this.swix
				.getQdsSearchProd().getBigDecimal("aliquota_cofins"));

		// The ISS rate is copied from a column with the same name in the product search.
		this.dataSet
				.setBigDecimal("iss_perc", this.swix.getQdsSearchProd()
						.getBigDecimal("iss_perc"));

		// Beneficio Fiscal
		this.dataSet
				.setString("beneficio_fiscal", this.swix
						.getQdsSearchProd().getString("beneficio_fiscal"));

		this.dataSet.setString("codigo_beneficio_fiscaluf", this.swix
				.getQdsSearchProd()
				.getString("codigo_beneficio_fiscaluf"));

		// The default cursor is restored here only when the method completes normally.
		this.swix.getSwix().getRootComponent()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		System.out.println("ColumnChangeListenerQtde doInBackground : " + stopWatch);

		return null;
	}

}
