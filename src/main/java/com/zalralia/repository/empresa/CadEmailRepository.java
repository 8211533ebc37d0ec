/*
 * Spring Data repository of CadEmail rows, keyed by Integer id, with no added queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.CadEmail;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadEmailRepository extends JpaRepository<CadEmail, Integer> {

}
