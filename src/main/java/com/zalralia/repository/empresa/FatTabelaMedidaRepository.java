/*
 * Spring Data JPA repository for FatTabelaMedida, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatTabelaMedida;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatTabelaMedidaRepository extends JpaRepository<FatTabelaMedida, Integer> {

}
