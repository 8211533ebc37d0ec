/*
 * Spring Data JPA repository for FatTextoAdic, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FatTextoAdic;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatTextoAdicRepository extends JpaRepository<FatTextoAdic, Integer> {

}
