/*
 * Reads municipalities by id, IBGE code, name with state, or state, and pages or searches them.
 * Lookups that can match several rows keep the one with the lowest id.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.CadMun;

@Service
public class CadMunQueryService implements DefaultQueryService<CadMun> {

  @PersistenceContext
  private EntityManager em;

  public CadMun getOne(Integer id) {
    return id == null ? null : em.find(CadMun.class, id);
  }

  public CadMun get(Integer id) {
    // Delegates to getOne, so a null or unknown id gives null.
    return getOne(id);
  }

  public Optional<CadMun> findByCodIbge(Integer codigoIbge) {
    // The lowest id wins if several rows share the IBGE code.
    return Consulta.lista(em, CadMun.class, "e.codigoibge = ?1", Sort.by("id"), codigoIbge).stream().findFirst();
  }

  /** O municipio pelo nome (sem distinguir caixa) e UF. */
  public Optional<CadMun> findByNameAndUf(String nome, String uf) {
    // Both sides are trimmed and lowercased, so " Ab " and "ab" match alike; a null name is bound
    // as an empty string, and uf must match exactly.
    return Consulta.lista(em, CadMun.class, "lower(trim(e.municipio)) = ?1 and e.uf = ?2", Sort.by("id"),
        nome == null ? "" : nome.trim().toLowerCase(), uf).stream().findFirst();
  }

  public List<CadMun> findByUf(String uf) {
    // Every municipality of the state, sorted by municipio.
    return Consulta.lista(em, CadMun.class, "e.uf = ?1", Sort.by("municipio"), uf);
  }

  public Page<CadMun> lista(PageRequest pageRequest) {
    // No condition, so every municipality is paged in the request's own sort order.
    return Consulta.pagina(em, CadMun.class, null, pageRequest);
  }

  public Page<CadMun> pesquisa(String texto, PageRequest pageRequest) {
    // str turns the numeric IBGE code into text so partial digits match, for example the text 355
    // becomes "%355%".
    return Consulta.pagina(em, CadMun.class, "lower(e.municipio) like ?1 or lower(e.uf) like ?1 or str(e.codigoibge) like ?1",
        pageRequest, Consulta.like(texto));
  }
}
