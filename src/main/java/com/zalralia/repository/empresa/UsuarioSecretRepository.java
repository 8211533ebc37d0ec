/*
 * Spring Data JPA repository for UsuarioSecret, keyed by Integer, with one lookup by usuarioKey.
 */
package com.zalralia.repository.empresa;

import com.zalralia.domain.empresa.UsuarioSecret;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioSecretRepository extends JpaRepository<UsuarioSecret, Integer> {

  /**
   * Returns null when no row has the key and throws when several do.
   */
  UsuarioSecret findByUsuarioKey(String usuarioKey);
}
