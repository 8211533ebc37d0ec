/*
 * Reads MdfeUtils records in three ways: one by id, a page of all of them, or a page filtered by
 * text.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.MdfeUtils;

@Service
public class MdfeUtilsQueryService {

  @PersistenceContext
  private EntityManager em;

  public MdfeUtils get(Integer id) {
    // A null id returns null without a lookup, because EntityManager.find rejects a null key.
    return id == null ? null : em.find(MdfeUtils.class, id);
  }

  public Page<MdfeUtils> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, MdfeUtils.class, null, pageRequest);
  }

  public Page<MdfeUtils> pesquisa(String texto, PageRequest pageRequest) {
    // The single value from Consulta.like binds to ?1 and is matched against the lowercased access
    // key, control number and status.
    return Consulta.pagina(em, MdfeUtils.class, "lower(e.chaveAcesso) like ?1 or lower(e.controleLcto) like ?1 or lower(e.status) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
