/*
 * Repository of CadCadastroContato rows, with a query that gathers a cadastro's email addresses.
 */
package com.zalralia.repository.empresa;

import org.springframework.data.jpa.repository.Query;
import java.util.Set;
import com.zalralia.domain.empresa.CadCadastroContato;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CadCadastroContatoRepository extends JpaRepository<CadCadastroContato, Integer> {

  /**
   * Null emails are filtered out, and the Set merges contacts that share an address.
   */
  @Query("select c.email from CadCadastroContato c where c.cadCadastro.id = ?1 and c.email is not null")
  Set<String> getEmails(Integer cadastroId);
}
