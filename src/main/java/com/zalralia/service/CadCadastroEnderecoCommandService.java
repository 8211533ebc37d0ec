/*
 * Deletes and saves the addresses of a cadastro, each call in its own transaction through the
 * container-managed EntityManager.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadCadastroEndereco;

@Service
public class CadCadastroEnderecoCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    CadCadastroEndereco entidade = em.find(CadCadastroEndereco.class, id);
    // An unknown id is skipped silently rather than raising an error.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadCadastroEndereco saveOrUpdate(CadCadastroEndereco entidade) {
    CadCadastroEndereco salvo = em.merge(entidade);
    // Flushing makes database errors surface inside this transaction; use the returned managed
    // instance, not the argument passed in.
    em.flush();
    return salvo;
  }
}
