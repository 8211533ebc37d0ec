package com.zalralia.domain.padrao;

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
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "financ_agencia", schema = "padrao")
public class FinancAgencia {

  @ManyToOne
  @JoinColumn(name = "financ_banco_id")
  @ToString.Exclude
  private FinancBanco banco;

  @Column(name = "codigo")
  private String codigo;

  @Column(name = "dv")
  private String dv;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "nome")
  private String nome;

  public FinancAgencia merge(FinancAgencia other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

}
