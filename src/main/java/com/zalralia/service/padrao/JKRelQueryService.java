package com.zalralia.service.padrao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.def.JKRelGrupo;
import com.zalralia.domain.padrao.JKRel;
import com.zalralia.service.Consulta;

/** Os relatorios cadastrados (padrao.jk_rel). */
@Service
public class JKRelQueryService {

  @PersistenceContext
  private EntityManager em;

  /** Os relatorios ativos do grupo (coluna grupo com o nome do grupo). */
  public List<JKRel> findByGrupo(JKRelGrupo grupo, Sort sort) {
    return Consulta.nativa(em, JKRel.class, "padrao.jk_rel", "grupo = ?1 and coalesce(desativado, false) = false", sort,
        grupo.name());
  }
}
