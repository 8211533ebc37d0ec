package com.zalralia.repository.empresa;

import java.util.List;
import com.zalralia.domain.empresa.CadEmailAnexos;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadEmailAnexosRepository extends JpaRepository<CadEmailAnexos, Integer> {

  List<CadEmailAnexos> findByIdCadEmailId(Integer cadEmailId);
}
