/*
 * Creates and saves product lots. create persists an open lot dated now with every quantity at
 * zero, and flushes to obtain its id. It then writes the product and branch columns with a native
 * update; a null filial leaves cad_filial_id null.
 */
package com.zalralia.service;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatProdutoLote;

@Service
public class FatProdutoLoteCommandService {

  @PersistenceContext
  private EntityManager em;

  /** Novo lote em aberto do produto na filial, gravado ja ligado ao produto. */
  @Transactional
  public FatProdutoLote create(CadFilial filial, int produtoId) {
    FatProdutoLote lote = new FatProdutoLote();
    lote.setDataFabricacao(new Date());
    lote.setQtde(BigDecimal.ZERO);
    lote.setQtdeAtual(BigDecimal.ZERO);
    lote.setQtdeSaida(BigDecimal.ZERO);
    lote.setQtdeCancelada(BigDecimal.ZERO);
    lote.setLoteEmAberto(true);
    em.persist(lote);
    em.flush();
    // This update bypasses the persistence context, so the returned lote object does not show the
    // product or the branch.
    em.createNativeQuery("update fat_produto_lote set fat_produto_id = ?1, cad_filial_id = ?2 where id = ?3")
        .setParameter(1, produtoId).setParameter(2, filial == null ? null : filial.getId())
        .setParameter(3, lote.getId()).executeUpdate();
    return lote;
  }

  @Transactional
  public FatProdutoLote saveOrUpdate(FatProdutoLote lote) {
    FatProdutoLote salvo = em.merge(lote);
    em.flush();
    return salvo;
  }
}
