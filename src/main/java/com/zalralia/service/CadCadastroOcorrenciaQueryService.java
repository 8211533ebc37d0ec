/*
 * Reads the occurrences recorded for one cadastro, either as a full list with the newest first or
 * as a page.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroOcorrencia;

@Service
public class CadCadastroOcorrenciaQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<CadCadastroOcorrencia> getOcorrencias(CadCadastro cadastro) {
    // Descending dataOcorrencia puts the latest occurrence first in the list.
    return Consulta.lista(em, CadCadastroOcorrencia.class, "e.cadCadastro = ?1", Sort.by(Sort.Direction.DESC, "dataOcorrencia"),
        cadastro);
  }

  public Page<CadCadastroOcorrencia> getOcorrencias(CadCadastro cadastro, PageRequest pageRequest) {
    // Here the order comes only from the Sort inside the PageRequest; an unsorted request adds no
    // order by clause.
    return Consulta.pagina(em, CadCadastroOcorrencia.class, "e.cadCadastro = ?1", pageRequest, cadastro);
  }
}
