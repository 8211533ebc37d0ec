/*
 * Spring Data repository of ContabConta rows, keyed by Integer id, and it declares no queries.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.ContabConta;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ContabContaRepository extends JpaRepository<ContabConta, Integer> {

}
