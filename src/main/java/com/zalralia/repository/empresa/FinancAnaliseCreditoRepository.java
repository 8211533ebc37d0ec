/*
 * Spring Data JPA repository for FinancAnaliseCredito, keyed by Integer, with one lookup by
 * cadastro id.
 */
package com.zalralia.repository.empresa;

import java.util.Optional;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancAnaliseCreditoRepository extends JpaRepository<FinancAnaliseCredito, Integer> {

  /**
   * Empty when the cadastro has no row; more than one row makes Spring Data throw.
   */
  Optional<FinancAnaliseCredito> findByCadastroId(Integer cadastroId);
}
