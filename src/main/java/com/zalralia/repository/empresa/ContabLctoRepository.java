/*
 * Spring Data repository of ContabLcto rows, keyed by Long id, with no added queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.ContabLcto;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ContabLctoRepository extends JpaRepository<ContabLcto, Long> {

}
