/*
 * Creates, deletes and saves payment terms, and rebuilds their instalment rows when the number of
 * instalments is first set or changed. saveOrUpdate compares the stored count with the saved one
 * and calls gravaParcelas, which drops the old rows and writes evenly split new ones with the
 * first bearer and collection type listed.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatCondPgP;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.service.padrao.FinancPortadorQueryService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;

@Service
public class FatCondPgCommandService {

  @PersistenceContext
  private EntityManager em;

  @Inject
  private FatCondPgPQueryService parcelaQueryService;

  @Inject
  private FinancPortadorQueryService portadorQueryService;

  @Inject
  private FinancTipoCobrancaQueryService tipoCobrancaQueryService;

  /** Starts with 1 instalment, the spinner's minimum, so saving it unchanged keeps 1. */
  public FatCondPg create() {
    FatCondPg nova = new FatCondPg();
    nova.setParcelas(1);
    return nova;
  }

  @Transactional
  public void delete(Integer id) {
    FatCondPg entidade = em.find(FatCondPg.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  /** A new term, or one whose number of instalments changed, gets its instalments written again. */
  @Transactional
  public FatCondPg saveOrUpdate(FatCondPg entidade) {
    // The stored count is read before merge because merge copies the new state onto this same
    // managed instance, which would hide the old value.
    FatCondPg antes = entidade.getId() == null ? null : em.find(FatCondPg.class, entidade.getId());
    Integer parcelasAntes = antes == null ? null : antes.getParcelas();
    FatCondPg salvo = em.merge(entidade);
    em.flush();
    // Example: a new term with 3 instalments compares null with 3 and gets its rows; an edit that
    // keeps 3 leaves rows the user already adjusted alone. A new term with a null count gets none.
    if (!Objects.equals(parcelasAntes, salvo.getParcelas())) {
      gravaParcelas(salvo);
    }
    return salvo;
  }

  /**
   * Equal shares of 100% (the last takes what rounding leaves), due every day ("Diario") or every
   * 30 days counted from issue, with the first bearer and collection type; the table then edits them.
   */
  private void gravaParcelas(FatCondPg condPg) {
    // Old rows are removed first so numbering starts again at 1.
    parcelaQueryService.findByFatCondPg(condPg, Sort.by("parcela")).forEach(em::remove);
    int n = condPg.getParcelas() == null ? 0 : condPg.getParcelas();
    int passo = "Diario".equals(condPg.getPrazoParcelas()) ? 1 : 30;
    // With no bearer or collection type stored, the rows get null in those fields.
    FinancPortador portador = portadorQueryService.lista().stream().findFirst().orElse(null);
    FinancTipoCobranca tipoCobranca = tipoCobrancaQueryService.lista().stream().findFirst().orElse(null);
    // With n = 3, 100 / 3 to 4 places rounding down is 33.3333; the loop gives 33.3333, 33.3333
    // and 100 - 66.6666 = 33.3334, which totals exactly 100. n = 0 writes no rows.
    BigDecimal parte = n == 0 ? BigDecimal.ZERO : new BigDecimal(100).divide(new BigDecimal(n), 4, RoundingMode.DOWN);
    for (int i = 1; i <= n; i++) {
      FatCondPgP parcela = new FatCondPgP();
      parcela.setFatCondPg(condPg);
      parcela.setParcela(i);
      // Days from issue grow by the step: 30, 60, 90 for three instalments, or 1, 2, 3 when daily.
      parcela.setDiasEmissao(passo * i);
      parcela.setPercentual(i < n ? parte : new BigDecimal(100).subtract(parte.multiply(new BigDecimal(n - 1))));
      parcela.setFinancPortador(portador);
      parcela.setFinancTipoCobranca(tipoCobranca);
      em.persist(parcela);
    }
    em.flush();
  }
}
