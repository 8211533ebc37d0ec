/*
 * Duplicates the product selected in the fat_produto table under a new id and then opens the copy
 * for editing. The method reads the source id from the table's current row, takes the new id from
 * the fat_produto_id_seq sequence, and sends one SQL batch that copies the product row, its price
 * rows and its per-UF tax class rows. After that it selects tab 1, refreshes the form through
 * ActionNavToolBarRefresh, shows a confirmation dialog and loads the new id into the search field
 * and the ppesquisa query parameter. actionPerformed calls doInBackground directly, not through
 * execute, so the whole sequence runs on the thread that delivers the action event.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

public class ActionNavToolBarIdemProduto extends SwingWorker<Void, Void> implements ActionListener{

	private static final long serialVersionUID = 7690426124468018591L;

	/**
	 * The product form that every step reads its table, widgets and search field from; it is set
	 * once in the constructor.
	 */
	private ProdutoSwix swix = null;

	public ActionNavToolBarIdemProduto(ProdutoSwix swix) {
		this.swix = swix; 
	}

	/**
	 * doInBackground catches its own failures inside the SQL block, so these handlers only see
	 * errors raised outside that block, such as from the cursor change or the finally clause.
	 */
	public void actionPerformed(ActionEvent e){
		try {
			doInBackground();
		} catch (DataSetException e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, 
					"Erro Duplicando Registro "+((KawDbTable) swix.getSwix().find("fat_produto")).getName()+"\n"+e1.getLocalizedMessage());
		} catch (Exception e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, "Erro Duplicando Registro "+((KawDbTable) swix.getSwix().find("fat_produto")).getName()+"\n"+e1.getLocalizedMessage());
		}
	}


	@Override
	protected Void doInBackground() throws Exception {
		// The wait cursor is reset twice, after the refresh and again in finally, so it is
		// restored whether the copy succeeds or fails.
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// An interruption during this 100 ms pause is swallowed, so the copy still goes ahead.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		Statement st = null;
		try {
			int id = 0;
			int idDuplicado = 0;
			// Source product id taken from the current row; the SQL below reads the same row
			// again, so the current row must not move while the query is being built.
			id = ((KawDbTable)swix.getSwix().find("fat_produto")).getCurrentQDS().getInt("id");
			// The new id is used as both id and codigo of the copy, e.g. source 42 and sequence
			// value 130 give a row with id 130, codigo 130 and descricao suffixed with "
			// DUPLICADO".
			idDuplicado = infokaw.nextVal("fat_produto_id_seq");

			StringBuilder query = new StringBuilder();

			// The statement uses the JDBC connection behind the fat_produto table and is closed in
			// finally.
			st = ((KawDbTable)swix.getSwix().find("fat_produto")).getCurrentDatabase().getJdbcConnection().createStatement();
			
			query.append("DELETE FROM fat_produto_classtrib WHERE fat_produto_id = "+idDuplicado+";\n");
			// Copies every listed column from the source except id and codigo, which take the new
			// id, descricao, which gets " DUPLICADO" appended, and the four barcodes: Java turns
			// null + " AS codigobarra1" into the text "null AS codigobarra1", so the copy has no
			// barcodes.
			query.append(
					"INSERT INTO fat_produto"+
							" (id,codigo,filial_id,cad_unidade3, cad_unidade2, cad_unidade1, "+
							"cad_unidade4, fat_marca_id, desativado, fat_grupoprodutos_id, "+
							"referencia, descricao, dadosadicionais, complemento, marca, tipo, "+
							"fatorunidade1, fatorunidade2, fatorunidade3,"+
							"unidadepadraovenda, codigobarra1, codigobarra2, codigobarra3,"+
							"codigobarra4, pesoliquido, pesobruto, volume, ultimocusto, dataultimocusto,"+
							"classorigem_id, classtributaria_id, classtributaria_ncontrib_id,"+
							"classfiscal_id, classfiscal_entrada_id,classtipi_codigonbm,"+
							"aliquotas_normal_id, aliquotas_reducaos_id, aliquotas_reducaoe_id,"+
							"aliquotas_diferimento_id, aliquota_ipi_entrada, aliquota_ipi_saida,"+
							"aliquota_cofins, aliquota_pis, percentual_ipi, cst_ipi_saida, cest,"+
							"cst_ipi_entrada, cst_pis, cst_cofins, aliqissqn_id, aliqirrf_id,"+
							"localizacao, aliqinss_id, dataalteracao, horaalteracao, usuarioalteracao,"+
							"datainclusao, horainclusao, usuarioinclusao, csosn, class_g_id, modalidade_bc_icms, modalidade_bc_icms_st)"+
							" (SELECT "
							+idDuplicado+" AS id, "
							+idDuplicado+" AS codigo, filial_id, cad_unidade3, cad_unidade2, cad_unidade1, "+
							"cad_unidade4, fat_marca_id,desativado, fat_grupoprodutos_id, "+
							"referencia, descricao ||' DUPLICADO' AS descricao, dadosadicionais, complemento, marca, tipo, "+
							"fatorunidade1, fatorunidade2, fatorunidade3,"+
							"unidadepadraovenda, "+
							null+" AS codigobarra1, "+null+" AS codigobarra2, "+null+" AS codigobarra3, "+null+
							" AS codigobarra4, pesoliquido, pesobruto, volume, ultimocusto, dataultimocusto,"+
							"classorigem_id, classtributaria_id, classtributaria_ncontrib_id,"+
							"classfiscal_id,classfiscal_entrada_id,classtipi_codigonbm,"+
							"aliquotas_normal_id, aliquotas_reducaos_id, aliquotas_reducaoe_id,"+
							"aliquotas_diferimento_id, aliquota_ipi_entrada, aliquota_ipi_saida,"+
							"aliquota_cofins, aliquota_pis, percentual_ipi, cst_ipi_saida, cest,"+
							"cst_ipi_entrada, cst_pis, cst_cofins, aliqissqn_id, aliqirrf_id,"+
							"localizacao, aliqinss_id, dataalteracao, horaalteracao, usuarioalteracao,"+
							"datainclusao, horainclusao, usuarioinclusao, csosn, class_g_id, modalidade_bc_icms, modalidade_bc_icms_st FROM fat_produto where id ="+
							((KawDbTable)swix.getSwix().find("fat_produto")).getCurrentQDS().getInt("id")+");\n");
			
			System.out.println("id Duplicado:"+ idDuplicado);
			query.append("DELETE FROM fat_produto_preco WHERE fat_produto_id = "+idDuplicado+";\n");
			
			// Copies each price row of the source, keeping its price-list keys, price and audit
			// columns, under the new product id.
			query.append("INSERT INTO fat_produto_preco (fat_produto_id, fat_listapre_tabela_tabela_id, fat_listapre_tabela_fat_listapre_id,"+
					"preco, dataalteracao, horaalteracao, usuarioalteracao, datainclusao,"+
					"horainclusao, usuarioinclusao)  SELECT "
					+idDuplicado+" AS fat_produto_id, fat_listapre_tabela_tabela_id, fat_listapre_tabela_fat_listapre_id,"+
					"preco, dataalteracao, horaalteracao, usuarioalteracao, datainclusao, horainclusao, usuarioinclusao FROM fat_produto_preco WHERE fat_produto_id = "+
					((KawDbTable)swix.getSwix().find("fat_produto")).getCurrentQDS().getInt("id")+";\n");

			// Copies the tax classification for each uf of the source product.
			query.append("INSERT INTO fat_produto_classtrib (fat_produto_id, uf, classtributaria_id)  (SELECT "				
					+idDuplicado+" AS fat_produto_id, uf, classtributaria_id " + " FROM fat_produto_classtrib WHERE fat_produto_id = "
					+((KawDbTable)swix.getSwix().find("fat_produto")).getCurrentQDS().getInt("id")+");\n");
			
			// All statements go in one execute call in the order they were appended, so the
			// product row exists before the price and tax rows that refer to it.
			st.execute(query.toString());

			((JTabbedPane) swix.getSwix().
					find("tabbedPaneMain")).setSelectedIndex(1);

			((KawDbTextField) swix.getSwix().find("descricao")).setFocusable(true);
			((KawDbTextField) swix.getSwix().
						find("descricao")).setSelectionEnd(((KawDbTextField) swix.getSwix().
										find("descricao")).getText().length());

			// The refresh runs before the dialog so the form already holds the new row when the
			// user reads the message.
			new ActionNavToolBarRefresh(swix).
			actionPerformed(new ActionEvent(swix.getSwix(), ActionEvent.ACTION_FIRST,""));
			
			swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// Ids are zero-padded to five digits, e.g. 42 shows as 00042; ids with more digits are
			// printed in full.
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
					"Produdo "+String.format("%05d", id)+ " copiado para "+
				     						String.format("%05d", idDuplicado)+
													" com Sucesso\n\nEm Seguida após essa mensagem tecle <Enter> para editar o\n"
							+ "o cadastro do produto:"+String.format("%05d", idDuplicado)
						+" e fazer a configuracao/alteracao necessária do mesmo. \n", 
					"Atenção Produto copiado com sucesso", 
					JOptionPane.INFORMATION_MESSAGE);


			// Putting the new id in the search field and in the ppesquisa parameter makes the next
			// query load the copy.
			swix.getPPesquisa().requestFocus(true);
			swix.getPPesquisa().setText(""+idDuplicado);
			((KawDbTable)swix.getSwix().find("fat_produto")).
				getCurrentParameterQuery().setString("ppesquisa",""+idDuplicado);	

			// Success is signalled only after the SQL, the refresh and the dialog have all
			// completed without an exception.
			SinalizaPersistencia.OK();

			((KawDbTextField) swix.getSwix().find("codigo")).setFieldNotEdit("false");

		} catch (SQLException e) {
			// Both catch branches do the same thing: print the trace, signal FALHA and show the
			// message.
			e.printStackTrace();
			SinalizaPersistencia.FALHA();
			infokaw.mensException(e, "Erro copiando Produto\n"+e.getMessage());
		}  catch (Exception e) {
			e.printStackTrace();
			SinalizaPersistencia.FALHA();
			infokaw.mensException(e, "Erro copiando Produto\n"+e.getMessage());
		} finally {
			// A failure to close the statement is only printed and does not replace the result.
			swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	
}
