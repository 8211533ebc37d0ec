/*
 * Creates blank Usuario objects, and saves users by merge and flush inside a transaction.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.padrao.Usuario;

@Service
public class UsuarioCommandService {

  @PersistenceContext
  private EntityManager em;

  public Usuario create() {
    // Only builds the object; nothing is persisted until it is passed to saveOrUpdate.
    return new Usuario();
  }

  @Transactional
  public Usuario saveOrUpdate(Usuario entidade) {
    Usuario salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
