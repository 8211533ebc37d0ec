/*
 * Looks up cadastro groups by id and pages or searches them through Consulta, as the
 * DefaultQueryService implementation for CadCadastroGrupo.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastroGrupo;

@Service
public class CadCadastroGrupoQueryService implements DefaultQueryService<CadCadastroGrupo> {

  @PersistenceContext
  private EntityManager em;

  public CadCadastroGrupo getOne(Integer id) {
    return id == null ? null : em.find(CadCadastroGrupo.class, id);
  }

  public CadCadastroGrupo get(Integer id) {
    // Same lookup as getOne: null for a null id or for an id with no row.
    return id == null ? null : em.find(CadCadastroGrupo.class, id);
  }

  public Page<CadCadastroGrupo> lista(PageRequest pageRequest) {
    // A null condition makes Consulta leave out the where clause, so every group is paged in the
    // request's sort order.
    return Consulta.pagina(em, CadCadastroGrupo.class, null, pageRequest);
  }

  public Page<CadCadastroGrupo> pesquisa(String texto, PageRequest pageRequest) {
    // Consulta.like trims and lowercases the text and wraps it in %, so " Ab " becomes "%ab%" and
    // matches any description containing ab in any case.
    return Consulta.pagina(em, CadCadastroGrupo.class, "lower(e.descricao) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
