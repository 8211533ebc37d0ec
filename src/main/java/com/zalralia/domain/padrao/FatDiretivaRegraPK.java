/*
 * Composite key embedded in FatDiretivaRegra. It is Serializable, as JPA requires of ids, and
 * Lombok's equals and hashCode compare both id and fatDiretivaId.
 */
package com.zalralia.domain.padrao;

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
public class FatDiretivaRegraPK implements Serializable {

  @Column(name = "id")
  private Integer id;

  @Column(name = "fat_diretiva_id")
  private Integer fatDiretivaId;
}
