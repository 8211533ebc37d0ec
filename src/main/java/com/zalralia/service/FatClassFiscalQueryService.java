/*
 * Lists every fiscal classification, with no filter, ordered by id.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FatClassFiscal;

@Service
public class FatClassFiscalQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<FatClassFiscal> all() {
    return Consulta.lista(em, FatClassFiscal.class, null, Sort.by("id"));
  }
}
