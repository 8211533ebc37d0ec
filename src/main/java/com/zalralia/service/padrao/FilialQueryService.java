/*
 * Looks up CadFilial records: lookup by id and full pages go through the Spring Data repository,
 * and free-text search goes through JPQL on the EntityManager.
 */
package com.zalralia.service.padrao;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.service.Consulta;

@Service
public class FilialQueryService {

  @Inject
  private CadFilialRepository repository;

  @PersistenceContext
  private EntityManager em;

  public CadFilial get(Integer id) {
    // An id with no row gives null rather than an exception; a null id still reaches findById,
    // which Spring Data rejects.
    return repository.findById(id).orElse(null);
  }

  public Page<CadFilial> lista(PageRequest pageRequest) {
    return repository.findAll(pageRequest);
  }

  public Page<CadFilial> pesquisa(String texto, PageRequest pageRequest) {
    // One ?1 value is tested against razaoSocial, nomeFantasia and inscricaoFederal; only the two
    // names are lowercased.
    return Consulta.pagina(em, CadFilial.class, "lower(e.razaoSocial) like ?1 or lower(e.nomeFantasia) like ?1"
        + " or e.inscricaoFederal like ?1", pageRequest, Consulta.like(texto));
  }
}
