/*
 * Spring Data JPA repository for FatGrupoProduto, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatGrupoProduto;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatGrupoProdutoRepository extends JpaRepository<FatGrupoProduto, Integer> {

}
