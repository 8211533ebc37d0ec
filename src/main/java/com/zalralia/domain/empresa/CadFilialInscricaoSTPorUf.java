/*
 * Maps a branch's state registration for ST in one UF, chosen by a DFUnidadeFederativa value. It
 * has a builder and equality on id alone.
 */
package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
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
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Builder
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "cad_filial_inscricao_stpor_uf")
public class CadFilialInscricaoSTPorUf {

  /**
   * The builder leaves this null unless it is set, and the database fills it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "inscricao_estadual_st")
  private String inscricaoEstadualST;

  /**
   * Stored by enum constant name, so renaming a DFUnidadeFederativa constant breaks loading of
   * rows that hold the old name.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "uf")
  private DFUnidadeFederativa uf;

  /**
   * Joined through filial_id and left out of toString.
   */
  @ManyToOne
  @JoinColumn(name = "filial_id")
  @ToString.Exclude
  private CadFilial filial;

}
