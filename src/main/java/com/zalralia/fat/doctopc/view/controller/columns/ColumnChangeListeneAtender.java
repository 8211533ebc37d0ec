/*
 * Reacts to a new quantity typed into an item row. A nonzero amount is added to qtde_atendida and
 * taken from qtde_pendente, then checked against the range 0..qtde. On success the row gets
 * baixarpi, the header dataset from swix gets baixar, and the cursor moves to the next row. A zero
 * amount instead reloads both totals for the same document and product from fat_docto_pi, using
 * the JDBC connection of the fat_docto_pa grid, and clears baixarpi.
 */
package com.zalralia.fat.doctopc.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.doctopc.swix.DoctoPCSwix;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class ColumnChangeListeneAtender implements ColumnChangeListener {
	private DoctoPCSwix swix;

	public ColumnChangeListeneAtender(DoctoPCSwix swix) {
		this.swix = swix;
	}

	/**
	 * value is only the amount just entered; it is applied on top of the totals already on the
	 * row, so every nonzero entry counts again.
	 */
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// coloca o cursor na coluna atender

		System.out.println(dataSet.getBoolean("baixarpi"));
		// compareTo ignores scale, so a zero written as 0.00 also takes the reload branch.
		if (value.getBigDecimal().compareTo(BigDecimal.ZERO) != 0) {
			dataSet.setBigDecimal("qtde_atendida", dataSet.getBigDecimal("qtde_atendida").add(value.getBigDecimal()));

			// Only the new value is taken off. Example: pendente 10, new value 3 gives 10 - 3 = 7.
			dataSet.setBigDecimal("qtde_pendente", dataSet.getBigDecimal("qtde_pendente").subtract(value.getBigDecimal()));
			
			System.out.println(""+dataSet.getBigDecimal("qtde_pendente").doubleValue());
			// Upper check: a negative entry raises pendente. Example: qtde 10, pendente 10 and
			// value -2 give pendente 12, which is above 10, so the entry is refused.
			if (dataSet.getBigDecimal("qtde_pendente").compareTo(dataSet.getBigDecimal("qtde"))==1) {
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),"Valores incorretos\n" +
								"Quantidade pendendte vai ficar\n" +
								"maior que quantidade total\n"+
							"Previsao Qtde Pendente  = "+dataSet.getBigDecimal("qtde_pendente"),
			    				"Valores incorreto",
			    				JOptionPane.WARNING_MESSAGE);
				// cancel is called on the row, and the method returns before baixarpi or baixar is
				// set.
				dataSet.cancel();
				((KawDbTable)swix.getSwix().find("fat_docto_pc")).setColumnSelectionInterval(7, 7);
				return;
			}else if (dataSet.getBigDecimal("qtde_pendente").compareTo(BigDecimal.ZERO)==-1) {
				// Lower check: pendente 5 and value 8 give -3, which is below zero, so this
				// warning runs.
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),"Valores incorretos\n" +
						"Quantidade pendendte vai ficar\n" +
						"menor que quantidade total\n"+
					"Previsao Qtde Pendente = "+dataSet.getBigDecimal("qtde_pendente"),
	    				"Valores incorreto",
	    				JOptionPane.WARNING_MESSAGE);
				dataSet.cancel();
				((KawDbTable)swix.getSwix().find("fat_docto_pc")).setColumnSelectionInterval(7, 7);
				return;				
			}
			
			// Only a value that kept pendente within 0..qtde reaches here; the item flag and the
			// header flag are both set.
			dataSet.setBoolean("baixarpi", true);
			swix.getQdsFatDoctoPC().setBoolean("baixar", true);
			// Moves to the next row index, and the selection call after it keeps grid column 7
			// selected there.
			dataSet.goToRow(dataSet.getRow()+1);
			((KawDbTable)swix.getSwix().find("fat_docto_pc")).setColumnSelectionInterval(7, 7);
		} else {

			Statement st = null;
			try {
				// pegando a coluna do produto com o doctopi
				st = ((KawDbTable) swix.getSwix().find("fat_docto_pa"))
						.getCurrentDatabase().getJdbcConnection()
						.createStatement();
				// Looks up the item for the current row's document control and product, limited to
				// qtde_pendente above zero; an item with nothing pending returns no row.
				ResultSet rs = st
						.executeQuery("SELECT fat_produto_id, fat_docto_pc_fat_docto_c_controle, qtde, qtde_pendente, qtde_atendida, "
								+ "qtde_cancelada, descricao,codigobarra1 " +
								" FROM fat_docto_pi  " +
								"LEFT JOIN fat_produto ON id = fat_produto_id WHERE  "
								+ "fat_docto_pc_fat_docto_c_controle = "
								+ dataSet.getLong("fat_docto_pc_fat_docto_c_controle")
								+ "   AND fat_produto_id = "
								+ dataSet.getInt("fat_produto_id") + "\t  "
								+ "AND qtde_pendente >0");
				// Cleared before the result is read, so it stays false even when no row matches.
				dataSet.setBoolean("baixarpi", false);
				// Only the first matching row is used; with none, the row keeps its current
				// totals.
				if (rs.next()) {
					dataSet.setBigDecimal("qtde_atendida",rs.getBigDecimal("qtde_atendida"));
					dataSet.setBigDecimal("qtde_pendente",rs.getBigDecimal("qtde_pendente"));
				}
			} catch (SQLException e) {
				// On a database error the message goes through infokaw.mensException and the
				// totals are not reloaded.
				infokaw.mensException(e, e.getMessage());
				e.printStackTrace();
			} finally {
				// st is still null if createStatement itself threw.
				if (st != null) {
					try {
						st.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}

		}

	}

	/**
	 * Accepts every value; all range checks happen in changed, after the totals are updated.
	 */
	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
	}
}
