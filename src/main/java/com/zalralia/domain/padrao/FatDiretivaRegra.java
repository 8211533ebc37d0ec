package com.zalralia.domain.padrao;

import javax.persistence.JoinColumn;
import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import java.util.ArrayList;
import java.util.List;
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

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_diretiva_regra", schema = "padrao")
public class FatDiretivaRegra {

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "tipoentradadados")
  private String tipoEntradaDados;

  @ElementCollection
  @CollectionTable(name = "fat_diretiva_regra_propriedades", schema = "padrao",
      joinColumns = @JoinColumn(name = "fat_diretiva_regra_id"))
  @Column(name = "propriedades")
  private List<String> propriedades = new ArrayList<>();

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

}
