/*
 * Reads price-list table rows through the repository. Rows are keyed by the composite
 * FatListapreTabelaPK of list id and table id.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatListapreTabelaPK;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;

@Service
public class FatListaPrecoTabelaQueryService {

  @Inject
  private FatListaPrecoTabelaRepository repository;

  public Optional<FatListaPrecoTabela> findById(Integer listaId, Integer tabelaId) {
    return repository.findById(new FatListapreTabelaPK(listaId, tabelaId));
  }

  public List<FatListaPrecoTabela> getByLista(Integer listaId) {
    // Returns the rows of one list ordered by table id.
    return repository.findByIdFatListapre(listaId, Sort.by("id.tabelaId"));
  }

  public List<FatListaPrecoTabela> getToSync() {
    // Orders the full export by list and then by table, so rows of the same list come together.
    return repository.findAll(Sort.by("id.fatListapre", "id.tabelaId"));
  }
}
