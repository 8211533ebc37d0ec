/*
 * Spring Data JPA repository for FatOrdemProducaoItem, keyed by Integer, with a lookup of the
 * items that belong to one FatOrdemProducao.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatOrdemProducao;
import java.util.List;
import com.zalralia.domain.empresa.FatOrdemProducaoItem;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatOrdemProducaoItemRepository extends JpaRepository<FatOrdemProducaoItem, Integer> {

  /**
   * The entity is compared by its id, so an unsaved FatOrdemProducao with no id cannot match
   * stored items.
   */
  List<FatOrdemProducaoItem> findByOrdemProducao(FatOrdemProducao ordemProducao);
}
