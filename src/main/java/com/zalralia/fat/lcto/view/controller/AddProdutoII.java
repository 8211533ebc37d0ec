/*
 * Adds the product found for a typed code to the current document's item rows, either as a new row
 * or by merging it into an existing row for the same product. add calls doInBackground directly,
 * so the work runs on the caller's thread and not through SwingWorker's execute. doInBackground
 * refreshes the product search query on swix with the code, makes room in the item grid, offers a
 * selection lookup when several products match, and then fills or merges the row. setDataSet must
 * be called before add, because both methods use dataSet at once.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.lookup.view.LookupView;

import java.awt.Cursor;
import java.math.BigDecimal;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class AddProdutoII  extends SwingWorker<Void, Void>{
	
	
		
		private LancamentoSwix swix;
		private long produtoDigitado;
		private DataSet dataSet;
		/**
		 * Defaults to the "fat_docto_i" grid found in the constructor; setTableItens replaces it.
		 * Quantities are read from this grid's current row.
		 */
		private KawDbTable tableItens;
		/**
		 * Result returned by add; set to true only on the paths where a row was filled or merged.
		 */
		private boolean addProduto=false;
		

		public AddProdutoII(LancamentoSwix swix) {
			super();
			this.swix = swix;
			tableItens = (KawDbTable) this.swix.getSwix().find("fat_docto_i");
		}

		public void setProdutoDigitado(long produtoDigitado) {
			this.produtoDigitado = produtoDigitado;
		}

		public void setDataSet(DataSet dataSet) {
			this.dataSet = dataSet;
		}

		public void setTableProdutoItem(KawDbTable tableProdutoItem) {
		}

		public void setTable(KawDbTable table) {
		}

		public void setTableItens(KawDbTable tableItens) {
			this.tableItens = tableItens;
		}

		/**
		 * Every exception from doInBackground, including a bad barcode that makes parseLong throw,
		 * ends the same way: a warning dialog, qtde set to zero on the current row, the grid moved
		 * to its last row with the first column selected, and a false result.
		 */
		public boolean add() {
			
			try {
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				doInBackground();
			} catch (StringIndexOutOfBoundsException e) {
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "produto " + this.produtoDigitado + " não Cadastrado, Desativado e ou Código de Barras incorreto!\nVerifique Cadastro...", "Atenção", JOptionPane.WARNING_MESSAGE);
				this.dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
				tableItens.requestFocus();
				tableItens.getCurrentQDS().last(); 
				tableItens.setColumnSelectionInterval(0, 0);
				
				addProduto = false;
			} catch (DataSetException e) {
				e.printStackTrace();
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "produto " + this.produtoDigitado + " não Cadastrado, Desativado e ou Código de Barras incorreto!\nVerifique Cadastro...", "Atenção", JOptionPane.WARNING_MESSAGE);
				this.dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
				tableItens.requestFocus();
				tableItens.getCurrentQDS().last(); 
				tableItens.setColumnSelectionInterval(0, 0); 
				addProduto = false;
			} catch (Exception e) {
				e.printStackTrace();
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "produto " + this.produtoDigitado + " não Cadastrado, Desativado e ou Código de Barras incorreto!\nVerifique Cadastro...", "Atenção", JOptionPane.WARNING_MESSAGE);
				this.dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
				tableItens.requestFocus();
				tableItens.getCurrentQDS().last(); 
				tableItens.setColumnSelectionInterval(0, 0);
				
				addProduto = false;
			}
			// Runs after every outcome, so the fat_produto_alternativo column that doInBackground
			// locks is always editable again when add returns.
			this.dataSet.getColumn("fat_produto_alternativo").setEditable(true);
		
			return this.addProduto;
		}

		public long getProdutoDigitado() {
			return produtoDigitado;
		}

		@Override
		protected Void doInBackground() throws Exception {
			
			// A separate view over the same data, so locate can search for a duplicate without
			// moving dataSet's cursor.
			DataSetView itens = this.dataSet.cloneDataSetView();
			
			swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Remembers the grid row being filled. The check near the end compares against it to
			// see whether the cursor ended on another row.
			int posicao = tableItens.getCurrentQDS().getRow();
			
			swix.getQdsSearchProd().getParameterRow().setLong("pproduto_id", produtoDigitado);				
			swix.getQdsSearchProd().refresh();
			
			// The column stays locked while the row is being rewritten. Some exits unlock it
			// themselves, and add unlocks it in every case.
			this.dataSet.getColumn("fat_produto_alternativo").setEditable(false);
			this.dataSet.setEnableDelete(true);
			// The current row already holds a product. If it is the same product, nothing is added
			// and false is returned. Otherwise the row is posted and a fresh row is inserted, and
			// posicao moves to that new row.
			if (tableItens.getCurrentQDS().getInt("fat_produto_id") != 0) {
				if (tableItens.getCurrentQDS().getInt("fat_produto_id") == swix.getQdsSearchProd().getInt("id")) {
					this.dataSet.setLong("fat_produto_alternativo", tableItens.getCurrentQDS().getInt("fat_produto_id"));
					this.dataSet.getColumn("fat_produto_alternativo").setEditable(true);
					addProduto = false;
					swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					done();
					return null;
				}
				
				this.dataSet.setLong("fat_produto_alternativo", tableItens.getCurrentQDS().getInt("fat_produto_id"));
				dataSet.setInt("fat_produto_id", this.dataSet.getInt("fat_produto_id"));
				this.dataSet.post();
				this.dataSet.insertRow(false);
				posicao = tableItens.getCurrentQDS().getRow();
			}
			
			// A search id of 0 is treated as "no product found". The alternative code is cleared
			// so the user can type again.
			if (swix.getQdsSearchProd().getInt("id") == 0) {
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "produto " + this.produtoDigitado + " não Cadastrado ou Desativado!\nVerifique ...", "Atenção", JOptionPane.WARNING_MESSAGE);
				((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
				((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(0, 0);
				
				dataSet.getColumn("fat_produto_alternativo").setEditable(true);
				dataSet.setLong("fat_produto_alternativo", 0);
				
				addProduto = false;
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				done();
				return null;
			}
			
			// Several matches open a selection lookup bound to the search query. Errors there are
			// only printed, and processing goes on with the query's current row.
			if (swix.getQdsSearchProd().getRowCount() > 1) {
				try {
					
					LookupView lookupView = new LookupView("LctoProdutoSelecao.xml", ((KawLookupButton) swix.getSwix().find("produtoLookupButton")));
					
					((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
					((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS());
					
					lookupView.getLookupSwix().getTable().setDataSet(swix.getQdsSearchProd());
					lookupView.getLookupSwix().getTable().requestFocus();
					
					lookupView.setVisible();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// The typed code is kept unless the chosen product has a first barcode. A barcode
			// that is still not numeric after limpaString makes parseLong throw, which add reports
			// as an unregistered product.
			long parseLong = produtoDigitado;
			if(!swix.getQdsSearchProd().getString("codigobarra1").isEmpty()){
				parseLong = Long.parseLong(infokaw.limpaString(swix.getQdsSearchProd().getString("codigobarra1")));
			}
			
			// Holds either the cleaned first barcode or the typed code.
			dataSet.setLong("fat_produto_alternativo", parseLong);
			DataRow locateRow = new DataRow(itens, new String[]{"fat_docto_c_controle", "fat_produto_id"});
			locateRow.setLong("fat_docto_c_controle", ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));			
			locateRow.setInt("fat_produto_id", swix.getQdsSearchProd().getInt("id"));
			try {				
				// Looks for another row of the same document, matched by control number, with the
				// same product id.
				if (itens.locate(locateRow, 32)) {
					// With directive D120 on, the last row is deleted and the quantity of the
					// matching row gets 1 more than the grid's current qtde, so 2 becomes 3.
					if (swix.getDiretiva().isD120EntraItemCB()) {
						dataSet.last();
						dataSet.deleteRow();
						dataSet.goToRow(itens.getRow());						
						dataSet.setBigDecimal("qtde", tableItens.getCurrentQDS().getBigDecimal("qtde").add(new BigDecimal(1)));
						dataSet.last();						
					} else if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), "Produto " + 
							String.format("%05d", itens.getInt("fat_produto_id")) + "-" +
							itens.getString("produto_lookup") + 
							" já incluído na linha " + (itens.getRow() + 1) + "\n" + "Deseja alterar Produto?", "Alterar Linha/Registro", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
							// On yes the same deletion and move happen without changing the
							// quantity. On no the new row stays as it is. Both answers return
							// true.
							dataSet.last();
							dataSet.deleteRow();
							dataSet.goToRow(itens.getRow());
							
						((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
                    }					                                                    
					addProduto = true;
					swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					done();          
					return null;
				}
			} catch (Exception e) {
				// A failure while locating or merging returns false without the warning dialog,
				// because it does not reach add's catch blocks.
				e.printStackTrace();
				addProduto = false;
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				done();
				return null;
			}
			
			dataSet.setInt("fat_produto_id", swix.getQdsSearchProd().getInt("id"));
			
			dataSet.setBigDecimal("valor_unitario", swix.getQdsSearchProd().getBigDecimal("preco"));
			
			swix.getSwix().getRootComponent().requestFocus();			
			((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();
			((KawDbTable) swix.getSwix().find("fat_docto_i")).setColumnSelectionInterval(0, 6);
			
			// With D120 on and movement type "0", a new row starts from the grid's qtde plus 1, so
			// an empty row with 0 gets 1.
			if(swix.getDiretiva().isD120EntraItemCB() && swix.getDiretiva().getD27TipoMovimentacao().equals("0")){
				dataSet.setBigDecimal("qtde", tableItens.getCurrentQDS().getBigDecimal("qtde").add(new BigDecimal(1)));
			}			
		
			// If the cursor is no longer on posicao, the row at posicao is deleted, and the last
			// row is put in edit before the cursor advances.
			if (dataSet.getRow() != posicao) {				
				dataSet.goToRow(posicao);				
				dataSet.deleteRow();			
				dataSet.last();
				dataSet.editRow();
				tableItens.requestFocus();
				dataSet.next();										
				addProduto = true;
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				done();
				return null;
			} else {
				// Otherwise inserts and updates are re-enabled and the cursor ends on the last
				// row, ready for the next code.
				dataSet.setEnableInsert(true);
				tableItens.requestFocus();
				dataSet.next();			
				this.dataSet.getColumn("fat_produto_alternativo").setEditable(true);
				dataSet.setEnableUpdate(true);
				
				tableItens.requestFocus();
				dataSet.last();
				addProduto = true;
				swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				done();
				return null;
			}		
		}		
}
