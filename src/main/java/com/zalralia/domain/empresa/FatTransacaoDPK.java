/*
 * Composite key pairing a transaction id with a directive id. Equality covers both ids, and JPA
 * requires the class to be Serializable.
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
public class FatTransacaoDPK implements Serializable {

  @Column(name = "fat_transacao_id")
  private Integer fatTransacaoId;

  @Column(name = "fat_diretiva_id")
  private Integer fatDiretivaId;
}
