package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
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
@DynamicInsert
@Table(name = "fat_grupoprodutos")
public class FatGrupoProduto {

  @Column(name = "classificacao")
  private String classificacao;

  @Column(name = "desativado")
  private Boolean desativado;

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "root_id")
  @ToString.Exclude
  private FatGrupoProduto root;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "classificacao_code")
  private String classificacaoCode;

  @Column(name = "cores")
  private String cores;

  @Column(name = "ecommerce")
  private Boolean ecommerce;

  @Column(name = "parent")
  private Boolean parent;

  @Column(name = "tamanhos")
  private String tamanhos;

  public FatGrupoProduto merge(FatGrupoProduto other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

}
