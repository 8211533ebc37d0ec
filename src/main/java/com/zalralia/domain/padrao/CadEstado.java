/*
 * JPA entity for cad_estado in the padrao schema: name, uf and codigoibge under an identity id
 * that alone drives equality.
 */
package com.zalralia.domain.padrao;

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
@Table(name = "cad_estado", schema = "padrao")
public class CadEstado {

  @Column(name = "estado")
  private String estado;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "uf")
  private String uf;

  /**
   * An Integer, so any leading zeros in a textual code are not kept.
   */
  @Column(name = "codigoibge")
  private Integer codigoibge;

}
