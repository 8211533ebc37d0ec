/*
 * Spring Data JPA repository for FatNotaPesagemParceiroToDoctoC, keyed by Integer, offering only
 * the inherited CRUD, paging and sorting methods.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatNotaPesagemParceiroToDoctoC;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatNotaPesagemParceiroToDoctoCRepository extends JpaRepository<FatNotaPesagemParceiroToDoctoC, Integer> {

}
