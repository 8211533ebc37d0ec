/*
 * Spring Data JPA repository for MarketPlaceProdutoSpec, keyed by Integer, with only the inherited
 * CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.MarketPlaceProdutoSpec;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MarketPlaceProdutoSpecRepository extends JpaRepository<MarketPlaceProdutoSpec, Integer> {

}
