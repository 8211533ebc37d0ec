/*
 * Handles a quantity change in the cart's item rows. When the unit price is positive, it sets the
 * total to quantity times unit price, and also the net total for the LctoVendaRapida.xml form. For
 * rows with status 4, it warns when the stock balance is not positive (stock checking "0" and a
 * header transaction), deletes the row if more than one row exists, and fills a missing unit price
 * from the product search. validate rejects the change with a DataSetException when stock checking
 * is "1".
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.Cursor;
import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Preencher dados ao mudar a Qtde do item no carrinho.
 */
public class ColumnChangeListenerQtdeCarrinho
		implements ColumnChangeListener {
	/**
	 * Form object supplying the directive, the product search row, the XML name and the named
	 * components.
	 */
	private LancamentoSwix swix;

	private DataSet dataSet;

	public ColumnChangeListenerQtdeCarrinho(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		this.dataSet = dataSet;

			// No rounding is done here, unlike ColumnChangeListenerQtde: 3 × 1.999 gives 5.997,
			// and the product keeps the combined scale of both factors.
			if (dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO) == 1) {
                // Propagar fields
                dataSet.setBigDecimal("valor_total",
                		 value.getBigDecimal().multiply(dataSet.getBigDecimal("valor_unitario")));
                // The net total is written only for the LctoVendaRapida.xml form; other forms keep
                // their stored net total.
                if (this.swix.getXml().equals("LctoVendaRapida.xml"))
                  dataSet.setBigDecimal("valor_total_liquido",
                		  value.getBigDecimal().multiply(dataSet.getBigDecimal("valor_unitario_liquido")));

                 dataSet.goToRow(dataSet.getRow());

        	}


		/**
		 * Verificar se o produto tem ou não Saldo suficiente, para não continuar
		 * o lancamento
		 */
		if (dataSet.getStatus() == 4) {
			if (((KawDbTable) swix.getSwix().find("fat_docto_c"))
					.getCurrentQDS().getInt("fat_transacao_id") > 0
					&& this.swix.getDiretiva().getD210ChecarEstoque()
							.equals("0")) {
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
									"A T E N Ç Ã P !",
									JOptionPane.WARNING_MESSAGE);
					
					// With more than one row, the row is deleted, the cursor moves to the last row
					// and the method returns, so no unit price is filled. A single row is kept and
					// the method continues.
					if (dataSet.getRowCount() > 1) {
						dataSet.deleteRow();
						dataSet.last();
						this.swix.getSwix().getRootComponent()
								.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return;
					}
					
					this.swix.getSwix().getRootComponent()
							.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
			
			// Reads the unit price again at this point; when it is zero or negative, it uses the
			// same fallback as ColumnChangeListenerQtde (custodigitado when the header table is
			// above 1000, preco otherwise).
			if (dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO) <= 0 ){
				dataSet.setBigDecimal("valor_unitario",
					this.swix.getQdsSearchProd()
					        .getBigDecimal(
					        		((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_tabela_tabela")>1000 ?
					        		"custodigitado"
					        		: "preco")
							);
			}
		}

		

	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		// Reports a shortage by throwing a DataSetException with the product and message, instead
		// of showing a dialog and cancelling.
		if (dataSet.getStatus() == 4) {
			if (this.swix.getDiretiva().getD210ChecarEstoque().equals("1")) {
				if (this.swix.getQdsSearchProd().getBigDecimal("saldo")
						.doubleValue() <= 0d) {
					throw new DataSetException(-1,
							"Produto "
									+ this.swix.getAddProduto().getProdutoDigitado()
									+ "-"
									+ dataSet.getString("produto_lookup")
									+ "\nSALDO INSUFICIENTE ! VERIFIQUE ...");
				}
			}
		}

	}


}
