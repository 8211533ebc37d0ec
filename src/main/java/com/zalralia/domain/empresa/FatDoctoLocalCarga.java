/*
 * Maps a row of fat_docto_loccarga that links a FatDoctoC to a CadMun through two many-to-one
 * joins; nothing here makes that pair unique per document.
 */
package com.zalralia.domain.empresa;

import com.zalralia.domain.padrao.CadMun;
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

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_docto_loccarga")
public class FatDoctoLocalCarga {

  /**
   * The database assigns this on insert and equality uses it alone, so two saved rows with the
   * same document and CadMun remain distinct.
   */
  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "cad_mun_id")
  @ToString.Exclude
  private CadMun municipioCarga;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

}
