/*
 * Maps a product's tax classification for one federal unit. It keeps two raw codes and turns each
 * into a CST_ICMS through the same getByJkaw3Cod lookup.
 */
package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.zalralia.def.CST_ICMS;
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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_produto_classtrib")
public class FatProdutoClassTrib {

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  @ToString.Exclude
  private FatProduto fatProduto;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  /**
   * Stored by enum constant name, so renaming a library constant would stop existing rows from
   * being read.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "uf")
  private DFUnidadeFederativa uf;

  /**
   * Raw code, stored as text; getClassTributaria converts it on every call, and nothing is cached.
   */
  @Column(name = "classtributaria_id")
  private String classtributariaId;

  /**
   * Second raw code, read only through getClassTributariaNaoContribuinte.
   */
  @Column(name = "classtributaria_nao_contribuinte_id")
  private String classtributariaNaoContribuinteId;

  /** A classificacao tributaria do codigo de um caractere gravado em classtributaria_id. */
  public CST_ICMS getClassTributaria() {
    return CST_ICMS.getByJkaw3Cod(classtributariaId);
  }

  /**
   * Same lookup as getClassTributaria, applied to classtributariaNaoContribuinteId instead.
   */
  public CST_ICMS getClassTributariaNaoContribuinte() {
    return CST_ICMS.getByJkaw3Cod(classtributariaNaoContribuinteId);
  }

}
