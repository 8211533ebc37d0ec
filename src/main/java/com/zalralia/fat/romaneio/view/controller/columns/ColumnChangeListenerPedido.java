/*
 * Checks and applies an order control number typed into a romaneio. validate refuses zero,
 * already-invoiced or already-generated rows, orders from another filial, and orders already
 * stored in any romaneio, throwing an Exception with the text it shows. changed reloads the order
 * into the DoctoC and Diretiva held by swix and repeats the checks, using ds.cancel() instead of
 * exceptions. It then sets the row's transaction and copies each order item not yet present into
 * the fat_romaneio_item table. Both methods read cad_filial_id from the fat_romaneio table's
 * current row, so that row must be the romaneio being edited.
 */
package com.zalralia.fat.romaneio.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.defaults.Diretiva;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;

public class ColumnChangeListenerPedido implements ColumnChangeListener {

	private RomaneioSwix swix;
	 /**
	  * Views cloned from the order and item query datasets, used only for locate lookups in
	  * changed.
	  */
	 private DataSetView pedidos;
	 private DataSetView pedidoItens;
	 /**
	  * Local DoctoC and Diretiva, used only for the document-type test at the start of changed;
	  * later steps use the instances held by swix.
	  */
	 private DoctoC doctoC;
	 private Diretiva diretiva; 

	public ColumnChangeListenerPedido(RomaneioSwix swix) {
		this.swix=swix;
		((KawDbTable)swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().open();
		this.pedidos = ((KawDbTable)swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().cloneDataSetView();
		((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().open();
		this.pedidoItens=((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().cloneDataSetView(); 
		this.doctoC = new DoctoC();
		this.diretiva=new Diretiva();
	}

	@Override
	public void changed(DataSet ds, Column column, Variant value) {
		// The typed value is the order's control number, and its transaction id selects the
		// Diretiva whose D13 document type is tested.
		this.doctoC.setInstance(value.getLong());
		diretiva.setInstance(doctoC.getTransacaoId());
		if (diretiva.getD13TipoDocumento().equals("Nota Fiscal")){
			infokaw.mensagem("\tA T E N Ç Ã O !", "SISTEMA DETECTOU QUE O CONTROLE/PEDIDO DIGITADO NA SE TRATA DE UM PEDIDO.\nVERIFIQUE ! ");
			 ds.cancel();
			return ; 
			} 

		   // These are the same invoiced and generated-document guards as in validate, but here
		   // they cancel the row edit and return instead of throwing.
		   if(ds.getBoolean("nffaturada")){
			  infokaw.mensagem("\tA T E N Ç Ã O !", "Pedido já foi faturado ! ");
			   ds.cancel();
			  return ; 
			  } 
			 if(ds.getLong("fat_docto_c_controle_g")>0){
				   infokaw.mensagem("\tA T E N Ç Ã O !", "Já foi Gerado documento para esse Pedido! ");
				   ds.cancel();
				  return ;  
				  }
			 	
					
				  
					   // Loads the order into the DoctoC shared through swix; the filial
					   // comparison and the item loop below both read from this instance.
					   swix.getDoctoC().setInstance(value.getLong());
					  if(swix.getDoctoC().getFilialId() != ((KawDbTable)swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("cad_filial_id")){
					    infokaw.mensagem("\tA T E N Ç Ã O !", "Pedido nao é da filial deste Romaneio\nVerifique !");
					    ds.cancel();
					    return ;  
					    }
		    //Verifica se o pedido já está no romaneio
					  StringBuilder msg = new StringBuilder();
					  // Searches the cloned order view for this romaneio id with this control
					  // number. A hit means the order is already in this romaneio.
					  DataRow locateRowPed = new DataRow(pedidos,new String[]{"fat_romaneio_id", "fat_docto_c_controle"});
					  locateRowPed.setInt("fat_romaneio_id", ds.getInt("fat_romaneio_id"));
					  locateRowPed.setLong("fat_docto_c_controle", value.getLong());
					    if (pedidos.locate(locateRowPed, 32)){
					        infokaw.mensagem("Pedido já foi incluído\nVerifique !");
					        ds.cancel();
					        return ; 
					      } 
					 
		// The order's transaction selects a Diretiva whose D142 value becomes the row's
		// fat_transacao_id.
		swix.getDiretiva().setInstance(swix.getDoctoC().getTransacaoId());
		System.out.println("gerar:"+swix.getDiretiva().getD142TrasacaoGerarLcto());
		ds.setInt("fat_transacao_id",swix.getDiretiva().getD142TrasacaoGerarLcto());
		
				  //MONTA OS ITENS
				   DataRow locateRow = new DataRow(pedidoItens,new String[]{"controle_item", "fat_produto_id"});
				   // Each order item is matched by control number and product id, reusing one
				   // DataRow whose two keys are overwritten on every pass. A match only shows a
				   // message. Otherwise a new item row gets the ordered quantity as both qtde and
				   // qtde_atendida, with zero cancelled; for example, an item of 12 units is added
				   // as 12 ordered, 12 attended, 0 cancelled.
				   for (int i = 0; i < swix.getDoctoC().getItems().size(); i++) {
					locateRow.setLong("controle_item", value.getLong());
					locateRow.setInt("fat_produto_id", swix.getDoctoC().getItems().get(i).getProdutoId());
					if(pedidoItens.locate(locateRow, 32)){
						infokaw.mensagem("Item " +swix.getDoctoC().getItems().get(i).getProdutoId()+" Ja Inluido");
					}else{
						((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().insertRow(false);
						((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().setInt("fat_produto_id", swix.getDoctoC().getItems().get(i).getProdutoId());
						((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().setBigDecimal("qtde", swix.getDoctoC().getItems().get(i).getQtde());
						((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().setBigDecimal("qtde_cancelada", BigDecimal.ZERO);
						((KawDbTable)swix.getSwix().find("fat_romaneio_item")).getCurrentQDS().setBigDecimal("qtde_atendida", swix.getDoctoC().getItems().get(i).getQtde());
					}
					System.out.println(swix.getDoctoC().getItems().get(i).getControle()+" - Produto:"+swix.getDoctoC().getItems().get(i).getProdutoId());
				}
				  
				  
			  
	}

	@Override
	public void validate(DataSet ds, Column column, Variant value)
			throws Exception, DataSetException {
		
		 // Zero is refused first. The ten-digit padding makes the message read Pedido 0000000000.
		 if(value.getLong() == 0 ){
			    infokaw.mensagem("Pedido "+String.format("%010d", value.getLong()) +" Invalido\nVerifique !");
			    ((KawDbTextFieldLookupRow)swix.getSwix().find("controleDocto")).requestFocus();
			    throw new Exception("Pedido " + String.format("%010d", value.getLong()) +
						" Invalido\nVerifique !");
			    }

			  // Both flags are read from the current row before the order is loaded.
			  if(ds.getBoolean("nffaturada")){
				  infokaw.mensagem("\tA T E N Ç Ã O !", "Pedido já foi faturado ! ");
				   ds.cancel();
				  throw new Exception("Pedido já foi faturado ! ");
				  } 
			 if(ds.getLong("fat_docto_c_controle_g")>0){
				   infokaw.mensagem("\tA T E N Ç Ã O !", "Já foi Gerado documento para esse Pedido! ");
				   ds.cancel();
				  throw new Exception("Já foi Gerado documento para esse Pedido! ");
				  }

				  
					   swix.getDoctoC().setInstance(value.getLong());
					  if(swix.getDoctoC().getFilialId() != ((KawDbTable)swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("cad_filial_id")){
					    infokaw.mensagem("\tA T E N Ç Ã O !", "Pedido nao é da filial deste Romaneio\nVerifique !");
					    ds.cancel(); 
					    throw new Exception("Pedido nao é da filial deste Romaneio\nVerifique !");
					    }

					  
					  // Looks for the control number in every stored romaneio, not only the
					  // current one. The Statement is closed by try-with-resources.
					  try (Statement st = ((KawDbTable)swix.getSwix().find("fat_romaneio")).getCurrentDatabase().getJdbcConnection().createStatement()){
						  
					      st.execute("SELECT fat_docto_c_controle, fat_romaneio_id FROM fat_romaneio_pedido WHERE fat_docto_c_controle = "+value.getLong()+";");
					      
					      // Only the first matching row is read; its fat_romaneio_id names the
					      // romaneio that already holds the order.
					      if (st.getResultSet().next()){
					    	  if(st.getResultSet().getLong("fat_docto_c_controle") == value.getLong()){
					    	  infokaw.mensagem("Pedido já foi incluído no Romaneio N.:"+st.getResultSet().getInt("fat_romaneio_id")+"\nVerifique !");
					    	  ((KawDbTextFieldLookupRow)swix.getSwix().find("controleDocto")).requestFocus();
					    	  // This is a plain Exception, not an SQLException, so it passes the
					    	  // catch below and reaches the caller.
					    	  throw new Exception("Pedido já foi incluído no Romaneio N.:"+st.getResultSet().getInt("fat_romaneio_id")+"\nVerifique !");
					    	  
					    	  }
					    	  }
					    } catch (SQLException e) {
							// A database error is only printed, and validation goes on to the next
							// filial check.
							e.printStackTrace();
						}
					  
					  
					  
					  swix.getDoctoC().setInstance(value.getLong());
					  // This filial test does not cancel the edit; it moves focus back to the
					  // order field and then throws.
					  if(swix.getDoctoC().getFilialId() != ((KawDbTable)swix.getSwix().find("fat_romaneio")).getCurrentQDS().getInt("cad_filial_id")){
					    infokaw.mensagem("Pedido nao é da FILIAL deste Romaneio\nVerifique !");
					    ((KawDbTextFieldLookupRow)swix.getSwix().find("controleDocto")).requestFocus();
					  
					    throw new Exception("Pedido nao é da filial deste Romaneio\nVerifique !");
					    }

	}

}
