/*
 * Spring Data JPA repository for FatListaPreco, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatListaPreco;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatListaPrecoRepository extends JpaRepository<FatListaPreco, Integer> {

}
