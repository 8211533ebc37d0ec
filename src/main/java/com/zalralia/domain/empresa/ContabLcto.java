package com.zalralia.domain.empresa;

import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Entity
@Table(name = "contab_lcto")
public class ContabLcto {

  @ManyToOne
  @JoinColumn(name = "conta_credito")
  @ToString.Exclude
  private ContabConta contaCredito;

  @ManyToOne
  @JoinColumn(name = "conta_debito")
  @ToString.Exclude
  private ContabConta contaDebito;

  @Column(name = "data_lcto")
  private Date dataLcto;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @ManyToOne
  @JoinColumn(name = "fat_transacao")
  @ToString.Exclude
  private FatTransacao fatTransacao;

  @ManyToOne
  @JoinColumn(name = "filial")
  @ToString.Exclude
  private CadFilial filial;

  @ManyToOne
  @JoinColumn(name = "financ_cc_movto")
  @ToString.Exclude
  private FinancCcMovto financCcMovto;

  @Column(name = "historico_lcto")
  private String historicoLcto;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Long id;

  @Column(name = "tipo")
  private String tipo;

  @Column(name = "valor")
  private BigDecimal valor;

  /**
   * Each copy equals only itself: Editar binds a new BeanPathAdapter around the entry shown before,
   * whose old adapter copies the new id into it, and an adapter keeps its old bean when the new one
   * equals it.
   */
  @Override
  public boolean equals(Object o) {
    return this == o;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(this);
  }
}
