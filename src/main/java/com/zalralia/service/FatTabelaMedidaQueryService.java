/*
 * Reads FatTabelaMedida rows as a page, by a description search, or by id for the
 * DefaultQueryService contract.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatTabelaMedida;

@Service
public class FatTabelaMedidaQueryService implements DefaultQueryService<FatTabelaMedida> {

  @PersistenceContext
  private EntityManager em;

  public Page<FatTabelaMedida> lista(PageRequest pageRequest) {
    // No where clause is given, so every row is paged.
    return Consulta.pagina(em, FatTabelaMedida.class, null, pageRequest);
  }

  public Page<FatTabelaMedida> pesquisa(String texto, PageRequest pageRequest) {
    // The pattern from Consulta.like(texto) is compared with the lowercased description.
    return Consulta.pagina(em, FatTabelaMedida.class, "lower(e.descricao) like ?1", pageRequest,
        Consulta.like(texto));
  }

  @Override
  public FatTabelaMedida getOne(Integer id) {
    // A null id returns null without querying; an unknown id also gives null.
    return id == null ? null : em.find(FatTabelaMedida.class, id);
  }
}
