/*
 * Spring Data repository of FatCondPg rows, keyed by Integer id, with no added queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatCondPg;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatCondPgRepository extends JpaRepository<FatCondPg, Integer> {

}
