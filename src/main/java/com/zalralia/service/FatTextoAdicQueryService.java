/*
 * Pages FatTextoAdic rows, either all of them or those whose description or text match a search.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FatTextoAdic;

@Service
public class FatTextoAdicQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<FatTextoAdic> lista(PageRequest pageRequest) {
    // No where clause is given, so no filter applies.
    return Consulta.pagina(em, FatTextoAdic.class, null, pageRequest);
  }

  public Page<FatTextoAdic> pesquisa(String texto, PageRequest pageRequest) {
    // One pattern from Consulta.like(texto), bound as ?1, is tested against both the lowercased
    // description and the lowercased text.
    return Consulta.pagina(em, FatTextoAdic.class, "lower(e.descricao) like ?1 or lower(e.texto) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
