/*
 * Spring Data JPA repository for Usuario, with a lookup by name, a list of every name, and a
 * native catalog query that returns rows through the TableUUID projection.
 */
package com.zalralia.repository.padrao;

import java.util.Optional;
import org.springframework.data.jpa.repository.Query;
import java.util.List;
import com.zalralia.domain.padrao.Usuario;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioRepository extends JpaRepository<Usuario, Integer> {

  /** Tables of the database whose uuid column has no default value. */
  @Query(value = "SELECT table_schema, table_name FROM information_schema.columns"
      + " WHERE column_name = 'uuid' AND column_default IS NULL", nativeQuery = true)
  List<TableUUID> findColumnUUIDDefaultIsNull();

  /**
   * Empty when the name has no row; a duplicated name makes the call throw.
   */
  Optional<Usuario> findByUsuario(String usuario);

  /**
   * Returns only the usuario column, so no full entities are loaded.
   */
  @Query("select u.usuario from Usuario u")
  List<String> findAllUsuario();

  /**
   * The getter names must match the native query's column labels, table_schema and table_name, for
   * Spring Data to map each row.
   */
  interface TableUUID {

    String getTable_schema();

    String getTable_name();
  }
}
