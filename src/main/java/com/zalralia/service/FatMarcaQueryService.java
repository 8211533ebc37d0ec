/*
 * Read side for FatMarca behind DefaultQueryService. get and getOne give the same null-safe lookup
 * by id, alongside a full page listing and a search on descricao or on the code as text.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FatMarca;

@Service
public class FatMarcaQueryService implements DefaultQueryService<FatMarca> {

  @PersistenceContext
  private EntityManager em;

  public FatMarca get(Integer id) {
    return id == null ? null : em.find(FatMarca.class, id);
  }

  public Page<FatMarca> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FatMarca.class, null, pageRequest);
  }

  public Page<FatMarca> pesquisa(String texto, PageRequest pageRequest) {
    // The same pattern fills both ?1 positions, so one search text is matched against both the
    // description and the code.
    return Consulta.pagina(em, FatMarca.class, "lower(e.descricao) like ?1 or str(e.codigo) like ?1", pageRequest,
        Consulta.like(texto));
  }

  @Override
  public FatMarca getOne(Integer id) {
    return id == null ? null : em.find(FatMarca.class, id);
  }
}
