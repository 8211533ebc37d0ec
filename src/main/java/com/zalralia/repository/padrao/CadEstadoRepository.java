/*
 * Spring Data JPA repository for CadEstado, keyed by Integer, with one lookup by uf.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.CadEstado;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadEstadoRepository extends JpaRepository<CadEstado, Integer> {

  /**
   * Returns null for an unknown uf and throws when the uf appears on more than one row.
   */
  CadEstado findByUf(String uf);
}
