package com.zalralia.repository.empresa;

import org.springframework.data.jpa.repository.Query;
import com.zalralia.domain.empresa.FatDoctoC;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoCRepository extends JpaRepository<FatDoctoC, Long> {

  FatDoctoC findByControle(Long controle);

  /** Highest document number of the series inside its numbering range for the branch, 0 when none. */
  @Query("select coalesce(max(f.numeroDocto), 0) from FatDoctoC f where f.seriedoctoCodigo = ?1"
      + " and f.numeroDocto between ?2 and ?3 and f.filial.id = ?4")
  Long maxNumeroDocto(String serieCodigo, Long numeracaoInicial, Long numeracaoFinal, Integer filialId);
}
