/*
 * Spring Data JPA repository for FatDoctoRef, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoRef;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoRefRepository extends JpaRepository<FatDoctoRef, Integer> {

}
