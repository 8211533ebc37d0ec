/*
 * Fills a new document header row with defaults and locks the form when the document may no longer
 * change. On insert it sets freight, dates, discounts, branch, status, transaction, seller, price
 * list, series, customer, payment term and document number from parameters and directives, then
 * opens the detail tables. It then calls the parent handler and, except on the service-order
 * screen, fires ActionF7. Before an update, swix.chkStatus decides whether editing is allowed; if
 * it throws, the item, receivable and header tables are locked and the exception is rethrown.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.SQLException;

public class EditAdapterTableCarrinhoC extends EditAdapterTableForm {

	private LancamentoSwix swix;
		
	public EditAdapterTableCarrinhoC(LancamentoSwix swix) {
		super(swix);
		this.swix = swix;
	}
	
	/**
	 * inicial modelo de documento
	 */
	@Override
	public void inserted(DataSet dataSet) {
		
		dataSet.setString("frete", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");
		dataSet.setString("descarga", "CONTRATACAO_POR_CONTA_DO_DESTINATARIO");

		dataSet.setString("marca", "- O -");
		dataSet.setString("especie", "- O -");
		// Additional text comes from the form's text record, or is empty when there is none.
		dataSet.setString("dadosadicionais", swix.getFatTextoAdic()==null?"":swix.getFatTextoAdic().getTexto());
		dataSet.setDate("emissao", infokaw.DatetoSQLDate());
		dataSet.setDate("dataentradasaida", infokaw.DatetoSQLDate());
		dataSet.setBigDecimal("desconto_perc", BigDecimal.ZERO);
		dataSet.setBigDecimal("desconto_valor", BigDecimal.ZERO);
		dataSet.setInt("cad_filial_id", Parameters.getInstance().getFatFilialPadrao());
		dataSet.setInt("statuslcto", 5);
		

		((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().openDetails();
		
		// The transaction follows the screen file: tele-sales, quick sale and service order have
		// their own defaults, and service order falls back to the sale default when its own is 0;
		// any other screen uses the global cart default.
		if (swix.getXml().equals("LctoTeleVendas.xml")){
			dataSet.setInt("fat_transacao_id", swix.getParameters().getFatTransacaoPadraoTeleVendas());
			
		} else 
				if (swix.getXml().equals("LctoVendaRapida.xml")){
					dataSet.setInt("fat_transacao_id", swix.getParameters().getFatTransacaoPadraoVenda());
				} else
					if (swix.getXml().equals("LctoOS.xml")){
						dataSet.setInt("fat_transacao_id", swix.getParameters().getFatTransacaoPadraoOs()==0?swix.getParameters().getFatTransacaoPadraoVenda():swix.getParameters().getFatTransacaoPadraoOs());
					} else {
						dataSet.setInt("fat_transacao_id", Parameters.getInstance().getFatTransacaoPadraoCarrinho());
		} 
	
		
			// The logged-in user's registration is the seller when it has a positive id; otherwise
			// directive D111 supplies it.
			if (swix.getUsuario().getCadastro() != null && swix.getUsuario().getCadastro().getId()>0) {
				dataSet.setInt("cadastro_vendedor_id", swix.getUsuario().getCadastro().getId());
			} else {
				dataSet.setInt("cadastro_vendedor_id", swix.getDiretiva().getD111Vendedor());
			}
			dataSet.setInt("fat_listapre_id", swix.getDiretiva().getD112ListaPreco());
			dataSet.setInt("fat_listapre_tabela_tabela", swix.getDiretiva().getD113TabelaPreco());
			dataSet.setInt("seriedocto_id", swix.getDiretiva().getD123SerieDoctoId());
			// The directive D141 customer is used when positive; otherwise the global default sale
			// customer.
			if (swix.getDiretiva().getD141CadastroPadrao()>0){
				dataSet.setInt("cad_cadastro_id", swix.getDiretiva().getD141CadastroPadrao());
			}  else
				dataSet.setInt("cad_cadastro_id", Parameters.getInstance().getFatClientePadraoVenda());
			
			dataSet.setInt("fat_condpg_id", swix.getDiretiva().getD114CondPg());
			// .. seguir numeracao sequencia
			if (swix.getSerie().isSeguirNumeracao()) {
				try {
					// Finds the highest issued (status 100) number of this series inside its
					// numbering range; single quotes in the code are doubled to keep the SQL
					// literal intact.
					String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "
							+ " WHERE seriedocto_codigo = '"
							+ swix.getSerie().getCodigo().trim().replace("'", "''") + "' AND statuslcto = 100 AND numero_docto BETWEEN "
							+ swix.getSerie().getNumeracaoInicial() + " AND " + swix.getSerie().getNumeracaoFinal();
					Integer nNF = infokaw.getRS(query).getInt("sequencia");
					// Next number is the maximum plus 1, or the range start when the maximum is
					// below it: range 1000–1999 with maximum 1042 gives 1043, with maximum 500
					// gives 1000. A failed query only prints the trace and leaves numero_docto
					// unset.
					long proximo = nNF < swix.getSerie().getNumeracaoInicial() ? swix.getSerie().getNumeracaoInicial() : nNF + 1;
					dataSet.setLong("numero_docto", proximo);

				} catch (NumberFormatException | SQLException e) {
					e.printStackTrace();
				}
			} else {
				// Without series numbering the document number copies the row's controle value.
				dataSet.setLong("numero_docto", dataSet.getLong("controle"));
			}

			// Parent handling runs after all defaults are set; ActionF7 then runs with a synthetic
			// ACTION_PERFORMED event on every screen except LctoOS.xml.
			super.inserted(dataSet);
			
			if (!swix.getXml().equals("LctoOS.xml"))
				(new ActionF7(swix)).actionPerformed(new ActionEvent(swix,
						ActionEvent.ACTION_PERFORMED, ""));

	}
	
	@Override
	public void updating(DataSet dataSet, ReadWriteRow readWriteRow, ReadRow readRow) throws Exception {
		// se estiver finalizado não permitir atualizar/alterar
		try {
			// The exception is rethrown after items, receivables and the header lose their
			// edit flags for later actions.
			swix.chkStatus();
		} catch (Exception e) {
			e.printStackTrace();
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
			((KawDbTable) swix.getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(false);

			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(false);
			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableInsert(false);
			((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(false);

			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(false);
			((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(false);
			// Rethrowing makes the update itself fail as well; when chkStatus passes, the method
			// does nothing else.
			throw e;

			
		}
		
	}
	
}
