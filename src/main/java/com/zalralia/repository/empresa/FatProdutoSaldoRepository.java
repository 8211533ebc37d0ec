package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatProdutoSaldo;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatProdutoSaldoRepository extends JpaRepository<FatProdutoSaldo, Integer> {

  FatProdutoSaldo findByFatProdutoId(Integer fatProdutoId);
}
