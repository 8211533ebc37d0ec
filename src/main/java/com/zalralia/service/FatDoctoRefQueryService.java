/*
 * Looks up a FatDoctoRef by id and gives an empty Optional when the id is null or no row matches,
 * so em.find is never called with null.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatDoctoRef;

@Service
public class FatDoctoRefQueryService {

  @PersistenceContext
  private EntityManager em;

  public Optional<FatDoctoRef> findById(Integer id) {
    return Optional.ofNullable(id == null ? null : em.find(FatDoctoRef.class, id));
  }
}
