package com.zalralia.repository.padrao;

import org.springframework.data.jpa.repository.Query;
import com.zalralia.domain.padrao.FatMarca;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatMarcaRepository extends JpaRepository<FatMarca, Integer> {

  /** Code for a new brand: one past the highest code in use, 1 when there is none. */
  @Query("select coalesce(max(m.codigo), 0) + 1 from FatMarca m")
  Integer maxCodigo();
}
