/*
 * Repository of FatDoctoCCce rows, with a lookup by their parent document.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoC;
import java.util.List;
import com.zalralia.domain.empresa.FatDoctoCCce;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoCCceRepository extends JpaRepository<FatDoctoCCce, Integer> {

  /**
   * Matches the fatDoctoC association against the given entity and returns every row of it, or an
   * empty list.
   */
  List<FatDoctoCCce> findByFatDoctoC(FatDoctoC fatDoctoC);
}
