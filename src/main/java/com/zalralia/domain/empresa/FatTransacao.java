package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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
@Table(name = "fat_transacao")
public class FatTransacao {

  @Column(name = "codigo")
  private Integer codigo;

  @Column(name = "desativado")
  private Boolean desativado;

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "diretiva")
  private String diretiva;

  @Column(name = "filial")
  private String filial;

  @Column(name = "financ_classificacao_g")
  private String financClassificacaoG;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  public FatTransacao merge(FatTransacao other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

}
