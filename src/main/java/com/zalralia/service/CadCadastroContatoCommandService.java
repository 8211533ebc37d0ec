/*
 * Creates, deletes and saves the contacts of a cadastro through the container-managed
 * EntityManager. Each write runs in its own transaction, and create only returns a new entity in
 * memory.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadCadastroContato;

@Service
public class CadCadastroContatoCommandService {

  @PersistenceContext
  private EntityManager em;

  public CadCadastroContato create() {
    return new CadCadastroContato();
  }

  @Transactional
  public void delete(Integer id) {
    CadCadastroContato entidade = em.find(CadCadastroContato.class, id);
    // An id with no matching row is ignored, so deleting twice does not fail.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadCadastroContato saveOrUpdate(CadCadastroContato entidade) {
    CadCadastroContato salvo = em.merge(entidade);
    // Flushing sends the SQL before the method returns, so constraint errors surface here; callers
    // must keep the returned merged copy, since merge leaves the argument unmanaged.
    em.flush();
    return salvo;
  }
}
