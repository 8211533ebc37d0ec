/*
 * Spring Data JPA repository for FatProdutoClassTrib, keyed by Integer, offering only the
 * inherited CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatProdutoClassTrib;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatProdutoClassTribRepository extends JpaRepository<FatProdutoClassTrib, Integer> {

}
