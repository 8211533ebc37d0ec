/*
 * Reads FinancBanco entities by id, in pages, and by free-text search.
 */
package com.zalralia.service.padrao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FinancBanco;
import com.zalralia.service.Consulta;

@Service
public class FinancBancoQueryService {

  @PersistenceContext
  private EntityManager em;

  public FinancBanco get(Integer id) {
    // A null id returns null, because em.find rejects a null key.
    return id == null ? null : em.find(FinancBanco.class, id);
  }

  public Page<FinancBanco> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FinancBanco.class, null, pageRequest);
  }

  public Page<FinancBanco> pesquisa(String texto, PageRequest pageRequest) {
    // str(e.id) turns the numeric id into text, so the same ?1 pattern can match bank numbers as
    // well as the lowercased description.
    return Consulta.pagina(em, FinancBanco.class, "lower(e.descricao) like ?1 or str(e.id) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
