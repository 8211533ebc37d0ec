/*
 * Saves a whole table of instalments in one transaction: each row is merged and all are flushed
 * together, so one failing row rolls back the lot.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatCondPgP;

@Service
public class FatCondPgPCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void saveOrUpdate(List<FatCondPgP> parcelas) {
    parcelas.forEach(em::merge);
    em.flush();
  }
}
