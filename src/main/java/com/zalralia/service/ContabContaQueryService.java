/*
 * Looks up accounting accounts for lookups and auto-complete boxes: by id, by a code typed as
 * text, or as a page filtered by one search text. Every query goes through the Consulta helper,
 * where "e" is the entity and ?1 is filled by the trailing argument.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.ContabConta;

@Service
public class ContabContaQueryService implements DefaultQueryService<ContabConta>, DefaultSearchQueryService<ContabConta> {

  @PersistenceContext
  private EntityManager em;

  public ContabConta getOne(Integer id) {
    // A null id returns null without reaching em.find.
    return id == null ? null : em.find(ContabConta.class, id);
  }

  public Optional<ContabConta> findByCodigo(String codigo) {
    // When Consulta.numero yields null for the text, no query runs and the result is empty.
    Integer numero = Consulta.numero(codigo);
    // If several accounts share the code, ordering by id makes findFirst return the one with the
    // lowest id.
    return numero == null ? Optional.empty()
        : Consulta.lista(em, ContabConta.class, "e.codigo = ?1", Sort.by("id"), numero).stream().findFirst();
  }

  public Page<ContabConta> lista(Pageable pageable) {
    return Consulta.pagina(em, ContabConta.class, null, pageable);
  }

  public Page<ContabConta> pesquisa(String texto, Pageable pageable) {
    // One pattern is tried against the lowercased description, the classification and the code
    // turned into a string; any of the three matching is enough.
    return Consulta.pagina(em, ContabConta.class, "lower(e.descricao) like ?1 or e.classificacao like ?1"
        + " or str(e.codigo) like ?1", pageable, Consulta.like(texto));
  }
}
