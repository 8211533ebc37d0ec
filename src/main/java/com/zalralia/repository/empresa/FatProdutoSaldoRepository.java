/*
 * Spring Data JPA repository for FatProdutoSaldo, keyed by Integer, with one lookup by product id.
 */
package com.zalralia.repository.empresa;

import java.util.Optional;
import com.zalralia.domain.empresa.FatProdutoSaldo;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatProdutoSaldoRepository extends JpaRepository<FatProdutoSaldo, Integer> {

  /**
   * Empty when the product has no row; two or more rows for one product make the call throw.
   */
  Optional<FatProdutoSaldo> findByFatProdutoId(Integer fatProdutoId);
}
