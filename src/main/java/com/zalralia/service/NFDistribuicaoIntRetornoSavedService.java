/*
 * Reads and saves the stored DF-e distribution query returns. It can return the latest one, the
 * highest NSU queried, a page of all of them or a text-filtered page, and it saves with merge and
 * flush.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.NFDistribuicaoIntRetornoSaved;

/** Os retornos gravados das consultas de distribuicao de DF-e. */
@Service
public class NFDistribuicaoIntRetornoSavedService {

  @PersistenceContext
  private EntityManager em;

  /** O ultimo retorno gravado. */
  public Optional<NFDistribuicaoIntRetornoSaved> findLast() {
    // Sorting by id descending makes the first element the one with the highest id; an empty table
    // gives an empty Optional.
    return Consulta.lista(em, NFDistribuicaoIntRetornoSaved.class, null, Sort.by(Sort.Direction.DESC, "id")).stream()
        .findFirst();
  }

  /** O maior NSU ja consultado; null sem consulta. */
  public Long findMaxNsu() {
    // NSUs are stored as text, so each is trimmed, kept only if it is all digits, and compared as
    // a number. For example, "000123" counts as 123 and beats "99", while "12A" is skipped.
    return Consulta.lista(em, NFDistribuicaoIntRetornoSaved.class, "e.nsuConsultado is not null", null).stream()
        .map(r -> r.getNsuConsultado().trim()).filter(n -> n.matches("\\d+")).map(Long::valueOf)
        .max(Long::compare).orElse(null);
  }

  public Page<NFDistribuicaoIntRetornoSaved> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, NFDistribuicaoIntRetornoSaved.class, null, pageRequest);
  }

  public Page<NFDistribuicaoIntRetornoSaved> pesquisa(String texto, PageRequest pageRequest) {
    // The same Consulta.like value is tried against both the NSU and the status code.
    return Consulta.pagina(em, NFDistribuicaoIntRetornoSaved.class,
        "e.nsuConsultado like ?1 or e.codigoStatusReposta like ?1", pageRequest, Consulta.like(texto));
  }

  @Transactional
  public NFDistribuicaoIntRetornoSaved saveOrUpdate(NFDistribuicaoIntRetornoSaved saved) {
    // The returned managed copy replaces the argument; flushing here makes constraint errors show
    // up in this call.
    NFDistribuicaoIntRetornoSaved salvo = em.merge(saved);
    em.flush();
    return salvo;
  }
}
