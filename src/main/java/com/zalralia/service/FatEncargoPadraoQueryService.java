/*
 * Read side for FatEncargoPadrao behind DefaultQueryService. It offers a lookup by id that yields
 * null for a null id, an unfiltered page, and a page filtered on descricao.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatEncargoPadrao;

@Service
public class FatEncargoPadraoQueryService implements DefaultQueryService<FatEncargoPadrao> {

  @PersistenceContext
  private EntityManager em;

  public FatEncargoPadrao getOne(Integer id) {
    return id == null ? null : em.find(FatEncargoPadrao.class, id);
  }

  public Page<FatEncargoPadrao> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FatEncargoPadrao.class, null, pageRequest);
  }

  public Page<FatEncargoPadrao> pesquisa(String texto, PageRequest pageRequest) {
    // Only the column is lowercased here, so whether mixed-case input matches depends on the
    // pattern Consulta.like returns.
    return Consulta.pagina(em, FatEncargoPadrao.class, "lower(e.descricao) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
