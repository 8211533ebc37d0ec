package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatParameter;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatParameterRepository extends JpaRepository<FatParameter, Integer> {

}
