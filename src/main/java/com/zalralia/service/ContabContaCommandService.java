package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.adapter.ContabClassesCVS;
import com.zalralia.domain.empresa.ContabConta;

@Service
public class ContabContaCommandService {

  @PersistenceContext
  private EntityManager em;

  public ContabConta create() {
    return new ContabConta();
  }

  @Transactional
  public void delete(Integer id) {
    ContabConta entidade = em.find(ContabConta.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public ContabConta saveOrUpdate(ContabConta entidade) {
    ContabConta salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /** A conta do plano de contas padrao, pelo codigo reduzido. */
  @Transactional
  public ContabConta createByContabClassesCVS(ContabClassesCVS classe) {
    ContabConta conta = new ContabConta();
    conta.setCodigo(Integer.valueOf(classe.getReduzido().trim()));
    conta.setDesativado(false);
    em.persist(conta);
    return conta;
  }

  /** Raiz e conta superior de cada conta, tiradas da classificacao (1.1.01 e filha de 1.1, raiz 1). */
  @Transactional
  public void updateRootFromListCSV(List<ContabClassesCVS> list) {
    for (ContabConta conta : Consulta.lista(em, ContabConta.class, "e.classificacao is not null", Sort.by("classificacao"))) {
      String classificacao = conta.getClassificacao().trim();
      int ultimo = classificacao.lastIndexOf('.');
      conta.setParent(ultimo > 0 ? classificacao.substring(0, ultimo) : null);
      conta.setRoot(classificacao.split("\\.")[0]);
    }
    em.flush();
  }
}
