/*
 * Composite key of fat_listapre_tabela made of the list id and the tabela id; Lombok gives equals
 * and hashCode over both fields, and it is Serializable as JPA requires of embedded ids.
 */
package com.zalralia.domain.empresa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Embeddable
public class FatListapreTabelaPK implements Serializable {

  @Column(name = "fat_listapre_id")
  private Integer fatListapre;

  @Column(name = "tabela_id")
  private Integer tabelaId;
}
