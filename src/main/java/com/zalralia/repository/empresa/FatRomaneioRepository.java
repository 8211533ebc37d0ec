/*
 * Spring Data JPA repository for FatRomaneio, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatRomaneio;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatRomaneioRepository extends JpaRepository<FatRomaneio, Integer> {

}
