/*
 * Stores a property value for one directive rule within a transaction's directive, keyed by
 * FatTransacaoDrPK.
 */
package com.zalralia.domain.empresa;

import javax.persistence.JoinColumns;
import com.zalralia.domain.padrao.FatDiretivaRegra;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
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
@Table(name = "fat_transacao_dr")
public class FatTransacaoDr {

  @Column(name = "diretiva_regra_propriedade")
  private String diretivaRegraPropriedade;

  /**
   * Joined on two columns, the rule id and the directive id, which also belong to the key. The
   * association is therefore read-only and is saved through id.
   */
  @ManyToOne
  @JoinColumns({
      @JoinColumn(name = "diretiva_regra_id", referencedColumnName = "id", insertable = false, updatable = false),
      @JoinColumn(name = "fat_transacao_d_fat_diretiva_id", referencedColumnName = "fat_diretiva_id", insertable = false, updatable = false)})
  @ToString.Exclude
  private FatDiretivaRegra fatDiretivaRegra;

  @EqualsAndHashCode.Include
  @EmbeddedId
  private FatTransacaoDrPK id;

  /**
   * Read-only view of the transaction id column, which the key writes through its fatTransacao
   * association.
   */
  @Column(name = "fat_transacao_d_fat_transacao_id", insertable = false, updatable = false)
  private Integer fatTransacaoId;

}
