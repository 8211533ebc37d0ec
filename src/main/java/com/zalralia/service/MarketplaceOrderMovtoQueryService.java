/*
 * Returns the status movements saved for one marketplace order code, sorted as the caller asks.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.MarketplaceOrderMovto;

/** O historico de situacoes do pedido do marketplace. */
@Service
public class MarketplaceOrderMovtoQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<MarketplaceOrderMovto> findByOrderCode(CharSequence orderCode, Sort sort) {
    // The CharSequence is turned into a String before it binds to ?1, so a null orderCode throws
    // NullPointerException here.
    return Consulta.lista(em, MarketplaceOrderMovto.class, "e.orderCode = ?1", sort, orderCode.toString());
  }
}
