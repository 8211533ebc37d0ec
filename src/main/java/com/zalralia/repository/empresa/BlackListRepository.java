/*
 * Spring Data repository of BlackList rows, keyed by Integer id, with no queries of its own.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.BlackList;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BlackListRepository extends JpaRepository<BlackList, Integer> {

}
