/*
 * Spring Data JPA repository for FinancRpBaixa, keyed by Integer, with a lookup of the rows tied
 * to one FinancRp.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FinancRp;
import java.util.List;
import com.zalralia.domain.empresa.FinancRpBaixa;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancRpBaixaRepository extends JpaRepository<FinancRpBaixa, Integer> {

  /**
   * The FinancRp is compared by its id, and an empty list means it has no matching rows.
   */
  List<FinancRpBaixa> findByFinancRp(FinancRp financRp);
}
