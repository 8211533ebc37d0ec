package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.def.LayoutEtiquetaBalanca;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.lookup.view.LookupView;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.math.BigDecimal;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class AddProdutoCarrinho extends SwingWorker<Void, Void> {

private LancamentoSwix swix;
private long produtoDigitado;
private DataSet dataSet;
private KawDbTable tableItens;
private boolean addProduto = false;
private boolean balanca = false;

public AddProdutoCarrinho(LancamentoSwix swix) {
	super();
	this.swix = swix;
	tableItens = (KawDbTable) swix.getSwix().find("fat_docto_i");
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

public boolean add() {

	try {
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		doInBackground();
	} catch (StringIndexOutOfBoundsException e) {
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Toolkit.getDefaultToolkit().beep();
		this.dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
		System.out.print("\u0007");
		addProduto = false;
	} catch (DataSetException e) {
		e.printStackTrace();
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Toolkit.getDefaultToolkit().beep();
		this.dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
		System.out.print("\u0007");
		addProduto = false;
	} catch (Exception e) {
		e.printStackTrace();
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Toolkit.getDefaultToolkit().beep();
		this.dataSet.setBigDecimal("qtde", BigDecimal.ZERO);
		System.out.print("\u0007");
		addProduto = false;
	}

	return this.addProduto;
}

public long getProdutoDigitado() {
	return produtoDigitado;
}

@Override
protected Void doInBackground() throws Exception {

	DataSetView itens = this.dataSet.cloneDataSetView();

	swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	int posicao = tableItens.getCurrentQDS().getRow();

	swix.getQdsSearchProd().getParameterRow().setLong("pproduto_id", produtoDigitado);
	// scale label: the product code is taken from digits 2 to 7
	if (String.valueOf(produtoDigitado).substring(0, 1).equals(LayoutEtiquetaBalanca.NCCCCCCPPPPPD.getLayout().substring(0, 1))) {
		if (String.valueOf(produtoDigitado).length() == LayoutEtiquetaBalanca.NCCCCCCPPPPPD.getLayout().length()) {
			swix.getQdsSearchProd().getParameterRow().setLong("pproduto_id", Long.valueOf(String.valueOf(produtoDigitado).substring(1, 7)));
		}
	}
	swix.getQdsSearchProd().refresh();
	System.out.println("Registro encontrado:" + swix.getQdsSearchProd().getRowCount());

	DataRow locateRow = new DataRow(itens, new String[] { "fat_docto_c_controle", "fat_produto_id" });
	locateRow.setLong("fat_docto_c_controle", ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
	locateRow.setInt("fat_produto_id", swix.getQdsSearchProd().getInt("id"));

	try {
		if (itens.locate(locateRow, 32)) {
			System.err.println("Entra CB:" + swix.getDiretiva().isD120EntraItemCB());
			if (swix.getDiretiva().isD120EntraItemCB()) {
				dataSet.goToRow(itens.getRow());

				if (swix.getQdsSearchProd().getBoolean("codigo_barra_balanca")) {
					if (swix.getQdsSearchProd().getString("layout_etiqueta_balanca").equals(LayoutEtiquetaBalanca.NCCCCCCPPPPPD.name())) {
						if (StringUtils.containsIgnoreCase(swix.getQdsSearchProd().getString("unidadepadraovenda"), "KG")) {
							dataSet.setBigDecimal("qtde",
									tableItens.getCurrentQDS().getBigDecimal("qtde")
											.add(new BigDecimal((String.valueOf(produtoDigitado)).substring(7, 12)).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_DOWN)));
						} else {
							dataSet.setBigDecimal("qtde", tableItens.getCurrentQDS().getBigDecimal("qtde").add(BigDecimal.ONE));
						}
					} else if (swix.getQdsSearchProd().getString("layout_etiqueta_balanca").equals(LayoutEtiquetaBalanca.NCCCCCCTTTTTD.name())) {
						dataSet.setBigDecimal("qtde",
								tableItens.getCurrentQDS().getBigDecimal("qtde").add(
										new BigDecimal((String.valueOf(produtoDigitado)).substring(7, 12)).divide(new BigDecimal(100), 3, BigDecimal.ROUND_HALF_DOWN).divide(
												swix.getQdsSearchProd().getBigDecimal("preco"), 3, BigDecimal.ROUND_HALF_UP)));
					}
				} else {
					dataSet.setBigDecimal("qtde", tableItens.getCurrentQDS().getBigDecimal("qtde").add(new BigDecimal(1)));
				}

				dataSet.setBigDecimal("valor_total", dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario")));
				dataSet.setBigDecimal("valor_total_liquido", dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario_liquido")));
				dataSet.setLong("fat_produto_alternativo", swix.getQdsSearchProd().getInt("id"));

			} else if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
					"Produto " + String.format("%05d", itens.getInt("fat_produto_id")) + "-" + itens.getString("produto_lookup") + " já incluído na linha " + (itens.getRow() + 1) + "\n" + "Deseja alterar Produto?",
					"Alterar Linha/Registro", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				dataSet.goToRow(itens.getRow());
				dataSet.setLong("fat_produto_alternativo", swix.getQdsSearchProd().getInt("id"));
				((KawDbTable) swix.getSwix().find("fat_docto_i")).requestFocus();

			}
			addProduto = true;
			swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			done();
			return null;
		} else {
			dataSet.last();
			if (tableItens.getCurrentQDS().getInt("fat_produto_id") > 0) {
				dataSet.insertRow(false);
			}
			posicao = tableItens.getCurrentQDS().getRow();
		}
	} catch (Exception e) {
		e.printStackTrace();
		Toolkit.getDefaultToolkit().beep();
		addProduto = false;
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		done();
		return null;
	}

	if (swix.getQdsSearchProd().getInt("id") == 0) {
		Toolkit.getDefaultToolkit().beep();

		System.out.print("\u0007");

		addProduto = false;
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		done();
		return null;
	}

	long parseLong = produtoDigitado;
	if (!swix.getQdsSearchProd().getString("codigobarra1").isEmpty()) {
		parseLong = Long.parseLong(infokaw.limpaString(swix.getQdsSearchProd().getString("codigobarra1")));
	}

	if (swix.getQdsSearchProd().getRowCount() > 1) {
		try {
			LookupView lookupView = new LookupView("LctoProdutoSelecao.xml", (KawLookupButton) swix.getSwix().find("produtoLookupButton"));

			((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setLookupSelected(false);
			((KawLookupButton) swix.getSwix().find("produtoLookupButton")).setCurrentDataSetOrigem(((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS());

			lookupView.getLookupSwix().getTable().setDataSet(swix.getQdsSearchProd());
			lookupView.getLookupSwix().getTable().requestFocus();

			lookupView.setVisible();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	dataSet.setInt("fat_produto_id", swix.getQdsSearchProd().getInt("id"));
	dataSet.setLong("fat_produto_alternativo", swix.getQdsSearchProd().getInt("id"));

	dataSet.setBigDecimal("valor_unitario", swix.getQdsSearchProd().getBigDecimal("preco"));
	dataSet.setBigDecimal("valor_unitario_liquido", swix.getQdsSearchProd().getBigDecimal("preco"));

	System.out.println(swix.getXml());
	if (swix.getDiretiva().isD120EntraItemCB() || (swix.getXml().equals("LctoVendaCarrinho.xml") || swix.getXml().equals("LctoVendaRapida.xml") || swix.getXml().equals("LctoVendaBalcaoII.xml"))) {
		if (swix.getQdsSearchProd().getBoolean("codigo_barra_balanca")) {

			if (swix.getQdsSearchProd().getString("layout_etiqueta_balanca").equals(LayoutEtiquetaBalanca.NCCCCCCPPPPPD.name())) {
				if (StringUtils.containsIgnoreCase(swix.getQdsSearchProd().getString("unidadepadraovenda"), "KG")) {
					dataSet.setBigDecimal("qtde",
							tableItens.getCurrentQDS().getBigDecimal("qtde")
									.add(new BigDecimal((String.valueOf(produtoDigitado)).substring(7, 12)).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_DOWN)));
				} else {
					dataSet.setBigDecimal("qtde", tableItens.getCurrentQDS().getBigDecimal("qtde").add(BigDecimal.ONE));
				}
			} else if (swix.getQdsSearchProd().getString("layout_etiqueta_balanca").equals(LayoutEtiquetaBalanca.NCCCCCCTTTTTD.name())) {
				dataSet.setBigDecimal(
						"qtde",
						tableItens
								.getCurrentQDS()
								.getBigDecimal("qtde")
								.add(new BigDecimal((String.valueOf(produtoDigitado)).substring(7, 12)).divide(new BigDecimal(100), 3, BigDecimal.ROUND_HALF_DOWN).divide(
										swix.getQdsSearchProd().getBigDecimal("preco"), 3, BigDecimal.ROUND_HALF_UP)));

			}
		} else {
			dataSet.setBigDecimal("qtde", tableItens.getCurrentQDS().getBigDecimal("qtde").add(new BigDecimal(1)));
		}
		dataSet.setBigDecimal("valor_total", tableItens.getCurrentQDS().getBigDecimal("qtde").multiply(swix.getQdsSearchProd().getBigDecimal("preco")));
		dataSet.setBigDecimal("valor_total_liquido", tableItens.getCurrentQDS().getBigDecimal("qtde").multiply(swix.getQdsSearchProd().getBigDecimal("preco")));
	}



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
		dataSet.setEnableInsert(true);
		dataSet.getColumn("fat_produto_alternativo").setEditable(true);
		dataSet.setEnableUpdate(true);


		dataSet.last();

		addProduto = true;
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		done();
		return null;
	}

}

}
