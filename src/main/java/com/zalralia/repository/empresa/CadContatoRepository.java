/*
 * Spring Data repository of CadContato rows, keyed by Integer id, and it declares no queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.CadContato;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadContatoRepository extends JpaRepository<CadContato, Integer> {

}
