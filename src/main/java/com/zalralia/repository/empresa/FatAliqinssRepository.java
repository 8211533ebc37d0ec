/*
 * Repository of FatAliqinss, an entity from the padrao domain package, keyed by Long id.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.padrao.FatAliqinss;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatAliqinssRepository extends JpaRepository<FatAliqinss, Long> {

}
