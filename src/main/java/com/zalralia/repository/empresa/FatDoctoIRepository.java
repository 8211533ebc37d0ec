/*
 * Spring Data JPA repository for FatDoctoI rows, keyed by the composite FatDoctoIPK, with one
 * lookup through that key.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoC;
import java.util.List;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoIRepository extends JpaRepository<FatDoctoI, FatDoctoIPK> {

  /**
   * Matches on the fatDoctoC reference inside the composite id, returning every FatDoctoI that
   * points at the given FatDoctoC.
   */
  List<FatDoctoI> findByIdFatDoctoCId(FatDoctoC fatDoctoC);
}
