/*
 * Lists every FinancPortador row in ascending id order, with no filter.
 */
package com.zalralia.service.padrao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.service.Consulta;

@Service
public class FinancPortadorQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<FinancPortador> lista() {
    // The whole table is loaded at once without paging, so its size bounds the memory this call
    // uses.
    return Consulta.lista(em, FinancPortador.class, null, Sort.by("id"));
  }
}
