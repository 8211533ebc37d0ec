/*
 * Spring Data JPA repository for MarkParameter, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.MarkParameter;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MarkParameterRepository extends JpaRepository<MarkParameter, Integer> {

}
