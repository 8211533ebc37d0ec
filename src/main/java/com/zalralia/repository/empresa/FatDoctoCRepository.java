package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatDoctoC;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoCRepository extends JpaRepository<FatDoctoC, Long> {

}
