/*
 * Spring Data JPA repository for FinancCcMovto, keyed by Long, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FinancCcMovto;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancCcMovtoRepository extends JpaRepository<FinancCcMovto, Long> {

}
