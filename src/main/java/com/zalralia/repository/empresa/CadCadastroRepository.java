/*
 * Repository of CadCadastro rows, with a lookup by federal registration number.
 */
package com.zalralia.repository.empresa;

import org.springframework.data.jpa.repository.Query;
import java.util.List;
import com.zalralia.domain.empresa.CadCadastro;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadCadastroRepository extends JpaRepository<CadCadastro, Integer> {

  /**
   * The List allows several cadastros with the same inscricaoFederal, and the comparison is exact.
   */
  @Query("select c from CadCadastro c where c.inscricaoFederal = ?1")
  List<CadCadastro> findListByCnpj(String cnpj);
}
