/*
 * JPA entity for cad_mun in the padrao schema, joined many-to-one to CadEstado and keyed by
 * identity id, which alone drives equality.
 */
package com.zalralia.domain.padrao;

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
@Table(name = "cad_mun", schema = "padrao")
public class CadMun {

  @ManyToOne
  @JoinColumn(name = "cad_estado_id")
  @ToString.Exclude
  private CadEstado cadEstado;

  @Column(name = "codigoibge")
  private Integer codigoibge;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "municipio")
  private String municipio;

  /**
   * Held in its own column, separate from the uf on cadEstado.
   */
  @Column(name = "uf")
  private String uf;

  @Column(name = "distrito")
  private Boolean distrito;

  /**
   * Null reads as false, so only a stored true counts. This getter sits beside Lombok's
   * getDistrito.
   */
  public boolean isDistrito() {
    return distrito != null && distrito;
  }

}
