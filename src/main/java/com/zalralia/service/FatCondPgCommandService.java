package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatCondPg;

@Service
public class FatCondPgCommandService {

  @PersistenceContext
  private EntityManager em;

  public FatCondPg create() {
    return new FatCondPg();
  }

  @Transactional
  public void delete(Integer id) {
    FatCondPg entidade = em.find(FatCondPg.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatCondPg saveOrUpdate(FatCondPg entidade) {
    FatCondPg salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }
}
