/*
 * Reads BlackList rows through Consulta: a page of all rows, or a single row found by uuid.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.BlackList;

@Service
public class BlackListQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<BlackList> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, BlackList.class, null, pageRequest);
  }

  public Optional<BlackList> getByUuid(String uuid) {
    // Sorting by id makes the result stable: when two rows share a uuid, the one with the lowest
    // id is returned, and no match gives an empty Optional.
    return Consulta.lista(em, BlackList.class, "e.uuid = ?1", Sort.by("id"), uuid).stream().findFirst();
  }
}
