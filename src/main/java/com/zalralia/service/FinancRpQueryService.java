/*
 * Reads installments and their write-offs, and recalculates an invoice's installments after one of
 * them is edited. Both recalculations sort a copy of the list by parcela, find the edited
 * installment by identity, and adjust the installments after it. The entities themselves are
 * shared with the caller and changed in place. recalcParcelasValor spreads what remains of the
 * document total, and recalcParcelasVcto shifts due dates and recounts days from emission. Nothing
 * is persisted here.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.repository.empresa.FinancRpBaixaRepository;

@Service
public class FinancRpQueryService {

  @Inject
  private FinancRpBaixaRepository financRpBaixaRepository;

  @PersistenceContext
  private EntityManager em;

  public List<FinancRpBaixa> baixas(FinancRp financRp) {
    return financRpBaixaRepository.findByFinancRp(financRp);
  }

  /** As parcelas do lancamento (fatura = controle). */
  public List<FinancRp> findByFatura(Long fatura) {
    return Consulta.lista(em, FinancRp.class, "e.fatura = ?1", Sort.by("parcela"), fatura);
  }

  /** Parcelas em aberto a enviar na sincronizacao. */
  public List<FinancRp> financRpsToSync() {
    return Consulta.lista(em, FinancRp.class, "coalesce(e.valorSaldo, 0) > 0", Sort.by("id"));
  }

  /**
   * Com o valor da parcela alterada, as parcelas seguintes dividem o que falta do total do
   * lancamento (a ultima leva o arredondamento); null quando as parcelas ate a alterada passam do
   * total.
   */
  public List<FinancRp> recalcParcelasValor(FatDoctoC fatDoctoC, List<FinancRp> parcelas, FinancRp alterada) {
    // The sorted list is a new ArrayList, but it holds the caller's entity instances, so every
    // setter below changes them.
    List<FinancRp> ordenadas = parcelas.stream().sorted(Comparator.comparing(FinancRp::getParcela))
        .collect(Collectors.toCollection(ArrayList::new));
    // If alterada is not in the list, indice is -1, nothing is fixed, and every installment shares
    // the full total.
    int indice = posicao(ordenadas, alterada);
    BigDecimal fixado = BigDecimal.ZERO;
    for (int i = 0; i <= indice; i++) {
      fixado = fixado.add(valor(ordenadas.get(i).getValorTotal()));
    }
    BigDecimal resto = valor(fatDoctoC.getValortotalDocto()).subtract(fixado);
    int seguintes = ordenadas.size() - indice - 1;
    // The method returns null when the fixed installments exceed the total, or when nothing
    // follows them and a remainder is left over. For example, with a total of 100 and the last
    // installment edited so the fixed sum is 90, resto is 10 and seguintes is 0.
    if (resto.signum() < 0 || (seguintes == 0 && resto.signum() != 0)) {
      return null;
    }
    if (seguintes > 0) {
      // The share is truncated to cents and the last installment absorbs the difference. For
      // example, a remainder of 100 over 3 gives 33.33, 33.33 and 100 − 66.66 = 33.34.
      BigDecimal parte = resto.divide(BigDecimal.valueOf(seguintes), 2, RoundingMode.DOWN);
      for (int i = indice + 1; i < ordenadas.size(); i++) {
        BigDecimal valor = i == ordenadas.size() - 1 ? resto.subtract(parte.multiply(BigDecimal.valueOf(seguintes - 1))) : parte;
        ordenadas.get(i).setValorTotal(valor);
      }
    }
    // The balance is reset to the total on every installment, including the fixed ones.
    ordenadas.forEach(p -> p.setValorSaldo(p.getValorTotal()));
    return ordenadas;
  }

  /**
   * Com o vencimento da parcela alterado, as seguintes andam os mesmos dias que ela andou; os dias
   * de cada parcela sao contados da emissao do lancamento.
   */
  public List<FinancRp> recalcParcelasVcto(FatDoctoC fatDoctoC, List<FinancRp> parcelas, FinancRp alterada) {
    List<FinancRp> ordenadas = parcelas.stream().sorted(Comparator.comparing(FinancRp::getParcela))
        .collect(Collectors.toCollection(ArrayList::new));
    // A null emission date counts days from today.
    LocalDate emissao = fatDoctoC.getEmissao() == null ? LocalDate.now()
        : fatDoctoC.getEmissao().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    // alterada and every installment must have a non-null vcto.
    LocalDate vctoAlterado = alterada.getVcto().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    int indice = posicao(ordenadas, alterada);
    long deslocamento = 0;
    for (int i = indice + 1; i < ordenadas.size(); i++) {
      FinancRp parcela = ordenadas.get(i);
      LocalDate anterior = ordenadas.get(i - 1).getVcto().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
      LocalDate vcto = parcela.getVcto().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
      // The shift is computed once, from the next installment, and only when it is not after the
      // edited date; it lands one day past it. For example, if the edited date is the 20th and the
      // next is the 15th, the shift is 6 days, giving the 21st. Later installments move by the
      // same 6. If the next installment is already later, the shift stays 0.
      if (i == indice + 1 && !vcto.isAfter(vctoAlterado)) {
        deslocamento = ChronoUnit.DAYS.between(vcto, anterior) + 1;
      }
      vcto = vcto.plusDays(deslocamento);
      parcela.setVctoLocalDate(vcto);
      // The new date is kept both as LocalDate and as a Date at start of day, and prorrogacao
      // follows it.
      parcela.setVcto(java.util.Date.from(vcto.atStartOfDay(ZoneId.systemDefault()).toInstant()));
      parcela.setProrrogacao(parcela.getVcto());
    }
    for (FinancRp parcela : ordenadas) {
      LocalDate vcto = parcela.getVcto().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
      // Days are recounted for every installment, including earlier ones. For example, emission on
      // the 1st and a due date on the 31st give 30.
      parcela.setDias((int) ChronoUnit.DAYS.between(emissao, vcto));
    }
    return ordenadas;
  }

  private static BigDecimal valor(BigDecimal valor) {
    return valor == null ? BigDecimal.ZERO : valor;
  }

  /** A posicao da propria parcela na lista (parcelas novas ainda nao tem id para comparar). */
  private static int posicao(List<FinancRp> lista, FinancRp alterada) {
    for (int i = 0; i < lista.size(); i++) {
      // Identity comparison finds the caller's own instance even when ids are unset or repeated.
      if (lista.get(i) == alterada) {
        return i;
      }
    }
    return -1;
  }
}
