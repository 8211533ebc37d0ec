/*
 * Lists the seller links of one cadastro ordered by id, filtering on the property cadastro, not
 * cadCadastro as the other child services do.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroVendedor;

@Service
public class CadCadastroVendedorQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<CadCadastroVendedor> getVendedores(CadCadastro cadastro) {
    return Consulta.lista(em, CadCadastroVendedor.class, "e.cadastro = ?1", Sort.by("id"), cadastro);
  }
}
