/*
 * Queries FinancAgencia: a paged listing, a paged text search, and the lookup of one agency by its
 * code within a bank.
 */
package com.zalralia.service.padrao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.service.Consulta;

@Service
public class FinancAgenciaQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<FinancAgencia> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FinancAgencia.class, null, pageRequest);
  }

  public Page<FinancAgencia> pesquisa(String texto, PageRequest pageRequest) {
    // Both nome and codigo are lowercased and compared with the same ?1 value from Consulta.like.
    return Consulta.pagina(em, FinancAgencia.class, "lower(e.nome) like ?1 or lower(e.codigo) like ?1", pageRequest,
        Consulta.like(texto));
  }

  public FinancAgencia get(String codigo, Integer bancoId) {
    // Code and bank id together pick the agency; if several rows match, the lowest id is returned,
    // and no match gives null.
    return Consulta.lista(em, FinancAgencia.class, "e.codigo = ?1 and e.banco.id = ?2", Sort.by("id"), codigo, bancoId)
        .stream().findFirst().orElse(null);
  }
}
