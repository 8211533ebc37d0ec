package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.FatNotaPesagemParceiro;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatNotaPesagemRepository extends JpaRepository<FatNotaPesagemParceiro, Integer> {

}
