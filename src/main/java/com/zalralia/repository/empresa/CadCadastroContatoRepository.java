package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.CadCadastroContato;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadCadastroContatoRepository extends JpaRepository<CadCadastroContato, Integer> {

}
