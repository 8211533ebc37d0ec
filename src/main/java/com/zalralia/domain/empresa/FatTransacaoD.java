/*
 * Links a transaction to a directive. The pair of ids in FatTransacaoDPK is the key, and both
 * associations read those same columns.
 */
package com.zalralia.domain.empresa;

import javax.persistence.EmbeddedId;
import com.zalralia.domain.padrao.FatDiretiva;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_transacao_d")
public class FatTransacaoD {

  /**
   * Read-only mapping: the column is written through id.fatDiretivaId, so set the key, not only
   * this field, when saving.
   */
  @ManyToOne
  @JoinColumn(name = "fat_diretiva_id", insertable = false, updatable = false)
  @ToString.Exclude
  private FatDiretiva fatDiretiva;

  /**
   * Same read-only arrangement for fat_transacao_id, which is written through id.fatTransacaoId.
   */
  @ManyToOne
  @JoinColumn(name = "fat_transacao_id", insertable = false, updatable = false)
  @ToString.Exclude
  private FatTransacao fatTransacao;

  @EmbeddedId
  @EqualsAndHashCode.Include
  private FatTransacaoDPK id;

}
