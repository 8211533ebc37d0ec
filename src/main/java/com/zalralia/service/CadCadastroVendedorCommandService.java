/*
 * Creates, deletes and saves the seller links of a cadastro. Create only builds the entity in
 * memory; delete and saveOrUpdate each run in their own transaction on the container-managed
 * EntityManager.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadCadastroVendedor;

@Service
public class CadCadastroVendedorCommandService {

  @PersistenceContext
  private EntityManager em;

  public CadCadastroVendedor create() {
    return new CadCadastroVendedor();
  }

  @Transactional
  public void delete(Integer id) {
    CadCadastroVendedor entidade = em.find(CadCadastroVendedor.class, id);
    // A missing row is skipped, so the call succeeds either way.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadCadastroVendedor saveOrUpdate(CadCadastroVendedor entidade) {
    CadCadastroVendedor salvo = em.merge(entidade);
    // The flush pushes the write before returning, so constraint errors appear in this call; keep
    // the returned merged copy.
    em.flush();
    return salvo;
  }
}
