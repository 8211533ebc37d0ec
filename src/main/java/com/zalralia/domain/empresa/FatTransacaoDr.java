package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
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

  @Column(name = "fat_diretiva_regra")
  private String fatDiretivaRegra;

  @EqualsAndHashCode.Include
  @EmbeddedId
  private FatTransacaoDrPK id;

  @Column(name = "fat_transacao_id")
  private Integer fatTransacaoId;

}
