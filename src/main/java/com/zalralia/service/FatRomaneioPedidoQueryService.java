/*
 * Reads manifest entries by id, and manifest items by the two columns that tie them to a manifest
 * and an order.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatRomaneioItem;
import com.zalralia.domain.empresa.FatRomaneioPedido;

@Service
public class FatRomaneioPedidoQueryService {

  @PersistenceContext
  private EntityManager em;

  public Optional<FatRomaneioPedido> getOne(Integer id) {
    // A null id gives empty without calling find.
    return Optional.ofNullable(id == null ? null : em.find(FatRomaneioPedido.class, id));
  }

  /** Os itens do pedido no romaneio (colunas fat_romaneio_id e fat_docto_c_controle). */
  public List<FatRomaneioItem> getFatRomaneioItems(int romaneioId, Long controle) {
    // Runs as a native table query ordered by id; gerarDocto reads the loaded quantities from this
    // list, and generateRomaneio writes the matching columns.
    return Consulta.nativa(em, FatRomaneioItem.class, "fat_romaneio_item",
        "fat_romaneio_id = ?1 and fat_docto_c_controle = ?2", Sort.by("id"), romaneioId, controle);
  }
}
