package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FinancRpBaixa;
import com.zalralia.domain.empresa.FinancRpLctoBaixa;

@Service
public class FinancRpLctoBaixaQueryService {

  @PersistenceContext
  private EntityManager em;

  /** Quantos lancamentos de baixa geraram o movimento de conta corrente. */
  public long countByFinancCcMovtoControle(Long controle) {
    return em.createQuery("select count(e) from FinancRpLctoBaixa e where e.financCcMovto.controle = ?1", Long.class)
        .setParameter(1, controle).getSingleResult();
  }

  /** As baixas de parcelas do lancamento de baixa. */
  public List<FinancRpBaixa> findBaixasByFinancRpLctoBaixaLcto(Number lcto) {
    return Consulta.lista(em, FinancRpBaixa.class, "str(e.financRpLctoBaixa.lcto) = ?1", Sort.by("id"), String.valueOf(lcto));
  }

  /** Os lancamentos de baixa do movimento de conta corrente. */
  public List<FinancRpLctoBaixa> lista(Long controle) {
    return Consulta.lista(em, FinancRpLctoBaixa.class, "e.financCcMovto.controle = ?1", Sort.by("id"), controle);
  }
}
