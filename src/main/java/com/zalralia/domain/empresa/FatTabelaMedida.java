package com.zalralia.domain.empresa;

import java.util.Objects;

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

  /** A saved row equals the one with its id; one not saved yet only itself. */
  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof FatTabelaMedida && id != null && id != 0 && id.equals(((FatTabelaMedida) o).getId());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(id);
  }

}
