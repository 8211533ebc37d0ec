/*
 * Repository of CadEmailAnexos rows, whose id is the composite key CadEmailAnexosPK.
 */
package com.zalralia.repository.empresa;

import java.util.List;
import com.zalralia.domain.empresa.CadEmailAnexos;
import com.zalralia.domain.empresa.CadEmailAnexosPK;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadEmailAnexosRepository extends JpaRepository<CadEmailAnexos, CadEmailAnexosPK> {

  /**
   * Derived query on the email id inside the composite key, giving every attachment row of that
   * email, or an empty list.
   */
  List<CadEmailAnexos> findByIdCadEmailId(Integer cadEmailId);
}
