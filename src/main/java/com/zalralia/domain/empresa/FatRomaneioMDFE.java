/*
 * Groups the documents of a manifest that unload in one federal unit, together with their weights
 * and total value, and links a FatDoctoC recorded in mdfeGerado. The three-argument constructor
 * sets the manifest, the unloading unit and the document set; the weights, the total and
 * mdfeGerado are set separately.
 */
package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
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
@Table(name = "fat_romaneio_mdfe")
public class FatRomaneioMDFE {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "fat_romaneio_id")
  @ToString.Exclude
  private FatRomaneio romaneio;

  @Enumerated(EnumType.STRING)
  @Column(name = "uf_descarga")
  private DFUnidadeFederativa ufDescarga;

  /**
   * Many-to-many through fat_romaneio_mdfe_lctos, so the same document may belong to several
   * groups.
   */
  @ManyToMany
  @JoinTable(
      name = "fat_romaneio_mdfe_lctos",
      joinColumns = @JoinColumn(name = "fat_romaneio_mdfe_id"),
      inverseJoinColumns = @JoinColumn(name = "lctos_controle"))
  @ToString.Exclude
  private Set<FatDoctoC> lctos = new HashSet<>();

  @ManyToOne
  @JoinColumn(name = "mdfe_gerado_controle")
  @ToString.Exclude
  private FatDoctoC mdfeGerado;

  /**
   * Weights and total are plain stored values; nothing in this class computes them from lctos.
   */
  @Column(name = "peso_bruto")
  private BigDecimal pesoBruto;

  @Column(name = "peso_liquido")
  private BigDecimal pesoLiquido;

  @Column(name = "valor_total_notas")
  private BigDecimal valorTotalNotas;

  /**
   * Stores the caller's set itself, not a copy, so later changes to either collection show in
   * both. A null argument leaves lctos null.
   */
  public FatRomaneioMDFE(
      FatRomaneio romaneio, DFUnidadeFederativa ufDescarga, Set<FatDoctoC> lctos) {
    this.romaneio = romaneio;
    this.ufDescarga = ufDescarga;
    this.lctos = lctos;
  }
}
