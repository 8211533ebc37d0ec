/*
 * Copies the fiscal document selected on a billing screen, header and items, into a new document
 * record, then reloads the screen onto the copy. A toolbar click reaches actionPerformed, which
 * checks that the billing module is enabled and then calls doInBackground directly, so the copy
 * finishes before the click handler returns. doInBackground reads the selected controle from the
 * fat_docto_c dataset, draws a new controle from a sequence, picks the new document number, and
 * writes both tables with one INSERT ... SELECT script on the dataset's JDBC connection. Every
 * lookup goes through the LancamentoSwix given to the constructor, the only instance state the
 * class holds.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * Registered as the toolbar's ActionListener; the SwingWorker type supplies the doInBackground
 * method, which is called here as a plain method rather than through execute.
 */
public class ActionNavToolBarDuplicarDocto extends SwingWorker<Void, Void>
		implements ActionListener {



	
	private static final long serialVersionUID = 1L;

	/**
	 * Screen holder through which the datasets, the series object and the root component are found
	 * by name; it must be set before any action fires, because both methods dereference it without
	 * a check.
	 */
	LancamentoSwix swix;
			
	/**
	 * Keeps the screen reference only; no database or UI work happens until actionPerformed is
	 * called.
	 */
	public ActionNavToolBarDuplicarDocto(LancamentoSwix swix) {
		super();
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			
			// When the billing module is not enabled, the user sees an information dialog and the
			// method returns before any dataset is read or any row is written.
			if (!MainWindow.BLACKLIST.isFaturamentoLiberado()){
				JOptionPane.showMessageDialog(null, "Módulo Faturamento não habilitado \n" +
						"Entre em contato para verificar seu cadastro:\n" +
						" email:suporte@fornecedor.example \n "+
						"Tel: (00)0000-0000 \n " +
						"Cel: (00) 00000-0000", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE );
				return;
			}
			
			
			// Runs the whole copy on the current thread; doInBackground catches its own errors, so
			// the handlers below only see what escapes those catches.
			doInBackground();
			
		
		} catch (DataSetException e1) {
			// Both handlers report the same way, with a message that names the table found under
			// fat_produto on the screen, followed by the exception's localized text.
			e1.printStackTrace();			
			infokaw.mensException(e1,
					"Erro Duplicando Registro " + ((KawDbTable) (swix.getSwix().find("fat_produto"))).getName() + "\n" +			
							e1.getLocalizedMessage());
		} catch (Exception e1) {
			e1.printStackTrace();			
			infokaw.mensException(e1,
					"Erro Duplicando Registro " + ((KawDbTable) (swix.getSwix().find("fat_produto"))).getName() + "\n" +			
							e1.getLocalizedMessage());

		}

	}

	@Override
	protected Void doInBackground() throws Exception {
		// The wait cursor set here is put back to the default in the finally block below, so it is
		// restored on success and on every caught failure.
		swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// Pauses 100 ms after the cursor change; an interrupt during the pause is swallowed
			// and the copy carries on.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		
		
		try {
			// The key of the document to copy is taken from the current row of the fat_docto_c
			// dataset; it is later spliced into both WHERE clauses, so only rows of that one
			// document are read.
			long controle =((KawDbTable) (swix.getSwix().find("fat_docto_c"))).getCurrentQDS().getLong("controle");
			// The copy's key comes from the fat_docto_c_controle_seq sequence and is fixed before
			// any SQL runs, so header and items share the same value.
			long controleDuplicado = infokaw.nextVal("fat_docto_c_controle_seq");
			// By default the new document number equals the new controle; only a series that
			// follows its own numbering replaces it below.
			long novoNumeroDocto = controleDuplicado;
			
			// when the series follows its own numbering, the copy gets the next free document number
			swix.getSerie().setInstance(((KawDbTable) (swix.getSwix().find("fat_docto_c"))).getCurrentQDS().getInt("seriedocto_id"));
			// This takes the highest number already used in the series' initial to final range and
			// adds one, or the initial number when none is used. For example, a maximum of 150 gives 151. The result is narrowed through
			// intValue before it is stored in the long.
			if (swix.getSerie().isSeguirNumeracao()) {
				// setInstance must run before this point, because isSeguirNumeracao, getCodigo and
				// the range bounds are read from the series loaded for the copied document's
				// seriedocto_id.
				novoNumeroDocto = infokaw.maxNumeroDocto(KawSession.getSelectedEsquema(), 
						"fat_docto_c", 
						swix.getSerie().getCodigo(), 
						swix.getSerie().getNumeracaoInicial(), 
						swix.getSerie().getNumeracaoFinal()).intValue();
				// Math.max keeps the number inside the series range from below: with a highest
				// used number of 40 and an initial number of 100, max(41, 100) gives 100.
				novoNumeroDocto = Math.max(novoNumeroDocto + 1, swix.getSerie().getNumeracaoInicial());
			}

			
			
			// The script built here holds two INSERT ... SELECT statements ended by semicolons,
			// header first and then items, so the header row for the new controle is written
			// before the item rows that point to it.
			StringBuilder query = new StringBuilder();			
			// The statement is created on the same JDBC connection as the fat_docto_c dataset.
			Statement st =  ((((KawDbTable) (swix.getSwix().find("fat_docto_c")))).getCurrentDatabase()).getJdbcConnection().createStatement();
			// Target columns and the SELECT list below are matched by position, not by name, so a
			// column added to or removed from one list must be changed at the same position in the
			// other.
			query.append("INSERT INTO fat_docto_c (controle, tabcfop_id, fat_transacao_id, serie_id, serie_natureza,"
					+"seriedocto_id, seriedocto_codigo, cad_filial_id, numero_docto, emissao, dataentradasaida, cad_cadastro_id, "
					+"cad_cadastro_iddest,cad_cadastro_idremet, cad_cadastro_idconsig, cad_mun_idorigem,"
					+"cad_mun_iddestino, nome, endereco, complemento, bairro, cidade,uf, cnpj_cpf, ie_rg, cadastro_vendedor_id, "
					+"fat_listapre_id, fat_listapre_tabela_tabela,tipolcto, statuslcto, statusdocto, fat_condpg_id, totalprodutos,"
					+"totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,icms_valor, icmssubst_basecalculo, icmssubst_valor, "
					+"ncmtotalvlimposto,irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,inss_perc, inss_valor, "
					+"pis_valor, cofins_valor, desconto_perc,desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,"
					+"descontodocto_valor, descontocliente_perc, descontocliente_valor,valortotal_docto, valorarredtotaldocto, "
					+"infocustodescpgto, infocustojurosvendor,infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,"
					+"icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,prazoentrega, validade, "
					+"frete_substvalorfrete, frete_substvaloricms,frete_valor, frete_tabtrib, frete_tabred, frete_basecalculo,"
					+"frete_pericms, valortotal_docto_2, frete_isentos, frete_outros,frete_percipi, frete_valoripi, despesa_valor, "
					+"despesa_tabtri,despesa_tabred, despesa_basecalculo, despesa_percicms, despesa_valoricms,despesa_isentos, "
					+"despesa_outros, despesa_percipi, despesa_valoripi,seguro_valor, seguro_tabtri, seguro_tabred, seguro_basecalculo,"
					+"seguro_percicms, seguro_valoricms, seguro_isentos, seguro_outros,jnfe_lote_id, cad_veiculo_id, defeitoreclamado, "
					+"defeitoconstatado, dataalteracao,horaalteracao, usuarioalteracao, datainclusao, horainclusao,usuarioinclusao, "
					+"cad_estado_iddescarga, mdfe_totalmercadorias,mdfe_pesobrutocarga, mdfe_un_pesobrutocarga, emissaotime, nfedescevento,"
					+"volumes, especie, marca, pesobruto, pesoliquido, cad_cadastro_idtransp,transp_nome, transp_endereco, transp_cidade, "
					+"transp_uf, transp_cnpj_cpf,transp_ie_rg, transp_placaveiculo, transp_placaveiculo_reboque1,"
					+"transp_placaveiculo_reboque2, transp_placaveiculo_reboque3, transp_descricaoveiculo,transp_ufveiculo, transp_rntrc, "
					+"transp_idmotorista, transp_tipocarroceria, transp_tiporodado, transp_taraveiculo, transp_ciot, frete, descarga,"
					+"comissao_avista,cte_total_carga,comissao_aprazo, endereco_numero, fat_produto_idpred, cte_modal, cte_tipo_servico, "
					+"cte_finalidade_emissao) (SELECT ");
			// controle copia
			query.append(controleDuplicado+" AS controle, "); 
			// These columns are copied unchanged from the source header; only controle,
			// numero_docto, the two dates, statuslcto and statusdocto are replaced with new
			// values.
			query.append("tabcfop_id, fat_transacao_id, serie_id, serie_natureza,"
					+ "seriedocto_id, seriedocto_codigo, cad_filial_id, ");
			//numero docto
			query.append(novoNumeroDocto + " AS numero_docto,");					
			// emissao
			query.append("current_date AS emissao, "
					+ "current_date AS dataentradasaida, "
					+ "cad_cadastro_id, cad_cadastro_iddest,"
					+ "cad_cadastro_idremet, cad_cadastro_idconsig, cad_mun_idorigem,"
					+ "cad_mun_iddestino, nome, endereco, complemento, bairro, cidade,"
					+ "uf, cnpj_cpf, ie_rg, cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,"
					+ "tipolcto, ");

			// statuslcto / statusdocto
			query.append("99 AS statuslcto, "
					+ "'IDEM/COPIA' AS statusdocto, "
					+ "fat_condpg_id, totalprodutos,"
					+ "totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,"
					+ "icms_valor, icmssubst_basecalculo, icmssubst_valor, "
					+ "ncmtotalvlimposto,irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,"
					+ "inss_perc, inss_valor, "
					+ "pis_valor, cofins_valor, desconto_perc,"
					+ "desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,"
					+ "descontodocto_valor, descontocliente_perc, descontocliente_valor,"
					+ "valortotal_docto, valorarredtotaldocto, "
					+ "infocustodescpgto, infocustojurosvendor,"
					+ "infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,"
					+ "icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,"
					+ "prazoentrega, validade, frete_substvalorfrete, frete_substvaloricms,"
					+ "frete_valor, frete_tabtrib, frete_tabred, frete_basecalculo,"
					+ "frete_pericms, valortotal_docto_2, frete_isentos, frete_outros,"
					+ "frete_percipi, frete_valoripi, despesa_valor, despesa_tabtri,"
					+ "despesa_tabred, despesa_basecalculo, despesa_percicms, despesa_valoricms,"
					+ "despesa_isentos, despesa_outros, despesa_percipi, despesa_valoripi,"
					+ "seguro_valor, seguro_tabtri, seguro_tabred, seguro_basecalculo,"
					+ "seguro_percicms, seguro_valoricms, seguro_isentos, seguro_outros,"
					+ "jnfe_lote_id, cad_veiculo_id, defeitoreclamado, "
					+ "defeitoconstatado, dataalteracao,"
					+ "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
					+ "usuarioinclusao, "
					+ "cad_estado_iddescarga, mdfe_totalmercadorias,"
					+ "mdfe_pesobrutocarga, mdfe_un_pesobrutocarga, emissaotime, nfedescevento,"
					+ "volumes, especie, marca, pesobruto, pesoliquido, cad_cadastro_idtransp,"
					+ "transp_nome, transp_endereco, transp_cidade, transp_uf, transp_cnpj_cpf,"
					+ "transp_ie_rg, transp_placaveiculo, transp_placaveiculo_reboque1,"
					+ "transp_placaveiculo_reboque2, transp_placaveiculo_reboque3, transp_descricaoveiculo,"
					+ "transp_ufveiculo, transp_rntrc, transp_idmotorista, transp_tipocarroceria,"
					+ "transp_tiporodado, transp_taraveiculo, transp_ciot, frete, descarga,"
					+ "comissao_avista,cte_total_carga,comissao_aprazo, endereco_numero,"
					+ "fat_produto_idpred, cte_modal, cte_tipo_servico, cte_finalidade_emissao FROM fat_docto_c WHERE controle = ");
			// Closes the header SELECT; for controle 1234 the clause reads WHERE controle = 1234.
			query.append(controle + ");\n");
					
			// item
			query.append("INSERT INTO fat_docto_i(fat_docto_c_controle, fat_produto_id, cad_cadastro_id, tabcfop_id,"
					+ "fat_transacao_id, numero_docto, cad_filial_id, emissao, dataentradasaida,"
					+ "serie_id, seriedocto_id, seriedocto_codigo, ordemdigitacao, qtde,"
					+ "qtde2, qtde3, valor_unitario, valor_total, valor_unitario_liquido,"
					+ "valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,"
					+ "desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,"
					+ "desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,"
					+ "desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,"
					+ "natopera_id, icms_digitacaomanual, icms_basecalculo, icms_perc,"
					+ "icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,"
					+ "icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,"
					+ "icms_pdiferimentoparcial, icms_classtrib, icms_classorigem, icms_ricms,"
					+ "ipi_digitacaomanual, ipi_basecalculo, icms_basecalculo_2, ipi_percentual,"
					+ "ipi_valor, ipi_isentos, ipi_outros, iss_digitacaomanual, iss_basecalculo,"
					+ "iss_perc, iss_valor, iss_isentos, iss_outros, irf_digitacaomanual,"
					+ "irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,"
					+ "funrural_digitacaomanual, funrural_basecalculo, funrural_perc,"
					+ "funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,"
					+ "pis_perc, pis_valor, pis_isentos, pis_outros, cofins_basecalculo,"
					+ "cofins_perc, cofins_valor, cofins_isentos, cofins_outros, comissao_avista,"
					+ "comissao_aprazo, analise_custovenda, analise_despesavenda, analise_custototal,"
					+ "analise_lucrovenda, analise_perc_lucrovenda, outrasdespesas,"
					+ "cadastro_id_vendedor, nfe_chnfe, ncm_aliq, ncm_vlimposto, dataalteracao,"
					+ "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
					+ "usuarioinclusao, icms_subst_mva, icms_subst_aliq_dest, icms_subst_aliq_prop,"
					+ "seq_inclusao, nfe_pedidocompra, nfe_pedidocompra_item) (SELECT ");
			// fat_docto_c_controle
			query.append(controleDuplicado +" AS fat_docto_c_controle, "); 
			// Each source item row yields one new item row, with fat_docto_c_controle replaced by
			// the new key and the product, party and CFOP columns kept.
			query.append("fat_produto_id, cad_cadastro_id, tabcfop_id,"
					+ "fat_transacao_id,");
			//numero docto
			query.append(novoNumeroDocto + " AS numero_docto, ");	
			
			// The alias cemissao is only a label, since INSERT ... SELECT fills the emissao column
			// by position; in the item copy the PIS and COFINS exempt and other amounts are
			// written as 0.00 instead of being copied.
			query.append("cad_filial_id, current_date AS cemissao, "
					+ "current_date AS dataentradasaida,"
					+ "serie_id, seriedocto_id, seriedocto_codigo, ordemdigitacao, qtde,"
					+ "qtde2, qtde3, valor_unitario, valor_total, valor_unitario_liquido,"
					+ "valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,"
					+ "desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,"
					+ "desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,"
					+ "desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,"
					+ "natopera_id, icms_digitacaomanual, icms_basecalculo, icms_perc,"
					+ "icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,"
					+ "icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,"
					+ "icms_pdiferimentoparcial, icms_classtrib, icms_classorigem, icms_ricms,"
					+ "ipi_digitacaomanual, ipi_basecalculo, icms_basecalculo_2, ipi_percentual,"
					+ "ipi_valor, ipi_isentos, ipi_outros, iss_digitacaomanual, iss_basecalculo,"
					+ "iss_perc, iss_valor, iss_isentos, iss_outros, irf_digitacaomanual,"
					+ "irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,"
					+ "funrural_digitacaomanual, funrural_basecalculo, funrural_perc,"
					+ "funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,"
					+ "pis_perc, pis_valor, 0.00 AS pis_isentos, 0.00 AS pis_outros, cofins_basecalculo,"
					+ "cofins_perc, cofins_valor, 0.00 AS cofins_isentos, 0.00 AS cofins_outros, comissao_avista,"
					+ "comissao_aprazo, analise_custovenda, analise_despesavenda, analise_custototal,"
					+ "analise_lucrovenda, analise_perc_lucrovenda, outrasdespesas,"
					+ "cadastro_id_vendedor, nfe_chnfe, ncm_aliq, ncm_vlimposto, dataalteracao,"
					+ "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
					+ "usuarioinclusao, icms_subst_mva, icms_subst_aliq_dest, icms_subst_aliq_prop,"
					+ "seq_inclusao, nfe_pedidocompra, nfe_pedidocompra_item FROM fat_docto_i WHERE fat_docto_c_controle = ");
			// Items are selected by the source document's controle, so a document with no items
			// still gets its header copied and the second insert adds zero rows.
			query.append(controle + ");\n");
			
			try {
				// Both statements go to the driver in one execute call; the statement is closed in
				// the finally even when execute throws, and the SQLException then reaches the
				// handler below.
				st.execute(query.toString());
			} finally {
				st.close();
			}
			
			// The keys are shown zero-padded to ten digits, so controle 1234 appears as
			// 0000001234; the dialog blocks until the user closes it, and only then is the screen
			// reloaded.
			JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), "Documento Controle: "+String.format("%010d", controle)
					+" copiado para "+String.format("%010d", controleDuplicado)+" com Sucesso" 
					+"\n"
					+"\n"
					+"Em Seguida após essa mensagem selecione a opção Editar Lcto/Venda" 
					+"\n"
					+"para ediçao do Documento Controle:"+String.format("%010d", controleDuplicado) 
					+"\n", "A T E N Ç Ã O", JOptionPane.INFORMATION_MESSAGE);

			((KawDbTable) (swix.getSwix().find("fat_docto_c"))).getCurrentParameterQuery().setLong("pcontrole", controleDuplicado);
			// Setting pcontrole to the new key before the refresh makes the reloaded dataset show
			// the copy; the parameter values are cleared again after the refresh has used them.
			new ActionNavToolBarRefresh(swix).actionPerformed(new ActionEvent(swix.getSwix(), ActionEvent.ACTION_PERFORMED, ""));
			
			swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			((KawDbTable) (swix.getSwix().find("fat_docto_c"))).getCurrentParameterQuery().clearValues();
			
			// Success is signalled only after the insert, the dialog and the refresh have all
			// completed without an exception.
			SinalizaPersistencia.OK();
			
		} catch (SQLException e) {
			// A failure at any step signals FALHA and shows the error message; rows already
			// written by execute are not removed here.
			e.printStackTrace();
			SinalizaPersistencia.FALHA();
			infokaw.mensException(e, "Erro copiando Produto\n"+e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SinalizaPersistencia.FALHA();
			infokaw.mensException(e, "Erro copiando Produto\n"+e.getMessage());
		} finally {
			// Restores the default cursor on every path, including the failure paths that skip the
			// reset in the try block.
			swix.getSwix().getRootComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		
		// Always returns null, because the result type is Void and the result is never read.
		return null;
	}

}
