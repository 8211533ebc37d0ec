/*
 * Supplies defaults and edit rules for the document header row set of a LancamentoSwix form. On
 * insert it fills freight, NF-e, date, cost and status columns. It then chooses the transaction
 * and other defaults by the form's XML layout name and takes a seller from the user or a
 * directive. On the counter-sale layouts it also opens a first item row in fat_docto_i. On update
 * it checks status, resets conference on a changed net total, offers item repricing on a price
 * list change, and guards the total of a status 6 Nota Fiscal.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.entity.fat.domain.ProdutoPreco;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class EditAdapterTableDoctoC extends EditAdapterTableForm {


	
	private LancamentoSwix swix;
	
	public EditAdapterTableDoctoC(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
		
	}
	
	@Override
	public void inserted(DataSet ds) {
		ds.setString("frete", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		ds.setString("descarga", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		ds.setString("marca", "- O -");
		ds.setString("especie", "- O -");
		
		// The NF-e tracking columns start blank, and the environment comes from the form
		// parameters.
		ds.setString("nfechaveacesso", "");
		ds.setString("nfeambiente", swix.getParameters().getNfeAmbiente());

		ds.setString("nfesituacao", "");
		ds.setString("nfedigestvalue", "");
		ds.setString("nfeprotocolo", "");
		ds.setString("nfecstat", "");
		ds.setString("nfexmotivo", "");
		ds.setString("nfexmldistribuicao", "");
		ds.setString("nfexml", "");

		
		// The issue date and the entry/exit date both start as today, and the cost and rounding
		// fields start at zero.
		ds.setDate("emissao", infokaw.DatetoSQLDate());
		ds.setDate("dataentradasaida", infokaw.DatetoSQLDate());
		ds.setBigDecimal("descontodocto_perc",  BigDecimal.ZERO);
		ds.setBigDecimal("infocustojurosvendor", BigDecimal.ZERO);
		ds.setBigDecimal("infocustooutrasdesp",  BigDecimal.ZERO);
		ds.setBigDecimal("infocustofretepagar",  BigDecimal.ZERO);
		ds.setBigDecimal("infocustodescpgto",  BigDecimal.ZERO);
		ds.setBigDecimal("valorarredtotaldocto",  BigDecimal.ZERO);
		ds.setInt("cad_filial_id", swix.getParameters().getFatFilialPadrao());
		// statuslcto begins at 5, the same key used below to load the status label text from Res.
		ds.setInt("statuslcto", 5);
		// With no additional text configured, the column gets an empty string.
		ds.setString("dadosadicionais", swix.getFatTextoAdic() != null ? swix.getFatTextoAdic().getTexto() : "");
		
		((KawDbTable)swix.getSwix().find("fat_docto_c")).requestFocus();
		((JTabbedPane)swix.getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();
		 ((KawDbLabel)swix.getSwix().find("labelStatusDocto")).setText(Res.getString(5));
		 ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
		 
		 // The XML layout name chooses the defaults. The three counter-sale layouts take
		 // transaction, price list, table, series, customer and payment terms from directives. The
		 // MDFe, CTe and MLB layouts each take their own transaction, and any other layout uses
		 // the general sales transaction.
		 if (swix.getXml().equals("LctoNFCeDialog.xml") || 
				 swix.getXml().equals("LctoVendaBalcao.xml") ||
				 swix.getXml().equals("LctoVendaBalcaoII.xml") ) {
			 // The NFC-e layout uses the NFC-e sales transaction, and the two balcao layouts use
			 // the plain sales transaction.
			 ds.setInt("fat_transacao_id", swix.getXml().equals("LctoNFCeDialog.xml") ?swix.getParameters().getFatTransacaoPadraoVendaNFCe():swix.getParameters().getFatTransacaoPadraoVenda());
			 ds.setInt("fat_listapre_id", swix.getDiretiva().getD112ListaPreco());
			 ds.setInt("fat_listapre_tabela_tabela", swix.getDiretiva().getD113TabelaPreco());
			 ds.setInt("seriedocto_id",swix.getDiretiva().getD123SerieDoctoId());
			 // A directive customer id above zero wins. At zero or below, the default sales
			 // customer from the parameters is used.
			 if (swix.getDiretiva().getD141CadastroPadrao() > 0) {
				 ds.setInt("cad_cadastro_id", swix.getDiretiva().getD141CadastroPadrao());
			 }else {
				 ds.setInt("cad_cadastro_id", swix.getParameters().getFatClientePadraoVenda());				 
			 }
			 ds.setInt("fat_condpg_id", swix.getDiretiva().getD114CondPg());
			 ((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
		 } else if (swix.getXml().equals("LctoDialogMDFe.xml")){
			 ds.setInt("fat_transacao_id", swix.getParameters().getFatTransacaoPadraoMDFe());
			 ((JTabbedPane)swix.getSwix().find("tabbedPane_fat_docto_c")).setSelectedIndex(0);
			 ((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).requestFocus();
		 }else if (swix.getXml().equals("LctoDialogCTe.xml")){
			 ds.setInt("fat_transacao_id", swix.getParameters().getFatTransacaoPadraoCTe());
			 // CT-e rows also get default modal, service type and issue purpose values.
			 ds.setString("cte_modal", "0-Rodoviario");
			 ds.setString("cte_tipo_servico", "0-CT-e Normal");
			 ds.setString("cte_finalidade_emissao", "0-CT-e Normal");
			 ((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).requestFocus();
		 }else if (swix.getXml().equals("LctoDialogMLB.xml")){
			 ds.setInt("fat_transacao_id", swix.getParameters().getTransacaoMLB());
			 ((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).requestFocus();
			 
		 }else {
			 System.out.println("fat_transacao_id:" + swix.getParameters().getFatTransacaoPadraoVendaLcto());

			 ds.setInt("fat_transacao_id", swix.getParameters().getFatTransacaoPadraoVendaLcto());			 
			 ((KawDbTextFieldLookupRow)swix.getSwix().find("transacaoId")).requestFocus();
		 }
			 
			 // The seller is the user's own cadastro when it exists with a positive id; otherwise
			 // it is the D111 directive seller.
			 if (swix.getUsuario().getCadastro() != null && swix.getUsuario().getCadastro().getId() > 0) {
				 ds.setInt("cadastro_vendedor_id", swix.getUsuario().getCadastro().getId());
			 }else {
				 ds.setInt("cadastro_vendedor_id", swix.getDiretiva().getD111Vendedor());
			 }
		 
		super.inserted(ds);
		// An item row is inserted only on the counter-sale layouts and only when the items table
		// has no rows yet.
		if (((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().getRowCount() == 0) {
			if (swix.getXml().equals("LctoNFCeDialog.xml")
					|| swix.getXml().equals("LctoVendaBalcao.xml")
					|| swix.getXml().equals("LctoVendaBalcaoII.xml")) {
				QueryDataSet qdsItens = ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS();
				qdsItens.insertRow(true);
				
			}
		}
		
	}

	@Override
	public void updating(DataSet ds, ReadWriteRow rwr, ReadRow r) throws Exception {
		try {
			  // If chkStatus or the conference check throws, the catch below locks editing instead
			  // of ending the update.
			  swix.chkStatus();
			  // A CONFERIDO document goes back to EM_CONFERENCIA when its net product total
			  // changes. For example, 100.00 stored and 95.00 edited counts as a change.
			  if (r.getString("status_conferencia").equals("CONFERIDO") && r.getBigDecimal("totalliquidoprodutos").compareTo(rwr.getBigDecimal("totalliquidoprodutos")) != 0) {
				  rwr.setString("status_conferencia", "EM_CONFERENCIA");
			  }
		}catch(Exception e) {
			// After a failure the items, financ_rp and header row sets lose insert, update and
			// delete, but the method goes on with the checks below.
			e.printStackTrace();
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
			((KawDbTable)swix.getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(false);
			
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(false);
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableInsert(false);
			((KawDbTable)swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(false);
			
			ds.setEnableUpdate(false);
			ds.setEnableDelete(false);
			
		}
		
		//Diretiva de Preço
		
		if (swix.getDiretiva().getD12Natureza().equals("Saida")) {
			System.out.println("readWriteRow:" + rwr.getInt("fat_listapre_id") + "\n readRow:" + r.getInt("fat_listapre_id"));
			if (rwr.getInt("fat_listapre_id") != r.getInt("fat_listapre_id") || r.getInt("fat_listapre_tabela_tabela") != rwr.getInt("fat_listapre_tabela_tabela")) {
				
				if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), "Sistema Detectou alteração na Lista de Preços!\nDeseja que o sistema recalcule os itens ?", "ATENÇÃO !", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

					ProdutoPreco preco = new ProdutoPreco();
					QueryDataSet qdsFatDoctoI = ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS();



					// Each item row is visited in turn and priced from its product against the
					// header's new list and table.
					for (int i = 0; i < qdsFatDoctoI.getRowCount(); i++) {
						qdsFatDoctoI.goToRow(i);
						preco.setInstance(((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getInt("fat_produto_id"), ds.getInt("fat_listapre_id"), ds.getInt("fat_listapre_tabela_tabela"));
						System.out.println(preco.getPreco() + "\n" + qdsFatDoctoI.getBigDecimal("valor_unitario"));
						
						// A price is written only when it is above zero and differs from the
						// current unit price. For example, a new price of 12.50 over 10.00 is
						// written, while a price of 0 leaves the item unchanged.
						if (preco.getPreco().compareTo(BigDecimal.ZERO) == 1 && ((KawDbTable)this.swix.getSwix().find("fat_docto_i")).getCurrentQDS().getBigDecimal("valor_unitario").compareTo(preco.getPreco()) != 0) {
								qdsFatDoctoI.setBigDecimal("valor_unitario", preco.getPreco());
								System.err.println(preco.getPreco() + "");
						}
						
					}
				}else {
					// Declining marks persistence as failed, cancels the header edit, copies the
					// stored values back into the edited row and returns before base handling.
					SinalizaPersistencia.FALHA();
					((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
					((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().clearStatus();
					r.copyTo(rwr);
					ds.cancel();
					return;
				}
			}
		}
		
		//NOTA FISCAL CONCLUIDA NÃO É PERMITIDO ALTERAR SUA TOTALIZAÇÃO
		if (
				r.getInt("statuslcto") == 6 && 
				swix.getDiretiva().getD13TipoDocumento().equals("Nota Fiscal") && 
				!r.getBigDecimal("valortotal_docto").setScale(2, RoundingMode.HALF_UP).equals(rwr.getBigDecimal("valortotal_docto").setScale(2, RoundingMode.HALF_UP))
			) 
			{
			
			// This runs for a status 6 Nota Fiscal whose total differs at 2 decimals, using
			// half-up rounding. For example, 10.004 and 10.001 both become 10.00 and count
			// as equal. Users allowed to alter issued documents may confirm, and answering No
			// cancels. Everyone else is always blocked with a failure signal.
			if (swix.getUsuario().isAlterarDoctoEmitido()) {
				if (JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(), "A T E N Ç A O ! O Sistema detectou alteração no Valor Total desse Lançamento\nDeseja realmente alterar esse Lançamento ?", "A T E N Ç Ã O", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
					ds.cancel();					
				}
				
			}else {
				JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), "O Sistema detectou alteração no Valor Total desse Lançamento\nNão é permitido Alteração !", "A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
				ds.cancel();
				SinalizaPersistencia.FALHA();
				
			}
			
			
		}
		
		// Every path reaches base handling except the declined repricing above. That includes a
		// failed status check and a cancel in the total guard.
		super.updating(ds, rwr, r);
		
		
	}

}
