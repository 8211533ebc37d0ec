/*
 * Composite key for FatDoctoPi rows, pairing a FatDoctoPc with a FatProduto. The FatDoctoPc join
 * column points at that entity's own key, its document control number, and equals covers both
 * fields.
 */
package com.zalralia.domain.empresa;

import java.io.Serializable;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Embeddable
public class FatDoctoPiPK implements Serializable {

  @ManyToOne
  @JoinColumn(name = "fat_docto_pc_fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoPc fatDoctoPc;

  @ManyToOne
  @JoinColumn(name = "fat_produto_id")
  private FatProduto fatProduto;
}
