package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.CadCadastroVendedor;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadCadastroVendedorRepository extends JpaRepository<CadCadastroVendedor, Integer> {

}
