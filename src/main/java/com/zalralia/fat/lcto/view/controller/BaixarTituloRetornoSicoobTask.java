/*
 * Posts bank return records, each a segment T detail with its segment U, as settlements of stored
 * receivables, one record at a time in list order. For each record it finds the receivable by the
 * number before the first slash of the company title identifier. It then saves, in order, a
 * current-account movement, an entry write-off that points to it, and a receivable write-off tying
 * the receivable to that entry, then hands the movement to the movement command service. A record
 * whose receivable is missing goes to the error list and the run goes on; a failed save undoes
 * that record's own writes as far as it can and ends the run with null, leaving earlier records
 * saved.
 */
package com.zalralia.fat.lcto.view.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.domain.empresa.FinancRpLctoBaixa;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.financ.boleto.LerRetorno;
import com.zalralia.financ.boleto.retorno.sicoob.DetalheLoteSegmentoT;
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

import org.apache.commons.lang3.StringUtils;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The Lombok all-args constructor takes every field in declared order, error included, so the list
 * passed for error replaces the empty list built by its initializer.
 */
@AllArgsConstructor
@Data
public class BaixarTituloRetornoSicoobTask extends AbstractBaixarTitulo {

	/**
	 * Return records to post, read by index in list order.
	 */
	private List<DetalheLoteSegmentoT> toSave;
	private FatTransacao fatTransacaoSelected;
	private FinancCc financCcSelected;
	private FinancRpRepository financRpRepository;
	private FinancRpBaixaRepository financRpBaixaRepository;
	private FinancRpLctoBaixaRepository financRpLctoBaixaRepository;
	private FinancCcMovtoRepository financCcMovtoRepository;
	private CadFilialRepository cadFilialRepository;
	private FinancCcMovclCommandService financCcMovclCommandService;
	private Diretiva diretiva;
	/**
	 * Collects the records whose receivable id matched no stored receivable; a failed save does
	 * not add to it.
	 */
	private List<DetalheLoteSegmentoT> error = new ArrayList<>();

	@Override
	protected List<LerRetorno> call() throws Exception {

		// Taken once, before the loop, as the total for progress reports.
		int count = this.toSave.size();
		
		final List<LerRetorno> saved = new ArrayList<>();
		
		for(int i=0; i<toSave.size(); i++) {

			DetalheLoteSegmentoT detalheLoteSegmentoT = toSave.get(i); 
			
			String empresa = detalheLoteSegmentoT.getNomeSacadorAvalista().trim()+" - " + detalheLoteSegmentoT.getNumeroInscricaoSacadoAvalista();
			
			String nrLcto = detalheLoteSegmentoT.getNumeroDocumentoCobranca();
			
			// Leading zeros are stripped before splitting. For example, "000012345" becomes
			// "12345", giving parcela "45" and lcto "123"; a one-digit "5" gives parcela "5" and
			// an empty lcto.
			nrLcto = StringUtils.stripStart(nrLcto, "0");
			
			// the last two digits of the document number are the installment, the rest is the entry number
			String parcela = StringUtils.right(nrLcto, 2); 
						
			String lcto = StringUtils.substring(nrLcto, 0, nrLcto.length()-2);
			
			System.out.println("BAIXANDO TÍTULO - LCTO:"+lcto+ " - PARCELA:"+parcela+ " - " + empresa);
			updateMessage("BAIXANDO TÍTULO - LCTO:"+lcto+ " - PARCELA:"+parcela+ " - " + empresa);
			
			// Only the part before the first slash is parsed, so "987/01" gives 987. Anything that
			// does not parse, such as "ABC/1", falls back to 0, which is then looked up like any
			// other id.
			Integer idRp = Try.ofFailable(() ->  Integer.valueOf(detalheLoteSegmentoT.getIdentificadorTituloEmpresa().split("/")[0])).orElse(0);
			
			System.out.println("Id do RP:"+idRp+" - Controle do RP:"+lcto);
						
			// Used only to format dates for the console line below.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
			
			System.out.println("CNPJ-EMPRESA:" + empresa + " - Vencimento:" + simpleDateFormat.format(detalheLoteSegmentoT.getDataVencimentoTitulo()) + " - Pagamento:" + simpleDateFormat.format(detalheLoteSegmentoT.getSegmentoU().getDataOcorrenciaPagamento()) +" -"+
					 "\n Nominal: "+detalheLoteSegmentoT.getValorNominalTitulo() + " - Creditado: " + detalheLoteSegmentoT.getSegmentoU().getValorLiquidoCreditado() + " - Abatido:" + detalheLoteSegmentoT.getSegmentoU().getValorAbatimento() + " - Juros: " + detalheLoteSegmentoT.getSegmentoU().getJurosMultaEncargos() + " - Descontos: " + detalheLoteSegmentoT.getSegmentoU().getValorDesconto() + " - Outras despesas: " + detalheLoteSegmentoT.getSegmentoU().getValorOutrasDespesas());
			
			FinancRp financRp = financRpRepository.findById(idRp).orElse(null);
			// A record naming no stored receivable writes nothing and the next record goes on.
			if (financRp == null) {
				updateMessage("TÍTULO NÃO ENCONTRADO - ID DO RP:" + idRp + " - " + empresa);
				error.add(detalheLoteSegmentoT);
				continue;
			}
			
			// The entry write-off takes its payer from the receivable, and its account and
			// transaction from the ones chosen for the whole run.
			FinancRpLctoBaixa financRpLctoBaixa = new FinancRpLctoBaixa();
			financRpLctoBaixa.setTiporp("1 - Dinheiro");
			financRpLctoBaixa.setCadastro(financRp.getCadastro());
			financRpLctoBaixa.setCcPadrao(financCcSelected);
			financRpLctoBaixa.setFatTransacao(fatTransacaoSelected);

			// Uses the default branch from the directive, or else the first branch found. Because
			// Optional.orElse evaluates its argument first, the findAll query runs for every
			// record even when the default branch exists.
			CadFilial filial = cadFilialRepository.findById(diretiva.getD132FilialPadrao())
								.orElse(cadFilialRepository
											.findAll()
											.stream()
											.findFirst()
											.orElse(null));
			
			financRpLctoBaixa.setFilial(filial);
			// Both the emission and due dates are the payment occurrence date from segment U.
			financRpLctoBaixa.setEmissao(detalheLoteSegmentoT.getSegmentoU().getDataOcorrenciaPagamento());
			financRpLctoBaixa.setVcto(detalheLoteSegmentoT.getSegmentoU().getDataOcorrenciaPagamento());
			// The nominal value is in cents; getBigDecimal turns it into units with two decimals.
			financRpLctoBaixa.setValorbruto(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getValorNominalTitulo()));
			financRpLctoBaixa.setValordesconto(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorDesconto()));
			financRpLctoBaixa.setValordespesa(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorOutrasDespesas()));
			financRpLctoBaixa.setValorjuros(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getJurosMultaEncargos()));
			financRpLctoBaixa.setValortroco(BigDecimal.ZERO);
			// The net amount credited by the bank, not the nominal value, becomes the entry's net
			// value and, through the movement, the account amount.
			financRpLctoBaixa.setValorliquido(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorLiquidoCreditado()));
			// This text is reused as the movement history, the receivable write-off history and in
			// every error message for this record.
			financRpLctoBaixa.setObs("BAIXA AUTOMATICA: - "+ empresa +", BOLETO:( "+lcto+", PARCELA: "+parcela+" )");
			
			
			FinancCcMovto financCcMovto = new FinancCcMovto();
			financCcMovto.setDataEmissao(financRpLctoBaixa.getEmissao());
			financCcMovto.setDataReferencia(financRpLctoBaixa.getEmissao());
			financCcMovto.setDataVencimento(financRpLctoBaixa.getVcto());
			financCcMovto.setCadastro(financRpLctoBaixa.getCadastro());
			financCcMovto.setFatTransacao(financRpLctoBaixa.getFatTransacao());
			// A directive value of "C" makes the movement a credit; any other value makes it a
			// debit.
			financCcMovto.setNatureza(diretiva.getD412Natureza().equals("C") ? "Credito" : "Debito");
			financCcMovto.setValor(financRpLctoBaixa.getValorliquido());
			financCcMovto.setContasReceberPagar(true);
			financCcMovto.setFinancCc(financRpLctoBaixa.getCcPadrao());
			financCcMovto.setFilial(financRpLctoBaixa.getFilial());
			financCcMovto.setHistorico(financRpLctoBaixa.getObs());
			// The same branch goes into both the filial and cadFilial fields.
			financCcMovto.setCadFilial(filial);

			
			try {
				// The movement is saved first so that its controle exists. The returned entity
				// replaces the local one, and later saves and deletes use it.
				financCcMovto = financCcMovtoRepository.saveAndFlush(financCcMovto);
				updateMessage("MOVIMENTACAO C/C SALVO COM SUCESSO - CONTROLE Nº:" + financCcMovto.getControle());
			} catch(Exception ex){
				ex.printStackTrace();
				System.out.println("ERRO AO GRAVAR MOVIMENTACAO DE: " + financRpLctoBaixa.getObs());
				// Returning null abandons the remaining records. Records posted earlier in this
				// run stay saved, and no undo runs here because nothing else has been written for
				// this record yet.
				return null;
			}
						
			financRpLctoBaixa.setFinancCcMovto(financCcMovto);
			
			// The movement is saved a second time so it can point back to the entry write-off's
			// lcto, which exists only after that save. On failure the entry write-off, if saved,
			// and the movement are removed.
			try {
				financRpLctoBaixa = financRpLctoBaixaRepository.saveAndFlush(financRpLctoBaixa);
				financCcMovto.setFinancRpLctoBaixaLcto(financRpLctoBaixa.getLcto());
				financCcMovto = financCcMovtoRepository.saveAndFlush(financCcMovto);
				updateMessage("LCTO BAIXA SALVO COM SUCESSO - LCTO Nº:" + financRpLctoBaixa.getLcto());
			} catch(Exception ex){
				ex.printStackTrace();
				System.out.println("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
				updateMessage("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
				
				try {
					if(financRpLctoBaixa.getLcto() != null) {
						this.financRpLctoBaixaRepository.delete(financRpLctoBaixa);
					}
					financCcMovtoRepository.delete(financCcMovto);
					updateMessage("EXTORNANDO MOVIMENTACAO CONTA CORRENTE: " + financCcMovto.getControle());
				}catch(Exception exx) {
					exx.printStackTrace();
				}
				return null;
			}
			
			System.out.println(financRpLctoBaixa);
			
			// Its received value is the net credited amount, but its net value is the nominal
			// title value.
			FinancRpBaixa financRpBaixa = new FinancRpBaixa();
			
			financRpBaixa.setDataPgto(detalheLoteSegmentoT.getSegmentoU().getDataOcorrenciaPagamento());
			financRpBaixa.setValorRecebido(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorLiquidoCreditado()));
			financRpBaixa.setValorJuros(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getJurosMultaEncargos()));
			financRpBaixa.setValorDespesasac(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorOutrasDespesas()));
			financRpBaixa.setValorDevolucaom(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorOutrosCreditos()));
			financRpBaixa.setValorDescontos(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getSegmentoU().getValorDesconto()));
			financRpBaixa.setValorLiquido(FatOperationUtils.getBigDecimal(detalheLoteSegmentoT.getValorNominalTitulo()));
			financRpBaixa.setHistorico(financRpLctoBaixa.getObs());
			
			// The transaction chosen for the run is stored by id here, unlike the entity reference
			// used on the entry write-off.
			financRpBaixa.setFatTransacaoId(fatTransacaoSelected.getId());
			financRpBaixa.setFinancRp(financRp);
			financRpBaixa.setFinancRpLctoBaixa(financRpLctoBaixa);
			financRpBaixa.setFilial(financRpLctoBaixa.getFilial());
			
			FinancRpBaixa financRpBaixaSaved = null;
			
			// A failure here, including in parsing the document control or in saveFromFinancCCMovto,
			// deletes the receivable write-off if saved, the entry write-off and then the movement.
			// If deleting the entry throws, the movement is not deleted.
			try {
				// A receivable with status "G", in any letter case, is linked to the movement's
				// controle. Any other status is linked to a document control parsed from lcto, so
				// "123" gives 123L.
				if(financRp.getStatusReg().equalsIgnoreCase("G")) {
					financRpBaixa.setFinancCcMovtoControle(financCcMovto.getControle().longValue());
				}else {
					financRpBaixa.setFatDoctoCControle(Long.valueOf(lcto));
				}
				financRpBaixaSaved = financRpBaixaRepository.saveAndFlush(financRpBaixa);
				// Runs only after the receivable write-off is saved, so the movement is posted to
				// the command service last.
				this.financCcMovclCommandService.saveFromFinancCCMovto(financCcMovto);
				updateMessage("BAIXA SALVO COM SUCESSO - ID Nº:" + financRpBaixaSaved.getId());
			} catch(Exception ex) {
				ex.printStackTrace();
				System.out.println("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
				updateMessage("ERRO AO GRAVAR BAIXA: " + financRpLctoBaixa.getObs());
				
				try {
					if(financRpBaixaSaved != null) {
						this.financRpBaixaRepository.delete(financRpBaixaSaved);
					}
					// Deleting the entry write-off comes before deleting the movement. If it
					// throws, the outer catch skips the movement delete.
					this.financRpLctoBaixaRepository.delete(financRpLctoBaixa);
					updateMessage("EXTORNANDO LCTO BAIXA: " + financRpLctoBaixa.getLcto());
					try {
						financCcMovtoRepository.delete(financCcMovto);
						updateMessage("EXTORNANDO MOVIMENTACAO CONTA CORRENTE: " + financCcMovto.getControle());
					}catch(Exception exx) {
						exx.printStackTrace();
					}
					
				}catch (Exception exc){
					exc.printStackTrace();
				}
				// Ends the whole run as at the earlier failures. Records already posted are not
				// undone.
				return null;
			}

			// Reports i, so the last record reads count-1 of count. Records skipped for a missing
			// receivable report nothing.
			updateProgress(i, count);
			// Only receivables whose three saves and service call all succeeded reach this list.
			this.getBaixas().add(financRp);
			
			updateMessage("BAIXA AUTOMÁTICA REALIZADA COM SUCESSO P/ - LCTO:"+lcto+ " - PARCELA:"+parcela+ " - " + empresa);
		}
		// Sets progress to full once the loop ends, including when every record was skipped.
		updateProgress(100L, 100L);
		
		return saved;
	}
	
	
}
