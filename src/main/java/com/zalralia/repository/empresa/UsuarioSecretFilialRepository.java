/*
 * Spring Data JPA repository for UsuarioSecretFilial, keyed by Integer, with a lookup by the pair
 * of user and filial.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.UsuarioSecret;
import com.zalralia.domain.empresa.CadFilial;
import java.util.Optional;
import com.zalralia.domain.empresa.UsuarioSecretFilial;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioSecretFilialRepository extends JpaRepository<UsuarioSecretFilial, Integer> {

  /**
   * Both the user and the filial must match, and each is compared by its id; more than one match
   * throws instead of returning an Optional.
   */
  Optional<UsuarioSecretFilial> findByUsuarioAndFilial(UsuarioSecret usuario, CadFilial filial);
}
