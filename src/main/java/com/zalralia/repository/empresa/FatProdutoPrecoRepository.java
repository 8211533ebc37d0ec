/*
 * Spring Data JPA repository for FatProdutoPreco, keyed by the composite FatProdutoPrecoPK, with
 * only the inherited CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatProdutoPrecoPK;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatProdutoPrecoRepository extends JpaRepository<FatProdutoPreco, FatProdutoPrecoPK> {

}
