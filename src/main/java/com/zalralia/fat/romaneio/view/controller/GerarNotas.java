/*
 * Copies each order document listed under the current fat_romaneio row into a new
 * fat_docto_c/fat_docto_i document, inside a background SwingWorker, while a modeless dialog shows
 * progress and a text log. The constructor opens the datasets and shows the dialog. startTask
 * registers the worker as its own progress listener and runs doInBackground, which walks the
 * qdsPedido rows, asks before regenerating an order that already has a document, numbers the new
 * document and sends one SQL batch per order. Log text goes from the worker thread into the DEBUG
 * buffer through appendLog, and propertyChange and done move it into the text area on the event
 * thread, both under DEBUG's lock. The Fechar button cancels the worker and disposes the dialog.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Statement;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * One instance is the worker, the listener of its own progress property and the listener of the
 * Fechar button, which ties the job to its dialog. As with any SwingWorker, an instance runs only
 * once.
 */
public class GerarNotas
		extends
		SwingWorker<Void, Void>

		implements PropertyChangeListener, ActionListener
{
	private JProgressBar progressBar;
	private JTextArea taskOutput;

	/**
	 * getDialog returns this same field, so the getDialog() calls in the worker act on this
	 * dialog.
	 */
	private JDialog frame;

	private JPanel mainPanel;
	private JButton btnFechar;

	/**
	 * Running percentage owned by doInBackground and pushed through setProgress. It also ends the
	 * outer while loop once it reaches 100.
	 */
	private int progress;
	private int longTask;

	RomaneioSwix swix;
	/**
	 * Read only at its current row, with no goToRow: it supplies the romaneio id, the dataemissao
	 * and datasaida dates and every transport, frete and descarga value copied into new documents.
	 */
	QueryDataSet qdsRomaneio;
	/**
	 * One row per order. fat_docto_c_controle is the source order document and
	 * fat_docto_c_controle_g is the document generated from it, or not positive when none exists
	 * yet.
	 */
	QueryDataSet qdsPedido;
	QueryDataSet qdsPedidoItem;

	// DEBUG PARA MOSTRAR NA TELA
	protected StringBuilder LOG;
	/**
	 * Filled from the worker thread through appendLog and emptied on the event thread by
	 * propertyChange and done. Every access holds the monitor of this builder.
	 */
	protected StringBuilder DEBUG;

	@Override
	public Void doInBackground() throws Exception
	{
		// -1 means no number is saved. Otherwise it holds nNF while a regenerated document reuses
		// its old number, and it is restored after that order's batch.
		long ultimaNF = -1;
		long nNF = 0;
		// These entity holders are reused for every order by calling setInstance again. None of
		// them is rebuilt per row.
		Diretiva diretiva = new Diretiva();
		DoctoC doctoC = new DoctoC();
		DoctoC doctoCG = new DoctoC();
		Serie serie = new Serie();

		// Collects every statement for one order. It is sent as a single string and then replaced
		// with a new builder.
		StringBuilder query = new StringBuilder();
		

		StringBuilder rows_query = new StringBuilder();
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// One Statement serves the whole run: the immediate checks and deletes and the per-order
		// batch. Each execute drops the previous result set.
		Statement st = ((KawDbTable) swix.getSwix().find("fat_romaneio")).getCurrentDatabase().getJdbcConnection().createStatement();

		// Index 1, "GERAR NOVAMENTE", is the only answer that lets an existing document be
		// regenerated.
		Object[] options =
		{ "NÃO GERAR", "GERAR NOVAMENTE" };
		boolean doctoContemBaixa = false;
		int opcao = 0;

		this.setProgress(0);
		// Runs exactly once. Both the normal path and the catch set progress to 100 before the
		// condition is checked again.
		while (progress < 100)
		{
			try
			{

				System.out.println("this.qdsPedido.getRowCount():" + qdsPedido.getRowCount());
				// isCancelled is checked only between orders, so an order whose batch has started
				// still finishes after Fechar is pressed.
				for (int i = 0; i < qdsPedido.getRowCount() && !isCancelled(); i++)
				{
					qdsPedido.goToRow(i);
					System.out.println("fat_romaneio_id:" + qdsPedido.getInt("fat_romaneio_id"));
					// A positive controle here means this order already produced a document in an
					// earlier run.
					doctoCG.setInstance(qdsPedido.getLong("fat_docto_c_controle_g"));
					// !GERAR NOVAMENTE->NAO EXISTA BAIXAS PARA O DOCUMENTO
					// CRIADO.
					opcao = 1;
					// Reset for every row. Orders without a generated document keep opcao at 1 and
					// go straight to the status check.
					doctoContemBaixa = false;
					if (doctoCG.getControle() > 0)
					{
						// Drops the progress dialog from always-on-top so the option dialog is not
						// hidden behind it. It is raised again below.
						frame.setAlwaysOnTop(false);
						// %010d pads the control number to ten digits. For example, 42 becomes
						// 0000000042.
						String mensagem = "DOCUMENTO CONTROLE:" + String.format("%010d", doctoCG.getControle()) + " JÁ FOI GERADO !\n\nSELECIONE UMA DAS OPÇÕES ";

						// Returns the index of the chosen button. If the dialog is closed without
						// a choice, it returns JOptionPane.CLOSED_OPTION (-1), which fails the
						// opcao == 1 test, so the order is skipped.
						opcao = JOptionPane.showOptionDialog(swix.getSwix().getRootComponent(), mensagem, "A T E N Ç Ã O !", // title
								JOptionPane.DEFAULT_OPTION, // option type
								JOptionPane.WARNING_MESSAGE, // message type
								null, // icon
								options, // button titles
								options[0] // default button title
						);

						// Any row in financ_rp_baixas for the existing document blocks
						// regeneration, whatever the user chose.
						st.execute("select fat_docto_c_controle FROM financ_rp_baixas WHERE fat_docto_c_controle = " + doctoCG.getControle() + ";\n");
						doctoContemBaixa = false;
						if (st.getResultSet().next())
							doctoContemBaixa = true;

					}
					frame.setAlwaysOnTop(true);
					frame.requestFocus();

					// Generates only when the existing document's status is none of the four
					// listed, no baixa exists and opcao is 1.
					if (doctoCG.getStatusLcto() != 100 && doctoCG.getStatusLcto() != 135 && doctoCG.getStatusLcto() != 205 && doctoCG.getStatusLcto() != 204 && !doctoContemBaixa && opcao == 1)
					{
						if (doctoCG.getControle() > 0)
						{
							// The transaction of the existing document decides the numbering mode,
							// not the order's transaction, which is read later.
							diretiva.setInstance(doctoCG.getTransacaoId());
							if (diretiva.getD121TipoDoLancamento() == 1)
							{
								// Lets the regenerated document keep its old number. Example: nNF
								// is 1002 and the old document is 950, so ultimaNF becomes 1002,
								// nNF becomes 949 and then 950 after the increment, and the
								// restore after the batch sets nNF back to 1002. If nNF was still
								// 0, it is restored to 0, so the next new order runs the MAX
								// query.
								ultimaNF = nNF;
								nNF = doctoCG.getNumeroDocto() - 1;
							}

							// These deletes run at once, ahead of the batch. Items are removed
							// before the header they point to through fat_docto_c_controle.
							st.execute(
									"DELETE FROM fat_docto_i WHERE fat_docto_c_controle = " + doctoCG.getControle() + ";\n");
							st.execute("DELETE FROM fat_docto_c WHERE controle = "+doctoCG.getControle()+";\n");

						}

						// Source of the copy: the order document, its transaction, and the series
						// named by that transaction's directive.
						doctoC.setInstance(qdsPedido.getLong("fat_docto_c_controle"));
						diretiva.setInstance(qdsPedido.getInt("fat_transacao_id"));
						serie.setInstance(diretiva.getD123SerieDoctoId());

						// Takes a new sequence value for every order that passes the checks. It
						// becomes the controle of the new header, items, links and financial rows.
						long controleGerado = infokaw.nextVal("fat_docto_c_controle_seq");

						// nNF is kept across orders in one run. Only the first order that takes a
						// new number queries a starting value, and later orders continue from it.
						// For example, MAX 1000 gives 1001 for the first order and 1002 for the
						// second.
						if (nNF == 0)
						{
							// In mode 1, the start is the highest statuslcto 100 number in this
							// series code within the series range. With no such document, COALESCE
							// gives the range start minus one, so a range starting at 500 yields
							// 500 after the increment. In any other mode, the first number equals
							// controleGerado.
							if (diretiva.getD121TipoDoLancamento() == 1)
								nNF = infokaw.getRS("SELECT COALESCE(MAX(numero_docto), " + serie.getNumeracaoInicial() + " - 1) AS sequencia FROM fat_docto_c  WHERE seriedocto_codigo = '" + escapeSql(serie.getCodigo().trim()) + "' AND statuslcto = "
										+ "100" + " AND " + "numero_docto BETWEEN " + serie.getNumeracaoInicial() + " AND " + serie.getNumeracaoFinal()).getInt(
												"sequencia");
							else
								nNF = controleGerado - 1;
						}

						// Always incremented here, so the number in use for this order is the one
						// written into both header and items.
						nNF = nNF + 1;

						// Copies the order header row into a new header. It overrides controle,
						// transaction, series fields, numero_docto, the two dates from the
						// romaneio (emissao from dataemissao, dataentradasaida from datasaida),
						// statuslcto 98, statusdocto 'IDEM/COPIA' and the transport, frete and
						// descarga values. Totals copied here are recomputed from the new items
						// later in the batch.
						query.append("INSERT INTO fat_docto_c (controle,tabcfop_id, fat_transacao_id, serie_id, serie_natureza," + "seriedocto_id, seriedocto_codigo, cad_filial_id,"
								+ "numero_docto, emissao,dataentradasaida,cad_cadastro_id, cad_cadastro_iddest,"
								+ "cad_cadastro_idremet, cad_cadastro_idconsig, cad_mun_idorigem,"
								+ "cad_mun_iddestino, nome, endereco, complemento, bairro, cidade,"
								+ "uf, cnpj_cpf, ie_rg, cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela," + "tipolcto, statuslcto, statusdocto, fat_condpg_id, totalprodutos,"
								+ "totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,"
								+ "icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,"
								+ "irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor," + "inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,"
								+ "desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,"
								+ "descontodocto_valor, descontocliente_perc, descontocliente_valor," + "valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,"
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
								+ "jnfe_lote_id, nfefinalidadeemissao, nfeformaemissao, nfetipoemissaodanfe,"
								+ "nfesituacao, nfedanfeimpresso, nfechaveacesso, nfeexportada,"
								+ "nfemodelo, nfedigestvalue, nfeambiente, nfeprotocolo, nfeprotocolocanc,"
								+ "nfexmotivo, nfexmotivocanc, nfecstat, nfecstatcanc, nfejustificativa,"
								+ "nfeeventos, nfelog, nfexml, nfexmldistribuicao, nfexmlcanc, nfexmlcancdistribuicao,"
								+ "nfexmlretenvinfe, nfexmlretconssitnfe, nferef_documento, nferef_chaveacesso,"
								+ "nferef_emissao, nferef_cad_cadastro_id, nferef_numerodocto, nferef_numerocoo,"
								+ "cad_veiculo_id, defeitoreclamado, defeitoconstatado, dataalteracao,"
								+ "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
								+ "usuarioinclusao, cad_estado_iddescarga, mdfe_totalmercadorias,"
								+ "mdfe_pesobrutocarga, mdfe_un_pesobrutocarga, emissaotime, nfedescevento,"
								+ "volumes, especie, marca, pesobruto, pesoliquido, cad_cadastro_idtransp,"
								+ "transp_nome, transp_endereco, transp_cidade, transp_uf, transp_cnpj_cpf,"
								+ "transp_ie_rg, transp_placaveiculo, transp_placaveiculo_reboque1,"
								+ "transp_placaveiculo_reboque2, transp_placaveiculo_reboque3, transp_descricaoveiculo,"
								+ "transp_ufveiculo, transp_rntrc, transp_idmotorista, transp_tipocarroceria," + " transp_tiporodado, transp_taraveiculo, transp_ciot, "
								+ "frete, descarga,"
								+ "dadosadicionais, dadosadicionaiscontribuinte, comissao_avista,"
								+ "comissao_aprazo, endereco_numero)" + " (SELECT " + controleGerado + " AS controle, tabcfop_id," + qdsPedido.getInt("fat_transacao_id") + " AS fat_transacao_id," + "'" + escapeSql(serie.getCodigo()) + "' AS serie_id, serie_natureza," + serie.getId() + " AS seriedocto_id,"
								+ "'" + escapeSql(serie.getCodigo()) + "' AS seriedocto_codigo," + " cad_filial_id," + nNF + " AS numero_docto, " + "'" + qdsRomaneio.getDate("dataemissao") + "' AS emissao,"
								+ "'" + qdsRomaneio.getDate("datasaida") + "' AS dataentradasaida,"
								+ "cad_cadastro_id, cad_cadastro_iddest,cad_cadastro_idremet, cad_cadastro_idconsig, cad_mun_idorigem," + "cad_mun_iddestino, nome, endereco, complemento, bairro, cidade,"
								+ "uf, cnpj_cpf, ie_rg, cadastro_vendedor_id, fat_listapre_id, fat_listapre_tabela_tabela,"
								+ "tipolcto, 98 AS statuslcto, 'IDEM/COPIA' AS statusdocto, fat_condpg_id, totalprodutos," + "totalliquidoprodutos, ipi_valor, iss_valor, icms_basecalculo,"
								+ "icms_valor, icmssubst_basecalculo, icmssubst_valor, ncmtotalvlimposto,"
								+ "irf_bc, irf_perc, irf_outras, irf_isentas, funrural_perc, funrural_valor,"
								+ "inss_perc, inss_valor, pis_valor, cofins_valor, desconto_perc,"
								+ "desconto_valor, descontopromo_perc, descontopromo_valor, descontodocto_perc,"
								+ "descontodocto_valor, descontocliente_perc, descontocliente_valor,"
								+ "valortotal_docto, valorarredtotaldocto, infocustodescpgto, infocustojurosvendor,"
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
								+ "jnfe_lote_id, nfefinalidadeemissao, nfeformaemissao, nfetipoemissaodanfe,"
								+ "nfesituacao, nfedanfeimpresso, nfechaveacesso, nfeexportada,"
								+ "nfemodelo, nfedigestvalue, nfeambiente, nfeprotocolo, nfeprotocolocanc,"
								+ "nfexmotivo, nfexmotivocanc, nfecstat, nfecstatcanc, nfejustificativa,"
								+ "nfeeventos, nfelog, nfexml, nfexmldistribuicao, nfexmlcanc, nfexmlcancdistribuicao,"
								+ "nfexmlretenvinfe, nfexmlretconssitnfe, nferef_documento, nferef_chaveacesso,"
								+ "nferef_emissao, nferef_cad_cadastro_id, nferef_numerodocto, nferef_numerocoo,"
								+ "cad_veiculo_id, defeitoreclamado, defeitoconstatado, dataalteracao,"
								+ "horaalteracao, usuarioalteracao, datainclusao, horainclusao,"
								+ "usuarioinclusao, cad_estado_iddescarga, mdfe_totalmercadorias,"
								+ "mdfe_pesobrutocarga, mdfe_un_pesobrutocarga, emissaotime, nfedescevento,"
								+ "volumes, especie, marca, pesobruto, pesoliquido, "
								+ qdsRomaneio.getInt("cad_cadastro_idtransp") + " AS cad_cadastro_idtransp," + "'" + escapeSql(qdsRomaneio.getString("transp_nome").trim()) + "' AS transp_nome," + "'" + escapeSql(qdsRomaneio.getString("transp_endereco").trim()) + "' AS transp_endereco," + "'"
								+ escapeSql(qdsRomaneio.getString("transp_cidade").trim()) + "' AS transp_cidade," + "'" + escapeSql(qdsRomaneio.getString("transp_uf").trim()) + "' AS transp_uf," + "'"
								+ escapeSql(qdsRomaneio.getString("transp_cnpj_cpf").trim()) + "' AS transp_cnpj_cpf,"
								+ "'" + escapeSql(qdsRomaneio.getString("transp_ie_rg").trim()) + "' AS transp_ie_rg," + "'" + escapeSql(qdsRomaneio.getString("transp_placaveiculo").trim()) + "' AS transp_placaveiculo,"
								+ "'" + escapeSql(qdsRomaneio.getString("transp_placaveiculo_reboque1").trim()) + "' AS transp_placaveiculo_reboque1,"
								+ "'" + escapeSql(qdsRomaneio.getString("transp_placaveiculo_reboque2").trim()) + "' AS transp_placaveiculo_reboque2,"
								+ "'" + escapeSql(qdsRomaneio.getString("transp_placaveiculo_reboque3").trim()) + "' AS transp_placaveiculo_reboque3,"
								+ "'" + escapeSql(qdsRomaneio.getString("transp_descricaoveiculo").trim()) + "' AS transp_descricaoveiculo," + "'" + escapeSql(qdsRomaneio.getString("transp_ufveiculo").trim())
								+ "' AS transp_ufveiculo," + "transp_rntrc," + qdsRomaneio.getInt("transp_idmotorista") + " AS transp_idmotorista, "
								+ "transp_tipocarroceria," + "transp_tiporodado, transp_taraveiculo, transp_ciot, "
								+ "'" + escapeSql(qdsRomaneio.getString("frete").trim()) + "' AS frete, "
								+ "'" + escapeSql(qdsRomaneio.getString("descarga").trim()) + "' AS descarga,"
								+ "dadosadicionais, dadosadicionaiscontribuinte, comissao_avista,"
								+ "comissao_aprazo, endereco_numero"
								+ " FROM fat_docto_c" + " WHERE controle = " + doctoC.getControle() + ");\n");

						// QtdeRomaneioVsQtdePedido
						if (swix.getParameters().isFatRomaneioEspelharPedido())
						{

							// Mirroring step 1: rewrites the order's own items to the quantity
							// served in the romaneio, with both totals recomputed as quantity
							// times unit price. Because the batch runs in append order, the item
							// copy below already sees these values.
							query.append(
									"UPDATE fat_docto_i \n        SET qtde=fat_romaneio_item.qtde_atendida,\n            valor_total=fat_romaneio_item.valor_total,\n            valor_total_liquido=fat_romaneio_item.valor_unitario_liquido\n       FROM (SELECT fat_romaneio_item.qtde_atendida, fat_romaneio_item.fat_produto_id,\n                    (fat_romaneio_item.qtde_atendida * fat_docto_i.valor_unitario) AS valor_total,\n                    (fat_romaneio_item.qtde_atendida * fat_docto_i.valor_unitario_liquido) AS valor_unitario_liquido\n               FROM fat_romaneio_item\n               LEFT JOIN fat_docto_i ON fat_romaneio_item.fat_docto_c_controle = fat_docto_i.fat_docto_c_controle AND fat_romaneio_item.fat_produto_id = fat_docto_i.fat_produto_id\n               WHERE fat_romaneio_item.fat_docto_c_controle = "
											+ doctoC.getControle() + "\n            )  AS fat_romaneio_item\n       WHERE fat_docto_i.fat_produto_id= fat_romaneio_item.fat_produto_id AND fat_docto_i.fat_docto_c_controle = " + doctoC.getControle() + ";\n");

							// Mirroring step 2: removes from the order every item whose product is
							// absent from this romaneio's items for that order.
							query.append("DELETE FROM fat_docto_i\n      WHERE fat_docto_i.fat_docto_c_controle = " + doctoC.getControle() + "\n \t\t AND fat_docto_i.fat_produto_id NOT IN (SELECT fat_produto_id \n"
									+ "\t\t\t\t\t\t\t\t\t\t\t\t  FROM fat_romaneio_item WHERE fat_romaneio_id = " + qdsRomaneio.getInt("id")
									+ "\n\t\t\t\t\t\t\t\t\t\t\t\t   AND Fat_romaneio_item.fat_docto_c_controle = " + doctoC.getControle() + ");\n");

							// Mirroring step 3: recomputes the order header's totals from its
							// remaining items. COALESCE keeps the missing IPI, PIS, COFINS and
							// substitution values at zero.
							query.append("UPDATE fat_docto_c \n        SET(totalprodutos, totalliquidoprodutos, ipi_valor, pis_valor, cofins_valor, icmssubst_valor, valortotal_docto) = \n           (SELECT SUM(valor_total), \n"
									+ "                   SUM(valor_total_liquido), \n" + "                   coalesce(SUM(ipi_valor),0.0), coalesce(SUM(pis_valor),0.0), \n"
									+ "                   coalesce(SUM(cofins_valor),0.0), SUM(coalesce(icms_subst_valor,0)),\n"
									+ "                   SUM(valor_total_liquido+COALESCE(ipi_valor,0)+coalesce(icms_subst_valor,0))\n" + "              FROM fat_docto_i WHERE fat_docto_c_controle = " + doctoC.getControle()
									+ "\n           )\n WHERE controle = " + doctoC.getControle() + ";\n");
							System.out.println(query.toString());
						}

						System.out.println(query.toString());

						// Builds the new items from the romaneio items of this romaneio and order,
						// using qtde_atendida as the quantity and the order item's prices.
						// Example: unit price 10 and qtde_atendida 3 give valor_total 30. The LEFT
						// JOIN keeps a romaneio item with no matching order item, with nulls in
						// the copied columns.
						query.append(
								"INSERT INTO fat_docto_i(fat_docto_c_controle, fat_produto_id, cad_cadastro_id, tabcfop_id,fat_transacao_id, numero_docto, cad_filial_id, emissao, dataentradasaida,serie_id, seriedocto_id, seriedocto_codigo, ordemdigitacao, qtde,valor_unitario, valor_total, valor_unitario_liquido,valor_total_liquido, custo_nf, custo_digitado, custo_real, custo_inventario,desc_perc_unitario, desc_valor_unitario, desc_perc_promocao,desc_valor_promocao, desc_perc_cliente, desc_valor_cliente, desc_perc_nf,desc_valor_nf, desc_perc_avista, desc_valor_avista, desc_valor_financeiro,natopera_id, icms_digitacaomanual, icms_basecalculo, icms_perc,icms_valor, icms_isentos, icms_outros, icms_subst_basecalculo,icms_subst_perc, icms_subst_valor, icms_preducao, icms_pdiferimento,icms_pdiferimentoparcial, icms_classtrib, icms_classorigem, icms_ricms,ipi_digitacaomanual, ipi_basecalculo, icms_basecalculo_2, ipi_percentual,ipi_valor, ipi_isentos, ipi_outros, iss_digitacaomanual, iss_basecalculo,iss_perc, iss_valor, iss_isentos, iss_outros, irf_digitacaomanual,irf_basecalculo, irf_perc, irf_valor, irf_isentos, irf_outros,funrural_digitacaomanual, funrural_basecalculo, funrural_perc,funrural_valor, funrural_isentos, funrural_outros, pis_basecalculo,pis_perc, pis_valor, pis_isentos, pis_outros, cofins_basecalculo,cofins_perc, cofins_valor, cofins_isentos, cofins_outros, comissao_avista,comissao_aprazo, analise_custovenda, analise_despesavenda, analise_custototal,analise_lucrovenda, analise_perc_lucrovenda, outrasdespesas,cadastro_id_vendedor, nfe_chnfe, ncm_aliq, ncm_vlimposto, dataalteracao,horaalteracao, usuarioalteracao, datainclusao, horainclusao,usuarioinclusao, icms_subst_mva, icms_subst_aliq_dest, icms_subst_aliq_prop,seq_inclusao, nfe_pedidocompra, nfe_pedidocompra_item) (SELECT " + controleGerado
										+ " AS fat_docto_c_controle, fat_romaneio_item.fat_produto_id, " + doctoC.getCadastroId() + " AS cad_cadastro_id," + "fat_docto_i.tabcfop_id," + qdsPedido.getInt("fat_transacao_id")
										+ " AS fat_transacao_id," + nNF + " AS numero_docto, fat_docto_i.cad_filial_id,'" + qdsRomaneio.getDate("dataemissao") + "' AS emissao,'" + qdsRomaneio.getDate("dataemissao")
										+ "' AS dataentradasaida,'" + escapeSql(serie.getCodigo())
										+ "' AS serie_id," + serie.getId() + " AS seriedocto_id,'" + escapeSql(serie.getCodigo()) + "' AS seriedocto_codigo,fat_docto_i.ordemdigitacao, fat_romaneio_item.qtde_atendida," + ""
										+ "fat_docto_i.valor_unitario,  (fat_docto_i.valor_unitario * fat_romaneio_item.qtde_atendida) AS valor_total, fat_docto_i.valor_unitario_liquido,"
										+ "(fat_docto_i.valor_unitario_liquido * fat_romaneio_item.qtde_atendida) AS valor_total_liquido, fat_docto_i.custo_nf, fat_docto_i.custo_digitado, fat_docto_i.custo_real, fat_docto_i.custo_inventario,"
										+ "fat_docto_i.desc_perc_unitario, fat_docto_i.desc_valor_unitario, fat_docto_i.desc_perc_promocao,"
										+ "fat_docto_i.desc_valor_promocao, fat_docto_i.desc_perc_cliente, fat_docto_i.desc_valor_cliente, fat_docto_i.desc_perc_nf,"
										+ "fat_docto_i.desc_valor_nf, fat_docto_i.desc_perc_avista, fat_docto_i.desc_valor_avista, fat_docto_i.desc_valor_financeiro,"
										+ "fat_docto_i.natopera_id, fat_docto_i.icms_digitacaomanual, fat_docto_i.icms_basecalculo, fat_docto_i.icms_perc,"
										+ "fat_docto_i.icms_valor, fat_docto_i.icms_isentos, fat_docto_i.icms_outros, fat_docto_i.icms_subst_basecalculo,"
										+ "fat_docto_i.icms_subst_perc, fat_docto_i.icms_subst_valor, fat_docto_i.icms_preducao, fat_docto_i.icms_pdiferimento,"
										+ "icms_pdiferimentoparcial, icms_classtrib, icms_classorigem, icms_ricms,"
										+ "fat_docto_i.ipi_digitacaomanual, fat_docto_i.ipi_basecalculo, fat_docto_i.icms_basecalculo_2, fat_docto_i.ipi_percentual,"
										+ "fat_docto_i.ipi_valor, fat_docto_i.ipi_isentos, fat_docto_i.ipi_outros, fat_docto_i.iss_digitacaomanual, fat_docto_i.iss_basecalculo,"
										+ "fat_docto_i.iss_perc, fat_docto_i.iss_valor, fat_docto_i.iss_isentos, fat_docto_i.iss_outros, fat_docto_i.irf_digitacaomanual,"
										+ "fat_docto_i.irf_basecalculo, fat_docto_i.irf_perc, fat_docto_i.irf_valor, fat_docto_i.irf_isentos, fat_docto_i.irf_outros,"
										+ "fat_docto_i.funrural_digitacaomanual, fat_docto_i.funrural_basecalculo, fat_docto_i.funrural_perc,"
										+ "fat_docto_i.funrural_valor, fat_docto_i.funrural_isentos, fat_docto_i.funrural_outros, fat_docto_i.pis_basecalculo,"
										+ "fat_docto_i.pis_perc, fat_docto_i.pis_valor, fat_docto_i.pis_isentos, fat_docto_i.pis_outros, fat_docto_i.cofins_basecalculo,"
										+ "fat_docto_i.cofins_perc, fat_docto_i.cofins_valor, fat_docto_i.cofins_isentos, fat_docto_i.cofins_outros, fat_docto_i.comissao_avista,"
										+ "fat_docto_i.comissao_aprazo, fat_docto_i.analise_custovenda, fat_docto_i.analise_despesavenda, fat_docto_i.analise_custototal,"
										+ "fat_docto_i.analise_lucrovenda, fat_docto_i.analise_perc_lucrovenda, fat_docto_i.outrasdespesas,"
										+ "fat_docto_i.cadastro_id_vendedor, fat_docto_i.nfe_chnfe, fat_docto_i.ncm_aliq, fat_docto_i.ncm_vlimposto, fat_docto_i.dataalteracao,"
										+ "fat_docto_i.horaalteracao, fat_docto_i.usuarioalteracao, fat_docto_i.datainclusao, fat_docto_i.horainclusao,"
										+ "fat_docto_i.usuarioinclusao, fat_docto_i.icms_subst_mva, fat_docto_i.icms_subst_aliq_dest, fat_docto_i.icms_subst_aliq_prop,"
										+ "fat_docto_i.seq_inclusao, fat_docto_i.nfe_pedidocompra, fat_docto_i.nfe_pedidocompra_item "
										+ "FROM fat_romaneio_item "
										+ "LEFT JOIN fat_docto_i ON fat_romaneio_item.fat_docto_c_controle = fat_docto_i.fat_docto_c_controle AND fat_romaneio_item.fat_produto_id = fat_docto_i.fat_produto_id "
										+ "WHERE fat_romaneio_item.fat_romaneio_id =  " + qdsRomaneio.getInt("id") + " AND fat_romaneio_item.fat_docto_c_controle  = " + qdsPedido.getLong("fat_docto_c_controle")
										+ ");\n");

						// CRIANDO RELAÇÃO DO PEDIDO:
						query.append(
								"INSERT INTO fat_docto_pa(fat_produto_id, fat_docto_pc_controle, fat_docto_c_controle,qtde, qtde_naoatendida, qtde_cancelada)(SELECT fat_romaneio_item.fat_produto_id, fat_romaneio_item.fat_docto_c_controle AS fat_docto_pc_controle,"
										+ controleGerado + " AS fat_docto_c_controle," + "fat_romaneio_item.qtde_atendida,0 , " + (swix.getParameters().isFatRomaneioEspelharPedido() ? "0" : "fat_romaneio_item.qtde_cancelada") + ""
										+ " FROM fat_romaneio_item WHERE fat_romaneio_item.fat_romaneio_id =  " + qdsRomaneio.getInt("id") + " AND fat_romaneio_item.fat_docto_c_controle  = "
										+ qdsPedido.getLong("fat_docto_c_controle") + ");\n");

						// ATUALIZANDO PEDIDO, COM DOCUMENTO VINCULADO AO PEDIDO CRIADO ANTERIORMENTE PELO PEDIDO
						query.append("UPDATE fat_romaneio_pedido SET fat_docto_c_controle_g = " + controleGerado + " WHERE fat_docto_c_controle = " + qdsPedido.getLong("fat_docto_c_controle")
								+ ";\n");

						// SOMATORIAS
						query.append("UPDATE fat_docto_c \n        SET(totalprodutos, totalliquidoprodutos, ipi_valor, pis_valor, cofins_valor, icmssubst_valor, icms_valor, icms_basecalculo, icmssubst_basecalculo, valortotal_docto) = \n           "
								+ "(SELECT SUM(valor_total), \n" + "                   SUM(valor_total_liquido), \n" + "                   coalesce(SUM(ipi_valor),0.0), coalesce(SUM(pis_valor),0.0), \n"
								+ "                   coalesce(SUM(cofins_valor),0.0), SUM(coalesce(icms_subst_valor,0)),\n" + "                   SUM(icms_valor) as icms_valor , SUM(icms_basecalculo) \n"
								+ "                   as icms_basecalculo , SUM(icms_subst_basecalculo) as icmssubst_basecalculo,\n"
								+ "                   SUM(valor_total_liquido+COALESCE(ipi_valor,0)+coalesce(icms_subst_valor,0))\n" + "              FROM fat_docto_i WHERE fat_docto_c_controle = "
								+ controleGerado + "\n           )\n WHERE controle = " + controleGerado + ";\n");

						// GERANDO FINANCEIRO ATRAVES DO VINCULO DO PEDIDO:

						query.append(
								"UPDATE financ_rp \n        SET(portador_id, tipocobranca_id, valor_total, valor_saldo) = \n           (SELECT portador_id, \n                   tipocobranca_id, \n                   valor_total, \n                   valor_saldo\n              FROM financ_rp pedido_rp WHERE  fatura = "
										+ doctoC.getControle() + " AND parcela = financ_rp.parcela\n           )\n WHERE fatura = " + controleGerado + ";\n");

						// Runs now, not in the batch. It only checks whether the order has any
						// financ_rp row, and decides whether the due-date update is appended.
						st.execute("SELECT CAST('" + qdsRomaneio.getDate("datasaida") + "' AS DATE) + interval  '1 DAY'*((vcto-emissao))  FROM financ_rp WHERE fatura = " + doctoC.getControle());
						if (st.getResultSet().next())
						{
							System.out.println("Altera Parcelas:");

							// Shifts each new parcel's due date to datasaida plus the gap between
							// the same parcel's emissao and vcto on the order. For example, a
							// parcel due 30 days after the order's emissao becomes due 30 days
							// after datasaida. Only rows already billed to controleGerado are
							// touched.
							query.append("UPDATE financ_rp financ_rp \n" + "        SET(vcto) = \n" + "           (SELECT CAST('" + qdsRomaneio.getDate("datasaida") + "' AS DATE) "
									+ "+ interval  '1 DAY'*((vcto-emissao))\n" + "              FROM financ_rp pedido_rp WHERE  fatura = " + doctoC.getControle()
									+ " AND parcela = financ_rp.parcela\n           )\n WHERE fatura = " + controleGerado + ";\n");
						}

						// Assigns qtde to itself, so no value changes, but every link row of the
						// order still receives an UPDATE.
						query.append("UPDATE fat_docto_pa \n   SET qtde=qtde \n" + " WHERE fat_docto_pc_controle = " + qdsPedido.getLong("fat_docto_c_controle") + ";\n");
						query.append("UPDATE fat_romaneio_pedido SET fat_docto_c_controle_g = " + controleGerado + " WHERE fat_docto_c_controle = " + qdsPedido.getLong("fat_docto_c_controle") + ";\n");

						System.out.println(query.toString());
						// Sends the batch in one call, in append order: new header, optional
						// mirroring, new items, fat_docto_pa links (cancelled quantity 0 when
						// mirroring), the fat_romaneio_pedido pointer, header sums from the new
						// items, the financ_rp values copied by parcela, optional due dates, the
						// link touch and the pointer again.
						st.execute(query.toString());
						// A fresh builder keeps the next order from resending this batch.
						query = new StringBuilder();
						// Restores the counter saved when a regenerated document reused its
						// number, so later new orders continue from where they were.
						if (ultimaNF >= 0)
						{
							nNF = ultimaNF;
							ultimaNF = -1;
						}
					}
					getDialog().setAlwaysOnTop(true);
					// Integer division. Three orders add 33 each and reach 99, and the value is
					// set to 100 after the loop. More than 100 orders add 0 each, so the bar stays
					// at 0 until the end. With no rows, the loop body never runs and nothing is
					// divided.
					progress += (100 / qdsPedido.getRowCount());
					// The time is concatenated before String.format runs, so the format sees
					// "HH:mm:ss - Processando..." with three placeholders: order control (9
					// digits), row number and row count (5 digits each).
					appendLog(String.format(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Processando Pedido : %09d  ...  - ( %05d / %05d )\n", qdsPedido.getLong("fat_docto_c_controle"), i + 1, qdsPedido.getRowCount()));
					// Each setProgress lets propertyChange move the new log line to the text area
					// on the event thread.
					setProgress(progress);
				}
				swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				progress = 100;
				appendLog(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Fim do Processo ");
				setProgress(progress);
			}
			catch (Exception e)
			{
				// Any failure ends the whole run. The later orders are not processed, and the
				// error message goes to the log after the end line.
				e.printStackTrace();
				getDialog().setAlwaysOnTop(true);
				// done later sets the default cursor on both components, after this wait cursor.
				swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				progress = 100;
				appendLog(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Fim do Processo ");
				appendLog(infokaw.DatetoString(new Date(), "HH:mm:ss") + " - Erro: " + e.getMessage());
				setProgress(progress);
			}
		}
		// Closed only when the loop ends. An exception thrown before the try, for example while
		// creating the Statement, leaves doInBackground without reaching this line.
		st.close();
		return null;
	}

	/**
	 * Takes the current datasets of the fat_romaneio, fat_romaneio_pedido and fat_romaneio_item
	 * tables and builds a modeless dialog. Because it is modeless, setVisible returns at once and
	 * the caller then starts the job with startTask.
	 */
	public GerarNotas(RomaneioSwix swix)
	{

		this.swix = swix;
		DEBUG = new StringBuilder();
		LOG = new StringBuilder();
		progress = 0;
		for (int i = 0; i < this.swix.getQueryDataSets().size(); i++)
		{
			// Opens every dataset the swix lists before the table lookups below read their current
			// datasets.
			this.swix.getQueryDataSets().get(i).open();
		}

		qdsRomaneio = ((KawDbTable) this.swix.getSwix().find("fat_romaneio")).getCurrentQDS();

		qdsPedido = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS();
		qdsPedidoItem = ((KawDbTable) this.swix.getSwix().find("fat_romaneio_item")).getCurrentQDS();

		// FORM
		frame = new JDialog(getDialog(),"Gerando Notas ");

		// progress
		mainPanel = new JPanel();
		// BorderLayout layout: progress bar at the top, scrolling log in the centre and the Fechar
		// button at the bottom right.
		mainPanel.setLayout(new BorderLayout());

		btnFechar = new JButton("Fechar");
		btnFechar.addActionListener(this);

		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		taskOutput = new JTextArea(5, 40);
		taskOutput.setMargin(new Insets(5, 5, 5, 5));
		taskOutput.setEditable(false);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(progressBar, BorderLayout.CENTER);

		JPanel panelButton = new JPanel();
		panelButton.setLayout(new BorderLayout());
		panelButton.add(btnFechar, BorderLayout.EAST);

		mainPanel.add(panel, BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(taskOutput), BorderLayout.CENTER);
		mainPanel.add(panelButton, BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		frame.setContentPane(mainPanel);

		frame.setSize(840,370);
		frame.setAlwaysOnTop(true);
		frame.setLocationRelativeTo(this.swix.getSwix().getRootComponent());
		// Closing the window disposes the dialog without cancelling the worker. Only Fechar
		// cancels it.
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		frame.setVisible(true);

	}

	/*
	 * Executed in event dispatching thread
	 */
	@Override
	public void done()
	{

		// Also runs after a cancel, because a cancelled SwingWorker still calls done on the event
		// thread.
		frame.setAlwaysOnTop(true);
		frame.requestFocus();
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		((KawDbTable) swix.getSwix().find("fat_romaneio_pedido")).getCurrentQDS().refresh();
		// Moves the text logged after the last progress event into the area and clears the buffer.
		synchronized (DEBUG)
		{
			taskOutput.append(DEBUG.toString());
			DEBUG.delete(0, DEBUG.length());
		}
		// Scrolls the log to its end.
		taskOutput.setCaretPosition(getTaskOutput().getText().length());

	}

	/**
	 * Starts the background task.
	 */
	public void startTask()
	{
		// The bar stays indeterminate until the first progress event arrives.
		progressBar.setIndeterminate(true);
		// Registered before execute, so the first setProgress call from doInBackground is not
		// missed.
		this.addPropertyChangeListener(this);

		this.execute();
	}

	/**
	 * Invoked when task's progress property changes.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if ("progress" == evt.getPropertyName())
		{
			// SwingWorker fires this event on the event thread, so the Swing components can be
			// updated here. It may merge several setProgress calls into one event, which only
			// skips intermediate values.
			int progress = (Integer) evt.getNewValue();
			progressBar.setIndeterminate(false);
			progressBar.setValue(progress);
			// Drains the buffer under the lock appendLog uses, so no line is lost or shown twice.
			synchronized (DEBUG)
			{
				taskOutput.append(DEBUG.toString());
				taskOutput.setCaretPosition(getTaskOutput().getText().length());
				DEBUG.delete(0, DEBUG.length());
			}
		}

	}

	public JDialog getDialog() {
		return frame;
	}

	public void setDialog(JDialog frame) {
		this.frame = frame;
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	public void setMainPanel(JPanel mainPanel) {
		this.mainPanel = mainPanel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public JTextArea getTaskOutput() {
		return taskOutput;
	}

	public void setTaskOutput(JTextArea taskOutput) {
		this.taskOutput = taskOutput;
	}

	/** Cancels the task if still running and closes the dialog. */
	@Override
	public void actionPerformed(ActionEvent e)
	{

		if (e.getSource() == btnFechar)
		{
			// While running, cancel(true) succeeds and interrupts the worker, and the second call
			// has no further effect. After completion, cancel(false) returns false, so only the
			// dialog is disposed.
			if (cancel(!isDone()))
				cancel(true);
			frame.dispose();
		}

	}

	public JButton getBtnFechar()
	{
		return btnFechar;
	}

	/** Doubles single quotes so the text can be placed inside an SQL string literal. */
	private static String escapeSql(String value)
	{
		// Example: D'Agua becomes D''Agua. A null value throws NullPointerException, and so do the
		// trim() calls that feed it.
		return value.replace("'", "''");
	}

	/** Appends text to DEBUG while holding its lock. */
	private void appendLog(String linha)
	{
		// The event thread reads and clears DEBUG under this same lock, so appended text appears
		// at the next progress event or when done runs.
		synchronized (DEBUG)
		{
			DEBUG.append(linha);
		}
	}

}
