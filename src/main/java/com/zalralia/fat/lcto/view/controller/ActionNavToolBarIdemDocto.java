/*
 * Copies the document currently selected in the fat_docto_c view into a new document, then shows
 * the copy. actionPerformed first checks MainWindow.BLACKLIST.isFaturamentoLiberado() and then
 * calls doInBackground itself, so all of the work finishes before actionPerformed returns.
 * doInBackground takes a new controle from the fat_docto_c_controle_seq sequence and chooses a
 * document number. It then sends one SQL string that clones the header row and all of its item
 * rows. Finally it sets the view's pcontrole query parameter to the new controle and refreshes, so
 * the user lands on the copy. Failures are reported through infokaw.mensException and
 * SinalizaPersistencia.FALHA.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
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
 * The SwingWorker type parameters are Void because doInBackground returns no value. Every step
 * reaches its tables, components and series object through the single screen wrapper held by this
 * action.
 */
public class ActionNavToolBarIdemDocto extends SwingWorker<Void, Void> implements ActionListener {

	private static final long serialVersionUID = 7690426124468018591L;
	/**
	 * Screen wrapper whose fat_docto_c table supplies the row to copy and whose root component
	 * hosts the cursor and the dialogs. The same wrapper is handed to ActionNavToolBarRefresh
	 * after the copy.
	 */
	private LctoSelecaoSwix swix;

	public ActionNavToolBarIdemDocto(LctoSelecaoSwix swix) {
        this.swix = swix;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
			// When this check fails, a dialog is shown and the method returns before any database
			// work, so nothing is copied or changed.
			if (!MainWindow.BLACKLIST.isFaturamentoLiberado()){
				JOptionPane.showMessageDialog(null, "Módulo Faturamento não habilitado \nEntre em contato para verificar seu cadastro:\n email:suporte@empresa.example \n Tel: (00)0000-0000 \n Cel: (00) 00000-0000", "ATENÇÃO!!!",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
            // Called directly, so the SQL, the dialogs and the refresh all run before
            // actionPerformed returns. Most failures are caught inside doInBackground. These
            // handlers receive what escapes it, such as an error while setting the wait cursor
            // before its try block.
            this.doInBackground();
        } catch (DataSetException e1) {
            e1.printStackTrace();            
            // Both handlers print the trace and build the same message, which names the
            // fat_produto table found on the screen.
            infokaw.mensException(e1, "Erro Duplicando Registro " + ((KawDbTable) swix.getSwix().find("fat_produto")).getName()  + "\n"+ e1.getLocalizedMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
            infokaw.mensException(e1, "Erro Duplicando Registro " + ((KawDbTable) swix.getSwix().find("fat_produto")).getName()  + "\n"+ e1.getLocalizedMessage());
        } 
    }

    @Override
    protected Void doInBackground() throws Exception {
    
        // The wait cursor is set before any database work. The success path and both catch blocks
        // below each put the default cursor back.
        swix.getSwix().getRootComponent().setCursor(
                new Cursor(Cursor.WAIT_CURSOR));
        
        try {
            // A 100 ms pause before the copy starts. An interruption is swallowed and the copy
            // goes on.
            Thread.sleep(100);
        } catch (InterruptedException e1) {
        }
    
        //sql
        try {
            
            // Key of the row currently selected in fat_docto_c. Both SELECTs below filter on it,
            // so the copy is of whichever row is current when the action fires.
            long controle = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
                    .getLong("controle");
            // The new key is taken from the database sequence before any insert. It also serves as
            // the default document number: with a sequence value of 8042 and a series that does
            // not follow numbering, numero_docto becomes 8042.
            long controleDuplicado = infokaw.nextVal("fat_docto_c_controle_seq");
            long novoNumeroDocto = controleDuplicado;
            
            // Loads the series of the source document, by its seriedocto_id, into the shared
            // series object. The numbering check and the range arguments below read from it.
            swix.getSerie().setInstance(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("seriedocto_id"));
            if ( swix.getSerie().isSeguirNumeracao() ){
                // Asks for the highest numero_docto in fat_docto_c, passing the selected schema,
                // the series code and its initial and final numbers. The result is narrowed to int
                // before it is stored in the long.
                novoNumeroDocto = infokaw.maxNumeroDocto(KawSession.getSelectedEsquema(), "fat_docto_c", swix.getSerie().getCodigo(), swix.getSerie().getNumeracaoInicial(), swix.getSerie().getNumeracaoFinal()).intValue();
                // The next free number follows the current maximum, and is the series' initial number
                // when there is none. For example, a maximum of 1500 gives 1501.
                novoNumeroDocto = Math.max(novoNumeroDocto + 1, swix.getSerie().getNumeracaoInicial());
            }
            
            // One buffer holds both INSERT ... SELECT statements, each ending in ';\n', and the
            // buffer is sent in a single execute call.
            StringBuilder query_docto_c = new StringBuilder();
            
            // The statement is created on the JDBC connection behind the fat_docto_c table, so the
            // rows are written with plain SQL rather than through the dataset.
            java.sql.Statement st = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection().createStatement();
            // The column list here and the SELECT list below are matched by position. A column
            // added to one must be added at the same place in the other, or values land in the
            // wrong columns.
            query_docto_c.append("INSERT INTO fat_docto_c (controle, tabcfop_id, fat_transacao_id, serie_id, serie_natureza,");
            query_docto_c.append("seriedocto_id, seriedocto_codigo, cad_filial_id, numero_docto, emissao, dataentradasaida,");
            query_docto_c.append("cad_cadastro_id, cad_cadastro_iddest,cad_cadastro_idremet, cad_cadastro_idconsig, cad_mun_idorigem,");
            query_docto_c.append("cad_mun_iddestino, nome, endereco, complemento, bairro, cidade,");
            query_docto_c.append("uf, cnpj_cpf, ie_rg, cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,");
            query_docto_c.append("tipolcto, statuslcto, statusdocto, fat_condpg_id, totalprodutos,");
            query_docto_c.append("totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,");
            query_docto_c.append("icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,");
            query_docto_c.append("irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,");
            query_docto_c.append("inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,");
            query_docto_c.append("desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,");
            query_docto_c.append("descontodocto_valor, descontocliente_perc, descontocliente_valor,");
            query_docto_c.append("valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,");
            query_docto_c.append("infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,");
            query_docto_c.append("icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,");
            query_docto_c.append("prazoentrega, validade, frete_substvalorfrete, frete_substvaloricms,");
            query_docto_c.append("frete_valor, frete_tabtrib, frete_tabred, frete_basecalculo,");
            query_docto_c.append("frete_pericms, valortotal_docto_2, frete_isentos, frete_outros,");
            query_docto_c.append("frete_percipi, frete_valoripi, despesa_valor, despesa_tabtri,");
            query_docto_c.append("despesa_tabred, despesa_basecalculo, despesa_percicms, despesa_valoricms,");
            query_docto_c.append("despesa_isentos, despesa_outros, despesa_percipi, despesa_valoripi,");
            query_docto_c.append("seguro_valor, seguro_tabtri, seguro_tabred, seguro_basecalculo,");
            query_docto_c.append("seguro_percicms, seguro_valoricms, seguro_isentos, seguro_outros,");
            query_docto_c.append("jnfe_lote_id, cad_veiculo_id, defeitoreclamado, defeitoconstatado, dataalteracao,");
            query_docto_c.append("horaalteracao, usuarioalteracao, datainclusao, horainclusao,");
            query_docto_c.append("usuarioinclusao, cad_estado_iddescarga, mdfe_totalmercadorias,");
            query_docto_c.append("mdfe_pesobrutocarga, mdfe_un_pesobrutocarga, emissaotime, nfedescevento,");
            query_docto_c.append("volumes, especie, marca, pesobruto, pesoliquido, cad_cadastro_idtransp,");
            query_docto_c.append("transp_nome, transp_endereco, transp_cidade, transp_uf, transp_cnpj_cpf,");
            query_docto_c.append("transp_ie_rg, transp_placaveiculo, transp_placaveiculo_reboque1,");
            query_docto_c.append("transp_placaveiculo_reboque2, transp_placaveiculo_reboque3, transp_descricaoveiculo,");
            query_docto_c.append("transp_ufveiculo, transp_rntrc, transp_idmotorista, transp_tipocarroceria,");
            query_docto_c.append("transp_tiporodado, transp_taraveiculo, transp_ciot, frete, descarga,");
            query_docto_c.append("comissao_avista,cte_total_carga,comissao_aprazo, endereco_numero, fat_produto_idpred, cte_modal, cte_tipo_servico, cte_finalidade_emissao) ");
            query_docto_c.append("(SELECT ");
            // The new controle replaces the source key. Every column not overridden in this SELECT
            // is copied from the source row as it is.
            query_docto_c.append(controleDuplicado + " AS controle, tabcfop_id, fat_transacao_id, serie_id, serie_natureza,");
            // numero_docto takes the number chosen above: the sequence value, or the next number
            // of the series when it follows numbering.
            query_docto_c.append("seriedocto_id, seriedocto_codigo, cad_filial_id, "+novoNumeroDocto+" AS numero_docto,");
            // Both dates become the database's current date instead of the source's dates.
            query_docto_c.append("current_date AS emissao, current_date AS dataentradasaida,");
            query_docto_c.append("cad_cadastro_id, cad_cadastro_iddest,cad_cadastro_idremet, cad_cadastro_idconsig, cad_mun_idorigem,");
            query_docto_c.append("cad_mun_iddestino, nome, endereco, complemento, bairro, cidade,");
            query_docto_c.append("uf, cnpj_cpf, ie_rg, cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,");
            // statuslcto is forced to 99 and statusdocto to 'IDEM/COPIA' on the copy, whatever the
            // source held.
            query_docto_c.append("tipolcto, 99 AS statuslcto, 'IDEM/COPIA' AS statusdocto, fat_condpg_id, totalprodutos,");
            query_docto_c.append("totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,");
            query_docto_c.append("icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,");
            query_docto_c.append("irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,");
            query_docto_c.append("inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,");
            query_docto_c.append("desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,");
            query_docto_c.append("descontodocto_valor, descontocliente_perc, descontocliente_valor,");
            query_docto_c.append("valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,");
            query_docto_c.append("infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,");
            query_docto_c.append("icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,");
            query_docto_c.append("prazoentrega, validade, frete_substvalorfrete, frete_substvaloricms,");
            query_docto_c.append("frete_valor, frete_tabtrib, frete_tabred, frete_basecalculo,");
            query_docto_c.append("frete_pericms, valortotal_docto_2, frete_isentos, frete_outros,");
            query_docto_c.append("frete_percipi, frete_valoripi, despesa_valor, despesa_tabtri,");
            query_docto_c.append("despesa_tabred, despesa_basecalculo, despesa_percicms, despesa_valoricms,");
            query_docto_c.append("despesa_isentos, despesa_outros, despesa_percipi, despesa_valoripi,");
            query_docto_c.append("seguro_valor, seguro_tabtri, seguro_tabred, seguro_basecalculo,");
            query_docto_c.append("seguro_percicms, seguro_valoricms, seguro_isentos, seguro_outros,");
            // The alteration and inclusion date, time and user columns are carried over unchanged
            // from the source row.
            query_docto_c.append("jnfe_lote_id, cad_veiculo_id, defeitoreclamado, defeitoconstatado, dataalteracao,");
            query_docto_c.append("horaalteracao, usuarioalteracao, datainclusao, horainclusao,");
            query_docto_c.append("usuarioinclusao, cad_estado_iddescarga, mdfe_totalmercadorias,");
            query_docto_c.append("mdfe_pesobrutocarga, mdfe_un_pesobrutocarga, emissaotime, nfedescevento,");
            query_docto_c.append("volumes, especie, marca, pesobruto, pesoliquido, cad_cadastro_idtransp,");
            query_docto_c.append("transp_nome, transp_endereco, transp_cidade, transp_uf, transp_cnpj_cpf,");
            query_docto_c.append("transp_ie_rg, transp_placaveiculo, transp_placaveiculo_reboque1,");
            query_docto_c.append("transp_placaveiculo_reboque2, transp_placaveiculo_reboque3, transp_descricaoveiculo,");
            query_docto_c.append("transp_ufveiculo, transp_rntrc, transp_idmotorista, transp_tipocarroceria,");
            query_docto_c.append("transp_tiporodado, transp_taraveiculo, transp_ciot, frete, descarga,");
            query_docto_c.append("comissao_avista,cte_total_carga,comissao_aprazo, endereco_numero,");
            query_docto_c.append("fat_produto_idpred, cte_modal, cte_tipo_servico, cte_finalidade_emissao ");
            query_docto_c.append("FROM fat_docto_c ");
            // The header statement is placed before the item statement in the buffer, so the new
            // header row is written before items that point to it.
            query_docto_c.append("WHERE controle = "+controle+");\n");
            
            
//    ----------------------------------------------------------------------------------------------------------
//                                             DOCTO ITEM
//   -------------------------------------------------------------------------------------------------------- 
            
            query_docto_c.append("INSERT INTO fat_docto_i(fat_docto_c_controle, fat_produto_id, cad_cadastro_id, tabcfop_id,");
            // Copies every fat_docto_i row of the source document and attaches each copy to the
            // new header through fat_docto_c_controle. A source with no items yields a header with
            // no items.
            query_docto_c.append("fat_transacao_id, numero_docto, cad_filial_id, emissao, dataentradasaida,");
            query_docto_c.append("serie_id, seriedocto_id, seriedocto_codigo, ordemdigitacao, qtde,");
            query_docto_c.append("qtde2, qtde3, valor_unitario, valor_total, valor_unitario_liquido,");
            query_docto_c.append("valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,");
            query_docto_c.append("desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,");
            query_docto_c.append("desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,");
            query_docto_c.append("desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,");
            query_docto_c.append("natopera_id, icms_digitacaomanual, icms_basecalculo, icms_perc,");
            query_docto_c.append("icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,");
            query_docto_c.append("icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,");
            query_docto_c.append("icms_pdiferimentoparcial, icms_classtrib, icms_classorigem, icms_ricms,");
            query_docto_c.append("ipi_digitacaomanual, ipi_basecalculo, icms_basecalculo_2, ipi_percentual,");
            query_docto_c.append("ipi_valor, ipi_isentos, ipi_outros, iss_digitacaomanual, iss_basecalculo,");
            query_docto_c.append("iss_perc, iss_valor, iss_isentos, iss_outros, irf_digitacaomanual,");
            query_docto_c.append("irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,");
            query_docto_c.append("funrural_digitacaomanual, funrural_basecalculo, funrural_perc,");
            query_docto_c.append("funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,");
            query_docto_c.append("pis_perc, pis_valor, pis_isentos, pis_outros, cofins_basecalculo,");
            query_docto_c.append("cofins_perc, cofins_valor, cofins_isentos, cofins_outros, comissao_avista,");
            query_docto_c.append("comissao_aprazo, analise_custovenda, analise_despesavenda, analise_custototal,");
            query_docto_c.append("analise_lucrovenda, analise_perc_lucrovenda, outrasdespesas,");
            query_docto_c.append("cadastro_id_vendedor, nfe_chnfe, ncm_aliq, ncm_vlimposto, dataalteracao,");
            query_docto_c.append("horaalteracao, usuarioalteracao, datainclusao, horainclusao,");
            query_docto_c.append("usuarioinclusao, icms_subst_mva, icms_subst_aliq_dest, icms_subst_aliq_prop,");
            query_docto_c.append("seq_inclusao, nfe_pedidocompra, nfe_pedidocompra_item,inf_ad_prod) (");
            query_docto_c.append("SELECT ");
            // Items receive the same new controle and numero_docto as the header, so the copied
            // items match their new header.
            query_docto_c.append(controleDuplicado+" AS fat_docto_c_controle, fat_produto_id, cad_cadastro_id, tabcfop_id,");
            // The alias cemissao has no effect, because INSERT ... SELECT maps values by position.
            // current_date still lands in emissao.
            query_docto_c.append("fat_transacao_id,"+novoNumeroDocto+" AS numero_docto, cad_filial_id, current_date AS cemissao, current_date AS dataentradasaida,");
            query_docto_c.append("serie_id, seriedocto_id, seriedocto_codigo, ordemdigitacao, qtde,");
            query_docto_c.append("qtde2, qtde3, valor_unitario, valor_total, valor_unitario_liquido,");
            query_docto_c.append("valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,");
            query_docto_c.append("desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,");
            query_docto_c.append("desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,");
            query_docto_c.append("desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,");
            query_docto_c.append("natopera_id, icms_digitacaomanual, icms_basecalculo, icms_perc,");
            query_docto_c.append("icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,");
            query_docto_c.append("icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,");
            query_docto_c.append("icms_pdiferimentoparcial, icms_classtrib, icms_classorigem, icms_ricms,");
            query_docto_c.append("ipi_digitacaomanual, ipi_basecalculo, icms_basecalculo_2, ipi_percentual,");
            query_docto_c.append("ipi_valor, ipi_isentos, ipi_outros, iss_digitacaomanual, iss_basecalculo,");
            query_docto_c.append("iss_perc, iss_valor, iss_isentos, iss_outros, irf_digitacaomanual,");
            query_docto_c.append("irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,");
            query_docto_c.append("funrural_digitacaomanual, funrural_basecalculo, funrural_perc,");
            query_docto_c.append("funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,");
            // On each copied item, the PIS and COFINS isentos and outros amounts are reset to
            // 0.00, while their base, rate and value are copied as they are.
            query_docto_c.append("pis_perc, pis_valor, 0.00 AS pis_isentos, 0.00 AS pis_outros, cofins_basecalculo,");
            query_docto_c.append("cofins_perc, cofins_valor, 0.00 AS cofins_isentos, 0.00 AS cofins_outros, comissao_avista,");
            query_docto_c.append("comissao_aprazo, analise_custovenda, analise_despesavenda, analise_custototal,");
            query_docto_c.append("analise_lucrovenda, analise_perc_lucrovenda, outrasdespesas,");
            query_docto_c.append("cadastro_id_vendedor, nfe_chnfe, ncm_aliq, ncm_vlimposto, dataalteracao,");
            query_docto_c.append("horaalteracao, usuarioalteracao, datainclusao, horainclusao,");
            query_docto_c.append("usuarioinclusao, icms_subst_mva, icms_subst_aliq_dest, icms_subst_aliq_prop,");
            query_docto_c.append("seq_inclusao, nfe_pedidocompra, nfe_pedidocompra_item, inf_ad_prod ");
            query_docto_c.append("FROM fat_docto_i WHERE fat_docto_c_controle = "+controle+");\n");
            
            
            try {
                // The statement is closed in the finally block even when execute throws. The
                // SQLException then reaches the handler below, and no dialog or refresh happens.
                st.execute(query_docto_c.toString());
            } finally {
                st.close();
            }
            
            // Both keys are zero-padded to ten digits, so controle 1234 shows as 0000001234.
            JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
                    "Documento Controle: "+String.format("%010d", controle)+" copiado para "+String.format("%010d", controleDuplicado)+" com Sucesso"
                            + "\n\n"
                            + "Em Seguida após essa mensagem selecione a opção Editar Lcto/Venda\n"
                            + "para ediçao do Documento Controle:"+String.format("%010d", controleDuplicado)+"\n",
                    "A T E N Ç Ã O", JOptionPane.INFORMATION_MESSAGE);

            ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole",controleDuplicado);
            // With pcontrole just set to the new key, this refresh reloads the view on the copy.
            // The screen wrapper serves as the event source.
            new ActionNavToolBarRefresh(swix).actionPerformed(new ActionEvent(swix.getSwix(), ActionEvent.ACTION_PERFORMED,""));

        
       
        
            // The wait cursor is restored here on the success path. The catch blocks below reset it
            // on failure.
            swix.getSwix().getRootComponent().setCursor(
                   new Cursor(Cursor.DEFAULT_CURSOR));

           ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().clearValues();
           
           // Success is signalled only after the refresh and the parameter clear. An exception in
           // either goes to the handlers below and is reported as a failure, although the rows are
           // already written by then.
           SinalizaPersistencia.OK();
           
       } catch (SQLException e) {
           // The SQLException handler and the general handler take the same steps: reset the
           // cursor, print the trace, signal failure and show the message.
           swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           e.printStackTrace();
           SinalizaPersistencia.FALHA();
           infokaw.mensException(e, "Erro copiando Produto\n"+e.getMessage());
           
       } catch (Exception e) {
           swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           e.printStackTrace();
           SinalizaPersistencia.FALHA();
           infokaw.mensException(e, "Erro copiando Produto\n"+e.getMessage());
           
       }
       
        // The result is always null. Success or failure is reported only through the dialogs and
        // SinalizaPersistencia.
        return null;
    }
    


}
