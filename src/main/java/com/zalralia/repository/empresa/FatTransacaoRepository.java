/*
 * Spring Data JPA repository for FatTransacao, keyed by Integer, with only the inherited CRUD,
 * paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatTransacao;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatTransacaoRepository extends JpaRepository<FatTransacao, Integer> {

}
