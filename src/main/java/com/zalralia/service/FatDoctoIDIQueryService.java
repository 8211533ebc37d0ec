/*
 * Reads FatDoctoIDI rows by id, or all rows of one FatDoctoI.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIDI;

@Service
public class FatDoctoIDIQueryService {

  @PersistenceContext
  private EntityManager em;

  public FatDoctoIDI getOne(Integer id) {
    // A null id returns null without a lookup.
    return id == null ? null : em.find(FatDoctoIDI.class, id);
  }

  public List<FatDoctoIDI> findByFatDoctoI(FatDoctoI fatDoctoI) {
    // Rows of the given item, sorted by id.
    return Consulta.lista(em, FatDoctoIDI.class, "e.fatDoctoI = ?1", Sort.by("id"), fatDoctoI);
  }
}
