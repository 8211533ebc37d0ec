/*
 * Spring Data JPA repository for FatRomaneioMDFE, keyed by Integer, with an unpaged and a paged
 * lookup by romaneio id.
 */
package com.zalralia.repository.empresa;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Page;
import java.util.List;
import com.zalralia.domain.empresa.FatRomaneioMDFE;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatRomaneioMDFERepository extends JpaRepository<FatRomaneioMDFE, Integer> {

  /**
   * Returns every match at once, in no guaranteed order.
   */
  List<FatRomaneioMDFE> findByRomaneioId(Integer romaneioId);

  /**
   * The paged overload also runs a count query so the Page can report its total size.
   */
  Page<FatRomaneioMDFE> findByRomaneioId(Integer romaneioId, Pageable pageable);
}
