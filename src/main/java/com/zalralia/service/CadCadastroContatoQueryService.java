/*
 * Pages through the contacts of one cadastro with Consulta.pagina, which builds the JPQL, binds
 * the cadastro as ?1 and runs a count query for the Page total.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroContato;

@Service
public class CadCadastroContatoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<CadCadastroContato> getContatos(CadCadastro cadastro, PageRequest pageRequest) {
    return Consulta.pagina(em, CadCadastroContato.class, "e.cadCadastro = ?1", pageRequest, cadastro);
  }
}
