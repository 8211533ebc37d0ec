/*
 * Creates, deletes and saves vehicles with the container-managed EntityManager; create only builds
 * a new entity in memory, and each write runs in its own transaction.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadVeiculo;

@Service
public class CadVeiculoCommandService {

  @PersistenceContext
  private EntityManager em;

  public CadVeiculo create() {
    return new CadVeiculo();
  }

  @Transactional
  public void delete(Integer id) {
    CadVeiculo entidade = em.find(CadVeiculo.class, id);
    // An id with no row does nothing.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadVeiculo saveOrUpdate(CadVeiculo entidade) {
    CadVeiculo salvo = em.merge(entidade);
    // Flush makes constraint errors show up inside this call; keep the returned merged copy.
    em.flush();
    return salvo;
  }
}
