/*
 * Spring Data JPA repository for FinancCc, keyed by Integer, with only the inherited CRUD, paging
 * and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FinancCc;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancCcRepository extends JpaRepository<FinancCc, Integer> {

}
