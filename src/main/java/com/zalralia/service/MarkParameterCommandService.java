/*
 * Builds and saves marketplace parameter records. create gives a new record a random UUID and the
 * SKYHUB marketplace. saveOrUpdate merges and flushes in one transaction and returns the managed
 * copy. The overload that takes a filial id delegates without using it.
 */
package com.zalralia.service;

import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.def.MarketPlace;
import com.zalralia.domain.empresa.MarkParameter;

@Service
public class MarkParameterCommandService {

  @PersistenceContext
  private EntityManager em;

  public MarkParameter create() {
    MarkParameter parameter = new MarkParameter();
    parameter.setUuid(UUID.randomUUID().toString());
    // the only marketplace integrated (SkyHub); the list shows its description
    parameter.setMarketPlace(MarketPlace.SKYHUB);
    return parameter;
  }

  @Transactional
  public MarkParameter saveOrUpdate(MarkParameter parameter) {
    // flush runs the SQL inside the transaction so constraint errors surface here.
    MarkParameter salvo = em.merge(parameter);
    em.flush();
    return salvo;
  }

  /** Grava o parametro; a tabela nao separa filiais. */
  @Transactional
  public MarkParameter saveOrUpdate(int filialId, MarkParameter parameter) {
    return saveOrUpdate(parameter);
  }
}
