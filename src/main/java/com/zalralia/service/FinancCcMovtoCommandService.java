package com.zalralia.service;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FinancCcMovto;

@Service
public class FinancCcMovtoCommandService {

  @Inject
  private FinancCcMovclCommandService financCcMovclCommandService;

  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  @PersistenceContext
  private EntityManager em;

  /** Novo movimento com a data de hoje. */
  public FinancCcMovto create() {
    FinancCcMovto movto = new FinancCcMovto();
    movto.setDataEmissao(new Date());
    movto.setDataReferencia(new Date());
    movto.setDataVencimento(new Date());
    movto.setUuid(UUID.randomUUID().toString());
    // controle 0 marks a movement not saved yet ("NOVO LCTO"); the table gives it its number on saving
    movto.setControle(0L);
    return movto;
  }

  /** Apaga o movimento com suas classes gerenciais. */
  @Transactional
  public void delete(Long controle) {
    em.createQuery("delete from FinancCcMovcl e where e.financCcMovto.controle = ?1").setParameter(1, controle)
        .executeUpdate();
    FinancCcMovto movto = em.find(FinancCcMovto.class, controle);
    if (movto != null) {
      em.remove(movto);
    }
  }

  /** Reparte o valor do movimento entre suas classes gerenciais. */
  @Transactional
  public void recalcClasse(FinancCcMovto movto) {
    financCcMovclCommandService.saveFromFinancCCMovto(movto);
  }

  @Transactional
  public FinancCcMovto saveOrUpdate(FinancCcMovto movto) {
    if (movto.getFatTransacao() != null) {
      // a natureza vem da diretiva 412 da transacao, como na tela Swing: "D" e Debito, o resto Credito
      movto.setNatureza("D".equals(fatTransacaoQueryService.getByTransacaoCodigo(1, movto.getFatTransacao().getCodigo())
          .getD412Natureza()) ? "Debito" : "Credito");
    }
    FinancCcMovto salvo = em.merge(movto);
    em.flush();
    return salvo;
  }
}
