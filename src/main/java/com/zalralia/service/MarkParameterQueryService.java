/*
 * Pages marketplace parameter records filtered by marketplace, and searches them by user email,
 * account manager or webservice. filialId is not used in either condition.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.MarkParameter;

/** Os parametros das contas de marketplace; "TODOS" nao filtra o marketplace. */
@Service
public class MarkParameterQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<MarkParameter> lista(Integer filialId, String marketPlace, PageRequest pageRequest) {
    return Consulta.pagina(em, MarkParameter.class, "(?1 = 'TODOS' or str(e.marketPlace) = ?1)", pageRequest, marketPlace);
  }

  public Page<MarkParameter> pesquisa(Integer filialId, String texto, String marketPlace, PageRequest pageRequest) {
    // ?1 filters the marketplace and ?2 is the pattern matched against the three lowercased
    // fields.
    return Consulta.pagina(em, MarkParameter.class, "(?1 = 'TODOS' or str(e.marketPlace) = ?1) and (lower(e.emailUsuario)"
        + " like ?2 or lower(e.accountManager) like ?2 or lower(e.webservice) like ?2)", pageRequest, marketPlace,
        Consulta.like(texto));
  }
}
