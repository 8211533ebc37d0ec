/*
 * Spring Data repository of FatAutorizacaoLcto rows, keyed by Integer id, and it declares no
 * queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatAutorizacaoLcto;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatAutorizacaoLctoRepository extends JpaRepository<FatAutorizacaoLcto, Integer> {

}
