/*
 * Spring Data JPA repository for FatParameter, keyed by Integer, with one lookup by
 * fatFilialPadrao.
 */
package com.zalralia.repository.empresa;

import java.util.Optional;
import com.zalralia.domain.empresa.FatParameter;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatParameterRepository extends JpaRepository<FatParameter, Integer> {

  /**
   * Empty when no row matches; more than one matching row makes Spring Data throw instead of
   * choosing one.
   */
  Optional<FatParameter> findByFatFilialPadrao(Integer fatFilialPadrao);
}
