/*
 * After the user confirms, writes a product's sale price into the tables of the default price
 * list. The base price and the product id come from the current row of fat_manutencaoprecos, and
 * the list and sale table ids come from the swix's Parameters. The default sale table is first set
 * straight to the base price. Then each table with an id above 1 that has a non-empty factor type
 * is recomputed from that same base. All updates go through one JDBC Statement, which is closed in
 * the finally block.
 */
package com.zalralia.fat.manutencaopreco.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.manutencaopreco.swix.ManutencaoPrecoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class ActionGravarPrecoVenda implements ActionListener{

	private ManutencaoPrecoSwix swix;

	public ActionGravarPrecoVenda(ManutencaoPrecoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The prompt names the product held in the swix, with its id padded to five digits (id
			// 42 shows as 00042). Any answer other than Yes does nothing.
			if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), "Confirma Atualização do Preco de Venda do Produto : " + String.format("%05d", this.swix.getProduto().getId()) + "-" + this.swix.getProduto().getDescricao(), "ATUALIZAZAÇAO DE PREÇOS", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

				Statement st = null;
				try {
					// precovenda is read once, before any update, so every table below is derived
					// from the same base value.
					BigDecimal precoBase = ((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().getBigDecimal("precovenda");
					int idProduto = ((KawDbTable) swix.getSwix().find("fat_manutencaoprecos")).getCurrentQDS().getInt("fat_produto_id");
					
					// Selects every price row of the product in the default list, joined to its
					// table's factor and type; coalesce turns a null type into an empty string.
					// Ordering by table id fixes the order in which tables are processed.
					String query = "SELECT fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco, "
							+ " fat_listapre_tabela.fatoracrescimo, coalesce(fat_listapre_tabela.fatortipo, '') AS fatortipo  "
							+ " FROM fat_produto_preco "
							+ " LEFT JOIN fat_listapre_tabela ON fat_listapre_id = fat_listapre_tabela_fat_listapre_id AND tabela_id = fat_listapre_tabela_tabela_id "
							+ " WHERE fat_produto_id = " + idProduto + "  "
							+ " AND fat_listapre_tabela_fat_listapre_id = " +  this.swix.getParameters().getFatListaPrecoPadrao()
							+ " ORDER BY fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id";

					// Updates use a statement from the dataset's own JDBC connection, while the
					// query below is run through infokaw.getRS.
					st = ((KawDbTable) swix.getSwix().find("fat_manutencaoprecos"))
							.getCurrentDatabase().getJdbcConnection().createStatement();

					// The default sale table gets the base price unchanged. This runs before the
					// query is executed.
					st.execute("UPDATE fat_produto_preco  "
							+ "   SET preco = " + precoBase + ", "
							+ "      dataalteracao = current_date "
							+ "  WHERE fat_produto_id =" + idProduto 
							+ "  AND fat_listapre_tabela_fat_listapre_id = " + this.swix.getParameters().getFatListaPrecoPadrao()
							+ "  AND fat_listapre_tabela_tabela_id = " + this.swix.getParameters().getFatTabelaVendaPadrao());

					ResultSet rs = infokaw.getRS(query);

					while (rs.next()){
						// Tables with id 1 or lower are skipped and keep their current price, or
						// the base price if one of them is the default sale table.
						if (rs.getInt("fat_listapre_tabela_tabela_id") <= 1 )
							continue;

						System.out.println(rs.getString("fatortipo"));
						// An empty fatortipo, which is what coalesce gives for a null, skips that
						// table only. Tables after it in id order are still updated.
						if (rs.getString("fatortipo").isEmpty()){
							continue;
						}
						
						// 1: percentual de acrescimo, 2: fator multiplicador, 3: fator divisor
						switch (rs.getString("fatortipo").substring(0, 1)) {
							// The factor is divided by 100 exactly, without rounding. With 15.00 the
							// quotient is 0.1500, and a base of 10.00 becomes 11.500000.
							case "1":
								st.execute("UPDATE fat_produto_preco  "
										+ "   SET preco = " + precoBase.add(precoBase.multiply(rs.getBigDecimal("fatoracrescimo").movePointLeft(2))) + ", "
										+ "      dataalteracao = current_date "
										+ "  WHERE fat_produto_id =" + idProduto 
										+ "  AND fat_listapre_tabela_fat_listapre_id = " + this.swix.getParameters().getFatListaPrecoPadrao()
										+ "  AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));

								break;

							// Multiplier: a base of 10.00 × a factor of 1.20 = 12.0000. A table
							// with no factor keeps its price.
							case "2":
								if (rs.getBigDecimal("fatoracrescimo") == null) break;
								st.execute("UPDATE fat_produto_preco  "
										+ "   SET preco = " + precoBase.multiply(rs.getBigDecimal("fatoracrescimo")) + ", "
										+ "      dataalteracao = current_date "
										+ "  WHERE fat_produto_id =" + idProduto 
										+ "  AND fat_listapre_tabela_fat_listapre_id = " + this.swix.getParameters().getFatListaPrecoPadrao()
										+ "  AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));

								break;

							// The divisor is rounded half-up at the base price's scale: 10.00 /
							// 0.80 = 12.50. A zero factor throws ArithmeticException and ends the
							// loop; a table with no factor keeps its price.
							case "3":
								if (rs.getBigDecimal("fatoracrescimo") == null) break;
								st.execute("UPDATE fat_produto_preco  "
										+ "   SET preco = " + precoBase.divide(rs.getBigDecimal("fatoracrescimo"), RoundingMode.HALF_UP) + ", "
										+ "      dataalteracao = current_date "
										+ "  WHERE fat_produto_id =" + idProduto 
										+ "  AND fat_listapre_tabela_fat_listapre_id = " + this.swix.getParameters().getFatListaPrecoPadrao()
										+ "  AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
								break;

							// Any other leading character leaves that table's price unchanged.
							default:
								break;
						}

					}
					// Reached only when every update finished without an exception. A failure
					// midway skips this message and goes to the handler below, and the updates
					// already executed are not undone here.
					infokaw.mensagem("OK Preço Atualizado com Suceso !!!");
					

				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2, e2.getMessage());
				} finally {
					// The statement is closed whether the updates succeed or fail. An exception
					// from close falls to the outer catch.
					if (st != null)
						st.close();
				}

			}

		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}

}
