/*
 * Spring Data JPA repository for FatProdutoLote, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatProdutoLote;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatProdutoLoteRepository extends JpaRepository<FatProdutoLote, Integer> {

}
