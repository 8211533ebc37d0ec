/*
 * Spring Data JPA repository for FinancAgencia, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FinancAgencia;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancAgenciaRepository extends JpaRepository<FinancAgencia, Integer> {

}
