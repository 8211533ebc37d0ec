package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.CadCadastro;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadCadastroRepository extends JpaRepository<CadCadastro, Integer> {

}
