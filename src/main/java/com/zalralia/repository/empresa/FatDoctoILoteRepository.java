package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoILote;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoILoteRepository extends JpaRepository<FatDoctoILote, Integer> {

}
