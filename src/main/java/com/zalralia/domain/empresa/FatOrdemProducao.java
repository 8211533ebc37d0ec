/*
 * Maps a production order of fat_ordem_producao: a product, quantity and values, entry and exit
 * transacao references with their control numbers, a status and a date range. merge copies another
 * instance's state over this one, and equals and hashCode treat an id of null or 0 as not yet
 * saved.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.zalralia.def.StatusOrdemProducao;
import java.math.BigDecimal;
import java.time.LocalDate;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "fat_ordem_producao")
public class FatOrdemProducao {

  @Column(name = "controle_entrada")
  private Long controleEntrada;

  @Column(name = "controle_saida")
  private Long controleSaida;

  @Column(name = "descricao")
  private String descricao;

  /**
   * Starts at 0, which equals and hashCode read as unsaved until the generated id is set.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Long id = 0L;

  @ManyToOne
  @JoinColumn(name = "produto_id")
  @ToString.Exclude
  private FatProduto produto;

  @Column(name = "qtde")
  private BigDecimal qtde = BigDecimal.ZERO;

  /**
   * Stored by constant name, so renaming a StatusOrdemProducao constant breaks rows that hold the
   * old name.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "status_ordem_producao")
  private StatusOrdemProducao statusOrdemProducao;

  @ManyToOne
  @JoinColumn(name = "transacao_entrada_id")
  @ToString.Exclude
  private FatTransacao transacaoEntrada;

  @ManyToOne
  @JoinColumn(name = "transacao_saida_id")
  @ToString.Exclude
  private FatTransacao transacaoSaida;

  @Column(name = "valor")
  private BigDecimal valor = BigDecimal.ZERO;

  @Column(name = "valor_total")
  private BigDecimal valorTotal = BigDecimal.ZERO;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "data_fim")
  private LocalDate dataFim;

  @Column(name = "data_inicio")
  private LocalDate dataInicio;

  /**
   * Copies all readable properties of other, id and uuid included, so this takes on other's
   * identity and its hashCode changes with the id.
   */
  public FatOrdemProducao merge(FatOrdemProducao other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof FatOrdemProducao && id != null && id != 0 && id.equals(((FatOrdemProducao) o).id);
  }

  /**
   * Unsaved orders hash by identity and saved ones by id (id 42 gives 42), so an order put in a
   * hash set before saving is not found there once its id is assigned.
   */
  @Override
  public int hashCode() {
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
