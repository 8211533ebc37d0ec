/*
 * Merges several ticked billing entries from the "fat_docto_c" grid into one new grouping
 * document, driven by a toolbar or menu action. A run checks the module license and asks for a
 * target transaction, then checks each ticked row against that transaction's document type. Next
 * it takes a new controle from a sequence, works out the document number from the target series,
 * and builds one multi-statement SQL script. The script's shape depends on the type: "Nota
 * Fiscal", "Conhecimento" or "Manifesto". After a yes/no confirmation it runs the script over the
 * screen's JDBC connection and marks the source entries as grouped. Last, it reloads the grid on
 * the new controle.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.KawDialogTransacaFat;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatSerieQueryService;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Optional;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

/**
 * Action listener holding one screen; each click runs the whole check-build-execute flow in
 * actionPerformed, and each failed check ends the run before anything is written.
 */
public class ActionSelecaoAgruparLcto implements ActionListener {
	
	/**
	 * Screen whose "fat_docto_c" component gives the grid dataset, the JDBC connection, the
	 * parameter query used for the refresh and the parent component for every dialog.
	 */
	private LctoSelecaoSwix swix;
	private String xml;
	
	/**
	 * Null until the first action; actionPerformed fetches it from the Spring context before the
	 * row loop, which calls getOne for each ticked row.
	 */
	private FatSerieQueryService fatSerieQueryService;
	
	/**
	 * Only stores the screen; the service lookup and all database work wait until actionPerformed.
	 */
	public ActionSelecaoAgruparLcto(LctoSelecaoSwix swix) {
		this.swix=swix;
		this.xml= xml;
	}
	
	/**
	 * Trims the value and doubles each single quote so it can sit between quotes in the SQL text,
	 * e.g. " D'Ávila " becomes "D''Ávila". A null value throws NullPointerException, which the
	 * outer catch reports.
	 */
	private static String sqlText(String value) {
		return value.trim().replace("'", "''");
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any exception thrown below lands in the single catch at the end, which prints the stack
		// trace and shows it through mensException. This includes a bad transaction text in
		// parseInt, a lookup failure or an SQL error.
		try {
			// License gate: when billing is not released, the method stops before any dialog,
			// lookup or database work.
			if (!MainWindow.BLACKLIST.isFaturamentoLiberado()) {
				JOptionPane.showMessageDialog(null,
						"Módulo Faturamento não habilitado \n" +
						"Entre em contato para verificar seu cadastro:\n" +
						" email:suporte@empresa.example \n" +
						" Tel: (00)0000-0000 \n"+
						" Cel: (00) 00000-0000","ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		  
			// The response text is expected as "id-description"; a null response (dialog
			// cancelled) and an empty one both end the run quietly.
			KawDialogTransacaFat transacao =new KawDialogTransacaFat(null,"Selecione a Transação p/ Agrupar Lançamentos:","Transação");
			System.out.println("Response:"+transacao.getResponse());
			if (transacao.getResponse()==null ) {
				return;
			}
			if (transacao.getResponse().isEmpty()) {
				return;
			}

			// Bean looked up by name on every click, so each run uses whatever the Spring context
			// holds at that moment.
			fatSerieQueryService = StartMainWindow.SPRING_CONTEXT
					.getBean("fatSerieQueryService", FatSerieQueryService.class);
			
			
			// Takes the text before the first "-", e.g. "12-Venda de mercadorias" gives 12; a
			// response with no number before the dash makes parseInt throw, caught below.
			int transacaoId = Integer.parseInt( transacao.getResponse().split("-")[0]);
			
			// Directive of the target transaction; its getD13TipoDocumento value decides which
			// checks apply and which SQL branch is built, and its other getters fill the new
			// header's fixed columns.
			Diretiva diretivaAgrupamento = new Diretiva();
			diretivaAgrupamento.setInstance(transacaoId);
			
			// Counts ticked rows whose series natureza is "Saida" versus anything else; both being
			// above zero rejects the grouping at the check after the loop.
			int naturezaSaida=0;
			int naturezaEntrada=0;
			long controle=0;
			
			((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().post();
			// The current row is posted first so a change still pending in the grid, such as a
			// just-ticked "selecionado" box, is part of the cloned view read by the loop.
			DataSetView lista = ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().cloneDataSetView();
			
			// Number of ticked rows; zero ends with the "nothing selected" warning and one is
			// refused, so a grouping always has two or more sources.
			int selecionado=0;
			boolean nfeNaoAutorizado=false;
			// cad_cadastro_id of the first ticked row; it becomes the new document's cadastro and
			// is compared against later rows for a "Nota Fiscal" target.
			int cadCadastro=0;
			
			// diretivaLista is reloaded for each ticked row's own transaction, while cadastroLista
			// is loaded once from the first ticked row and supplies the razão social written as
			// "nome".
			Diretiva diretivaLista = new Diretiva();
			Cadastro cadastroLista = new Cadastro();
			
			int linhaSelecionada=0;
			// builds the SQL list "(controle1,controle2,...)" of the selected lctos
			StringBuilder sbControle = new StringBuilder();

			sbControle.append("(");
			
			// Walks every row but checks only ticked ones; the first failing check shows a warning
			// and returns, so no SQL is built or run for a partly valid selection.
			for (int i=0; i < lista.getRowCount(); i++) {
				lista.goToRow(i);
				
				if (lista.getBoolean("selecionado")) {
					selecionado++;
					linhaSelecionada=i;
					
					// cadCadastro still being 0 marks the first ticked row, which starts the list
					// without a comma; later rows add ",controle". For example, controles 101, 102
					// and 105 give "(101,102,105)" once closed.
					if (cadCadastro == 0 ) {
						cadCadastro=lista.getInt("cad_cadastro_id");
						cadastroLista.setInstance(lista.getInt("cad_cadastro_id"));
						
						sbControle.append(lista.getLong("controle")+"");
						
					} else {
						sbControle.append(","+lista.getLong("controle"));
					}

					
					// Loads the directive of the transaction this row was issued under, needed for
					// the type check on the next line.
					diretivaLista.setInstance(lista.getInt("fat_transacao_id"));
					
					// Only a "Nota Fiscal" target restricts the sources' type: every ticked row
					// must then also come from a "Nota Fiscal" transaction. Other targets accept
					// any source type here.
					if (!diretivaLista.getD13TipoDocumento().equals("Nota Fiscal") && diretivaAgrupamento.getD13TipoDocumento().equals("Nota Fiscal") ) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n" +
								"Tipo de Documento: ( "+ diretivaLista.getD13TipoDocumento().trim() +" ) não permitido. Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
							
					}
					
					
					// With a "Nota Fiscal" target all sources must share the first row's
					// cad_cadastro_id, since the grouped header gets a single cadastro and nome.
					// The first row passes trivially because cadCadastro was just set from it.
					if ( (cadCadastro != lista.getInt("cad_cadastro_id" )) 
							&& diretivaAgrupamento.getD13TipoDocumento().equals("Nota Fiscal")
							) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n" +
								"Destinatário(s) diferentes. Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
					}

					System.out.println("Tipo Docto:"+diretivaAgrupamento.getD13TipoDocumento() );
					// Status 100, shown to the user as an authorized DF-e, blocks grouping only
					// when the target is "Nota Fiscal"; other targets let such rows through.
					if (   lista.getInt("statuslcto")==100 && diretivaAgrupamento.getD13TipoDocumento().equals("Nota Fiscal")) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n"+
								"referente a um D.F.E. (Documento Fiscal Eletrônico) com Status\n"+
								"AUTORIZADO. Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					// Status 135, shown as a cancelled DF-e, is refused for every target type.
					if (lista.getInt("statuslcto")==135) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n"+
								"referente a um D.F.E. (Documento Fiscal Eletrônico) com Status\n"+
								"CANCELADO. Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					// Status 95 is what this action writes to its sources, so an entry can be
					// grouped only once.
					if (lista.getInt("statuslcto")==95) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n"+
								"que já foi AGRUPADO (STATUS:95 AGRUPADO->). Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					// Status 96 is what this action writes on the new grouping header, so a
					// grouping document cannot itself be grouped again.
					if (lista.getInt("statuslcto")==96) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n"+
								"que é AGRUPADOR (STATUS:96 <-AGRUPADOR). Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					// Entries flagged contem_baixa are refused only for a "Nota Fiscal" target.
					if (lista.getBoolean("contem_baixa") && diretivaAgrupamento.getD13TipoDocumento().equals("Nota Fiscal")  ){
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n"+
								"no qual Contém Baixa no Financeiro. Verifique !",
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;
					}

					// Series of the row, looked up through the service by seriedocto_id; its
					// natureza feeds the entrada/saída counters below.
					Optional<FatSerie> fatSerie = Optional.of(fatSerieQueryService.getOne(lista.getInt("seriedocto_id")));
					
					if (!fatSerie.isPresent()) {
						JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
								"O Sistema detectou tentativa de agrupar documento(s)\n"+
								"no qual Série do Lcto está Incorreto. Verifique !\n"+
								"Lançamentp Controle: "+StringUtils.leftPad(lista.getLong("controle")+"", 10, "0"),
								"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
						return;					
					}
					
					// Only the exact text "Saida" counts as saída; any other natureza is counted
					// as entrada.
					if ( fatSerie.get().getNatureza().equals("Saida") ){
							naturezaSaida++;
					} else {
						naturezaEntrada++;
					}
				}
					
			}
			
			// Closes the list; the same text serves as every IN clause and as the ctrl_agrupados
			// value in the scripts.
			sbControle.append(")");
			System.out.println(sbControle.toString());
			if (selecionado > 0) {
				// A single ticked row is refused even when it passed every per-row check.
				if (selecionado == 1) {
					JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
							"O Sistema detectou tentativa de agrupar apenas 1(um) documento\n\n"+
							"Não é permitido Agrupar apenas 1(Um) documento: \n "+
							"Verifique !",
							"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
					return;
					
				}

				// Mixing saída and entrada sources is refused; the message reports both counts,
				// e.g. "3 ... Saída" and "1 ... Entrada".
				if (naturezaSaida > 0 && naturezaEntrada>0) {
					JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
							"O Sistema detectou tentativa de agrupar documento(s)\n"+
							"de Natureza(s) diferente: \n "+
							naturezaSaida+" Documentos de Saída Selecionados\n"+
							naturezaEntrada+" Documentos de Entrada Selecionados\n"+
							"Verifique !",
							"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				// New controle for the grouping header; the insert scripts, the success message
				// and the refresh parameter all use it.
				long controleDuplicado= infokaw.nextVal("fat_docto_c_controle_seq");
				
				int ultimoNumeroDocto;
				// Default document number equals the new controle; it is replaced only when the
				// target series follows its own numbering.
				long novoNumeroDocto = controleDuplicado;
				// Series from the target directive; its codigo goes into the SQL as
				// seriedocto_codigo and, with its numbering range, into maxNumeroDocto.
				Serie serie = new Serie();
				serie.setInstance(diretivaAgrupamento.getD123SerieDoctoId());
				
				// With seguirNumeracao the number is one more than what maxNumeroDocto returns for
				// the serie code and its numeração range, so 1499 gives 1500, and the initial number
				// when the range holds none.
				if (serie.isSeguirNumeracao()) {
					ultimoNumeroDocto = infokaw.maxNumeroDocto(KawSession.getSelectedEsquema(), "fat_docto_c", serie.getCodigo(), serie.getNumeracaoInicial(), serie.getNumeracaoFinal()).intValue();
					novoNumeroDocto = Math.max(ultimoNumeroDocto + 1, serie.getNumeracaoInicial());
				}
				

				// Every statement is appended to this one buffer, separated by semicolons, and
				// sent in a single execute call.
				StringBuilder query = new StringBuilder();
				// The Statement is opened in try-with-resources, so it is closed whether the
				// script runs, the user declines at the confirmation, or an exception escapes.
				try (Statement st = ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentDatabase().getJdbcConnection().createStatement()) {
				
				// Branch chosen by the target document type; for any type other than the three
				// handled, only the status UPDATE and item UPDATE after the branches go into the
				// script.
				if (diretivaAgrupamento.getD13TipoDocumento().equals("Nota Fiscal")) {
					
					// Builds one header row from the selected headers. GROUP BY cad_cadastro_id
					// yields a single row because the loop enforced one cadastro for this type.
					// Amounts, weights and volumes are summed, while percentages are averaged.
					// Fixed values come from the target directive and series, and statuslcto is 96
					// with "<-DOCTO AGRUPADOR". The controle list text is spliced in as the
					// ctrl_agrupados expression.
					query.append("INSERT INTO fat_docto_c (\n"+
							"controle, fat_transacao_id, serie_id, serie_natureza,\n"+
							"seriedocto_id, seriedocto_codigo, cad_filial_id, numero_docto,\n"+
							" emissao, dataentradasaida, cad_cadastro_id, nome,\n"+
							"cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,\n"+
							"tipolcto, statuslcto, statusdocto, fat_condpg_id, totalprodutos,\n"+
							"totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,\n"+
							"icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,\n"+
							"irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,\n"+
							"inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,\n"+
							"desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,\n"+
							"descontodocto_valor, descontocliente_perc, descontocliente_valor,\n"+
							"valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,\n"+
							"infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,\n"+
							"icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,\n"+
							"frete_substvalorfrete, frete_substvaloricms,\n"+
							"frete_valor, frete_basecalculo, frete, descarga,\n"+
							"volumes, pesobruto, pesoliquido,ctrl_agrupados) \n"+
							"(SELECT "+controleDuplicado+" AS controle,"+transacaoId+" AS fat_transacao_id,"+
							"'"+sqlText(diretivaAgrupamento.getD110Serie()) + "' AS serie_id,"+
							"'"+sqlText(diretivaAgrupamento.getD12Natureza()) +"' AS  serie_natureza,\n"+
							diretivaAgrupamento.getD123SerieDoctoId() +" AS seriedocto_id,"+
							"'"+sqlText(serie.getCodigo())+"'AS seriedocto_codigo,"+
							diretivaAgrupamento.getD132FilialPadrao()+" AS cad_filial_id , "+novoNumeroDocto+" AS numero_docto,\n"+
							"current_date AS emissao, current_date AS dataentradasaida, "+cadCadastro+" AS cad_cadastro_id,"+
							"'"+cadastroLista.getRazaoSocial().trim().replace("'", "''")+"' AS nome,\n"+
							diretivaAgrupamento.getD111Vendedor()+" AS cadastro_vendedor_id, "+diretivaAgrupamento.getD112ListaPreco()+" AS fat_listapre_id,"+diretivaAgrupamento.getD113TabelaPreco()+" AS fat_listapre_tabela_tabela,\n"+
							diretivaAgrupamento.getD121TipoDoLancamento()  +" AS tipolcto, 96 AS statuslcto, '<-DOCTO AGRUPADOR' AS statusdocto, "+diretivaAgrupamento.getD114CondPg() +" AS fat_condpg_id, SUM(totalprodutos) AS totalprodutos,\n"+
							"SUM(totalliquidoprodutos) AS totalliquidoprodutos, SUM(ipi_valor) AS ipi_valor, SUM(iss_valor) AS iss_valor, SUM(icms_basecalculo) AS icms_basecalculo,\n"+
							"SUM(icms_valor) AS icms_valor, SUM(icmssubst_basecalculo) AS icmssubst_basecalculo, SUM(icmssubst_valor) AS icmssubst_valor, SUM(ncmtotalvlimposto) AS ncmtotalvlimposto ,\n"+
							"SUM(irf_bc) AS irf_bc, AVG(irf_perc) AS irf_perc , SUM(irf_outras) AS irf_outras, SUM(irf_isentas) AS irf_isentas, AVG(funrural_perc) AS funrural_perc, SUM(funrural_valor) AS funrural_valor,\n"+
							"AVG(inss_perc) AS inss_perc, SUM(inss_valor) AS inss_valor, SUM(pis_valor) AS pis_valor, SUM(cofins_valor), AVG(desconto_perc) AS desconto_perc,\n"+
							"SUM(desconto_valor) AS desconto_valor , AVG(descontopromo_perc) AS descontopromo_perc, SUM(descontopromo_valor) AS descontopromo_valor, AVG(descontodocto_perc) AS descontodocto_perc ,\n"+
							"SUM(descontodocto_valor) AS descontodocto_valor, AVG(descontocliente_perc) AS descontocliente_perc, SUM(descontocliente_valor) AS descontocliente_valor,\n"+
							"SUM(valortotal_docto) AS valortotal_docto, SUM(valorarredtotaldocto) AS valorarredtotaldocto, SUM(infocustodescpgto) AS infocustodescpgto, SUM(infocustojurosvendor) AS infocustojurosvendor ,\n"+
							"SUM(infocustooutrasdesp) AS infocustooutrasdesp, SUM(infocustofretepagar) AS infocustofretepagar, SUM(icr_descontopgto) AS icr_descontopgto , SUM(icr_jurosvendor) AS icr_jurosvendor,\n"+
							"SUM(icr_outrasdespesas) AS icr_outrasdespesas, SUM(icr_freteapagar) AS icr_freteapagar, SUM(comissaofaturamento)  AS comissaofaturamento, SUM(comissaorecebimento) AS comissaorecebimento\n"+
							",SUM(frete_substvalorfrete)  AS frete_substvalorfrete, SUM(frete_substvaloricms) AS frete_substvaloricms,\n"+
							"SUM(frete_valor) AS frete_valor,  SUM(frete_basecalculo) AS frete_basecalculo, 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' AS frete, 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' AS descarga,\n"+
							"SUM(volumes) AS volumes , SUM(pesobruto) AS pesobruto, SUM(pesoliquido) AS pesoliquido,"+sbControle.toString()+"AS ctrl_agrupados\n"+
							"FROM fat_docto_c WHERE controle IN "+sbControle.toString()+ "\n"+
							"GROUP BY cad_cadastro_id);"+"\n\n");
					
					// One item row per fat_produto_id across all source items. Unit prices are
					// rebuilt as total over quantity, and NULLIF/COALESCE divide by 1 when the
					// summed qtde is 0. For example, 2 units totalling 20.00 plus 3 totalling
					// 36.00 give qtde 5 and valor_unitario 56/5 = 11.20. Discount percentages are
					// written as 0.000 while discount values are summed.
					query.append(
							"INSERT INTO fat_docto_i(fat_docto_c_controle, fat_produto_id,\n"+
							"fat_transacao_id, numero_docto, cad_filial_id, emissao, dataentradasaida,\n"+
							"serie_id, seriedocto_id, seriedocto_codigo, qtde,\n"+
							"valor_unitario, valor_total, valor_unitario_liquido, valor_unitario_rateio,\n"+
							"valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,\n"+
							"desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,\n"+
							"desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,\n"+
							"desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,\n"+
							"icms_basecalculo, icms_perc,\n"+
							"icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,\n"+
							"icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,\n"+
							"icms_pdiferimentoparcial,\n"+
							"ipi_basecalculo, ipi_percentual,\n"+
							"ipi_valor, ipi_isentos, ipi_outros, iss_basecalculo,\n"+
							"iss_perc, iss_valor, iss_isentos, iss_outros,\n"+
							"irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,\n"+
							"funrural_basecalculo, funrural_perc,\n"+
							"funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,\n"+
							"pis_perc, pis_valor, pis_isentos, pis_outros, cofins_basecalculo,\n"+
							"cofins_perc, cofins_valor, cofins_isentos, cofins_outros, comissao_avista,\n"+
							"comissao_aprazo,\n"+
							"outrasdespesas,\n"+
							"ncm_aliq, ncm_vlimposto, dataalteracao,\n"+
							"horaalteracao, datainclusao, horainclusao)\n"+
							"(SELECT "+controleDuplicado+" AS fat_docto_c_controle, fat_produto_id,\n"+
							transacaoId+" AS fat_transacao_id,"+novoNumeroDocto+" AS numero_docto,"+diretivaAgrupamento.getD132FilialPadrao()+" AS cad_filial_id, current_date AS cemissao, current_date AS dataentradasaida,\n"+
							"'"+sqlText(diretivaAgrupamento.getD110Serie())+"' AS serie_id,"+diretivaAgrupamento.getD123SerieDoctoId()+" AS seriedocto_id,"+
							"'"+sqlText(serie.getCodigo())+"'AS seriedocto_codigo,SUM(qtde) AS qtde,\n"+
							"SUM(valor_total)/COALESCE(NULLIF(SUM(qtde),0),1) AS valor_unitario , SUM(valor_total) AS valor_total, SUM(valor_total_liquido)/COALESCE(NULLIF(SUM(qtde),0),1) AS valor_unitario_liquido, SUM(valor_unitario_liquido*qtde)/COALESCE(NULLIF(SUM(qtde),0),1) AS valor_unitario_rateio, \n"+
							"SUM(valor_total_liquido) AS  valor_total_liquido , AVG(custo_nf) AS custo_nf, AVG(custo_digitado) AS custo_digitado, AVG(custo_real) AS custo_real , AVG(custo_inventario) AS custo_inventario,\n"+
							"0.000 AS desc_perc_unitario , SUM(desc_valor_unitario) AS desc_valor_unitario, 0.000 AS desc_perc_promocao ,\n"+
							"SUM(desc_valor_promocao) AS desc_valor_promocao, 0.000 AS desc_perc_cliente, SUM(desc_valor_cliente) AS desc_valor_cliente, 0.000 AS desc_perc_nf ,\n"+
							"SUM(desc_valor_nf) AS desc_valor_nf , 0.000 AS desc_perc_avista, SUM(desc_valor_avista) AS desc_valor_avista , SUM(desc_valor_financeiro) AS desc_valor_financeiro,\n"+
							"SUM(icms_basecalculo) AS icms_basecalculo , AVG(icms_perc) AS icms_perc,\n"+
							"SUM(icms_valor) AS icms_valor , SUM(icms_isentos) AS icms_isentos, SUM(icms_outros) AS icms_outros , SUM(icms_subst_basecalculo) AS icms_subst_basecalculo,\n"+
							"AVG(icms_subst_perc) AS icms_subst_perc, SUM(icms_subst_valor) AS icms_subst_valor, AVG(icms_preducao) AS icms_preducao, AVG(icms_pdiferimento),\n"+
							"AVG(icms_pdiferimentoparcial) AS icms_pdiferimentoparcial,\n"+
							"SUM(ipi_basecalculo) AS ipi_basecalculo, AVG(ipi_percentual) AS ipi_percentual,\n"+
							"SUM(ipi_valor) AS ipi_valor, SUM(ipi_isentos) AS ipi_isentos, SUM(ipi_outros) AS ipi_outros, SUM(iss_basecalculo) AS iss_basecalculo,\n"+
							"AVG(iss_perc) AS iss_perc, SUM(iss_valor) AS iss_valor, SUM(iss_isentos) AS iss_isentos, SUM(iss_outros) AS iss_outros,\n"+
							"SUM(irf_basecalculo) AS irf_basecalculo, AVG(irf_perc) AS irf_perc, SUM(irf_valor) AS irf_valor, SUM(irf_isentos) AS irf_isentos, SUM(irf_outros) AS irf_outros,\n"+
							"SUM(funrural_basecalculo) AS funrural_basecalculo, AVG(funrural_perc) AS funrural_perc,\n"+
							"SUM(funrural_valor) AS funrural_valor, SUM(funrural_isentos) AS funrural_isentos, SUM(funrural_outros) AS funrural_outros, SUM(pis_basecalculo) AS pis_basecalculo,\n"+
							"AVG(pis_perc) AS pis_perc , SUM(pis_valor) AS pis_valor, SUM(pis_isentos) AS pis_isentos, SUM(pis_outros) AS pis_outros, SUM(cofins_basecalculo) AS cofins_basecalculo,\n"+
							"AVG(cofins_perc) AS cofins_perc, SUM(cofins_valor) AS cofins_valor, SUM(cofins_isentos) AS cofins_isentos, SUM(cofins_outros) AS cofins_outros, SUM(comissao_avista) AS comissao_avista,\n"+
							"SUM(comissao_aprazo) AS comissao_aprazo, \n"+
							"SUM(outrasdespesas) AS outrasdespesas,\n"+
							"AVG(ncm_aliq) AS ncm_aliq, SUM(ncm_vlimposto) AS ncm_vlimposto, current_date AS dataalteracao,\n"+
							"current_time AS horaalteracao, current_date AS datainclusao, current_time AS horainclusao\n"+
							"FROM fat_docto_i WHERE fat_docto_c_controle IN "+sbControle.toString()+"\n"+
							" GROUP BY fat_produto_id);\n\n"	
							);
					
				} else if (diretivaAgrupamento.getD13TipoDocumento().equals("Conhecimento")) {
					// Conhecimento header: there is no GROUP BY, so all selected headers collapse
					// into one row. Fixed cte_modal, cte_tipo_servico and cte_finalidade_emissao
					// literals are added, and there is no nome column. Sources may have different
					// cadastros here, and the header takes the first ticked row's id.
					query.append("INSERT INTO fat_docto_c (\n"+
							"controle, fat_transacao_id, serie_id, serie_natureza,\n"+
							"seriedocto_id, seriedocto_codigo, cad_filial_id, numero_docto,\n"+
							" emissao, dataentradasaida, cad_cadastro_id, cte_modal, cte_tipo_servico, cte_finalidade_emissao, \n"+
							"cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,\n"+
							"tipolcto, statuslcto, statusdocto, fat_condpg_id, totalprodutos,\n"+
							"totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,\n"+
							"icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,\n"+
							"irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,\n"+
							"inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,\n"+
							"desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,\n"+
							"descontodocto_valor, descontocliente_perc, descontocliente_valor,\n"+
							"valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,\n"+
							"infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,\n"+
							"icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,\n"+
							"frete_substvalorfrete, frete_substvaloricms,\n"+
							"frete_valor, frete_basecalculo, frete, descarga,\n"+
							"volumes, pesobruto, pesoliquido,ctrl_agrupados) \n"+
							"(SELECT "+controleDuplicado+" AS controle,"+transacaoId+" AS fat_transacao_id,"+
							"'"+sqlText(diretivaAgrupamento.getD110Serie()) + "' AS serie_id,"+
							"'"+sqlText(diretivaAgrupamento.getD12Natureza()) +"' AS  serie_natureza,\n"+
							diretivaAgrupamento.getD123SerieDoctoId() +" AS seriedocto_id,"+
							"'"+sqlText(serie.getCodigo())+"'AS seriedocto_codigo,"+
							diretivaAgrupamento.getD132FilialPadrao()+" AS cad_filial_id , "+novoNumeroDocto+" AS numero_docto,\n"+
							"current_date AS emissao, current_date AS dataentradasaida, "+cadCadastro+" AS cad_cadastro_id,'0-Rodoviário' AS cte_modal, '0-CT-e Normal' AS cte_tipo_servico, '0-CT-e Normal' AS cte_finalidade_emissao, \n"+
							diretivaAgrupamento.getD111Vendedor()+" AS cadastro_vendedor_id, "+diretivaAgrupamento.getD112ListaPreco()+" AS fat_listapre_id,"+diretivaAgrupamento.getD113TabelaPreco()+" AS fat_listapre_tabela_tabela,\n"+
							diretivaAgrupamento.getD121TipoDoLancamento()  +" AS tipolcto, 96 AS statuslcto, '<-DOCTO AGRUPADOR' AS statusdocto, "+diretivaAgrupamento.getD114CondPg() +" AS fat_condpg_id, SUM(totalprodutos) AS totalprodutos,\n"+
							"SUM(totalliquidoprodutos) AS totalliquidoprodutos, SUM(ipi_valor) AS ipi_valor, SUM(iss_valor) AS iss_valor, SUM(icms_basecalculo) AS icms_basecalculo,\n"+
							"SUM(icms_valor) AS icms_valor, SUM(icmssubst_basecalculo) AS icmssubst_basecalculo, SUM(icmssubst_valor) AS icmssubst_valor, SUM(ncmtotalvlimposto) AS ncmtotalvlimposto ,\n"+
							"SUM(irf_bc) AS irf_bc, AVG(irf_perc) AS irf_perc , SUM(irf_outras) AS irf_outras, SUM(irf_isentas) AS irf_isentas, AVG(funrural_perc) AS funrural_perc, SUM(funrural_valor) AS funrural_valor,\n"+
							"AVG(inss_perc) AS inss_perc, SUM(inss_valor) AS inss_valor, SUM(pis_valor) AS pis_valor, SUM(cofins_valor), AVG(desconto_perc) AS desconto_perc,\n"+
							"SUM(desconto_valor) AS desconto_valor , AVG(descontopromo_perc) AS descontopromo_perc, SUM(descontopromo_valor) AS descontopromo_valor, AVG(descontodocto_perc) AS descontodocto_perc ,\n"+
							"SUM(descontodocto_valor) AS descontodocto_valor, AVG(descontocliente_perc) AS descontocliente_perc, SUM(descontocliente_valor) AS descontocliente_valor,\n"+
							"SUM(valortotal_docto) AS valortotal_docto, SUM(valorarredtotaldocto) AS valorarredtotaldocto, SUM(infocustodescpgto) AS infocustodescpgto, SUM(infocustojurosvendor) AS infocustojurosvendor ,\n"+
							"SUM(infocustooutrasdesp) AS infocustooutrasdesp, SUM(infocustofretepagar) AS infocustofretepagar, SUM(icr_descontopgto) AS icr_descontopgto , SUM(icr_jurosvendor) AS icr_jurosvendor,\n"+
							"SUM(icr_outrasdespesas) AS icr_outrasdespesas, SUM(icr_freteapagar) AS icr_freteapagar, SUM(comissaofaturamento)  AS comissaofaturamento, SUM(comissaorecebimento) AS comissaorecebimento\n"+
							",SUM(frete_substvalorfrete)  AS frete_substvalorfrete, SUM(frete_substvaloricms) AS frete_substvaloricms,\n"+
							"SUM(frete_valor) AS frete_valor,  SUM(frete_basecalculo) AS frete_basecalculo, 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' AS frete, 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' AS descarga,\n"+
							"SUM(volumes) AS volumes , SUM(pesobruto) AS pesobruto, SUM(pesoliquido) AS pesoliquido,"+sbControle.toString()+"AS ctrl_agrupados\n"+
							"FROM fat_docto_c WHERE controle IN "+sbControle.toString()+ "\n"+
							");"+"\n\n");
					
					// Conhecimento items are also one row per product, but unit prices and
					// discount percentages are plain averages, not weighted by quantity. Unit
					// prices 10.00 and 12.00 give 11.00 whatever the quantities, and
					// valor_unitario_rateio is not filled.
					query.append(
							"INSERT INTO fat_docto_i(fat_docto_c_controle, fat_produto_id,\n"+
							"fat_transacao_id, numero_docto, cad_filial_id, emissao, dataentradasaida,\n"+
							"serie_id, seriedocto_id, seriedocto_codigo, qtde,\n"+
							"valor_unitario, valor_total, valor_unitario_liquido,\n"+
							"valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,\n"+
							"desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,\n"+
							"desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,\n"+
							"desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,\n"+
							"icms_basecalculo, icms_perc,\n"+
							"icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,\n"+
							"icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,\n"+
							"icms_pdiferimentoparcial,\n"+
							"ipi_basecalculo, ipi_percentual,\n"+
							"ipi_valor, ipi_isentos, ipi_outros, iss_basecalculo,\n"+
							"iss_perc, iss_valor, iss_isentos, iss_outros,\n"+
							"irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,\n"+
							"funrural_basecalculo, funrural_perc,\n"+
							"funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,\n"+
							"pis_perc, pis_valor, pis_isentos, pis_outros, cofins_basecalculo,\n"+
							"cofins_perc, cofins_valor, cofins_isentos, cofins_outros, comissao_avista,\n"+
							"comissao_aprazo,\n"+
							"outrasdespesas,\n"+
							"ncm_aliq, ncm_vlimposto, dataalteracao,\n"+
							"horaalteracao, datainclusao, horainclusao)\n"+
							"(SELECT "+controleDuplicado+" AS fat_docto_c_controle, fat_produto_id,\n"+
							transacaoId+" AS fat_transacao_id,"+novoNumeroDocto+" AS numero_docto,"+diretivaAgrupamento.getD132FilialPadrao()+" AS cad_filial_id, current_date AS cemissao, current_date AS dataentradasaida,\n"+
							"'"+sqlText(diretivaAgrupamento.getD110Serie())+"' AS serie_id,"+diretivaAgrupamento.getD123SerieDoctoId()+" AS seriedocto_id,"+
							"'"+sqlText(serie.getCodigo())+"'AS seriedocto_codigo,SUM(qtde) AS qtde,\n"+
							"AVG(valor_unitario) AS valor_unitario , SUM(valor_total) AS valor_total, AVG(valor_unitario_liquido) AS valor_unitario_liquido,\n"+
							"SUM(valor_total_liquido) AS  valor_total_liquido , AVG(custo_nf) AS custo_nf, AVG(custo_digitado) AS custo_digitado, AVG(custo_real) AS custo_real , AVG(custo_inventario) AS custo_inventario,\n"+
							"AVG(desc_perc_unitario) AS desc_perc_unitario , SUM(desc_valor_unitario) AS desc_valor_unitario, AVG(desc_perc_promocao) AS desc_perc_promocao ,\n"+
							"SUM(desc_valor_promocao) AS desc_valor_promocao, AVG(desc_perc_cliente) AS desc_perc_cliente, SUM(desc_valor_cliente) AS desc_valor_cliente, AVG(desc_perc_nf) AS desc_perc_nf ,\n"+
							"SUM(desc_valor_nf) AS desc_valor_nf , AVG(desc_perc_avista) AS desc_perc_avista, SUM(desc_valor_avista) AS desc_valor_avista , SUM(desc_valor_financeiro) AS desc_valor_financeiro,\n"+
							"SUM(icms_basecalculo) AS icms_basecalculo , AVG(icms_perc) AS icms_perc,\n"+
							"SUM(icms_valor) AS icms_valor , SUM(icms_isentos) AS icms_isentos, SUM(icms_outros) AS icms_outros , SUM(icms_subst_basecalculo) AS icms_subst_basecalculo,\n"+
							"AVG(icms_subst_perc) AS icms_subst_perc, SUM(icms_subst_valor) AS icms_subst_valor, AVG(icms_preducao) AS icms_preducao, AVG(icms_pdiferimento),\n"+
							"AVG(icms_pdiferimentoparcial) AS icms_pdiferimentoparcial,\n"+
							"SUM(ipi_basecalculo) AS ipi_basecalculo, AVG(ipi_percentual) AS ipi_percentual,\n"+
							"SUM(ipi_valor) AS ipi_valor, SUM(ipi_isentos) AS ipi_isentos, SUM(ipi_outros) AS ipi_outros, SUM(iss_basecalculo) AS iss_basecalculo,\n"+
							"AVG(iss_perc) AS iss_perc, SUM(iss_valor) AS iss_valor, SUM(iss_isentos) AS iss_isentos, SUM(iss_outros) AS iss_outros,\n"+
							"SUM(irf_basecalculo) AS irf_basecalculo, AVG(irf_perc) AS irf_perc, SUM(irf_valor) AS irf_valor, SUM(irf_isentos) AS irf_isentos, SUM(irf_outros) AS irf_outros,\n"+
							"SUM(funrural_basecalculo) AS funrural_basecalculo, AVG(funrural_perc) AS funrural_perc,\n"+
							"SUM(funrural_valor) AS funrural_valor, SUM(funrural_isentos) AS funrural_isentos, SUM(funrural_outros) AS funrural_outros, SUM(pis_basecalculo) AS pis_basecalculo,\n"+
							"AVG(pis_perc) AS pis_perc , SUM(pis_valor) AS pis_valor, SUM(pis_isentos) AS pis_isentos, SUM(pis_outros) AS pis_outros, SUM(cofins_basecalculo) AS cofins_basecalculo,\n"+
							"AVG(cofins_perc) AS cofins_perc, SUM(cofins_valor) AS cofins_valor, SUM(cofins_isentos) AS cofins_isentos, SUM(cofins_outros) AS cofins_outros, SUM(comissao_avista) AS comissao_avista,\n"+
							"SUM(comissao_aprazo) AS comissao_aprazo, \n"+
							"SUM(outrasdespesas) AS outrasdespesas,\n"+
							"AVG(ncm_aliq) AS ncm_aliq, SUM(ncm_vlimposto) AS ncm_vlimposto, current_date AS dataalteracao,\n"+
							"current_time AS horaalteracao, current_date AS datainclusao, current_time AS horainclusao\n"+
							"FROM fat_docto_i WHERE fat_docto_c_controle IN "+sbControle.toString()+"\n"+
							" GROUP BY fat_produto_id);\n\n"	
							);
					
					// Adds one reference row per source document, linking the new controle to that
					// source's access key, emission date, cadastro, number and the cadastro's
					// municipality. nferef_documento depends on the source transaction's directive
					// 13 property: "Nota Fiscal" gives '1-NF-e/NFC-e', "Conhecimento" gives
					// '7-CT-e', and anything else leaves the CASE NULL.
					query.append("INSERT INTO fat_docto_ref(fat_docto_c_controle, nferef_documento, nferef_chaveacesso,\n" + 
							"nferef_emissao, nferef_cad_cadastro_id, nferef_numerodocto,\n" + 
							"chave_nfe, cad_mun_id) \n"+
							"(SELECT "+controleDuplicado+" AS fat_docto_c_controle, CASE WHEN (select propriedade FROM view_transacao WHERE codigo_transacao = fat_docto_c.fat_transacao_id AND diretiva = 13) = 'Nota Fiscal'  THEN '1-NF-e/NFC-e'\n" + 
							"      WHEN (select propriedade FROM view_transacao WHERE codigo_transacao = fat_docto_c.fat_transacao_id AND diretiva = 13) = 'Conhecimento' THEN '7-CT-e'\n" + 
							" END AS nferef_documento, nfechaveacesso AS nferef_chaveacesso,\n" + 
							" emissao AS nferef_emissao, cad_cadastro_id AS nferef_cad_cadastro_id, numero_docto AS nferef_numerodocto,\n" + 
							" nfechaveacesso AS chave_nfe, (SELECT cad_mun_id FROM cad_cadastro WHERE id = cad_cadastro_id) AS cad_mun_id \n"+
							"FROM fat_docto_c WHERE controle IN "+sbControle.toString()+
							");\n\n");
				} else if (diretivaAgrupamento.getD13TipoDocumento().equals("Manifesto")) {
					// Manifesto header: the same columns as the Nota Fiscal header, including
					// nome, but with no GROUP BY, so all selected headers sum into one row. This
					// branch copies no fat_docto_i items, only headers and references.
					query.append("INSERT INTO fat_docto_c (\n"+
							"controle, fat_transacao_id, serie_id, serie_natureza,\n"+
							"seriedocto_id, seriedocto_codigo, cad_filial_id, numero_docto,\n"+
							" emissao, dataentradasaida, cad_cadastro_id, nome,\n"+
							"cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,\n"+
							"tipolcto, statuslcto, statusdocto, fat_condpg_id, totalprodutos,\n"+
							"totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,\n"+
							"icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,\n"+
							"irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,\n"+
							"inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,\n"+
							"desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,\n"+
							"descontodocto_valor, descontocliente_perc, descontocliente_valor,\n"+
							"valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,\n"+
							"infocustooutrasdesp, infocustofretepagar, icr_descontopgto, icr_jurosvendor,\n"+
							"icr_outrasdespesas, icr_freteapagar, comissaofaturamento, comissaorecebimento,\n"+
							"frete_substvalorfrete, frete_substvaloricms,\n"+
							"frete_valor, frete_basecalculo, frete, descarga,\n"+
							"volumes, pesobruto, pesoliquido,ctrl_agrupados) \n"+
							"(SELECT "+controleDuplicado+" AS controle,"+transacaoId+" AS fat_transacao_id,"+
							"'"+sqlText(diretivaAgrupamento.getD110Serie()) + "' AS serie_id,"+
							"'"+sqlText(diretivaAgrupamento.getD12Natureza()) +"' AS  serie_natureza,\n"+
							diretivaAgrupamento.getD123SerieDoctoId() +" AS seriedocto_id,"+
							"'"+sqlText(serie.getCodigo())+"'AS seriedocto_codigo,"+
							diretivaAgrupamento.getD132FilialPadrao()+" AS cad_filial_id , "+novoNumeroDocto+" AS numero_docto,\n"+
							"current_date AS emissao, current_date AS dataentradasaida, "+cadCadastro+" AS cad_cadastro_id,"+
							"'"+cadastroLista.getRazaoSocial().trim().replace("'", "''")+"' AS nome,\n"+
							diretivaAgrupamento.getD111Vendedor()+" AS cadastro_vendedor_id, "+diretivaAgrupamento.getD112ListaPreco()+" AS fat_listapre_id,"+diretivaAgrupamento.getD113TabelaPreco()+" AS fat_listapre_tabela_tabela,\n"+
							diretivaAgrupamento.getD121TipoDoLancamento()  +" AS tipolcto, 96 AS statuslcto, '<-DOCTO AGRUPADOR' AS statusdocto, "+diretivaAgrupamento.getD114CondPg() +" AS fat_condpg_id, SUM(totalprodutos) AS totalprodutos,\n"+
							"SUM(totalliquidoprodutos) AS totalliquidoprodutos, SUM(ipi_valor) AS ipi_valor, SUM(iss_valor) AS iss_valor, SUM(icms_basecalculo) AS icms_basecalculo,\n"+
							"SUM(icms_valor) AS icms_valor, SUM(icmssubst_basecalculo) AS icmssubst_basecalculo, SUM(icmssubst_valor) AS icmssubst_valor, SUM(ncmtotalvlimposto) AS ncmtotalvlimposto ,\n"+
							"SUM(irf_bc) AS irf_bc, AVG(irf_perc) AS irf_perc , SUM(irf_outras) AS irf_outras, SUM(irf_isentas) AS irf_isentas, AVG(funrural_perc) AS funrural_perc, SUM(funrural_valor) AS funrural_valor,\n"+
							"AVG(inss_perc) AS inss_perc, SUM(inss_valor) AS inss_valor, SUM(pis_valor) AS pis_valor, SUM(cofins_valor), AVG(desconto_perc) AS desconto_perc,\n"+
							"SUM(desconto_valor) AS desconto_valor , AVG(descontopromo_perc) AS descontopromo_perc, SUM(descontopromo_valor) AS descontopromo_valor, AVG(descontodocto_perc) AS descontodocto_perc ,\n"+
							"SUM(descontodocto_valor) AS descontodocto_valor, AVG(descontocliente_perc) AS descontocliente_perc, SUM(descontocliente_valor) AS descontocliente_valor,\n"+
							"SUM(valortotal_docto) AS valortotal_docto, SUM(valorarredtotaldocto) AS valorarredtotaldocto, SUM(infocustodescpgto) AS infocustodescpgto, SUM(infocustojurosvendor) AS infocustojurosvendor ,\n"+
							"SUM(infocustooutrasdesp) AS infocustooutrasdesp, SUM(infocustofretepagar) AS infocustofretepagar, SUM(icr_descontopgto) AS icr_descontopgto , SUM(icr_jurosvendor) AS icr_jurosvendor,\n"+
							"SUM(icr_outrasdespesas) AS icr_outrasdespesas, SUM(icr_freteapagar) AS icr_freteapagar, SUM(comissaofaturamento)  AS comissaofaturamento, SUM(comissaorecebimento) AS comissaorecebimento\n"+
							",SUM(frete_substvalorfrete)  AS frete_substvalorfrete, SUM(frete_substvaloricms) AS frete_substvaloricms,\n"+
							"SUM(frete_valor) AS frete_valor,  SUM(frete_basecalculo) AS frete_basecalculo, 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' AS frete, 'CONTRATACAO_POR_CONTA_DO_DESTINATARIO' AS descarga,\n"+
							"SUM(volumes) AS volumes , SUM(pesobruto) AS pesobruto, SUM(pesoliquido) AS pesoliquido,"+sbControle.toString()+"AS ctrl_agrupados\n"+
							"FROM fat_docto_c WHERE controle IN "+sbControle.toString()+ "\n"+
							");"+"\n\n");
					
					
					
					// Same per-source reference insert as the Conhecimento branch, keyed to the
					// new controle.
					query.append("INSERT INTO fat_docto_ref(fat_docto_c_controle, nferef_documento, nferef_chaveacesso,\n" + 
							"nferef_emissao, nferef_cad_cadastro_id, nferef_numerodocto,\n" + 
							"chave_nfe, cad_mun_id) \n"+
							"(SELECT "+controleDuplicado+" AS fat_docto_c_controle, CASE WHEN (select propriedade FROM view_transacao WHERE codigo_transacao = fat_docto_c.fat_transacao_id AND diretiva = 13) = 'Nota Fiscal'  THEN '1-NF-e/NFC-e'\n" + 
							"      WHEN (select propriedade FROM view_transacao WHERE codigo_transacao = fat_docto_c.fat_transacao_id AND diretiva = 13) = 'Conhecimento' THEN '7-CT-e'\n" + 
							" END AS nferef_documento, nfechaveacesso AS nferef_chaveacesso,\n" + 
							" emissao AS nferef_emissao, cad_cadastro_id AS nferef_cad_cadastro_id, numero_docto AS nferef_numerodocto,\n" + 
							" nfechaveacesso AS chave_nfe, (SELECT cad_mun_id FROM cad_cadastro WHERE id = cad_cadastro_id) AS cad_mun_id \n"+
							"FROM fat_docto_c WHERE controle IN "+sbControle.toString()+
							");\n\n");
				}
				
				
				// Marks every source as grouped (95), which is the status the row loop refuses on
				// later runs. It is appended for every target type, after the inserts that read
				// these same rows.
				query.append("UPDATE fat_docto_c SET statuslcto = 95, statusdocto = 'LCTO AGRUPADO->' WHERE controle IN "+sbControle.toString()+";\n");
				
				query.append("UPDATE fat_docto_i SET qtde =  qtde WHERE fat_docto_c_controle IN "+sbControle.toString()+";\n");
				
				System.out.println(query.toString());
				
				// Confirmation comes only after every check passed and the full script was built;
				// any answer but Yes returns with nothing executed and the Statement closed.
				if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), 
				"Confirma Cópia/Agrupamento dos Documentos/Lctos :"+sbControle, 
				"A T E N Ç Ã O", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
					return;
				}
			
				
				// The whole script goes to the database in one call; an SQLException jumps to the
				// catch, so the success message and grid refresh below never run.
				st.execute(query.toString());
				}

				// The new controle is shown zero-padded to ten digits, e.g. 4821 appears as
				// "0000004821".
				JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
						"Documento/Lcto Controle(s): "+sbControle+" agrupados/copiados para "+String.format("%010d", controleDuplicado) +
						" com Sucesso\n\n"+
						"Em Seguida após essa mensagem selecione a opção Editar Lcto/Venda\n"+
						"para ediçao do Documento Controle:"+String.format("%010d", controleDuplicado) +"\n",  
						"A T E N Ç Ã O", JOptionPane.INFORMATION_MESSAGE);

				((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole" , controleDuplicado);
				
				// pcontrole was set to the new controle just before, so this refresh reloads the
				// screen's query with that parameter, letting the user reach the grouping document
				// for editing.
				new ActionNavToolBarRefresh(this.swix).actionPerformed(new ActionEvent(swix.getSwix() , ActionEvent.ACTION_PERFORMED, ""));
				
				// Restores the normal cursor and then clears the parameter query values, so later
				// refreshes of the screen no longer carry the new controle.
				this.swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentParameterQuery().clearValues() ;
				SinalizaPersistencia.OK();
				
				} else {
					// Reached when the loop found no ticked row; no sequence value is drawn and no
					// SQL is built.
					JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(),
							"Não foi Selecionado nehnum Lançamento para agrupamento!",
							"A T E N Ç Ã O !", JOptionPane.WARNING_MESSAGE);
				}
				
			} catch (Exception e2) {
				// Single handler for the whole action: it prints the trace to stderr and shows the
				// message, and nothing after the failing step runs.
				e2.printStackTrace();
				infokaw.mensException(e2, e2.getMessage());
			}
	}

}
