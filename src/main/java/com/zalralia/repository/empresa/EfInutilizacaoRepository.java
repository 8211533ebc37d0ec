/*
 * Spring Data repository of EfInutilizacao rows, keyed by Integer id, and it declares no queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.EfInutilizacao;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface EfInutilizacaoRepository extends JpaRepository<EfInutilizacao, Integer> {

}
