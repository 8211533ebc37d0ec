/*
 * Settles titles from parsed Itaú bank return records inside a background task whose call()
 * reports progress and status messages. For each record in list order, it saves an account
 * movement, then a settlement entry that points to it, then links the movement back to the entry's
 * number. It then saves a payment record tied to the title and passes the movement to the movement
 * command service. If any write fails, the writes for that record are deleted and call() returns
 * null; the loop does not undo records it handled earlier.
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
import com.zalralia.financ.boleto.retorno.itau.TransacaoDeTitulo;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FinancCcMovtoRepository;
import com.zalralia.repository.empresa.FinancRpBaixaRepository;
import com.zalralia.repository.empresa.FinancRpLctoBaixaRepository;
import com.zalralia.repository.empresa.FinancRpRepository;
import com.zalralia.service.FinancCcMovclCommandService;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@Data
@AllArgsConstructor
public class BaixarTituloRetornoItauTask extends AbstractBaixarTitulo {

   /**
    * Records to settle. Each must carry a FinancRp with a cadastro and an Itaú title transaction,
    * because call() reads them without null checks.
    */
   private List<LerRetorno> toSave;

   /**
    * Copied onto every settlement entry and movement. Its id is also stored on each payment
    * record, so it must not be null.
    */
   private FatTransacao fatTransacaoSelected;
   /**
    * Becomes the default account of each settlement entry and, through it, the account of each
    * movement.
    */
   private FinancCc financCcSelected;

   private FinancRpRepository financRpRepository;
   private FinancRpBaixaRepository financRpBaixaRepository;
   private FinancRpLctoBaixaRepository financRpLctoBaixaRepository;
   private FinancCcMovtoRepository financCcMovtoRepository;
   private CadFilialRepository cadFilialRepository;
   private FinancCcMovclCommandService financCcMovclCommandService;

   /**
    * Supplies the default branch id and the C/other flag that sets the nature of each movement.
    */
   private Diretiva diretiva;
   private List<LerRetorno> error=new ArrayList<>();

   @Override
   protected List<LerRetorno> call() throws Exception {

      FinancRp financRp = null;
      // Fixed total for progress reporting; the loop does not change the list size.
      int count = toSave.size();
      List<LerRetorno> saved = new ArrayList<>();
      for (int i = 0; i < toSave.size(); i++) {
         LerRetorno retorno = toSave.get(i);
         TransacaoDeTitulo titulo = toSave.get(i).getTransacaoDeTituloItau();
         // Label made of the trimmed drawer name and the federal registration number. It is reused
         // in log lines, messages and the entry's observation text.
         String empresa = retorno.getNomeSacadorAvalista().trim() + " - "+retorno.getFinancRp().getCadastro().getInscricaoFederal();
         System.out.println("BAIXANDO TÍTULO - LCTO:" + retorno.getFinancRp().getFatura()+" - PARCELA:"+retorno.getFinancRp().getParcela()+" - "+empresa);
         super.updateMessage("BAIXANDO TÍTULO - LCTO:" + retorno.getFinancRp().getFatura()+" - PARCELA:"+retorno.getFinancRp().getParcela()+" - "+empresa);

         System.out.println("Id do RP:"+retorno.getFinancRp().getId()+" - Controle do RP:"+retorno.getFinancRp().getFatura());

         // Used only for the console log, with a two-digit year.
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
         System.out.println("CNPJ-EMPRESA:"+empresa+
                 " - Vencimento:"+simpleDateFormat.format(titulo.getDataDeVencimento()) +
                 " - Pagamento:"+simpleDateFormat.format(titulo.getDataOcorrencia()) +
                 " -\n Nominal: " + titulo.getValorTitulo() +
                 " - Creditado: " + titulo.getValorPago() +
                 " - Abatido:"+titulo.getValorAbatimento()+
                 " - Juros: " + titulo.getValorJurosMora().add(titulo.getValorMulta()) +
                 " - Descontos: " + titulo.getValorDesconto() +
                 " - Outras despesas: " + titulo.getValorDespesaCobranca());


         financRp = retorno.getFinancRp();
         FinancRpLctoBaixa financRpLctoBaixa = new FinancRpLctoBaixa();
         financRpLctoBaixa.setTiporp("1 - Dinheiro");
         financRpLctoBaixa.setCadastro(financRp.getCadastro());
         financRpLctoBaixa.setCcPadrao(financCcSelected);
         financRpLctoBaixa.setFatTransacao(fatTransacaoSelected);
         // Uses the default branch from diretiva. orElse evaluates findAll on every record even
         // when the default exists, and the branch is null if no branch is stored at all.
         Optional<CadFilial> filialOptional = cadFilialRepository.findById(diretiva.getD132FilialPadrao());
         CadFilial filial = filialOptional.orElse(cadFilialRepository.findAll().stream().findFirst().orElse(null));
         financRpLctoBaixa.setFilial(filial);
         // Issue and due dates both take the occurrence (payment) date, not the title's due date.
         financRpLctoBaixa.setEmissao(titulo.getDataOcorrencia());
         financRpLctoBaixa.setVcto(titulo.getDataOcorrencia());
         financRpLctoBaixa.setValorbruto(titulo.getValorTitulo());
         financRpLctoBaixa.setValordesconto(titulo.getValorDesconto());
         // Interest folds late-payment interest and fine together, for example 2.50 + 1.00 = 3.50.
         financRpLctoBaixa.setValorjuros(titulo.getValorJurosMora().add(titulo.getValorMulta()));
         financRpLctoBaixa.setValortroco(BigDecimal.ZERO);
         // The net value is the amount credited by the bank, which the account movement posts.
         financRpLctoBaixa.setValorliquido(titulo.getValorPago());
         financRpLctoBaixa.setObs("BAIXA AUTOMATICA: - " + empresa+", BOLETO:( "+financRp.getFatura()+", PARCELA: "+financRp.getParcela()+" )");

         FinancCcMovto financCcMovto = new FinancCcMovto();
         financCcMovto.setDataEmissao(financRpLctoBaixa.getEmissao());
         financCcMovto.setDataReferencia(financRpLctoBaixa.getEmissao());
         financCcMovto.setDataVencimento(financRpLctoBaixa.getVcto());
         financCcMovto.setCadastro(financRpLctoBaixa.getCadastro());
         financCcMovto.setFatTransacao(financRpLctoBaixa.getFatTransacao());
         // Only "C" gives Credito; any other value gives Debito, and a null flag throws here.
         financCcMovto.setNatureza(diretiva.getD412Natureza().equals("C") ? "Credito" : "Debito");
         financCcMovto.setValor(financRpLctoBaixa.getValorliquido());
         financCcMovto.setContasReceberPagar(true);
         financCcMovto.setFinancCc(financRpLctoBaixa.getCcPadrao());
         financCcMovto.setFilial(financRpLctoBaixa.getFilial());
         financCcMovto.setHistorico(financRpLctoBaixa.getObs());
         financCcMovto.setCadFilial(filial);
         // The movement is saved first because the settlement entry must reference the saved
         // instance. A failure here returns null with nothing else written for this record.
         try {
            financCcMovto = financCcMovtoRepository.saveAndFlush(financCcMovto);
            super.updateMessage("MOVIMENTACAO C/C SALVO COM SUCESSO - CONTROLE Nº:" + financCcMovto.getControle());
         } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERRO AO GRAVAR MOVIMENTACAO DE: " + financRpLctoBaixa.getObs());
            return null;
         }

         financRpLctoBaixa.setFinancCcMovto(financCcMovto);

         // Tells the rollback whether the entry exists, because the second movement save can fail
         // after the entry is already stored.
         boolean lctoBaixaSalvo = false;
         try {
            financRpLctoBaixa = financRpLctoBaixaRepository.saveAndFlush(financRpLctoBaixa);
            lctoBaixaSalvo = true;
            // The back-link needs the entry's generated lcto number, so the movement is saved a
            // second time after the entry.
            financCcMovto.setFinancRpLctoBaixaLcto(financRpLctoBaixa.getLcto());
            financCcMovto = financCcMovtoRepository.saveAndFlush(financCcMovto);

            super.updateMessage("LCTO BAIXA SALVO COM SUCESSO - LCTO Nº:" + financRpLctoBaixa.getLcto());
         } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
            super.updateMessage("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
            // undo the settlement entry, if saved, and the account movement already saved
            try {
               // Deleting a never-saved entry is avoided; the movement from the first save is
               // always deleted.
               if (lctoBaixaSalvo)
                  financRpLctoBaixaRepository.delete(financRpLctoBaixa);
               financCcMovtoRepository.delete(financCcMovto);
               super.updateMessage("EXTORNANDO MOVIMENTACAO CONTA CORRENTE: " + financCcMovto.getControle());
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
         // The payment record stores the nominal title value as net, while the received amount
         // holds what the bank paid.
         financRpBaixa.setValorLiquido(titulo.getValorTitulo());
         financRpBaixa.setHistorico(financRpLctoBaixa.getObs());
         // Status "G" (case-insensitive) links the payment to the movement control number; any
         // other status links it to the title's fatura instead.
         if(financRp.getStatusReg().equalsIgnoreCase("G"))
            financRpBaixa.setFinancCcMovtoControle(financCcMovto.getControle().longValue());
         else
            financRpBaixa.setFatDoctoCControle(financRp.getFatura());

         financRpBaixa.setFatTransacaoId(fatTransacaoSelected.getId());
         financRpBaixa.setFinancRp(financRp);
         financRpBaixa.setFinancRpLctoBaixa(financRpLctoBaixa);
         financRpBaixa.setFilial(financRpLctoBaixa.getFilial());

         // Stays null unless the save succeeds. If only saveFromFinancCCMovto throws, the stored
         // payment record is therefore deleted as well.
         FinancRpBaixa financRpBaixaSaved =null;
         try {
            financRpBaixaSaved = financRpBaixaRepository.saveAndFlush(financRpBaixa);
            financCcMovclCommandService.saveFromFinancCCMovto(financCcMovto);
            super.updateMessage("BAIXA SALVO COM SUCESSO - ID Nº:" + financRpBaixaSaved.getId());
         } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
            super.updateMessage("ERRO AO GRAVAR BAIXA: " + financRpLctoBaixa.getObs());
            // undo the payment record, if saved, the settlement entry and the account movement
            try {
               // Rollback runs in reverse order of creation: payment record, then settlement
               // entry, then movement.
               if (financRpBaixaSaved != null)
                  financRpBaixaRepository.delete(financRpBaixaSaved);
               financRpLctoBaixaRepository.delete(financRpLctoBaixa);
               super.updateMessage("EXTORNANDO LCTO BAIXA: " + financRpLctoBaixa.getLcto());

               // The movement is deleted only if deleting the entry did not throw. A failure here
               // is logged without leaving the outer rollback.
               try {
                  financCcMovtoRepository.delete(financCcMovto);
                  super.updateMessage("EXTORNANDO MOVIMENTACAO CONTA CORRENTE: " + financCcMovto.getControle());
               } catch (Exception ex) {
                  ex.printStackTrace();
               }

            } catch (Exception ex) {
               ex.printStackTrace();
            }
            return null;
         }


         // Reports the index before it advances, so 3 records report 0/3, 1/3 and 2/3; the final
         // 100/100 below completes the bar.
         updateProgress(i, count);
         // Adds to the list held by the superclass, so callers can read which titles were settled
         // even though call() returns only the records.
         this.getBaixas().add(financRp);
         saved.add(retorno);
         updateMessage("BAIXA AUTOMÁTICA REALIZADA COM SUCESSO P/ - LCTO:" + financRp.getFatura()
                 +" - PARCELA:"+financRp.getParcela()+" - "+empresa);

      }

      updateProgress(100, 100);

      // Holds the records in the order processed. An empty input still reports 100/100 and returns
      // an empty list.
      return saved;
   }
}
