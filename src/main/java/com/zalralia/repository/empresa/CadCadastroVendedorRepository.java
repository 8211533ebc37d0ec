/*
 * Repository of CadCadastroVendedor rows, filtered by the deactivation flag of their linked
 * cadastro.
 */
package com.zalralia.repository.empresa;

import org.springframework.data.jpa.repository.Query;
import java.util.List;
import com.zalralia.domain.empresa.CadCadastroVendedor;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadCadastroVendedorRepository extends JpaRepository<CadCadastroVendedor, Integer> {

  /**
   * coalesce reads a null desativado as false, so false returns active and unset ones while true
   * returns only those marked true.
   */
  @Query("select v from CadCadastroVendedor v where coalesce(v.cadastro.desativado, false) = ?1")
  List<CadCadastroVendedor> findCadCadastroDesativo(boolean desativado);
}
