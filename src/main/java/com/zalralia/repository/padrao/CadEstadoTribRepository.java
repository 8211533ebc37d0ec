package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.CadEstadoTrib;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadEstadoTribRepository extends JpaRepository<CadEstadoTrib, Integer> {

  CadEstadoTrib findByFatAliquotasIdAndUf(Integer fatAliquotasId, String uf);
}
