/*
 * Repository of FatAliqirrf, an entity from the padrao domain package, keyed by Integer id.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.padrao.FatAliqirrf;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatAliqirrfRepository extends JpaRepository<FatAliqirrf, Integer> {

}
