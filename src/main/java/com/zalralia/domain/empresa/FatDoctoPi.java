package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_docto_pi")
public class FatDoctoPi {

  @Column(name = "atender")
  private BigDecimal atender;

  @Id
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private FatDoctoPiPK id;

  @Column(name = "preco")
  private BigDecimal preco;

  @Column(name = "qtde")
  private BigDecimal qtde;

  @Column(name = "qtde_atendida")
  private BigDecimal qtdeAtendida;

  @Column(name = "qtde_atendida_aux")
  private BigDecimal qtdeAtendidaAux;

  @Column(name = "qtde_pendente")
  private BigDecimal qtdePendente;

  @Column(name = "qtde_pendente_aux")
  private BigDecimal qtdePendenteAux;

  /**
   * A pending item is served from what was loaded: nothing to serve yet, and the loaded pending and
   * served quantities kept aside (the screens' Aux values) unless the row holds its own.
   */
  @PostLoad
  void aoCarregar() {
    if (atender == null) {
      atender = BigDecimal.ZERO;
    }
    if (qtdePendenteAux == null) {
      qtdePendenteAux = qtdePendente;
    }
    if (qtdeAtendidaAux == null) {
      qtdeAtendidaAux = qtdeAtendida;
    }
  }
}
