/*
 * Spring Data JPA repository for FinancRpLctoBaixa, keyed by Integer, with only the inherited
 * CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FinancRpLctoBaixa;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FinancRpLctoBaixaRepository extends JpaRepository<FinancRpLctoBaixa, Integer> {

}
