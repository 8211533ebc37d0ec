/*
 * Pages through contacts filtered by the deactivated flag, optionally narrowed by a text search on
 * name, document or phone.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadContato;

@Service
public class CadContatoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<CadContato> lista(PageRequest pageRequest, boolean desativados) {
    // A null desativado is read as false, so such contacts appear only when desativados is false.
    return Consulta.pagina(em, CadContato.class, "coalesce(e.desativado, false) = ?1", pageRequest, desativados);
  }

  public Page<CadContato> pesquisa(String texto, PageRequest pageRequest, boolean desativados) {
    // Only nome is lowercased; cpfCnpj and telefone1 are compared as stored against the lowercased
    // %text% pattern bound as ?2.
    return Consulta.pagina(em, CadContato.class, "coalesce(e.desativado, false) = ?1 and (lower(e.nome) like ?2"
        + " or e.cpfCnpj like ?2 or e.telefone1 like ?2)", pageRequest, desativados, Consulta.like(texto));
  }
}
