/*
 * Composite key of a directive-rule entry: the rule id, the directive id and the transaction.
 */
package com.zalralia.domain.empresa;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode
@Embeddable
public class FatTransacaoDrPK implements Serializable {

  @Column(name = "diretiva_regra_id")
  private Integer diretivaRegraId;

  @Column(name = "fat_transacao_d_fat_diretiva_id")
  private Integer fatTransacaoDFatDiretivaId;

  /**
   * The key's only association; its column is the one FatTransacaoDr reads as fatTransacaoId.
   */
  @ManyToOne
  @JoinColumn(name = "fat_transacao_d_fat_transacao_id")
  @ToString.Exclude
  private FatTransacao fatTransacao;

}
