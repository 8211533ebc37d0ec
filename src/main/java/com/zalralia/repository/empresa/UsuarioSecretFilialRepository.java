package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.UsuarioSecretFilial;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioSecretFilialRepository extends JpaRepository<UsuarioSecretFilial, Integer> {

}
