/*
 * Spring Data JPA repository for FatDoctoLocalCarga, keyed by Integer, offering only the inherited
 * CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoLocalCarga;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoLocalCargaRepository extends JpaRepository<FatDoctoLocalCarga, Integer> {

}
