/*
 * Maps a transaction type with its code, description, branch and financial classification. merge
 * overwrites this instance with another's properties.
 */
package com.zalralia.domain.empresa;

import com.zalralia.defaults.Diretiva;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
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

  /**
   * Not persisted; JPA leaves it null when loading, and it is excluded from toString.
   */
  @Transient
  @ToString.Exclude
  private Diretiva diretiva;

  @ManyToOne
  @JoinColumn(name = "filial_id")
  @ToString.Exclude
  private CadFilial filial;

  @Column(name = "financ_classificacao_g")
  private String financClassificacaoG;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /**
   * Spring BeanUtils copies each matching readable property to the writable one of the same name,
   * id included, sharing references rather than deep-copying. It returns this so the call can be
   * chained.
   */
  public FatTransacao merge(FatTransacao other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

}
