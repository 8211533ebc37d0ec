/*
 * Reads states, either one by id or every state sorted by the estado property.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.CadEstado;

@Service
public class CadEstadoQueryService {

  @PersistenceContext
  private EntityManager em;

  public CadEstado getOne(Integer id) {
    // Returns null for a null id and for an id with no row.
    return id == null ? null : em.find(CadEstado.class, id);
  }

  public List<CadEstado> findAll() {
    return Consulta.lista(em, CadEstado.class, null, Sort.by("estado"));
  }
}
