/*
 * Maintains transactions, the directives linked to them and the rules under each link. Links and
 * rules are reached by branch and transaction code, or by composite keys that hold the transaction
 * and directive ids. Deleting a link removes its rules first, and copying a transaction copies its
 * links before its rules, because each rule key points at a link.
 */
package com.zalralia.service;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FatTransacaoD;
import com.zalralia.domain.empresa.FatTransacaoDPK;
import com.zalralia.domain.empresa.FatTransacaoDr;
import com.zalralia.domain.empresa.FatTransacaoDrPK;
import com.zalralia.repository.empresa.FatTransacaoRepository;

@Service
public class FatTransacaoCommandService {

  @Inject
  private FatTransacaoRepository repository;

  @Inject
  private FatTransacaoQueryService queryService;

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public FatTransacao saveOrUpdate(FatTransacao fatTransacao) {
    return repository.saveAndFlush(fatTransacao);
  }

  /** Liga a diretiva a transacao de codigo dado da filial. */
  @Transactional
  public FatTransacaoD addDiretiva(Integer filialId, Integer codigo, Integer diretivaId) {
    // getSingleResult throws when no transaction, or more than one, has this branch and code.
    FatTransacao fatTransacao = em.createQuery("select e from FatTransacao e where e.filial.id = ?1 and e.codigo = ?2",
        FatTransacao.class).setParameter(1, filialId).setParameter(2, codigo).getSingleResult();
    FatTransacaoDPK pk = new FatTransacaoDPK();
    pk.setFatTransacaoId(fatTransacao.getId());
    pk.setFatDiretivaId(diretivaId);
    FatTransacaoD fatTransacaoD = new FatTransacaoD();
    fatTransacaoD.setId(pk);
    // Only the link row is created; no rules are added with it.
    em.persist(fatTransacaoD);
    return fatTransacaoD;
  }

  /** Apaga a diretiva da transacao com as regras dela. */
  @Transactional
  public void deleteDiretiva(FatTransacaoD fatTransacaoD) {
    // The rules of this transaction and directive are removed by a bulk delete before the link
    // itself.
    em.createQuery("delete from FatTransacaoDr e where e.fatTransacaoId = ?1 and e.id.fatTransacaoDFatDiretivaId = ?2")
        .setParameter(1, fatTransacaoD.getId().getFatTransacaoId())
        .setParameter(2, fatTransacaoD.getId().getFatDiretivaId()).executeUpdate();
    // remove needs a managed entity, so a detached link is merged first.
    em.remove(em.contains(fatTransacaoD) ? fatTransacaoD : em.merge(fatTransacaoD));
  }

  /** Apaga a regra da diretiva e devolve as regras que ficam. */
  @Transactional
  public List<FatTransacaoDr> deleteDiretivaRegras(Integer filialId, Integer codigo, Integer diretivaId,
      Integer regraId) {
    // Every rule whose rule id equals regraId is removed; when none matches, the list stays as it
    // was.
    for (FatTransacaoDr regra : queryService.getDiretivaRegras(filialId, codigo, diretivaId)) {
      if (regra.getId().getDiretivaRegraId().equals(regraId)) {
        em.remove(regra);
      }
    }
    // Flush before re-reading, so the returned list reflects the removals.
    em.flush();
    return queryService.getDiretivaRegras(filialId, codigo, diretivaId);
  }

  @Transactional
  public FatTransacaoDr saveDiretivaRegra(FatTransacao fatTransacao, FatTransacaoDr fatTransacaoDr) {
    // The transaction is set both in the key and in fatTransacaoId, so the two agree before the
    // merge.
    fatTransacaoDr.getId().setFatTransacao(fatTransacao);
    fatTransacaoDr.setFatTransacaoId(fatTransacao.getId());
    FatTransacaoDr salvo = em.merge(fatTransacaoDr);
    em.flush();
    return salvo;
  }

  /** Copia a transacao com o proximo codigo, com suas diretivas e regras. */
  @Transactional
  public FatTransacao idem(FatTransacao origem) {
    // The next code is the highest code over all transactions plus one, not only those of the
    // origin's branch: 41 gives 42, and an empty table gives 1.
    Integer codigo = em.createQuery("select coalesce(max(e.codigo), 0) from FatTransacao e", Integer.class)
        .getSingleResult() + 1;
    FatTransacao copia = new FatTransacao();
    copia.setCodigo(codigo);
    copia.setDescricao(origem.getDescricao());
    copia.setDesativado(origem.getDesativado());
    copia.setFilial(origem.getFilial());
    copia.setFinancClassificacaoG(origem.getFinancClassificacaoG());
    // Saved first, so the copy has an id for the link and rule keys.
    copia = repository.saveAndFlush(copia);
    for (FatTransacaoD d : em.createQuery("select e from FatTransacaoD e where e.id.fatTransacaoId = ?1",
        FatTransacaoD.class).setParameter(1, origem.getId()).getResultList()) {
      FatTransacaoDPK pk = new FatTransacaoDPK();
      pk.setFatTransacaoId(copia.getId());
      pk.setFatDiretivaId(d.getId().getFatDiretivaId());
      FatTransacaoD novaD = new FatTransacaoD();
      novaD.setId(pk);
      em.persist(novaD);
    }
    // Links are flushed before rules are copied, since each rule key names the transaction and
    // directive of a link.
    em.flush();
    for (FatTransacaoDr r : em.createQuery("select e from FatTransacaoDr e where e.fatTransacaoId = ?1",
        FatTransacaoDr.class).setParameter(1, origem.getId()).getResultList()) {
      FatTransacaoDrPK pk = new FatTransacaoDrPK();
      pk.setFatTransacao(copia);
      pk.setFatTransacaoDFatDiretivaId(r.getId().getFatTransacaoDFatDiretivaId());
      pk.setDiretivaRegraId(r.getId().getDiretivaRegraId());
      FatTransacaoDr novaR = new FatTransacaoDr();
      novaR.setId(pk);
      novaR.setDiretivaRegraPropriedade(r.getDiretivaRegraPropriedade());
      // Each copied rule keeps its directive, rule id and property value, but points at the copy.
      em.persist(novaR);
    }
    em.flush();
    return copia;
  }
}
