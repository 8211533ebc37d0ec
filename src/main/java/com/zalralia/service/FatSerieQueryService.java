/*
 * Reads FatSerie rows by id, as a page of all rows, or filtered by code or description.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FatSerie;

@Service
public class FatSerieQueryService implements DefaultQueryService<FatSerie> {

  @PersistenceContext
  private EntityManager em;

  public FatSerie get(Integer id) {
    // get and getOne behave alike: a null id gives null without querying, and an unknown id also
    // gives null.
    return id == null ? null : em.find(FatSerie.class, id);
  }

  public FatSerie getOne(Integer id) {
    return id == null ? null : em.find(FatSerie.class, id);
  }

  public Page<FatSerie> lista(Pageable pageRequest) {
    // No where clause is passed, so no filter is applied to the page.
    return Consulta.pagina(em, FatSerie.class, null, pageRequest);
  }

  public Page<FatSerie> pesquisa(String texto, PageRequest pageRequest) {
    // A single Consulta.like(texto) value, bound as ?1, is tested against both the lowercased code
    // and the lowercased description.
    return Consulta.pagina(em, FatSerie.class, "lower(e.codigo) like ?1 or lower(e.descricao) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
