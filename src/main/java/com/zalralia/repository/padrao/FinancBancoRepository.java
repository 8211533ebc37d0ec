/*
 * Spring Data JPA repository for FinancBanco, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FinancBanco;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancBancoRepository extends JpaRepository<FinancBanco, Integer> {

}
