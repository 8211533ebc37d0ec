/*
 * Prepares a newly inserted payoff entry from the rows marked darbaixa in the selection dataset.
 * It sets the default account, type and dates, and rejects the insert if the launched total
 * exceeds the selected net total. It then builds a history naming each marked bill and each
 * distinct registrant. Next it copies the selection aggregates into the entry, picks the
 * management transaction from the nature and the dates, and moves focus to a field that depends on
 * the layout and account defaults. Finally it posts.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.financ.Res;
import com.zalralia.financ.ResIndex;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;
import com.zalralia.main.mainwindow.MainWindow;

import java.math.BigDecimal;

import javax.swing.JTabbedPane;

public class EditAdapterTableRpLctoBaixa extends EditAdapterTableForm {

	private RPBaixaSwix swix;
	/**
	 * One instance is reused and reloaded through setInstance for each new registrant in the loop.
	 */
	private Cadastro cadastro;

	public EditAdapterTableRpLctoBaixa(RPBaixaSwix swixInstance) {
		super(swixInstance);
		swix = swixInstance;
		cadastro = new Cadastro();

	}

	@Override
	public void inserted(DataSet dataSet) {
		super.inserted(dataSet);

		((JTabbedPane) swix.getSwix().find("tabbedPane_financ_rp_lctobaixa"))
				.requestFocusInWindow();
		((JTabbedPane) swix.getSwix().find("tabbedPane_financ_rp_lctobaixa"))
				.setSelectedIndex(1);
		// POE O CURSO NO LOOKUP TRANSACAO_ID
		((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId"))
				.requestFocus();

		// The user's default account wins over the parameter cash account. The single-entry branch
		// below sets the account again.
		if (MainWindow.USUARIO.getCcPadrao() != null
				&& MainWindow.USUARIO.getCcPadrao().getId() != 0) {
			dataSet.setInt("financ_cc_id", MainWindow.USUARIO.getCcPadrao()
					.getId());
		} else {
			dataSet.setInt("financ_cc_id", swix.getParameters()
					.getFinancCcCaixa());
		}

		dataSet.setString("tiporp", "1 - Dinheiro");

		dataSet.setDate("emissao", infokaw.DatetoSQLDate());
		dataSet.setDate("vcto", infokaw.DatetoSQLDate());
		dataSet.setInt("cad_cadastro_id",
				swix.getQdsSelecao().getInt("cad_cadastro_id"));

		// compareTo returning 1 means launched is greater than selected. Throwing then aborts the
		// insert, while equal or smaller totals pass.
		if (dataSet.getBigDecimal("aggTotalLancado").compareTo(
				swix.getQdsSelecao().getBigDecimal("aggvalor_liquido_baixar")) == 1)

		{
			throw new DataSetException(-1, 
					"Total selecionado :"
							+ swix.getQdsSelecao().getBigDecimal(
									"aggvalor_liquido_baixar") + "\n"
							+ "Toral lancado.....:"
							+ dataSet.getBigDecimal("aggTotalLancado"));
		}

		// The selection cursor is saved here and restored after the loop, so the date checks
		// further down read the row the user was on.
		int l_pos = swix.getQdsSelecao().getRow();
		String faturas = "";
		String natureza = "";

		String cadastro_codigo = "";
		String cadastro_nomes = "";

		for (int i = 0; i < swix.getQdsSelecao().getRowCount(); i++) {

			swix.getQdsSelecao().goToRow(i);
			if (swix.getQdsSelecao().getBoolean("darbaixa")) {

				faturas += "( No.:"
						+ swix.getQdsSelecao().getLong("fatura") + " DOCTO:"
						+ swix.getQdsSelecao().getString("docto") + " ) ";

				// CODIGO DO/DOS CLIENTE/FORNECEDOR

				if (!("," + cadastro_codigo).contains("," + String.format("%05d", swix
						.getQdsSelecao().getInt("cad_cadastro_id")) + ",")) {
					
					System.out.println("dataSet = [" + (swix.getQdsSelecao().getInt("cad_cadastro_id")) + "]");
					// Codes pile up as "00042,". Wrapping them in commas before contains() makes
					// each registrant appear once, so ids 42, 42, 7 give "00042,00007,".
					cadastro.setInstance(swix.getQdsSelecao().getInt(
							"cad_cadastro_id"));
					cadastro_codigo += String
							.format("%05d", cadastro.getId()) + ",";
					cadastro_nomes += String.format("%05d", cadastro.getId()) +"-"
							+ cadastro.getRazaoSocial().trim() + ",";
				}

				// The last marked row decides the nature used for the history and the transaction.
				natureza = swix.getQdsSelecao().getString("natureza");
			}

		}

		String historico = new String();
		// R and P each get their own message; any other nature leaves the history empty.
		if (natureza.equals("R"))
			historico = Res.bundle.format(ResIndex.HISTORICO_RECBTO, "", cadastro_nomes,
					faturas);

		if (natureza.equals("P"))
			historico = Res.bundle.format(ResIndex.HISTORICO_PGTO, "", cadastro_nomes,
					faturas);

		// This restores the row saved before the loop.
		swix.getQdsSelecao().goToRow(l_pos);

		try {
			// dataSet now points at the entry's current query dataset, so the handler and the
			// final post use it. When that dataset already holds more than one entry, valorpago
			// becomes the absolute remaining total and the other amounts are zero. For example,
			// 150 launched against 100 gives 50. With a single entry, the selection aggregates are
			// copied instead.
			dataSet = ((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
					.getCurrentQDS();
			((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
					.getCurrentQDS().setBigDecimal(
							"totalNominal",
							swix.getQdsSelecao().getBigDecimal(
									"aggvalor_saldo_baixar"));

			((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
					.getCurrentQDS().setBigDecimal(
							"totalDebito",
							swix.getQdsSelecao().getBigDecimal(
									"aggvalor_liquido"));

			// aggvalor_liquido_baixar
			((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
					.getCurrentQDS().setBigDecimal(
							"totalDebitoSelected",
							swix.getQdsSelecao().getBigDecimal(
									"aggvalor_liquido_baixar"));

			// SE HOUVER MAIS DE UM LANCAMENTO, VALOR PAGO SERA O TOTAL RESTANTE
			if (((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
					.getCurrentQDS().getRowCount() > 1) {
				
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
				.getCurrentQDS()
					.setBigDecimal(
							"valorpago",
							dataSet.getBigDecimal("aggTotalRestante").abs());

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal("valorjuros",
								BigDecimal.ZERO);

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal("valordesconto",
								BigDecimal.ZERO);
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal("valordespesa",
								BigDecimal.ZERO);

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal("valordevolucao",
								BigDecimal.ZERO);

				// POE O CURSO NO LOOKUP TRANSACAO_ID
				((KawDbTextFieldLookupRow) swix.getSwix()
						.find("transacaoId")).setFocusable(true);
				((KawDbTextFieldLookupRow) swix.getSwix()
						.find("transacaoId")).selectAll();
				((KawDbTextFieldLookupRow) swix.getSwix()
						.find("transacaoId")).requestFocus();

			} else {

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal(
								"valorpago",
								swix.getQdsSelecao().getBigDecimal(
										"aggvalor_liquido_baixar"));

				// aggvalor_jurosmora_baixar
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal(
								"valorjuros",
								swix.getQdsSelecao().getBigDecimal(
										"aggvalor_jurosmora_baixar"));

				// aggvalor_desconto_baixar

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal(
								"valordesconto",
								swix.getQdsSelecao().getBigDecimal(
										"aggvalor_desconto_baixar"));
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal(
								"valordespesa",
								swix.getQdsSelecao().getBigDecimal(
										"aggvalor_acrescimo_baixar"));

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setBigDecimal("valordevolucao",
								BigDecimal.ZERO);

				// CC PADRAO

				if (MainWindow.USUARIO.getCcPadrao() != null
						&& MainWindow.USUARIO.getCcPadrao().getId() != 0) {
					((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
							.getCurrentQDS().setInt(
									"financ_cc_id",
									MainWindow.USUARIO.getCcPadrao().getId());
					
					// The cart layout sends focus to the transaction lookup, and every other
					// layout sends it to the account lookup.
					if(swix.getXml().equals("RPBaixaCarrinho.xml")){
					
						// POE O CURSO NO LOOKUP TRANSACAO_ID
						((KawDbTextFieldLookupRow) swix.getSwix()
								.find("transacaoId")).requestFocus();
						((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).selectAll();
					} else {
						 ((KawDbTextFieldLookupRow)swix.getSwix().find("financCcId")).selectAll();
						 ((KawDbTextFieldLookupRow)swix.getSwix().find("financCcId")).requestFocus();						
					} // fim-else: if(XML[baixa-carrinho])

				} else {
					// Without a user default, a positive directive account comes before the
					// parameter cash account, and focus goes to the emission field.
					if (swix.getDiretiva().getD420CCPadrao() > 0) {
						((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setInt("financ_cc_id",
								swix.getDiretiva().getD420CCPadrao());
						// POE O CURSOR DE SELECAO DE DADOS NO CAMPO [eMISAO]
						((KawDbTextField) swix.getSwix().find("emissao")).selectAll();
						((KawDbTextField) swix.getSwix().find("emissao")).requestFocus();						
					} else {
						
						((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setInt(
								"financ_cc_id",
								swix.getParameters().getFinancCcCaixa());
						
						// The same layout rule decides focus here.
						if(swix.getXml().equals("RPBaixaCarrinho.xml")){

							// POE O CURSO NO LOOKUP TRANSACAO_ID
							((KawDbTextFieldLookupRow) swix.getSwix()
									.find("transacaoId")).requestFocus();
							((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).selectAll();							

						} else {
							
							 ((KawDbTextFieldLookupRow)swix.getSwix().find("financCcId")).selectAll();
							 ((KawDbTextFieldLookupRow)swix.getSwix().find("financCcId")).requestFocus();
							
						} // fim-else: if(XML[baixa-carrinho])
						
						
					}// fim-if: getD420CCPadrao() > 0

				}// fim-if: getCcPadrao() != null

			} // fim-else: [registros: 1] ou maior que 1

			// BUSCA TRANSACAO GERNCIAL
			// RECEBER | A VISTA
			if ((swix.getQdsSelecao().getDate("emissao").compareTo(swix
					.getQdsSelecao().getDate("vcto")) == 0)
					&& natureza.equals("R")) {

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setInt(
								"fat_transacao_id",
								Parameters.getInstance()
										.getFinancTransacaoRecAVista());
			} // fim-if: getDate("emissao").compareTo(getDate("vcto")) == 0

			// RECEBER | A PRAZO
			else if ((swix.getQdsSelecao().getDate("emissao").compareTo(swix
					.getQdsSelecao().getDate("vcto")) == -1)
					&& natureza.equals("R")) {

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setInt(
								"fat_transacao_id",
								Parameters.getInstance()
										.getFinancTransacaoRecAPrazo());
			} // fim-if: getDate("emissao").compareTo(getDate("vcto")) == -1

			// PAGAR | A VISTA
			else if ((swix.getQdsSelecao().getDate("emissao").compareTo(swix
					.getQdsSelecao().getDate("vcto")) == 0)
					&& natureza.equals("P")) {

				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setInt(
								"fat_transacao_id",
								Parameters.getInstance()
										.getFinancTransacaoPagAVista());
			} // fim-if: getDate("emissao").compareTo(getDate("vcto")) == 0

			// PAGAR | A PRAZO
			else if ((swix.getQdsSelecao().getDate("emissao").compareTo(swix
					.getQdsSelecao().getDate("vcto")) == -1)
					&& natureza.equals("P")) {

				// This branch covers emission before due date with nature P. Equal dates pick the
				// à vista transactions. An emission after the due date, or a nature other than R
				// or P, falls through to 200 for R and 201 otherwise.
				try {
					System.out.println("dataSet = [" + (dataSet) + "]");
					System.out.println("getFinancTransacaoPagAPrazo:["
							+ Parameters.getInstance()
									.getFinancTransacaoPagAPrazo() + "]");
					((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
							.getCurrentQDS()
							.setInt(
									"fat_transacao_id",
									Parameters.getInstance()
											.getFinancTransacaoPagAPrazo());
				} catch (Exception e) {
					// A failure here is only logged, and the notes and post still happen.
					e.printStackTrace();
				}

			} // fim-if: getDate("emissao").compareTo(getDate("vcto")) == -1
			else {
				((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
						.getCurrentQDS().setInt("fat_transacao_id",
								natureza.equals("R") ? 200 : 201);
			}

			((KawDbTable) swix.getSwix().find("financ_rp_lctobaixa"))
					.getCurrentQDS().setString("obs", historico);

		} catch (Exception e) {
			// The exception is handled and the post below is skipped.
			DBExceptionHandler.handleException(dataSet, null, e, true);
			// Returning here skips the post, so the entry stays unposted.
			return;
		}

		dataSet.post();
	}

}
