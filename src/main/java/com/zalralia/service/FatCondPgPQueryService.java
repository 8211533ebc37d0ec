/*
 * Reads a payment term's instalments and reorders an edited list of them.
 */
package com.zalralia.service;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatCondPgP;

@Service
public class FatCondPgPQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<FatCondPgP> findByFatCondPg(FatCondPg fatCondPg, Sort sort) {
    return Consulta.lista(em, FatCondPgP.class, "e.fatCondPg = ?1", sort, fatCondPg);
  }

  /** Parcelas em ordem de dias a partir da emissao, renumeradas; a parcela alterada entra na ordem. */
  public List<FatCondPgP> recalcParcelasVcto(List<FatCondPgP> parcelas, FatCondPgP alterada) {
    // Null days sort as 0 and the sort is stable, so rows with equal days keep their given order.
    // The list is new, but setParcela changes the given objects: days 60, 30, 90 come back as 30,
    // 60, 90 numbered 1, 2, 3.
    List<FatCondPgP> ordenadas = parcelas.stream()
        .sorted(java.util.Comparator.comparing(p -> p.getDiasEmissao() == null ? 0 : p.getDiasEmissao()))
        .collect(Collectors.toCollection(ArrayList::new));
    for (int i = 0; i < ordenadas.size(); i++) {
      ordenadas.get(i).setParcela(i + 1);
    }
    return ordenadas;
  }
}
