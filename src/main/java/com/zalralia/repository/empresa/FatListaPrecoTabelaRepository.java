/*
 * Spring Data JPA repository for FatListaPrecoTabela rows, keyed by the composite
 * FatListapreTabelaPK, with a sorted lookup by one part of that key.
 */
package com.zalralia.repository.empresa;

import org.springframework.data.domain.Sort;
import java.util.List;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatListapreTabelaPK;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatListaPrecoTabelaRepository extends JpaRepository<FatListaPrecoTabela, FatListapreTabelaPK> {

  /**
   * Filters on the fatListapre part of the composite id; the Sort argument sets the row order, and
   * Sort.unsorted() leaves it to the database.
   */
  List<FatListaPrecoTabela> findByIdFatListapre(Integer fatListapre, Sort sort);
}
