package com.zalralia.service;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoPi;

/** Os itens de pedido ainda pendentes para o atendimento. */
@Service
public class FatDoctoPiQueryService {

  @PersistenceContext
  private EntityManager em;

  /** Itens dos pedidos do cadastro, do tipo de movimento, com quantidade pendente acima do minimo. */
  public List<FatDoctoPi> findList(CadCadastro cadastro, String tipoMovto, BigDecimal pendenteMinimo) {
    return Consulta.lista(em, FatDoctoPi.class, "e.id.fatDoctoPc.cadCadastro = ?1 and e.id.fatDoctoPc.tipo = ?2"
        + " and e.qtdePendente > ?3", Sort.by("id"), cadastro, tipoMovto, pendenteMinimo);
  }
}
