/*
 * Spring Data repository of CadArquivo rows, keyed by Integer id.
 */
package com.zalralia.repository.empresa;

import java.util.Optional;
import com.zalralia.domain.empresa.CadArquivo;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadArquivoRepository extends JpaRepository<CadArquivo, Integer> {

  /**
   * Gives an empty Optional when no uuid matches, and fails if more than one row matches.
   */
  Optional<CadArquivo> findByUuid(String uuid);
}
