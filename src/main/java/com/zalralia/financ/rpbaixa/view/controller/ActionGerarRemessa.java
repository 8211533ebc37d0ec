/*
 * Validates the financ_rp rows ticked in darbaixa and, when every check passes, writes a bank
 * remittance file through the generator that matches the bank of a current account the user picks.
 * The handler first scans a cloned view of the table's dataset. It then asks for the account in a
 * dialog, loads it through the Spring-managed query service and checks its cedente, carteira and
 * convênio fields. Last, it hands the live dataset to one of five bank-specific generators. A
 * failed check shows a warning and ends the action with nothing generated.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.entity.cad.Filial;
import com.zalralia.financ.boleto.remessa.RemessaBcBradesco400Impl;
import com.zalralia.financ.boleto.remessa.RemessaBcBrasil400Impl;
import com.zalralia.financ.boleto.remessa.RemessaBcItau400Impl;
import com.zalralia.financ.boleto.remessa.RemessaBcSicredi400Impl;
import com.zalralia.financ.boleto.remessa.RemessaSicoob240Impl;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FinancCcQueryService;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

public class ActionGerarRemessa implements ActionListener {

	/**
	 * Form whose named components ("financ_rp" and its root component) are looked up on every
	 * action.
	 */
	private FormSwix swix;
	private Filial filial;

	public ActionGerarRemessa(FormSwix swix) {
		super();
		this.swix = swix;
		filial = new Filial();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Exceptions not handled inside, such as a NumberFormatException from parsing the account
		// id, reach the outer catch and are shown to the user. post() runs first so an edit still
		// pending on the current row is part of the clone scanned below.
		try {
			((KawDbTable) swix.getSwix().find("financ_rp"))
					.getCurrentQDS().post();
			// The checks walk a cloned view, so goToRow moves the clone's row position and not the
			// grid's.
			DataSetView lista = ((KawDbTable) swix.getSwix().find("financ_rp"))
					.getCurrentQDS().cloneDataSetView();
			int selecionado = 0;
			boolean nfeNaoAutorizado = false;
			int linhaSelecionada = 0;
			for (int i = 0; i < lista.getRowCount(); i++) {
				lista.goToRow(i);

				// Only rows whose darbaixa flag is set count as selected.
				if (lista.getBoolean("darbaixa")) {
					selecionado++;
					linhaSelecionada = i;
					// The first selected row with a null or empty operacao ends the whole action,
					// even before the selection count is checked. The message names that row's
					// transaction id and name.
					if (lista.getString("operacao") == null
							|| lista.getString("operacao").isEmpty()) {
						JOptionPane
								.showMessageDialog(
										swix.getSwix().getRootComponent(),
										"O Sistema detectou Tipo de Operação não configurada no Cadastro de Trasações\n\nTransação: "
												+ lista.getInt("fat_transacao_id")
												+ "-"
												+ lista.getString("transacao")
												+ "\n\n"
												+ "Configure a operação na transação citada acima e tente a Baixa novamente.",
										"A T E N Ç Ã O",
										JOptionPane.WARNING_MESSAGE);
						return;
					}
					// Once set, the flag stays set: a selected row with tipolcto 1, statusLcto
					// other than 100 and an operacao starting with 1 or 2 marks the batch.
					// substring(0, 1) cannot fail here because empty values returned above.
					// Example: operacao "2AB" gives "2", which "12".contains accepts, while "3AB"
					// is not accepted.
					nfeNaoAutorizado = nfeNaoAutorizado
							|| (lista.getInt("tipolcto") == 1
							&& lista.getInt("statusLcto") != 100
							&& "12".contains(lista.getString("operacao")
									.substring(0, 1)));

				}
			}

			if (selecionado > 0) {

				// Tested only after the whole scan, so one flagged row blocks the remittance for
				// every selected row.
				if (nfeNaoAutorizado) {
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"O Sistema detectou tentativa de Remessa de  Título(s)\n"
											+ "referente a um D.F.E. (Documento Fiscal Eletrônico) com Status\n"
											+ "NAO AUTORIZADO. Verifique !",
									"A T E N Ç Ã O",
									JOptionPane.WARNING_MESSAGE);
					return;
				}

				KawDialogContasCorrente form = null;

				try {
					// The dialog's response is text whose part before the first hyphen is the
					// account id. An empty response means no usable account was picked.
					form = new KawDialogContasCorrente(null,
							"Selecione o C/C para Emissao de Boleto(s):",
							"Contas Corrente");
					System.out.println("fomrResponse:" + form);
					if (form.getResponse().isEmpty()) {
						JOptionPane
								.showMessageDialog(
										swix.getSwix().getRootComponent(),
										"C/C Selecionada\nNão foi possivel Selecionar a Conta específica ou Conta não está configurada. Verifque ! ",
										"Atenção",
										JOptionPane.WARNING_MESSAGE);
						return;
					}
				} catch (HeadlessException e1) {
					e1.printStackTrace();
					return;
				}

				// Example: a response of "7-ABC" splits to "7" and loads account 7. A response
				// without a leading number fails in parseInt and ends in the outer catch.
				FinancCc financCc = StartMainWindow.SPRING_CONTEXT
						.getBean("financCcQueryService",
								FinancCcQueryService.class).getOne(
								Integer.parseInt(form.getResponse()
										.split("-")[0]));
				// The three configuration checks run in this order and stop at the first empty
				// field, so the user learns of one missing field at a time.
				if (financCc.getCodigoCedente().isEmpty()) {
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Cedente não configurado\nNão foi informado cedente no cadastro da Conta Corrente. Verifque ! ",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					return;
				}
				if (financCc.getCarteiraCobranca().isEmpty()) {
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Carteira de Cobrança não configurado\nNão foi informado carteira de cobrança no cadastro da Conta Corrente. Verifque ! ",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					return;

				}
				if (financCc.getConvenio().isEmpty()) {
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"Convênio de Cobrança não configurado\nNão foi informado convênio de cobrança no cadastro da Conta Corrente. Verifque ! ",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					return;

				}

				RemessaBcBrasil400Impl remessaBB = null;
				RemessaSicoob240Impl remessaSICOOB = null;
				RemessaBcItau400Impl remessaITAU = null;
				RemessaBcBradesco400Impl remessaBRADESCO = null;
				RemessaBcSicredi400Impl remessaSICREDI = null;

				// o layout do arquivo de remessa depende do banco da conta selecionada
				switch (financCc.getBanco().getTagBanco()) {
				case "BANCO_DO_BRASIL":
					// Each branch gives the generator the live financ_rp dataset, not the clone
					// used for the checks. An IOException while writing is reported in that
					// branch, and the action then ends normally.
					remessaBB = new RemessaBcBrasil400Impl(financCc);
					remessaBB.setQueryDataSet(((KawDbTable) swix.getSwix()
							.find("financ_rp")).getCurrentQDS());
					try {
						remessaBB.gerarRemessa();

					} catch (IOException e1) {
						e1.printStackTrace();
						infokaw.mensException(e1,
								"ERRO GERANDO REMESSA DE ARQUIVO.VERIFIQUE LOG ABAIXO:\n\n");
					}
					break;

				case "BANCOOB":
					remessaSICOOB = new RemessaSicoob240Impl(financCc);
					remessaSICOOB.setQueryDataSet(((KawDbTable) swix.getSwix()
							.find("financ_rp")).getCurrentQDS());
					try {
						remessaSICOOB.gerarRemessa();

					} catch (IOException e1) {
						e1.printStackTrace();
						infokaw.mensException(e1,
								"ERRO GERANDO REMESSA DE ARQUIVO.VERIFIQUE LOG ABAIXO:\n\n");
					}
					break;

				case "BANCO_ITAU":
					remessaITAU = new RemessaBcItau400Impl(financCc);
					remessaITAU.setQueryDataSet(((KawDbTable) swix.getSwix()
							.find("financ_rp")).getCurrentQDS());
					try {
						remessaITAU.gerarRemessa();

					} catch (IOException e1) {
						e1.printStackTrace();
						infokaw.mensException(e1,
								"ERRO GERANDO REMESSA DE ARQUIVO.VERIFIQUE LOG ABAIXO:\n\n");
					}
					break;
				case "BANCO_BRADESCO":
					remessaBRADESCO = new RemessaBcBradesco400Impl(financCc);
					remessaBRADESCO.setQueryDataSet(((KawDbTable) swix
							.getSwix().find("financ_rp")).getCurrentQDS());
					try {
						remessaBRADESCO.gerarRemessa();

					} catch (IOException e1) {
						e1.printStackTrace();
						infokaw.mensException(e1,
								"ERRO GERANDO REMESSA DE ARQUIVO.VERIFIQUE LOG ABAIXO:\n\n");
					}
					break;
				case "BANCO_SICREDI":
					remessaSICREDI = new RemessaBcSicredi400Impl(financCc);
					remessaSICREDI.setQueryDataSet(((KawDbTable) swix.getSwix()
							.find("financ_rp")).getCurrentQDS());
					try {
						remessaSICREDI.gerarRemessa();

					} catch (IOException e1) {
						e1.printStackTrace();
						infokaw.mensException(e1,
								"ERRO GERANDO REMESSA DE ARQUIVO.VERIFIQUE LOG ABAIXO:\n\n");
					}
					break;
				// A bank tag other than the five handled ones gets the same warning as an
				// unconfigured account.
				default:
					JOptionPane
							.showMessageDialog(
									swix.getSwix().getRootComponent(),
									"C/C Selecionada\nNão foi possivel Selecionar a Conta específica ou Conta não está configurada. Verifque ! ",
									"Atenção", JOptionPane.WARNING_MESSAGE);
					return;

				}

			} else {
				// Reached when no row had darbaixa set.
				JOptionPane
						.showMessageDialog(
								swix.getSwix().getRootComponent(),
								"Não foi Selecionado nehnum Registro para Remesssa!",
								"Atenção", JOptionPane.WARNING_MESSAGE);
				return;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	}

}
