/*
 * Reads order headers (FatDoctoPc) by id, or a page of them filtered by branch, types, statuses
 * and a date range.
 */
package com.zalralia.service;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatDoctoPc;

/** Os pedidos (cabecalhos) para atendimento e romaneio. */
@Service
public class FatDoctoPcQueryService implements DefaultQueryService<FatDoctoPc> {

  @PersistenceContext
  private EntityManager em;

  @Override
  public FatDoctoPc getOne(Integer id) {
    // A null id returns null without a lookup.
    return id == null ? null : em.find(FatDoctoPc.class, id);
  }

  /** Pedidos da filial, dos tipos e situacoes dados, com data no periodo. */
  public Page<FatDoctoPc> findByCadFilialIdAndTipoInAndStatusPInAndDataPBetween(Integer filialId, Date inicio, Date fim,
      List<?> tipos, List<?> status, PageRequest pageRequest) {
    // statusP is compared as text through str(), so the status list must hold string values. Both
    // date bounds are inclusive.
    return Consulta.pagina(em, FatDoctoPc.class, "e.cadFilial.id = ?1 and e.tipo in ?2 and str(e.statusP) in ?3"
        + " and e.dataP between ?4 and ?5", pageRequest, filialId, tipos, status, inicio, fim);
  }
}
