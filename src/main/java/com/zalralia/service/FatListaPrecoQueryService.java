/*
 * Reads price lists mostly through FatListaPrecoRepository; the EntityManager is used only for the
 * text search. Lookups by id check for a null id before reaching the repository. get and getOne
 * return null where findById returns an empty Optional.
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

import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.repository.empresa.FatListaPrecoRepository;

@Service
public class FatListaPrecoQueryService {

  @Inject
  private FatListaPrecoRepository repository;

  @PersistenceContext
  private EntityManager em;

  public Optional<FatListaPreco> findById(Integer id) {
    return id == null ? Optional.empty() : repository.findById(id);
  }

  public FatListaPreco get(Integer id) {
    return id == null ? null : repository.findById(id).orElse(null);
  }

  public FatListaPreco getOne(Integer id) {
    return get(id);
  }

  public List<FatListaPreco> lista() {
    // Ordered by codigo for display, while getToSync orders by id.
    return repository.findAll(Sort.by("codigo"));
  }

  /** As listas; a filial nao separa listas (a tabela nao tem filial). */
  public Page<FatListaPreco> lista(Integer filialId, PageRequest pageRequest) {
    return repository.findAll(pageRequest);
  }

  public Page<FatListaPreco> pesquisa(String texto, PageRequest pageRequest) {
    // str(e.codigo) lets typed digits match inside the code, so 12 can match 120 or 312 when the
    // pattern wraps the text in wildcards.
    return Consulta.pagina(em, FatListaPreco.class, "lower(e.descricao) like ?1 or str(e.codigo) like ?1", pageRequest,
        Consulta.like(texto));
  }

  public List<FatListaPreco> getToSync() {
    return repository.findAll(Sort.by("id"));
  }
}
