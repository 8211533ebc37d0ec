/*
 * Reads accounting entries: one by id, all entries of a billing document, and pages of entries of
 * given types within a date range, optionally narrowed by a text.
 */
package com.zalralia.service;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.ContabLcto;
import com.zalralia.domain.empresa.FatDoctoC;

@Service
public class ContabLctoQueryService {

  @PersistenceContext
  private EntityManager em;

  public ContabLcto get(Long id) {
    return id == null ? null : em.find(ContabLcto.class, id);
  }

  public List<ContabLcto> findByFatDoctoC(FatDoctoC fatDoctoC) {
    // fatDoctoC must not be null; entries are matched through the document's controle and ordered
    // by id.
    return Consulta.lista(em, ContabLcto.class, "e.fatDoctoC.controle = ?1", Sort.by("id"), fatDoctoC.getControle());
  }

  /** Lancamentos dos tipos dados no periodo. */
  public Page<ContabLcto> lista(List<String> tipos, Date inicio, Date fim, PageRequest pageRequest) {
    // between includes both ends, so an entry dated exactly on fim is listed; tipos, inicio and
    // fim fill ?1, ?2 and ?3 in that order.
    return Consulta.pagina(em, ContabLcto.class, "e.tipo in ?1 and e.dataLcto between ?2 and ?3", pageRequest, tipos,
        inicio, fim);
  }

  public Page<ContabLcto> pesquisa(List<String> tipos, Date inicio, Date fim, String texto, PageRequest pageRequest) {
    // The text is matched against the lowercased history or the code of the debit or credit
    // account, and the type and period filters still apply to every match.
    return Consulta.pagina(em, ContabLcto.class, "e.tipo in ?1 and e.dataLcto between ?2 and ?3 and (lower(e.historicoLcto)"
        + " like ?4 or e.contaDebito in (select c from ContabConta c where str(c.codigo) like ?4)"
        + " or e.contaCredito in (select c from ContabConta c where str(c.codigo) like ?4))", pageRequest, tipos, inicio, fim,
        Consulta.like(texto));
  }
}
