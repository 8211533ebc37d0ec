/*
 * Prints a cheque for the current financ_cc_movto row once the user confirms. The bank tag of the
 * current account picks one of four printer classes. Each printer gets the row's valor, the city's
 * municipio, nominal, issue date and due date, then prints to a parallel port read from the
 * directives. The directives are first pointed at the row's fat_transacao_id, so the port is read
 * for that transaction. An unknown tag throws IllegalArgumentException, which is not caught here.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.cheque.ImprimirChequeBancoBrasil;
import com.zalralia.financ.cheque.ImprimirChequeBradesco;
import com.zalralia.financ.cheque.ImprimirChequeItau;
import com.zalralia.financ.cheque.ImprimirChequeSicredi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ActionImprimirCheque implements ActionListener {
	
	/**
	 * Screen controller giving access to the form tables, current account, city and directives.
	 */
	private CcMovtoSwix swix;

	public ActionImprimirCheque(CcMovtoSwix swix) {
		this.swix=swix;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (JOptionPane.showConfirmDialog(
				swix.getSwix().getRootComponent(),
				"Confirma Impressão do Cheque ?",
				"Imprimir Cheque !",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
		
			// Debug output of the bank tag to standard output before the dispatch below.
			System.out.println("TAG_BANCO: <<<<<<<<<" + swix.getContaCorrente().getBanco().getTagBanco()+">>>>>>>>>");
			
			// This must come before the switch, because every branch reads
			// getD416PortaParalelaImpCheque from the directives after they are set to this
			// transaction.
			swix.getDiretiva().setInstance(
					((KawDbTable) swix.getSwix().find(
							"financ_cc_movto")).getCurrentQDS().getInt("fat_transacao_id"));
			
			
			
			// A String switch throws NullPointerException if the tag is null; the four cases
			// differ only in the printer class they build.
			switch (swix.getContaCorrente().getBanco().getTagBanco()) {
			case "BANCO_DO_BRASIL":
					// The amount goes into the constructor, and the other fields are set
					// afterwards, before Imprimir is called.
					ImprimirChequeBancoBrasil emitirChequeBB = new ImprimirChequeBancoBrasil(
							((KawDbTable) swix.getSwix().find(
									"financ_cc_movto")).getCurrentQDS()
									.getBigDecimal("valor"));

					// The city comes from the screen's city record, not from the movement row.
					emitirChequeBB.setCidade(swix.getCidade().getMunicipio());

					emitirChequeBB
							.setNominal(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getString("nominal"));

					emitirChequeBB
							.setEmissao(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getDate("data_emissao"));

					// setBomPara receives data_vencimento, the row's due date, while setEmissao
					// above gets data_emissao.
					emitirChequeBB
							.setBomPara(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getDate("data_vencimento"));

					// The port name is trimmed, so padding stored in the directive does not reach
					// the printer call.
					emitirChequeBB.Imprimir( swix.getDiretiva().getD416PortaParalelaImpCheque().trim());					
				break;
			case "BANCO_ITAU":
					ImprimirChequeItau emitirChequeItau = new ImprimirChequeItau(
							((KawDbTable) swix.getSwix().find(
									"financ_cc_movto")).getCurrentQDS()
									.getBigDecimal("valor"));

					emitirChequeItau.setCidade(swix.getCidade().getMunicipio());

					emitirChequeItau
							.setNominal(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getString("nominal"));

					emitirChequeItau
							.setEmissao(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getDate("data_emissao"));

					emitirChequeItau
							.setBomPara(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getDate("data_vencimento"));


					emitirChequeItau.Imprimir( swix.getDiretiva().getD416PortaParalelaImpCheque().trim());
				break;
			case "BANCO_SICREDI":
				// Only this branch logs a message before printing.
				System.out.println("IMPRIMINDO CHEQUE BANCO SICREDI");
					ImprimirChequeSicredi emitirChequeSicredi = new ImprimirChequeSicredi(
							((KawDbTable) swix.getSwix().find(
									"financ_cc_movto")).getCurrentQDS()
									.getBigDecimal("valor"));

					emitirChequeSicredi.setCidade(swix.getCidade().getMunicipio());

					emitirChequeSicredi
							.setNominal(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getString("nominal"));

					emitirChequeSicredi
							.setEmissao(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getDate("data_emissao"));

					emitirChequeSicredi
							.setBomPara(((KawDbTable) swix.getSwix()
									.find("financ_cc_movto")).getCurrentQDS()
									.getDate("data_vencimento"));


					emitirChequeSicredi.Imprimir( swix.getDiretiva().getD416PortaParalelaImpCheque().trim());
					break;				
			case "BANCO_BRADESCO":
				ImprimirChequeBradesco emitirChequeBradesco = new ImprimirChequeBradesco(
						((KawDbTable) swix.getSwix().find(
								"financ_cc_movto")).getCurrentQDS()
								.getBigDecimal("valor"));
	
				emitirChequeBradesco.setCidade(swix.getCidade().getMunicipio());
	
				emitirChequeBradesco
						.setNominal(((KawDbTable) swix.getSwix()
								.find("financ_cc_movto")).getCurrentQDS()
								.getString("nominal"));
	
				emitirChequeBradesco
						.setEmissao(((KawDbTable) swix.getSwix()
								.find("financ_cc_movto")).getCurrentQDS()
								.getDate("data_emissao"));
	
				emitirChequeBradesco
						.setBomPara(((KawDbTable) swix.getSwix()
								.find("financ_cc_movto")).getCurrentQDS()
								.getDate("data_vencimento"));
	
	
				emitirChequeBradesco.Imprimir( swix.getDiretiva().getD416PortaParalelaImpCheque().trim());
					break;				
			default:
					// This propagates out of actionPerformed, so an account whose bank tag matches
					// none of the four cases prints nothing.
					throw new IllegalArgumentException("BANCO NÃO CONFIGURADO P/ IMPRESSÃO DE CHEQUE");							
			}
	
		}
	}

}
