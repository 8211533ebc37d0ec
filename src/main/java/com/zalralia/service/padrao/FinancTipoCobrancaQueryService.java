/*
 * Lists every FinancTipoCobranca row in ascending id order, with no filter or paging.
 */
package com.zalralia.service.padrao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.service.Consulta;

@Service
public class FinancTipoCobrancaQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<FinancTipoCobranca> lista() {
    // Sorting by id keeps the order stable across calls, and the whole table comes back in one
    // list.
    return Consulta.lista(em, FinancTipoCobranca.class, null, Sort.by("id"));
  }
}
