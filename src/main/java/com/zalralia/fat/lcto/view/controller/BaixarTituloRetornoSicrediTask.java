/*
 * Settles a batch of bank return records against receivables, one title at a time, inside a task
 * that reports status messages and progress. For each record it builds a current-account movement
 * and a settlement entry from the return's dates and amounts. It saves the movement, then the
 * entry, then re-saves the movement so each references the other. Last it saves the receivable
 * settlement and passes the movement to the command service. When a stage fails, it deletes what
 * earlier stages stored for the same title and returns null, which stops the batch. Settled
 * receivables are added to the inherited getBaixas() list, and their return records to the
 * returned list.
 */
package com.zalralia.fat.lcto.view.controller;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.domain.empresa.FinancRpLctoBaixa;
import com.zalralia.financ.boleto.LerRetorno;
import com.zalralia.financ.boleto.retorno.sicredi.TransacaoDeTitulo;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FinancCcMovtoRepository;
import com.zalralia.repository.empresa.FinancRpBaixaRepository;
import com.zalralia.repository.empresa.FinancRpLctoBaixaRepository;
import com.zalralia.repository.empresa.FinancRpRepository;
import com.zalralia.service.FinancCcMovclCommandService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class BaixarTituloRetornoSicrediTask extends AbstractBaixarTitulo {
	
	/**
	 * Records to settle; each one's FinancRp with its cadastro, its sacador name and its
	 * TransacaoDeTitulo are all read inside the loop.
	 */
	private List<LerRetorno> toSave;
	private FatTransacao fatTransacaoSelected; 
	private FinancCc financCcSelected; 
	private FinancRpRepository financRpRepository; 
	private FinancRpBaixaRepository financRpBaixaRepository; 
	private FinancRpLctoBaixaRepository financRpLctoBaixaRepository; 
	private FinancCcMovtoRepository financCcMovtoRepository; 
	private CadFilialRepository cadFilialRepository; 
	private FinancCcMovclCommandService financCcMovclCommandService; 
	private Diretiva diretiva;
	private List<LerRetorno> error=new ArrayList<>();

	@Override
	protected List<LerRetorno> call() throws Exception {
		// Total for progress reporting, taken once before the loop.
		int count= toSave.size();
		List<LerRetorno> saved=new ArrayList<>();
		for (int i = 0; i < toSave.size(); i++) {
				LerRetorno retorno=toSave.get(i);
				TransacaoDeTitulo titulo=toSave.get(i).getTransacaoDeTitulo();
				
				
				// Trimmed payer name plus the tax id of the receivable's cadastro, reused in
				// messages and in the observation text.
				String empresa=retorno.getNomeSacadorAvalista().trim()+" - "+retorno.getFinancRp().getCadastro().getInscricaoFederal();

				System.out.println("BAIXANDO TÍTULO - LCTO:" + retorno.getFinancRp().getFatura() + " - PARCELA:" + retorno.getFinancRp().getParcela() + " - " + empresa);
				this.updateMessage("BAIXANDO TÍTULO - LCTO:" + retorno.getFinancRp().getFatura() + " - PARCELA:" + retorno.getFinancRp().getParcela() + " - " + empresa);
				System.out.println("Id do RP:" + retorno.getFinancRp().getId() + " - Controle do RP:" +retorno.getFinancRp().getFatura()); 
				// Day/month/two-digit-year format, used only for the console line below.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
				System.out.println("CNPJ-EMPRESA:" + empresa +" - Vencimento:"+simpleDateFormat.format(titulo.getDataDeVencimento())+" - Pagamento:"+simpleDateFormat.format(titulo.getDataOcorrencia())+" -\n Nominal: " + titulo.getValorTitulo()

						+ " - Creditado: " + titulo.getValorPago()

						+ " - Abatido:" + titulo.getValorAbatimento()
						+ " - Juros: " + titulo.getValorJurosMora().add(titulo.getValorMulta())
						+ " - Descontos: " + titulo.getValorDesconto()
						+ " - Outras despesas: " + titulo.getValorDespesaCobranca());

				// Criar a baixa do título
				FinancRp financRp = retorno.getFinancRp();
				FinancRpLctoBaixa financRpLctoBaixa = new FinancRpLctoBaixa();
				financRpLctoBaixa.setTiporp("1 - Dinheiro");
				financRpLctoBaixa.setCadastro(financRp.getCadastro());
				financRpLctoBaixa.setCcPadrao(financCcSelected);
				financRpLctoBaixa.setFatTransacao(fatTransacaoSelected);
				// Filial comes from the directive's default id; if that id is not found, the first
				// filial returned by findAll is used, and null if there are none.
				CadFilial filial = cadFilialRepository.findById(diretiva.getD132FilialPadrao()).orElse(cadFilialRepository.findAll().stream().findFirst().orElse(null));
				financRpLctoBaixa.setFilial(filial);
				financRpLctoBaixa.setEmissao(titulo.getDataOcorrencia());

				// Due date is also the occurrence date, so the entry is due on the payment day
				// itself.
				financRpLctoBaixa.setVcto(titulo.getDataOcorrencia());
				financRpLctoBaixa.setValorbruto(titulo.getValorTitulo());
				financRpLctoBaixa.setValordesconto(titulo.getValorDesconto());
				// Expense is collection fee plus protest fee, e.g. 2.50 + 10.00 gives 12.50; the
				// interest line below adds late interest and fine the same way.
				financRpLctoBaixa.setValordespesa(titulo.getValorDespesaCobranca().add(titulo.getValorDespesaProtesto()));
				financRpLctoBaixa.setValorjuros(titulo.getValorJurosMora().add(titulo.getValorMulta()));
				financRpLctoBaixa.setValortroco(BigDecimal.ZERO);
				// Net value is the amount actually paid, and it becomes the movement's value.
				financRpLctoBaixa.setValorliquido(titulo.getValorPago());

				financRpLctoBaixa.setObs("BAIXA AUTOMATICA: - " + empresa + ", BOLETO:( " + financRp.getFatura() + ", PARCELA: " + financRp.getParcela() + " )"  );

				// Criar a movimentação da conta corrente
				FinancCcMovto financCcMovto = new FinancCcMovto();
				financCcMovto.setDataEmissao(financRpLctoBaixa.getEmissao());
				financCcMovto.setDataReferencia(financRpLctoBaixa.getEmissao());
				financCcMovto.setDataVencimento(financRpLctoBaixa.getVcto());
				financCcMovto.setCadastro(financRpLctoBaixa.getCadastro());
				financCcMovto.setFatTransacao(financRpLctoBaixa.getFatTransacao());
				// Only the exact value "C" gives Credito; any other directive value gives Debito.
				financCcMovto.setNatureza(diretiva.getD412Natureza().equals("C")?"Credito":"Debito");
				financCcMovto.setValor(financRpLctoBaixa.getValorliquido());

				// Sera sempre true
				financCcMovto.setContasReceberPagar(true);
				// sendo a conta selecionada
				financCcMovto.setFinancCc(financRpLctoBaixa.getCcPadrao());
				financCcMovto.setFilial(financRpLctoBaixa.getFilial());
				financCcMovto.setHistorico(financRpLctoBaixa.getObs());
				financCcMovto.setCadFilial(filial);
				try {
					// The movement is saved first so its generated controle exists before the
					// entry and the settlement reference it.
					financCcMovto=financCcMovtoRepository.saveAndFlush(financCcMovto);
					updateMessage("MOVIMENTACAO C/C SALVO COM SUCESSO - CONTROLE Nº:"+financCcMovto.getControle());
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("ERRO AO GRAVAR MOVIMENTACAO DE: "+financRpLctoBaixa.getObs());
					// Returning null ends the whole batch, and titles settled in earlier
					// iterations stay stored.
					return null;
				}
				financRpLctoBaixa.setFinancCcMovto(financCcMovto);
				// Tells the cleanup below whether an entry was stored and must be deleted along
				// with the movement.
				boolean lctoBaixaSalvo=false;
				try {
					financRpLctoBaixa=financRpLctoBaixaRepository.saveAndFlush(financRpLctoBaixa);
					lctoBaixaSalvo=true;
					// Second save of the movement stores the entry's lcto, completing the two-way
					// link between them.
					financCcMovto.setFinancRpLctoBaixaLcto(financRpLctoBaixa.getLcto());
					financCcMovto=financCcMovtoRepository.saveAndFlush(financCcMovto);

					updateMessage("LCTO BAIXA SALVO COM SUCESSO - LCTO Nº:"+financRpLctoBaixa.getLcto()); 
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("ERRO AO GRAVAR : " +financRpLctoBaixa.getObs() );
					updateMessage("ERRO AO GRAVAR : " +financRpLctoBaixa.getObs() );
					// Undoes the entry and movement saved above; a failed delete is only printed.
					try {
						if (lctoBaixaSalvo)
							financRpLctoBaixaRepository.delete(financRpLctoBaixa);
						financCcMovtoRepository.delete(financCcMovto);
						updateMessage("EXTORNANDO MOVIMENTACAO CONTA CORRENTE: "+financCcMovto.getControle());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return null;
				}

				System.out.println(financRpLctoBaixa);

				FinancRpBaixa financRpBaixa = new FinancRpBaixa();
				financRpBaixa.setDataPgto(titulo.getDataOcorrencia());
				financRpBaixa.setValorRecebido(titulo.getValorPago());
				financRpBaixa.setValorJuros(titulo.getValorJurosMora().add(titulo.getValorMulta()));
				financRpBaixa.setValorDespesasac(titulo.getValorDespesaCobranca());
				financRpBaixa.setValorDescontos(titulo.getValorDesconto());
				// The settlement's net value takes the nominal title amount, while the entry's net
				// value is the paid amount.
				financRpBaixa.setValorLiquido(titulo.getValorTitulo());
				financRpBaixa.setHistorico(financRpLctoBaixa.getObs());
				// Status G, in any case, ties the settlement to the movement's controle; any other
				// status stores the receivable's fatura as the document control instead.
				if (financRp.getStatusReg().equalsIgnoreCase("G"))
					financRpBaixa.setFinancCcMovtoControle(financCcMovto.getControle().longValue());
				else
					financRpBaixa.setFatDoctoCControle(financRp.getFatura()); 

				financRpBaixa.setFatTransacaoId(fatTransacaoSelected.getId());
				financRpBaixa.setFinancRp(financRp);
				financRpBaixa.setFinancRpLctoBaixa(financRpLctoBaixa);
				financRpBaixa.setFilial(financRpLctoBaixa.getFilial());

				FinancRpBaixa financRpBaixaSaved = null;
				try {
					financRpBaixaSaved =financRpBaixaRepository.saveAndFlush(financRpBaixa);
					// If this or the record save fails, any saved record and the entry are deleted
					// first, and the movement only if those deletions succeed.
					financCcMovclCommandService.saveFromFinancCCMovto(financCcMovto);
					updateMessage("BAIXA SALVO COM SUCESSO - ID Nº:"+ financRpBaixaSaved.getId());

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("ERRO AO GRAVAR : " +financRpLctoBaixa.getObs() );
					updateMessage("ERRO AO GRAVAR BAIXA: " +financRpLctoBaixa.getObs() );
					try {
						// The settlement exists to delete only when saveAndFlush returned, meaning
						// the command service call was what failed.
						if (financRpBaixaSaved != null)
							financRpBaixaRepository.delete(financRpBaixaSaved);
						financRpLctoBaixaRepository.delete(financRpLctoBaixa);
						updateMessage("EXTORNANDO LCTO BAIXA: "+financRpLctoBaixa.getLcto());
						try {
							financCcMovtoRepository.delete(financCcMovto);
							updateMessage("EXTORNANDO MOVIMENTACAO CONTA CORRENTE: "+financCcMovto.getControle());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return null;
				}

				// Progress uses the zero-based index, so with 4 records the loop reports 0/4
				// through 3/4, and the final call after the loop reports 100/100.
				this.updateProgress(i, count);
				// getBaixas() is inherited; each settled receivable is appended there while its
				// return record goes to the returned list.
				getBaixas().add(financRp);
				saved.add(retorno);

				this.updateMessage("BAIXA AUTOMÁTICA REALIZADA COM SUCESSO P/ - LCTO:" + financRp.getFatura() + " - PARCELA:" + financRp.getParcela() + " - " + empresa);              

		}
		this.updateProgress(100, 100);
			return saved;            
        }

}
