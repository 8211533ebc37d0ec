/*
 * Creates, deletes, saves and duplicates accounting entries. Each write runs in its own
 * transaction and is flushed before returning, so database errors surface inside the call.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.ContabLcto;

@Service
public class ContabLctoCommandService {

  @PersistenceContext
  private EntityManager em;

  public ContabLcto create() {
    return new ContabLcto();
  }

  @Transactional
  public void delete(Long id) {
    // An id with no stored row makes delete do nothing.
    ContabLcto entidade = em.find(ContabLcto.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public ContabLcto saveOrUpdate(ContabLcto entidade) {
    // merge returns the managed instance; callers must keep that one, not the object they passed.
    ContabLcto salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /** Copia o lancamento contabil como um novo. */
  @Transactional
  public ContabLcto idem(ContabLcto origem) {
    // The copy shares the source's references to accounts, branch, document and transaction but
    // gets no id, so persist inserts a new row.
    ContabLcto copia = new ContabLcto();
    copia.setContaCredito(origem.getContaCredito());
    copia.setContaDebito(origem.getContaDebito());
    copia.setDataLcto(origem.getDataLcto());
    copia.setFatDoctoC(origem.getFatDoctoC());
    copia.setFatTransacao(origem.getFatTransacao());
    copia.setFilial(origem.getFilial());
    copia.setFinancCcMovto(origem.getFinancCcMovto());
    copia.setHistoricoLcto(origem.getHistoricoLcto());
    copia.setTipo(origem.getTipo());
    copia.setValor(origem.getValor());
    em.persist(copia);
    em.flush();
    return copia;
  }
}
