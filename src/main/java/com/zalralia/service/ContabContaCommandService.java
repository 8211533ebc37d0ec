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
    indenta(entidade);
    ContabConta salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /**
   * A conta do plano de contas padrao, pelo codigo reduzido, que e tambem o seu id: o campo de conta
   * mostra o codigo e procura o numero digitado como id.
   */
  @Transactional
  public ContabConta createByContabClassesCVS(ContabClassesCVS classe) {
    ContabConta conta = new ContabConta();
    conta.setCodigo(Integer.valueOf(classe.getReduzido().trim()));
    conta.setClassificacao(classe.getClassificacao());
    conta.setDescricao(classe.getDescricao());
    conta.setDesativado(false);
    indenta(conta);
    em.createNativeQuery("insert into contab_conta (id, codigo, classificacao, descricao, descricao_indentado, desativado)"
        + " values (?1, ?1, ?2, ?3, ?4, false)").setParameter(1, conta.getCodigo()).setParameter(2, conta.getClassificacao())
        .setParameter(3, conta.getDescricao()).setParameter(4, conta.getDescricaoIndentado()).executeUpdate();
    return em.find(ContabConta.class, conta.getCodigo());
  }

  /**
   * Marca as contas que tem contas abaixo (parent) e liga cada conta a sua raiz, a conta do
   * primeiro nivel da classificacao (1.1.01 tem raiz 1).
   */
  @Transactional
  public void updateRootFromListCSV(List<ContabClassesCVS> list) {
    List<ContabConta> contas = Consulta.lista(em, ContabConta.class, "e.classificacao is not null", Sort.by("classificacao"));
    java.util.Map<String, ContabConta> porClassificacao = new java.util.HashMap<>();
    contas.forEach(c -> porClassificacao.put(c.getClassificacao().trim(), c));
    for (ContabConta conta : contas) {
      String classificacao = conta.getClassificacao().trim();
      conta.setParent(contas.stream().anyMatch(c -> c.getClassificacao().trim().startsWith(classificacao + ".")));
      conta.setRoot(porClassificacao.get(classificacao.split("\\.")[0]));
    }
    em.flush();
    // the accounts saved by hand take ids after the imported ones
    em.createNativeQuery("select setval(pg_get_serial_sequence('contab_conta', 'id'), max(id)) from contab_conta").getSingleResult();
  }

  /** The description as the list shows it: three spaces a level below the first (1.1.01 gets six). */
  private void indenta(ContabConta conta) {
    int nivel = conta.getClassificacao() == null ? 0 : conta.getClassificacao().trim().split("\\.").length - 1;
    conta.setDescricaoIndentado(conta.getDescricao() == null ? null : "   ".repeat(nivel) + conta.getDescricao());
  }
}
