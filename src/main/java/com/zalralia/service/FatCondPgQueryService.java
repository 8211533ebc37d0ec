/*
 * Reads payment terms, partly through the Spring Data repository and partly through JPQL on the
 * entity manager.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.repository.empresa.FatCondPgRepository;

@Service
public class FatCondPgQueryService implements DefaultQueryService<FatCondPg> {

  @Inject
  private FatCondPgRepository repository;

  @PersistenceContext
  private EntityManager em;

  public Optional<FatCondPg> findById(Integer id) {
    return repository.findById(id);
  }

  public FatCondPg get(Integer id) {
    // A null id returns null, and an id with no row also gives null.
    return id == null ? null : repository.findById(id).orElse(null);
  }

  public List<FatCondPg> lista() {
    // A null desativado counts as active; results are ordered by code.
    return Consulta.lista(em, FatCondPg.class, "coalesce(e.desativado, false) = false", Sort.by("codigo"));
  }

  public Page<FatCondPg> lista(PageRequest pageRequest) {
    // Unlike the list without paging, this page includes deactivated terms.
    return repository.findAll(pageRequest);
  }

  public Page<FatCondPg> pesquisa(String texto, PageRequest pageRequest) {
    return Consulta.pagina(em, FatCondPg.class, "lower(e.descricao) like ?1 or str(e.codigo) like ?1", pageRequest,
        Consulta.like(texto));
  }

  /** Condicoes ativas a enviar na sincronizacao (as do comercio eletronico). */
  public List<FatCondPg> findToSync() {
    // Only active terms flagged for e-commerce are returned, ordered by id.
    return Consulta.lista(em, FatCondPg.class, "coalesce(e.desativado, false) = false and e.ecommerce = true",
        Sort.by("id"));
  }

  @Override
  public FatCondPg getOne(Integer id) {
    // Same null rule as get, but read straight from the entity manager.
    return id == null ? null : em.find(FatCondPg.class, id);
  }
}
