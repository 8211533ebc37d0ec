/*
 * Repository of CadFilialAutXml rows, keyed by Integer id.
 */
package com.zalralia.repository.empresa;

import java.util.List;
import com.zalralia.domain.empresa.CadFilialAutXml;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadFilialAutXmlRepository extends JpaRepository<CadFilialAutXml, Integer> {

  /**
   * Derived query on filial.id that gives every row of the branch, or an empty list.
   */
  List<CadFilialAutXml> findByFilialId(Integer filialId);
}
