package com.zalralia.repository.padrao;

import com.zalralia.domain.padrao.FatMarca;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatMarcaRepository extends JpaRepository<FatMarca, Integer> {

}
