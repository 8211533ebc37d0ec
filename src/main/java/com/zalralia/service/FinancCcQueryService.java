/*
 * Reads current accounts by id, as a full list sorted by description, in pages, or by text search,
 * and computes an account's balance up to a date. Passing a null condition to Consulta leaves the
 * list unfiltered.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FinancCc;

@Service
public class FinancCcQueryService implements DefaultQueryService<FinancCc> {

  @PersistenceContext
  private EntityManager em;

  public FinancCc getOne(Integer id) {
    // A null id returns null instead of reaching em.find.
    return id == null ? null : em.find(FinancCc.class, id);
  }

  public List<FinancCc> lista() {
    return Consulta.lista(em, FinancCc.class, null, Sort.by("descricao"));
  }

  public Page<FinancCc> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FinancCc.class, null, pageRequest);
  }

  public Page<FinancCc> pesquisa(String texto, PageRequest pageRequest) {
    // The pattern is bound once and matched against description, account number and code.
    return Consulta.pagina(em, FinancCc.class, "lower(e.descricao) like ?1 or lower(e.numeroConta) like ?1 or lower(e.codigo) like ?1", pageRequest,
        Consulta.like(texto));
  }

  /** Saldo da conta ate a data: creditos menos debitos dos movimentos. */
  public BigDecimal getSaldoByFinancCCIdAndDate(Integer financCcId, Date data) {
    // Movements with nature "Debito" are subtracted and every other nature is added, up to and
    // including the date. For example, a credit of 100 and a debit of 30 give 70.
    BigDecimal saldo = em.createQuery("select sum(case when e.natureza = 'Debito' then -e.valor else e.valor end)"
        + " from FinancCcMovto e where e.financCc.id = ?1 and e.dataEmissao <= ?2", BigDecimal.class)
        .setParameter(1, financCcId).setParameter(2, data).getSingleResult();
    // A JPQL sum over no rows yields null, so an account with no movements reports zero.
    return saldo == null ? BigDecimal.ZERO : saldo;
  }
}
