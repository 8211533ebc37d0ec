/*
 * Spring Data JPA repository for FatDoctoPa, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoPa;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoPaRepository extends JpaRepository<FatDoctoPa, Integer> {

}
