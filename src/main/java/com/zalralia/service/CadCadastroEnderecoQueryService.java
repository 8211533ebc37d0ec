/*
 * Reads addresses, either one by id wrapped in an Optional or every address of a given cadastro
 * ordered by id through Consulta.lista.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroEndereco;

@Service
public class CadCadastroEnderecoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Optional<CadCadastroEndereco> getOne(Integer id) {
    // A null id gives an empty Optional instead of reaching em.find, which rejects a null key; an
    // unknown id also gives an empty Optional.
    return Optional.ofNullable(id == null ? null : em.find(CadCadastroEndereco.class, id));
  }

  public List<CadCadastroEndereco> getEnderecos(CadCadastro cadastro) {
    return Consulta.lista(em, CadCadastroEndereco.class, "e.cadCadastro = ?1", Sort.by("id"), cadastro);
  }
}
