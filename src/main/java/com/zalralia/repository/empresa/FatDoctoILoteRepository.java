/*
 * Spring Data JPA repository for FatDoctoILote rows keyed by Integer, with a list lookup and a
 * delete that both match on fatDoctoC controle and product id.
 */
package com.zalralia.repository.empresa;

import org.springframework.transaction.annotation.Transactional;
import java.util.List;
import com.zalralia.domain.empresa.FatDoctoILote;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoILoteRepository extends JpaRepository<FatDoctoILote, Integer> {

  List<FatDoctoILote> findByFatDoctoCControleAndFatProdutoId(Long controle, Integer fatProdutoId);

  /**
   * Derived deletes load the matching rows and remove them one by one, so a transaction is
   * required; the annotation opens one when the caller has none.
   */
  @Transactional
  void deleteByFatDoctoCControleAndFatProdutoIdAndLoteId(Long controle, Integer fatProdutoId, Integer loteId);
}
