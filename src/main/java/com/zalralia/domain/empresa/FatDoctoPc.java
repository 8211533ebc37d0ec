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

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_docto_pc")
public class FatDoctoPc {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "cad_cadastro")
  private String cadCadastro;

  @Column(name = "checked")
  private Boolean checked;

  @Column(name = "fat_docto_c")
  private String fatDoctoC;

  @Column(name = "fat_docto_c_controle")
  private String fatDoctoCControle;

  @Column(name = "status_p")
  private String statusP;

}
