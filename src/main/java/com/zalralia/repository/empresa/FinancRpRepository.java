/*
 * Spring Data JPA repository for FinancRp, keyed by Integer, with a lookup by fatura and parcela.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FinancRp;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancRpRepository extends JpaRepository<FinancRp, Integer> {

  /**
   * Returns null when nothing matches and throws when more than one row matches.
   */
  FinancRp findByFaturaAndParcela(Long fatura, Integer parcela);
}
