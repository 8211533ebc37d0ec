/*
 * Spring Data JPA repository for SessionItem, keyed by Integer, with one lookup by user name.
 */
package com.zalralia.repository.empresa;

import java.util.Optional;
import com.zalralia.domain.empresa.SessionItem;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SessionItemRepository extends JpaRepository<SessionItem, Integer> {

  /**
   * Empty when the name has no row; two rows with the same name make the call throw.
   */
  Optional<SessionItem> findByUserName(String userName);
}
