/*
 * Lists every marketplace specification with no filter, in the order that the caller's Sort gives.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.MarketPlaceSpecification;

/** As especificacoes que o marketplace aceita. */
@Service
public class MarketPlaceSpecificationQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<MarketPlaceSpecification> lista(Sort sort) {
    // The null condition passes no filter to Consulta.lista, so the whole table is listed.
    return Consulta.lista(em, MarketPlaceSpecification.class, null, sort);
  }
}
