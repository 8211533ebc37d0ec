package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@Table(name = "fat_tabela_medida")
public class FatTabelaMedida {

  @Column(name = "descricao")
  private String descricao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "obs")
  private String obs;

  public FatTabelaMedida merge(FatTabelaMedida other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

  /**
   * Each copy equals only itself: the screens read a saved row again (Limpar, a new page), and their
   * BeanPathAdapter keeps its old bean when the new one equals it.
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
