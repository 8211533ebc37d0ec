package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatRomaneioMDFE;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatRomaneioMDFERepository extends JpaRepository<FatRomaneioMDFE, Integer> {

}
