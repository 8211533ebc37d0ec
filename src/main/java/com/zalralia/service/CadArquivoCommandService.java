/*
 * Creates unsaved CadArquivo instances and saves them by merge.
 */
package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadArquivo;

@Service
public class CadArquivoCommandService {

  @PersistenceContext
  private EntityManager em;

  public CadArquivo create() {
    return new CadArquivo();
  }

  @Transactional
  public CadArquivo saveOrUpdate(CadArquivo entidade) {
    // merge returns a managed copy, so callers must keep the returned object, not the one they
    // passed in.
    CadArquivo salvo = em.merge(entidade);
    // Flushing writes the row now, so constraint errors appear here and the returned copy already
    // has its generated id.
    em.flush();
    return salvo;
  }
}
