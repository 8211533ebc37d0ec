/*
 * Pages stored e-mail records, either all of them or those whose subject, recipient or sender
 * contains the search text.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadEmail;

@Service
public class CadEmailQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<CadEmail> lista(PageRequest pageRequest) {
    // A null condition leaves out the where clause, so every e-mail is paged.
    return Consulta.pagina(em, CadEmail.class, null, pageRequest);
  }

  public Page<CadEmail> pesquisa(String texto, PageRequest pageRequest) {
    // All three fields are lowercased and share the single ?1 pattern, so matching ignores case.
    return Consulta.pagina(em, CadEmail.class, "lower(e.assunto) like ?1 or lower(e.para) like ?1 or lower(e.de) like ?1", pageRequest,
        Consulta.like(texto));
  }
}
