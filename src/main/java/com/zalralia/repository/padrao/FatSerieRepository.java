/*
 * Spring Data JPA repository for FatSerie, keyed by Integer, with only the inherited CRUD, paging
 * and sorting methods.
 */
package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FatSerie;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatSerieRepository extends JpaRepository<FatSerie, Integer> {

}
