/*
 * Lists a cadastro's attachments with a native query on cad_cadastro_anexos, ordered by id.
 */
package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;

@Service
public class CadCadastroAnexoQueryService {

  @PersistenceContext
  private EntityManager em;

  /** Os anexos do cadastro (a ligacao e a coluna cad_cadastro_id). */
  public List<CadCadastroAnexo> lista(CadCadastro cadastro) {
    // cadastro must not be null, because its id is read here directly.
    return Consulta.nativa(em, CadCadastroAnexo.class, "cad_cadastro_anexos", "cad_cadastro_id = ?1", Sort.by("id"),
        cadastro.getId());
  }
}
