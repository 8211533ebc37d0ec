/*
 * Spring Data JPA repository for FatDoctoUfPercurso, keyed by Integer, offering only the inherited
 * CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoUfPercurso;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoUfPercursoRepository extends JpaRepository<FatDoctoUfPercurso, Integer> {

}
