/*
 * Reads release requests for billing documents: the latest one for a document and registry, the
 * pending ones, and a text search that can be limited to pending ones.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FatAutorizacaoLcto;

@Service
public class FatAutorizacaoLctoQueryService {

  @PersistenceContext
  private EntityManager em;

  /** O pedido de liberacao do lancamento para o cadastro. */
  public Optional<FatAutorizacaoLcto> findByControleAndCadastroId(Long controle, Integer cadastroId) {
    // Ordering by id descending makes findFirst return the most recent request when a document has
    // several for the same registry.
    return Consulta.lista(em, FatAutorizacaoLcto.class, "e.fatDoctoC.controle = ?1 and e.cadCadastro.id = ?2",
        Sort.by(Sort.Direction.DESC, "id"), controle, cadastroId).stream().findFirst();
  }

  public Page<FatAutorizacaoLcto> listaNaoAutorizados(PageRequest pageRequest) {
    // A request counts as pending while dataAutorizacao is null.
    return Consulta.pagina(em, FatAutorizacaoLcto.class, "e.dataAutorizacao is null", pageRequest);
  }

  /** Pelo nome do cadastro, justificativa ou usuario; so os nao autorizados quando naoAutorizados. */
  public Page<FatAutorizacaoLcto> pesquisa(String texto, boolean naoAutorizados, PageRequest pageRequest) {
    // The text fills ?1 and the flag ?2; when naoAutorizados is false the first condition is
    // always true, so authorized requests are listed as well.
    return Consulta.pagina(em, FatAutorizacaoLcto.class, "(?2 = false or e.dataAutorizacao is null) and"
        + " (lower(e.cadCadastro.razaoSocial) like ?1 or lower(e.justificativa) like ?1 or lower(e.usuarioLogin) like ?1)",
        pageRequest, Consulta.like(texto), naoAutorizados);
  }
}
