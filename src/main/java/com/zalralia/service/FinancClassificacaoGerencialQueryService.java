/*
 * Reads management classifications by id, in unfiltered pages or as a list in the caller's chosen
 * order, and searches them by classification code or description.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FinancClassificacaoGerencial;

@Service
public class FinancClassificacaoGerencialQueryService implements DefaultQueryService<FinancClassificacaoGerencial> {

  @PersistenceContext
  private EntityManager em;

  public FinancClassificacaoGerencial getOne(Integer id) {
    // A null id returns null instead of reaching em.find.
    return id == null ? null : em.find(FinancClassificacaoGerencial.class, id);
  }

  public Page<FinancClassificacaoGerencial> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FinancClassificacaoGerencial.class, null, pageRequest);
  }

  public List<FinancClassificacaoGerencial> lista(Sort sort) {
    // The order is entirely the caller's; no condition is applied.
    return Consulta.lista(em, FinancClassificacaoGerencial.class, null, sort);
  }

  public Page<FinancClassificacaoGerencial> pesquisa(String texto, PageRequest pageRequest) {
    // Both fields are lowercased and compared against the same bound pattern, and a match on
    // either one is enough.
    return Consulta.pagina(em, FinancClassificacaoGerencial.class, "lower(e.classificacao) like ?1 or lower(e.descricao) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
