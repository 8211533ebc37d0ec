/*
 * Reads manifests by id, their entries in load order, and pages of a branch's manifests within a
 * date range, optionally filtered by text.
 */
package com.zalralia.service;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatRomaneio;
import com.zalralia.domain.empresa.FatRomaneioPedido;

@Service
public class FatRomaneioQueryService {

  @PersistenceContext
  private EntityManager em;

  public Optional<FatRomaneio> getOne(Integer id) {
    // A null id gives empty without calling find.
    return Optional.ofNullable(id == null ? null : em.find(FatRomaneio.class, id));
  }

  public List<FatRomaneioPedido> getRomaneioPedidos(int romaneioId) {
    // Ordered by load sequence, with id breaking ties between equal sequences.
    return Consulta.lista(em, FatRomaneioPedido.class, "e.fatRomaneio.id = ?1", Sort.by("sequenciaCarregamento", "id"),
        romaneioId);
  }

  /** Os romaneios da filial no periodo, pela data de emissao (ou de saida quando porEmissao e falso). */
  public Page<FatRomaneio> page(Integer filialId, Date inicio, Date fim, boolean porEmissao, PageRequest pageRequest) {
    // The column name comes from one of two literals, so only values are bound; between includes
    // both ends, so an end date at midnight leaves out later times that day.
    return Consulta.pagina(em, FatRomaneio.class, "e.cadFilial.id = ?1 and e." + (porEmissao ? "dataEmissao" : "dataSaida")
        + " between ?2 and ?3", pageRequest, filialId, inicio, fim);
  }

  public Page<FatRomaneio> search(Integer filialId, Date inicio, Date fim, String texto, boolean porEmissao,
      PageRequest pageRequest) {
    // The same range, plus ?4 from Consulta.like(texto), matched against the lowercased
    // transporter name, the lowercased plate and the id rendered as text.
    return Consulta.pagina(em, FatRomaneio.class, "e.cadFilial.id = ?1 and e." + (porEmissao ? "dataEmissao" : "dataSaida")
        + " between ?2 and ?3 and (lower(e.transpNome) like ?4 or lower(e.transpPlacaVeiculo) like ?4"
        + " or str(e.id) like ?4)", pageRequest, filialId, inicio, fim, Consulta.like(texto));
  }
}
