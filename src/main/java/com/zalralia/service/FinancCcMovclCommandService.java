package com.zalralia.service;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FinancCcMovcl;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;

@Service
public class FinancCcMovclCommandService {

  @Inject
  private FinancCCMovclQueryService queryService;

  @PersistenceContext
  private EntityManager em;

  /** Apaga a classe gerencial do movimento (pelo lancamento, o seu numero). */
  @Transactional
  public void delete(Integer lancamento) {
    FinancCcMovcl movcl = em.find(FinancCcMovcl.class, lancamento);
    if (movcl != null) {
      em.remove(movcl);
    }
  }

  /** Inclui a classe no movimento e divide de novo o valor entre as classes; devolve as classes. */
  @Transactional
  public List<FinancCcMovcl> incluirClasse(FinancCcMovto movto, FinancClassificacaoGerencial classe) {
    FinancCcMovcl movcl = new FinancCcMovcl();
    movcl.setFinancCcMovto(movto);
    movcl.setFinancClassificacaoG(classe);
    movcl.setValor(BigDecimal.ZERO);
    em.persist(movcl);
    em.flush();
    return saveOrUpdateByFinancCCMovto(movto, queryService.recalcParcelasValor(movto, queryService.lista(movto.getControle())));
  }

  /** Reparte o valor (alterado) do movimento entre as classes gravadas. */
  @Transactional
  public List<FinancCcMovcl> saveFromFinancCCMovto(FinancCcMovto movto) {
    return saveOrUpdateByFinancCCMovto(movto, queryService.recalcParcelasValor(movto, queryService.lista(movto.getControle())));
  }

  @Transactional
  public List<FinancCcMovcl> saveOrUpdateByFinancCCMovto(FinancCcMovto movto, List<FinancCcMovcl> classes) {
    for (FinancCcMovcl movcl : classes) {
      movcl.setFinancCcMovto(movto);
      // a natureza, a data e a conta vem do movimento, como a tela Swing grava as classes
      movcl.setNatureza(movto.getNatureza());
      movcl.setDatalcto(movto.getDataEmissao());
      movcl.setFinancCcId(movto.getFinancCc() == null ? null : movto.getFinancCc().getId());
      em.merge(movcl);
    }
    em.flush();
    return queryService.lista(movto.getControle());
  }
}
