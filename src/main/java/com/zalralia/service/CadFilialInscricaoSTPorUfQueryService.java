/*
 * Reads a branch's per-state tax registration rows, either the one for a given state or all of
 * them sorted by uf.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.zalralia.domain.empresa.CadFilialInscricaoSTPorUf;

@Service
public class CadFilialInscricaoSTPorUfQueryService {

  @PersistenceContext
  private EntityManager em;

  public Optional<CadFilialInscricaoSTPorUf> getByFilialAndUf(Integer filialId, DFUnidadeFederativa uf) {
    // The uf column is compared with uf.getCodigo(), not with the enum itself; when several rows
    // match, the lowest id wins, and a null uf raises NullPointerException.
    return Consulta.lista(em, CadFilialInscricaoSTPorUf.class, "e.filial.id = ?1 and e.uf = ?2", Sort.by("id"), filialId,
        uf.getCodigo()).stream().findFirst();
  }

  public List<CadFilialInscricaoSTPorUf> lista(Integer filialId) {
    // Every row of the branch, ordered by uf.
    return Consulta.lista(em, CadFilialInscricaoSTPorUf.class, "e.filial.id = ?1", Sort.by("uf"), filialId);
  }
}
