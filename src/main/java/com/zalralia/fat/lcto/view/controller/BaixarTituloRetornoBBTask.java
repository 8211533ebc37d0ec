/*
 * Settles receivable/payable installments from bank return records, one record from toSave at a
 * time. For each record, call() writes three linked rows in order: a current-account movement, a
 * settlement entry that points to it, and a settlement of the installment that points to the
 * entry, reporting each step through updateMessage. The entry's number is written back onto the
 * movement once the entry is saved, so the movement is saved twice. A failed save deletes that
 * record's rows, stops the loop and returns null, while records settled earlier in the run stay
 * saved. Otherwise the processed records are returned and each installment is added to
 * getBaixas().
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
import com.zalralia.financ.boleto.retorno.bb.cnab400.TransacaoDeTitulo;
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

@Data
@AllArgsConstructor
public class BaixarTituloRetornoBBTask
    extends AbstractBaixarTitulo {

  /**
   * Records to settle; call() reads each one's installment (getFinancRp, with its registration)
   * and its bank title data (getTransacaoDeTituloBB) without null checks.
   */
  private List<LerRetorno> toSave;
  /**
   * Chosen once and applied to every entry, movement and settlement built in the run.
   */
  private FatTransacao fatTransacaoSelected;
  private FinancCc financCcSelected;
  private FinancRpRepository financRpRepository;
  private FinancRpBaixaRepository financRpBaixaRepository;
  private FinancRpLctoBaixaRepository financRpLctoBaixaRepository;
  private FinancCcMovtoRepository financCcMovtoRepository;
  private CadFilialRepository cadFilialRepository;
  private FinancCcMovclCommandService financCcMovclCommandService;
  /**
   * Read for every title: the default branch id and the movement nature.
   */
  private Diretiva diretiva;
  private List<LerRetorno> error = new ArrayList<>();


  @Override
  protected List<LerRetorno> call() throws Exception {

    int count = toSave.size();
    List<LerRetorno> saved = new ArrayList<>();
    for (int i = 0; i < toSave.size(); i++) {
      LerRetorno retorno = toSave.get(i);
      TransacaoDeTitulo titulo = toSave.get(i).getTransacaoDeTituloBB();

      // Label of the form "NAME - federal id", built from the trimmed drawer name and the
      // registration's federal inscription, then reused in logs, messages and the entry's note.
      String empresa = retorno.getNomeSacadorAvalista().trim()
          + " - " + retorno
          .getFinancRp().getCadastro().getInscricaoFederal();

      System.out.println("BAIXANDO TÍTULO - LCTO:"
          + retorno.getFinancRp().getFatura() + " - PARCELA:"
          + retorno.getFinancRp().getParcela()
          + " - " + empresa);

      updateMessage("BAIXANDO TÍTULO - LCTO:"
          + retorno.getFinancRp().getFatura() + " - PARCELA:"
          + retorno.getFinancRp().getParcela()
          + " - " + empresa);

      System.out.println("Id do RP:" + retorno.getFinancRp().getId()
          + " - Controle do RP:"
          + retorno.getFinancRp().getFatura());

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
      System.out.println("CNPJ-EMPRESA:"
          + empresa + " - Vencimento:" + simpleDateFormat
          .format(titulo.getDataVencimento()) + " - Pagamento:" + simpleDateFormat
          .format(titulo.getDataLiquidacao())
          + " -\n "
          + "Nominal: "
          + titulo.getValorTitulo() + " - Creditado: "
          + titulo.getValorRecebido()
          + " - Abatido:" + titulo.getValorAbatimento()
          + " - Juros: " + titulo.getJurosDeMora()
          + " - Descontos: " + titulo.getDescontoConcedido());

      FinancRp financRp = retorno.getFinancRp();

      // The entry records the payment as issued and due on the settlement date, with the face
      // value as gross, the bank's received amount as net, discount and interest from the bank
      // record, and zero change.
      FinancRpLctoBaixa financRpLctoBaixa = new FinancRpLctoBaixa();
      financRpLctoBaixa.setTiporp("1 - Dinheiro");
      financRpLctoBaixa.setCadastro(financRp.getCadastro());
      financRpLctoBaixa.setCcPadrao(financCcSelected);
      financRpLctoBaixa.setFatTransacao(fatTransacaoSelected);
      // default branch from the settings, otherwise the first one registered
      CadFilial filial = cadFilialRepository
          .findById(diretiva.getD132FilialPadrao())
          .orElse(cadFilialRepository.findAll().stream().findFirst().orElse(null));
      // If the default id is not found and no branch exists, filial is null, and that null is
      // copied to the entry and the movement. Because orElse evaluates its argument, findAll runs
      // for every title even when the default is found.
      financRpLctoBaixa.setFilial(filial);
      financRpLctoBaixa.setEmissao(titulo.getDataLiquidacao());
      financRpLctoBaixa.setVcto(titulo.getDataLiquidacao());
      financRpLctoBaixa.setValorbruto(titulo.getValorTitulo());
      financRpLctoBaixa.setValordesconto(titulo.getDescontoConcedido());
      financRpLctoBaixa.setValorjuros(titulo.getJurosDeMora());
      financRpLctoBaixa.setValortroco(BigDecimal.ZERO);
      financRpLctoBaixa.setValorliquido(titulo.getValorRecebido());
      financRpLctoBaixa.setObs("BAIXA AUTOMATICA: - " + empresa + ", BOLETO:("
          + " " + financRp.getFatura() + ", PARCELA: " + financRp
          .getParcela() + " " + ")");

      FinancCcMovto financCcMovto = new FinancCcMovto();
      financCcMovto.setDataEmissao(financRpLctoBaixa.getEmissao());
      financCcMovto.setDataReferencia(financRpLctoBaixa.getEmissao());
      financCcMovto.setDataVencimento(financRpLctoBaixa.getVcto());
      financCcMovto.setCadastro(financRpLctoBaixa.getCadastro());
      financCcMovto.setFatTransacao(financRpLctoBaixa.getFatTransacao());
      // "C" gives a credit movement, and any other value, including lowercase "c", gives a debit.
      // The same nature applies to every title in the run.
      financCcMovto.setNatureza(diretiva.getD412Natureza().equals("C") ? "Credito"
          : "Debito");
      // The movement amount is the net amount received, not the title's face value.
      financCcMovto.setValor(financRpLctoBaixa.getValorliquido());
      financCcMovto.setContasReceberPagar(true);
      financCcMovto
          .setFinancCc(financRpLctoBaixa.getCcPadrao());
      financCcMovto.setFilial(financRpLctoBaixa.getFilial());
      financCcMovto.setHistorico(financRpLctoBaixa.getObs());
      financCcMovto.setCadFilial(filial);

      try {
        // Saved first so the entry can reference it. The returned instance carries the control
        // number that later messages and the settlement read.
        financCcMovto = financCcMovtoRepository.saveAndFlush(financCcMovto);
        updateMessage("MOVIMENTACAO C/C SALVO COM SUCESSO - CONTROLE Nº:" + financCcMovto
            .getControle());
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("ERRO AO GRAVAR MOVIMENTACAO DE: " + financRpLctoBaixa.getObs());
        // No other row exists yet for this title, so nothing is reversed before returning.
        return null;
      }

      financRpLctoBaixa.setFinancCcMovto(financCcMovto);

      // Tells the catch whether the entry row exists. If the entry save itself failed, only the
      // movement is deleted.
      boolean lctoBaixaSalvo = false;
      try {
        financRpLctoBaixa = financRpLctoBaixaRepository.saveAndFlush(financRpLctoBaixa);
        lctoBaixaSalvo = true;
        // The second movement save stores the back-reference to the entry number, which is known
        // only after the entry is flushed.
        financCcMovto.setFinancRpLctoBaixaLcto(financRpLctoBaixa.getLcto());
        financCcMovto = financCcMovtoRepository.saveAndFlush(financCcMovto);
        updateMessage("LCTO BAIXA SALVO COM SUCESSO - LCTO Nº:" + financRpLctoBaixa.getLcto());
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
        updateMessage("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
        try {
          // Undoes the entry and the movement saved above so a failed title leaves no half-posted
          // balance.
          if (lctoBaixaSalvo) {
            financRpLctoBaixaRepository.delete(financRpLctoBaixa);
          }
          financCcMovtoRepository.delete(financCcMovto);
          updateMessage(
              "EXTORNANDO MOVIMENTACAO CONTA CORRENTE: " + financCcMovto.getControle());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return null;
      }

      System.out.println(financRpLctoBaixa);

      //SALVAR BAIXA DO RECEBER/PAGAR
      FinancRpBaixa financRpBaixa = new FinancRpBaixa();
      financRpBaixa.setDataPgto(titulo.getDataLiquidacao());
      financRpBaixa.setValorRecebido(titulo.getValorRecebido());
      financRpBaixa.setValorJuros(titulo.getJurosDeMora());
      financRpBaixa.setValorDescontos(titulo.getDescontoConcedido());
      // The settlement's net field takes the title face value, while received, interest and
      // discounts come from the bank record.
      financRpBaixa.setValorLiquido(titulo.getValorTitulo());
      financRpBaixa.setHistorico(financRpLctoBaixa.getObs());
      // Status "G" in any case links the settlement to the movement's control number, and any
      // other status links it to the installment's invoice number.
      if (financRp.getStatusReg().equalsIgnoreCase("G")) {
        financRpBaixa
            .setFinancCcMovtoControle(financCcMovto.getControle().longValue());
      } else {
        financRpBaixa.setFatDoctoCControle(financRp.getFatura());
      }

      financRpBaixa.setFatTransacaoId(fatTransacaoSelected.getId());
      financRpBaixa.setFinancRp(financRp);
      financRpBaixa.setFinancRpLctoBaixa(financRpLctoBaixa);
      financRpBaixa.setFilial(financRpLctoBaixa.getFilial());

      // Stays null if saveAndFlush throws, which lets the catch skip deleting a settlement that
      // was never stored.
      FinancRpBaixa financRpBaixaSaved = null;
      try {
        financRpBaixaSaved = financRpBaixaRepository.saveAndFlush(financRpBaixa);
        // Runs only after the settlement is flushed. If it throws, the just-saved settlement is
        // deleted along with the entry and the movement.
        financCcMovclCommandService.saveFromFinancCCMovto(financCcMovto);
        updateMessage("BAIXA SALVO COM SUCESSO - ID Nº:" + financRpBaixaSaved.getId());
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("ERRO AO GRAVAR : " + financRpLctoBaixa.getObs());
        updateMessage("ERRO AO GRAVAR BAIXA: " + financRpLctoBaixa.getObs());
        try {
          // Reversal runs newest first: the settlement, then the entry that references the
          // movement, are removed before the movement itself.
          if (financRpBaixaSaved != null) {
            financRpBaixaRepository.delete(financRpBaixaSaved);
          }
          financRpLctoBaixaRepository.delete(financRpLctoBaixa);
          updateMessage("EXTORNANDO LCTO BAIXA: " + financRpLctoBaixa.getLcto());
          // Its own try means a failed movement delete is only printed. If deleting the entry
          // above throws, the outer catch is reached and this delete is skipped.
          try {
            financCcMovtoRepository.delete(financCcMovto);
            updateMessage(
                "EXTORNANDO MOVIMENTACAO CONTA CORRENTE: " + financCcMovto.getControle());
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return null;
      }

      // i is zero-based and reported before it increments, so four titles report 0/4, 1/4, 2/4 and
      // 3/4.
      updateProgress(i, count);

      // An installment is added only after all three rows and the service call succeed.
      this.getBaixas().add(financRp);
      saved.add(retorno);

      updateMessage("BAIXA AUTOMÁTICA REALIZADA COM SUCESSO P/ - LCTO:"
          + financRp.getFatura() + " - PARCELA:"
          + financRp.getParcela()
          + " - " + empresa);
    }

    // Marks completion on a fixed 100 scale, since the per-title reports never reach count/count.
    updateProgress(100, 100);
    return saved;
  }


}
