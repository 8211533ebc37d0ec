/*
 * Spring Data repository of CadFilial rows, keyed by Integer id, with no added queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.CadFilial;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadFilialRepository extends JpaRepository<CadFilial, Integer> {

}
