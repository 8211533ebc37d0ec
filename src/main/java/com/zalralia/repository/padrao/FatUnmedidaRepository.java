/*
 * Spring Data JPA repository for FatUnmedida, keyed by a String id, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FatUnmedida;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatUnmedidaRepository extends JpaRepository<FatUnmedida, String> {

}
