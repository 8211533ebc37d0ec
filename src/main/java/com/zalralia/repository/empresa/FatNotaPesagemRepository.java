/*
 * Spring Data JPA repository for FatNotaPesagem, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatNotaPesagem;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatNotaPesagemRepository extends JpaRepository<FatNotaPesagem, Integer> {

}
