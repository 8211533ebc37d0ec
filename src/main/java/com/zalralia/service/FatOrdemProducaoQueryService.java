/*
 * Pages production orders limited to a list of statuses. An optional text is matched against the
 * order description, the product description or the id as text.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.def.StatusOrdemProducao;
import com.zalralia.domain.empresa.FatOrdemProducao;

@Service
public class FatOrdemProducaoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<FatOrdemProducao> lista(List<StatusOrdemProducao> status, PageRequest pageRequest) {
    return Consulta.pagina(em, FatOrdemProducao.class, "e.statusOrdemProducao in ?1", pageRequest, status);
  }

  public Page<FatOrdemProducao> pesquisa(String texto, List<StatusOrdemProducao> status, PageRequest pageRequest) {
    // The parentheses keep the status restriction over every text alternative; without them the or
    // branches would escape it.
    return Consulta.pagina(em, FatOrdemProducao.class, "e.statusOrdemProducao in ?1 and (lower(e.descricao) like ?2"
        + " or lower(e.produto.descricao) like ?2 or str(e.id) like ?2)", pageRequest, status, Consulta.like(texto));
  }
}
