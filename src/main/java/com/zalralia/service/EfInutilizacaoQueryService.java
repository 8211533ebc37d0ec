/*
 * Pages number-voiding records, either all of them or those matching a text.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.EfInutilizacao;

@Service
public class EfInutilizacaoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<EfInutilizacao> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, EfInutilizacao.class, null, pageRequest);
  }

  public Page<EfInutilizacao> pesquisa(String texto, PageRequest pageRequest) {
    // One pattern, bound to ?1, is compared with the lowercased justification, status and
    // protocol; a record matches if any of the three does.
    return Consulta.pagina(em, EfInutilizacao.class, "lower(e.justificativa) like ?1 or lower(e.status) like ?1 or lower(e.protocolo) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
