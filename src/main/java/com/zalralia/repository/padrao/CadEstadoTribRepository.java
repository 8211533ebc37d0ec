/*
 * Spring Data JPA repository for CadEstadoTrib, keyed by Integer, with a lookup by aliquota id and
 * uf.
 */
package com.zalralia.repository.padrao;

import java.util.Optional;
import com.zalralia.domain.padrao.CadEstadoTrib;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadEstadoTribRepository extends JpaRepository<CadEstadoTrib, Integer> {

  /**
   * Both values must match; empty when none do, and an exception when several rows match.
   */
  Optional<CadEstadoTrib> findByFatAliquotasIdAndUf(Integer fatAliquotasId, String uf);
}
