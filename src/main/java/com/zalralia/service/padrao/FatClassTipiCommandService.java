/*
 * Writes FatClassTipi rows through JPA: single saves, batch saves, and getMerged, which matches an
 * incoming row to a stored one by NCM code so that a later merge updates the stored row instead of
 * inserting a new one.
 */
package com.zalralia.service.padrao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.service.Consulta;

@Service
public class FatClassTipiCommandService {

  @PersistenceContext
  private EntityManager em;

  public FatClassTipi create() {
    return new FatClassTipi();
  }

  @Transactional
  public FatClassTipi saveOrUpdate(FatClassTipi entidade) {
    FatClassTipi salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /** A linha gravada do mesmo NCM com os valores novos, ou a nova quando o NCM nao existe. */
  public FatClassTipi getMerged(FatClassTipi classTipi) {
    // Only the first stored row by ascending id counts; e.g. stored id 7 with the same NCM sets id
    // 7 on the argument. The argument itself is changed and returned, and nothing is saved here.
    return Consulta.lista(em, FatClassTipi.class, "e.codigoNcm = ?1", Sort.by("id"), classTipi.getCodigoNcm()).stream()
        .findFirst().map(gravado -> {
          classTipi.setId(gravado.getId());
          return classTipi;
        }).orElse(classTipi);
  }

  @Transactional
  public void saveList(List<FatClassTipi> list) {
    // All merges share one transaction and one flush, so a row that fails rolls back the whole
    // list.
    list.forEach(em::merge);
    em.flush();
  }
}
