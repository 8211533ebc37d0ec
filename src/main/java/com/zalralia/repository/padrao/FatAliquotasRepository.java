/*
 * Spring Data JPA repository for FatAliquotas, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FatAliquotas;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatAliquotasRepository extends JpaRepository<FatAliquotas, Integer> {

}
