/*
 * Adds a typed product code to a document's item rows. The code is set as a parameter on the
 * product query and checked for existence and, under some settings, for stock. It is then used to
 * fill price, tax and CFOP fields on the item row that holds it. The constructor takes the three
 * tables from the screen reached through LancamentoSwix, and the setters can replace them. The
 * code and the item DataSet must be set before Add is called. Add returns true only when a row
 * holding the code is located and filled, and each return path makes the code column editable
 * again.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTableAuxiliar;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

public class AddProduto {

	private LancamentoSwix swix;
	private long produtoDigitado;
	/**
	 * Item rows that Add searches by fat_produto_alternativo and writes to; the constructor leaves
	 * it null, so setDataSet must run before Add.
	 */
	private DataSet dataSet;
	/**
	 * Product query keyed by the pproduto_id parameter; its current row supplies the barcode,
	 * saldo, prices and tax rates that Add copies.
	 */
	private KawDbTableAuxiliar tableProdutoItem;
	private KawDbTable table;
	private KawDbTable tableItens;

	/**
	 * Finds the three tables by name on the screen; a component of another type makes the casts
	 * throw ClassCastException.
	 */
	public AddProduto(LancamentoSwix swix) {
		this.swix = swix;
		tableProdutoItem = (KawDbTableAuxiliar) swix.getSwix().find("fat_produto");
		table = (KawDbTable) swix.getSwix().find("fat_docto_c");
		tableItens = (KawDbTable) swix.getSwix().find("fat_docto_i");
	}	
	
	public void setProdutoDigitado(long produtoDigitado) {
		this.produtoDigitado = produtoDigitado;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
	}	
	
	public void setTableProdutoItem(KawDbTableAuxiliar tableProdutoItem) {
		this.tableProdutoItem = tableProdutoItem;
	}	

	public void setTable(KawDbTable table) {
		this.table = table;
	}	

	public void setTableItens(KawDbTable tableItens) {
		this.tableItens = tableItens;
	}	
	
	/**
	 * Validates the typed product and fills the item row holding it, returning true on success and
	 * false when the product is missing, lacks stock, is not located in the rows, or a handled
	 * exception occurs.
	 */
	public boolean Add() {
		try {
			// Remembers the row being typed, so that after locate moves the cursor the code can
			// tell whether this row or another one matched.
			int posicao = tableItens.getCurrentQDS().getRow();

			// Reloads the product query for the typed code; its row count below tells whether the
			// product exists.
			tableProdutoItem.getCurrentParameterQuery().setLong("pproduto_id", produtoDigitado);
			tableProdutoItem.getCurrentQDS().refresh();

			// Only codes of at most five digits take the barcode path: 12345 does, a 13-digit code
			// such as 7891234567890 skips it.
			if (String.valueOf(produtoDigitado).length() <= 5) {
				DataRow locateRow = new DataRow(dataSet, "fat_produto_alternativo");
				locateRow.setLong("fat_produto_alternativo", produtoDigitado);
				// When an item row holds the short code and the product has a barcode, the cleaned
				// barcode replaces the code in the current item row and in produtoDigitado. Later
				// messages and the final locate then use the barcode.
				if (dataSet.locate(locateRow, 32)
						&& !tableProdutoItem.getCurrentQDS().getString("codigobarra1").isEmpty()) {
					long parseLong = Long.parseLong(infokaw.limpaString(tableProdutoItem.getCurrentQDS().getString("codigobarra1")));
					tableItens.getCurrentQDS().setLong("fat_produto_alternativo", parseLong);
					produtoDigitado = parseLong;
				}
			}
			
			// Locks the code column while the row is processed; each return below unlocks it
			// again.
			dataSet.getColumn("fat_produto_alternativo").setEditable(false);
			dataSet.setEnableDelete(true);

			// No product rows means the code is unknown or inactive. A message and a dialog are
			// both shown, and the typed row is deleted only when other rows exist, so a lone row
			// is kept.
			if (tableProdutoItem.getRowCount() <= 0 ) {
				infokaw.mensagem("Produto !!", "produto " + produtoDigitado + " nao encontrado ... ");
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"produto " + produtoDigitado + " não Cadastrado ou Desativado!\nVerifique ...",
						"Atenção", JOptionPane.WARNING_MESSAGE);
				tableItens.requestFocus();
				if (tableItens.getCurrentQDS().getRowCount() > 1) {
					tableItens.getCurrentQDS().deleteRow();
					dataSet.last();
					// With directive D120 set, a blank row is appended and its first column
					// selected, so the next code can be typed at once.
					if (swix.getDiretiva().isD120EntraItemCB()) {
						tableItens.getCurrentQDS().insertRow(false);
						tableItens.getCurrentQDS().last();
						tableItens.requestFocus();
						tableItens.setColumnSelectionInterval(0, 0);
					}
				}
				dataSet.getColumn("fat_produto_alternativo").setEditable(true);
				return false;
			}
			
			// Stock is checked only when the header has a positive transaction id and directive
			// D210 is the string "0"; a saldo of zero or below rejects the item.
			if ((table.getCurrentQDS().getInt("fat_transacao_id") > 0)
					&& swix.getDiretiva().getD210ChecarEstoque().equals("0")) {
				if (tableProdutoItem.getCurrentQDS().getBigDecimal("saldo").doubleValue() <= 0) {
					infokaw.mensagem("Saldo !!",
							"produto " + produtoDigitado + " saldo insuficiente ...");
					tableItens.requestFocus();
					if (dataSet.getRowCount() > 1) {
						dataSet.deleteRow();
						dataSet.last();
						if (swix.getDiretiva().isD120EntraItemCB()) {
							tableItens.requestFocus();		
							tableItens.setColumnSelectionInterval(0, 0);
						}
					}
					dataSet.getColumn("fat_produto_alternativo").setEditable(true);
					return false;
				}
			}
			
			DataRow locateRow = new DataRow(dataSet, "fat_produto_alternativo");
			locateRow.setLong("fat_produto_alternativo", produtoDigitado);
			// If no row holds the code, all filling is skipped and execution falls through to
			// return false.
			if (dataSet.locate(locateRow, 32)) {
				if (dataSet.getInt("fat_produto_id") != tableProdutoItem.getCurrentQDS().getInt("id")) {
					dataSet.setInt("fat_produto_id", tableProdutoItem.getCurrentQDS().getInt("id"));
				}
				// Adds one to the qtde held by the items grid's current dataset when D120 is on or
				// the row has no price yet.
				if (swix.getDiretiva().isD120EntraItemCB() || dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO) == 0) {
					dataSet.setBigDecimal("qtde",tableItens.getCurrentQDS().getBigDecimal("qtde").add(new BigDecimal(1)));
				}
				if (dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO) == 0) {
					// A nonzero price is kept. A zero price is taken from custodigitado when the
					// header's fat_listapre_tabela_tabela exceeds 1000, otherwise from preco: 1001
					// picks custodigitado, 1000 picks preco.
					dataSet.setBigDecimal("valor_unitario",tableProdutoItem.getCurrentQDS().getBigDecimal(((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_tabela_tabela") > 1000? "custodigitado":"preco"));
				}
				// The net unit price is the unit price minus the unit discount, both read from the
				// items grid's current dataset.
				dataSet.setBigDecimal("valor_unitario_liquido",tableItens.getCurrentQDS().getBigDecimal("valor_unitario").subtract(tableItens.getCurrentQDS().getBigDecimal("desc_valor_unitario")));

				// Any pessoa other than exactly "Juridica" gets the fisica rate.
				if (swix.getCadastro().getPessoa().equals("Juridica")) {
					dataSet.setBigDecimal("funrural_perc",tableProdutoItem.getCurrentQDS().getBigDecimal("aliq_funrural_inss_juridica"));
				} else {
					dataSet.setBigDecimal("funrural_perc",tableProdutoItem.getCurrentQDS().getBigDecimal("aliq_funrural_inss_fisica"));
				}
				
				// Only a natureza of exactly "Saida" uses the output IPI rate; any other value
				// uses the input rate.
				dataSet.setBigDecimal("ipi_percentual",swix.getDiretiva().getD12Natureza().equals("Saida") ? 
						tableProdutoItem.getCurrentQDS().getBigDecimal("aliquota_ipi_saida"):tableProdutoItem.getCurrentQDS().getBigDecimal("aliquota_ipi_entrada"));
				
				dataSet.setBigDecimal("icms_perc",tableProdutoItem.getCurrentQDS().getBigDecimal("icms"));
				dataSet.setBigDecimal("icms_subst_mva",tableProdutoItem.getCurrentQDS().getBigDecimal("icms_subst_mva"));
				dataSet.setBigDecimal("icms_subst_aliq_dest",tableProdutoItem.getCurrentQDS().getBigDecimal("icms_subst_aliq_dest"));
				dataSet.setBigDecimal("icms_subst_aliq_prop",tableProdutoItem.getCurrentQDS().getBigDecimal("icms_subst_aliq_prop"));
				System.out.println(tableProdutoItem.getCurrentQDS().getBigDecimal("icms"));
				
				dataSet.setString("icms_ricms",tableProdutoItem.getCurrentQDS().getString("ricms"));
				// With D127 equal to 1, the tax class and ricms come from the directive,
				// overwriting the ricms copied from the product just above.
				if(swix.getDiretiva().getD127UsarClassTrib() ==1){
					dataSet.setString("icms_classtrib",swix.getDiretiva().getD128ClassTrib());
					dataSet.setString("icms_ricms",swix.getClassTrib().getCodigoRicms());
				}else{
					dataSet.setString("icms_classtrib",tableProdutoItem.getCurrentQDS().getString("classificacao_trib"));
				}
				
				String classOrigem = tableProdutoItem.getCurrentQDS().getString("classorigem_id");
				// Keeps only the first character of classorigem_id; Math.min keeps an empty string
				// empty instead of throwing.
				dataSet.setString("icms_classorigem",classOrigem.substring(0, Math.min(1, classOrigem.length())));
				// The CFOP is a leading digit plus a fiscal class code. Same emitter and
				// destination UF gives 1 for Entrada or 5 otherwise; destination UF EX gives 3 or
				// 7; anything else gives 2 or 6. Equal UFs are tested first. Here the class code
				// comes from the product, e.g. Saida from SP to RJ with classfiscal_id 102 gives
				// 6102.
				if (swix.getDiretiva().getD18UsarClassificaoFiscal().equals("2")) { // CFOP_POR_PRODUTO
					if (swix.getDiretiva().getD12Natureza().equalsIgnoreCase("Entrada")) {
						dataSet.setString("tabcfop_id", "2" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						if (swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "1" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						} else if (swix.getCidadeDest().getUf().trim().equalsIgnoreCase("EX")) {
							dataSet.setString("tabcfop_id", "3" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						} else if (!swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "2" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						}
						dataSet.setBigDecimal("icms_preducao",tableProdutoItem.getCurrentQDS().getBigDecimal("icmsredent"));
					} else {
						dataSet.setString("tabcfop_id", "5" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						if (swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "5" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						} else if (swix.getCidadeDest().getUf().trim().equalsIgnoreCase("EX")) {
							dataSet.setString("tabcfop_id", "7" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						} else if (!swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "6" + tableProdutoItem.getCurrentQDS().getString("classfiscal_id"));
						}
						dataSet.setBigDecimal("icms_preducao",tableProdutoItem.getCurrentQDS().getBigDecimal("icmsredsai"));
						// diferimento parcial
						dataSet.setBigDecimal("icms_pdiferimentoparcial",tableProdutoItem.getCurrentQDS().getBigDecimal("icmsdifedifp"));
						// Deferral percentages are filled only for non-Entrada documents in this
						// per-product mode.
						dataSet.setBigDecimal("icms_pdiferimento",tableProdutoItem.getCurrentQDS().getBigDecimal("icmsdife"));						
						
					}
				} else {
					// CFOP PADRAO
					if (swix.getDiretiva().getD12Natureza().equalsIgnoreCase("Entrada")) {
						// Same digit rule, but the class code comes from directive D17 for every
						// product.
						dataSet.setString("tabcfop_id", "2" + swix.getDiretiva().getD17ClassificacaoFiscal());
						if (swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "1" + swix.getDiretiva().getD17ClassificacaoFiscal());
						} else if (swix.getCidadeDest().getUf().trim().equalsIgnoreCase("EX")) {
							dataSet.setString("tabcfop_id", "3" + swix.getDiretiva().getD17ClassificacaoFiscal());
						} else if (!swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "2" + swix.getDiretiva().getD17ClassificacaoFiscal());
						}
						dataSet.setBigDecimal("icms_preducao",tableProdutoItem.getCurrentQDS().getBigDecimal("icmsredent"));
					} else {
						System.out.println("teste:"+swix.getCidadeDest().getUf());
						dataSet.setString("tabcfop_id", "6" + swix.getDiretiva().getD17ClassificacaoFiscal());
						if (swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "5" + swix.getDiretiva().getD17ClassificacaoFiscal());
						} else if (swix.getCidadeDest().getUf().trim().equalsIgnoreCase("EX")) {
							dataSet.setString("tabcfop_id", "7" + swix.getDiretiva().getD17ClassificacaoFiscal());
						} else if (!swix.getCidadeEmit().getUf().trim().equals(swix.getCidadeDest().getUf().trim())) {
							dataSet.setString("tabcfop_id", "6" + swix.getDiretiva().getD17ClassificacaoFiscal());
						}
						dataSet.setBigDecimal("icms_preducao",tableProdutoItem.getCurrentQDS().getBigDecimal("icmsredsai"));
					}
				}
				// These fields are written before the cursor moves, so they land on the matched
				// row.
				dataSet.setBigDecimal("ncm_aliq", tableProdutoItem.getCurrentQDS().getBigDecimal("ncm_aliqnac"));
				dataSet.setBigDecimal("pis_perc",tableProdutoItem.getCurrentQDS().getBigDecimal("aliquota_pis"));
				dataSet.setBigDecimal("cofins_perc",tableProdutoItem.getCurrentQDS().getBigDecimal("aliquota_cofins"));
				dataSet.setString("beneficio_fiscal",tableProdutoItem.getCurrentQDS().getString("beneficio_fiscal"));
				dataSet.setString("codigo_beneficio_fiscaluf",tableProdutoItem.getCurrentQDS().getString("codigo_beneficio_fiscaluf"));
				// locate leaves the cursor on the row it found. A row other than the typed one
				// means the product was already entered, so the fields above went to that earlier
				// row and the typed row is removed.
				if (dataSet.getRow() != posicao) {
					// produto ja lancado em outra linha: remove a linha digitada
					dataSet.goToRow(posicao);
					dataSet.deleteRow();
					dataSet.last();
					dataSet.editRow();
					tableItens.requestFocus();
					dataSet.next();
				} else {
					// The typed row itself matched, so inserts are allowed again and the cursor
					// moves past it.
					dataSet.setEnableInsert(true);
					tableItens.requestFocus();
					dataSet.next();
				}
				dataSet.getColumn("fat_produto_alternativo").setEditable(true);
				dataSet.setEnableUpdate(true);
				tableItens.requestFocus();
				dataSet.last();
				return true;
			}
		}catch (StringIndexOutOfBoundsException e) {
			// Shows the same not-registered warning, zeroes qtde on the current row and puts focus
			// on the first column of the last item row.
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
					"produto " + produtoDigitado + " não Cadastrado ou Desativado!\nVerifique Cadastro...",
					"Atenção", JOptionPane.WARNING_MESSAGE);
			dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
			tableItens.requestFocus();
			tableItens.getCurrentQDS().last();
			tableItens.setColumnSelectionInterval(0, 0);
		}catch (DataSetException e) {
			// Data errors go to the library's exception handler, then qtde is zeroed and focus
			// returns to the first column of the last item row.
			DBExceptionHandler.handleException(tableItens.getCurrentQDS(), null, e, true);
			dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
			tableItens.requestFocus();
			tableItens.getCurrentQDS().last();
			tableItens.setColumnSelectionInterval(0, 0);
			e.printStackTrace();
		}
		
		dataSet.getColumn("fat_produto_alternativo").setEditable(true);
		
		// Reached when the code was not located, or after either handled exception.
		return false;
	}

}
